/*
 * Binds CatechismActivity's views for ButterKnife: bind looks up the required dropdown menu view
 * in source, casts it to DropDownMenu and stores it in the target's mDropDownMenu. The returned
 * ViewUnbinder later sets that field back to null.
 */
package com.altatra.ksmaster.ui.main.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.yyydjk.library.DropDownMenu;

public class CatechismActivity$$ViewBinder<T extends CatechismActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_page_catechism_dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = (DropDownMenu) finder.castView(view, R.id.home_page_catechism_dropDownMenu, "field 'mDropDownMenu'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends CatechismActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mDropDownMenu = null;
    }
  }
}
