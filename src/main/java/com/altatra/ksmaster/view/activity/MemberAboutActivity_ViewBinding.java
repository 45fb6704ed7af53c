/*
 * Finds focusList by id in the activity's view tree, failing if it is missing or not a
 * RecyclerView, and nulls it again on unbind.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MemberAboutActivity_ViewBinding implements Unbinder {
  private MemberAboutActivity target;

  @UiThread
  public MemberAboutActivity_ViewBinding(MemberAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberAboutActivity_ViewBinding(MemberAboutActivity target, View source) {
    this.target = target;

    // The one-argument constructor passes the decor view as the source, so the search covers the
    // whole window.
    target.focusList = Utils.findRequiredViewAsType(source, R.id.member_page_focus_list, "field 'focusList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusList = null;
  }
}
