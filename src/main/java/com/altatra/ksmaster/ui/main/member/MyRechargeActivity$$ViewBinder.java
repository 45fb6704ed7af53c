/*
 * Connects MyRechargeActivity's price input and pay button to the views found in source and sends
 * pay-button clicks to PayBtnClick. It returns an unbinder that nulls both fields and detaches the
 * click listener through the button view it keeps, and calling unbind a second time throws.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyRechargeActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.MyRechargeActivity>
implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RechargeUnbinder unbinder = createUnbinder(target);
    target.myRechargeGoodsInputPrice = finder.castView((View) finder.findRequiredView(source, R.id.my_recharge_goods_input_price, "field 'myRechargeGoodsInputPrice'"), R.id.my_recharge_goods_input_price, "field 'myRechargeGoodsInputPrice'");
    // The pay button is looked up once because it is both a field and the click target, and the
    // description names both uses.
    View view = finder.findRequiredView(source, R.id.my_recharge_goods_pay_btn, "field 'myRechargeGoodsPayBtn' and method 'PayBtnClick'");
    target.myRechargeGoodsPayBtn = finder.castView(view, R.id.my_recharge_goods_pay_btn, "field 'myRechargeGoodsPayBtn'");
    // Stored so clearFields can remove the listener even after the field on target has been
    // nulled.
    unbinder.payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.PayBtnClick();
      }
    });
    return unbinder;
  }

  protected RechargeUnbinder<T> createUnbinder(T target) {
    return new RechargeUnbinder<T>(target);
  }

  protected static class RechargeUnbinder<T extends com.altatra.ksmaster.ui.main.member.MyRechargeActivity>
  implements Unbinder {
    private T target;

    View payButtonView;

    protected RechargeUnbinder(T target) {
      this.target = target;
    }

    /**
     * The listener is removed through the stored view, which drops the reference from the button
     * back to the activity.
     */
    protected void clearFields(T target) {
      target.myRechargeGoodsInputPrice = null;
      payButtonView.setOnClickListener(null);
      target.myRechargeGoodsPayBtn = null;
    }

    /**
     * The first call nulls target, so a second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
