/*
 * Ties the activity's two view fields to views looked up by id in bind, and returns an unbinder
 * that sets both fields back to null. Each lookup is required, so a missing id fails in bind with
 * the field name in the message.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

public class SyllabusActivity$$ViewBinder<T extends SyllabusActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);

    target.syllabusList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.home_page_syllabus_list, "field 'syllabusList'"), R.id.home_page_syllabus_list, "field 'syllabusList'");
    target.topImgView = (CustomHeadView) finder.castView((View) finder.findRequiredView(source, R.id.home_online_class_list_item_img, "field 'topImgView'"), R.id.home_online_class_list_item_img, "field 'topImgView'");

    return unbinder;
  }

  /**
   * Protected so a subclass can return an unbinder that also clears fields of its own in
   * clearViews.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SyllabusActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target is dropped after the first clear, so calling unbind a second time throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.syllabusList = null;
      target.topImgView = null;
    }
  }
}
