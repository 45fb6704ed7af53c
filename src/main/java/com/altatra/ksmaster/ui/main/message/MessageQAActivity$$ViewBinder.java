package com.altatra.ksmaster.ui.main.message;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageQAActivity$$ViewBinder<T extends MessageQAActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageQAActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.message_page_qa_list, "field 'qaList'");
    target.qaList = finder.castView(view, R.id.message_page_qa_list, "field 'qaList'");
    view = finder.findRequiredView(source, R.id.message_page_qa_system_msg_layout, "method 'systemMsgLayoutClick'");
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.systemMsgLayoutClick();
      }
    });
    return unbinder;
  }

  protected MessageQAActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageQAActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.qaList = null;

      clickView.setOnClickListener(null);
    }
  }
}
