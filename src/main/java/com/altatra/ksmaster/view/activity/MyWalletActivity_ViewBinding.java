/*
 * Connects MyWalletActivity to its layout. It finds the three wallet TextViews and the eight
 * tappable rows, assigns the TextViews to the activity's fields, and gives each row a click
 * listener that forwards to bindTypeClick or notesLayoutClick. The rows are kept in fields so that
 * unbind can remove their listeners and drop every reference; afterwards the activity's view
 * fields are null.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View alipayLayout;

  private View vxLayout;

  private View bankLayout;

  private View tranRecordLayout;

  private View withdrawRecordLayout;

  private View sendHeartLayout;

  private View withdrawLayout;

  private View rechargeLayout;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not a TextView, naming the field in the message. A layout
    // change therefore fails at bind time rather than on first use.
    target.balance = Utils.findRequiredViewAsType(source, R.id.member_page_wallet_balance, "field 'balance'", TextView.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.member_page_wallet_gold, "field 'gold'", TextView.class);
    target.cashTicketCount = Utils.findRequiredViewAsType(source, R.id.member_page_cash_ticket_count, "field 'cashTicketCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_page_wallet_alipay_layout, "method 'bindTypeClick'");
    alipayLayout = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindTypeClick(v);
      }
    });
    // The three account rows share bindTypeClick, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.member_page_wallet_vx_layout, "method 'bindTypeClick'");
    vxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindTypeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_wallet_bank_layout, "method 'bindTypeClick'");
    bankLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindTypeClick(v);
      }
    });
    // The five record and action rows all forward to notesLayoutClick, which picks the screen by
    // view id.
    view = Utils.findRequiredView(source, R.id.member_page_wallet_tran_record_layout, "method 'notesLayoutClick'");
    tranRecordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notesLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_wallet_withdraw_record_layout, "method 'notesLayoutClick'");
    withdrawRecordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notesLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_wallet_send_heart_layout, "method 'notesLayoutClick'");
    sendHeartLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notesLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_wallet_withdraw_layout, "method 'notesLayoutClick'");
    withdrawLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notesLayoutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_wallet_recharge_layout, "method 'notesLayoutClick'");
    rechargeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notesLayoutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // target is cleared before anything else, so a second unbind finds it null and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balance = null;
    target.gold = null;
    target.cashTicketCount = null;

    // Each listener is removed before its reference is dropped, so a row that outlives the binding
    // can no longer call into the activity.
    alipayLayout.setOnClickListener(null);
    alipayLayout = null;
    vxLayout.setOnClickListener(null);
    vxLayout = null;
    bankLayout.setOnClickListener(null);
    bankLayout = null;
    tranRecordLayout.setOnClickListener(null);
    tranRecordLayout = null;
    withdrawRecordLayout.setOnClickListener(null);
    withdrawRecordLayout = null;
    sendHeartLayout.setOnClickListener(null);
    sendHeartLayout = null;
    withdrawLayout.setOnClickListener(null);
    withdrawLayout = null;
    rechargeLayout.setOnClickListener(null);
    rechargeLayout = null;
  }
}
