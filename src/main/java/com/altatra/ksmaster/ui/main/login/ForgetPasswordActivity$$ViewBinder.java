/*
 * Binds the password-reset screen's views and click handlers through ButterKnife's Finder, and
 * returns an unbinder that later undoes the same bindings. bind looks up each required view by id
 * and casts it into the matching activity field. For the two buttons it installs debouncing
 * listeners that forward to the activity's handler methods. The unbinder keeps both button views
 * so it can detach their listeners, since the submit button has no field of its own; unbind may be
 * called once, and a second call throws.
 */
package com.altatra.ksmaster.ui.main.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is wired.
    ForgetPasswordUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // R.id.forget_password_activity_password
    view = finder.findRequiredView(source, R.id.forget_password_activity_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.forget_password_activity_password, "field 'newPassword'");
    // R.id.forget_password_activity_user_name
    view = finder.findRequiredView(source, R.id.forget_password_activity_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.forget_password_activity_user_name, "field 'userName'");
    // R.id.forget_password_activity_code_edit
    view = finder.findRequiredView(source, R.id.forget_password_activity_code_edit, "field 'codeEdit'");
    target.codeEdit = finder.castView(view, R.id.forget_password_activity_code_edit, "field 'codeEdit'");
    // R.id.forget_password_activity_verification_code_btn
    view = finder.findRequiredView(source, R.id.forget_password_activity_verification_code_btn, "field 'sendCodeBtn' and method 'sendCodeClcik'");
    target.sendCodeBtn = finder.castView(view, R.id.forget_password_activity_verification_code_btn, "field 'sendCodeBtn'");
    // Kept on the unbinder so clearBindings can remove this listener even after the activity field
    // is nulled.
    unbinder.sendCodeView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendCodeClcik();
        }
      });
    // R.id.forget_password_activity_submit_btn
    view = finder.findRequiredView(source, R.id.forget_password_activity_submit_btn, "method 'submitClick'");
    // The submit button is bound only as a click source, so this saved reference is the sole
    // handle used to detach its listener.
    unbinder.submitView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submitClick();
        }
      });
    return unbinder;
  }

  protected ForgetPasswordUnbinder<T> createUnbinder(T target) {
    return new ForgetPasswordUnbinder<T>(target);
  }

  protected static class ForgetPasswordUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    private T target;

    View sendCodeView;

    View submitView;

    protected ForgetPasswordUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
      target.newPassword = null;
      target.userName = null;
      target.codeEdit = null;
      sendCodeView.setOnClickListener(null);
      target.sendCodeBtn = null;
      submitView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already been used, so repeated unbinding fails
      // fast instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
