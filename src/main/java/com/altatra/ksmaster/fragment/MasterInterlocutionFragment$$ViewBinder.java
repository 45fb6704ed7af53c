/*
 * Binds the fragment's list view from an inflated layout and returns an unbinder that later clears
 * it. bind creates the unbinder first, then looks up the required view by id, casts it and stores
 * it in the fragment field. unbind may run only once; after it, the fragment's field is null.
 */
package com.altatra.ksmaster.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterInterlocutionFragment$$ViewBinder<T extends MasterInterlocutionFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InterlocutionUnbinder<T> unbinder = createUnbinder(target);
        target.classicList = finder.castView(finder.findRequiredView(source, R.id.master_page_qa_classic_list, "field 'classicList'"), R.id.master_page_qa_classic_list, "field 'classicList'");
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass binder can return an unbinder whose clearFields also clears
     * its own fields.
     */
    protected InterlocutionUnbinder<T> createUnbinder(T target){
        return new InterlocutionUnbinder<>(target);
    }

    protected static class InterlocutionUnbinder<T extends MasterInterlocutionFragment> implements Unbinder{

        private T target;

        protected InterlocutionUnbinder(T target){
            this.target = target;
        }

        protected void clearFields(T target){
            target.classicList = null;
        }

        @Override
        public final void unbind() {
            // A second call throws, because target is set to null at the end of the first call.
            if(null == target){
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            target = null;
        }
    }
}
