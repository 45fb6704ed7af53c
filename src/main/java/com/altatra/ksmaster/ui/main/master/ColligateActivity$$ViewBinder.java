/*
 * Looks up the tab strip and pager views of a ColligateActivity and stores them in its fields,
 * then returns an unbinder that later sets both fields back to null. bind must run before the
 * activity uses either field, and unbind works only once per bind.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class ColligateActivity$$ViewBinder<T extends ColligateActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made through the protected createUnbinder hook, so a subclass can supply
        // its own ViewUnbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws when the id is absent from the source, and castView turns the
        // found view into the field's type; the quoted field name appears in either error message.
        target.colligateTablayout = finder.castView(
                (View) finder.findRequiredView(source, R.id.master_page_colligate_tablayout, "field 'colligateTablayout'"),
                R.id.master_page_colligate_tablayout, "field 'colligateTablayout'");
        target.colligateViewpager = finder.castView(
                (View) finder.findRequiredView(source, R.id.master_page_colligate_viewpager, "field 'colligateViewpager'"),
                R.id.master_page_colligate_viewpager, "field 'colligateViewpager'");

        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder(target);
    }

    protected static class ViewUnbinder<T extends ColligateActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.colligateTablayout = null;
            target.colligateViewpager = null;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call lands here and throws
            // instead of clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}
