/*
 * Binds MallOnlineFragment's list and select views from the inflated layout and routes clicks on
 * the select view to selectViewClick through a debouncing listener. unbind nulls those fields and
 * detaches the listener; it can run once, and a second call throws IllegalStateException.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MallOnlineFragment_ViewBinding implements Unbinder {
  private MallOnlineFragment target;

  /**
   * Kept so that unbind can detach the click listener from it.
   */
  private View selectView;

  @UiThread
  public MallOnlineFragment_ViewBinding(final MallOnlineFragment target, View source) {
    this.target = target;

    View view;
    target.onlineList = Utils.findRequiredViewAsType(source, R.id.mall_sub_pager_list, "field 'onlineList'", RecyclerView.class);
    // One lookup serves both the selectText field and the click binding.
    view = Utils.findRequiredView(source, R.id.mall_sub_pager_select, "field 'selectText' and method 'selectViewClick'");
    target.selectText = Utils.castView(view, R.id.mall_sub_pager_select, "field 'selectText'", TextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOnlineFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineList = null;
    target.selectText = null;

    selectView.setOnClickListener(null);
    selectView = null;
  }
}
