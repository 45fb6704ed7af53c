/*
 * Binds the fragment's catalogList field to the RecyclerView with the catalogue list id inside the
 * given root view. Unbind nulls that field and the held fragment, so a second unbind call throws
 * IllegalStateException.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class VideoOutlineCatalogFragment_ViewBinding implements Unbinder {
  private VideoOutlineCatalogFragment target;

  @UiThread
  public VideoOutlineCatalogFragment_ViewBinding(VideoOutlineCatalogFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if no such view exists or it is not a RecyclerView.
    target.catalogList = Utils.findRequiredViewAsType(source, R.id.video_album_catalog_list, "field 'catalogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOutlineCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catalogList = null;
  }
}
