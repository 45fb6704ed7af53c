/*
 * ButterKnife binder for QAClassicImageActivity. bind looks up the root layout once for both its
 * field and its click, routes that click through a debouncing listener to ViewClick, and casts the
 * image view into its field. The returned ImageUnbinder keeps the root view so unbind can remove
 * its listener and null both fields; it can run only once.
 */
package com.altatra.ksmaster.ui.main.master;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class QAClassicImageActivity$$ViewBinder<T extends QAClassicImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ImageUnbinder<T> unbinder = createUnbinder(target);
    // A single lookup serves the root field and the ViewClick binding; the description names both
    // for the error a missing view produces.
    View view = (View) finder.findRequiredView(source, R.id.root, "field 'root' and method 'ViewClick'");
    target.root = (RelativeLayout) finder.castView(view, R.id.root, "field 'root'");
    unbinder.rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick();
      }
    });
    target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
    return unbinder;
  }

  protected ImageUnbinder<T> createUnbinder(T target) {
    return new ImageUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the root view whose click listener must be cleared.
   */
  protected static class ImageUnbinder<T extends QAClassicImageActivity> implements Unbinder {
    private T target;
    View rootClickView;

    protected ImageUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      // Clears the listener before nulling the fields, so a late tap cannot call ViewClick on an
      // unbound target.
      rootClickView.setOnClickListener(null);
      target.root = null;
      target.imageView = null;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
