/*
 * Binds MyTransactionActivity's list, month label and income and payment totals, and wires the
 * date-picker image to the activity's timeChoose method. The returned unbinder keeps that image
 * view, so unbind can remove its click listener as well as null the four view fields. The unbinder
 * works once and refuses any further calls.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyTransactionActivity$$ViewBinder<T extends MyTransactionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MyTransactionUnbinder<T> unbinder = createUnbinder(target);
    target.transactionList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.member_my_transaction_list, "field 'transactionList'"), R.id.member_my_transaction_list, "field 'transactionList'");
    target.dateTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_my_transaction_date_txt, "field 'dateTxt'"), R.id.member_my_transaction_date_txt, "field 'dateTxt'");
    target.incomeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_my_transaction_income, "field 'incomeText'"), R.id.member_my_transaction_income, "field 'incomeText'");
    target.paymentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_my_transaction_payment, "field 'paymentText'"), R.id.member_my_transaction_payment, "field 'paymentText'");
    // The image is stored only on the unbinder, not on the activity, because it is needed again
    // only to detach the listener.
    unbinder.chooseDateView = (View) finder.findRequiredView(source, R.id.member_my_transaction_choose_date_imgview, "method 'timeChoose'");
    // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so a double
    // tap opens only one dialog.
    unbinder.chooseDateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.timeChoose();
      }
    });
    return unbinder;
  }

  protected MyTransactionUnbinder<T> createUnbinder(T target) {
    return new MyTransactionUnbinder<>(target);
  }

  protected static class MyTransactionUnbinder<T extends MyTransactionActivity> implements Unbinder {
    private T target;

    View chooseDateView;

    protected MyTransactionUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.transactionList = null;
      target.dateTxt = null;
      target.incomeText = null;
      target.paymentText = null;

      // Without this, the image would keep calling timeChoose on the destroyed activity.
      chooseDateView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }
  }
}
