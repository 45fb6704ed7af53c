/*
 * Assigns the required WebView to detailsDescript; unbind clears it and rejects a second call with
 * an exception.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class BooksDetailsFragment_ViewBinding implements Unbinder {
    private BooksDetailsFragment target;

    @UiThread
    public BooksDetailsFragment_ViewBinding(BooksDetailsFragment target, View source) {
        this.target = target;

        target.detailsDescript = Utils.findRequiredViewAsType(source, R.id.books_details_descript, "field " +
                "'detailsDescript'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final BooksDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.detailsDescript = null;
    }
}
