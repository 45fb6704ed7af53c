/*
 * Binds QAClassicActivity's single view for ButterKnife. bind finds the classic list RecyclerView
 * by id and stores it in classicList, and the returned ClassicUnbinder later sets that field back
 * to null.
 */
package com.altatra.ksmaster.ui.main.master;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class QAClassicActivity$$ViewBinder<T extends QAClassicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ClassicUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the layout has no such id, so the failure shows at bind time.
    target.classicList = finder.castView(finder.findRequiredView(source, R.id.master_page_qa_classic_list, "field 'classicList'"), R.id.master_page_qa_classic_list, "field 'classicList'");
    return unbinder;
  }

  protected ClassicUnbinder<T> createUnbinder(T target) {
    return new ClassicUnbinder<T>(target);
  }

  protected static class ClassicUnbinder<T extends QAClassicActivity> implements Unbinder {
    private T activity;

    protected ClassicUnbinder(T activity) {
      this.activity = activity;
    }

    protected void unbindViews(T activity) {
      activity.classicList = null;
    }

    @Override
    public final void unbind() {
      // The first call clears activity, which makes unbind one-shot: a repeat call throws.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(activity);
      activity = null;
    }
  }
}
