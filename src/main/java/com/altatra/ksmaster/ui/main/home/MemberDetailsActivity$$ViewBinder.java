/*
 * Binds the member details screen's views and click handlers to a MemberDetailsActivity and
 * returns an unbinder that undoes the binding. bind looks up each view by id in source through the
 * Finder, casts it into the matching activity field, and attaches three debounced click listeners
 * that call back into the activity. The returned MemberDetailsUnbinder keeps the views that carry
 * listeners, so releaseViews can detach those listeners and null the activity fields. unbind may
 * run only once per bind.
 */
package com.altatra.ksmaster.ui.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;

public class MemberDetailsActivity$$ViewBinder<T extends MemberDetailsActivity>
    implements ViewBinder<T> {

  /**
   * Split out so a subclass binder can supply its own unbinder subtype; bind fills the view fields
   * of whatever instance this returns.
   */
  protected MemberDetailsUnbinder<T> createUnbinder(T target){
    return new MemberDetailsUnbinder<>(target);
  }

  @Override
      public Unbinder bind(final Finder finder, final T target, Object source) {
    MemberDetailsUnbinder<T> unbinder = createUnbinder(target);

    // Reused for each view that also gets a click listener, so the same view object can be cast
    // into a field and also stored on the unbinder.
    View view;

    // findRequiredView throws when the id is missing from the layout, putting the quoted
    // description in its message, and castView checks the view against the field type. A layout
    // that lacks any of these ids therefore fails at bind time rather than later.
    target.homeMemberDetailsImg = finder.castView(finder.findRequiredView(source, R.id.home_member_details_img, "field 'homeMemberDetailsImg'"), R.id.home_member_details_img, "field 'homeMemberDetailsImg'");

    target.homeMemberDetailsName = finder.castView(finder.findRequiredView(source, R.id.home_member_details_name, "field 'homeMemberDetailsName'"), R.id.home_member_details_name, "field 'homeMemberDetailsName'");

    target.homeMemberDetailsSexIcon = finder.castView(finder.findRequiredView(source, R.id.home_member_details_sex_icon, "field 'homeMemberDetailsSexIcon'"), R.id.home_member_details_sex_icon, "field 'homeMemberDetailsSexIcon'");

    target.homeMemberDetailsLevel = finder.castView(finder.findRequiredView(source, R.id.home_member_details_level, "field 'homeMemberDetailsLevel'"), R.id.home_member_details_level, "field 'homeMemberDetailsLevel'");

    target.homeMemberDetailsPraise = finder.castView(finder.findRequiredView(source, R.id.home_member_details_praise, "field 'homeMemberDetailsPraise'"), R.id.home_member_details_praise, "field 'homeMemberDetailsPraise'");

    target.homeMemberDetailsSign = finder.castView(finder.findRequiredView(source, R.id.home_member_details_sign, "field 'homeMemberDetailsSign'"), R.id.home_member_details_sign, "field 'homeMemberDetailsSign'");

    target.homeMemberDetailsGoods = finder.castView(finder.findRequiredView(source, R.id.home_member_details_goods, "field 'homeMemberDetailsGoods'"), R.id.home_member_details_goods, "field 'homeMemberDetailsGoods'");

    target.homeMemberDetailsAge = finder.castView(finder.findRequiredView(source, R.id.home_member_details_age, "field 'homeMemberDetailsAge'"), R.id.home_member_details_age, "field 'homeMemberDetailsAge'");

    target.homeMemberDetailsCity = finder.castView(finder.findRequiredView(source, R.id.home_member_details_city, "field 'homeMemberDetailsCity'"), R.id.home_member_details_city, "field 'homeMemberDetailsCity'");

    target.homeMemberDetailsSchool = finder.castView(finder.findRequiredView(source, R.id.home_member_details_school, "field 'homeMemberDetailsSchool'"), R.id.home_member_details_school, "field 'homeMemberDetailsSchool'");

    view = finder.findRequiredView(source, R.id.home_member_details_follow_btn, "field 'homeMemberDetailsFollowBtn' and method 'addFollow'");
    target.homeMemberDetailsFollowBtn =   finder.castView(view, R.id.home_member_details_follow_btn, "field 'homeMemberDetailsFollowBtn'");

    // The unbinder holds this view directly, so it can still remove the listener after the
    // activity field is nulled.
    unbinder.followButtonView = view;
      // DebouncingOnClickListener drops a click that arrives right after another one, so a double
      // tap sends a single follow request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.addFollow(view);
        }
      });

    // Goes to the same handler as the follow button; addFollow tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.home_member_details_give_heart_btn, "field 'homeMemberDetailsGiveHeartBtn' and method 'addFollow'");
    target.homeMemberDetailsGiveHeartBtn =   finder.castView(view, R.id.home_member_details_give_heart_btn, "field 'homeMemberDetailsGiveHeartBtn'");

    unbinder.giveHeartButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.addFollow(view);
        }
      });

    target.mAboutCount = finder.castView(finder.findRequiredView(source, R.id.home_member_details_about_count, "field 'mAboutCount'"), R.id.home_member_details_about_count, "field 'mAboutCount'");

    target.mLikeCount = finder.castView(finder.findRequiredView(source, R.id.home_member_details_like_count, "field 'mLikeCount'"), R.id.home_member_details_like_count, "field 'mLikeCount'");

    target.mFollowCount = finder.castView(finder.findRequiredView(source, R.id.home_member_details_follow_count, "field 'mFollowCount'"), R.id.home_member_details_follow_count, "field 'mFollowCount'");

    // This layout has no field on the activity, so the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.home_member_details_about_count_layout, "method 'AboutLayoutClcik'");

    unbinder.aboutLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            target.AboutLayoutClcik();
        }
      });

    return unbinder;
  }

  /**
   * Tracks the bound activity and the three views that carry listeners; a null target marks the
   * bindings as cleared.
   */
  protected static class MemberDetailsUnbinder<T extends MemberDetailsActivity>
      implements Unbinder {

    private T target;

    View followButtonView;

    View giveHeartButtonView;

    View aboutLayoutView;

    protected MemberDetailsUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must follow a completed bind, because the three stored views are set there and are
     * dereferenced here.
     */
    protected void releaseViews(T target) {
      target.homeMemberDetailsImg = null;

      target.homeMemberDetailsName = null;

      target.homeMemberDetailsSexIcon = null;

      target.homeMemberDetailsLevel = null;

      target.homeMemberDetailsPraise = null;

      target.homeMemberDetailsSign = null;

      target.homeMemberDetailsGoods = null;

      target.homeMemberDetailsAge = null;

      target.homeMemberDetailsCity = null;

      target.homeMemberDetailsSchool = null;

      followButtonView.setOnClickListener(null);
      target.homeMemberDetailsFollowBtn = null;

      giveHeartButtonView.setOnClickListener(null);
      target.homeMemberDetailsGiveHeartBtn = null;

      target.mAboutCount = null;

      target.mLikeCount = null;

      target.mFollowCount = null;

      aboutLayoutView.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently clearing nothing, and target is nulled only
      // after the release has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

  }
}
