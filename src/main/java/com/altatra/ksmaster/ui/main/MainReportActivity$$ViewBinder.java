/*
 * Binds MainReportActivity's view fields and its submit click for ButterKnife, and returns an
 * Unbinder that clears them. bind looks up each required view by id, casts it to the field type
 * and stores it on the target. The submit view gets a DebouncingOnClickListener that calls
 * reportSubmitClick, and that view is kept on the unbinder so its listener can be removed later.
 */
package com.altatra.ksmaster.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MainReportActivity$$ViewBinder<T extends MainReportActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ReportUnbinder<T> unbinder = createUnbinder(target);
        target.reportList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.message_report_list, "field 'reportList'"), R.id.message_report_list, "field 'reportList'");
        target.reportContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.message_report_content, "field 'reportContent'"), R.id.message_report_content, "field 'reportContent'");
        unbinder.submitView = (View) finder.findRequiredView(source, R.id.message_report_submit, "method 'reportSubmitClick'");
        unbinder.submitView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.reportSubmitClick();
            }
        });
        return unbinder;
    }

    protected MainReportActivity$$ViewBinder.ReportUnbinder<T> createUnbinder(T target) {
        return new MainReportActivity$$ViewBinder.ReportUnbinder(target);
    }

    /**
     * Holds the target until unbind. unbind nulls the bound fields, detaches the submit listener
     * and then clears target, so a second call throws IllegalStateException instead of touching
     * released views.
     */
    protected static class ReportUnbinder<T extends MainReportActivity> implements Unbinder {
        private T target;
        View submitView;

        protected ReportUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.reportList = null;
            target.reportContent = null;
            this.submitView.setOnClickListener(null);
        }

        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }
    }
}
