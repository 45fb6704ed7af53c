/*
 * Wires CancelOrderActivity's bound fields and its cancel button to views found in the source, and
 * returns an Unbinder that later nulls those fields and removes the button's click listener. bind
 * must run after the layout exists, because every lookup is a required one.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these three ids cannot be bound.
    view = finder.findRequiredView(source, R.id.reward_cancel_order_content, "field 'orderContent'");
    target.orderContent = finder.castView(view, R.id.reward_cancel_order_content, "field 'orderContent'");
    view = finder.findRequiredView(source, R.id.reward_cancel_order_checkbox, "field 'orderCheckBoxList'");
    target.orderCheckBoxList = finder.castView(view, R.id.reward_cancel_order_checkbox, "field 'orderCheckBoxList'");
    view = finder.findRequiredView(source, R.id.reward_cancel_order_btn, "method 'cancelOrderClick'");
    // Keeping the button in the unbinder lets unbindViews detach its listener later.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOrderClick();
      }
    });
    return unbinder;
  }

  protected  ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends CancelOrderActivity> implements Unbinder {
    private T target;
    View view;
    protected ViewUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.orderContent = null;
      target.orderCheckBoxList = null;
      view.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared on the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
