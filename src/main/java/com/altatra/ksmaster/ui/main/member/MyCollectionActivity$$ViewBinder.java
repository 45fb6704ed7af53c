/*
 * Binds MyCollectionActivity's tab strip and pager fields to required views in its layout, and
 * sets both fields back to null on unbind. No listeners are set, so the unbinder keeps only the
 * target. unbind may run once, and a second call throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CollectionViewUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup throws an error naming the field if the id is absent, so a layout missing
        // either view fails at bind time.
        target.collectionTab = finder.castView((TabLayout) finder.findRequiredView(source, R.id.member_my_collection_tablayout, "field 'collectionTab'"), R.id.member_my_collection_tablayout, "field 'collectionTab'");
        target.collectionViewPager = finder.castView((ViewPager) finder.findRequiredView(source, R.id.member_my_collection_viewpager, "field 'collectionViewPager'"), R.id.member_my_collection_viewpager, "field 'collectionViewPager'");
        return unbinder;
    }

    /**
     * Protected factory so that a subclass binder can return its own unbinder.
     */
    protected CollectionViewUnbinder<T> createUnbinder(T target) {
        return new CollectionViewUnbinder<T>(target);
    }
    
    protected static class CollectionViewUnbinder<T extends MyCollectionActivity> implements Unbinder {
        private T target;

        protected CollectionViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            // Nulling the fields stops the activity from referring to its views after destruction.
            target.collectionTab = null;
            target.collectionViewPager = null;
        }
    }
}
