/*
 * Binds the RecyclerView with id home_page_textbook_list into the activity's textBookList field
 * and returns an Unbinder that can later clear it. bind creates the unbinder before the lookup, so
 * both refer to the same target. The unbinder holds the activity until unbind is called. unbind
 * nulls the field and drops the activity, so calling it a second time throws
 * IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class TextBookListActivity$$ViewBinder<T extends TextBookListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // The description string names the field, so a lookup failure can be traced to
        // textBookList.
        target.textBookList = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.home_page_textbook_list, "field 'textBookList'"), R.id.home_page_textbook_list, "field 'textBookList'");
        return unbinder;
    }

    protected TextBookListActivity$$ViewBinder.TextBookListUnbinder<T> createUnbinder(T target) {
        return new TextBookListActivity$$ViewBinder.TextBookListUnbinder<>(target);
    }

    protected static class TextBookListUnbinder<T extends TextBookListActivity> implements Unbinder {
        private T activity;

        protected TextBookListUnbinder(T activity) {
            this.activity = activity;
        }

        protected void clearField(T activity) {
            activity.textBookList = null;
        }

        @Override
        public final void unbind() {
            // A null activity means unbind already ran once.
            if(this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearField(this.activity);
                // Releasing the activity here is what makes a repeated unbind detectable.
                this.activity = null;
            }
        }
    }
}
