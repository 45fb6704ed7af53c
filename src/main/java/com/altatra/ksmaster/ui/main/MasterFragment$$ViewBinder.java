/*
 * Connects MasterFragment's list view and its two tile click handlers by resource id, and returns
 * a MasterBindings that undoes both. bind sets target.cooperationList and wraps each tile click in
 * a DebouncingOnClickListener that calls imgClick. The bindings keep the tile views so unbind can
 * remove their listeners, and they refuse a second unbind.
 */
package com.altatra.ksmaster.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterFragment$$ViewBinder<T extends MasterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MasterBindings<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout; the string names the field
    // in that error message.
    target.cooperationList = finder.castView(finder.findRequiredView(source, R.id.master_fragment_cooperation_list, "field 'cooperationList'"), R.id.master_fragment_cooperation_list, "field 'cooperationList'");
    view = finder.findRequiredView(source, R.id.master_fragment_recommend_layout, "method 'imgClick'");
    unbinder.recommendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.master_fragment_softwar_sales_layout, "method 'imgClick'");
    unbinder.softwareSalesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClick(v);
      }
    });
    return unbinder;
  }

  /**
   * A factory hook, so a subclass binder can return its own bindings type.
   */
  protected MasterBindings<T> createUnbinder(T target) {
    return new MasterBindings<>(target);
  }

  protected static class MasterBindings<T extends MasterFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can remove the listener set in bind.
     */
    View recommendLayout;

    View softwareSalesLayout;

    protected MasterBindings(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.cooperationList = null;

      recommendLayout.setOnClickListener(null);

      softwareSalesLayout.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      this.target = null;
    }
  }
}
