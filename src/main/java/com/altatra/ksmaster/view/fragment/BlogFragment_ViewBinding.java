/*
 * Connects BlogFragment's four annotated view fields to views found by id in the inflated layout.
 * Clicks on the category selector go to selectClick and clicks on the publish button go to
 * viewClick, both through debouncing listeners. unbind reverses this: it nulls the fields and
 * removes both click listeners, and calling it a second time throws IllegalStateException because
 * target has already been cleared.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class BlogFragment_ViewBinding implements Unbinder {
  private BlogFragment target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View selectView;

  private View releaseView;

  @UiThread
  public BlogFragment_ViewBinding(final BlogFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field given in the description string if
    // the id is missing from the layout.
    target.blogList = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_list, "field 'blogList'", RecyclerView.class);
    // This one view is both the classifySelect field and the selectClick target, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.home_page_fragment_select, "field 'classifySelect' and method 'selectClick'");
    target.classifySelect = Utils.castView(view, R.id.home_page_fragment_select, "field 'classifySelect'", TextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_floating_release, "field 'releaseButton' and method 'viewClick'");
    target.releaseButton = Utils.castView(view, R.id.home_page_floating_release, "field 'releaseButton'", FloatingActionButton.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogList = null;
    target.classifySelect = null;
    target.releaseButton = null;
    target.swipeRefreshLayout = null;

    selectView.setOnClickListener(null);
    selectView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
