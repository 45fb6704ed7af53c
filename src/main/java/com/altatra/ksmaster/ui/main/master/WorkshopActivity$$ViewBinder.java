/*
 * Binds the workshopList field of WorkshopActivity by id when bind is called and returns a
 * ViewUnbinder that nulls that field once. After that, target is null and another unbind throws
 * IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class WorkshopActivity$$ViewBinder<T extends WorkshopActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails the bind if the layout has no view with id master_page_workshop_list.
    target.workshopList = finder.castView((View)finder.findRequiredView(source, R.id.master_page_workshop_list, "field 'workshopList'"), R.id.master_page_workshop_list, "field 'workshopList'");
    return unbinder;
  }

  /** Simply useful for sub-classing. */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /** Simplifies unbinding views from the target object. */
  protected static class ViewUnbinder<T extends WorkshopActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Subclasses that bind extra fields can override this to clear them too.
     */
    protected void clearFields(T target) {
      target.workshopList = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
