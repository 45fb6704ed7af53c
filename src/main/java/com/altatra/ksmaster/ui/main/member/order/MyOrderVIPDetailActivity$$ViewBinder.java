/*
 * Binds the VIP-order detail screen's content, order number, date and pay button into
 * MyOrderVIPDetailActivity. It routes clicks on the pay button and the go-to control to the
 * activity's onClick through debouncing listeners. The returned unbinder keeps those two clicked
 * views so that unbind can remove their listeners and null the fields; it may be used only once.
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

public class MyOrderVIPDetailActivity$$ViewBinder<T extends MyOrderVIPDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    VipBindingUnbinder<T> unbinder = createUnbinder(target);

    target.memberPageOrderVipDetailsContent = finder.castView(finder.findRequiredView(source, R.id.member_page_order_vip_details_content, "field 'memberPageOrderVipDetailsContent'"), R.id.member_page_order_vip_details_content, "field 'memberPageOrderVipDetailsContent'");

    target.memberPageOrderVipDetailsOrderNo = finder.castView(finder.findRequiredView(source, R.id.member_page_order_vip_details_order_no, "field 'memberPageOrderVipDetailsOrderNo'"), R.id.member_page_order_vip_details_order_no, "field 'memberPageOrderVipDetailsOrderNo'");

    target.memberPageOrderVipDetailsDate = finder.castView(finder.findRequiredView(source, R.id.member_page_order_vip_details_date, "field 'memberPageOrderVipDetailsDate'"), R.id.member_page_order_vip_details_date, "field 'memberPageOrderVipDetailsDate'");

    View view;
    // The pay button view serves as the field, the unbinder record and the click source, so it is
    // looked up only once. A missing or wrongly typed view throws with this description.
    view = finder.findRequiredView(source, R.id.member_page_order_vip_details_pay_btn, "field 'memberPageOrderVipDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderVipDetailsPayBtn = finder.castView(view, R.id.member_page_order_vip_details_pay_btn, "field 'memberPageOrderVipDetailsPayBtn'");
    unbinder.payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The go-to control has no field; its view is kept only so that releaseViews can clear its
    // listener.
    view = finder.findRequiredView(source, R.id.member_page_order_vip_details_go_to, "method 'onClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    return unbinder;
  }

  protected VipBindingUnbinder<T> createUnbinder(T target) {
    return new VipBindingUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; the stored views let releaseViews reach the listeners without
   * going through the activity.
   */
  protected static class VipBindingUnbinder<T extends MyOrderVIPDetailActivity> implements Unbinder {
    private T target;

    View goToView;

    View payBtnView;

    protected VipBindingUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.memberPageOrderVipDetailsContent = null;

      target.memberPageOrderVipDetailsOrderNo = null;

      target.memberPageOrderVipDetailsDate = null;

      // The listeners are cleared so that the views stop referring to the activity after it is
      // destroyed.
      payBtnView.setOnClickListener(null);
      target.memberPageOrderVipDetailsPayBtn = null;

      goToView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
