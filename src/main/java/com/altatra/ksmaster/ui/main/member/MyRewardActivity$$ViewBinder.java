/*
 * Binds the two views of MyRewardActivity by id: bind looks up the tab strip and the pager in
 * source, casts each to its field's type and stores it on target, then returns an unbinder that
 * sets both fields back to null. The unbinder keeps the target only until unbind runs, so it can
 * be used once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyRewardActivity$$ViewBinder<T extends MyRewardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from a protected factory method, so a subclass binder can return its own
    // unbinder type.
    MyRewardActivityUnbinder<T> unbinder = createUnbinder(target);
    target.memberPageMyRewardTablayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.member_page_my_reward_tablayout, "field 'memberPageMyRewardTablayout'"), R.id.member_page_my_reward_tablayout, "field 'memberPageMyRewardTablayout'");
    target.memberPageMyRewardViewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.member_page_my_reward_viewpager, "field 'memberPageMyRewardViewpager'"), R.id.member_page_my_reward_viewpager, "field 'memberPageMyRewardViewpager'");
    return unbinder;
  }

  protected MyRewardActivityUnbinder<T> createUnbinder(T target) {
    return new MyRewardActivityUnbinder<>(target);
  }

  protected static class MyRewardActivityUnbinder<T extends MyRewardActivity> implements Unbinder {
    private T target;

    protected MyRewardActivityUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.memberPageMyRewardTablayout = null;
      target.memberPageMyRewardViewpager = null;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call cleared the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }
  }
}
