/*
 * Binds the post list and the bottom layout's click to the fragment, and returns an unbinder that
 * undoes both. bind creates the unbinder first and stores the list in the fragment's
 * testimonialList field. It keeps the bottom layout on the unbinder and sends that layout's clicks
 * to sendLayoutClick. unbind may run only once; it nulls the field and removes the click listener.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterRecollectionsFragment$$ViewBinder<T extends MasterRecollectionsFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        RecollectionsUnbinder<T> unbinder = createUnbinder(target);
        target.testimonialList = finder.castView(finder.findRequiredView(source, R.id.master_page_testimonial_list, "field 'testimonialList'"), R.id.master_page_testimonial_list, "field 'testimonialList'");
        // Kept on the unbinder, so clearFields can detach the listener later. The description
        // string only labels the lookup if the view is missing.
        unbinder.bottomLayout = (View) finder.findRequiredView(source, R.id.master_page_testimonial_bottom_layout, "method 'sendLayoutClick'");
        // The debouncing listener ignores further clicks until the one already in progress has
        // been handled, so rapid taps call sendLayoutClick only once.
        unbinder.bottomLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendLayoutClick();
            }
        });
        return unbinder;
    }

    protected RecollectionsUnbinder<T> createUnbinder(T target){
        return new RecollectionsUnbinder<>(target);
    }

    protected static class RecollectionsUnbinder<T extends MasterRecollectionsFragment> implements Unbinder {

        private T target;

        View bottomLayout;

        protected RecollectionsUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target){
            target.testimonialList = null;
            // Removing the listener drops the anonymous listener's hold on the fragment.
            bottomLayout.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A second call throws, because target is nulled after the first.
            if(null == target){
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            target = null;
        }
    }
}
