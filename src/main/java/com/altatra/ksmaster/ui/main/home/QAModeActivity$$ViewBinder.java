/*
 * Binds QAModeActivity's four annotated views and its two click methods for ButterKnife, and
 * returns an unbinder that undoes exactly those bindings. bind looks up each id in source and
 * either stores the view on the target or keeps it in QAModeUnbinder. It then attaches a
 * debouncing listener that forwards the clicked view, and clearBindings later reads the kept
 * views, so bind must run before unbind.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

/**
 * ViewBinder implementation for {@link QAModeActivity}
 */
public class QAModeActivity$$ViewBinder<T extends QAModeActivity> implements ViewBinder<T> {
  /**
   * 绑定View
   * @param finder      Finder
   * @param target      QAModeActivity
   * @param source      source
   * @return             Unbinder
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    QAModeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks the id; the description string names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.home_page_qa_mode_hint, "field 'qaModeHint'");
    target.qaModeHint = finder.castView(view, R.id.home_page_qa_mode_hint, "field 'qaModeHint'");
    view = finder.findRequiredView(source, R.id.home_free_qa_tablayout, "field 'qaTabLayout'");
    target.qaTabLayout = finder.castView(view, R.id.home_free_qa_tablayout, "field 'qaTabLayout'");
    view = finder.findRequiredView(source, R.id.home_free_qa_viewpager, "field 'qaViewPager'");
    target.qaViewPager = finder.castView(view, R.id.home_free_qa_viewpager, "field 'qaViewPager'");
    view = finder.findRequiredView(source, R.id.home_free_qa_select_list, "field 'selectList'");
    target.selectList = finder.castView(view, R.id.home_free_qa_select_list, "field 'selectList'");
    view = finder.findRequiredView(source, R.id.home_free_qa_apprentice_layout, "method 'ApprenticeClick'");
    // The view is kept on the unbinder only so that its listener can be removed later, since the
    // activity has no field for it.
    unbinder.apprenticeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ApprenticeClick();
      }
    });
    // The three help layouts all call helpWayClick and pass the clicked view, which the activity
    // switches on by id.
    view = finder.findRequiredView(source, R.id.home_free_qa_image_sonsult_layout, "method 'helpWayClick'");
    unbinder.consultLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.helpWayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_free_qa_tel_layout, "method 'helpWayClick'");
    unbinder.telLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.helpWayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_free_qa_remote_assistance_layout, "method 'helpWayClick'");
    unbinder.remoteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.helpWayClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * 创建解除绑定
   * @param target QAModeActivity
   * @return        QAModeUnbinder
   */
  protected QAModeUnbinder<T> createUnbinder(T target) {
    // Protected, so a subclass binder can override it to return a different unbinder.
    return new QAModeUnbinder<>(target);
  }

  protected static class QAModeUnbinder<T extends QAModeActivity> implements Unbinder {
    private T target;

    /**
     * Assigned during bind and read in clearBindings, which expects all four to be set.
     */
    View apprenticeLayout, consultLayout, telLayout, remoteLayout;

    /**
     * 构造函数
     * @param target QAModeActivity
     */
    protected QAModeUnbinder(T target) {
      this.target = target;
    }

    /**
     * 解除View绑定
     * @param target QAModeActivity
     */
    protected void clearBindings(T target) {
      // Nulls the activity's bound view fields and detaches the four click listeners that bind
      // attached.
      target.qaModeHint = null;
      target.qaTabLayout = null;
      target.qaViewPager = null;
      target.selectList = null;

      apprenticeLayout.setOnClickListener(null);
      consultLayout.setOnClickListener(null);
      telLayout.setOnClickListener(null);
      remoteLayout.setOnClickListener(null);
    }

    /**
     * 解除绑定，重复调用会抛出异常
     */
    @Override public final void unbind() {
      T target = this.target;
      // target doubles as the bound flag: a second unbind finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
