/*
 * Connects BooksAssessFragment's list field and release button to views found in a given root
 * view, and unbind undoes both.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class BooksAssessFragment_ViewBinding implements Unbinder {
    private BooksAssessFragment target;

    private View releaseView;

    @UiThread
    public BooksAssessFragment_ViewBinding(final BooksAssessFragment target, View source) {
        this.target = target;

        View view;
        target.booksAssessList = Utils.findRequiredViewAsType(source, R.id.books_assess_list, "field " +
                "'booksAssessList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.books_assess_release, "method 'releaseClick'");
        releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.releaseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final BooksAssessFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.booksAssessList = null;

        releaseView.setOnClickListener(null);
        releaseView = null;
    }
}
