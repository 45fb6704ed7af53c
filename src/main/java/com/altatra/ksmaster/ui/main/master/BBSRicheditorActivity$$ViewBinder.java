/*
 * Connects the rich editor and the title field of the post editor screen to the activity's fields
 * and returns an unbinder that clears them. Each view is found by id, must exist and must have the
 * field's type; otherwise the library throws with the quoted field name.
 */
package com.altatra.ksmaster.ui.main.master;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vallavel.mricheditor.view.MRichEditor;
import com.altatra.ksmaster.R;

public class BBSRicheditorActivity$$ViewBinder<T extends BBSRicheditorActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and returned after both fields are set.
        BBSRicheditorUnbinder<T> unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.mre_editor, "field 'editor'");
        target.editor = (MRichEditor) finder.castView(view, R.id.mre_editor, "field 'editor'");
        view = (View) finder.findRequiredView(source, R.id.master_page_bbs_richeditor_title, "field 'titleEdit'");
        target.titleEdit = (EditText) finder.castView(view, R.id.master_page_bbs_richeditor_title, "field 'titleEdit'");
        return unbinder;
    }

    /**
     * Overridable factory for the unbinder that bind returns.
     */
    protected BBSRicheditorUnbinder<T> createUnbinder(T target) {
        return new BBSRicheditorUnbinder<>(target);
    }

    /**
     * Keeps the bound activity only until unbind runs.
     */
    protected static class BBSRicheditorUnbinder<T extends BBSRicheditorActivity> implements Unbinder {
        private T target;

        protected BBSRicheditorUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, because the first call set target to null.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        /**
         * Nulls the same two fields that bind assigned; keep the two lists matched.
         */
        protected void releaseViews(T target) {
            target.editor = null;
            target.titleEdit = null;
        }
    }
}
