/*
 * Connects QuestionAnswerFragment's annotated fields to views in its inflated layout and sends
 * clicks on the category selector to selectClick. The constructor runs when the fragment calls
 * ButterKnife.bind and looks up each required view by id and type, throwing if one is missing or
 * of the wrong type. unbind clears those fields and the click listener, and it may run only once.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class QuestionAnswerFragment_ViewBinding implements Unbinder {

    private QuestionAnswerFragment target;

    private View classifySelectView;

    @UiThread
    public QuestionAnswerFragment_ViewBinding(final QuestionAnswerFragment target,
                                              View source) {
        this.target = target;
        target.qaList = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_list, "field 'qaList'",
                RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.home_page_fragment_select, "field 'classifySelect' and method 'selectClick'");
        target.classifySelect = Utils.castView(view, R.id.home_page_fragment_select, "field 'classifySelect'",
                TextView.class);
        // The selector view is kept separately so that unbind can remove its click listener.
        classifySelectView = view;
        // The debouncing listener filters out rapid repeated taps before calling selectClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectClick();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_swipelayout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionAnswerFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.qaList = null;
        target.classifySelect = null;
        target.swipeRefreshLayout = null;
        classifySelectView.setOnClickListener(null);
        classifySelectView = null;
    }
}
