/*
 * Wires FastQAModeActivity's three annotated view fields and four click targets to their layout
 * views, and returns an unbinder that undoes both. bind finds each view by id, casts it to the
 * field's type and assigns it. The four clickable layouts call ApprenticeClick or helpWayClick
 * with the tapped view, so helpWayClick can tell the three help options apart by view id.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class FastQAModeActivity$$ViewBinder<T extends FastQAModeActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, final T target, Object source) {
      FastQAModeViewBinderUnbinder<T> unbinder = createUnbinder(target);
      // findRequiredView fails for a missing id and castView for a wrong view type; the
      // description string names the field in that error.
      target.qaModeHint = (TextView) finder.castView(
              finder.findRequiredView(source, R.id.home_page_qa_mode_hint, "field 'qaModeHint'"),
              R.id.home_page_qa_mode_hint, "field 'qaModeHint'");
      target.qaTabLayout = (TabLayout) finder.castView(
              finder.findRequiredView(source, R.id.home_free_qa_tablayout, "field 'qaTabLayout'"),
              R.id.home_free_qa_tablayout, "field 'qaTabLayout'");
      target.qaViewPager = (ViewPager) finder.castView(
              finder.findRequiredView(source, R.id.home_free_qa_viewpager, "field 'qaViewPager'"),
              R.id.home_free_qa_viewpager, "field 'qaViewPager'");
      unbinder.apprenticeView = finder.findRequiredView(source, R.id.home_free_qa_apprentice_layout, "method 'ApprenticeClick'");
      // DebouncingOnClickListener ignores taps that repeat in quick succession, so a rapid double
      // tap runs the handler once.
      unbinder.apprenticeView.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View view) {
            target.ApprenticeClick();
         }
      });
      // Three layouts share helpWayClick; the view passed through carries the id that method
      // switches on.
      unbinder.consultView = finder.findRequiredView(source, R.id.home_free_qa_image_sonsult_layout, "method 'helpWayClick'");
      unbinder.consultView.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View view) {
            target.helpWayClick(view);
         }
      });
      unbinder.telView = finder.findRequiredView(source, R.id.home_free_qa_tel_layout, "method 'helpWayClick'");
      unbinder.telView.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View view) {
            target.helpWayClick(view);
         }
      });
      unbinder.remoteAssistanceView = finder.findRequiredView(source, R.id.home_free_qa_remote_assistance_layout, "method 'helpWayClick'");
      unbinder.remoteAssistanceView.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(View view) {
            target.helpWayClick(view);
         }
      });
      return unbinder;
   }

   protected FastQAModeViewBinderUnbinder<T> createUnbinder(T target) {
      return new FastQAModeViewBinderUnbinder<>(target);
   }

   /**
    * Keeps the four clickable views so unbind can detach their listeners; a null target marks the
    * bindings as already cleared.
    */
   protected static class FastQAModeViewBinderUnbinder<T extends FastQAModeActivity> implements Unbinder {
      private T target;

      View apprenticeView;
      View consultView;
      View telView;
      View remoteAssistanceView;

      protected FastQAModeViewBinderUnbinder(T target) {
         this.target = target;
      }

      /**
       * Nulls the bound fields and removes the click listeners, whose closures reference the
       * activity, so the views stop pointing back at it.
       */
      protected void unbindViews(T target) {
         target.qaModeHint = null;
         target.qaTabLayout = null;
         target.qaViewPager = null;
         apprenticeView.setOnClickListener(null);
         consultView.setOnClickListener(null);
         telView.setOnClickListener(null);
         remoteAssistanceView.setOnClickListener(null);
      }

      @Override
      public final void unbind() {
         // unbind works once; a second call throws IllegalStateException.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         unbindViews(target);
         target = null;
      }
   }
}
