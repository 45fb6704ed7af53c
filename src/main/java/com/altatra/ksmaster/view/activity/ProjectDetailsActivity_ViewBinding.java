/*
 * Binds ProjectDetailsActivity's projectCommentList to the comment RecyclerView and forwards taps
 * on the comment-input view to viewClick. That view is held here, not in the activity, so unbind
 * can detach its listener. unbind must run once after construction; a second call throws
 * IllegalStateException.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class ProjectDetailsActivity_ViewBinding implements Unbinder {
  private ProjectDetailsActivity target;

  private View commentContentView;

  @UiThread
  public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailsActivity_ViewBinding(final ProjectDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.projectCommentList = Utils.findRequiredViewAsType(source, R.id.project_details_comment_list, "field 'projectCommentList'", RecyclerView.class);
    // Required lookup: if the layout lacks this id, construction throws, naming "method
    // 'viewClick'" in the message.
    view = Utils.findRequiredView(source, R.id.project_details_input_comment_content, "method 'viewClick'");
    commentContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectCommentList = null;

    commentContentView.setOnClickListener(null);
    commentContentView = null;
  }
}
