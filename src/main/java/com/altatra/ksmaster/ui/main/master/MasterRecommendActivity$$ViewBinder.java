/*
 * Binds and releases the one view field of MasterRecommendActivity for ButterKnife. bind finds the
 * required list view in the source, casts it into the target's recommentList and returns an
 * unbinder holding the target. That unbinder's unbind nulls the field and the target, so it works
 * only once after bind.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterRecommendActivity$$ViewBinder<T extends MasterRecommendActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        MasterRecommendViewUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The quoted field name appears in the error raised when the layout lacks this id.
        view = finder.findRequiredView(source, R.id.master_page_master_recomment_list, "field 'recommentList'");
        target.recommentList = finder.castView(view, R.id.master_page_master_recomment_list, "field 'recommentList'");

        return unbinder;
    }

    protected MasterRecommendViewUnbinder<T> createUnbinder(T target) {
        return new MasterRecommendViewUnbinder<>(target);
    }

    protected static class MasterRecommendViewUnbinder<T extends MasterRecommendActivity>
            implements Unbinder {
        private T target;

        protected MasterRecommendViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated unbind throws, since the first call cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearRecommendList(target);
            target = null;
        }

        /**
         * Separate from unbind so a subclass can clear further fields.
         */
        protected void clearRecommendList(T target) {
            target.recommentList = null;
        }
    }
}
