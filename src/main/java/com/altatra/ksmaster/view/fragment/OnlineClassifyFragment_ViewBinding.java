/*
 * Assigns and clears OnlineClassifyFragment.onlineClassifyList. The constructor finds
 * video_page_classify_list in the source view and fails if it is missing or not a RecyclerView.
 * unbind nulls both the target and the field, so calling it again throws IllegalStateException.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class OnlineClassifyFragment_ViewBinding implements Unbinder {
    private OnlineClassifyFragment target;

    @UiThread
    public OnlineClassifyFragment_ViewBinding(OnlineClassifyFragment target, View source) {
        this.target = target;

        target.onlineClassifyList = Utils.findRequiredViewAsType(source, R.id.video_page_classify_list, "field 'onlineClassifyList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineClassifyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.onlineClassifyList = null;
    }
}
