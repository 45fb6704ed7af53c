/*
 * Binds the soft-order detail activity's views: four text views (title, content, order number,
 * date) and the pay button are found by id, cast and stored in the target's fields. Clicks on the
 * pay button and the go-to view are forwarded to the target's onClick through debouncing
 * listeners. The unbinder it returns keeps both clickable views so that unbind can remove their
 * listeners and clear the fields. Unbinding works once; calling it again throws.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyOrderSoftDetailActivity$$ViewBinder<T extends MyOrderSoftDetailActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        // Created first so the clickable views can be recorded in it as they are found.
        MyOrderSoftDetailActivity$$ViewBinder.SoftDetailUnbinder<T> unbinder = createUnbinder(target);
        // Missing ids or wrong view types fail here during bind, with the quoted field description
        // in the error.
        target.orderSoftDetailsTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_soft_details_title, "field 'orderSoftDetailsTitle'"), R.id.member_page_order_soft_details_title, "field 'orderSoftDetailsTitle'");
        target.orderSoftDetailsContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_soft_details_content, "field 'orderSoftDetailsContent'"), R.id.member_page_order_soft_details_content, "field 'orderSoftDetailsContent'");
        target.orderSoftDetailsOrderNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_soft_details_order_no, "field 'orderSoftDetailsOrderNo'"), R.id.member_page_order_soft_details_order_no, "field 'orderSoftDetailsOrderNo'");
        target.orderSoftDetailsDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_soft_details_date, "field 'orderSoftDetailsDate'"), R.id.member_page_order_soft_details_date, "field 'orderSoftDetailsDate'");
        // One lookup supplies both the typed pay-button field and the view whose listener is later
        // removed.
        View view = (View) finder.findRequiredView(source, R.id.member_page_order_soft_details_pay_btn, "field 'orderSoftDetailsPayBtn' and method 'onClick'");
        target.orderSoftDetailsPayBtn = (Button) finder.castView(view, R.id.member_page_order_soft_details_pay_btn, "field 'orderSoftDetailsPayBtn'");
        unbinder.payButtonView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // The go-to view has no field on the target and is kept only for listener removal.
        View view1 = (View) finder.findRequiredView(source, R.id.member_page_order_soft_details_go_to, "method 'onClick'");
        unbinder.goToView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        return unbinder;
    }


    protected MyOrderSoftDetailActivity$$ViewBinder.SoftDetailUnbinder<T> createUnbinder(T target)
    {
        return new MyOrderSoftDetailActivity$$ViewBinder.SoftDetailUnbinder<>(target);
    }

    protected static class SoftDetailUnbinder<T extends MyOrderSoftDetailActivity> implements Unbinder
    {
        /**
         * Non-null while bound; unbind sets it to null.
         */
        private T target;
        View payButtonView;
        View goToView;

        protected SoftDetailUnbinder(T target)
        {
            this.target = target;
        }

        /**
         * Clears every view field and both click listeners, so neither the activity nor the views
         * keep the other reachable.
         */
        protected void releaseViews(T target)
        {
            target.orderSoftDetailsTitle = null;
            target.orderSoftDetailsContent = null;
            target.orderSoftDetailsOrderNo = null;
            target.orderSoftDetailsDate = null;
            this.payButtonView.setOnClickListener(null);
            target.orderSoftDetailsPayBtn = null;
            this.goToView.setOnClickListener(null);
        }

        @Override
        public final void unbind()
        {
            // A second unbind throws instead of releasing twice.
            if (this.target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            else
            {
                this.releaseViews(this.target);
                this.target = null;
            }
        }
    }
}
