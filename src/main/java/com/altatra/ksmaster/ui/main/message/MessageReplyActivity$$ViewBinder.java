/*
 * Binds MessageReplyActivity's views and button clicks to its fields, and returns an unbinder that
 * undoes the binding. bind looks up each required view id in source through the Finder, casts it
 * to the field's type and assigns it to the target. The orders and help buttons are also recorded
 * on the unbinder and get a debouncing click listener that calls replayBtnClick. unbind is meant
 * to run once, after bind; a second call throws IllegalStateException because the unbinder has
 * already dropped its target.
 */
package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class MessageReplyActivity$$ViewBinder<T extends MessageReplyActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails if the id is absent from source. The description string names the
   * field, or the field and method, so the error says which binding broke.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the two button views can be stored on it as
    // they are found.
    ReplyUnbinder<T> unbinder = createUnbinder(target);
    target.messageReplayHeadImg = finder.castView(finder.findRequiredView(source, R.id.message_replay_head_img, "field 'messageReplayHeadImg'"), R.id.message_replay_head_img, "field 'messageReplayHeadImg'");
    target.messageReplayHeadTitle = finder.castView(finder.findRequiredView(source, R.id.message_replay_head_title, "field 'messageReplayHeadTitle'"), R.id.message_replay_head_title, "field 'messageReplayHeadTitle'");
    target.messageReplayImg = finder.castView(finder.findRequiredView(source, R.id.message_replay_img, "field 'messageReplayImg'"), R.id.message_replay_img, "field 'messageReplayImg'");
    target.messageSendOrderName = finder.castView(finder.findRequiredView(source, R.id.message_send_order_name, "field 'messageSendOrderName'"), R.id.message_send_order_name, "field 'messageSendOrderName'");
    target.messageSendOrderLevel = finder.castView(finder.findRequiredView(source, R.id.message_send_order_level, "field 'messageSendOrderLevel'"), R.id.message_send_order_level, "field 'messageSendOrderLevel'");
    target.messageSendOrderScore = finder.castView(finder.findRequiredView(source, R.id.message_send_order_score, "field 'messageSendOrderScore'"), R.id.message_send_order_score, "field 'messageSendOrderScore'");
    target.messageReplayContentQuestion = finder.castView(finder.findRequiredView(source, R.id.message_replay_content_question, "field 'messageReplayContentQuestion'"), R.id.message_replay_content_question, "field 'messageReplayContentQuestion'");
    target.messageReplayQuestionPrice = finder.castView(finder.findRequiredView(source, R.id.message_replay_question_price, "field 'messageReplayQuestionPrice'"), R.id.message_replay_question_price, "field 'messageReplayQuestionPrice'");
    target.messageReplayQuestionPriceHint = finder.castView(finder.findRequiredView(source, R.id.message_replay_question_price_hinit, "field 'messageReplayQuestionPriceHint'"), R.id.message_replay_question_price_hinit, "field 'messageReplayQuestionPriceHint'");
    target.messageReplayQuestionCategory = finder.castView(finder.findRequiredView(source, R.id.message_replay_question_category, "field 'messageReplayQuestionCategory'"), R.id.message_replay_question_category, "field 'messageReplayQuestionCategory'");
    View view;
    // This view fills a field and also receives a click handler, so the lookup is kept in a local
    // and used for the cast, the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.message_replay_orders_btn, "field 'messageReplayOrdersBtn' and method 'replayBtnClick'");
    target.messageReplayOrdersBtn = finder.castView(view, R.id.message_replay_orders_btn, "field 'messageReplayOrdersBtn'");
    // The view is kept on the unbinder as well as on the target. releaseViews can then still
    // remove its listener after the target's fields are cleared.
    unbinder.ordersBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
            // Both buttons route to the same target method, which tells them apart by view id.
            target.replayBtnClick(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.message_replay_help_btn, "field 'messageReplayHelpBtn' and method 'replayBtnClick'");
    target.messageReplayHelpBtn = finder.castView(view, R.id.message_replay_help_btn, "field 'messageReplayHelpBtn'");
    unbinder.helpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
            target.replayBtnClick(p0);
        }
    });
    target.imgList = finder.castView(finder.findRequiredView(source, R.id.message_replay_img_list, "field 'imgList'"), R.id.message_replay_img_list, "field 'imgList'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can return its own ReplyUnbinder subclass
   * without changing bind.
   */
  protected ReplyUnbinder<T> createUnbinder(T target) {
    return new ReplyUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind, plus the button views whose listeners must be detached.
   */
  protected static class ReplyUnbinder<T extends MessageReplyActivity> implements Unbinder {
    private T target;

    View ordersBtnView;

    View helpBtnView;

    protected ReplyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null after the first unbind, so a repeated call fails here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls every view field bound in bind so the activity drops its view references, and clears
     * the two click listeners through the views stored on the unbinder.
     */
    protected void releaseViews(T target) {
      target.messageReplayHeadImg = null;
      target.messageReplayHeadTitle = null;
      target.messageReplayImg = null;
      target.messageSendOrderName = null;
      target.messageSendOrderLevel = null;
      target.messageSendOrderScore = null;
      target.messageReplayContentQuestion = null;
      target.messageReplayQuestionPrice = null;
      target.messageReplayQuestionPriceHint = null;
      target.messageReplayQuestionCategory = null;
      ordersBtnView.setOnClickListener(null);
      target.messageReplayOrdersBtn = null;
      helpBtnView.setOnClickListener(null);
      target.messageReplayHelpBtn = null;
      target.imgList = null;
    }
  }
}
