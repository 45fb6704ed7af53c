/*
 * Connects invitaCode and the copy button's click to copyCode, searching the window's decor view
 * when only the activity is given, and clears both in unbind. Lookups throw if a view is absent or
 * of the wrong type, and a second unbind throws.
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

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * Held so unbind can remove the copy button's listener.
   */
  private View copyBtnView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.invitaCode = Utils.findRequiredViewAsType(source, R.id.member_page_invite_friends_invitation_code, "field 'invitaCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_page_invite_frieds_invite_code_copy, "method 'copyCode'");
    copyBtnView = view;
    // Filters rapid repeat taps before forwarding to copyCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails at the check above.
    this.target = null;

    target.invitaCode = null;

    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
  }
}
