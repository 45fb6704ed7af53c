/*
 * Binds PersonalDataSubActivity's modifyEdit field to the edit view and makes taps on the submit
 * view call submitClick. The submit view is kept here only so unbind can remove its listener.
 * unbind clears the field and the listener and can succeed only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class PersonalDataSubActivity_ViewBinding implements Unbinder {
  private PersonalDataSubActivity target;

  private View submitView;

  @UiThread
  public PersonalDataSubActivity_ViewBinding(PersonalDataSubActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataSubActivity_ViewBinding(final PersonalDataSubActivity target, View source) {
    this.target = target;

    View view;
    target.modifyEdit = Utils.findRequiredViewAsType(source, R.id.member_page_personal_data_sub_modify_edit, "field 'modifyEdit'", EditText.class);
    // submitClick takes no parameters, so the tapped view is dropped. A missing id throws with
    // "method 'submitClick'" in the message.
    view = Utils.findRequiredView(source, R.id.member_page_personal_data_sub_submit, "method 'submitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching released views.
    PersonalDataSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyEdit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
