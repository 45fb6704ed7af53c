/*
 * Connects the collection fragment to its inflated view. bind finds the required list view by id,
 * stores it in the fragment's collectionPostList field and returns an unbinder that holds the
 * fragment. unbind nulls that field and drops the held fragment, so a second unbind throws.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberCollectionCooperationFragment$$ViewBinder<T extends MemberCollectionCooperationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CooperationViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_collection_post_fragment_list, "field 'collectionPostList'");
    target.collectionPostList = finder.castView(view, R.id.member_collection_post_fragment_list, "field 'collectionPostList'");
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can return an unbinder that releases more views.
   */
  protected CooperationViewBinderUnbinder<T> createUnbinder(T target) {
    return new CooperationViewBinderUnbinder<T>(target);
  }

  protected static class CooperationViewBinderUnbinder<T extends MemberCollectionCooperationFragment> implements Unbinder {
    private T target;

    protected CooperationViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.collectionPostList = null;
    }
  }
}
