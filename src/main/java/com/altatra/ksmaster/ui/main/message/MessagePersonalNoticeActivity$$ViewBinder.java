package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessagePersonalNoticeActivity$$ViewBinder<T extends MessagePersonalNoticeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MessagePersonalNoticeActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.message_personal_notice_activity_list, "field 'personalNoticeList'");
    target.personalNoticeList = finder.castView(view, R.id.message_personal_notice_activity_list, "field 'personalNoticeList'");
    view = finder.findRequiredView(source, R.id.message_personal_notice_list_chat_sys_unread_count, "field 'sysUnreadCountText'");
    target.sysUnreadCountText = finder.castView(view, R.id.message_personal_notice_list_chat_sys_unread_count, "field 'sysUnreadCountText'");
    view = finder.findRequiredView(source, R.id.message_personal_notice_list_system_msg_layout, "method 'privateChatClicl'");
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.privateChatClicl();
      }
    });
    return unbinder;
  }

  protected MessagePersonalNoticeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessagePersonalNoticeActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.personalNoticeList = null;
      target.sysUnreadCountText = null;

      clickView.setOnClickListener(null);
    }
  }
}
