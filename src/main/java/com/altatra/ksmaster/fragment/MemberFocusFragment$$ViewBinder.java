/*
 * Connects the focus fragment's RecyclerView to its field and returns a handle that can later
 * disconnect it. bind creates the unbinder, finds member_focus_fragment_list, casts it to
 * RecyclerView and stores it in focusList. FocusUnbinder keeps the target until unbind nulls that
 * field and drops it.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MemberFocusFragment$$ViewBinder<T extends MemberFocusFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view = (View)finder.findRequiredView(source, R.id.member_focus_fragment_list, "field \'focusList\'");
        target.focusList = (RecyclerView) finder.castView(view, R.id.member_focus_fragment_list, "field \'focusList\'");
        return unbinder;
    }

    protected FocusUnbinder<T> createUnbinder(T target) {
        return new FocusUnbinder(target);
    }

    protected static class FocusUnbinder<T extends MemberFocusFragment> implements Unbinder {

        private T target;

        protected FocusUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared, so a second unbind throws.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseFields(target);
                target = null;
            }
        }

        protected void releaseFields(T target) {
            target.focusList = null;
        }

    }

}
