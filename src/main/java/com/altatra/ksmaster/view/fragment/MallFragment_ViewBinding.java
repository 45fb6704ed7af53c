/*
 * Binds MallFragment's TabLayout and ViewPager from the root view into its fields, failing if
 * either id is absent from the layout. unbind sets both fields back to null once and throws if the
 * bindings were already cleared.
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

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;
    target.mallTabLayout = Utils.findRequiredViewAsType(source, R.id.mall_page_tablayout, "field 'mallTabLayout'", TabLayout.class);
    target.mallViewPager = Utils.findRequiredViewAsType(source, R.id.mall_page_viewpager, "field 'mallViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is caught by the null check
    // above.
    this.target = null;

    target.mallTabLayout = null;
    target.mallViewPager = null;
  }
}
