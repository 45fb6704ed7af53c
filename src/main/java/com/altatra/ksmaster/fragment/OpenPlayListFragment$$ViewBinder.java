/*
 * Binds the play list fragment's single RecyclerView by resource id into the target's
 * fragmentList. It returns a ListUnbinder that sets that field back to null. unbind may run only
 * once; a repeat call throws IllegalStateException.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class OpenPlayListFragment$$ViewBinder<T extends OpenPlayListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ListUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing, so the inflated layout must contain this
    // list.
    target.fragmentList = finder.castView(finder.findRequiredView(source, R.id.home_play_list_fragment_list, "field 'fragmentList'"), R.id.home_play_list_fragment_list, "field 'fragmentList'");
    return unbinder;
  }

  protected ListUnbinder<T> createUnbinder(T target) {
    return new ListUnbinder<T>(target);
  }

  protected static class ListUnbinder<T extends OpenPlayListFragment> implements Unbinder {
    private T target;

    protected ListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.fragmentList = null;
    }
  }
}
