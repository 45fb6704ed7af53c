/*
 * Binds the ten annotated view fields of MyProjectDetailActivity to views found by resource id in
 * a source, and returns an unbinder that sets them back to null. bind creates the unbinder first,
 * then for each field looks up the required view, casts it to the field's declared type and
 * assigns it straight to the target's protected field. The unbinder keeps the target until unbind
 * runs. unbind may be called only once, because the target reference is dropped after the fields
 * are cleared.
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

public class MyProjectDetailActivity$$ViewBinder<T extends MyProjectDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, but it is returned only if every required view is
    // found; a missing id stops bind before the return.
    ProjectDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is used only in the error raised when the view is absent or has the
    // wrong type, so it names the field that failed.
    view = finder.findRequiredView(source, R.id.main_question_detail_head_img, "field 'mainQuestionDetailHeadImg'");
    // castView converts to the type of the field being assigned, here ImageView, and
    // SimpleDraweeView for messageReplayImg below.
    target.mainQuestionDetailHeadImg = finder.castView(view, R.id.main_question_detail_head_img, "field 'mainQuestionDetailHeadImg'");
    view = finder.findRequiredView(source, R.id.main_question_detail_head_title, "field 'mainQuestionDetailHeadTitle'");
    target.mainQuestionDetailHeadTitle = finder.castView(view, R.id.main_question_detail_head_title, "field 'mainQuestionDetailHeadTitle'");
    view = finder.findRequiredView(source, R.id.message_replay_img, "field 'messageReplayImg'");
    target.messageReplayImg = finder.castView(view, R.id.message_replay_img, "field 'messageReplayImg'");
    view = finder.findRequiredView(source, R.id.main_question_detail_name, "field 'mainQuestionDetailName'");
    target.mainQuestionDetailName = finder.castView(view, R.id.main_question_detail_name, "field 'mainQuestionDetailName'");
    view = finder.findRequiredView(source, R.id.main_question_detail_level, "field 'mainQuestionDetailLevel'");
    target.mainQuestionDetailLevel = finder.castView(view, R.id.main_question_detail_level, "field 'mainQuestionDetailLevel'");
    view = finder.findRequiredView(source, R.id.main_question_detail_score, "field 'mainQuestionDetailScore'");
    target.mainQuestionDetailScore = finder.castView(view, R.id.main_question_detail_score, "field 'mainQuestionDetailScore'");
    view = finder.findRequiredView(source, R.id.main_question_detail_content, "field 'mainQuestionDetailContent'");
    target.mainQuestionDetailContent = finder.castView(view, R.id.main_question_detail_content, "field 'mainQuestionDetailContent'");
    view = finder.findRequiredView(source, R.id.main_question_detail_bottom_btn, "field 'mainQuestionDetailBottomBtn'");
    target.mainQuestionDetailBottomBtn = finder.castView(view, R.id.main_question_detail_bottom_btn, "field 'mainQuestionDetailBottomBtn'");
    view = finder.findRequiredView(source, R.id.main_question_detail_price, "field 'mainQuestionDetailPrice'");
    target.mainQuestionDetailPrice = finder.castView(view, R.id.main_question_detail_price, "field 'mainQuestionDetailPrice'");
    view = finder.findRequiredView(source, R.id.main_question_detail_category, "field 'mainQuestionDetailCategory'");
    target.mainQuestionDetailCategory = finder.castView(view, R.id.main_question_detail_category, "field 'mainQuestionDetailCategory'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass can return an unbinder whose clearBindings
   * resets further fields.
   */
  protected ProjectDetailUnbinder<T> createUnbinder(T target) {
    return new ProjectDetailUnbinder<T>(target);
  }

  protected static class ProjectDetailUnbinder<T extends MyProjectDetailActivity> implements Unbinder {
    private T target;

    protected ProjectDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching an activity that
      // is already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // The target is dropped only after its fields are reset, so the unbinder no longer keeps the
      // activity reachable.
      target = null;
    }

    /**
     * This resets the same ten fields that bind assigned. MyProjectDetailActivity.DetailHandler
     * treats a null mainQuestionDetailPrice as the sign that this has run.
     */
    protected void clearBindings(T target) {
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
  }
}
