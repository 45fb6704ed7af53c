/*
 * Binds the views of the details fragment. bind finds each required view in source by resource id,
 * casts it to its field's type and stores it on the target, then sends follow button clicks to
 * addFollow. It returns a FragmentUnbinder that keeps the target and the follow view. Its unbind
 * clears all those fields and the click listener. bind must run first, and unbind may run only
 * once, because a second call finds target null and throws IllegalStateException.
 */
package com.altatra.ksmaster.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

/**
 * T is bounded by the fragment type so the assignments below can reach the fragment's protected
 * view fields and its addFollow method.
 */
public class OpenPlayDetailsFragment$$ViewBinder<T extends OpenPlayDetailsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that the same object can later record the
    // follow view it has to detach.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.classAbout = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_about, "field 'classAbout'"), R.id.home_play_details_fragment_class_about, "field 'classAbout'");
    target.classPrice = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_price, "field 'classPrice'"), R.id.home_play_details_fragment_class_price, "field 'classPrice'");
    target.expandBottomLayout = finder.castView(finder.findRequiredView(source, R.id.layout_expand_bottom_layout, "field 'expandBottomLayout'"), R.id.layout_expand_bottom_layout, "field 'expandBottomLayout'");
    target.classGrade = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_grade, "field 'classGrade'"), R.id.home_play_details_fragment_class_grade, "field 'classGrade'");
    target.classLong = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_long, "field 'classLong'"), R.id.home_play_details_fragment_class_long, "field 'classLong'");
    target.classStartTime = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_start_time, "field 'classStartTime'"), R.id.home_play_details_fragment_class_start_time, "field 'classStartTime'");
    target.classTeacher = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_teacher, "field 'classTeacher'"), R.id.home_play_details_fragment_class_teacher, "field 'classTeacher'");
    View view;
    // One lookup serves both the field and the click handler. The description names both uses, so
    // an error about a missing view reports each one.
    view = finder.findRequiredView(source, R.id.home_play_details_fragment_class_follow_btn, "field 'followBtn' and method 'addFollow'");
    target.followBtn = finder.castView(view, R.id.home_play_details_fragment_class_follow_btn, "field 'followBtn'");
    // The view is kept on the unbinder because unbind sets target.followBtn to null, yet the
    // listener still has to be removed from this exact view.
    unbinder.followView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in the same burst, so a quick
    // double tap reaches addFollow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        target.addFollow(clickedView);
      }
    });
    target.teacherIcon = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_teacher_icon, "field 'teacherIcon'"), R.id.home_play_details_fragment_class_teacher_icon, "field 'teacherIcon'");
    target.buyBtn = finder.castView(finder.findRequiredView(source, R.id.home_play_details_fragment_class_buy_btn, "field 'buyBtn'"), R.id.home_play_details_fragment_class_buy_btn, "field 'buyBtn'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can supply its own unbinder.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends OpenPlayDetailsFragment> implements Unbinder {
    private T target;

    View followView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here at once, instead of writing to a target that was already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.classAbout = null;
      target.classPrice = null;
      target.expandBottomLayout = null;
      target.classGrade = null;
      target.classLong = null;
      target.classStartTime = null;
      target.classTeacher = null;
      // Removing the listener stops the view from holding the anonymous class that captures
      // target.
      followView.setOnClickListener(null);
      target.followBtn = null;
      target.teacherIcon = null;
      target.buyBtn = null;
    }
  }
}
