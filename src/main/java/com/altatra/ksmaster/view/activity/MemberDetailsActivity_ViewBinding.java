/*
 * Connects each view field of MemberDetailsActivity to the view with the matching id inside a
 * source view. It routes clicks on the follow and heart buttons to viewOnClick, and clicks on the
 * focus and fans layouts to infoOnClick. Each required lookup fails if the id is missing or the
 * view has the wrong type, and the description string names the field and method for that error.
 * The four clickable views are kept in fields so that unbind can detach their listeners after it
 * has nulled the activity's fields.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class MemberDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  private MemberDetailsActivity target;

  /**
   * These four references outlive the nulled target fields, which lets unbind still reach the
   * views and remove their listeners.
   */
  private View followView;
  private View sendHeartView;
  private View focusLayoutView;
  private View fansLayoutView;

  @UiThread
  public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target) {
    // Uses the window's decor view as the root, so any id inside the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailsActivity_ViewBinding(final MemberDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast to the field's type, remembered and given
    // a listener.
    View view;
    target.memberDetailsHeadImg = Utils.findRequiredViewAsType(source, R.id.member_details_head_img, "field 'memberDetailsHeadImg'", CustomImgeView.class);
    target.memberDetailsNameTxt = Utils.findRequiredViewAsType(source, R.id.member_details_name_txt, "field 'memberDetailsNameTxt'", TextView.class);
    target.memberDetailsSign = Utils.findRequiredViewAsType(source, R.id.member_details_sign, "field 'memberDetailsSign'", TextView.class);
    target.memberDetailsNameMsgLayout = Utils.findRequiredViewAsType(source, R.id.member_details_name_msg_layout, "field 'memberDetailsNameMsgLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.member_details_follow, "field 'memberDetailsFollow' and method 'viewOnClick'");
    target.memberDetailsFollow = Utils.castView(view, R.id.member_details_follow, "field 'memberDetailsFollow'", Button.class);
    followView = view;
    // Clicks pass through the debouncing listener to viewOnClick, which tells the follow and heart
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_details_send_heart, "field 'memberDetailsSendHeart' and method 'viewOnClick'");
    target.memberDetailsSendHeart = Utils.castView(view, R.id.member_details_send_heart, "field 'memberDetailsSendHeart'", Button.class);
    sendHeartView = view;
    // The heart button shares viewOnClick with the follow button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    target.memberDetailsLevelIcon = Utils.findRequiredViewAsType(source, R.id.member_details_level_icon, "field 'memberDetailsLevelIcon'", ImageView.class);
    target.memberDetailsLevelText = Utils.findRequiredViewAsType(source, R.id.member_details_level_text, "field 'memberDetailsLevelText'", TextView.class);
    target.memberDetailsLevel = Utils.findRequiredViewAsType(source, R.id.member_details_level, "field 'memberDetailsLevel'", TextView.class);
    target.memberDetailsLikesIcon = Utils.findRequiredViewAsType(source, R.id.member_details_likes_icon, "field 'memberDetailsLikesIcon'", ImageView.class);
    target.memberDetailsLikesText = Utils.findRequiredViewAsType(source, R.id.member_details_likes_text, "field 'memberDetailsLikesText'", TextView.class);
    target.memberDetailsScore = Utils.findRequiredViewAsType(source, R.id.member_details_score, "field 'memberDetailsScore'", TextView.class);
    target.memberDetailsPersonalMessageLayout = Utils.findRequiredViewAsType(source, R.id.member_details_personal_message_layout, "field 'memberDetailsPersonalMessageLayout'", LinearLayout.class);
    target.memberDetailsTopLineLayout = Utils.findRequiredViewAsType(source, R.id.member_details_top_line_layout, "field 'memberDetailsTopLineLayout'", LinearLayout.class);
    target.memberDetailsAboutCount = Utils.findRequiredViewAsType(source, R.id.member_details_about_count, "field 'memberDetailsAboutCount'", TextView.class);
    // The focus layout is both a bound field and a click source for infoOnClick.
    view = Utils.findRequiredView(source, R.id.member_details_focus_layout, "field 'memberDetailsFocusLayout' and method 'infoOnClick'");
    target.memberDetailsFocusLayout = Utils.castView(view, R.id.member_details_focus_layout, "field 'memberDetailsFocusLayout'", LinearLayout.class);
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.infoOnClick(clicked);
      }
    });
    target.memberDetailsFansCount = Utils.findRequiredViewAsType(source, R.id.member_details_fans_count, "field 'memberDetailsFansCount'", TextView.class);
    // The fans layout goes to the same infoOnClick as the focus layout; that method's switch picks
    // the target activity.
    view = Utils.findRequiredView(source, R.id.member_details_fans_layout, "field 'memberDetailsFansLayout' and method 'infoOnClick'");
    target.memberDetailsFansLayout = Utils.castView(view, R.id.member_details_fans_layout, "field 'memberDetailsFansLayout'", LinearLayout.class);
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.infoOnClick(clicked);
      }
    });
    // These member_center ids fill memberDetails fields; the ids must match the @BindView
    // declarations in the activity.
    target.memberDetailsSendCount = Utils.findRequiredViewAsType(source, R.id.member_center_send_question_count, "field 'memberDetailsSendCount'", TextView.class);
    target.memberDetailsReplyCount = Utils.findRequiredViewAsType(source, R.id.member_center_reply_question_count, "field 'memberDetailsReplyCount'", TextView.class);
    target.memberDetailsBestAnswerCount = Utils.findRequiredViewAsType(source, R.id.member_center_best_question_count, "field 'memberDetailsBestAnswerCount'", TextView.class);
    target.memberDetailsLikeCount = Utils.findRequiredViewAsType(source, R.id.member_details_like_count, "field 'memberDetailsLikeCount'", TextView.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.memberDetailsContainer = Utils.findRequiredViewAsType(source, R.id.member_details_container, "field 'memberDetailsContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailsActivity target = this.target;
    // Calling unbind a second time throws, so the activity must call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure later in this method still leaves the
    // binding marked as cleared.
    this.target = null;

    // After this point, any activity code that reads these views, such as a late bindDetails, sees
    // null.
    target.memberDetailsHeadImg = null;
    target.memberDetailsNameTxt = null;
    target.memberDetailsSign = null;
    target.memberDetailsNameMsgLayout = null;
    target.memberDetailsFollow = null;
    target.memberDetailsSendHeart = null;
    target.memberDetailsLevelIcon = null;
    target.memberDetailsLevelText = null;
    target.memberDetailsLevel = null;
    target.memberDetailsLikesIcon = null;
    target.memberDetailsLikesText = null;
    target.memberDetailsScore = null;
    target.memberDetailsPersonalMessageLayout = null;
    target.memberDetailsTopLineLayout = null;
    target.memberDetailsAboutCount = null;
    target.memberDetailsFocusLayout = null;
    target.memberDetailsFansCount = null;
    target.memberDetailsFansLayout = null;
    target.memberDetailsSendCount = null;
    target.memberDetailsReplyCount = null;
    target.memberDetailsBestAnswerCount = null;
    target.memberDetailsLikeCount = null;
    target.toolbarTab = null;
    target.memberDetailsContainer = null;

    // The anonymous listeners capture target, so they are removed to stop the views keeping the
    // activity reachable.
    followView.setOnClickListener(null);
    followView = null;
    sendHeartView.setOnClickListener(null);
    sendHeartView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
  }
}
