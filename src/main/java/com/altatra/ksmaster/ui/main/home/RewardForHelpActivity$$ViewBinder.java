/*
 * Connects RewardForHelpActivity to its layout: bind finds the list view and four clickable views
 * by id and assigns the list to seekList. Each clickable view gets a listener that passes the
 * tapped view to layoutOnclick so it can branch on the id. The returned unbinder keeps the four
 * views so it can remove their listeners and clear seekList when unbound.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class RewardForHelpActivity$$ViewBinder<T extends RewardForHelpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RewardUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // its message.
    target.seekList = finder.castView((View) finder.findRequiredView(source, R.id.reward_for_help_listview, "field 'seekList'"), R.id.reward_for_help_listview, "field 'seekList'");
    View view;
    view = finder.findRequiredView(source, R.id.reward_for_help_release_layout, "method 'layoutOnclick'");
    unbinder.releaseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so that layoutOnclick can tell the four sources apart by
        // id.
        target.layoutOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_for_help_release_img, "method 'layoutOnclick'");
    unbinder.releaseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_for_help_apply_vip_layout, "method 'layoutOnclick'");
    unbinder.vipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_for_help_apply_vip_img, "method 'layoutOnclick'");
    unbinder.vipImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutOnclick(p0);
      }
    });
    return unbinder;
  }

  protected RewardUnbinder<T> createUnbinder(T target) {
    return new RewardUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus each clickable view so that its listener can be removed.
   */
  protected static class RewardUnbinder<T extends RewardForHelpActivity> implements Unbinder {
    private T target;

    View releaseLayout;

    View releaseImg;

    View vipLayout;

    View vipImg;

    protected RewardUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.seekList = null;
      releaseLayout.setOnClickListener(null);
      releaseImg.setOnClickListener(null);
      vipLayout.setOnClickListener(null);
      vipImg.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was cleared on the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
