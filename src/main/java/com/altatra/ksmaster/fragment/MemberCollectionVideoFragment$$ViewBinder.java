/*
 * Binds MemberCollectionVideoFragment's list: bind requires the view
 * member_collection_video_fragment_list, casts it to RecyclerView, assigns collectionVideoList and
 * hands back an unbinder for that fragment. When the fragment's view goes away, unbind sets
 * collectionVideoList back to null, which is what lets the fragment's showList detect that there
 * is no view to fill; calling unbind a second time throws IllegalStateException.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberCollectionVideoFragment$$ViewBinder<T extends MemberCollectionVideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    VideoViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_collection_video_fragment_list, "field 'collectionVideoList'");
    target.collectionVideoList = (RecyclerView) finder.castView(view, R.id.member_collection_video_fragment_list, "field 'collectionVideoList'");
    return unbinder;
  }

  protected VideoViewUnbinder<T> createUnbinder(T target) {
    return new VideoViewUnbinder<T>(target);
  }

  protected static class VideoViewUnbinder<T extends MemberCollectionVideoFragment> implements Unbinder {
    private T target;

    protected VideoViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Fails fast on a repeated unbind rather than touching a cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.collectionVideoList = null;
    }
  }
}
