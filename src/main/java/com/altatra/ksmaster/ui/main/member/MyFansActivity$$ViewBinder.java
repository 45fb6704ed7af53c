/*
 * Binds MyFansActivity's one RecyclerView field, fansList, to the list view found by id, and
 * returns an unbinder that later sets it back to null. The unbinder keeps the target until unbind
 * and then drops it, so unbinding twice throws.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> implements ViewBinder<T> {

  protected MyFansBindingUnbinder<T> createUnbinder(T target) {
    return new MyFansBindingUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyFansBindingUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.member_page_focus_list, "field 'fansList'");
    target.fansList = (RecyclerView) finder.castView(view, R.id.member_page_focus_list, "field 'fansList'");

    return unbinder;
  }

  protected static class MyFansBindingUnbinder<T extends MyFansActivity> implements Unbinder {
    private T target;

    protected MyFansBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already happened.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Clears the list field the load-more listener was attached to.
      target.fansList = null;
    }
  }
}
