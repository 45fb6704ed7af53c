/*
 * Connects the sub-classify screen's list and image views to the activity's fields. The
 * constructor looks each one up by id in a root view and casts it to the field's type, and unbind
 * sets the fields back to null. Binding must happen before unbind, and unbind may run only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class OnlineSubClassifyActivity_ViewBinding implements Unbinder {
  private OnlineSubClassifyActivity target;

  @UiThread
  public OnlineSubClassifyActivity_ViewBinding(OnlineSubClassifyActivity target) {
    // With no root given, the whole window is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineSubClassifyActivity_ViewBinding(OnlineSubClassifyActivity target, View source) {
    this.target = target;

    target.onlineSubClassifyList = Utils.findRequiredViewAsType(source, R.id.video_sub_classify_list, "field 'onlineSubClassifyList'", RecyclerView.class);
    target.learningImg = Utils.findRequiredViewAsType(source, R.id.video_sub_classify_learning_img, "field 'learningImg'", CustomImgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineSubClassifyActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineSubClassifyList = null;
    target.learningImg = null;
  }
}
