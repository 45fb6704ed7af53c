/*
 * Binds the order-details views to the activity's fields and wires two click handlers: the pay
 * button calls onClick and the copy link calls copyCode, each through a debouncing listener. Every
 * view is looked up by id in a root view and cast to its field type. The two clickable views are
 * also kept so unbind can detach their listeners. unbind clears every field and both listeners,
 * and it may run only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View payBtnView;

  private View copyView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.orderDetailsOrderNo = Utils.findRequiredViewAsType(source, R.id.order_details_order_no, "field 'orderDetailsOrderNo'", TextView.class);
    target.orderDetailsContent = Utils.findRequiredViewAsType(source, R.id.order_details_content, "field 'orderDetailsContent'", TextView.class);
    target.orderDetailsDate = Utils.findRequiredViewAsType(source, R.id.order_details_date, "field 'orderDetailsDate'", TextView.class);
    target.orderDetailsGoTo = Utils.findRequiredViewAsType(source, R.id.order_details_go_to, "field 'orderDetailsGoTo'", Button.class);
    // The view is first found as a plain View so a listener can be attached, then cast to Button
    // for the field. The description string names both the field and the method, and it is used in
    // the error reported when the view is missing.
    view = Utils.findRequiredView(source, R.id.order_details_pay_btn, "field 'orderDetailsPayBtn' and method 'onClick'");
    target.orderDetailsPayBtn = Utils.castView(view, R.id.order_details_pay_btn, "field 'orderDetailsPayBtn'", Button.class);
    payBtnView = view;
    // The debouncing wrapper ignores a second click that arrives before the first has been
    // handled, so a quick double tap opens PaymentActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderDetailsBottom = Utils.findRequiredViewAsType(source, R.id.order_details_bottom, "field 'orderDetailsBottom'", LinearLayout.class);
    target.orderExpressDetailsType = Utils.findRequiredViewAsType(source, R.id.order_details_express_details_type, "field 'orderExpressDetailsType'", TextView.class);
    target.orderExpressDetailsName = Utils.findRequiredViewAsType(source, R.id.order_details_express_details_name, "field 'orderExpressDetailsName'", TextView.class);
    target.orderExpressDetailsTel = Utils.findRequiredViewAsType(source, R.id.order_details_express_details_tel, "field 'orderExpressDetailsTel'", TextView.class);
    target.orderExpressDetailsStatus = Utils.findRequiredViewAsType(source, R.id.order_details_express_details_status, "field 'orderExpressDetailsStatus'", TextView.class);
    target.orderExpressDetailsAddress = Utils.findRequiredViewAsType(source, R.id.order_details_express_details_address, "field 'orderExpressDetailsAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_details_express_details_copy, "field 'orderExpressDetailsCopy' and method 'copyCode'");
    target.orderExpressDetailsCopy = Utils.castView(view, R.id.order_details_express_details_copy, "field 'orderExpressDetailsCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because copyCode takes no arguments.
        target.copyCode();
      }
    });
    target.orderExpressDetailsContent = Utils.findRequiredViewAsType(source, R.id.order_details_express_content, "field 'orderExpressDetailsContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Once target has been cleared, a repeated unbind fails here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailsOrderNo = null;
    target.orderDetailsContent = null;
    target.orderDetailsDate = null;
    target.orderDetailsGoTo = null;
    target.orderDetailsPayBtn = null;
    target.orderDetailsBottom = null;
    target.orderExpressDetailsType = null;
    target.orderExpressDetailsName = null;
    target.orderExpressDetailsTel = null;
    target.orderExpressDetailsStatus = null;
    target.orderExpressDetailsAddress = null;
    target.orderExpressDetailsCopy = null;
    target.orderExpressDetailsContent = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity reachable.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
