/*
 * Connects SelectCategoryActivity's list and summary-text fields and sends clicks on the submit
 * button to saveClick. A missing or wrongly typed view fails here, at bind time. unbind nulls both
 * fields, removes the submit listener and may run only once.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class SelectCategoryActivity_ViewBinding implements Unbinder {
    private SelectCategoryActivity target;
    /**
     * The submit view has no activity field. It is kept only so unbind can remove its listener.
     */
    private View submitView;

    @UiThread
    public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCategoryActivity_ViewBinding(final SelectCategoryActivity target, View source) {
        this.target = target;

        target.selectCategoryList = Utils.findRequiredViewAsType(source, R.id.select_category_list, "field 'selectCategoryList'", ListView.class);
        target.selectContent = Utils.findRequiredViewAsType(source, R.id.select_category_content, "field 'selectContent'", TextView.class);

        // Finding the submit view only for its click means a missing id throws here, with a
        // message naming saveClick.
        View submitView = Utils.findRequiredView(source, R.id.select_category_submit_btn, "method 'saveClick'");
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind throws, because the first call already set target to null.
        SelectCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectCategoryList = null;
        target.selectContent = null;

        // Removing the listener releases the anonymous class that captured the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
