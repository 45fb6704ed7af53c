/*
 * Connects AddBindAccountActivity's annotated fields and click methods to the views in its layout,
 * and reverses that on unbind. The one-argument constructor searches the window's decor view, so
 * it must run after setContentView. A missing id or a wrong view type makes the required lookup
 * throw, with a message naming the field or method. Both click targets use debouncing listeners,
 * so rapid repeated taps are collapsed.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class AddBindAccountActivity_ViewBinding implements Unbinder {
  private AddBindAccountActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View hintIconView;

  private View submitView;

  @UiThread
  public AddBindAccountActivity_ViewBinding(AddBindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBindAccountActivity_ViewBinding(final AddBindAccountActivity target, View source) {
    this.target = target;

    target.realName = Utils.findRequiredViewAsType(source, R.id.member_page_add_bind_account_name, "field 'realName'", TextView.class);
    target.bankNameHint = Utils.findRequiredViewAsType(source, R.id.member_page_add_bind_account_bank_txt, "field 'bankNameHint'", TextView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.member_page_add_bind_account_bank_edit, "field 'bankName'", EditText.class);
    target.bankCardId = Utils.findRequiredViewAsType(source, R.id.member_page_add_bind_account_card_id_edit, "field 'bankCardId'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.member_page_add_bind_account_hint_icon, "method 'hintIconClick'");
    hintIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hintIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_add_bind_submit, "method 'addBankClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBankClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBindAccountActivity target = this.target;
    // target is cleared first, so the teardown below runs at most once and any later call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.bankNameHint = null;
    target.bankName = null;
    target.bankCardId = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    hintIconView.setOnClickListener(null);
    hintIconView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
