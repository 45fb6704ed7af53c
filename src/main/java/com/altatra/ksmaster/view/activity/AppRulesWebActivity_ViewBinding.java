/*
 * Assigns AppRulesWebActivity's rulesWebview from the layout, failing if the id is missing or is
 * not a WebView. unbind clears it again; there are no click bindings. A second unbind throws.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class AppRulesWebActivity_ViewBinding implements Unbinder {
  private AppRulesWebActivity target;

  @UiThread
  public AppRulesWebActivity_ViewBinding(AppRulesWebActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppRulesWebActivity_ViewBinding(AppRulesWebActivity target, View source) {
    this.target = target;

    target.rulesWebview = Utils.findRequiredViewAsType(source, R.id.main_app_rules_webview, "field 'rulesWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppRulesWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulesWebview = null;
  }
}
