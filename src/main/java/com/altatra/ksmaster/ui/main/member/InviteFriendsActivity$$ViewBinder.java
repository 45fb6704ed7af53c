/*
 * Binds InviteFriendsActivity's invite-code label into its invitaCode field and sends taps on the
 * copy button to copyCode. copyCode takes no arguments, so the clicked view is dropped. The
 * unbinder keeps the button only so it can remove the listener, nulls the label field, and throws
 * if unbind is called a second time.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InviteFriendsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.invitaCode = finder.castView(finder.findRequiredView(source, R.id.member_page_invite_friends_invitation_code, "field 'invitaCode'"), R.id.member_page_invite_friends_invitation_code, "field 'invitaCode'");
    view = finder.findRequiredView(source, R.id.member_page_invite_frieds_invite_code_copy, "method 'copyCode'");
    // The activity has no field for the copy button, so the unbinder holds the view to remove its
    // listener later.
    unbinder.copyCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.copyCode();
      }
    });
    return unbinder;
  }

  protected InviteFriendsUnbinder<T> createUnbinder(T target) {
    return new InviteFriendsUnbinder<>(target);
  }

  protected static class InviteFriendsUnbinder<T extends InviteFriendsActivity> implements Unbinder {
    private T target;

    View copyCodeBtn;

    protected InviteFriendsUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.invitaCode = null;
      this.copyCodeBtn.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
