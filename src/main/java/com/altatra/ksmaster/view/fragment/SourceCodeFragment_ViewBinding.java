/*
 * Binds SourceCodeFragment's annotated view fields and its click method to views in the inflated
 * layout. The constructor looks up each required view by id, casts it to the field type, and sets
 * a debounced click listener on the category label that calls selectClick. That label view is kept
 * so unbind can remove the listener again.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class SourceCodeFragment_ViewBinding implements Unbinder {
  private SourceCodeFragment target;

  private View selectView;

  @UiThread
  public SourceCodeFragment_ViewBinding(final SourceCodeFragment target, View source) {
    this.target = target;

    View view;
    target.codeList = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_list, "field 'codeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_page_fragment_select, "field 'classifySelect' and method 'selectClick'");
    target.classifySelect = Utils.castView(view, R.id.home_page_fragment_select, "field 'classifySelect'", TextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectClick();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceCodeFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeList = null;
    target.classifySelect = null;
    target.swipeRefreshLayout = null;

    selectView.setOnClickListener(null);
    selectView = null;
  }
}
