/*
 * Binds the login screen's two text inputs and four clickable views through ButterKnife's Finder,
 * returning an unbinder that reverses the bindings. The inputs are cast into activity fields. The
 * submit button forwards to loginViewClick, while the register, agreement and forgot-password
 * views all forward to loginClick with the clicked view, so one method can branch on the view id.
 * None of the four clickable views is stored in an activity field, so the unbinder keeps each one
 * in order to detach its listener.
 */
package com.altatra.ksmaster.ui.main.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so each clickable view can be saved on it as it is wired.
    LoginUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // R.id.login_activity_user_name
    view = finder.findRequiredView(source, R.id.login_activity_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.login_activity_user_name, "field 'userName'");
    // R.id.login_activity_user_password
    view = finder.findRequiredView(source, R.id.login_activity_user_password, "field 'userPassword'");
    target.userPassword = finder.castView(view, R.id.login_activity_user_password, "field 'userPassword'");
    // R.id.login_activity_submit_btn
    view = finder.findRequiredView(source, R.id.login_activity_submit_btn, "method 'loginViewClick'");
    unbinder.loginButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginViewClick();
        }
      });
    // R.id.login_activity_register_txt
    view = finder.findRequiredView(source, R.id.login_activity_register_txt, "method 'loginClick'");
    unbinder.registerView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passing the clicked view is what lets loginClick tell the three sources apart by id.
          target.loginClick(p0);
        }
      });
    // R.id.login_activity_bottom_agreement_txt
    view = finder.findRequiredView(source, R.id.login_activity_bottom_agreement_txt, "method 'loginClick'");
    unbinder.agreementView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginClick(p0);
        }
      });
    // R.id.login_actiivty_forget_password_text
    view = finder.findRequiredView(source, R.id.login_actiivty_forget_password_text, "method 'loginClick'");
    unbinder.forgetPasswordView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loginClick(p0);
        }
      });
    return unbinder;
  }

  protected LoginUnbinder<T> createUnbinder(T target) {
    return new LoginUnbinder<T>(target);
  }

  protected static class LoginUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View loginButton;

    View registerView;

    View agreementView;

    View forgetPasswordView;

    protected LoginUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the two input fields live on the activity; the clickable views are reached through the
     * references saved during bind.
     */
    protected void clearBindings(T target) {
      target.userName = null;
      target.userPassword = null;
      loginButton.setOnClickListener(null);
      registerView.setOnClickListener(null);
      agreementView.setOnClickListener(null);
      forgetPasswordView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // A second unbind finds target null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
