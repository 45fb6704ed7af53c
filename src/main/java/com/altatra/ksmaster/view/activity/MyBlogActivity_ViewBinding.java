/*
 * Finds my_question_list in the activity's window and assigns it to MyBlogActivity.myBlogList.
 * unbind nulls that field again and throws IllegalStateException when called a second time.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MyBlogActivity_ViewBinding implements Unbinder {
  private MyBlogActivity target;

  @UiThread
  public MyBlogActivity_ViewBinding(MyBlogActivity target) {
    // The decor view is the root that is searched for the list.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBlogActivity_ViewBinding(MyBlogActivity target, View source) {
    this.target = target;

    // Fails with an exception naming myBlogList if the id is missing or the view is not a
    // RecyclerView.
    target.myBlogList = Utils.findRequiredViewAsType(source, R.id.my_question_list, "field 'myBlogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBlogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBlogList = null;
  }
}
