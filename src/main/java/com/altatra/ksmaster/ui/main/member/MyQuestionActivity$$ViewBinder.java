/*
 * Binds MyQuestionActivity's RecyclerView field myQuestionList to the view with id
 * member_page_my_question_list. It returns an unbinder that sets the field back to null and throws
 * IllegalStateException if unbind is called a second time.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyQuestionActivity$$ViewBinder<T extends MyQuestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    QuestionUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.member_page_my_question_list, "field 'myQuestionList'");
    target.myQuestionList = finder.castView(view, R.id.member_page_my_question_list, "field 'myQuestionList'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass can supply an unbinder that clears more fields.
   */
  protected QuestionUnbinder<T> createUnbinder(T target) {
    return new QuestionUnbinder<T>(target);
  }

  protected static class QuestionUnbinder<T extends MyQuestionActivity> implements Unbinder {
    private T target;

    protected QuestionUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Dropping the target lets the activity be collected and makes a repeated unbind hit the
      // guard above.
      target = null;
    }

    protected void clearBindings(T target) {
      target.myQuestionList = null;
    }
  }
}
