/*
 * Connects MyOrderProjectDetailActivity's view fields and onClick method to its inflated layout,
 * and releases them again. bind looks up each required view, casts and stores it on the activity,
 * and routes taps on the pay and go-to views through debouncing listeners into onClick.
 * ProjectDetailUnbinder keeps those two clickable views so unbind can remove their listeners after
 * the fields are cleared. unbind works once and throws if called again.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyOrderProjectDetailActivity$$ViewBinder<T extends MyOrderProjectDetailActivity>
    implements ViewBinder<T> {
  /**
   * Any missing id makes findRequiredView fail with the quoted field or method description, so
   * binding is all or nothing.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ProjectDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.memberPageOrderProjectDetailsContent = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_project_details_content, "field 'memberPageOrderProjectDetailsContent'"), R.id.member_page_order_project_details_content, "field 'memberPageOrderProjectDetailsContent'");
    target.memberPageOrderProjectDetailsOrderNo = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_project_details_order_no, "field 'memberPageOrderProjectDetailsOrderNo'"), R.id.member_page_order_project_details_order_no, "field 'memberPageOrderProjectDetailsOrderNo'");
    target.memberPageOrderProjectDetailsType = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_project_details_type, "field 'memberPageOrderProjectDetailsType'"), R.id.member_page_order_project_details_type, "field 'memberPageOrderProjectDetailsType'");
    target.memberPageOrderProjectDetailsDate = finder.castView((View)finder.findRequiredView(source, R.id.member_page_order_project_details_date, "field 'memberPageOrderProjectDetailsDate'"), R.id.member_page_order_project_details_date, "field 'memberPageOrderProjectDetailsDate'");
    // One lookup fills the pay button field and also receives the click listener. The view is
    // stored for later detachment.
    view = finder.findRequiredView(source, R.id.member_page_order_project_details_pay_btn, "field 'memberPageOrderProjectDetailsPayBtn' and method 'onClick'");
    target.memberPageOrderProjectDetailsPayBtn = finder.castView(view, R.id.member_page_order_project_details_pay_btn, "field 'memberPageOrderProjectDetailsPayBtn'");
    unbinder.payButtonView = view;
    // The debouncing listener drops taps that arrive before its main-thread re-enable has run, so
    // a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The go-to view exists only as a click target, so the unbinder's reference is the only way to
    // reach it again.
    view = finder.findRequiredView(source, R.id.member_page_order_project_details_go_to, "method 'onClick'");
    unbinder.goToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass binder can supply an unbinder that clears extra
   * fields.
   */
  protected ProjectDetailUnbinder<T> createUnbinder(T target) {
    return new ProjectDetailUnbinder<T>(target);
  }

  protected static class ProjectDetailUnbinder<T extends MyOrderProjectDetailActivity> implements Unbinder {
    private T target;

    View payButtonView;

    View goToView;

    protected ProjectDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind by throwing instead of ignoring it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Clears each view field on the activity and detaches both click listeners so no view still
     * points back at it.
     */
    protected void releaseViews(T target) {
      target.memberPageOrderProjectDetailsContent = null;
      target.memberPageOrderProjectDetailsOrderNo = null;
      target.memberPageOrderProjectDetailsType = null;
      target.memberPageOrderProjectDetailsDate = null;
      payButtonView.setOnClickListener(null);
      target.memberPageOrderProjectDetailsPayBtn = null;
      goToView.setOnClickListener(null);
    }
  }
}
