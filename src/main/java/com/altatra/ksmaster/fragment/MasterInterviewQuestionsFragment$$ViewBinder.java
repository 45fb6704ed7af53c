/*
 * Binds the post list and the bottom layout's click to the fragment, and returns an unbinder that
 * undoes both. bind creates the unbinder first and stores the list in the fragment field. It keeps
 * the bottom layout on the unbinder and routes that layout's clicks to sendLayoutClick. unbind may
 * run only once; it nulls the field and removes the click listener.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterInterviewQuestionsFragment$$ViewBinder<T extends MasterInterviewQuestionsFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InterviewUnbinder<T> unbinder = createUnbinder(target);
        target.askedClassicList = finder.castView(finder.findRequiredView(source, R.id.master_page_asked_classic_list, "field 'askedClassicList'"), R.id.master_page_asked_classic_list, "field 'askedClassicList'");
        // Kept on the unbinder rather than on the fragment, so clearFields can detach the listener
        // later. The description string only labels the lookup if the view is missing.
        unbinder.bottomLayout = (View) finder.findRequiredView(source, R.id.master_page_asked_classic_bottom_layout, "method 'sendLayoutClick'");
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

    protected InterviewUnbinder<T> createUnbinder(T target){
        return new InterviewUnbinder<>(target);
    }

    protected static class InterviewUnbinder<T extends MasterInterviewQuestionsFragment> implements Unbinder {

        private T target;

        View bottomLayout;

        protected InterviewUnbinder(T target) {
            this.target = target;
        }

        protected void clearFields(T target){
            target.askedClassicList = null;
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
