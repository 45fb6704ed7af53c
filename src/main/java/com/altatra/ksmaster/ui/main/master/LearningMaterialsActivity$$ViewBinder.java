/*
 * Binds and releases the one view field of LearningMaterialsActivity for ButterKnife. bind looks
 * up the required list view in the source, casts it into the target's learningMaterialsList and
 * returns an unbinder holding that target. unbind later nulls the field and drops the target, so
 * bind must come first and unbind may run only once.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class LearningMaterialsActivity$$ViewBinder<T extends LearningMaterialsActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        LearningMaterialsViewUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the inflated layout.
        view = finder.findRequiredView(source, R.id.master_page_learning_materials_list, "field 'learningMaterialsList'");
        target.learningMaterialsList = finder.castView(view, R.id.master_page_learning_materials_list, "field 'learningMaterialsList'");

        return unbinder;
    }

    protected LearningMaterialsViewUnbinder<T> createUnbinder(T target) {
        return new LearningMaterialsViewUnbinder<>(target);
    }

    protected static class LearningMaterialsViewUnbinder<T extends LearningMaterialsActivity>
            implements Unbinder {
        private T target;

        protected LearningMaterialsViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearMaterialsList(target);
            target = null;
        }

        /**
         * Kept separate from unbind so a subclass can clear further fields.
         */
        protected void clearMaterialsList(T target) {
            target.learningMaterialsList = null;
        }
    }
}
