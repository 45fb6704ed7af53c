/*
 * Connects MyQuestionDetailActivity's view fields to the views found in source, sends the bottom
 * button's clicks to bottomViewClick, and returns an unbinder that later empties those fields.
 * Each view is looked up by id with findRequiredView, so an id missing from the layout stops the
 * bind, and the found view is then cast to the field's type. The unbinder is created before any
 * lookup so the bind can hand it the button view, which clearFields uses to detach the listener.
 * Calling unbind a second time fails.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;

public class MyQuestionDetailActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.MyQuestionDetailActivity>
implements ViewBinder<T> {
  /**
   * Each line follows the same two steps: find the view by id in source, then cast it and store it
   * on target. The quoted description names the field so that a missing view or a wrong type
   * reports which binding failed.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before the lookups because the bottom button view is recorded on it
    // partway through binding.
    DetailUnbinder unbinder = createUnbinder(target);
    target.mainQuestionDetailHeadImg = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_head_img, "field 'mainQuestionDetailHeadImg'"), R.id.main_question_detail_head_img, "field 'mainQuestionDetailHeadImg'");
    target.mainQuestionDetailHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_head_title, "field 'mainQuestionDetailHeadTitle'"), R.id.main_question_detail_head_title, "field 'mainQuestionDetailHeadTitle'");
    target.messageReplayImg = finder.castView((View) finder.findRequiredView(source, R.id.message_replay_img, "field 'messageReplayImg'"), R.id.message_replay_img, "field 'messageReplayImg'");
    target.mainQuestionDetailName = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_name, "field 'mainQuestionDetailName'"), R.id.main_question_detail_name, "field 'mainQuestionDetailName'");
    target.mainQuestionDetailLevel = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_level, "field 'mainQuestionDetailLevel'"), R.id.main_question_detail_level, "field 'mainQuestionDetailLevel'");
    target.mainQuestionDetailScore = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_score, "field 'mainQuestionDetailScore'"), R.id.main_question_detail_score, "field 'mainQuestionDetailScore'");
    target.mainQuestionDetailContent = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_content, "field 'mainQuestionDetailContent'"), R.id.main_question_detail_content, "field 'mainQuestionDetailContent'");
    // The bottom button is looked up once as a plain View because it serves both as a field and as
    // a click target, and the description names both uses.
    View view = finder.findRequiredView(source, R.id.main_question_detail_bottom_btn, "field 'mainQuestionDetailBottomBtn' and method 'bottomViewClick'");
    target.mainQuestionDetailBottomBtn = finder.castView(view, R.id.main_question_detail_bottom_btn, "field 'mainQuestionDetailBottomBtn'");
    // The raw view is kept on the unbinder so the click listener can still be detached after
    // target's field has been nulled.
    unbinder.bottomButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // bottomViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bottomViewClick();
      }
    });
    target.mainQuestionDetailPrice = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_price, "field 'mainQuestionDetailPrice'"), R.id.main_question_detail_price, "field 'mainQuestionDetailPrice'");
    target.mainQuestionDetailCategory = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_category, "field 'mainQuestionDetailCategory'"), R.id.main_question_detail_category, "field 'mainQuestionDetailCategory'");
    target.mainQuestionDetailPriceHint = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_price_hint, "field 'mainQuestionDetailPriceHint'"), R.id.main_question_detail_price_hint, "field 'mainQuestionDetailPriceHint'");
    target.mainQuestionDetailImgList = finder.castView((View) finder.findRequiredView(source, R.id.main_question_detail_img_list, "field 'mainQuestionDetailImgList'"), R.id.main_question_detail_img_list, "field 'mainQuestionDetailImgList'");
    target.headLayout = finder.castView((View) finder.findRequiredView(source, R.id.main_question_head_layout, "field 'headLayout'"), R.id.main_question_head_layout, "field 'headLayout'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own DetailUnbinder subclass without
   * changing bind.
   */
  protected DetailUnbinder<T> createUnbinder(T target) {
    return new DetailUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind, and a null target marks the bindings as already
   * cleared.
   */
  protected static class DetailUnbinder<T extends com.altatra.ksmaster.ui.main.member.MyQuestionDetailActivity>
  implements Unbinder {
    private T target;

    View bottomButtonView;

    protected DetailUnbinder(T target) {
      this.target = target;
    }

    /**
     * Every field set in bind is nulled here, and the button's listener is removed through the
     * stored view so the activity is no longer reachable from it.
     */
    protected void clearFields(T target) {
      target.mainQuestionDetailHeadImg = null;
      target.mainQuestionDetailHeadTitle = null;
      target.messageReplayImg = null;
      target.mainQuestionDetailName = null;
      target.mainQuestionDetailLevel = null;
      target.mainQuestionDetailScore = null;
      target.mainQuestionDetailContent = null;
      bottomButtonView.setOnClickListener(null);
      target.mainQuestionDetailBottomBtn = null;
      target.mainQuestionDetailPrice = null;
      target.mainQuestionDetailCategory = null;
      target.mainQuestionDetailPriceHint = null;
      target.mainQuestionDetailImgList = null;
      target.headLayout = null;
    }

    /**
     * The first call clears the fields and nulls target, so any later call throws
     * IllegalStateException rather than clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
