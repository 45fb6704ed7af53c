/*
 * Binds the RecyclerView with id home_play_list_fragment_list into
 * HomePlayListFragment.fragmentList and returns an unbinder that sets the field back to null. bind
 * looks up the view in source, casts it, and assigns it. createUnbinder is the hook that picks the
 * unbinder type. Each unbinder works only once, because it drops its target after clearing.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class HomePlayListFragment$$ViewBinder<T extends HomePlayListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PlayListUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error the finder reports when the view is
    // absent from source.
    view = finder.findRequiredView(source, R.id.home_play_list_fragment_list, "field 'fragmentList'");
    target.fragmentList = finder.castView(view, R.id.home_play_list_fragment_list, "field 'fragmentList'");
    return unbinder;
  }

  protected PlayListUnbinder<T> createUnbinder(T target) {
    return new PlayListUnbinder<T>(target);
  }

  protected static class PlayListUnbinder<T extends HomePlayListFragment> implements Unbinder {
    private T target;

    protected PlayListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder has already run, so a second unbind call throws instead
      // of clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.fragmentList = null;
    }
  }
}
