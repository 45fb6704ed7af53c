/*
 * Binds the view with id member_my_friend_list into the activity's friendList field and returns an
 * unbinder that later clears it. bind creates the unbinder first, then looks up the required view
 * and casts it into the field. unbind sets the field to null and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyFriendActivity$$ViewBinder<T extends com.altatra.ksmaster.ui.main.member.MyFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FriendUnbinder<T> unbinder = createUnbinder(target);
    target.friendList = finder.castView(finder.<View>findRequiredView(source, R.id.member_my_friend_list, "field 'friendList'"), R.id.member_my_friend_list, "field 'friendList'");
    return unbinder;
  }

  protected FriendUnbinder<T> createUnbinder(T target) {
    return new FriendUnbinder<T>(target);
  }

  protected static class FriendUnbinder<T extends com.altatra.ksmaster.ui.main.member.MyFriendActivity> implements Unbinder {
    private T target;

    protected FriendUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearField(target);
      target = null;
    }

    /**
     * Setting the field to null lets the activity be collected even if a view reference would
     * otherwise keep it alive.
     */
    protected void clearField(T target) {
      target.friendList = null;
    }
  }
}
