/*
 * Binds resultImg by resource id and returns ResultStatusBindings, whose unbind sets that field to
 * null. Unbind works only once: the bindings forget their target after the first call, so a second
 * call throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;

public class ResultStatusActivity$$ViewBinder<T extends ResultStatusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ResultStatusBindings<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the layout lacks this id; the string names the field in that
    // error.
    target.resultImg = finder.castView(finder.findRequiredView(source, R.id.main_result_status_img, "field 'resultImg'"), R.id.main_result_status_img, "field 'resultImg'");
    return unbinder;
  }

  /**
   * A factory hook, so a subclass binder can return its own bindings type.
   */
  protected ResultStatusBindings<T> createUnbinder(T target) {
    return new ResultStatusBindings<>(target);
  }

  protected static class ResultStatusBindings<T extends ResultStatusActivity> implements Unbinder {
    private T target;

    protected ResultStatusBindings(T target) {
      this.target = target;
    }

    /**
     * Nulls the view field so the activity no longer refers to the released view hierarchy.
     */
    protected void releaseViews(T target) {
      target.resultImg = null;
    }

    @Override
    public final void unbind() {
      // The null target marks bindings that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      this.target = null;
    }
  }
}
