/*
 * Binds SearchResultListActivity's views in the Butter Knife manner. bind looks up the required
 * RecyclerView by id, casts it and stores it in the activity's resultList field, then returns an
 * unbinder that holds the activity. unbind clears that field and drops the unbinder's reference,
 * so a second call throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class SearchResultListActivity$$ViewBinder<T extends SearchResultListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the view is missing, findRequiredView fails, and its error names the field given by the
    // description string.
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'resultList'");
    target.resultList = (RecyclerView) finder.castView(view, R.id.search_result_list, "field 'resultList'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends SearchResultListActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override  public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      resetViews(target);
      // Nulling target is what makes a repeated unbind throw.
      target = null;
    }

    protected void resetViews(T target){
      target.resultList = null;
    }}
}
