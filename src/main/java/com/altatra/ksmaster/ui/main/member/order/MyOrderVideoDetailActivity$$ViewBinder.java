/*
 * Binds MyOrderVideoDetailActivity's view fields to its layout and sends clicks on the go-to and
 * pay buttons to the activity's onClick. bind finds each view by id in source, assigns the
 * activity field and keeps both clickable views on the returned VideoUnbinder. That object's
 * unbind clears the fields and listeners, and it can run only once.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyOrderVideoDetailActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.order.MyOrderVideoDetailActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder can be overridden so a subclass returns its own VideoUnbinder; it is built
    // before the lookups so the clickable views can be recorded on it.
    VideoUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id fails in findRequiredView and a wrong view type fails in castView, each with an
    // error naming the quoted field, so a layout mismatch stops binding at once.
    target.memberPageOrderVideoDetailsWebview = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_details_webview,
            "field 'memberPageOrderVideoDetailsWebview'"),
        R.id.member_page_order_video_details_webview,
        "field 'memberPageOrderVideoDetailsWebview'");
    target.memberPageOrderVideoDetailsOrderNo = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_details_order_no,
            "field 'memberPageOrderVideoDetailsOrderNo'"),
        R.id.member_page_order_video_details_order_no,
        "field 'memberPageOrderVideoDetailsOrderNo'");
    target.memberPageOrderVideoDetailsName = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_details_name,
            "field 'memberPageOrderVideoDetailsName'"),
        R.id.member_page_order_video_details_name,
        "field 'memberPageOrderVideoDetailsName'");
    target.memberPageOrderVideoDetailsDate = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_details_date,
            "field 'memberPageOrderVideoDetailsDate'"),
        R.id.member_page_order_video_details_date,
        "field 'memberPageOrderVideoDetailsDate'");
    // The go-to button is also a field here, so the same found view feeds the field, the unbinder
    // and the listener.
    unbinder.goToView = view = finder.findRequiredView(source,
        R.id.member_page_order_video_details_go_to,
        "field 'memberPageOrderVideoDetailsGoTo' and method 'onClick'");
    target.memberPageOrderVideoDetailsGoTo = finder.castView(view,
        R.id.member_page_order_video_details_go_to,
        "field 'memberPageOrderVideoDetailsGoTo'");
    // The listener drops rapid repeated clicks and forwards the rest to onClick, which picks the
    // action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view is reassigned to the pay button; its reference on the unbinder is what releaseViews
    // uses to detach the listener.
    unbinder.payButtonView = view = finder.findRequiredView(source,
        R.id.member_page_order_video_details_pay_btn,
        "field 'memberPageOrderVideoDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderVideoDetailsPayBtn = finder.castView(view,
        R.id.member_page_order_video_details_pay_btn,
        "field 'memberPageOrderVideoDetailsPayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected VideoUnbinder<T> createUnbinder(T target) {
    return new VideoUnbinder<>(target);
  }

  protected static class VideoUnbinder<T extends com.altatra.ksmaster.ui.main.member.order.MyOrderVideoDetailActivity>
      implements Unbinder {
    private T target;

    View goToView;

    View payButtonView;

    protected VideoUnbinder(T target) {
      this.target = target;
    }

    /**
     * Needs a completed bind because both stored views are dereferenced; each listener is removed
     * before its field is nulled.
     */
    protected void releaseViews(T target) {
      target.memberPageOrderVideoDetailsWebview = null;
      target.memberPageOrderVideoDetailsOrderNo = null;
      target.memberPageOrderVideoDetailsName = null;
      target.memberPageOrderVideoDetailsDate = null;

      goToView.setOnClickListener(null);
      target.memberPageOrderVideoDetailsGoTo = null;

      payButtonView.setOnClickListener(null);
      target.memberPageOrderVideoDetailsPayBtn = null;
    }

    @Override public final void unbind() {
      // Nulling target marks the bindings as cleared, so a second unbind throws rather than
      // running releaseViews again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
