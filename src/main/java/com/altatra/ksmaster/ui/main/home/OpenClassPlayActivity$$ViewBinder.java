/*
 * Binds OpenClassPlayActivity's layout views to its fields and sends clicks on three views to its
 * superPlayerClcik handler. bind looks up each required view by id in source, casts it to the
 * field's type and assigns it. It keeps the three clickable views in the returned unbinder so
 * their listeners can be removed later. Calling unbind clears those listeners and nulls the
 * fields; a second call throws because the target reference is dropped after the first.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.play.wkvideoplayer.view.SuperVideoPlayer;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class OpenClassPlayActivity$$ViewBinder<T extends OpenClassPlayActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field and the method that need this id, so a failed
        // lookup can report which binding was missing.
        view = finder.findRequiredView(source, R.id.class_play_btn, "field 'mPlayBtnView' and method 'superPlayerClcik'");
        target.mPlayBtnView = finder.castView(view, R.id.class_play_btn, "field 'mPlayBtnView'");
        // Kept on the unbinder because unbind must detach this view's listener even after the
        // target's field has been nulled.
        unbinder.playBtnView = view;
        // ButterKnife's debouncing listener drops a rapid repeat click, so one tap reaches
        // superPlayerClcik once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.superPlayerClcik(p0);
            }
        });
        target.backgroudImg = finder.castView(finder.findRequiredView(source, R.id.class_palyer_backgroud_img, "field 'backgroudImg'"), R.id.class_palyer_backgroud_img, "field 'backgroudImg'");
        target.mSuperVideoPlayer = finder.castView(finder.findRequiredView(source, R.id.class_player_supervideoplayer, "field 'mSuperVideoPlayer'"), R.id.class_player_supervideoplayer, "field 'mSuperVideoPlayer'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_tablayout, "field 'tabLayout'"), R.id.home_page_class_play_tablayout, "field 'tabLayout'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_viewpager, "field 'viewPager'"), R.id.home_page_class_play_viewpager, "field 'viewPager'");
        target.enrollCount = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_bottom_enroll_count, "field 'enrollCount'"), R.id.home_page_class_play_bottom_enroll_count, "field 'enrollCount'");
        target.inputDanmu = finder.castView(finder.findRequiredView(source, R.id.video_player_activity_danmu_content, "field 'inputDanmu'"), R.id.video_player_activity_danmu_content, "field 'inputDanmu'");
        target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_bottom_layout, "field 'bottomLayout'"), R.id.home_page_class_play_bottom_layout, "field 'bottomLayout'");
        // This view has no field, only a click binding, so the unbinder is the only place that
        // keeps a reference to it.
        view = finder.findRequiredView(source, R.id.home_page_class_play_customer_service, "method 'superPlayerClcik'");
        unbinder.customerServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.superPlayerClcik(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_player_activity_danmu_submit, "method 'superPlayerClcik'");
        unbinder.danmuSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.superPlayerClcik(p0);
            }
        });
        return unbinder;
    }

    /**
     * A subclass binder can override this to return its own unbinder subclass.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    /**
     * Holds the target and the clicked views between bind and unbind; a null target means the
     * bindings are already cleared.
     */
    protected static class ActivityUnbinder<T extends OpenClassPlayActivity> implements Unbinder {
        private T target;

        View playBtnView;

        View customerServiceView;

        View danmuSubmitView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        /**
         * Removing the listeners drops the anonymous listeners, which capture the target, from
         * views that may outlive it.
         */
        protected void unbindViews(T target) {
            playBtnView.setOnClickListener(null);
            target.mPlayBtnView = null;
            target.backgroudImg = null;
            target.mSuperVideoPlayer = null;
            target.tabLayout = null;
            target.viewPager = null;
            target.enrollCount = null;
            target.inputDanmu = null;
            target.bottomLayout = null;
            customerServiceView.setOnClickListener(null);
            danmuSubmitView.setOnClickListener(null);
        }

        /**
         * The target is copied to a local and checked first, so a repeated unbind fails fast
         * instead of clearing the views again.
         */
        @Override public final void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            this.target = null;
        }
    }
}
