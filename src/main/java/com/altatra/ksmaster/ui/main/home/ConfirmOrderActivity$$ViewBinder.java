/*
 * Binds ConfirmOrderActivity's annotated views by looking up each required view by id and casting
 * it into the matching field. It wires the header, courier and buy views to SelectViewClick or
 * BuyClick through debouncing click listeners. The returned BindingUnbinder keeps those three
 * clickable views so their listeners can be detached later. Unbinding clears everything once, and
 * a second call throws.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clickable view can be stored on it as it is wired.
    BindingUnbinder<T> bindingUnbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.home_page_confirm_order_goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_address_name, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.home_page_confirm_order_address_name, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_address_tel, "field 'addressTel'");
    target.addressTel = finder.castView(view, R.id.home_page_confirm_order_address_tel, "field 'addressTel'");
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_address_details, "field 'addressDetails'");
    target.addressDetails = finder.castView(view, R.id.home_page_confirm_order_address_details, "field 'addressDetails'");
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_express_content, "field 'expressContent'");
    target.expressContent = finder.castView(view, R.id.home_page_confirm_order_express_content, "field 'expressContent'");
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_bottom_total_price, "field 'totalPriceText'");
    target.totalPriceText = finder.castView(view, R.id.home_page_confirm_order_bottom_total_price, "field 'totalPriceText'");
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_msg_details, "field 'msgDetailsContent'");
    target.msgDetailsContent = finder.castView(view, R.id.home_page_confirm_order_msg_details, "field 'msgDetailsContent'");
    // The header and courier rows both call SelectViewClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_top_layout, "method 'SelectViewClick'");
    bindingUnbinder.topLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_express_layout, "method 'SelectViewClick'");
    bindingUnbinder.expressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_confirm_order_customer_service, "method 'BuyClick'");
    bindingUnbinder.serviceButton = view;
    // The debouncing listener ignores taps that come in quick succession, so a fast double tap on
    // buy reaches BuyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BuyClick();
      }
    });
    return bindingUnbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the target and the three click views; a null target marks the bindings as already
   * released.
   */
  protected static class BindingUnbinder<T extends ConfirmOrderActivity> implements Unbinder {
    private T target;

    View topLayout;

    View expressLayout;

    View serviceButton;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound view field and removes the three click listeners. It is called only from
     * unbind, with the target it still holds.
     */
    protected void clearFields(T target) {
      target.goodsList = null;
      target.addressName = null;
      target.addressTel = null;
      target.addressDetails = null;
      target.expressContent = null;
      target.totalPriceText = null;
      target.msgDetailsContent = null;

      topLayout.setOnClickListener(null);
      expressLayout.setOnClickListener(null);
      serviceButton.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the first call sets target to null right after
      // clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
