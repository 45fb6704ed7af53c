/*
 * Binds the two lists by id and attaches click listeners to the submit and more buttons, which all
 * route into the activity's viewClick methods. Tapping the more button calls both methods, the one
 * taking the view first and then the one with no argument. The button views are kept in fields so
 * that unbind can detach their listeners. Unbind also nulls the list fields.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MaterialChooseActivity_ViewBinding implements Unbinder {
  private MaterialChooseActivity target;

  private View submitButton;
  private View moreButton;

  @UiThread
  public MaterialChooseActivity_ViewBinding(MaterialChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialChooseActivity_ViewBinding(MaterialChooseActivity target, View source) {
    this.target = target;

    target.leftList =
        Utils.findRequiredViewAsType(source, R.id.material_choose_left_list, "field 'leftList'",
            RecyclerView.class);
    target.rightList =
        Utils.findRequiredViewAsType(source, R.id.material_choose_right_list, "field 'rightList'",
            RecyclerView.class);

    View view;
    view =
        Utils.findRequiredView(source, R.id.material_choose_submit_btn,
            "method 'viewClick'");
    submitButton = view;
    // Clicks pass through DebouncingOnClickListener, which drops a repeat click that arrives
    // before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.material_choose_more,
            "method 'viewClick'" + " and method 'viewClick'");
    moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
        target.viewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialChooseActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftList = null;
    target.rightList = null;

    // Listeners are detached before the fields are nulled; otherwise the buttons would keep
    // calling into the activity after unbind.
    submitButton.setOnClickListener(null);
    submitButton = null;

    moreButton.setOnClickListener(null);
    moreButton = null;
  }
}
