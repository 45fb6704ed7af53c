/*
 * Binds the code-order detail screen's views to its fields and routes taps on two views to its
 * onClick, returning an unbinder that undoes this. bind finds each view by id in source, casts it
 * to the field's type and stores it on target. The pay button and the go-to view also get a
 * debouncing click listener. The unbinder keeps those two views so clearViews can detach their
 * listeners, and it can be unbound only once.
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

public class MyOrderCodeDetailActivity$$ViewBinder<T extends MyOrderCodeDetailActivity>
	implements ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming its description string if the layout lacks
   * that id, so every id here must exist in the inflated layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CodeDetailUnbinder<T> unbinder = createUnbinder(target);
    target.memberPageOrderCodeDetailsContent = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_code_details_content,
            "field 'memberPageOrderCodeDetailsContent'"),
            R.id.member_page_order_code_details_content, "field 'memberPageOrderCodeDetailsContent'");
    target.memberPageOrderCodeDetailsOrderNo = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_code_details_order_no,
            "field 'memberPageOrderCodeDetailsOrderNo'"),
            R.id.member_page_order_code_details_order_no, "field 'memberPageOrderCodeDetailsOrderNo'");
    target.memberPageOrderCodeDetailsPrice = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_code_details_price,
            "field 'memberPageOrderCodeDetailsPrice'"),
            R.id.member_page_order_code_details_price, "field 'memberPageOrderCodeDetailsPrice'");
    View view;
    // The pay button is looked up once and serves as both the field and the click source, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.member_page_order_code_details_pay_btn,
        "field 'memberPageOrderCodeDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderCodeDetailsPayBtn = finder
        .castView(view, R.id.member_page_order_code_details_pay_btn,
            "field 'memberPageOrderCodeDetailsPayBtn'");
    // Kept on the unbinder so clearViews can remove this listener without going through target's
    // field.
    unbinder.payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.memberPageOrderCodeDetailsDate = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_code_details_date,
            "field 'memberPageOrderCodeDetailsDate'"),
            R.id.member_page_order_code_details_date, "field 'memberPageOrderCodeDetailsDate'");
    // The go-to view has no field on target, so the unbinder's reference is the only one left to
    // detach its listener later.
    view = finder.findRequiredView(source, R.id.member_page_order_code_details_go_to, "method 'onClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected CodeDetailUnbinder<T> createUnbinder(T target) {
    return new CodeDetailUnbinder<>(target);
  }

  protected static class CodeDetailUnbinder<T extends MyOrderCodeDetailActivity> implements Unbinder {
    private T target;

    View payBtnView;

    View goToView;

    protected CodeDetailUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws instead of clearing fields on an activity that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.memberPageOrderCodeDetailsContent = null;
      target.memberPageOrderCodeDetailsOrderNo = null;
      target.memberPageOrderCodeDetailsPrice = null;

      payBtnView.setOnClickListener(null);
      target.memberPageOrderCodeDetailsPayBtn = null;
      target.memberPageOrderCodeDetailsDate = null;

      goToView.setOnClickListener(null);
    }
  }
}
