/*
 * Binds MallBookFragment's RecyclerView from the root view into booksList and clears it on unbind.
 * Unbind may run only once; a second call throws because target is already null.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MallBookFragment_ViewBinding implements Unbinder {
  private MallBookFragment target;

  @UiThread
  public MallBookFragment_ViewBinding(MallBookFragment target, View source) {
    this.target = target;

    target.booksList = Utils.findRequiredViewAsType(source, R.id.mall_sub_pager_list, "field 'booksList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind call fail at the check above.
    this.target = null;

    target.booksList = null;
  }
}
