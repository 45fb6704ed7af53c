/*
 * Binds MessageCenterActivity's three unread-count TextViews and gives its four message-box
 * layouts one shared debounced click handler, which calls target.boxClick with the tapped view.
 * bind must run after the layout is inflated, because findRequiredView throws when an id is
 * missing. It returns an InnerUnbinder that keeps the four clickable views. Calling unbind clears
 * the fields and listeners, and a second call throws.
 */
package com.altatra.ksmaster.ui.main.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageCenterActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted description appears in the exception message if the view is missing, naming the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.message_center_sys_notice_unread_count, "field 'sysNoticeCountText'");
    // castView checks the found view against the field's type, here TextView, and fails with the
    // same description on a mismatch.
    target.sysNoticeCountText = finder.castView(view, R.id.message_center_sys_notice_unread_count, "field 'sysNoticeCountText'");
    view = finder.findRequiredView(source, R.id.message_center_personal_notice_unread_count, "field 'personalNoticeCountText'");
    target.personalNoticeCountText = finder.castView(view, R.id.message_center_personal_notice_unread_count, "field 'personalNoticeCountText'");
    view = finder.findRequiredView(source, R.id.message_center_qa_unread_count, "field 'qaCountText'");
    target.qaCountText = finder.castView(view, R.id.message_center_qa_unread_count, "field 'qaCountText'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one box tap
    // reaches boxClick once.
    DebouncingOnClickListener boxClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.boxClick(clickedView);
      }
    };
    // The four layouts are stored on the unbinder rather than the activity, so releaseViews can
    // detach their listeners later.
    unbinder.sysNoticeView = finder.findRequiredView(source, R.id.message_center_sys_notice_layout, "method 'boxClick'");
    unbinder.sysNoticeView.setOnClickListener(boxClick);
    unbinder.personalNoticeView = finder.findRequiredView(source, R.id.message_center_personal_notice_layout, "method 'boxClick'");
    unbinder.personalNoticeView.setOnClickListener(boxClick);
    unbinder.qaView = finder.findRequiredView(source, R.id.message_center_qa_layout, "method 'boxClick'");
    unbinder.qaView.setOnClickListener(boxClick);
    unbinder.officialView = finder.findRequiredView(source, R.id.message_center_official_layout, "method 'boxClick'");
    unbinder.officialView.setOnClickListener(boxClick);
    return unbinder;
  }

  protected MessageCenterActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageCenterActivity> implements Unbinder {
    private T target;

    View sysNoticeView;

    View personalNoticeView;

    View qaView;

    View officialView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise act on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Nulling target marks the bindings cleared and lets the check above catch a repeat call.
      target = null;
    }

    /**
     * Detaching the listeners drops their hold on target, so the activity is no longer referenced
     * through its views after unbind.
     */
    protected void releaseViews(T target) {
      target.sysNoticeCountText = null;
      target.personalNoticeCountText = null;
      target.qaCountText = null;

      sysNoticeView.setOnClickListener(null);
      personalNoticeView.setOnClickListener(null);
      qaView.setOnClickListener(null);
      officialView.setOnClickListener(null);
    }
  }
}
