/*
 * Connects the four views of the question details screen to the activity's fields and returns an
 * unbinder that clears them again. bind looks up each view by id through the Finder, casts it to
 * the field's type and assigns it directly to the target's protected field. The returned unbinder
 * must be unbound once, after the activity no longer needs the views; releaseViews then nulls
 * every field that bind set.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class AskedClassicDetailsActivity$$ViewBinder<T extends AskedClassicDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, and it is returned only after all four fields
        // are assigned.
        AskedClassicDetailsUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is missing from the layout. The description string
        // names the field so that the library's error message can point at it; castView uses it
        // the same way when the view has the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.master_page_asked_classic_reply_list, "field 'replyList'");
        target.replyList = (RecyclerView) finder.castView(view, R.id.master_page_asked_classic_reply_list, "field 'replyList'");
        view = (View) finder.findRequiredView(source, R.id.master_page_asked_classic_head_title, "field 'headTitle'");
        target.headTitle = (TextView) finder.castView(view, R.id.master_page_asked_classic_head_title, "field 'headTitle'");
        view = (View) finder.findRequiredView(source, R.id.master_page_asked_classic_content, "field 'content'");
        target.content = (WebView) finder.castView(view, R.id.master_page_asked_classic_content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.master_page_asked_classic_head_img, "field 'headImg'");
        target.headImg = (CustomHeadView) finder.castView(view, R.id.master_page_asked_classic_head_img, "field 'headImg'");
        return unbinder;
    }

    /**
     * This is a protected factory, so a subclass binder can supply an unbinder whose releaseViews
     * also clears extra fields.
     */
    protected AskedClassicDetailsUnbinder<T> createUnbinder(T target) {
        return new AskedClassicDetailsUnbinder<>(target);
    }

    /**
     * Holds the bound activity until unbind is called, and then drops it so the activity can be
     * collected.
     */
    protected static class AskedClassicDetailsUnbinder<T extends AskedClassicDetailsActivity> implements Unbinder {
        private T target;

        protected AskedClassicDetailsUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran. A second call therefore throws instead of
            // silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        /**
         * This must null exactly the fields that bind assigned. Any field added to bind needs a
         * matching line here.
         */
        protected void releaseViews(T target) {
            target.replyList = null;
            target.headTitle = null;
            target.content = null;
            target.headImg = null;
        }
    }
}
