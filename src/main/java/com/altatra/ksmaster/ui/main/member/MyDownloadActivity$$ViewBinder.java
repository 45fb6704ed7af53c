/*
 * Binds and releases MyDownloadActivity's single RecyclerView field. bind looks the list up by id,
 * casts it and assigns it to the target. The returned unbinder nulls that field once and throws if
 * unbind is called again.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyDownloadActivity$$ViewBinder<T extends MyDownloadActivity> implements ViewBinder<T> {

  protected MyDownloadBindingUnbinder<T> createUnbinder(T target) {
    return new MyDownloadBindingUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyDownloadBindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_page_my_download_list, "field 'downloadList'");
    target.downloadList = (RecyclerView) finder.castView(view, R.id.member_page_my_download_list, "field 'downloadList'");
    return unbinder;
  }

  protected static class MyDownloadBindingUnbinder<T extends MyDownloadActivity> implements Unbinder {
    private T target;

    protected MyDownloadBindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Drops the activity's reference to its list view.
      target.downloadList = null;
    }
  }
}
