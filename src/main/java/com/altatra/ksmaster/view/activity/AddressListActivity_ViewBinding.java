/*
 * Connects AddressListActivity to its layout. It looks up the address RecyclerView into
 * addressList and sends clicks on the bottom layout to BottomLayout through a debouncing listener.
 * unbind clears the field and that listener, and it may be called only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View bottomLayoutView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_activity_list, "field 'addressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.address_activity_bottom_layout, "method 'BottomLayout'");
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.BottomLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressList = null;

    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
  }
}
