/*
 * Looks up the tab strip and the view pager by id inside the given root view and stores them in
 * the fragment's two fields; unbind nulls both and releases the fragment.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.videoPageTab = Utils.findRequiredViewAsType(source, R.id.video_page_tablayout, "field 'videoPageTab'", TabLayout.class);
    target.videoPageVP = Utils.findRequiredViewAsType(source, R.id.video_page_viewpager, "field 'videoPageVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind call throws at the null check instead of
    // running twice.
    this.target = null;

    target.videoPageTab = null;
    target.videoPageVP = null;
  }
}
