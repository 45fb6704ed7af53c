/*
 * Wires the fragment's video classify list to its view: the constructor looks up the RecyclerView
 * by id inside the given root view and stores it in the fragment, and unbind later clears that
 * field.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class VideoClassifyFragment_ViewBinding implements Unbinder {
  private VideoClassifyFragment target;

  @UiThread
  public VideoClassifyFragment_ViewBinding(VideoClassifyFragment target, View source) {
    this.target = target;

    target.videoClassifyList = Utils.findRequiredViewAsType(source, R.id.video_page_classify_list, "field 'videoClassifyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here makes a later unbind call hit the null check and throw instead of
    // clearing the field twice.
    this.target = null;

    target.videoClassifyList = null;
  }
}
