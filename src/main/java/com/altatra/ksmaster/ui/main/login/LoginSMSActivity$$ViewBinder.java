/*
 * Wires the SMS login screen's views to a LoginSMSActivity. bind looks up each required view by id
 * in the source and casts it into the target's fields. It attaches debounced click listeners that
 * call the target's sendCodeClcik and smsLoginClick. The returned ViewUnbinder keeps both
 * clickable views so that unbind can detach their listeners and null the fields. unbind can
 * succeed only once.
 */
package com.altatra.ksmaster.ui.main.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class LoginSMSActivity$$ViewBinder<T extends LoginSMSActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.userName = finder.castView((View) finder.findRequiredView(source, R.id.login_sms_activity_user_name, "field 'userName'"), R.id.login_sms_activity_user_name, "field 'userName'");
    target.codeEdit = finder.castView((View) finder.findRequiredView(source, R.id.login_sms_activity_code_edit, "field 'codeEdit'"), R.id.login_sms_activity_code_edit, "field 'codeEdit'");
    View view;
    // One lookup serves both the sendCodeBtn field and the click listener. The view is also kept
    // on the unbinder because clearFields must remove this listener later.
    view = (View) finder.findRequiredView(source, R.id.login_sms_activity_verification_code_btn, "field 'sendCodeBtn' and method 'sendCodeClcik'");
    target.sendCodeBtn = finder.castView(view, R.id.login_sms_activity_verification_code_btn, "field 'sendCodeBtn'");
    unbinder.sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendCodeClcik();
      }
    });
    // The login button has no field on the target, so the unbinder's reference is the only handle
    // for dropping its listener.
    view = (View) finder.findRequiredView(source, R.id.login_sms_activity_login_btn, "method 'smsLoginClick'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.smsLoginClick();
      }
    });
    return unbinder;
  }

  /**
   * bind obtains its unbinder through this hook, so a subclass can supply its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends LoginSMSActivity> implements Unbinder {
    private T target;

    View sendCodeView;

    View loginView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.userName = null;
      target.codeEdit = null;
      sendCodeView.setOnClickListener(null);
      target.sendCodeBtn = null;
      loginView.setOnClickListener(null);
    }
  }
}
