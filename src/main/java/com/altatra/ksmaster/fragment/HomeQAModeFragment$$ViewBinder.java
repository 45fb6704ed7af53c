/*
 * Binds the RecyclerView with id home_qa_mode_fragment_list into HomeQAModeFragment.qaFragmentList
 * and returns an unbinder that sets the field to null. bind finds the required view in source,
 * casts it, and assigns it. createUnbinder is the overridable factory for the unbinder. Each
 * unbinder can run only once, because unbind forgets its target.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class HomeQAModeFragment$$ViewBinder<T extends HomeQAModeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    QAModeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error the finder reports when the view is not
    // found.
    view = finder.findRequiredView(source, R.id.home_qa_mode_fragment_list, "field 'qaFragmentList'");
    target.qaFragmentList = finder.castView(view, R.id.home_qa_mode_fragment_list, "field 'qaFragmentList'");
    return unbinder;
  }

  protected QAModeUnbinder<T> createUnbinder(T target) {
    return new QAModeUnbinder<T>(target);
  }

  protected static class QAModeUnbinder<T extends HomeQAModeFragment> implements Unbinder {
    private T target;

    protected QAModeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a repeated unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.qaFragmentList = null;
    }
  }
}
