/*
 * Binds the reward list view of MemberProjectFragment and clears it later. bind looks up the
 * required view by id, casts it into the fragment's rewardList field and returns an unbinder that
 * holds the fragment. That unbinder's unbind nulls the field through clearFields and then drops
 * its own reference.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberProjectFragment$$ViewBinder<T extends MemberProjectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ProjectViewUnbinder<T> unbinder = createUnbinder(target);
    target.rewardList = finder.castView((View) finder.findRequiredView(source, R.id.member_page_my_reward_list, "field 'rewardList'"), R.id.member_page_my_reward_list, "field 'rewardList'");
    return unbinder;
  }

  protected ProjectViewUnbinder<T> createUnbinder(T target) {
    return new ProjectViewUnbinder<>(target);
  }

  protected static class ProjectViewUnbinder<T extends MemberProjectFragment> implements Unbinder {
    private T target;

    protected ProjectViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rewardList = null;
    }
  }
}
