/*
 * Binds the list and floating release button of a CooperationListActivity and sends clicks on the
 * button to its releaseClick method. The returned unbinder keeps the button view, so on teardown
 * it can remove the click listener and set both activity fields back to null. bind must run before
 * the activity touches these fields, and unbind works only once.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class CooperationListActivity$$ViewBinder<T extends CooperationListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.cooperationList = finder.castView((View) finder.findRequiredView(
                source, R.id.master_page_cooperation_list, "field 'cooperationList'"),
                R.id.master_page_cooperation_list, "field 'cooperationList'");

        // One lookup serves both the field and the click handler, which is why the description
        // names the field and the method together.
        View view = (View) finder.findRequiredView(
                source, R.id.master_page_cooperation_list_release, "field 'releaseBtn' and method 'releaseClick'");
        target.releaseBtn = finder.castView(view,
                R.id.master_page_cooperation_list_release, "field 'releaseBtn'");

        // Kept on the unbinder so unbindViews can remove the listener later; the field is only set
        // here, so unbindViews depends on bind having finished.
        unbinder.releaseView = view;
        // Clicks go through a DebouncingOnClickListener, so a fast double tap calls releaseClick
        // once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.releaseClick();
            }
        });

        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder(target);
    }

    protected static class ViewUnbinder<T extends CooperationListActivity> implements Unbinder {
        private T target;
        View releaseView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.cooperationList = null;

            // Removing the listener drops the anonymous listener's hold on the target activity.
            releaseView.setOnClickListener(null);
            target.releaseBtn = null;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a repeat call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}
