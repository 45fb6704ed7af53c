/*
 * Connects AppRulesActivity to its layout. bind looks up each required view by ID, stores the
 * WebView and the bottom layout in the activity's fields, and sends clicks on the suggestion
 * button to suggestOnClick. The returned unbinder keeps the button so that unbind can later null
 * the fields and remove the listener, and it may run only once.
 */
package com.altatra.ksmaster.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class AppRulesActivity$$ViewBinder<T extends AppRulesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    AppRulesUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error ButterKnife raises when this ID is not
    // in the layout.
    view = finder.findRequiredView(source, R.id.main_app_rules_webview, "field 'rulesWebview'");
    target.rulesWebview = finder.castView(view, R.id.main_app_rules_webview, "field 'rulesWebview'");
    view = finder.findRequiredView(source, R.id.main_app_rules_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.main_app_rules_bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.main_app_rules_suggest_btn, "method 'suggestOnClick'");
    unbinder.suggestButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestOnClick();
      }
    });
    return unbinder;
  }

  /**
   * This is a separate protected step so that a subclass binder can return its own unbinder
   * subclass.
   */
  protected AppRulesUnbinder<T> createUnbinder(T target) {
    return new AppRulesUnbinder<>(target);
  }

  protected static class AppRulesUnbinder<T extends AppRulesActivity> implements Unbinder {
    private T activity;

    /*package*/ View suggestButton;

    protected AppRulesUnbinder(T activity) {
      this.activity = activity;
    }

    /**
     * The button reference stored during bind is what lets its listener be cleared here, since the
     * activity has no field for that button.
     */
    protected void unbindViews(T activity) {
      activity.rulesWebview = null;
      activity.bottomLayout = null;

      suggestButton.setOnClickListener(null);

    }

    @Override
    public final void unbind() {
      // The first unbind ends by nulling activity, so a second call fails here.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(activity);

      activity = null;
    }
  }
}
