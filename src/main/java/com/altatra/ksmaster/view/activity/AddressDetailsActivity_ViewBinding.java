/*
 * Binds AddressDetailsActivity's six form views and sends clicks on both the region row and the
 * submit button to the single SelectCity method, which tells them apart by the view it is given.
 * The one-argument constructor searches the activity window's decor view, so setContentView must
 * already have run. A missing or mistyped view throws at bind time, with a message naming the
 * field or method.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class AddressDetailsActivity_ViewBinding implements Unbinder {
  private AddressDetailsActivity target;

  private View cityLayoutView;

  private View submitView;

  @UiThread
  public AddressDetailsActivity_ViewBinding(AddressDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDetailsActivity_ViewBinding(final AddressDetailsActivity target, View source) {
    this.target = target;

    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_details_name_edit, "field 'addressName'", EditText.class);
    target.addressTel = Utils.findRequiredViewAsType(source, R.id.address_details_tel_edit, "field 'addressTel'", EditText.class);
    target.addressDetials = Utils.findRequiredViewAsType(source, R.id.address_details_city_details, "field 'addressDetials'", EditText.class);
    target.defaultSelect = Utils.findRequiredViewAsType(source, R.id.address_details_default_select, "field 'defaultSelect'", CheckBox.class);
    target.addressPostCode = Utils.findRequiredViewAsType(source, R.id.address_details_post_code_edit, "field 'addressPostCode'", EditText.class);
    target.addressCitySelect = Utils.findRequiredViewAsType(source, R.id.address_details_city_select_txt, "field 'addressCitySelect'", TextView.class);
    View view;
    // The clicked view is passed through so SelectCity can switch on its id.
    view = Utils.findRequiredView(source, R.id.address_details_city_layout, "method 'SelectCity'");
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectCity(p0);
      }
    });
    // Same target method as the region row; p0 is the submit button, which picks the submit case.
    view = Utils.findRequiredView(source, R.id.address_details_submit_btn, "method 'SelectCity'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectCity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDetailsActivity target = this.target;
    // target is cleared before the teardown, so unbinding twice throws instead of repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.addressTel = null;
    target.addressDetials = null;
    target.defaultSelect = null;
    target.addressPostCode = null;
    target.addressCitySelect = null;

    // Detaching both listeners removes their hold on the activity before the view references are
    // dropped.
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
