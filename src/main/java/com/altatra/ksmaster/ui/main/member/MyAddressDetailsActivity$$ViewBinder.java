/*
 * Connects the address screen's fields and its region row click to the activity, and undoes the
 * wiring on unbind. bind looks up each required view by id, casts it into the matching field, and
 * wires the region row through a debouncing listener to SelectCity. The returned unbinder keeps
 * that row so unbind can clear its listener along with the fields.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyAddressDetailsActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.MyAddressDetailsActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so the clickable view can be stored on it while binding.
        AddressDetailsUnbinder<T> unbinder = createUnbinder(target);
		target.addressName = finder.castView(finder.findRequiredView(source, R.id.my_address_details_name_edit, "field 'addressName'"), R.id.my_address_details_name_edit, "field 'addressName'");
		target.addressTel = finder.castView(finder.findRequiredView(source, R.id.my_address_details_tel_edit, "field 'addressTel'"), R.id.my_address_details_tel_edit, "field 'addressTel'");
		target.addressDetials = finder.castView(finder.findRequiredView(source, R.id.my_address_details_city_details, "field 'addressDetials'"), R.id.my_address_details_city_details, "field 'addressDetials'");
		target.defaultSelect = finder.castView(finder.findRequiredView(source, R.id.my_address_details_default_select, "field 'defaultSelect'"), R.id.my_address_details_default_select, "field 'defaultSelect'");
		target.addressPostCode = finder.castView(finder.findRequiredView(source, R.id.my_address_details_post_code_edit, "field 'addressPostCode'"), R.id.my_address_details_post_code_edit, "field 'addressPostCode'");
		target.addressCitySelect = finder.castView(finder.findRequiredView(source, R.id.my_address_details_city_select_txt, "field 'addressCitySelect'"), R.id.my_address_details_city_select_txt, "field 'addressCitySelect'");
        // findRequiredView fails when the id is missing from the layout, and its description
        // string names the member in the error.
        unbinder.view = finder.findRequiredView(source, R.id.my_address_details_city_layout, "method 'SelectCity'");
        unbinder.view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.SelectCity();
          }
        });
        return unbinder;
    }

    /**
     * Overridable hook that supplies the unbinder.
     */
    protected AddressDetailsUnbinder<T> createUnbinder(T target) {
      return new AddressDetailsUnbinder<>(target);
    }

    protected static class AddressDetailsUnbinder<T extends com.altatra.ksmaster.ui.main.member.MyAddressDetailsActivity> implements Unbinder {
    View view;

    private T target;

    protected AddressDetailsUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
            target.addressName = null;
            target.addressTel = null;
            target.addressDetials = null;
            target.defaultSelect = null;
            target.addressPostCode = null;
            target.addressCitySelect = null;
                    // Detaching the listener stops later clicks from calling SelectCity on an
                    // unbound activity.
                    view.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, since target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
