/*
 * Ties MyOrderOnlineDetailActivity's view fields and its onClick method to the views of the
 * inflated layout, and later undoes that. bind finds each required view by id, casts it and stores
 * it in the activity. It also wraps onClick in debouncing listeners on the pay and go-to views.
 * The returned OnlineDetailUnbinder keeps those two views so their listeners can be removed. It
 * may be used once, after which the activity's view fields are null.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyOrderOnlineDetailActivity$$ViewBinder<T extends MyOrderOnlineDetailActivity>
    implements ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from the layout, so
   * every one of these views must exist for binding to succeed.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    OnlineDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.memberPageOrderOnlineDetailsWebview = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_online_details_webview, "field 'memberPageOrderOnlineDetailsWebview'"), R.id.member_page_order_online_details_webview, "field 'memberPageOrderOnlineDetailsWebview'");
    target.memberPageOrderOnlineDetailsOrderNo = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_online_details_order_no, "field 'memberPageOrderOnlineDetailsOrderNo'"), R.id.member_page_order_online_details_order_no, "field 'memberPageOrderOnlineDetailsOrderNo'");
    target.memberPageOrderOnlineDetailsName = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_online_details_name, "field 'memberPageOrderOnlineDetailsName'"), R.id.member_page_order_online_details_name, "field 'memberPageOrderOnlineDetailsName'");
    target.memberPageOrderOnlineDetailsDate = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_online_details_date, "field 'memberPageOrderOnlineDetailsDate'"), R.id.member_page_order_online_details_date, "field 'memberPageOrderOnlineDetailsDate'");
    // The pay button is both a field and a click target, so a single lookup serves both and the
    // view is kept for unbinding.
    view = finder.findRequiredView(source, R.id.member_page_order_online_details_pay_btn, "field 'memberPageOrderOnlineDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderOnlineDetailsPayBtn = finder.castView(view, R.id.member_page_order_online_details_pay_btn, "field 'memberPageOrderOnlineDetailsPayBtn'");
    unbinder.payButtonView = view;
    // DebouncingOnClickListener ignores further taps until its re-enable, posted to the main
    // thread, has run. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The go-to view has no field in the activity, so the unbinder's reference is the only handle
    // for detaching its listener.
    view = finder.findRequiredView(source, R.id.member_page_order_online_details_go_to, "method 'onClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * It is protected and overridable, so a subclass binder can return an unbinder that also
   * releases its own fields.
   */
  protected OnlineDetailUnbinder<T> createUnbinder(T target) {
    return new OnlineDetailUnbinder<T>(target);
  }

  protected static class OnlineDetailUnbinder<T extends MyOrderOnlineDetailActivity> implements Unbinder {
    private T target;

    View payButtonView;

    View goToView;

    protected OnlineDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls the activity's view fields and detaches both listeners, so the views can no longer
     * call back into the activity.
     */
    protected void releaseViews(T target) {
      target.memberPageOrderOnlineDetailsWebview = null;
      target.memberPageOrderOnlineDetailsOrderNo = null;
      target.memberPageOrderOnlineDetailsName = null;
      target.memberPageOrderOnlineDetailsDate = null;
      payButtonView.setOnClickListener(null);
      target.memberPageOrderOnlineDetailsPayBtn = null;
      goToView.setOnClickListener(null);
    }
  }
}
