/*
 * Binds the agreement screen's web view and check box fields and routes the next button's
 * debounced clicks to nextBtnClick with the clicked view. The unbinder keeps the button so unbind
 * can remove its listener and null both fields.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.ScrollWebView;

public class MyApplyMasterAgreementActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.MyApplyMasterAgreementActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
        AgreementUnbinder<T> unbinder = createUnbinder(target);
		target.masterAgreementWebview = finder.castView(finder.findRequiredView(source, R.id.member_page_apply_master_agreement_webview, "field 'masterAgreementWebview'"), R.id.member_page_apply_master_agreement_webview, "field 'masterAgreementWebview'");
		target.agreementBox = finder.castView(finder.findRequiredView(source, R.id.member_page_apply_master_agreement_checkbox, "field 'agreementBox'"), R.id.member_page_apply_master_agreement_checkbox, "field 'agreementBox'");
        // The button is stored on the unbinder because clearBindings needs it to detach the
        // listener.
        unbinder.view = finder.findRequiredView(source, R.id.member_page_apply_master_agreement_next_btn, "method 'nextBtnClick'");
        unbinder.view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.nextBtnClick(view);
          }
        });
        return unbinder;
    }

    /**
     * Overridable hook that supplies the unbinder returned by bind.
     */
    protected AgreementUnbinder<T> createUnbinder(T target) {
      return new AgreementUnbinder<>(target);
    }

    protected static class AgreementUnbinder<T extends com.altatra.ksmaster.ui.main.member.MyApplyMasterAgreementActivity> implements Unbinder {
    View view;

    private T target;

    protected AgreementUnbinder(T target) {
      this.target = target;
    }

    protected void clearBindings(T target) {
            target.masterAgreementWebview = null;
            target.agreementBox = null;
                    view.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }
  }
}
