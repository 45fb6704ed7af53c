/*
 * Connects GiveHeartActivity's annotated fields and pay-button handler to views in its layout, and
 * undoes that in unbind. The one-argument constructor searches the window's decor view. Each
 * lookup throws if the view is missing or of the wrong type, naming the field in the message.
 * unbind may run only once: a second call throws because target has been cleared.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class GiveHeartActivity_ViewBinding implements Unbinder {
  private GiveHeartActivity target;

  /**
   * Kept so unbind can detach the click listener from the pay button.
   */
  private View payBtnView;

  @UiThread
  public GiveHeartActivity_ViewBinding(GiveHeartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveHeartActivity_ViewBinding(final GiveHeartActivity target, View source) {
    this.target = target;

    View view;
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.main_send_heart_goods_list, "field 'goodsList'", RecyclerView.class);
    target.inputPrice = Utils.findRequiredViewAsType(source, R.id.main_send_heart_goods_input_price, "field 'inputPrice'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.main_send_heart_goods_content_edit, "field 'contentEdit'", EditText.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.main_send_heart_input_money_layout, "field 'inputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_send_heart_goods_pay_btn, "method 'payBtnClick'");
    payBtnView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to
    // payBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveHeartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails at the check above.
    this.target = null;

    target.goodsList = null;
    target.inputPrice = null;
    target.contentEdit = null;
    target.inputLayout = null;

    // Removing the listener stops a later click from calling into the released activity.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
