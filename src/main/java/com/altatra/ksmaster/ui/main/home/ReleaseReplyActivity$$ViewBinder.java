/*
 * Connects ReleaseReplyActivity to its layout: bind finds the list view and the VIP button by id,
 * stores the list in replyList, attaches a click listener that calls replyVIPClick, and returns an
 * unbinder that later reverses both.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class ReleaseReplyActivity$$ViewBinder<T extends ReleaseReplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReplyUnbinder<T> unbinder = createUnbinder(target);
    target.replyList = finder.castView((View) finder.findRequiredView(source, R.id.home_release_reply_list, "field 'replyList'"), R.id.home_release_reply_list, "field 'replyList'");
    View view;
    view = finder.findRequiredView(source, R.id.home_release_reply_vip_btn, "method 'replyVIPClick'");
    // The button is kept in the unbinder because unbindViews needs it to remove the listener.
    unbinder.replyVipButton = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyVIPClick();
      }
    });
    return unbinder;
  }

  protected ReplyUnbinder<T> createUnbinder(T target) {
    return new ReplyUnbinder<T>(target);
  }

  protected static class ReplyUnbinder<T extends ReleaseReplyActivity> implements Unbinder {
    private T target;

    View replyVipButton;

    protected ReplyUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.replyList = null;
      replyVipButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Because target is nulled after unbindViews, a second unbind fails here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
