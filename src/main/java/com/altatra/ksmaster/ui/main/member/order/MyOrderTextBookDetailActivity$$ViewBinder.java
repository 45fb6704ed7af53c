/*
 * Binds the textbook-order detail screen's views and click handlers onto
 * MyOrderTextBookDetailActivity through ButterKnife's ViewBinder contract, and returns an Unbinder
 * that undoes that work later. bind looks up each required view in the source, casts it into the
 * matching activity field, and attaches debouncing click listeners to the pay button, the copy
 * control and the go-to control. The views that carry listeners are kept on the unbinder so that
 * unbind can detach them. The activity may call unbind only once, and after that call its bound
 * fields are null again.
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

public class MyOrderTextBookDetailActivity$$ViewBinder<T extends MyOrderTextBookDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view with a listener can be recorded on it as
    // soon as that view is found.
    TextBookBindingUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // the field's type; the quoted description is what appears in those error messages.
    target.orderTextbookDetailsContent = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_content, "field 'orderTextbookDetailsContent'"), R.id.member_page_order_textbook_details_content, "field 'orderTextbookDetailsContent'");

    target.orderTextbookDetailsOrderNo = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_order_no, "field 'orderTextbookDetailsOrderNo'"), R.id.member_page_order_textbook_details_order_no, "field 'orderTextbookDetailsOrderNo'");

    target.orderTextbookDetailsType = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_type, "field 'orderTextbookDetailsType'"), R.id.member_page_order_textbook_details_type, "field 'orderTextbookDetailsType'");

    target.orderTextbookDetailsDate = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_date, "field 'orderTextbookDetailsDate'"), R.id.member_page_order_textbook_details_date, "field 'orderTextbookDetailsDate'");

    View view;
    // The pay button is both a field and a click target, so the view found here is reused for the
    // cast, the unbinder record and the listener instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.member_page_order_textbook_details_pay_btn, "field 'orderTextbookDetailsPayBtn' and method 'onClick'");
    target.orderTextbookDetailsPayBtn = finder.castView(view, R.id.member_page_order_textbook_details_pay_btn, "field 'orderTextbookDetailsPayBtn'");
    unbinder.payBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.orderTextbookDetailsName = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_name, "field 'orderTextbookDetailsName'"), R.id.member_page_order_textbook_details_name, "field 'orderTextbookDetailsName'");

    target.orderTextbookDetailsTel = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_tel, "field 'orderTextbookDetailsTel'"), R.id.member_page_order_textbook_details_tel, "field 'orderTextbookDetailsTel'");

    target.orderTextbookDetailsStatus = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_status, "field 'orderTextbookDetailsStatus'"), R.id.member_page_order_textbook_details_status, "field 'orderTextbookDetailsStatus'");

    target.orderTextbookDetailsAddress = finder.castView(finder.findRequiredView(source, R.id.member_page_order_textbook_details_address, "field 'orderTextbookDetailsAddress'"), R.id.member_page_order_textbook_details_address, "field 'orderTextbookDetailsAddress'");

    // The copy control has no field on the activity; its view is kept only on the unbinder so that
    // its listener can be cleared.
    view = finder.findRequiredView(source, R.id.member_page_order_textbook_details_copy, "method 'copyCode'");
    unbinder.copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.copyCode();
      }
    });

    view = finder.findRequiredView(source, R.id.member_page_order_textbook_details_go_to, "method 'onClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own unbinder type.
   */
  protected TextBookBindingUnbinder<T> createUnbinder(T target) {
    return new TextBookBindingUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three views that got listeners. releaseViews needs
   * these views because the activity has no fields for the copy and go-to controls.
   */
  protected static class TextBookBindingUnbinder<T extends MyOrderTextBookDetailActivity> implements Unbinder {
    private T target;

    View copyView;

    View goToView;

    View payBtnView;

    protected TextBookBindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every field that bind set and removes the three click listeners, so the views no
     * longer point back at the activity.
     */
    protected void releaseViews(T target) {
      target.orderTextbookDetailsContent = null;

      target.orderTextbookDetailsOrderNo = null;

      target.orderTextbookDetailsType = null;

      target.orderTextbookDetailsDate = null;

      payBtnView.setOnClickListener(null);
      target.orderTextbookDetailsPayBtn = null;

      target.orderTextbookDetailsName = null;

      target.orderTextbookDetailsTel = null;

      target.orderTextbookDetailsStatus = null;

      target.orderTextbookDetailsAddress = null;

      copyView.setOnClickListener(null);
      goToView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of doing nothing, because the first call already
      // cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
