/*
 * Connects VideoCourseActivity's course grid and header image fields to the views found by id in
 * the given source. It returns an unbinder that sets those same two fields back to null when
 * unbind is called.
 */
package com.altatra.ksmaster.ui.main.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class VideoCourseActivity$$ViewBinder<T extends VideoCourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CourseUnbinder<T> unbinder = createUnbinder(target);
    target.courseList = finder.castView(finder.findRequiredView(source, R.id.video_page_course_list, "field 'courseList'"), R.id.video_page_course_list, "field 'courseList'");
    target.topImg = finder.castView(finder.findRequiredView(source, R.id.video_page_course_top_img, "field 'topImg'"), R.id.video_page_course_top_img, "field 'topImg'");
    return unbinder;
  }

  protected CourseUnbinder<T> createUnbinder(T target) {
    return new CourseUnbinder<T>(target);
  }

  protected static class CourseUnbinder<T extends VideoCourseActivity> implements Unbinder {
    private T target;

    protected CourseUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so each returned unbinder can
      // be used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference after clearing means this unbinder no longer keeps the activity
      // reachable.
      target = null;
    }

    protected void clearViews(T target) {
      target.courseList = null;
      target.topImg = null;
    }
  }
}
