/*
 * Binds the RecyclerView with id home_play_recommend_class_fragment_list into
 * HomePlayRecommendClassFragment.recommendList and returns an unbinder that nulls it again. bind
 * looks up the view in source, casts it, and stores it. createUnbinder is the overridable hook
 * that builds the unbinder. Each unbinder can run only once, because unbind drops its target.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class HomePlayRecommendClassFragment$$ViewBinder<T extends HomePlayRecommendClassFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ClassListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error the finder reports when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.home_play_recommend_class_fragment_list, "field 'recommendList'");
    target.recommendList = finder.castView(view, R.id.home_play_recommend_class_fragment_list, "field 'recommendList'");
    return unbinder;
  }

  protected ClassListUnbinder<T> createUnbinder(T target) {
    return new ClassListUnbinder<T>(target);
  }

  protected static class ClassListUnbinder<T extends HomePlayRecommendClassFragment> implements Unbinder {
    private T target;

    protected ClassListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so repeating the call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.recommendList = null;
    }
  }
}
