/*
 * Binds MallVIPFragment's list view from the inflated layout. unbind nulls the list view and can
 * run only once; a second call throws IllegalStateException.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MallVIPFragment_ViewBinding implements Unbinder {
  private MallVIPFragment target;

  @UiThread
  public MallVIPFragment_ViewBinding(MallVIPFragment target, View source) {
    this.target = target;

    target.vipList = Utils.findRequiredViewAsType(source, R.id.mall_sub_pager_list, "field 'vipList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallVIPFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipList = null;
  }
}
