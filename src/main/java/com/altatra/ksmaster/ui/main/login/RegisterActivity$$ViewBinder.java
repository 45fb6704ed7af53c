/*
 * Connects RegisterActivity to its layout by looking up each required view id in the source
 * through the Finder, storing the views in the activity's fields and attaching debounced click
 * listeners that call sendCodeClcik or accountRegisterViewClick. The returned ViewUnbinder keeps
 * the three views that got listeners, so that unbind can later clear those listeners and null the
 * activity's fields. bind must run before unbind, and unbind works only once: a second call
 * throws.
 */
package com.altatra.ksmaster.ui.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found; a subclass can override createUnbinder to supply its own.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method this view serves; findRequiredView uses it
    // in the error it raises when the id is not in the source.
    view = finder.findRequiredView(source, R.id.register_activity_verification_code_btn, "field 'sendCodeBtn' and method 'sendCodeClcik'");
    target.sendCodeBtn = finder.castView(view, R.id.register_activity_verification_code_btn, "field 'sendCodeBtn'");
    unbinder.sendCodeView = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not start two
    // captcha requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCodeClcik();
      }
    });
    view = finder.findRequiredView(source, R.id.register_activity_tel_edit, "field 'telEdit'");
    target.telEdit = finder.castView(view, R.id.register_activity_tel_edit, "field 'telEdit'");
    view = finder.findRequiredView(source, R.id.register_activity_password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.register_activity_password_edit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.register_activity_verification_code_edit, "field 'vCodeEdit'");
    target.vCodeEdit = finder.castView(view, R.id.register_activity_verification_code_edit, "field 'vCodeEdit'");
    view = finder.findRequiredView(source, R.id.register_activity_invitation_code_edit, "field 'icodeEdit'");
    target.icodeEdit = finder.castView(view, R.id.register_activity_invitation_code_edit, "field 'icodeEdit'");
    view = finder.findRequiredView(source, R.id.register_activity_goods_category_text, "field 'goodsCategory'");
    target.goodsCategory = finder.castView(view, R.id.register_activity_goods_category_text, "field 'goodsCategory'");
    // The goods field layout has no field on the activity, only a click method, so the unbinder is
    // the sole holder of this view.
    view = finder.findRequiredView(source, R.id.register_activity_goods_field_layout, "method 'accountRegisterViewClick'");
    unbinder.goodsFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountRegisterViewClick(p0);
      }
    });
    // The goods field and the submit button both go to accountRegisterViewClick, which tells them
    // apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.register_activity_submit_btn, "method 'accountRegisterViewClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountRegisterViewClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View sendCodeView;
    View goodsFieldView;
    View submitView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, which makes a second unbind fail
      // instead of touching freed views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed through the saved views because the activity keeps no fields for the
     * goods layout or the submit button.
     */
    protected void unbindViews(T target) {
      sendCodeView.setOnClickListener(null);
      target.sendCodeBtn = null;

      target.telEdit = null;
      target.passwordEdit = null;
      target.vCodeEdit = null;
      target.icodeEdit = null;
      target.goodsCategory = null;

      goodsFieldView.setOnClickListener(null);

      submitView.setOnClickListener(null);

    }
  }
}
