/*
 * Binds and clears the list view of MemberCollectionVideoFragment for ButterKnife. The constructor
 * finds the RecyclerView by id in the inflated layout and stores it in the fragment's field, and
 * unbind sets that field back to null.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MemberCollectionVideoFragment_ViewBinding implements Unbinder {
  private MemberCollectionVideoFragment target;

  @UiThread
  public MemberCollectionVideoFragment_ViewBinding(MemberCollectionVideoFragment target,
      View source) {
    this.target = target;

    target.collectionVideoList = Utils.findRequiredViewAsType(source, R.id.member_collection_video_fragment_list, "field 'collectionVideoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCollectionVideoFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionVideoList = null;
  }
}
