/*
 * Binds the recharge-order detail screen's views to fields of the activity, sends taps on its pay
 * and go-to views to onClick, and can undo that binding once. bind looks up each view by id in
 * source, casts it into its field and keeps the two clickable views on a ViewUnbinder. Only that
 * unbinder can later clear the fields and remove the listeners.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyOrderRechargeDetailActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.order.MyOrderRechargeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Made before any lookup so each clickable view can be recorded on it right after its listener
    // is set.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.memberPageOrderRechargeDetailsContent = finder.castView(finder.findRequiredView(source, R.id.member_page_order_recharge_details_content, "field 'memberPageOrderRechargeDetailsContent'"), R.id.member_page_order_recharge_details_content, "field 'memberPageOrderRechargeDetailsContent'");
    target.memberPageOrderRechargeDetailsOrderNo = finder.castView(finder.findRequiredView(source, R.id.member_page_order_recharge_details_order_no, "field 'memberPageOrderRechargeDetailsOrderNo'"), R.id.member_page_order_recharge_details_order_no, "field 'memberPageOrderRechargeDetailsOrderNo'");
    target.memberPageOrderRechargeDetailsDate = finder.castView(finder.findRequiredView(source, R.id.member_page_order_recharge_details_date, "field 'memberPageOrderRechargeDetailsDate'"), R.id.member_page_order_recharge_details_date, "field 'memberPageOrderRechargeDetailsDate'");
    View view;
    // A single lookup serves the cast, the unbinder slot and the listener. The description string
    // is what findRequiredView reports when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.member_page_order_recharge_details_pay_btn, "field 'memberPageOrderRechargeDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderRechargeDetailsPayBtn = finder.castView(view, R.id.member_page_order_recharge_details_pay_btn, "field 'memberPageOrderRechargeDetailsPayBtn'");
    unbinder.payBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a burst of taps starts at most
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The go-to view is not kept on the activity, so the unbinder's reference is the only way
    // clearBindings can remove its listener.
    view = finder.findRequiredView(source, R.id.member_page_order_recharge_details_go_to, "method 'onClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends MyOrderRechargeDetailActivity> implements Unbinder {
    View payBtnView;

    View goToView;

    private T activity;

    protected ViewUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // activity is nulled after the first unbind, so calling it again throws rather than touching
      // the views twice.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(activity);
      activity = null;
    }

    protected void clearBindings(T activity) {
      activity.memberPageOrderRechargeDetailsContent = null;
      activity.memberPageOrderRechargeDetailsOrderNo = null;
      activity.memberPageOrderRechargeDetailsDate = null;
      payBtnView.setOnClickListener(null);
      activity.memberPageOrderRechargeDetailsPayBtn = null;
      goToView.setOnClickListener(null);
    }
  }
}
