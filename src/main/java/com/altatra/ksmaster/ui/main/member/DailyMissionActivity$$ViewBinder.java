/*
 * Wires the four mission buttons of DailyMissionActivity to one click handler and returns an
 * unbinder that later detaches them. bind looks up each required view in source, stores it in the
 * unbinder and gives it a DebouncingOnClickListener that passes the clicked view to btnOnClick,
 * which then tells the buttons apart by id. The unbinder keeps these views only so it can clear
 * their listeners, and unbind works once: after the first call target is null and a second call
 * throws.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class DailyMissionActivity$$ViewBinder<T extends DailyMissionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    DailyMissionUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the bound method in the error that findRequiredView raises when
    // this id is absent from the layout.
    unbinder.signBtn = finder.findRequiredView(source, R.id.member_page_daily_mission_sign_btn, "method 'btnOnClick'");
    unbinder.signBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    unbinder.shareBtn = finder.findRequiredView(source, R.id.member_page_daily_mission_share_btn, "method 'btnOnClick'");
    unbinder.shareBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    unbinder.inviteBtn = finder.findRequiredView(source, R.id.member_page_daily_mission_invite_friends_btn, "method 'btnOnClick'");
    unbinder.inviteBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    unbinder.cashBtn = finder.findRequiredView(source, R.id.member_page_daily_mission_cash_volume_btn, "method 'btnOnClick'");
    unbinder.cashBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder type while reusing bind.
   */
  protected DailyMissionUnbinder<T> createUnbinder(T target) {
    return new DailyMissionUnbinder<>(target);
  }

  protected static class DailyMissionUnbinder<T extends DailyMissionActivity> implements Unbinder {
    private T target;

    View signBtn;

    View shareBtn;

    View inviteBtn;

    View cashBtn;

    protected DailyMissionUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only listeners are cleared, because this binder sets no fields on the activity and so has
     * nothing there to null.
     */
    protected void unbindViews(T target) {
      this.signBtn.setOnClickListener(null);
      this.shareBtn.setOnClickListener(null);
      this.inviteBtn.setOnClickListener(null);
      this.cashBtn.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
