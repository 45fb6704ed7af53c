/*
 * Connects MyApplyMasterActivity's fields and click methods to its layout. bind looks up each
 * required view by id, casts it into the matching field, and attaches debouncing click listeners
 * that call selectOrdersTime or nextBtnClick. The views that receive listeners are remembered in a
 * ViewUnbinder, which bind returns. Its unbind removes those listeners and nulls the fields, and
 * it may run only once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

/**
 * The type parameter lets a subclass of the activity reuse the same bindings.
 */
public class MyApplyMasterActivity$$ViewBinder<T extends MyApplyMasterActivity>
    implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, final T target, Object obj)
    {
        // Created first so that each clickable view can be stored in it as soon as it is found.
        ViewUnbinder<T> viewunbinder = createUnbinder(target);
        target.memberInfoLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_member_info_layout, "field 'memberInfoLayout'"), R.id.member_page_my_apply_master_member_info_layout, "field 'memberInfoLayout'");
        // findRequiredView fails with an error naming the given field and method when the id is
        // missing from the layout, so every view here must exist in it.
        View view = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_select_start_time, "field 'startTime' and method 'selectOrdersTime'");
        target.startTime = (TextView)finder.castView(view, R.id.member_page_my_apply_master_select_start_time, "field 'startTime'");
        // Kept so that releaseViews can remove this listener later.
        viewunbinder.startTimeView = view;
        // The debouncing listener drops clicks arriving too soon after one it already handled and
        // forwards the rest to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        view = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_select_end_time, "field 'endTime' and method 'selectOrdersTime'");
        target.endTime = (TextView)finder.castView(view, R.id.member_page_my_apply_master_select_end_time, "field 'endTime'");
        viewunbinder.endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        // Fields with no click handler are only cast and assigned; the unbinder needs no view
        // reference for them.
        target.wxPayEdit = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_weixin_pay_text, "field 'wxPayEdit'"), R.id.member_page_my_apply_master_weixin_pay_text, "field 'wxPayEdit'");
        target.alipayEdit = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_alipay_text, "field 'alipayEdit'"), R.id.member_page_my_apply_master_alipay_text, "field 'alipayEdit'");
        target.bankCardIDEdit = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_bank_cardid_text, "field 'bankCardIDEdit'"), R.id.member_page_my_apply_master_bank_cardid_text, "field 'bankCardIDEdit'");
        target.bankNameEdit = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_bank_text, "field 'bankNameEdit'"), R.id.member_page_my_apply_master_bank_text, "field 'bankNameEdit'");
        target.realNameEdit = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_real_name_text, "field 'realNameEdit'"), R.id.member_page_my_apply_master_real_name_text, "field 'realNameEdit'");
        target.apprenticeText = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_an_apprentice_text, "field 'apprenticeText'"), R.id.member_page_my_apply_master_an_apprentice_text, "field 'apprenticeText'");
        target.telText = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_tel_sonsult_text, "field 'telText'"), R.id.member_page_my_apply_master_tel_sonsult_text, "field 'telText'");
        target.imgText = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_img_sonsult_text, "field 'imgText'"), R.id.member_page_my_apply_master_img_sonsult_text, "field 'imgText'");
        target.remoteText = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_remote_assistance_text, "field 'remoteText'"), R.id.member_page_my_apply_master_remote_assistance_text, "field 'remoteText'");
        // The next button serves both as a field and as the trigger for nextBtnClick.
        view = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_next_btn, "field 'applyNextBtn' and method 'nextBtnClick'");
        target.applyNextBtn = (Button)finder.castView(view, R.id.member_page_my_apply_master_next_btn, "field 'applyNextBtn'");
        viewunbinder.nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.nextBtnClick();
            }

        });
        target.masterOrdersLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_orders_layout, "field 'masterOrdersLayout'"), R.id.member_page_my_apply_master_orders_layout, "field 'masterOrdersLayout'");
        target.masterOrdersCheck = (CheckBox)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_orders_checkbox, "field 'masterOrdersCheck'"), R.id.member_page_my_apply_master_orders_checkbox, "field 'masterOrdersCheck'");
        target.goodsContext = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_goods_text, "field 'goodsContext'"), R.id.member_page_my_apply_master_goods_text, "field 'goodsContext'");
        // These layouts are bound only for clicks. No activity field holds them, so the unbinder
        // keeps the only reference needed to detach the listener.
        viewunbinder.imgPriceView = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_img_price_layout, "method 'selectOrdersTime'");
        viewunbinder.imgPriceView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        viewunbinder.telPriceView = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_tel_price_layout, "method 'selectOrdersTime'");
        viewunbinder.telPriceView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        viewunbinder.remotePriceView = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_remote_assistance_layout, "method 'selectOrdersTime'");
        viewunbinder.remotePriceView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        viewunbinder.apprenticePriceView = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_apprentice_layout, "method 'selectOrdersTime'");
        viewunbinder.apprenticePriceView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        viewunbinder.goodsView = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_goods_layout, "method 'selectOrdersTime'");
        viewunbinder.goodsView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        // selectOrdersTime has no case for this id, so clicks on this row do nothing.
        viewunbinder.bankView = (View)finder.findRequiredView(obj, R.id.member_page_my_apply_master_bank_layout, "method 'selectOrdersTime'");
        viewunbinder.bankView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view1)
            {
                target.selectOrdersTime(view1);
            }

        });
        return viewunbinder;
    }

    /**
     * A separate factory method, so a subclass can supply its own ViewUnbinder.
     */
    protected ViewUnbinder<T> createUnbinder(T myapplymasteractivity)
    {
        return new ViewUnbinder<>(myapplymasteractivity);
    }

    /**
     * Holds the target and the clickable views between bind and unbind; target becomes null after
     * the first unbind.
     */
    protected static class ViewUnbinder<T extends MyApplyMasterActivity> implements Unbinder
    {

        View startTimeView;
        View endTimeView;
        View nextBtnView;
        View imgPriceView;
        View telPriceView;
        View remotePriceView;
        View apprenticePriceView;
        View goodsView;
        View bankView;
        private T target;

        /**
         * Nulls every bound field on the activity and detaches each click listener, so the views
         * no longer call into the activity.
         */
        protected void releaseViews(T myapplymasteractivity)
        {
            myapplymasteractivity.memberInfoLayout = null;
            startTimeView.setOnClickListener(null);
            myapplymasteractivity.startTime = null;
            endTimeView.setOnClickListener(null);
            myapplymasteractivity.endTime = null;
            myapplymasteractivity.wxPayEdit = null;
            myapplymasteractivity.alipayEdit = null;
            myapplymasteractivity.bankCardIDEdit = null;
            myapplymasteractivity.bankNameEdit = null;
            myapplymasteractivity.realNameEdit = null;
            myapplymasteractivity.apprenticeText = null;
            myapplymasteractivity.telText = null;
            myapplymasteractivity.imgText = null;
            myapplymasteractivity.remoteText = null;
            nextBtnView.setOnClickListener(null);
            myapplymasteractivity.applyNextBtn = null;
            myapplymasteractivity.masterOrdersLayout = null;
            myapplymasteractivity.masterOrdersCheck = null;
            myapplymasteractivity.goodsContext = null;
            imgPriceView.setOnClickListener(null);
            telPriceView.setOnClickListener(null);
            remotePriceView.setOnClickListener(null);
            apprenticePriceView.setOnClickListener(null);
            goodsView.setOnClickListener(null);
            bankView.setOnClickListener(null);
        }

        @Override
        public final void unbind()
        {
            // A second unbind throws IllegalStateException instead of running releaseViews again.
            if(target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            } else
            {
                releaseViews(target);
                target = null;
                return;
            }
        }

        protected ViewUnbinder(T myapplymasteractivity)
        {
            target = myapplymasteractivity;
        }
    }

}
