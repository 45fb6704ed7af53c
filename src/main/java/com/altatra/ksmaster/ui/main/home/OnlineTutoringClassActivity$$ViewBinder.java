/*
 * Binds the three annotated views of OnlineTutoringClassActivity by id and returns an Unbinder
 * that sets them back to null. bind runs once per activity after its content view is set, and
 * onDestroy calls the returned Unbinder.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.altatra.ksmaster.R;

public class OnlineTutoringClassActivity$$ViewBinder<T extends OnlineTutoringClassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView reports the field name when the id is missing from the layout, so a missing
    // view fails at bind time.
    target.onlineBanner = (ConvenientBanner) finder.castView(
        (View) finder.findRequiredView(source, R.id.home_online_class_banner, "field 'onlineBanner'"),
        R.id.home_online_class_banner,
        "field 'onlineBanner'");
    target.olineFrameLayou = (FrameLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.home_online_class_framelayout, "field 'olineFrameLayou'"),
        R.id.home_online_class_framelayout,
        "field 'olineFrameLayou'");
    target.onlineList = (RecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.home_online_class_gridview, "field 'onlineList'"),
        R.id.home_online_class_gridview,
        "field 'onlineList'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends OnlineTutoringClassActivity> implements Unbinder {
    private T activity;

    protected ViewBinderUnbinder(T target) {
      activity = target;
    }

    protected void unbindViews(T target) {
      target.onlineBanner = null;
      target.olineFrameLayou = null;
      target.onlineList = null;
    }

    @Override public final void unbind() {
      // Clearing activity after the first unbind makes a second call throw instead of repeating
      // silently.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(activity);
      activity = null;
    }
  }
}
