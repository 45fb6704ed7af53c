/*
 * Binds the heart-order detail screen's four text views and pay button to its fields and sends
 * taps on the pay button and go-to view to its onClick. bind looks up each view by id in source,
 * casts it and assigns it. The two clickable views get debouncing listeners, which drop repeat
 * taps within one frame. The returned unbinder nulls the fields and detaches those listeners, and
 * calling it a second time throws.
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

public class MyOrderHeartDetailActivity$$ViewBinder<T extends MyOrderHeartDetailActivity>
	implements ViewBinder<T> {
  /**
   * A missing id, or a view of the wrong type, stops binding with an error that names the
   * description string.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    HeartDetailUnbinder<T> unbinder = createUnbinder(target);
    target.memberPageOrderHeartDetailsContent = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_heart_details_content,
            "field 'memberPageOrderHeartDetailsContent'"),
            R.id.member_page_order_heart_details_content, "field 'memberPageOrderHeartDetailsContent'");
    target.memberPageOrderHeartDetailsOrderNo = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_heart_details_order_no,
            "field 'memberPageOrderHeartDetailsOrderNo'"),
            R.id.member_page_order_heart_details_order_no, "field 'memberPageOrderHeartDetailsOrderNo'");
    target.memberPageOrderHeartDetailsType = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_heart_details_type,
            "field 'memberPageOrderHeartDetailsType'"), R.id.member_page_order_heart_details_type,
            "field 'memberPageOrderHeartDetailsType'");
    target.memberPageOrderHeartDetailsDate = finder
        .castView(finder.findRequiredView(source, R.id.member_page_order_heart_details_date, "field 'memberPageOrderHeartDetailsDate'"),
            R.id.member_page_order_heart_details_date, "field 'memberPageOrderHeartDetailsDate'");
    View view;
    // One lookup feeds both the field and the listener, which is why the description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.member_page_order_heart_details_pay_btn,
        "field 'memberPageOrderHeartDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderHeartDetailsPayBtn = finder
        .castView(view, R.id.member_page_order_heart_details_pay_btn,
            "field 'memberPageOrderHeartDetailsPayBtn'");
    // Stored so clearViews can still reach the view to remove its listener.
    unbinder.payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound for its click only: target has no field for it, so this reference is what clearViews
    // uses.
    view = finder.findRequiredView(source, R.id.member_page_order_heart_details_go_to, "method 'onClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected HeartDetailUnbinder<T> createUnbinder(T target) {
    return new HeartDetailUnbinder<>(target);
  }

  protected static class HeartDetailUnbinder<T extends MyOrderHeartDetailActivity> implements Unbinder {
    private T target;

    View payBtnView;

    View goToView;

    protected HeartDetailUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on repeat calls; nulling target afterwards is what marks the bindings as cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.memberPageOrderHeartDetailsContent = null;
      target.memberPageOrderHeartDetailsOrderNo = null;
      target.memberPageOrderHeartDetailsType = null;
      target.memberPageOrderHeartDetailsDate = null;

      payBtnView.setOnClickListener(null);
      target.memberPageOrderHeartDetailsPayBtn = null;

      goToView.setOnClickListener(null);
    }
  }
}
