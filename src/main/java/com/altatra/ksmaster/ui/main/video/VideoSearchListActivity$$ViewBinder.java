/*
 * Binds the search result list onto a VideoSearchListActivity and returns an unbinder that clears
 * it. No click listeners are bound here, so the unbinder holds only the target, and unbind works
 * once before it throws.
 */
package com.altatra.ksmaster.ui.main.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class VideoSearchListActivity$$ViewBinder<T extends VideoSearchListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    SearchListUnbinder<T> unbinder = createUnbinder(target);
    target.videoList = finder.castView(finder.findRequiredView(source, R.id.video_search_list_activity, "field 'videoList'"), R.id.video_search_list_activity, "field 'videoList'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected SearchListUnbinder<T> createUnbinder(T target) {
    return new SearchListUnbinder<>(target);
  }

  protected static class SearchListUnbinder<T extends VideoSearchListActivity> implements Unbinder {
    private T target;

    protected SearchListUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.videoList = null;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }
  }
}
