/*
 * Binds the fans RecyclerView into MemberFansActivity.fansList and returns an unbinder that nulls
 * the field again; unbind may be called only once per bind.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberFansActivity$$ViewBinder<T extends MemberFansActivity>
    implements ViewBinder<T> {

  protected FansUnbinder<T> createUnbinder(T target){
    return new FansUnbinder<>(target);
  }

  @Override
      public Unbinder bind(final Finder finder, final T target, Object source) {
    FansUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView throws if the layout lacks this id, and castView checks the view against
    // the field's type.
    target.fansList = finder.castView(finder.findRequiredView(source, R.id.member_page_focus_list, "field 'fansList'"), R.id.member_page_focus_list, "field 'fansList'");

    return unbinder;
  }

  protected static class FansUnbinder<T extends MemberFansActivity>
      implements Unbinder {

    private T target;

    protected FansUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.fansList = null;

    }

    @Override
    public final void unbind() {
      // A second call throws IllegalStateException because target was nulled after the first
      // release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

  }
}
