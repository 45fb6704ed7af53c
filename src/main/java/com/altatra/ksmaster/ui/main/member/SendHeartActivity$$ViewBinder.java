/*
 * Binds the send-heart screen's list, price text and date text from the layout into fields of the
 * target activity. It also routes taps on the date-choosing image to the activity's timeChoose
 * method. The returned unbinder keeps the clickable view so it can clear all three fields and that
 * listener later. Each unbinder can be unbound only once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class SendHeartActivity$$ViewBinder<T extends SendHeartActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it can keep the clickable view, whose listener must be
    // removed when unbinding.
    SendHeartActivity$$ViewBinder.SendHeartUnbinder<T> unbinder = createUnbinder(target);
    // If the id is missing from the layout, the quoted description names the field in the error
    // that is raised.
    target.sendHeartList = finder.castView((View) finder.findRequiredView(source, R.id.member_page_send_heart_list, "field 'sendHeartList'"), R.id.member_page_send_heart_list, "field 'sendHeartList'");
    target.priceText = finder.castView((View) finder.findRequiredView(source, R.id.member_page_send_heart_price, "field 'priceText'"), R.id.member_page_send_heart_price, "field 'priceText'");
    target.dateTxt = finder.castView((View) finder.findRequiredView(source, R.id.member_page_send_heart_date_txt, "field 'dateTxt'"), R.id.member_page_send_heart_date_txt, "field 'dateTxt'");
    unbinder.timeChooseView = (View) finder.findRequiredView(source, R.id.member_page_send_heart_choose_date_imgview, "method 'timeChoose'");
    // The debouncing listener suppresses rapid repeated taps, so only one date dialog opens per
    // burst.
    unbinder.timeChooseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timeChoose();
      }
    });
    return unbinder;
  }

  protected SendHeartActivity$$ViewBinder.SendHeartUnbinder<T> createUnbinder(T target) {
    return new SendHeartActivity$$ViewBinder.SendHeartUnbinder<T>(target);
  }

  protected static class SendHeartUnbinder<T extends SendHeartActivity> implements Unbinder {
    private T target;

    View timeChooseView;

    protected SendHeartUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target is set to null at the end of unbind, so a second call fails here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.sendHeartList = null;
      target.priceText = null;
      target.dateTxt = null;
      // Removing the listener drops the anonymous listener's reference to the target activity.
      timeChooseView.setOnClickListener(null);
    }
  }
}
