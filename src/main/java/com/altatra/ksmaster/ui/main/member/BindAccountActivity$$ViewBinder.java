/*
 * Connects BindAccountActivity's four views and its submit click to the inflated layout and
 * returns an Unbinder that undoes both. The submit button is both a field and a click target, so
 * one lookup serves both purposes. The activity binds in onCreate and unbinds once in onDestroy.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class BindAccountActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.BindAccountActivity> implements ViewBinder<T> {
    /**
     * target is final because the click listener captures it.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        BindAccountUnbinder<T> unbinder = createUnbinder(target);
        target.typeName = finder.castView(finder.findRequiredView(source, R.id.member_page_bind_account_type_name, "field 'typeName'"), R.id.member_page_bind_account_type_name, "field 'typeName'");
        target.bindIcon = finder.castView(finder.findRequiredView(source, R.id.member_page_bind_account_type_icon, "field 'bindIcon'"), R.id.member_page_bind_account_type_icon, "field 'bindIcon'");
        target.inputAccount = finder.castView(finder.findRequiredView(source, R.id.member_page_bind_account_account_txt, "field 'inputAccount'"), R.id.member_page_bind_account_account_txt, "field 'inputAccount'");
        // A single required lookup gives the view that is stored in submitBtn, registered for
        // bindAccountClick, and remembered in the unbinder.
        View view = finder.findRequiredView(source, R.id.member_page_bind_account_submit_btn, "field 'submitBtn' and method 'bindAccountClick'");
        target.submitBtn = finder.castView(view, R.id.member_page_bind_account_submit_btn, "field 'submitBtn'");
        unbinder.submitView = view;
        // The debouncing listener collapses repeated taps, so one tap posts one memberUpdate
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.bindAccountClick();
            }
        });
        return unbinder;
    }

    protected BindAccountUnbinder<T> createUnbinder(T target) {
        return new BindAccountUnbinder<>(target);
    }

    /**
     * Holds the target until unbind; afterwards target is null and any further unbind throws.
     */
    protected static class BindAccountUnbinder<T extends com.altatra.ksmaster.ui.main.member.BindAccountActivity> implements Unbinder {
        View submitView;
        private T target;

        protected BindAccountUnbinder(T target) {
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
         * Detaches the submit listener through the unbinder's own reference and nulls every bound
         * field, including submitBtn.
         */
        protected void clearFields(T target) {
            target.typeName = null;
            target.bindIcon = null;
            target.inputAccount = null;
            this.submitView.setOnClickListener(null);
            target.submitBtn = null;
        }
    }
}
