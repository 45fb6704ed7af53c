/*
 * Binds and clears the two view fields of SoftwarSalesActivity. bind finds each required view by
 * id in source, casts it and stores it on the target. It then returns a ViewUnbinder, which holds
 * the target until unbind nulls both fields.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class SoftwarSalesActivity$$ViewBinder<T extends SoftwarSalesActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.softwarList = finder.castView((View)finder.findRequiredView(source, R.id.master_page_cooperation_list, "field 'softwarList'"), R.id.master_page_cooperation_list, "field 'softwarList'");
    target.mfloatBtn = finder.castView((View)finder.findRequiredView(source, R.id.master_page_cooperation_list_release, "field 'mfloatBtn'"), R.id.master_page_cooperation_list_release, "field 'mfloatBtn'");
    return unbinder;
  }

  /** Simply useful for sub-classing. */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /** Simplifies unbinding views from the target object. */
  protected static class ViewUnbinder<T extends SoftwarSalesActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.softwarList = null;
      target.mfloatBtn = null;
    }

    @Override public final void unbind() {
      // A second unbind throws because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
