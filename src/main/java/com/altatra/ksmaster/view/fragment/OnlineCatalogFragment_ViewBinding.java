/*
 * Assigns and clears OnlineCatalogFragment.onlineCatalogList. The constructor finds
 * online_catalog_fragment_list in the source view and fails if it is absent or not a RecyclerView.
 * unbind nulls both the target and the field, so a second unbind throws IllegalStateException.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class OnlineCatalogFragment_ViewBinding implements Unbinder {
    private OnlineCatalogFragment target;

    @UiThread
    public OnlineCatalogFragment_ViewBinding(OnlineCatalogFragment target, View source) {
        this.target = target;

        target.onlineCatalogList = Utils.findRequiredViewAsType(source, R.id.online_catalog_fragment_list, "field 'onlineCatalogList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineCatalogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.onlineCatalogList = null;
    }
}
