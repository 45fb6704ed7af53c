/*
 * Connects AddBindAccountActivity's four annotated views and its two click methods to the inflated
 * layout, and returns an Unbinder that later detaches them. bind looks up each id with
 * findRequiredView and casts it to the field's type. It stores the two clickable views in the
 * unbinder so their listeners can be removed later. The activity calls ButterKnife.bind in
 * onCreate and unbind in onDestroy, and unbind may run only once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class AddBindAccountActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.AddBindAccountActivity> implements ViewBinder<T> {
    /**
     * target is final because the anonymous click listeners capture it. The description string
     * passed with each id names the field or method it serves, for the error raised when a
     * required view is missing.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        AddBindAccountUnbinder<T> unbinder = createUnbinder(target);
        // One local is reused for both click targets; each is saved into the unbinder before the
        // next lookup overwrites it.
        View view;
        target.realName = finder.castView(finder.findRequiredView(source, R.id.member_page_add_bind_account_name, "field 'realName'"), R.id.member_page_add_bind_account_name, "field 'realName'");
        target.bankNameHint = finder.castView(finder.findRequiredView(source, R.id.member_page_add_bind_account_bank_txt, "field 'bankNameHint'"), R.id.member_page_add_bind_account_bank_txt, "field 'bankNameHint'");
        target.bankName = finder.castView(finder.findRequiredView(source, R.id.member_page_add_bind_account_bank_edit, "field 'bankName'"), R.id.member_page_add_bind_account_bank_edit, "field 'bankName'");
        target.bankCardId = finder.castView(finder.findRequiredView(source, R.id.member_page_add_bind_account_card_id_edit, "field 'bankCardId'"), R.id.member_page_add_bind_account_card_id_edit, "field 'bankCardId'");
        view = finder.findRequiredView(source, R.id.member_page_add_bind_account_hint_icon, "method 'hintIconClick'");
        // Kept so clearFields can remove this listener; the activity has no field for this view.
        unbinder.hintIconView = view;
        // The debouncing listener collapses rapid repeated taps, so one tap calls hintIconClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.hintIconClick();
            }
        });
        view = finder.findRequiredView(source, R.id.member_page_add_bind_submit, "method 'addBankClick'");
        unbinder.submitView = view;
        // Same debouncing applies to submit, so a double tap does not post the add form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addBankClick();
            }
        });
        return unbinder;
    }

    protected AddBindAccountUnbinder<T> createUnbinder(T target) {
        return new AddBindAccountUnbinder<>(target);
    }

    /**
     * Holds the target only until unbind; a null target marks the bindings as already cleared.
     */
    protected static class AddBindAccountUnbinder<T extends com.altatra.ksmaster.ui.main.member.AddBindAccountActivity> implements Unbinder {
        View hintIconView;
        View submitView;
        private T target;

        protected AddBindAccountUnbinder(T target) {
            this.target = target;
        }

        @Override // butterknife.Unbinder
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        /**
         * Nulls the activity's view fields and detaches both listeners, so the click methods can
         * no longer fire against the released views.
         */
        protected void clearFields(T target) {
            target.realName = null;
            target.bankNameHint = null;
            target.bankName = null;
            target.bankCardId = null;
            this.hintIconView.setOnClickListener(null);
            this.submitView.setOnClickListener(null);
        }
    }
}
