/*
 * Binds AppRulesActivity's rules text box and bottom layout from the layout. Suggest-button clicks
 * are debounced and sent to viewClick, which takes no view argument. unbind drops both fields and
 * the button listener, and it refuses a second call.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class AppRulesActivity_ViewBinding implements Unbinder {
  private AppRulesActivity target;

  private View suggestButtonView;

  @UiThread
  public AppRulesActivity_ViewBinding(AppRulesActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppRulesActivity_ViewBinding(final AppRulesActivity target, View source) {
    this.target = target;

    View view;
    target.rulesText = Utils.findRequiredViewAsType(source, R.id.main_app_rules_edittext, "field 'rulesText'", EditText.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.main_app_rules_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // The button is kept only here, in suggestButtonView, so unbind can remove its listener; the
    // activity never receives it as a field.
    view = Utils.findRequiredView(source, R.id.main_app_rules_suggest_btn, "method 'viewClick'");
    suggestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppRulesActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulesText = null;
    target.bottomLayout = null;

    suggestButtonView.setOnClickListener(null);
    suggestButtonView = null;
  }
}
