/*
 * Connects PersonalDataActivity's views to its fields and click methods through ButterKnife's
 * ViewBinder contract. bind looks up each view by resource id in the given source and stores the
 * eight display views straight into the activity's fields. It gives eleven clickable views
 * debounced listeners that forward to viewClick, applyMasterClick or layoutClick. Every clickable
 * view is also kept in the returned ViewUnbinder, whose unbind clears those fields and listeners
 * exactly once. bind therefore needs the activity's layout to be in place first, and the fields it
 * writes stay valid only until unbind.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.CustomHeadView;

/**
 * The type parameter lets the same binder serve PersonalDataActivity or a subclass, since it only
 * touches members declared on PersonalDataActivity.
 */
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each listener view can be recorded into it
    // as soon as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps. findRequiredView fails with the quoted description if the id is
    // absent from the layout, then castView converts the view to the field's declared type and
    // fails the same way on a type mismatch.
    view = finder.findRequiredView(source, R.id.member_page_personal_data_head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.member_page_personal_data_head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.member_page_personal_data_school_txt, "field 'schoolTxt'");
    target.schoolTxt = finder.castView(view, R.id.member_page_personal_data_school_txt, "field 'schoolTxt'");
    view = finder.findRequiredView(source, R.id.member_page_personal_data_learning_txt, "field 'learningTxt'");
    target.learningTxt = finder.castView(view, R.id.member_page_personal_data_learning_txt, "field 'learningTxt'");
    view = finder.findRequiredView(source, R.id.member_page_personal_data_area_txt, "field 'areaTxt'");
    target.areaTxt = finder.castView(view, R.id.member_page_personal_data_area_txt, "field 'areaTxt'");
    view = finder.findRequiredView(source, R.id.member_page_personal_data_name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.member_page_personal_data_name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.member_page_personal_data_real_name_txt, "field 'realNameTxt'");
    target.realNameTxt = finder.castView(view, R.id.member_page_personal_data_real_name_txt, "field 'realNameTxt'");
    view = finder.findRequiredView(source, R.id.member_page_personal_data_occupation_txt, "field 'occupationTxt'");
    target.occupationTxt = finder.castView(view, R.id.member_page_personal_data_occupation_txt, "field 'occupationTxt'");
    view = finder.findRequiredView(source, R.id.member_page_personal_data_sex_txt, "field 'sexTxt'");
    target.sexTxt = finder.castView(view, R.id.member_page_personal_data_sex_txt, "field 'sexTxt'");
    // Click-only views are not written into the activity. They are recorded in the unbinder so
    // that clearFields can detach their listeners later.
    view = finder.findRequiredView(source, R.id.member_page_personal_data_learning_layout, "method 'viewClick'");
    unbinder.learningLayout = view;
    // The listener is ButterKnife's debouncing variant, so taps that arrive in quick succession
    // are collapsed rather than each starting an editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_personal_data_name_layout, "method 'viewClick'");
    unbinder.nameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_personal_data_sign_layout, "method 'viewClick'");
    unbinder.signLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_personal_data_occupation_layout, "method 'viewClick'");
    unbinder.occupationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_personal_data_real_name_layout, "method 'viewClick'");
    unbinder.realNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Logout and account deletion share applyMasterClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.member_page_loginout, "method 'applyMasterClick'");
    unbinder.logoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyMasterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_member_delete, "method 'applyMasterClick'");
    unbinder.deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyMasterClick(p0);
      }
    });
    // The four rows from here on go to layoutClick, which opens pickers and dialogs in place
    // instead of starting an editor screen.
    view = finder.findRequiredView(source, R.id.member_page_personal_data_head_img_layout, "method 'layoutClick'");
    unbinder.headImgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_personal_data_sex_layout, "method 'layoutClick'");
    unbinder.sexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_personal_data_school_layout, "method 'layoutClick'");
    unbinder.schoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_page_personal_data_area_layout, "method 'layoutClick'");
    unbinder.areaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick(p0);
      }
    });
    // The activity keeps this unbinder and calls unbind on it in onDestroy.
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can supply its own ViewUnbinder subtype with extra
   * cleanup.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the activity until unbinding, plus each view that received a listener. The activity
   * reference also serves as the already-unbound flag.
   */
  protected static class ViewUnbinder<T extends PersonalDataActivity> implements Unbinder {
    private T activity;

    /**
     * Each of these is assigned in bind before it returns. clearFields dereferences them without
     * checks, so all eleven must be set.
     */
    View learningLayout;

    View nameLayout;

    View signLayout;

    View occupationLayout;

    View realNameLayout;

    View logoutButton;

    View deleteButton;

    View headImgLayout;

    View sexLayout;

    View schoolLayout;

    View areaLayout;

    protected ViewUnbinder(T target) {
      activity = target;
    }

    /**
     * Nulls the activity's view fields and removes the click listeners, which hold the activity
     * through their captured target, so neither the views nor the listeners keep the closed screen
     * reachable.
     */
    protected void clearFields(T target) {
      target.headImg = null;
      target.schoolTxt = null;
      target.learningTxt = null;
      target.areaTxt = null;
      target.nameTxt = null;
      target.realNameTxt = null;
      target.occupationTxt = null;
      target.sexTxt = null;
      learningLayout.setOnClickListener(null);
      nameLayout.setOnClickListener(null);
      signLayout.setOnClickListener(null);
      occupationLayout.setOnClickListener(null);
      realNameLayout.setOnClickListener(null);
      logoutButton.setOnClickListener(null);
      deleteButton.setOnClickListener(null);
      headImgLayout.setOnClickListener(null);
      sexLayout.setOnClickListener(null);
      schoolLayout.setOnClickListener(null);
      areaLayout.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A second call throws because activity was set to null below. Clearing runs before that
      // assignment so that clearFields still receives the activity.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(activity);
      activity = null;
    }
  }
}
