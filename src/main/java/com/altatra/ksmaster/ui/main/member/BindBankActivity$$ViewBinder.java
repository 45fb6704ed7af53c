/*
 * Binds BindBankActivity's single RecyclerView field and returns an Unbinder that nulls it again.
 * There are no click bindings, so the unbinder holds only the target. The activity binds in
 * onCreate and unbinds once in onDestroy.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class BindBankActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.BindBankActivity> implements ViewBinder<T> {
    /**
     * target is not final here, since no listener captures it; a missing list view makes the
     * required lookup fail.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        BindBankUnbinder<T> unbinder = createUnbinder(target);
        target.bankList = finder.castView(finder.findRequiredView(source, R.id.member_page_bind_bank_list, "field 'bankList'"), R.id.member_page_bind_bank_list, "field 'bankList'");
        return unbinder;
    }

    protected BindBankUnbinder<T> createUnbinder(T target) {
        return new BindBankUnbinder<>(target);
    }

    protected static class BindBankUnbinder<T extends com.altatra.ksmaster.ui.main.member.BindBankActivity> implements Unbinder {
        private T target;

        protected BindBankUnbinder(T target) {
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

        protected void clearFields(T target) {
            target.bankList = null;
        }
    }
}
