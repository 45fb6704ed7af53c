/*
 * Finds the RecyclerView with id member_page_focus_list in the activity's decor view, or in a
 * given source view, and assigns it to fansList. unbind nulls that field, and a second call throws
 * IllegalStateException.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MemberFansActivity_ViewBinding implements Unbinder {
  private MemberFansActivity target;

  @UiThread
  public MemberFansActivity_ViewBinding(MemberFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberFansActivity_ViewBinding(MemberFansActivity target, View source) {
    this.target = target;

    target.fansList = Utils.findRequiredViewAsType(source, R.id.member_page_focus_list, "field 'fansList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding serves as its own marker of having been
    // unbound.
    this.target = null;

    target.fansList = null;
  }
}
