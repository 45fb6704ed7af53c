/*
 * Connects PersonalFragment to its layout. The constructor looks up each view by id, assigns it to
 * the matching fragment field, and gives four views a debouncing click listener that forwards to
 * headImgClick. Those four views are also kept here so unbind can detach their listeners. unbind
 * may be called once, and afterwards the fragment's view fields are null.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound and is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private PersonalFragment target;

  /**
   * Kept only so that unbind can remove the listener the constructor set on it.
   */
  private View contactView;

  private View focusLayoutView;

  private View fansLayoutView;

  private View getGoldView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view, and each one is saved in its own field before its
    // listener is set.
    View view;
    target.memberCenterHeadImg = Utils.findRequiredViewAsType(source, R.id.member_center_head_img, "field 'memberCenterHeadImg'", CustomImgeView.class);
    target.memberCenterNameTxt = Utils.findRequiredViewAsType(source, R.id.member_center_name_txt, "field 'memberCenterNameTxt'", TextView.class);
    target.memberCenterSign = Utils.findRequiredViewAsType(source, R.id.member_center_sign, "field 'memberCenterSign'", TextView.class);
    target.memberCenterLevel = Utils.findRequiredViewAsType(source, R.id.member_center_level, "field 'memberCenterLevel'", TextView.class);
    target.memberCenterScore = Utils.findRequiredViewAsType(source, R.id.member_center_score, "field 'memberCenterScore'", TextView.class);
    target.memberCenterAboutCount = Utils.findRequiredViewAsType(source, R.id.member_center_about_count, "field 'memberCenterAboutCount'", TextView.class);
    target.memberCenterFansCount = Utils.findRequiredViewAsType(source, R.id.member_center_fans_count, "field 'memberCenterFansCount'", TextView.class);
    target.memberCenterSendCount = Utils.findRequiredViewAsType(source, R.id.member_center_send_question_count, "field 'memberCenterSendCount'", TextView.class);
    target.memberCenterReplyCount = Utils.findRequiredViewAsType(source, R.id.member_center_reply_question_count, "field 'memberCenterReplyCount'", TextView.class);
    target.memberCenterBestCount = Utils.findRequiredViewAsType(source, R.id.member_center_best_question_count, "field 'memberCenterBestCount'", TextView.class);
    target.memberCenterLikeCount = Utils.findRequiredViewAsType(source, R.id.member_center_like_count, "field 'memberCenterLikeCount'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.member_center_vip_end_time, "field 'vipTime'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.member_center_vip_icon, "field 'vipIcon'", ImageView.class);
    target.memberGridview = Utils.findRequiredViewAsType(source, R.id.member_center_gridview, "field 'memberGridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.member_center_contact, "method 'headImgClick'");
    contactView = view;
    // doClick passes the clicked view on to headImgClick, which branches on its id, so all four
    // listeners share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.headImgClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_center_focus_layout, "method 'headImgClick'");
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.headImgClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_center_fans_layout, "method 'headImgClick'");
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.headImgClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_center_get_gold, "method 'headImgClick'");
    getGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.headImgClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // The field is copied to a local and nulled first, so a second call fails at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberCenterHeadImg = null;
    target.memberCenterNameTxt = null;
    target.memberCenterSign = null;
    target.memberCenterLevel = null;
    target.memberCenterScore = null;
    target.memberCenterAboutCount = null;
    target.memberCenterFansCount = null;
    target.memberCenterSendCount = null;
    target.memberCenterReplyCount = null;
    target.memberCenterBestCount = null;
    target.memberCenterLikeCount = null;
    target.vipTime = null;
    target.vipIcon = null;
    target.memberGridview = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // handlers that point back at the fragment.
    contactView.setOnClickListener(null);
    contactView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    getGoldView.setOnClickListener(null);
    getGoldView = null;
  }
}
