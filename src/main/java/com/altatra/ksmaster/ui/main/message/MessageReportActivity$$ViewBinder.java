/*
 * Binds MessageReportActivity's list and text field to its fields and sends submit button clicks
 * to reportSubmitClick through a debouncing listener. The returned unbinder keeps the submit view
 * so unbind can detach its listener. A second unbind throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageReportActivity$$ViewBinder<T extends MessageReportActivity> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReportUnbinder<T> unbinder = createUnbinder(target);
    target.reportList = finder.castView(finder.findRequiredView(source, R.id.message_report_list, "field 'reportList'"), R.id.message_report_list, "field 'reportList'");
    target.reportContent = finder.castView(finder.findRequiredView(source, R.id.message_report_content, "field 'reportContent'"), R.id.message_report_content, "field 'reportContent'");
    View view;
    // The submit button is not stored on the target, only on the unbinder, because the activity
    // needs only its click.
    view = finder.findRequiredView(source, R.id.message_report_submit, "method 'reportSubmitClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
            target.reportSubmitClick();
        }
    });
    return unbinder;
  }

  protected ReportUnbinder<T> createUnbinder(T target) {
    return new ReportUnbinder<>(target);
  }

  protected static class ReportUnbinder<T extends MessageReportActivity> implements Unbinder {
    private T target;

    View submitView;

    protected ReportUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null after the first unbind, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.reportList = null;
      target.reportContent = null;
      submitView.setOnClickListener(null);
    }
  }
}
