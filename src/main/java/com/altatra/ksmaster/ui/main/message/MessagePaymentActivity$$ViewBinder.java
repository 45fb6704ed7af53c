/*
 * Wires the views of MessagePaymentActivity's layout into the activity's fields and attaches click
 * handlers, then returns an unbinder that undoes both. bind looks up each required view by id in
 * the source, casts it to the field's type and stores it on the target. Three clickable views are
 * also kept on the unbinder so their listeners can be removed later. The start and end time views
 * both call selectTime, and the commit button calls paySubmitClick. unbind may run only once,
 * after bind has finished.
 */
package com.altatra.ksmaster.ui.main.message;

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
 * The type parameter lets a subclass of the activity reuse the same bindings.
 */
public class MessagePaymentActivity$$ViewBinder<T extends MessagePaymentActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that the clickable views can be stored on it as they
        // are found.
        MessagePaymentActivity$$ViewBinder.ViewUnbinder<T> unbinder = this.createUnbinder(target);
        // Each binding first calls findRequiredView, which in Butterknife throws an exception
        // naming the quoted description when the id is missing from the layout. It then calls
        // castView, which throws when the view is not of the field's type.
        target.problemDescLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_img_problem_description_layout, "field \'problemDescLayout\'"), R.id.message_payment_img_problem_description_layout, "field \'problemDescLayout\'");
        target.problemDescText = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_img_problem_description_text, "field \'problemDescText\'"), R.id.message_payment_img_problem_description_text, "field \'problemDescText\'");
        target.telSonsultLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_tel_sonsult_layout, "field \'telSonsultLayout\'"), R.id.message_payment_tel_sonsult_layout, "field \'telSonsultLayout\'");
        target.telNo = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_tel_sonsult_tel_no, ""), R.id.message_payment_tel_sonsult_tel_no, "");
        target.telPriceList = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_tel_sonsult_price_list, "field \'telPriceList\'"), R.id.message_payment_tel_sonsult_price_list, "field \'telPriceList\'");
        target.RadioGroupType = (RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_tel_sonsult_type_radio, "field \'RadioGroupType\'"), R.id.message_payment_tel_sonsult_type_radio, "field \'RadioGroupType\'");
        target.goldImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_way_gold_img, "field \'goldImg\'"), R.id.message_payment_way_gold_img, "field \'goldImg\'");
        target.upDataImgList = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.member_page_payment_updata_img_list, "field \'upDataImgList\'"), R.id.member_page_payment_updata_img_list, "field \'upDataImgList\'");
        target.apprenticeHintLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_apprentice_hint_layout, "field \'apprenticeHintLayout\'"), R.id.message_payment_apprentice_hint_layout, "field \'apprenticeHintLayout\'");
        target.remoteHintLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_remote_hint_layout, "field \'remoteHintLayout\'"), R.id.message_payment_remote_hint_layout, "field \'remoteHintLayout\'");
        target.imgHintLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_img_hint_layout, "field \'imgHintLayout\'"), R.id.message_payment_img_hint_layout, "field \'imgHintLayout\'");
        target.telHintLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_tell_hint_layout, "field \'telHintLayout\'"), R.id.message_payment_tell_hint_layout, "field \'telHintLayout\'");
        target.appointmentLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_tel_appointment_layout, "field \'appointmentLayout\'"), R.id.message_payment_tel_appointment_layout, "field \'appointmentLayout\'");
        target.nowLayout = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_tel_now_layout, "field \'nowLayout\'"), R.id.message_payment_tel_now_layout, "field \'nowLayout\'");
        // This view is both a field and a click target, so it is fetched once and reused for the
        // cast, for the unbinder and for the listener.
        View view = (View)finder.findRequiredView(source, R.id.message_payment_tel_select_start_time, "field \'startTime\' and method \'selectTime\'");
        target.startTime = (TextView)finder.castView(view, R.id.message_payment_tel_select_start_time, "field \'startTime\'");
        unbinder.startTimeView = view;
        // Butterknife's debouncing listener filters rapid repeated clicks. doClick passes the
        // clicked view on, so selectTime can tell the start view from the end view by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTime(p0);
            }
        });
        // The same variable is reused for the end time view, which goes through the same steps and
        // the same handler.
        view = (View)finder.findRequiredView(source, R.id.message_payment_tel_select_end_time, "field \'endTime\' and method \'selectTime\'");
        target.endTime = (TextView)finder.castView(view, R.id.message_payment_tel_select_end_time, "field \'endTime\'");
        unbinder.endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTime(p0);
            }
        });
        target.remoteQQ = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.message_payment_remote_qq, "field \'remoteQQ\'"), R.id.message_payment_remote_qq, "field \'remoteQQ\'");
        // The commit button has no field on the activity. It is kept only on the unbinder so that
        // its listener can be cleared.
        unbinder.commitView = (View)finder.findRequiredView(source, R.id.message_page_payment_commit_btn, "method \'paySubmitClick\'");
        unbinder.commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paySubmitClick();
            }
        });
        return unbinder;
    }

    /**
     * This is an overridable factory, so a binder for a subclass can return its own unbinder type.
     */
    protected MessagePaymentActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
        return new MessagePaymentActivity$$ViewBinder.ViewUnbinder<>(target);
    }

    /**
     * Holds the target until unbind runs, together with the three views that received listeners.
     */
    protected static class ViewUnbinder<T extends MessagePaymentActivity> implements Unbinder {
        /**
         * This is non-null while the views are bound. unbind sets it to null, and that is how a
         * second call is detected.
         */
        private T target;
        View startTimeView;
        View endTimeView;
        View commitView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Nulls every bound field and clears the three click listeners, so the views no longer
         * call back into the activity. It relies on bind having stored the three clickable views;
         * otherwise the setOnClickListener calls would throw a NullPointerException.
         */
        protected void unbindViews(T target) {
            target.problemDescLayout = null;
            target.problemDescText = null;
            target.telSonsultLayout = null;
            target.telNo = null;
            target.telPriceList = null;
            target.RadioGroupType = null;
            target.goldImg = null;
            target.upDataImgList = null;
            target.apprenticeHintLayout = null;
            target.remoteHintLayout = null;
            target.imgHintLayout = null;
            target.telHintLayout = null;
            target.appointmentLayout = null;
            target.nowLayout = null;
            this.startTimeView.setOnClickListener(null);
            target.startTime = null;
            this.endTimeView.setOnClickListener(null);
            target.endTime = null;
            target.remoteQQ = null;
            this.commitView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A second call to unbind throws instead of quietly doing nothing.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }
    }
}
