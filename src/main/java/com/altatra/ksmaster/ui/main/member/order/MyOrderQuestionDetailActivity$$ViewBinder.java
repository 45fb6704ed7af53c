/*
 * Binds the question-order detail screen's views to fields of the activity, sends taps on its two
 * bottom views to bottomClick, and can undo that binding once. bind finds each view by id in
 * source, casts it into its field and stores the two clickable views on a ViewUnbinder. That
 * unbinder is the only handle that can later clear the fields and remove the listeners.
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

public class MyOrderQuestionDetailActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.order.MyOrderQuestionDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it as soon as its listener is
    // attached.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.memberPageOrderDetailsContent = finder.castView(finder.findRequiredView(source, R.id.member_page_order_details_content, "field 'memberPageOrderDetailsContent'"), R.id.member_page_order_details_content, "field 'memberPageOrderDetailsContent'");
    target.memberPageOrderDetailsOrderNo = finder.castView(finder.findRequiredView(source, R.id.member_page_order_details_order_no, "field 'memberPageOrderDetailsOrderNo'"), R.id.member_page_order_details_order_no, "field 'memberPageOrderDetailsOrderNo'");
    target.memberPageOrderDetailsType = finder.castView(finder.findRequiredView(source, R.id.member_page_order_details_type, "field 'memberPageOrderDetailsType'"), R.id.member_page_order_details_type, "field 'memberPageOrderDetailsType'");
    target.memberPageOrderDetailsDate = finder.castView(finder.findRequiredView(source, R.id.member_page_order_details_date, "field 'memberPageOrderDetailsDate'"), R.id.member_page_order_details_date, "field 'memberPageOrderDetailsDate'");
    View view;
    // The pay view needs both a field and a listener, so the one lookup is reused for the cast,
    // the unbinder slot and setOnClickListener. The description string is what findRequiredView
    // reports if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.member_page_order_details_pay_btn, "field 'payBtn' and method 'bottomClick'");
    target.payBtn = finder.castView(view, R.id.member_page_order_details_pay_btn, "field 'payBtn'");
    unbinder.payBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one burst of taps opens at most
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bottomClick(clicked);
      }
    });
    // The go-to view has no field on the activity; holding it on the unbinder is what lets
    // clearBindings remove its listener later.
    view = finder.findRequiredView(source, R.id.member_page_order_details_go_to, "method 'bottomClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bottomClick(clicked);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends MyOrderQuestionDetailActivity> implements Unbinder {
    View payBtnView;

    View goToView;

    private T activity;

    protected ViewUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // Because activity is nulled after the first call, a second unbind throws instead of
      // touching the views again.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(activity);
      activity = null;
    }

    protected void clearBindings(T activity) {
      activity.memberPageOrderDetailsContent = null;
      activity.memberPageOrderDetailsOrderNo = null;
      activity.memberPageOrderDetailsType = null;
      activity.memberPageOrderDetailsDate = null;
      payBtnView.setOnClickListener(null);
      activity.payBtn = null;
      goToView.setOnClickListener(null);
    }
  }
}
