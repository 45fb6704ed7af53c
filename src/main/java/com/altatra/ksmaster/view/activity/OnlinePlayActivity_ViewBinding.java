/*
 * Connects OnlinePlayActivity's annotated fields to the views in its layout and routes taps on the
 * sign-up button to viewOnClick. The constructor looks each field up by id under the source view
 * and fails with the field's name if a view is missing or of another type. unbind reverses every
 * step, and the activity relies on the nulled fields to tell that it has been destroyed.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.player.MyJZVideoPlayerStandard;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class OnlinePlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private OnlinePlayActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View signUpView;

  @UiThread
  public OnlinePlayActivity_ViewBinding(OnlinePlayActivity target) {
    // The window's decor view is used as the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlinePlayActivity_ViewBinding(final OnlinePlayActivity target, View source) {
    this.target = target;

    View view;
    target.onlinePlayTabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'onlinePlayTabLayout'", TabLayout.class);
    target.onlinePlayViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'onlinePlayViewPager'", ViewPager.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.online_play_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.danmuLayout = Utils.findRequiredViewAsType(source, R.id.video_player_activity_danmu_layout, "field 'danmuLayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.enrollCount = Utils.findRequiredViewAsType(source, R.id.online_play_bottom_enroll_count, "field 'enrollCount'", TextView.class);
    target.danMuContent = Utils.findRequiredViewAsType(source, R.id.video_player_activity_danmu_content, "field 'danMuContent'", EditText.class);
    target.backgroudImg = Utils.findRequiredViewAsType(source, R.id.onlines_video_palyer_backgroud_img, "field 'backgroudImg'", CustomImgeView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.super_vod_player_view, "field 'videoPlayer'", MyJZVideoPlayerStandard.class);
    // The "method 'viewOnClick'" text names the target method in the error message if the button
    // is missing.
    view = Utils.findRequiredView(source, R.id.online_play_bottom_sign_up, "method 'viewOnClick'");
    signUpView = view;
    // The debouncing listener keeps a quick repeated tap from reaching viewOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePlayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling onlinePlayViewPager is what lets DetailsHandler drop replies that arrive after the
    // activity is destroyed.
    target.onlinePlayTabLayout = null;
    target.onlinePlayViewPager = null;
    target.bottomLayout = null;
    target.danmuLayout = null;
    target.appBarLayout = null;
    target.enrollCount = null;
    target.danMuContent = null;
    target.backgroudImg = null;
    target.videoPlayer = null;

    // Detaching the listener stops the button from keeping a reference to the destroyed activity.
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
