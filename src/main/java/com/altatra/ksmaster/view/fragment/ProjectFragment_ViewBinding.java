/*
 * Connects ProjectFragment's two view fields to views in the inflated layout and clears them
 * again. The constructor finds each view by id and casts it to the field's type, while unbind
 * nulls both fields and its own target, so a second unbind throws IllegalStateException.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class ProjectFragment_ViewBinding implements Unbinder {
    private ProjectFragment target;

    @UiThread
    public ProjectFragment_ViewBinding(ProjectFragment target, View source) {
        this.target = target;
        // The quoted field name is used in the error raised when the id is missing or the view has
        // the wrong type.
        target.projectList = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_list, "field 'projectList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_page_fragment_swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.projectList = null;
        target.swipeRefreshLayout = null;
    }
}
