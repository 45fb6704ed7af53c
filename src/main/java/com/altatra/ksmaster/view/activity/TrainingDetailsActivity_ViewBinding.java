/*
 * Looks up the views of a training-details screen inside a root view, casts each to its expected
 * type and stores it in the matching field of the activity. Clicks on three of those views are
 * routed to the activity's ViewOnClick handler through debouncing listeners. The binder keeps the
 * activity and the three clickable views so that unbind can later null every field and detach the
 * listeners. It must be built after the layout is set, because each lookup is required and fails
 * if its id is missing. unbind may run only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.view.widget.CustomImgeView;

public class TrainingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private TrainingDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it; the same holds for the two view
   * fields below.
   */
  private View viewTrainingDetailsAbout;

  private View viewTrainingDetailsLikesIcon;

  private View viewTrainingDetailsLikesText;

  @UiThread
  public TrainingDetailsActivity_ViewBinding(TrainingDetailsActivity target) {
    // Uses the window's decor view as root, so each id is searched for across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingDetailsActivity_ViewBinding(final TrainingDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.trainingDetailsHeadImg = Utils.findRequiredViewAsType(source, R.id.training_details_head_img, "field 'trainingDetailsHeadImg'", CustomImgeView.class);
    target.trainingDetailsName = Utils.findRequiredViewAsType(source, R.id.training_details_name, "field 'trainingDetailsName'", TextView.class);
    target.trainingDetailsLevel = Utils.findRequiredViewAsType(source, R.id.training_details_level, "field 'trainingDetailsLevel'", TextView.class);
    target.trainingDetailsVipIcon = Utils.findRequiredViewAsType(source, R.id.training_details_vip_icon, "field 'trainingDetailsVipIcon'", ImageView.class);
    // The description names both the field and the method, so a missing-view failure reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.training_details_about, "field 'trainingDetailsAbout' and method 'ViewOnClick'");
    target.trainingDetailsAbout = Utils.castView(view, R.id.training_details_about, "field 'trainingDetailsAbout'", TextView.class);
    viewTrainingDetailsAbout = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a rapid double tap reaches ViewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler, so the activity has to tell them apart by
        // the view it receives.
        target.ViewOnClick(v);
      }
    });
    target.trainingDetailsTime = Utils.findRequiredViewAsType(source, R.id.training_details_time, "field 'trainingDetailsTime'", TextView.class);
    target.trainingTextContent = Utils.findRequiredViewAsType(source, R.id.training_text_content, "field 'trainingTextContent'", WebView.class);
    target.trainingDetailsBrowseCount = Utils.findRequiredViewAsType(source, R.id.training_details_browse_count, "field 'trainingDetailsBrowseCount'", TextView.class);
    target.trainingDetailsLikesCount = Utils.findRequiredViewAsType(source, R.id.training_details_likes_count, "field 'trainingDetailsLikesCount'", TextView.class);
    target.trainingDetailsShareCount = Utils.findRequiredViewAsType(source, R.id.training_details_share_count, "field 'trainingDetailsShareCount'", TextView.class);
    // The likes icon and the likes text both lead to the same handler, giving two tap targets for
    // one action.
    view = Utils.findRequiredView(source, R.id.training_details_likes_icon, "field 'trainingDetailsLikesIcon' and method 'ViewOnClick'");
    target.trainingDetailsLikesIcon = Utils.castView(view, R.id.training_details_likes_icon, "field 'trainingDetailsLikesIcon'", ImageView.class);
    viewTrainingDetailsLikesIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.training_details_likes_text, "field 'trainingDetailsLikesText' and method 'ViewOnClick'");
    target.trainingDetailsLikesText = Utils.castView(view, R.id.training_details_likes_text, "field 'trainingDetailsLikesText'", TextView.class);
    viewTrainingDetailsLikesText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewOnClick(v);
      }
    });
    target.trainingDetailsList = Utils.findRequiredViewAsType(source, R.id.training_details_list, "field 'trainingDetailsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingDetailsActivity target = this.target;
    // The target is copied into a local before the field is cleared, so the rest of the method can
    // still null the activity's fields while any later call sees null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views after teardown, so stale views
    // are not touched later.
    target.trainingDetailsHeadImg = null;
    target.trainingDetailsName = null;
    target.trainingDetailsLevel = null;
    target.trainingDetailsVipIcon = null;
    target.trainingDetailsAbout = null;
    target.trainingDetailsTime = null;
    target.trainingTextContent = null;
    target.trainingDetailsBrowseCount = null;
    target.trainingDetailsLikesCount = null;
    target.trainingDetailsShareCount = null;
    target.trainingDetailsLikesIcon = null;
    target.trainingDetailsLikesText = null;
    target.trainingDetailsList = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which holds
    // the activity.
    viewTrainingDetailsAbout.setOnClickListener(null);
    viewTrainingDetailsAbout = null;
    viewTrainingDetailsLikesIcon.setOnClickListener(null);
    viewTrainingDetailsLikesIcon = null;
    viewTrainingDetailsLikesText.setOnClickListener(null);
    viewTrainingDetailsLikesText = null;
  }
}
