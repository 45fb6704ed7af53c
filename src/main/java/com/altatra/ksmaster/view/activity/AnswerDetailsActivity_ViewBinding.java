/*
 * Fills AnswerDetailsActivity's comment list, collection and like text views, like icon and likes
 * layout from the given view tree. Clicks on the likes layout and on the comment input both go to
 * viewClick with the clicked view, so viewClick has to tell the two apart by view. Each required
 * lookup throws if its id is missing or its view has the wrong type. unbind undoes all of this and
 * throws if called twice.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class AnswerDetailsActivity_ViewBinding implements Unbinder {
  private AnswerDetailsActivity target;

  private View likesLayoutView;

  private View inputCommentView;

  @UiThread
  public AnswerDetailsActivity_ViewBinding(AnswerDetailsActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailsActivity_ViewBinding(final AnswerDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.answerDetailsList = Utils.findRequiredViewAsType(source, R.id.answer_details_comment_list, "field 'answerDetailsList'", RecyclerView.class);
    target.answerDetailsCollection = Utils.findRequiredViewAsType(source, R.id.answer_details_collection, "field 'answerDetailsCollection'", TextView.class);
    target.answerDetailsLike = Utils.findRequiredViewAsType(source, R.id.answer_details_like, "field 'answerDetailsLike'", TextView.class);
    target.answerDetailsLikeIcon = Utils.findRequiredViewAsType(source, R.id.answer_details_like_icon, "field 'answerDetailsLikeIcon'", ImageView.class);
    // One lookup serves both the field and the click handler. The view is cast to LinearLayout for
    // the field and kept in likesLayoutView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.answer_details_likes_layout, "field 'answerDetailsLikesLayout' and method 'viewClick'");
    target.answerDetailsLikesLayout = Utils.castView(view, R.id.answer_details_likes_layout, "field 'answerDetailsLikesLayout'", LinearLayout.class);
    likesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The comment input is not stored on the activity. Only this binding keeps it, so its listener
    // can be cleared later.
    view = Utils.findRequiredView(source, R.id.answer_details_input_comment_content, "method 'viewClick'");
    inputCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeat call fails the check above.
    this.target = null;

    target.answerDetailsList = null;
    target.answerDetailsCollection = null;
    target.answerDetailsLike = null;
    target.answerDetailsLikeIcon = null;
    target.answerDetailsLikesLayout = null;

    // Listeners are removed as well as references, so clicks after unbind no longer reach the
    // activity.
    likesLayoutView.setOnClickListener(null);
    likesLayoutView = null;
    inputCommentView.setOnClickListener(null);
    inputCommentView = null;
  }
}
