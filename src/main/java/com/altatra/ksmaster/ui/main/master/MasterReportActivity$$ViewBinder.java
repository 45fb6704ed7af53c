/*
 * Binds MasterReportActivity's views for ButterKnife. bind finds the report list and the content
 * field by id and stores them on the activity. It also wires the submit button to
 * reportSubmitClick. The returned ReportUnbinder keeps the activity and the submit view, so a
 * single unbind can later clear those fields and the listener.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MasterReportActivity$$ViewBinder<T extends MasterReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so it can receive the submit view. A subclass can
    // override createUnbinder to supply its own unbinder.
    ReportUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // rather than later as a null field.
    target.reportList = finder.castView(finder.findRequiredView(source, R.id.message_report_list, "field 'reportList'"), R.id.message_report_list, "field 'reportList'");
    target.reportContent = finder.castView(finder.findRequiredView(source, R.id.message_report_content, "field 'reportContent'"), R.id.message_report_content, "field 'reportContent'");
    View view;
    view = finder.findRequiredView(source, R.id.message_report_submit, "method 'reportSubmitClick'");
    unbinder.reportSubmitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // reportSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.reportSubmitClick();
      }
    });
    return unbinder;
  }

  protected ReportUnbinder<T> createUnbinder(T target) {
    return new ReportUnbinder<T>(target);
  }

  protected static class ReportUnbinder<T extends MasterReportActivity> implements Unbinder {
    private T activity;

    View reportSubmitView;

    protected ReportUnbinder(T activity) {
      this.activity = activity;
    }

    protected void unbindViews(T activity) {
      activity.reportList = null;
      activity.reportContent = null;

      reportSubmitView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // The first unbind sets activity to null, so a second unbind throws here.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(activity);
      activity = null;
    }
  }
}
