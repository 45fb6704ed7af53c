/*
 * Connects the four DailyMissionActivity buttons to its btnOnClick method. The constructor looks
 * each button up by id, keeps a reference to it and sets a debouncing listener on it. unbind()
 * later clears those listeners and references. The one-argument constructor searches the
 * activity's decor view.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class DailyMissionActivity_ViewBinding implements Unbinder {
  private DailyMissionActivity target;

  private View signButton;

  private View shareButton;

  private View inviteFriendsButton;

  private View cashVolumeButton;

  @UiThread
  public DailyMissionActivity_ViewBinding(DailyMissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyMissionActivity_ViewBinding(final DailyMissionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so all four buttons must exist in
    // member_page_daily_mission_activity.
    view = Utils.findRequiredView(source, R.id.member_page_daily_mission_sign_btn, "method 'btnOnClick'");
    signButton = view;
    // Each listener passes the clicked view on, and btnOnClick chooses its action by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_daily_mission_share_btn, "method 'btnOnClick'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_daily_mission_invite_friends_btn, "method 'btnOnClick'");
    inviteFriendsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_daily_mission_cash_volume_btn, "method 'btnOnClick'");
    cashVolumeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyMissionActivity target = this.target;
    // The null target marks a binding that has already been cleared; calling unbind again fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are kept as fields only so their listeners, which capture target, can be removed
    // here.
    signButton.setOnClickListener(null);
    signButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    inviteFriendsButton.setOnClickListener(null);
    inviteFriendsButton = null;
    cashVolumeButton.setOnClickListener(null);
    cashVolumeButton = null;
  }
}
