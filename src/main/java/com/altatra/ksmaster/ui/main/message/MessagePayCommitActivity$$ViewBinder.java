/*
 * Binds the pay activity's views and listeners in ButterKnife's generated-binder style. bind finds
 * each required view, casts it into the target's fields, forwards the four radio buttons' checked
 * changes to payTypeChanged, and wires debounced clicks to the rules link and the pay button.
 * Every view that gets a listener is recorded in a ViewUnbinder. Its unbind, called from the
 * activity's onDestroy, detaches those listeners and nulls the fields, and may run only once.
 */
package com.altatra.ksmaster.ui.main.message;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessagePayCommitActivity$$ViewBinder<T extends MessagePayCommitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each listened view can be stored in it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.payRadioGroup = finder.castView(finder.findRequiredView(source, R.id.message_page_pay_commit_radiogroup, "field 'payRadioGroup'"), R.id.message_page_pay_commit_radiogroup, "field 'payRadioGroup'");
    // findRequiredView fails with this description when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.message_page_pay_commit_radio_c, "field 'goldRadioBtn' and method 'payTypeChanged'");
    target.goldRadioBtn = finder.castView(view, R.id.message_page_pay_commit_radio_c, "field 'goldRadioBtn'");
    unbinder.goldRadioView = view;
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          // All four radios share payTypeChanged, which tells them apart by button id.
          target.payTypeChanged(button, checked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.message_page_pay_commit_radio_d, "field 'fundRadioBtn' and method 'payTypeChanged'");
    target.fundRadioBtn = finder.castView(view, R.id.message_page_pay_commit_radio_d, "field 'fundRadioBtn'");
    unbinder.fundRadioView = view;
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.payTypeChanged(button, checked
          );
        }
      });
    target.cashTicketText = finder.castView(finder.findRequiredView(source, R.id.message_page_pay_commit_cash_ticket_txt, "field 'cashTicketText'"), R.id.message_page_pay_commit_cash_ticket_txt, "field 'cashTicketText'");
    target.cashTicketLayout = finder.castView(finder.findRequiredView(source, R.id.message_page_pay_commit_cash_ticket_layout, "field 'cashTicketLayout'"), R.id.message_page_pay_commit_cash_ticket_layout, "field 'cashTicketLayout'");
    target.cashTickeCheckBox = finder.castView(finder.findRequiredView(source, R.id.message_page_pay_commit_checkbox, "field 'cashTickeCheckBox'"), R.id.message_page_pay_commit_checkbox, "field 'cashTickeCheckBox'");
    // radio_a and radio_b have no field in the activity, so the unbinder is the only place these
    // views are kept.
    view = finder.findRequiredView(source, R.id.message_page_pay_commit_radio_a, "method 'payTypeChanged'");
    unbinder.weixinRadioView = view;
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.payTypeChanged(button, checked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.message_page_pay_commit_radio_b, "method 'payTypeChanged'");
    unbinder.alipayRadioView = view;
    ((CompoundButton)view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.payTypeChanged(button, checked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.message_page_pay_commit_rule, "method 'appRulesClick'");
    unbinder.appRulesView = view;
    // The debouncing listener collapses rapid repeat taps, so one quick double tap does not open
    // the rules page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.appRulesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.message_page_pay_commit_btn, "method 'paySubmitClick'");
    unbinder.paySubmitView = view;
    // Debouncing also keeps a double tap from posting the pay request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.paySubmitClick();
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass binder can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(final T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds every view that received a listener, so unbind can detach each one.
   */
  protected static class ViewUnbinder<T extends MessagePayCommitActivity> implements Unbinder {
    private T target;

    View goldRadioView;

    View fundRadioView;

    View weixinRadioView;

    View alipayRadioView;

    View appRulesView;

    View paySubmitView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeat call is reported instead of
      // acting on null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * Listeners are cleared along with the fields so these views cannot call back into an activity
     * that has been torn down.
     */
    protected void unbindViews(T target) {
      target.payRadioGroup = null;
      ((CompoundButton)goldRadioView).setOnCheckedChangeListener(null
      );
      target.goldRadioBtn = null;
      ((CompoundButton)fundRadioView).setOnCheckedChangeListener(null
      );
      target.fundRadioBtn = null;
      target.cashTicketText = null;
      target.cashTicketLayout = null;
      target.cashTickeCheckBox = null;
      ((CompoundButton)weixinRadioView).setOnCheckedChangeListener(null
      );
      ((CompoundButton)alipayRadioView).setOnCheckedChangeListener(null
      );
      appRulesView.setOnClickListener(null);
      paySubmitView.setOnClickListener(null);
    }
  }
}
