/*
 * Ties each ClassPlayActivity field to its view in the layout. Every lookup uses findRequiredView
 * and every assignment uses castView, so a layout that lacks one of the ids, or holds the wrong
 * view type, fails during bind. The returned ClassPlayUnbinder keeps the three clickable views so
 * that unbind can later remove their listeners and null every bound field. unbind may be called
 * only once. bind must run after the activity has set its content view.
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

/**
 * Binds the view fields of ClassPlayActivity and sends the three clickable views to superPlayerClcik.
 */
public class ClassPlayActivity$$ViewBinder<T extends ClassPlayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ClassPlayUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The play button is both a field and a click source. One lookup serves both, and the same
    // view is also kept in the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.class_play_btn, "field 'mPlayBtnView' and method 'superPlayerClcik'");
    target.mPlayBtnView = finder.castView(view, R.id.class_play_btn, "field 'mPlayBtnView'");
    unbinder.playBtnView = view;
    // The listener filters out rapid repeated taps. p0 is the tapped view, and superPlayerClcik
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.superPlayerClcik(p0);
      }
    });
    // castView checks the found view against the field's declared type, such as CustomHeadView
    // here.
    target.backgroudImg = finder.castView(finder.findRequiredView(source, R.id.class_palyer_backgroud_img, "field 'backgroudImg'"), R.id.class_palyer_backgroud_img, "field 'backgroudImg'");
    target.mSuperVideoPlayer = finder.castView(finder.findRequiredView(source, R.id.class_player_supervideoplayer, "field 'mSuperVideoPlayer'"), R.id.class_player_supervideoplayer, "field 'mSuperVideoPlayer'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_tablayout, "field 'tabLayout'"), R.id.home_page_class_play_tablayout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_viewpager, "field 'viewPager'"), R.id.home_page_class_play_viewpager, "field 'viewPager'");
    target.enrollCount = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_bottom_enroll_count, "field 'enrollCount'"), R.id.home_page_class_play_bottom_enroll_count, "field 'enrollCount'");
    target.inputDanmu = finder.castView(finder.findRequiredView(source, R.id.video_player_activity_danmu_content, "field 'inputDanmu'"), R.id.video_player_activity_danmu_content, "field 'inputDanmu'");
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.home_page_class_play_bottom_layout, "field 'bottomLayout'"), R.id.home_page_class_play_bottom_layout, "field 'bottomLayout'");
    // The danmaku submit and customer-service buttons have no field. They are held only in the
    // unbinder, for removing their listeners.
    view = finder.findRequiredView(source, R.id.video_player_activity_danmu_submit, "method 'superPlayerClcik'");
    unbinder.danmuSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.superPlayerClcik(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_class_play_customer_service, "method 'superPlayerClcik'");
    unbinder.customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.superPlayerClcik(p0);
      }
    });
    return unbinder;
  }

  protected ClassPlayUnbinder<T> createUnbinder(T target) {
    return new ClassPlayUnbinder<T>(target);
  }

  protected static class ClassPlayUnbinder<T extends ClassPlayActivity> implements Unbinder {
    private T target;

    View playBtnView;

    View customerServiceView;

    View danmuSubmitView;

    protected ClassPlayUnbinder(T target) {
      this.target = target;
    }

    /**
     * Removing the listeners stops taps from reaching a torn-down activity. Nulling enrollCount is
     * what lets ClassServiceHandler detect that the screen is gone.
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

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind throws instead of touching
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
