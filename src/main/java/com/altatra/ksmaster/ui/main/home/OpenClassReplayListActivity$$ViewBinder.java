/*
 * Looks up the list and bottom-bar views of an OpenClassReplayListActivity and assigns them to its
 * fields. bind returns a ViewUnbinder that later sets both fields back to null.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class OpenClassReplayListActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.home.OpenClassReplayListActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted field name is used
    // in its error message, and castView checks the view's type before assignment.
    view = (View) finder.findRequiredView(source, R.id.video_list_recyclerview, "field 'videoRcyclerView'");
    target.videoRcyclerView = (RecyclerView) finder.castView(view, R.id.video_list_recyclerview, "field 'videoRcyclerView'");
    view = (View) finder.findRequiredView(source, R.id.video_list_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = (LinearLayout) finder.castView(view, R.id.video_list_bottom_layout, "field 'bottomLayout'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.altatra.ksmaster.ui.main.home.OpenClassReplayListActivity>
      implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: target is nulled after the fields are cleared, so a second call
      // throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.videoRcyclerView = null;
      target.bottomLayout = null;
    }
  }
}
