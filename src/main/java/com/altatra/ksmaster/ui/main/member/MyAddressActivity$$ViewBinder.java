/*
 * Connects MyAddressActivity to its layout: bind looks up the address RecyclerView and the bottom
 * layout, stores the list in the activity, and makes taps on the bottom layout call BottomLayout.
 * The returned unbinder keeps the bottom view so that unbind can later clear the list field and
 * detach that listener.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyAddressActivity$$ViewBinder<T extends MyAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.member_page_my_address_list, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.member_page_my_address_list, "field 'addressList'");

    view = finder.findRequiredView(source, R.id.member_page_my_address_bottom_layout, "method 'BottomLayout'");
    unbinder.bottomLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run BottomLayout
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BottomLayout();
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends MyAddressActivity> implements Unbinder {
    private T target;

    View bottomLayoutView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.addressList = null;

      bottomLayoutView.setOnClickListener(null);
    }
  }
}
