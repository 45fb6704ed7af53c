/*
 * Wires MasterDetailsActivity's annotated fields and click methods to its views. bind looks up
 * each required view by id in source, casts it into the target field, and attaches a
 * DebouncingOnClickListener that forwards the click to addFollow, AboutLayoutClcik or
 * helpWayClick. Every view that receives a listener is kept in the returned MasterDetailsUnbinder.
 * Its unbind removes those listeners and nulls the target's fields, and it may run only once.
 */
package com.altatra.ksmaster.ui.main.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.altatra.ksmaster.R;

public class MasterDetailsActivity$$ViewBinder<T extends MasterDetailsActivity> implements butterknife.internal.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is absent from source. The quoted
   * description names the field or method so that failure can be traced.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    MasterDetailsUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that needs both a field and a listener, or only a listener, before the
    // view is handed to the unbinder.
    View view;
    target.commentList = finder.castView(finder.findRequiredView(source, R.id.home_master_details_comment_list, "field 'commentList'"), R.id.home_master_details_comment_list, "field 'commentList'");
    target.headView = finder.castView(finder.findRequiredView(source, R.id.message_comment_img, "field 'headView'"), R.id.message_comment_img, "field 'headView'");
    target.homeMasterDetailsName = finder.castView(finder.findRequiredView(source, R.id.home_master_details_name, "field 'homeMasterDetailsName'"), R.id.home_master_details_name, "field 'homeMasterDetailsName'");
    target.homeMasterDetailsAge = finder.castView(finder.findRequiredView(source, R.id.home_master_details_age, "field 'homeMasterDetailsAge'"), R.id.home_master_details_age, "field 'homeMasterDetailsAge'");
    target.homeMasterDetailsLevel = finder.castView(finder.findRequiredView(source, R.id.home_master_details_level, "field 'homeMasterDetailsLevel'"), R.id.home_master_details_level, "field 'homeMasterDetailsLevel'");
    target.homeMasterDetailsCity = finder.castView(finder.findRequiredView(source, R.id.home_master_details_city, "field 'homeMasterDetailsCity'"), R.id.home_master_details_city, "field 'homeMasterDetailsCity'");
    target.homeMasterDetailsAskCount = finder.castView(finder.findRequiredView(source, R.id.home_master_details_ask_count, "field 'homeMasterDetailsAskCount'"), R.id.home_master_details_ask_count, "field 'homeMasterDetailsAskCount'");
    target.homeMasterDetailsPraise = finder.castView(finder.findRequiredView(source, R.id.home_master_details_praise, "field 'homeMasterDetailsPraise'"), R.id.home_master_details_praise, "field 'homeMasterDetailsPraise'");
    target.homeMasterDetailsSchool = finder.castView(finder.findRequiredView(source, R.id.home_master_details_school, "field 'homeMasterDetailsSchool'"), R.id.home_master_details_school, "field 'homeMasterDetailsSchool'");
    target.homeMasterDetailsGoods = finder.castView(finder.findRequiredView(source, R.id.home_master_details_goods, "field 'homeMasterDetailsGoods'"), R.id.home_master_details_goods, "field 'homeMasterDetailsGoods'");
    target.homeMasterDetailsOrdersTime = finder.castView(finder.findRequiredView(source, R.id.home_master_details_orders_time, "field 'homeMasterDetailsOrdersTime'"), R.id.home_master_details_orders_time, "field 'homeMasterDetailsOrdersTime'");
    target.homeMasterDetailsImgPrice = finder.castView(finder.findRequiredView(source, R.id.home_master_details_img_price, "field 'homeMasterDetailsImgPrice'"), R.id.home_master_details_img_price, "field 'homeMasterDetailsImgPrice'");
    target.homeMasterDetailsTelPrice = finder.castView(finder.findRequiredView(source, R.id.home_master_details_tel_price, "field 'homeMasterDetailsTelPrice'"), R.id.home_master_details_tel_price, "field 'homeMasterDetailsTelPrice'");
    target.homeMasterDetailsRemotePrice = finder.castView(finder.findRequiredView(source, R.id.home_master_details_remote_price, "field 'homeMasterDetailsRemotePrice'"), R.id.home_master_details_remote_price, "field 'homeMasterDetailsRemotePrice'");
    target.homeMasterDetailsAnApprenticePrice = finder.castView(finder.findRequiredView(source, R.id.home_master_details_an_apprentice_price, "field 'homeMasterDetailsAnApprenticePrice'"), R.id.home_master_details_an_apprentice_price, "field 'homeMasterDetailsAnApprenticePrice'");
    // The follow button is both a field and a click target. Its view is kept in followBtnView so
    // unbindViews can detach the listener after the field is nulled.
    view = finder.findRequiredView(source, R.id.home_master_details_follow_btn, "field 'homeMasterDetailsFollowBtn' and method 'addFollow'");
    target.homeMasterDetailsFollowBtn = finder.castView(view, R.id.home_master_details_follow_btn, "field 'homeMasterDetailsFollowBtn'");
    unbinder.followBtnView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // processed, so a double tap does not fire two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addFollow(p0);
      }
    });
    // The give-heart button also routes to addFollow, which tells the buttons apart by view id.
    view = finder.findRequiredView(source, R.id.home_master_details_give_heart_btn, "field 'homeMasterDetailsGiveHeartBtn' and method 'addFollow'");
    target.homeMasterDetailsGiveHeartBtn = finder.castView(view, R.id.home_master_details_give_heart_btn, "field 'homeMasterDetailsGiveHeartBtn'");
    unbinder.giveHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addFollow(p0);
      }
    });
    target.homeMasterDetailsSign = finder.castView(finder.findRequiredView(source, R.id.home_master_details_sign, "field 'homeMasterDetailsSign'"), R.id.home_master_details_sign, "field 'homeMasterDetailsSign'");
    target.homeMasterDetailsAbountCount = finder.castView(finder.findRequiredView(source, R.id.home_master_details_about_count, "field 'homeMasterDetailsAbountCount'"), R.id.home_master_details_about_count, "field 'homeMasterDetailsAbountCount'");
    target.homeMasterDetailsFollowCount = finder.castView(finder.findRequiredView(source, R.id.home_master_details_follow_count, "field 'homeMasterDetailsFollowCount'"), R.id.home_master_details_follow_count, "field 'homeMasterDetailsFollowCount'");
    target.homeMasterDetailsLikeCount = finder.castView(finder.findRequiredView(source, R.id.home_master_details_like_count, "field 'homeMasterDetailsLikeCount'"), R.id.home_master_details_like_count, "field 'homeMasterDetailsLikeCount'");
    target.ordersInfoLayout = finder.castView(finder.findRequiredView(source, R.id.home_master_details_orders_info_layout, "field 'ordersInfoLayout'"), R.id.home_master_details_orders_info_layout, "field 'ordersInfoLayout'");
    target.goodsHint = finder.castView(finder.findRequiredView(source, R.id.home_master_details_goods_hint, "field 'goodsHint'"), R.id.home_master_details_goods_hint, "field 'goodsHint'");
    target.masterIcon = finder.castView(finder.findRequiredView(source, R.id.home_master_details_master_icon, "field 'masterIcon'"), R.id.home_master_details_master_icon, "field 'masterIcon'");
    target.commentBottomLayout = finder.castView(finder.findRequiredView(source, R.id.home_master_details_comment_bottom_layout, "field 'commentBottomLayout'"), R.id.home_master_details_comment_bottom_layout, "field 'commentBottomLayout'");
    // The follow-count and fan-count layouts have no field and only a listener, so the unbinder is
    // the only place that holds them.
    view = finder.findRequiredView(source, R.id.home_master_details_about_count_layout, "method 'AboutLayoutClcik'");
    unbinder.aboutCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.AboutLayoutClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_master_details_fans_count_layout, "method 'AboutLayoutClcik'");
    unbinder.fansCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.AboutLayoutClcik(p0);
      }
    });
    // All four help layouts share helpWayClick, which picks the mode from the clicked view's id.
    view = finder.findRequiredView(source, R.id.home_master_details_image_sonsult_layout, "method 'helpWayClick'");
    unbinder.imageConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.helpWayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_master_details_tel_layout, "method 'helpWayClick'");
    unbinder.telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.helpWayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_master_details_remote_assistance_layout, "method 'helpWayClick'");
    unbinder.remoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.helpWayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_master_details_apprentice_layout, "method 'helpWayClick'");
    unbinder.apprenticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.helpWayClick(p0);
      }
    });
    // The private chat button has no field. Its listener also goes to addFollow.
    view = finder.findRequiredView(source, R.id.home_master_details_private_chat_btn, "method 'addFollow'");
    unbinder.privateChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addFollow(p0);
      }
    });
    // The activity stores this unbinder and calls unbind on it in onDestroy.
    return unbinder;
  }

  /**
   * A separate factory method, so a subclass of this binder can return its own unbinder type.
   */
  protected MasterDetailsUnbinder<T> createUnbinder(T target) {
    return new MasterDetailsUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and every view that received a listener, so bindings can be released
   * without looking the views up again.
   */
  protected static class MasterDetailsUnbinder<T extends com.altatra.ksmaster.ui.main.home.MasterDetailsActivity> implements Unbinder {
    private T target;

    /**
     * Each of these views is set during bind and read in unbindViews to remove its listener.
     */
    View followBtnView;

    View giveHeartView;

    View aboutCountView;

    View fansCountView;

    View imageConsultView;

    View telView;

    View remoteView;

    View apprenticeView;

    View privateChatView;

    protected MasterDetailsUnbinder(T target) {
      this.target = target;
    }

    /**
     * target becomes null after the first call, so a second unbind throws IllegalStateException
     * instead of clearing the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulls every bound field so the views are not kept alive through the activity. It also
     * removes each listener through the saved views, because several of those views have no field
     * on the target, so a late click cannot call into the destroyed activity.
     */
    protected void unbindViews(T target) {
      target.commentList = null;
      target.headView = null;
      target.homeMasterDetailsName = null;
      target.homeMasterDetailsAge = null;
      target.homeMasterDetailsLevel = null;
      target.homeMasterDetailsCity = null;
      target.homeMasterDetailsAskCount = null;
      target.homeMasterDetailsPraise = null;
      target.homeMasterDetailsSchool = null;
      target.homeMasterDetailsGoods = null;
      target.homeMasterDetailsOrdersTime = null;
      target.homeMasterDetailsImgPrice = null;
      target.homeMasterDetailsTelPrice = null;
      target.homeMasterDetailsRemotePrice = null;
      target.homeMasterDetailsAnApprenticePrice = null;
      followBtnView.setOnClickListener(null);
      target.homeMasterDetailsFollowBtn = null;
      giveHeartView.setOnClickListener(null);
      target.homeMasterDetailsGiveHeartBtn = null;
      target.homeMasterDetailsSign = null;
      target.homeMasterDetailsAbountCount = null;
      target.homeMasterDetailsFollowCount = null;
      target.homeMasterDetailsLikeCount = null;
      target.ordersInfoLayout = null;
      target.goodsHint = null;
      target.masterIcon = null;
      target.commentBottomLayout = null;
      aboutCountView.setOnClickListener(null);
      fansCountView.setOnClickListener(null);
      imageConsultView.setOnClickListener(null);
      telView.setOnClickListener(null);
      remoteView.setOnClickListener(null);
      apprenticeView.setOnClickListener(null);
      privateChatView.setOnClickListener(null);
    }
  }
}
