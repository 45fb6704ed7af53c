/*
 * Connects MemberCollectionPostFragment to its layout: bind looks up the required view with id
 * member_collection_post_fragment_list, casts it to RecyclerView and stores it in
 * collectionPostList, then returns an unbinder holding the same target. Calling unbind on that
 * object clears the field and drops the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberCollectionPostFragment$$ViewBinder<T extends MemberCollectionPostFragment> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PostViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_collection_post_fragment_list, "field 'collectionPostList'");
    target.collectionPostList = (RecyclerView) finder.castView(view, R.id.member_collection_post_fragment_list, "field 'collectionPostList'");
    return unbinder;
  }

  protected PostViewUnbinder<T> createUnbinder(T target) {
    return new PostViewUnbinder<T>(target);
  }

  protected static class PostViewUnbinder<T extends MemberCollectionPostFragment> implements Unbinder {
    private T target;

    protected PostViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target doubles as a used flag: it is null only after a prior unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.collectionPostList = null;
    }
  }
}
