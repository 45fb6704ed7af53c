/*
 * Binds the question detail screen's views to the activity's fields and attaches its click
 * handlers. It returns an Unbinder that later clears them. bind looks up each view by id in
 * source, casts it to the field's type and assigns it. For the three clickable views it also keeps
 * the raw View in the unbinder so the listener can be removed later. unbind nulls every bound
 * field and detaches the listeners, and it may run only once per bind.
 */
package com.altatra.ksmaster.ui.main.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageQuestionDetailActivity$$ViewBinder<T extends MessageQuestionDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field in that error.
    target.mDetailHeadImg = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_head_img, "field 'mDetailHeadImg'"), R.id.message_question_detail_head_img, "field 'mDetailHeadImg'");
    target.mDetailHeadTitle = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_head_title, "field 'mDetailHeadTitle'"), R.id.message_question_detail_head_title, "field 'mDetailHeadTitle'");
    target.messageReplayImg = finder.castView(finder.findRequiredView(source, R.id.message_replay_img, "field 'messageReplayImg'"), R.id.message_replay_img, "field 'messageReplayImg'");
    target.mDetailName = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_name, "field 'mDetailName'"), R.id.message_question_detail_name, "field 'mDetailName'");
    target.mDetailLevel = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_level, "field 'mDetailLevel'"), R.id.message_question_detail_level, "field 'mDetailLevel'");
    target.mDetailScore = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_score, "field 'mDetailScore'"), R.id.message_question_detail_score, "field 'mDetailScore'");
    target.mDetailContent = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_content, "field 'mDetailContent'"), R.id.message_question_detail_content, "field 'mDetailContent'");
    target.mDetailPrice = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_price, "field 'mDetailPrice'"), R.id.message_question_detail_price, "field 'mDetailPrice'");
    target.mDetailPriceHint = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_price_hint, "field 'mDetailPriceHint'"), R.id.message_question_detail_price_hint, "field 'mDetailPriceHint'");
    target.mDetailCategory = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_category, "field 'mDetailCategory'"), R.id.message_question_detail_category, "field 'mDetailCategory'");
    target.mDetailImgList = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_img_list, "field 'mDetailImgList'"), R.id.message_question_detail_img_list, "field 'mDetailImgList'");
    View view;
    // The description names both the field and the click method, so a missing view reports
    // everything that depended on it.
    view = finder.findRequiredView(source, R.id.message_question_detail_cancel, "field 'cancelBtn' and method 'cancelOrderClick'");
    target.cancelBtn = finder.castView(view, R.id.message_question_detail_cancel, "field 'cancelBtn'");
    // The raw View is kept so unbindViews can clear its listener even after the field is nulled.
    unbinder.cancelView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps sends at most one
    // cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrderClick();
      }
    });
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.message_question_detail_bottom_layout, "field 'bottomLayout'"), R.id.message_question_detail_bottom_layout, "field 'bottomLayout'");
    // The comment button has no field; only its click method is bound, so the unbinder holds the
    // only reference to it.
    view = finder.findRequiredView(source, R.id.message_question_detail_bottom_comment_btn, "method 'ViewClick'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bottom buttons route to the same ViewClick, which tells them apart by the view's
        // id.
        target.ViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_question_detail_bottom_send_heart_btn, "method 'ViewClick'");
    unbinder.heartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass can return its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends MessageQuestionDetailActivity> implements Unbinder {
    /**
     * Non-null between bind and unbind; unbind uses it to detect a second call.
     */
    private T target;

    /**
     * Held only so its click listener can be detached on unbind.
     */
    View commentView;

    View heartView;

    View cancelView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Detaching the listeners matters because each anonymous listener captures target and would
     * keep the activity reachable from its views.
     */
    protected void unbindViews(T target) {
      target.mDetailHeadImg = null;
      target.mDetailHeadTitle = null;
      target.messageReplayImg = null;
      target.mDetailName = null;
      target.mDetailLevel = null;
      target.mDetailScore = null;
      target.mDetailContent = null;
      target.mDetailPrice = null;
      target.mDetailPriceHint = null;
      target.mDetailCategory = null;
      target.mDetailImgList = null;
      cancelView.setOnClickListener(null);
      target.cancelBtn = null;
      target.bottomLayout = null;
      commentView.setOnClickListener(null);
      heartView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind fails fast instead of silently nulling fields on a stale target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Clearing target both drops the reference to the activity and arms the guard above.
      target = null;
    }
  }
}
