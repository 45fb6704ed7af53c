/*
 * Wires PersonalDataSubActivity's edit field and submit button to the layout. bind stores the
 * required edit text in the activity, keeps the submit view in the returned SubViewUnbinder, and
 * forwards its clicks to submitClick. unbind clears the field and removes the listener; a second
 * call throws.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class PersonalDataSubActivity$$ViewBinder<T extends PersonalDataSubActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        SubViewUnbinder<T> unbinder = createUnbinder(target);

        target.modifyEdit = finder.castView(finder.findRequiredView(source,
                R.id.member_page_personal_data_sub_modify_edit, "field 'modifyEdit'"),
                R.id.member_page_personal_data_sub_modify_edit, "field 'modifyEdit'");

        // The submit view is held here rather than on the activity, because only the unbinder
        // needs it later to remove the listener.
        unbinder.submitButton = finder.findRequiredView(source,
                R.id.member_page_personal_data_sub_submit, "method 'submitClick'");
        unbinder.submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitClick();
            }
        });
        return unbinder;
    }

    protected SubViewUnbinder<T> createUnbinder(T target) {
        return new SubViewUnbinder<>(target);
    }

    protected static class SubViewUnbinder<T extends PersonalDataSubActivity> implements Unbinder {
        private T target;

        View submitButton;

        protected SubViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // releaseViews runs before target is dropped, since it writes to the activity's field.
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.modifyEdit = null;
            submitButton.setOnClickListener(null);
        }
    }
}
