/*
 * Binds and releases the questionList view of a BlogCollectionFragment for ButterKnife. The
 * constructor looks up the RecyclerView by id in source and assigns it, and unbind clears it and
 * the stored target.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class BlogCollectionFragment_ViewBinding implements Unbinder {

  private BlogCollectionFragment target;

  @UiThread
  public BlogCollectionFragment_ViewBinding(BlogCollectionFragment target, View source) {
    this.target = target;

    target.questionList = Utils.findRequiredViewAsType(source, R.id.my_question_list, "field 'questionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogCollectionFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionList = null;
  }
}
