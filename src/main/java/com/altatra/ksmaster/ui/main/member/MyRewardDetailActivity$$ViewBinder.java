/*
 * Binds the ten views of the question detail screen to MyRewardDetailActivity fields. bind looks
 * up each id in source, casts it to the field's type and assigns it, then returns an unbinder.
 * Calling unbind once sets every one of those fields back to null and drops the target reference.
 * The activity checks for that null state after teardown so that late updates are skipped.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;

public class MyRewardDetailActivity$$ViewBinder<T extends MyRewardDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups; if a required view is missing, the lookup throws and no unbinder
    // is returned.
    MyRewardDetailUnbinder<T> unbinder = createUnbinder(target);
    target.mainQuestionDetailHeadImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_head_img, "field 'mainQuestionDetailHeadImg'"), R.id.main_question_detail_head_img, "field 'mainQuestionDetailHeadImg'");
    target.mainQuestionDetailHeadTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_head_title, "field 'mainQuestionDetailHeadTitle'"), R.id.main_question_detail_head_title, "field 'mainQuestionDetailHeadTitle'");
    // This field is typed as a Fresco SimpleDraweeView, so the layout must use that view class at
    // this id or the cast fails.
    target.messageReplayImg = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.message_replay_img, "field 'messageReplayImg'"), R.id.message_replay_img, "field 'messageReplayImg'");
    target.mainQuestionDetailName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_name, "field 'mainQuestionDetailName'"), R.id.main_question_detail_name, "field 'mainQuestionDetailName'");
    target.mainQuestionDetailLevel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_level, "field 'mainQuestionDetailLevel'"), R.id.main_question_detail_level, "field 'mainQuestionDetailLevel'");
    target.mainQuestionDetailScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_score, "field 'mainQuestionDetailScore'"), R.id.main_question_detail_score, "field 'mainQuestionDetailScore'");
    target.mainQuestionDetailContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_content, "field 'mainQuestionDetailContent'"), R.id.main_question_detail_content, "field 'mainQuestionDetailContent'");
    // The bottom button is only stored in its field; this binder attaches no click listener to it.
    target.mainQuestionDetailBottomBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_bottom_btn, "field 'mainQuestionDetailBottomBtn'"), R.id.main_question_detail_bottom_btn, "field 'mainQuestionDetailBottomBtn'");
    target.mainQuestionDetailPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_price, "field 'mainQuestionDetailPrice'"), R.id.main_question_detail_price, "field 'mainQuestionDetailPrice'");
    target.mainQuestionDetailCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_category, "field 'mainQuestionDetailCategory'"), R.id.main_question_detail_category, "field 'mainQuestionDetailCategory'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return a subclass of this unbinder.
   */
  protected MyRewardDetailUnbinder<T> createUnbinder(T target) {
    return new MyRewardDetailUnbinder<>(target);
  }

  protected static class MyRewardDetailUnbinder<T extends MyRewardDetailActivity> implements Unbinder {
    private T target;

    protected MyRewardDetailUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the fields that bind set; a field added to bind must also be added here, or it
     * keeps its view after unbind.
     */
    protected void unbindViews(T target) {
      target.mainQuestionDetailHeadImg = null;
      target.mainQuestionDetailHeadTitle = null;
      target.messageReplayImg = null;
      target.mainQuestionDetailName = null;
      target.mainQuestionDetailLevel = null;
      target.mainQuestionDetailScore = null;
      target.mainQuestionDetailContent = null;
      target.mainQuestionDetailBottomBtn = null;
      target.mainQuestionDetailPrice = null;
      target.mainQuestionDetailCategory = null;
    }

    @Override
    public final void unbind() {
      // The first call clears target, so a second call throws IllegalStateException instead of
      // unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the activity be collected even if the unbinder object is still
      // held somewhere.
      target = null;
    }
  }
}
