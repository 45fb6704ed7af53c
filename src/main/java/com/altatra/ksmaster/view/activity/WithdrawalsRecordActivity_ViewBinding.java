/*
 * Connects WithdrawalsRecordActivity to its layout: it looks up the list, the date text and the
 * total text by id and stores them in the activity's fields. It also makes clicks on the date
 * image call timeChoose. unbind reverses this; a second call throws, since target is already null.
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

public class WithdrawalsRecordActivity_ViewBinding implements Unbinder {
    private WithdrawalsRecordActivity target;
    private View chooseDateView;

    @UiThread
    public WithdrawalsRecordActivity_ViewBinding(WithdrawalsRecordActivity target) {
        // With no root view given, the window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalsRecordActivity_ViewBinding(final WithdrawalsRecordActivity target, View
            source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if an id is missing from the layout or the view has another
        // type; the quoted text names the field in that error.
        target.withdrawalsList = Utils.findRequiredViewAsType(source, R.id
                .member_page_withdrawals_record_list, "field 'withdrawalsList'", RecyclerView
                .class);
        target.dateTxt = Utils.findRequiredViewAsType(source, R.id
                .member_page_withdrawals_record_date_txt, "field 'dateTxt'", TextView.class);
        target.withdrawalsPrice = Utils.findRequiredViewAsType(source, R.id
                .member_page_withdrawals_record_price, "field 'withdrawalsPrice'", TextView
                .class);
        view = Utils.findRequiredView(source, R.id.member_page_withdrawals_record_choose_date_imgview,
                "method 'timeChoose'");
        chooseDateView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the
        // current one is finished, so a fast double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timeChoose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalsRecordActivity target = this.target;
        // Clearing target first makes a second unbind call fail here, before it touches
        // chooseDateView, which would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withdrawalsList = null;
        target.dateTxt = null;
        target.withdrawalsPrice = null;

        chooseDateView.setOnClickListener(null);
        chooseDateView = null;
    }
}
