/*
 * Binds MemberAboutActivity's single RecyclerView field to its layout view and returns an unbinder
 * that nulls it again. bind looks the view up by id, casts it and assigns it. unbind may be called
 * only once; a second call throws IllegalStateException because the target is cleared after the
 * first.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberAboutActivity$$ViewBinder<T extends MemberAboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    MemberAboutViewBinderUnbinder<T> unbinder = createUnbinder(target);
    target.focusList = (RecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.member_page_focus_list, "field 'focusList'"),
        R.id.member_page_focus_list, "field 'focusList'");
    return unbinder;
  }

  protected MemberAboutViewBinderUnbinder<T> createUnbinder(T target) {
    return new MemberAboutViewBinderUnbinder<>(target);
  }

  protected static class MemberAboutViewBinderUnbinder<T extends MemberAboutActivity> implements Unbinder {
    private T target;

    protected MemberAboutViewBinderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.focusList = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
