/*
 * Binds and clears the comment list view of MemberCommentFragment for ButterKnife. The constructor
 * finds the RecyclerView by id and assigns it to the fragment, and unbind nulls that field again.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MemberCommentFragment_ViewBinding implements Unbinder {
  private MemberCommentFragment target;

  @UiThread
  public MemberCommentFragment_ViewBinding(MemberCommentFragment target, View source) {
    this.target = target;

    target.commentList = Utils.findRequiredViewAsType(source, R.id.member_details_comment_list, "field 'commentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCommentFragment target = this.target;
    // The first unbind clears target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentList = null;
  }
}
