/*
 * Binds HomeRecommendFragment's list and pull-to-refresh views. The constructor looks up the
 * RecyclerView and the SwipeRefreshLayout by id in the given root view and stores them in the
 * fragment's fields, and unbind sets those fields back to null. Each binding may be unbound only
 * once.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class HomeRecommendFragment_ViewBinding implements Unbinder {
  private HomeRecommendFragment target;

  @UiThread
  public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
    this.target = target;

    target.recommendList = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_list, "field 'recommendList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendFragment target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendList = null;
    target.swipeRefreshLayout = null;
  }
}
