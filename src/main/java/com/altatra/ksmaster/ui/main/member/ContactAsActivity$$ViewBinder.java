/*
 * Binds ContactAsActivity's version label to its field and sends clicks on the phone, service and
 * email rows to layoutOnClick. The three rows are not stored on the activity; they are kept only
 * in the unbinder so their listeners can be removed when unbind runs. A second unbind throws.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class ContactAsActivity$$ViewBinder<T extends ContactAsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ContactAsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Only the label becomes a field, and it gets no listener.
    target.version = finder.castView(finder.findRequiredView(source, R.id.contact_as_version, "field 'version'"), R.id.contact_as_version, "field 'version'");
    view = finder.findRequiredView(source, R.id.member_page_contact_as_tel_layout, "method 'layoutOnClick'");
    unbinder.telLayoutView = view;
    // All three rows share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.layoutOnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_contact_as_kefu_layout, "method 'layoutOnClick'");
    unbinder.kefuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.layoutOnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_contact_as_email_layout, "method 'layoutOnClick'");
    unbinder.emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.layoutOnClick(clicked);
      }
    });
    return unbinder;
  }

  protected ContactAsUnbinder<T> createUnbinder(T target) {
    return new ContactAsUnbinder<T>(target);
  }

  /**
   * Holds the target and the rows with listeners from bind until unbind.
   */
  protected static class ContactAsUnbinder<T extends com.altatra.ksmaster.ui.main.member.ContactAsActivity> implements Unbinder {
    private T target;

    View telLayoutView;

    View kefuLayoutView;

    View emailLayoutView;

    protected ContactAsUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the label field and detaches the row listeners; the rows are referenced only here.
     */
    protected void releaseViews(T target) {
      target.version = null;
      this.telLayoutView.setOnClickListener(null);
      this.kefuLayoutView.setOnClickListener(null);
      this.emailLayoutView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // target is nulled after release, so a null here means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
