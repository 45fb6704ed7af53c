/*
 * Binds SuggestionsActivity for ButterKnife. bind finds the required content field and the submit
 * button in the source, stores the field on the activity and routes debounced submit clicks to
 * submitClick. The returned FeedbackUnbinder keeps the button so unbind can clear the field and
 * detach its listener, and it rejects a second unbind.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class SuggestionsActivity$$ViewBinder<T extends SuggestionsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        FeedbackUnbinder<T> unbinder = createUnbinder(target);
        target.contentEdit = finder.castView((View) finder.findRequiredView(
                source, R.id.setting_requirements_content, "field 'contentEdit'"), R.id.setting_requirements_content, "field 'contentEdit'");
        // The submit button has only a click handler, so the unbinder alone keeps it for later
        // listener removal.
        View view = (View) finder.findRequiredView(
                source, R.id.setting_requirements_submit, "method 'submitClick'");
        unbinder.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClick();
            }
        });

        return unbinder;
    }

    protected FeedbackUnbinder<T> createUnbinder(T target) {
        return new FeedbackUnbinder<T>(target);
    }

    protected static class FeedbackUnbinder<T extends SuggestionsActivity> implements Unbinder {
        private T target;
        View submitView;

        protected FeedbackUnbinder(T target) {
            this.target = target;
        }

        /**
         * The listener is removed through the stored button, since the activity has no field for
         * it.
         */
        protected void unbindViews(T target) {
            target.contentEdit = null;
            submitView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A null target means already unbound; nulling it after unbindViews makes any later
            // call throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbindViews(target);
            target = null;
        }
    }
}
