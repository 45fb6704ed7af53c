/*
 * Binds MessageOfficialActivity's single list view for ButterKnife and returns an unbinder that
 * nulls it again. bind must find a view with id message_official_list in source, or
 * findRequiredView fails. No click handlers are wired, so the unbinder keeps only the target.
 */
package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageOfficialActivity$$ViewBinder<T extends MessageOfficialActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        OfficialUnbinder<T> unbinder = createUnbinder(target);
        target.officailList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.message_official_list, "field 'officailList'"), R.id.message_official_list, "field 'officailList'");
        return unbinder;
    }

    protected OfficialUnbinder<T> createUnbinder(T target) {
        return new OfficialUnbinder<>(target);
    }

    protected static class OfficialUnbinder<T extends MessageOfficialActivity> implements Unbinder {
        private T target;

        protected OfficialUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clears the list field once. A second call throws because target is already null.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(T target) {
            target.officailList = null;
        }
    }
}
