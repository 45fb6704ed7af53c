/*
 * Connects the career list RecyclerView to CareerActivity's field and returns an unbinder that
 * sets it back to null. The view must exist in the layout and be a RecyclerView; otherwise the
 * library throws and names the field.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class CareerActivity$$ViewBinder<T extends CareerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CareerUnbinder<T> unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.master_page_career_list, "field 'careerList'");
        target.careerList = (RecyclerView) finder.castView(view, R.id.master_page_career_list, "field 'careerList'");
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder returned by bind.
     */
    protected CareerUnbinder<T> createUnbinder(T target) {
        return new CareerUnbinder<>(target);
    }

    /**
     * Holds the activity until the single allowed unbind call.
     */
    protected static class CareerUnbinder<T extends CareerActivity> implements Unbinder {
        private T target;

        protected CareerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.careerList = null;
        }
    }
}
