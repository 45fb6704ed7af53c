/*
 * Connects HomePageFragment to the views of its inflated layout. bind looks up three views and
 * stores them in the fragment's fields, then finds nine clickable layouts and routes their clicks
 * to the fragment's homePageClick or bottomClick. Those nine views are kept in the ViewUnbinder
 * that bind returns. The fragment later calls unbind on it once to null its fields and detach
 * every listener. bind must run before the fragment touches homePageBanner, homeFragmeLayout or
 * freeCount, and unbind can run only once per bind.
 */
package com.altatra.ksmaster.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.altatra.ksmaster.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found; releaseFields later reads those same references.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source layout, and castView fails when the view is not of the expected type. A layout change
    // that drops or retypes one of these views therefore breaks binding here rather than later.
    target.homePageBanner = (ConvenientBanner) finder.castView((View) finder.findRequiredView(source, R.id.home_page_banner, "field 'homePageBanner'"), R.id.home_page_banner, "field 'homePageBanner'");
    target.homeFragmeLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_page_framelayout, "field 'homeFragmeLayout'"), R.id.home_page_framelayout, "field 'homeFragmeLayout'");
    target.freeCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_page_free_day_free_count, "field 'freeCount'"), R.id.home_page_free_day_free_count, "field 'freeCount'");
    // These layouts are needed only for their click listeners, so they go on the unbinder rather
    // than on the fragment. A DebouncingOnClickListener drops further clicks on debounced views
    // until a re-enable posted to the main thread has run, so a fast double tap opens only one
    // activity.
    unbinder.freeQaLayout = (View) finder.findRequiredView(source, R.id.home_page_free_qa_layout, "method 'homePageClick'");
    unbinder.freeQaLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.homePageClick(view);
      }
    });
    unbinder.fastQaLayout = (View) finder.findRequiredView(source, R.id.home_page_fast_qa_layout, "method 'homePageClick'");
    unbinder.fastQaLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.homePageClick(view);
      }
    });
    unbinder.catechismLayout = (View) finder.findRequiredView(source, R.id.home_page_catechism_layout, "method 'homePageClick'");
    unbinder.catechismLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.homePageClick(view);
      }
    });
    unbinder.seekLayout = (View) finder.findRequiredView(source, R.id.home_page_seek_layout, "method 'homePageClick'");
    unbinder.seekLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.homePageClick(view);
      }
    });
    unbinder.projectOrderLayout = (View) finder.findRequiredView(source, R.id.home_page_project_order_layout, "method 'homePageClick'");
    unbinder.projectOrderLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.homePageClick(view);
      }
    });
    unbinder.textbookLayout = (View) finder.findRequiredView(source, R.id.home_page_textbook_layout, "method 'homePageClick'");
    unbinder.textbookLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.homePageClick(view);
      }
    });
    // The last three layouts go to bottomClick instead; both fragment methods switch on
    // view.getId(), so each id routed here needs a matching case in that method.
    unbinder.openClassLayout = (View) finder.findRequiredView(source, R.id.home_page_open_class_layout, "method 'bottomClick'");
    unbinder.openClassLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.bottomClick(view);
      }
    });
    unbinder.vipLayout = (View) finder.findRequiredView(source, R.id.home_page_vip_layout, "method 'bottomClick'");
    unbinder.vipLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.bottomClick(view);
      }
    });
    unbinder.onlineClassLayout = (View) finder.findRequiredView(source, R.id.home_page_online_class_layout, "method 'bottomClick'");
    unbinder.onlineClassLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.bottomClick(view);
      }
    });
    // The fragment keeps this unbinder and calls unbind on it in onDestroyView.
    return unbinder;
  }

  /**
   * Supplies the unbinder that bind fills in; a subclass binder can override it to return its own
   * ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the bound fragment and the nine click views so that all bindings can be undone in one
   * call.
   */
  protected static class ViewUnbinder<T extends HomePageFragment> implements Unbinder {
    /**
     * Set to null once unbind has run; unbind checks it to reject a second call.
     */
    private T target;

    View freeQaLayout;

    View fastQaLayout;

    View catechismLayout;

    View seekLayout;

    View projectOrderLayout;

    View textbookLayout;

    View openClassLayout;

    View vipLayout;

    View onlineClassLayout;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the three view fields set on the fragment and removes every click listener, so the
     * views no longer reach the fragment through the anonymous listeners. The click-view fields on
     * this object keep their references.
     */
    protected void releaseFields(T target) {
      target.homePageBanner = null;
      target.homeFragmeLayout = null;
      target.freeCount = null;

      freeQaLayout.setOnClickListener(null);
      fastQaLayout.setOnClickListener(null);
      catechismLayout.setOnClickListener(null);
      seekLayout.setOnClickListener(null);
      projectOrderLayout.setOnClickListener(null);
      textbookLayout.setOnClickListener(null);
      openClassLayout.setOnClickListener(null);
      vipLayout.setOnClickListener(null);
      onlineClassLayout.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // releaseFields has to run before target is cleared, because it needs the target to null its
      // fields.
      releaseFields(target);
      target = null;
    }
  }
}
