/*
 * Binds the view with id member_page_my_order_list into the activity's orderList field and returns
 * an unbinder that later clears it. The unbinder is created before the lookup, and
 * findRequiredView plus castView supply the RecyclerView. unbind nulls both the field and the
 * stored target, so a repeated unbind throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyOrderActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderUnbinder<T> unbinder = createUnbinder(target);
    target.orderList = finder.castView(finder.<View>findRequiredView(source, R.id.member_page_my_order_list, "field 'orderList'"), R.id.member_page_my_order_list, "field 'orderList'");
    return unbinder;
  }

  protected OrderUnbinder<T> createUnbinder(T target) {
    return new OrderUnbinder<T>(target);
  }

  protected static class OrderUnbinder<T extends com.altatra.ksmaster.ui.main.member.MyOrderActivity> implements Unbinder {
    private T target;

    protected OrderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearField(target);
      target = null;
    }

    /**
     * Setting the field to null lets the activity be collected even if a view reference would
     * otherwise keep it alive.
     */
    protected void clearField(T target) {
      target.orderList = null;
    }
  }
}
