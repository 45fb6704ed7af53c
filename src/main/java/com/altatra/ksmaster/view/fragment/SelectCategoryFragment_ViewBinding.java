/*
 * Binds SelectCategoryFragment's containerList field to the RecyclerView in its layout when
 * ButterKnife.bind runs, and sets the field back to null on unbind. The lookup throws if the
 * layout lacks that id or the view is not a RecyclerView. unbind may be called only once; a second
 * call throws.
 */
package com.altatra.ksmaster.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class SelectCategoryFragment_ViewBinding implements Unbinder {

    private SelectCategoryFragment target;

    @UiThread
    public SelectCategoryFragment_ViewBinding(SelectCategoryFragment target, View source) {
        this.target = target;
        target.containerList = Utils.findRequiredViewAsType(source, R.id.select_category_container_list,
                "field 'containerList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCategoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.containerList = null;
    }

}
