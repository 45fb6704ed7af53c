/*
 * ButterKnife binder for QAClassicDetailsActivity. bind looks up each required view in source,
 * casts it into the target's fields, and routes clicks on the avatar and the bottom layout to
 * layoutOnClick through debouncing listeners. It returns an ActivityUnbinder that keeps those two
 * clicked views so unbind can detach their listeners and null the fields. Unbinding works once; a
 * second call throws.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class QAClassicDetailsActivity$$ViewBinder<T extends QAClassicDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so the clicked views can be recorded on it while they are bound;
        // createUnbinder is a protected hook that subclasses may override.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.chatList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.master_page_qa_classic_details_center_chat_list, "field 'chatList'"), R.id.master_page_qa_classic_details_center_chat_list, "field 'chatList'");
        target.masterName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.master_page_qa_classic_details_name, "field 'masterName'"), R.id.master_page_qa_classic_details_name, "field 'masterName'");
        target.masterLevel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.master_page_qa_classic_details_level, "field 'masterLevel'"), R.id.master_page_qa_classic_details_level, "field 'masterLevel'");
        target.masterAskCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.master_page_qa_classic_details_ask_count, "field 'masterAskCount'"), R.id.master_page_qa_classic_details_ask_count, "field 'masterAskCount'");
        target.masterScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.master_page_qa_classic_details_score, "field 'masterScore'"), R.id.master_page_qa_classic_details_score, "field 'masterScore'");
        // One lookup serves both the headView field and its click binding; the description string
        // names both for the error a missing view produces.
        View view = (View) finder.findRequiredView(source, R.id.master_page_qa_classic_details_img, "field 'headView' and method 'layoutOnClick'");
        target.headView = (CustomHeadView) finder.castView(view, R.id.master_page_qa_classic_details_img, "field 'headView'");
        unbinder.headClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutOnClick(p0);
            }
        });
        // The bottom layout has no field on the target; it is kept only on the unbinder so its
        // listener can be removed later.
        View view1 = (View) finder.findRequiredView(source, R.id.master_page_qa_classic_details_bottom_layout, "method 'layoutOnClick'");
        unbinder.bottomClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutOnClick(p0);
            }
        });
        return unbinder;
    }

    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    /**
     * Holds the target until unbind, along with the views whose listeners it must clear.
     */
    protected static class ActivityUnbinder<T extends QAClassicDetailsActivity> implements Unbinder {
        private T target;
        View headClickView;
        View bottomClickView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.chatList = null;
            target.masterName = null;
            target.masterLevel = null;
            target.masterAskCount = null;
            target.masterScore = null;
            // Removes the click listener before the field is cleared, so a click can no longer
            // reach a target whose views are null.
            headClickView.setOnClickListener(null);
            target.headView = null;

            bottomClickView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // target becomes null after the first unbind, so calling it twice throws
            // IllegalStateException; onDestroy calls it once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }
    }
}
