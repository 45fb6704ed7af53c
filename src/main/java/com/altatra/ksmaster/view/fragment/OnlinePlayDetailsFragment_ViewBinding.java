/*
 * Finds each annotated view of OnlinePlayDetailsFragment in the inflated layout by id, stores it
 * into the fragment's field, and wires the suggest-open, buy and follow views to the fragment's
 * click methods. unbind clears all of these again. The fragment relies on that clearing: its reply
 * handlers test detailsPrice and onlinePlayDetailsFollowBtn for null to tell whether the view
 * still exists.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class OnlinePlayDetailsFragment_ViewBinding implements Unbinder
{
  /**
   * Non-null between construction and unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private OnlinePlayDetailsFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View suggestOpenView;
  private View buyBtnView;
  private View followBtnView;

  @UiThread
  public OnlinePlayDetailsFragment_ViewBinding(final OnlinePlayDetailsFragment target, View source)
  {
    this.target = target;

    View view;
    // The required-view lookups fail at bind time if the layout lacks the id or the view has
    // another type, so a layout change surfaces when the view is created.
    target.videoPlaySuggestHint = Utils.findRequiredViewAsType(source, R.id.video_play_suggest_hint, "field 'videoPlaySuggestHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_play_suggest_open, "field 'videoPlaySuggestOpen' and method 'openOnClick'");
    target.videoPlaySuggestOpen = Utils.castView(view, R.id.video_play_suggest_open, "field 'videoPlaySuggestOpen'", TextView.class);
    suggestOpenView = view;
    // The debouncing listener drops extra taps that arrive in the same main-loop pass, so a fast
    // double tap toggles the intro once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {

        target.openOnClick();
      }
    });
    target.suggestContent = Utils.findRequiredViewAsType(source, R.id.video_play_suggest_content, "field 'suggestContent'", WebView.class);
    target.detailsPrice = Utils.findRequiredViewAsType(source, R.id.online_play_details_price, "field 'detailsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.online_play_buy_btn, "field 'onlinePlayBuyBtn' and method 'payCommint'");
    target.onlinePlayBuyBtn = Utils.castView(view, R.id.online_play_buy_btn, "field 'onlinePlayBuyBtn'", TextView.class);
    buyBtnView = view;
    // Buy and follow both call payCommint with the tapped view, and payCommint switches on its id
    // to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {

        target.payCommint(v);
      }
    });
    target.onlinePlayDetailsTeacherIcon = Utils.findRequiredViewAsType(source, R.id.online_play_details_teacher_icon, "field 'onlinePlayDetailsTeacherIcon'", CustomImgeView.class);
    target.onlinePlayDetailsTeacher = Utils.findRequiredViewAsType(source, R.id.online_play_details_teacher, "field 'onlinePlayDetailsTeacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.online_play_details_follow_btn, "field 'onlinePlayDetailsFollowBtn' and method 'payCommint'");
    target.onlinePlayDetailsFollowBtn = Utils.castView(view, R.id.online_play_details_follow_btn, "field 'onlinePlayDetailsFollowBtn'", TextView.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {

        target.payCommint(v);
      }
    });
    target.onlinePlayDetailsStartTime = Utils.findRequiredViewAsType(source, R.id.online_play_details_start_time, "field 'onlinePlayDetailsStartTime'", TextView.class);
    target.onlinePlayDetailsLong = Utils.findRequiredViewAsType(source, R.id.online_play_details_long, "field 'onlinePlayDetailsLong'", TextView.class);
    target.onlinePlayDetailsGrade = Utils.findRequiredViewAsType(source, R.id.online_play_details_grade, "field 'onlinePlayDetailsGrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    OnlinePlayDetailsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's handlers check, so a reply that arrives after
    // this point leaves the views untouched.
    target.videoPlaySuggestHint = null;
    target.videoPlaySuggestOpen = null;
    target.suggestContent = null;
    target.detailsPrice = null;
    target.onlinePlayBuyBtn = null;
    target.onlinePlayDetailsTeacherIcon = null;
    target.onlinePlayDetailsTeacher = null;
    target.onlinePlayDetailsFollowBtn = null;
    target.onlinePlayDetailsStartTime = null;
    target.onlinePlayDetailsLong = null;
    target.onlinePlayDetailsGrade = null;

    // Removing the listeners stops taps on a detached view from reaching the fragment.
    suggestOpenView.setOnClickListener(null);
    suggestOpenView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
  }
}
