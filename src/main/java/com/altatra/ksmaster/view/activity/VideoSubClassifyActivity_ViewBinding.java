/*
 * Binds VideoSubClassifyActivity's list and learning-image fields to views by id, without click
 * listeners. unbind clears both fields, and a repeated call throws.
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

public class VideoSubClassifyActivity_ViewBinding implements Unbinder {
  private VideoSubClassifyActivity target;

  @UiThread
  public VideoSubClassifyActivity_ViewBinding(VideoSubClassifyActivity target) {
    // Searches the window's decor view, so the activity's content must already be set; onCreate
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSubClassifyActivity_ViewBinding(VideoSubClassifyActivity target, View source) {
    this.target = target;

    target.videoSubClassifyList = Utils.findRequiredViewAsType(source, R.id.video_sub_classify_list, "field 'videoSubClassifyList'", RecyclerView.class);
    target.learningImg = Utils.findRequiredViewAsType(source, R.id.video_sub_classify_learning_img, "field 'learningImg'", CustomImgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSubClassifyActivity target = this.target;
    // A second unbind throws, so onDestroy should be the only caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoSubClassifyList = null;
    target.learningImg = null;
  }
}
