/*
 * Binds the training text screen's list and WebView into the activity's fields, and wires the
 * download button to downClick through a debouncing listener. unbind clears both fields and the
 * button's listener, and may run only once, since a second call throws.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class TrainingTextActivity_ViewBinding implements Unbinder {
  private TrainingTextActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this button because
   * only a method is bound to it.
   */
  private View viewTrainingTextDownloadBtn;

  @UiThread
  public TrainingTextActivity_ViewBinding(TrainingTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingTextActivity_ViewBinding(final TrainingTextActivity target, View source) {
    this.target = target;

    View view;
    target.trainingTextList = Utils.findRequiredViewAsType(source, R.id.training_text_list, "field 'trainingTextList'", RecyclerView.class);
    target.trainingTextContent = Utils.findRequiredViewAsType(source, R.id.training_text_content, "field 'trainingTextContent'", WebView.class);
    // Only the method is bound here, so the view is never cast and any view type is accepted.
    view = Utils.findRequiredView(source, R.id.training_text_download_btn, "method 'downClick'");
    viewTrainingTextDownloadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainingTextList = null;
    target.trainingTextContent = null;

    viewTrainingTextDownloadBtn.setOnClickListener(null);
    viewTrainingTextDownloadBtn = null;
  }
}
