/*
 * Binds DeleteAccountActivity's phone label, code field and two buttons, and castView writes each
 * view straight into an activity field. Both buttons send clicks through debouncing listeners to
 * SendCodeClick, which tells them apart by id. The returned unbinder keeps the two clickable views
 * so unbind can remove their listeners and null every field that bind set. A second unbind throws,
 * because the first call clears target.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class DeleteAccountActivity$$ViewBinder<T extends DeleteAccountActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    DeleteAccountUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that needs both a field and a listener, so that one found view is cast,
    // stored and wired.
    View view;
    // castView checks the found view against the field's declared type and uses the description to
    // report a mismatch.
    target.memberPageDeleteAccountTel = finder.castView(finder.findRequiredView(source, R.id.member_page_delete_account_tel, "field 'memberPageDeleteAccountTel'"), R.id.member_page_delete_account_tel, "field 'memberPageDeleteAccountTel'");
    target.verificaitonCode = finder.castView(finder.findRequiredView(source, R.id.member_page_delete_account_verification_code, "field 'verificaitonCode'"), R.id.member_page_delete_account_verification_code, "field 'verificaitonCode'");
    view = finder.findRequiredView(source, R.id.member_page_delete_account_verification_code_btn, "field 'sendCodeBtn' and method 'SendCodeClick'");
    target.sendCodeBtn = finder.castView(view, R.id.member_page_delete_account_verification_code_btn, "field 'sendCodeBtn'");
    // The raw view is kept here because unbind nulls the activity field, yet it must still remove
    // the listener from this view.
    unbinder.sendCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SendCodeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_delete_account_submit, "field 'memberPageDeleteAccountSubmit' and method 'SendCodeClick'");
    target.memberPageDeleteAccountSubmit = finder.castView(view, R.id.member_page_delete_account_submit, "field 'memberPageDeleteAccountSubmit'");
    unbinder.submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SendCodeClick(p0);
      }
    });
    return unbinder;
  }

  protected DeleteAccountUnbinder<T> createUnbinder(T target) {
    return new DeleteAccountUnbinder<>(target);
  }

  protected static class DeleteAccountUnbinder<T extends DeleteAccountActivity> implements Unbinder {
    private T target;

    View sendCodeBtnView;

    View submitBtnView;

    protected DeleteAccountUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears each field bind assigned and removes both listeners, so the activity keeps no
     * references to the old layout's views after unbinding.
     */
    protected void unbindViews(T target) {
      target.memberPageDeleteAccountTel = null;
      target.verificaitonCode = null;
      this.sendCodeBtnView.setOnClickListener(null);
      target.sendCodeBtn = null;
      this.submitBtnView.setOnClickListener(null);
      target.memberPageDeleteAccountSubmit = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
