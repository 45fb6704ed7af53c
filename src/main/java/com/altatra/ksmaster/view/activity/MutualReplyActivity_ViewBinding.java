/*
 * Binds MutualReplyActivity's three views by id and routes submit-button clicks to submitClick
 * through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind reverses this: it
 * nulls the fields, removes the click listener, and throws IllegalStateException if called a
 * second time.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MutualReplyActivity_ViewBinding implements Unbinder {
  private MutualReplyActivity target;

  private View submitView;

  @UiThread
  public MutualReplyActivity_ViewBinding(MutualReplyActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutualReplyActivity_ViewBinding(final MutualReplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the layout lacks that id or holds
    // a different view type.
    target.mutualReplayContent = Utils.findRequiredViewAsType(source, R.id.mutual_replay_content, "field 'mutualReplayContent'", EditText.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.mutual_replay_content_img_updata_list, "field 'imgList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mutual_replay_submit, "field 'mutualReplaySubmit' and method 'submitClick'");
    target.mutualReplaySubmit = Utils.castView(view, R.id.mutual_replay_submit, "field 'mutualReplaySubmit'", Button.class);
    // The submit view is kept so that unbind can remove its listener.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MutualReplyActivity target = this.target;
    // target doubles as the "still bound" flag; it is cleared first, so a repeated call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mutualReplayContent = null;
    target.imgList = null;
    target.mutualReplaySubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
