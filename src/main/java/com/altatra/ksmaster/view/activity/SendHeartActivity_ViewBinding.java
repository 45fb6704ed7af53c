/*
 * Connects SendHeartActivity to its layout: looks up the list and two text views into the
 * activity's fields and routes taps on the choose-date image to timeChoose. unbind reverses this
 * and may run only once; a second call throws IllegalStateException.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class SendHeartActivity_ViewBinding implements Unbinder {
    private SendHeartActivity target;

    private View chooseDateView;

    @UiThread
    public SendHeartActivity_ViewBinding(SendHeartActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendHeartActivity_ViewBinding(final SendHeartActivity target, View source) {
        this.target = target;

        View view;
        target.sendHeartList = Utils.findRequiredViewAsType(source, R.id.member_page_send_heart_list, "field 'sendHeartList'", RecyclerView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.member_page_send_heart_price, "field 'priceText'", TextView.class);
        target.dateTxt = Utils.findRequiredViewAsType(source, R.id.member_page_send_heart_date_txt, "field 'dateTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.member_page_send_heart_choose_date_imgview, "method 'timeChoose'");
        chooseDateView = view;
        // The debouncing listener drops further taps until its posted reset runs on the main
        // thread, so a quick double tap calls timeChoose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.timeChoose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SendHeartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendHeartList = null;
        target.priceText = null;
        target.dateTxt = null;

        // Detaching the listener drops its reference to the activity.
        chooseDateView.setOnClickListener(null);
        chooseDateView = null;
    }
}
