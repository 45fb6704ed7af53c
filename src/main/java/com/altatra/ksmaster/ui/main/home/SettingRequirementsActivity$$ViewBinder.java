/*
 * Binds the views of SettingRequirementsActivity's layout into the activity's fields and attaches
 * three debounced click handlers, using ButterKnife's Finder to look each view up in the given
 * source. bind fills every field in one pass and returns a ViewUnbinder that keeps the three
 * clickable views. The activity's unbind later goes through that object to detach their listeners
 * and null the target's bound fields. Each ViewUnbinder can be unbound only once.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class SettingRequirementsActivity$$ViewBinder<T extends SettingRequirementsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not in the inflated layout, and the quoted description
    // names the field in that error; castView then casts the view to the field's declared type.
    target.amountHint = finder.castView(finder.findRequiredView(source, R.id.setting_requirement_project_sum_txt, "field 'amountHint'"), R.id.setting_requirement_project_sum_txt, "field 'amountHint'");
    target.promptLayout = finder.castView(finder.findRequiredView(source, R.id.setting_requirements_bottom_prompt_layout, "field 'promptLayout'"), R.id.setting_requirements_bottom_prompt_layout, "field 'promptLayout'");
    View view;
    // A single lookup serves both the field and the click method, so the description names both.
    // The view is also stored in the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.setting_requirements_project_needs_form_layout, "field 'needsFormLayout' and method 'projectUpData'");
    target.needsFormLayout = finder.castView(view, R.id.setting_requirements_project_needs_form_layout, "field 'needsFormLayout'");
    unbinder.needsFormView = view;
    // The debouncing listener keeps a quick double tap from calling projectUpData twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.projectUpData();
      }
    });
    target.imgUpdataList = finder.castView(finder.findRequiredView(source, R.id.setting_requirements_img_updata, "field 'imgUpdataList'"), R.id.setting_requirements_img_updata, "field 'imgUpdataList'");
    target.requireTitle = finder.castView(finder.findRequiredView(source, R.id.setting_requirements_title, "field 'requireTitle'"), R.id.setting_requirements_title, "field 'requireTitle'");
    target.requireContent = finder.castView(finder.findRequiredView(source, R.id.setting_requirements_content, "field 'requireContent'"), R.id.setting_requirements_content, "field 'requireContent'");
    target.requirePrice = finder.castView(finder.findRequiredView(source, R.id.setting_requirements_sum, "field 'requirePrice'"), R.id.setting_requirements_sum, "field 'requirePrice'");
    target.projectBondPrice = finder.castView(finder.findRequiredView(source, R.id.setting_requirements_project_bond_sum, "field 'projectBondPrice'"), R.id.setting_requirements_project_bond_sum, "field 'projectBondPrice'");
    target.projectBondLayout = finder.castView(finder.findRequiredView(source, R.id.setting_requirements_project_bond_sum_layout, "field 'projectBondLayout'"), R.id.setting_requirements_project_bond_sum_layout, "field 'projectBondLayout'");
    // This layout has no field on the target, only a click method, so the unbinder's reference is
    // the only way to reach it again when unbinding.
    view = finder.findRequiredView(source, R.id.setting_requirements_service_layout, "method 'ServiceClick'");
    unbinder.serviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.ServiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_requirement_pay_btn, "method 'payBtnClick'");
    unbinder.payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.payBtnClick();
      }
    });
    return unbinder;
  }

  /**
   * Single place where the unbinder is built, so a subclass of this binder can return its own
   * ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. Once unbind has run, target
   * is null.
   */
  protected static class ViewUnbinder<T extends SettingRequirementsActivity> implements Unbinder {
    private T target;

    View needsFormView;

    View serviceLayoutView;

    View payButtonView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears in the same order bind assigned. Listeners are removed through the views held here
     * because two of the clickable views have no field on the target.
     */
    protected void clearFields(T target) {
      target.amountHint = null;
      target.promptLayout = null;
      needsFormView.setOnClickListener(null);
      target.needsFormLayout = null;
      target.imgUpdataList = null;
      target.requireTitle = null;
      target.requireContent = null;
      target.requirePrice = null;
      target.projectBondPrice = null;
      target.projectBondLayout = null;
      serviceLayoutView.setOnClickListener(null);
      payButtonView.setOnClickListener(null);
    }
  }
}
