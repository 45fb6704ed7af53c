/*
 * Binds MasterCategoryActivity's categoryList field to the RecyclerView with the list id and
 * returns an unbinder that clears that field again. bind looks the view up through the finder in
 * the given source and casts it; unbind may run only once, after which the target reference is
 * dropped.
 */
package com.altatra.ksmaster.ui.main.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterCategoryActivity$$ViewBinder<T extends MasterCategoryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        MasterCategoryActivity$$ViewBinder.CategoryViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView needs the view to be present in the source; the id and field
        // description go into its error when it is not.
        target.categoryList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.common_master_category_activity_list, "field 'categoryList'"), R.id.common_master_category_activity_list, "field 'categoryList'");
        return unbinder;
    }

    /**
     * Being protected, a subclass binder can override it to return a subclass of
     * CategoryViewUnbinder.
     */
    protected MasterCategoryActivity$$ViewBinder.CategoryViewUnbinder<T> createUnbinder(T target) {
        return new MasterCategoryActivity$$ViewBinder.CategoryViewUnbinder<>(target);
    }

    protected static class CategoryViewUnbinder<T extends MasterCategoryActivity> implements Unbinder {
        private T target;

        protected CategoryViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one nulls target.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;

            }
        }

        protected void releaseViews(T target) {
            target.categoryList = null;
        }
    }
}
