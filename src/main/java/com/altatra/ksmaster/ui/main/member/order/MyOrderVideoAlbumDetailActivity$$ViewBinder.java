/*
 * Connects MyOrderVideoAlbumDetailActivity's fields to views in its layout and routes clicks on
 * the pay button and the go-to view into the activity's onClick. bind looks up each view by id in
 * source and stores it in the matching target field. It also records the two clickable views in
 * the AlbumUnbinder it returns. Calling unbind on that object later nulls the fields and removes
 * both listeners, and it can do so only once.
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

public class MyOrderVideoAlbumDetailActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.order.MyOrderVideoAlbumDetailActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so the clickable views can be stored on it as they are found;
    // createUnbinder is the hook a subclass can override to supply its own AlbumUnbinder.
    AlbumUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, and castView fails the same way when the view is not of the field's type, so a
    // layout change shows up here rather than as a later null.
    target.memberPageOrderVideoAlbumDetailsWebview = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_album_details_webview,
            "field 'memberPageOrderVideoAlbumDetailsWebview'"),
        R.id.member_page_order_video_album_details_webview,
        "field 'memberPageOrderVideoAlbumDetailsWebview'");
    target.memberPageOrderVideoAlbumDetailsOrderNo = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_album_details_order_no,
            "field 'memberPageOrderVideoAlbumDetailsOrderNo'"),
        R.id.member_page_order_video_album_details_order_no,
        "field 'memberPageOrderVideoAlbumDetailsOrderNo'");
    target.memberPageOrderVideoAlbumDetailsName = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_album_details_name,
            "field 'memberPageOrderVideoAlbumDetailsName'"),
        R.id.member_page_order_video_album_details_name,
        "field 'memberPageOrderVideoAlbumDetailsName'");
    target.memberPageOrderVideoAlbumDetailsDate = finder.castView(
        view = finder.findRequiredView(source, R.id.member_page_order_video_album_details_date,
            "field 'memberPageOrderVideoAlbumDetailsDate'"),
        R.id.member_page_order_video_album_details_date,
        "field 'memberPageOrderVideoAlbumDetailsDate'");
    // The pay button is both a field and a click target; keeping it on the unbinder lets
    // releaseViews remove its listener even though the activity field itself is cleared.
    unbinder.payButtonView = view = finder.findRequiredView(source,
        R.id.member_page_order_video_album_details_pay_btn,
        "field 'memberPageOrderVideoAlbumDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderVideoAlbumDetailsPayBtn = finder.castView(view,
        R.id.member_page_order_video_album_details_pay_btn,
        "field 'memberPageOrderVideoAlbumDetailsPayBtn'");
    // Both listeners filter rapid repeated clicks before forwarding to the activity's single
    // onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The go-to view has no field on the activity, so this unbinder reference is the only handle
    // kept for removing its listener.
    unbinder.goToView = view = finder.findRequiredView(source,
        R.id.member_page_order_video_album_details_go_to, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected AlbumUnbinder<T> createUnbinder(T target) {
    return new AlbumUnbinder<>(target);
  }

  protected static class AlbumUnbinder<T extends com.altatra.ksmaster.ui.main.member.order.MyOrderVideoAlbumDetailActivity>
      implements Unbinder {
    private T target;

    View payButtonView;

    View goToView;

    protected AlbumUnbinder(T target) {
      this.target = target;
    }

    /**
     * Assumes bind completed, since both stored views are dereferenced; it clears every field bind
     * set and detaches both click listeners.
     */
    protected void releaseViews(T target) {
      target.memberPageOrderVideoAlbumDetailsWebview = null;
      target.memberPageOrderVideoAlbumDetailsOrderNo = null;
      target.memberPageOrderVideoAlbumDetailsName = null;
      target.memberPageOrderVideoAlbumDetailsDate = null;

      payButtonView.setOnClickListener(null);
      target.memberPageOrderVideoAlbumDetailsPayBtn = null;

      goToView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: nulling it after release makes a second unbind throw
      // instead of touching the activity twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
