/*
 * Binds the album screen's tab layout, pager, price text and bottom bar into the activity's
 * fields. Clicks on the buy button go to payCommint through a debouncing listener, so repeat
 * clicks delivered before the first is handled are dropped rather than posting a second order
 * request. unbind clears the fields and the listener, and throws if called twice.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * Held only so unbind can remove the listener; the buy button has no field in the activity.
   */
  private View viewVideoListBottomBuy;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Uses the window's decor view as root, so each id is searched for across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    target.albumTabLayout = Utils.findRequiredViewAsType(source, R.id.video_album_tablayout, "field 'albumTabLayout'", TabLayout.class);
    target.albumViewPager = Utils.findRequiredViewAsType(source, R.id.video_album_page_viewpager, "field 'albumViewPager'", ViewPager.class);
    target.albumPrice = Utils.findRequiredViewAsType(source, R.id.video_list_bottom_price_total, "field 'albumPrice'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.video_list_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_list_bottom_buy, "method 'payCommint'");
    viewVideoListBottomBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payCommint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later call fail at the check above.
    this.target = null;

    target.albumTabLayout = null;
    target.albumViewPager = null;
    target.albumPrice = null;
    target.bottomLayout = null;

    viewVideoListBottomBuy.setOnClickListener(null);
    viewVideoListBottomBuy = null;
  }
}
