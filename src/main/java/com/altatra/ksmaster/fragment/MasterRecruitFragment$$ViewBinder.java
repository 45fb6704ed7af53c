/*
 * Connects the recruitment fragment to its inflated view and later undoes that link. bind looks up
 * the required list view and bottom layout by id, stores the list in the fragment's field, and
 * gives the bottom layout a debouncing click listener that calls sendLayoutClick. The unbinder it
 * returns keeps the fragment and the bottom layout, so unbind can null the field and remove the
 * listener.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterRecruitFragment$$ViewBinder<T extends MasterRecruitFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    RecruitViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.master_page_recruitment_information_list, "field 'recruitInfoList'");
    target.recruitInfoList = finder.castView(view, R.id.master_page_recruitment_information_list, "field 'recruitInfoList'");
    view = finder.findRequiredView(source, R.id.master_page_recruitment_information_bottom_layout, "method 'sendLayoutClick'");
    // Kept on the unbinder because releaseViews needs this view to remove its click listener.
    unbinder.bottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendLayoutClick();
      }
    });
    return unbinder;
  }

  protected RecruitViewBinderUnbinder<T> createUnbinder(T target) {
    return new RecruitViewBinderUnbinder<T>(target);
  }

  protected static class RecruitViewBinderUnbinder<T extends MasterRecruitFragment> implements Unbinder {
    private T target;

    View bottomLayout;

    protected RecruitViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.recruitInfoList = null;

      bottomLayout.setOnClickListener(null);
    }
  }
}
