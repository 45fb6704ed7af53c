/*
 * Binds the RecyclerView with id member_page_my_download_list into DownloadActivity.downloadList,
 * throwing if the view is missing or has another type. unbind() nulls the field, and a second call
 * fails because target is already cleared.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    // The field must be set before DownloadActivity's permission callback calls setupRecyclerView,
    // which uses it.
    target.downloadList = Utils.findRequiredViewAsType(source, R.id.member_page_my_download_list, "field 'downloadList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later use of downloadList in the activity would see null.
    target.downloadList = null;
  }
}
