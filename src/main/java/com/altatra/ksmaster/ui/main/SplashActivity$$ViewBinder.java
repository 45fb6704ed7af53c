/*
 * Binds SplashActivity's countDown text view and routes its clicks to nextClick, using one view
 * lookup for both the field and the click method. SplashBindings keeps that view so unbind can
 * remove the click listener before clearing the field, and it refuses a second unbind.
 */
package com.altatra.ksmaster.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SplashBindings<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click method; if the id is missing, the error
    // message names both.
    view = finder.findRequiredView(source, R.id.main_splash_count_down, "field 'countDown' and method 'nextClick'");
    target.countDown = finder.castView(view, R.id.main_splash_count_down, "field 'countDown'");
    unbinder.countDownView = view;
    // The debouncing wrapper drops repeated rapid taps, so nextClick does not start MainActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClick();
      }
    });
    return unbinder;
  }

  protected SplashBindings<T> createUnbinder(T target) {
    return new SplashBindings<>(target);
  }

  protected static class SplashBindings<T extends SplashActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so releaseViews can remove the listener set in bind.
     */
    View countDownView;

    protected SplashBindings(T target) {
      this.target = target;
    }

    /**
     * The listener is removed through the kept view, which does not depend on the target's field
     * that is nulled next.
     */
    protected void releaseViews(T target) {
      countDownView.setOnClickListener(null);

      target.countDown = null;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so repeating the call throws rather than
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      releaseViews(target);

      this.target = null;
    }
  }
}
