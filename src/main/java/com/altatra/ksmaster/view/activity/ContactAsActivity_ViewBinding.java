/*
 * Wires ContactAsActivity to its layout: the constructor finds the version and QQ text views and
 * gives the activity references to them. It also attaches one click handler to each of the phone,
 * email and customer-service rows. unbind() reverses all of this. The two-argument constructor
 * does the real work, and the one-argument form passes the window's decor view as the search root.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class ContactAsActivity_ViewBinding implements Unbinder {
  private ContactAsActivity target;

  private View telLayout;

  private View emailLayout;

  private View kefuLayout;

  @UiThread
  public ContactAsActivity_ViewBinding(ContactAsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAsActivity_ViewBinding(final ContactAsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change fails here at bind time rather than later.
    target.version = Utils.findRequiredViewAsType(source, R.id.contact_as_version, "field 'version'", TextView.class);
    target.qqText = Utils.findRequiredViewAsType(source, R.id.member_page_contact_as_qq_id, "field 'qqText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_page_contact_as_tel_layout, "method 'layoutOnClick'");
    telLayout = view;
    // All three rows forward to the same layoutOnClick, which gets the clicked View and so must
    // branch on its id; the debouncing listener drops a second click that arrives before the first
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_contact_as_email_layout, "method 'layoutOnClick'");
    emailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_page_contact_as_kefu_layout, "method 'layoutOnClick'");
    kefuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAsActivity target = this.target;
    // A second unbind() throws instead of silently passing, since target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.qqText = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the rows no
    // longer keep the activity reachable.
    telLayout.setOnClickListener(null);
    telLayout = null;
    emailLayout.setOnClickListener(null);
    emailLayout = null;
    kefuLayout.setOnClickListener(null);
    kefuLayout = null;
  }
}
