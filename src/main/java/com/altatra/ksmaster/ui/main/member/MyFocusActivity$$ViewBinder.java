/*
 * Binds the view with id member_page_focus_list into the activity's focusList field and returns an
 * unbinder that later sets that field back to null. bind creates the unbinder first, then looks up
 * the view with findRequiredView and casts it with castView. The unbinder keeps the target only
 * until unbind runs, so unbind can succeed once per bind.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyFocusActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.MyFocusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FocusUnbinder<T> unbinder = createUnbinder(target);
    target.focusList = finder.castView(finder.<View>findRequiredView(source, R.id.member_page_focus_list, "field 'focusList'"), R.id.member_page_focus_list, "field 'focusList'");
    return unbinder;
  }

  protected FocusUnbinder<T> createUnbinder(T target) {
    return new FocusUnbinder<T>(target);
  }

  protected static class FocusUnbinder<T extends com.altatra.ksmaster.ui.main.member.MyFocusActivity> implements Unbinder {
    private T target;

    protected FocusUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearField(target);
      target = null;
    }

    protected void clearField(T target) {
      target.focusList = null;
    }
  }
}
