/*
 * Binds the activity's view fields to views found in a layout, wires three click listeners, and
 * returns an object that can undo both. bind looks up each required view by resource id through
 * the Finder, casts it to the field's type and stores it on the target. The two time views and the
 * commit button are also kept on the unbinder, because their listeners must be detached later and
 * the commit button has no field of its own. unbind works once: it releases the views, then drops
 * its target, so a second call throws.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

/**
 * Generic over subclasses of the activity, so the same binder can fill the inherited fields of a
 * subclass.
 */
public class QADetailsActivity$$ViewBinder<T extends QADetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through the protected createUnbinder hook, so a subclass binder can return its own
    // unbinder that remembers extra views.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error; castView then checks the view against the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.message_payment_img_problem_description_layout, "field 'problemDescLayout'");
    target.problemDescLayout = finder.castView(view, R.id.message_payment_img_problem_description_layout, "field 'problemDescLayout'");
    view = finder.findRequiredView(source, R.id.message_payment_img_problem_description_text, "field 'problemDescText'");
    target.problemDescText = finder.castView(view, R.id.message_payment_img_problem_description_text, "field 'problemDescText'");
    view = finder.findRequiredView(source, R.id.message_payment_tel_sonsult_layout, "field 'telSonsultLayout'");
    target.telSonsultLayout = finder.castView(view, R.id.message_payment_tel_sonsult_layout, "field 'telSonsultLayout'");
    view = finder.findRequiredView(source, R.id.message_payment_tel_sonsult_tel_no, "");
    target.telNo = finder.castView(view, R.id.message_payment_tel_sonsult_tel_no, "");
    view = finder.findRequiredView(source, R.id.message_payment_tel_sonsult_price_list, "field 'telPriceList'");
    target.telPriceList = finder.castView(view, R.id.message_payment_tel_sonsult_price_list, "field 'telPriceList'");
    view = finder.findRequiredView(source, R.id.message_payment_tel_sonsult_type_radio, "field 'RadioGroupType'");
    target.RadioGroupType = finder.castView(view, R.id.message_payment_tel_sonsult_type_radio, "field 'RadioGroupType'");
    view = finder.findRequiredView(source, R.id.message_payment_way_gold_img, "field 'goldImg'");
    target.goldImg = finder.castView(view, R.id.message_payment_way_gold_img, "field 'goldImg'");
    view = finder.findRequiredView(source, R.id.message_payment_tel_appointment_layout, "field 'appointmentLayout'");
    target.appointmentLayout = finder.castView(view, R.id.message_payment_tel_appointment_layout, "field 'appointmentLayout'");
    view = finder.findRequiredView(source, R.id.member_page_payment_updata_img_list, "field 'upDataImgList'");
    target.upDataImgList = finder.castView(view, R.id.member_page_payment_updata_img_list, "field 'upDataImgList'");
    view = finder.findRequiredView(source, R.id.message_payment_img_hint_layout, "field 'imgHintLayout'");
    target.imgHintLayout = finder.castView(view, R.id.message_payment_img_hint_layout, "field 'imgHintLayout'");
    view = finder.findRequiredView(source, R.id.message_payment_tell_hint_layout, "field 'telHintLayout'");
    target.telHintLayout = finder.castView(view, R.id.message_payment_tell_hint_layout, "field 'telHintLayout'");
    view = finder.findRequiredView(source, R.id.message_payment_tel_now_layout, "field 'nowLayout'");
    target.nowLayout = finder.castView(view, R.id.message_payment_tel_now_layout, "field 'nowLayout'");
    view = finder.findRequiredView(source, R.id.message_payment_tel_select_start_time, "field 'startTime' and method 'selectTime'");
    target.startTime = finder.castView(view, R.id.message_payment_tel_select_start_time, "field 'startTime'");
    // Kept on the unbinder so releaseViews can later remove this listener; the field alone does
    // not allow that once it has been cleared.
    unbinder.startTimeView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap opens one time picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both time views call the same selectTime, which tells them apart by the id of the
        // clicked view.
        target.selectTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_payment_tel_select_end_time, "field 'endTime' and method 'selectTime'");
    target.endTime = finder.castView(view, R.id.message_payment_tel_select_end_time, "field 'endTime'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_payment_remote_qq, "field 'remoteQQ'");
    target.remoteQQ = finder.castView(view, R.id.message_payment_remote_qq, "field 'remoteQQ'");
    view = finder.findRequiredView(source, R.id.message_payment_remote_hint_layout, "field 'remoteHintLayout'");
    target.remoteHintLayout = finder.castView(view, R.id.message_payment_remote_hint_layout, "field 'remoteHintLayout'");
    view = finder.findRequiredView(source, R.id.message_payment_apprentice_hint_layout, "field 'apprenticeHintLayout'");
    target.apprenticeHintLayout = finder.castView(view, R.id.message_payment_apprentice_hint_layout, "field 'apprenticeHintLayout'");
    // The commit button is bound only for its click method, so the unbinder is the only holder of
    // this view.
    view = finder.findRequiredView(source, R.id.message_page_payment_commit_btn, "method 'paySubmitClick'");
    unbinder.commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A debounced submit, so a quick double tap does not start two uploads.
        target.paySubmitClick();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory for the object that bind returns.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind, plus the views whose click listeners it installed.
   */
  protected static class ViewUnbinder<T extends QADetailsActivity> implements Unbinder {
    private T target;

    View startTimeView;

    View endTimeView;

    View commitButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; calling it again is reported as an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // releaseViews needs the target, so it must run before the reference is cleared.
      releaseViews(target);
      target = null;
    }

    /**
     * Clears every bound field and detaches the three click listeners; each listener captures the
     * target, so detaching them stops the views from holding on to the activity.
     */
    protected void releaseViews(T target) {
      target.problemDescLayout = null;
      target.problemDescText = null;
      target.telSonsultLayout = null;
      target.telNo = null;
      target.telPriceList = null;
      target.RadioGroupType = null;
      target.goldImg = null;
      target.appointmentLayout = null;
      target.upDataImgList = null;
      target.imgHintLayout = null;
      target.telHintLayout = null;
      target.nowLayout = null;
      startTimeView.setOnClickListener(null);
      target.startTime = null;
      endTimeView.setOnClickListener(null);
      target.endTime = null;
      target.remoteQQ = null;
      target.remoteHintLayout = null;
      target.apprenticeHintLayout = null;
      commitButton.setOnClickListener(null);
    }
  }
}
