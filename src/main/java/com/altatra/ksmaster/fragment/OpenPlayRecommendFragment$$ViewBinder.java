/*
 * Binds the fragment's recommendList field to the view with the recommend-list id found in source,
 * and returns an unbinder that sets that field back to null. The unbinder drops its target after
 * the first unbind, so a second unbind throws IllegalStateException.
 */
package com.altatra.ksmaster.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class OpenPlayRecommendFragment$$ViewBinder<T extends OpenPlayRecommendFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    RecommendUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when source has no view with this id and names the field in its
    // message. castView then gives the view the field's type.
    target.recommendList = finder.castView((View) finder.findRequiredView(source, R.id.home_play_recommend_class_fragment_list, "field 'recommendList'"), R.id.home_play_recommend_class_fragment_list, "field 'recommendList'");
    return unbinder;
  }

  protected RecommendUnbinder<T> createUnbinder(T target) {
    return new RecommendUnbinder<T>(target);
  }

  protected static class RecommendUnbinder<T extends OpenPlayRecommendFragment> implements Unbinder {
    private T target;

    protected RecommendUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.recommendList = null;
    }
  }
}
