/*
 * Binds MemberOrderActivity's orderList to the member_order_list RecyclerView, failing if that
 * view is missing from the layout. unbind nulls the field again and drops the target, so a second
 * unbind throws.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MemberOrderActivity_ViewBinding implements Unbinder {

    private MemberOrderActivity target;



    @UiThread
    public MemberOrderActivity_ViewBinding(MemberOrderActivity target) {
        // Without an explicit source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public MemberOrderActivity_ViewBinding(MemberOrderActivity target, View source) {
        this.target = target;
        target.orderList = Utils.findRequiredViewAsType(source, R.id.member_order_list, "field 'orderList'", RecyclerView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        MemberOrderActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderList = null;
    }

}
