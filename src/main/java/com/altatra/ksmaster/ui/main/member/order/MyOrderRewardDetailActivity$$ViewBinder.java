/*
 * Binds the reward-detail activity's views: it looks up four text views and the pay button by id,
 * casts each into the target's field, and sends clicks on the pay button and the go-to view to the
 * target's onClick through debouncing listeners. The returned unbinder keeps both clickable views
 * so unbind can later detach their listeners and clear the fields. Each unbinder can be unbound
 * once; a second call throws IllegalStateException.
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

public class MyOrderRewardDetailActivity$$ViewBinder<T extends MyOrderRewardDetailActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        // The unbinder is created before any lookup so each clickable view can be stored in it as
        // soon as it is found.
        MyOrderRewardDetailActivity$$ViewBinder.RewardDetailUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView fails when the view has the wrong type, so a layout mismatch surfaces here
        // during bind.
        target.memberPageOrderRewardDetailsContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_reward_details_content, "field 'memberPageOrderRewardDetailsContent'"), R.id.member_page_order_reward_details_content, "field 'memberPageOrderRewardDetailsContent'");
        target.memberPageOrderRewardDetailsOrderNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_reward_details_order_no, "field 'memberPageOrderRewardDetailsOrderNo'"), R.id.member_page_order_reward_details_order_no, "field 'memberPageOrderRewardDetailsOrderNo'");
        target.memberPageOrderRewardDetailsType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_reward_details_type, "field 'memberPageOrderRewardDetailsType'"), R.id.member_page_order_reward_details_type, "field 'memberPageOrderRewardDetailsType'");
        target.memberPageOrderRewardDetailsDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.member_page_order_reward_details_date, "field 'memberPageOrderRewardDetailsDate'"), R.id.member_page_order_reward_details_date, "field 'memberPageOrderRewardDetailsDate'");
        // The pay button is looked up once as a plain View so the same reference becomes the typed
        // field, the unbinder's handle and the listener host.
        View view = (View) finder.findRequiredView(source, R.id.member_page_order_reward_details_pay_btn, "field 'memberPageOrderRewardDetailsPayBtn' and method 'onClick'");
        target.memberPageOrderRewardDetailsPayBtn = (Button) finder.castView(view, R.id.member_page_order_reward_details_pay_btn, "field 'memberPageOrderRewardDetailsPayBtn'");
        unbinder.payButtonView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so one quick double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // The go-to view gets no field on the target; it is kept only in the unbinder so its
        // listener can be removed.
        View view1 = (View) finder.findRequiredView(source, R.id.member_page_order_reward_details_go_to, "method 'onClick'");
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


    protected MyOrderRewardDetailActivity$$ViewBinder.RewardDetailUnbinder<T> createUnbinder(T target)
    {
        return new MyOrderRewardDetailActivity$$ViewBinder.RewardDetailUnbinder<>(target);
    }

    protected static class RewardDetailUnbinder<T extends MyOrderRewardDetailActivity> implements Unbinder
    {
        /**
         * A non-null target means the bindings are live; unbind sets it to null.
         */
        private T target;
        View payButtonView;
        View goToView;

        protected RewardDetailUnbinder(T target)
        {
            this.target = target;
        }

        /**
         * Clears the target's view fields so the activity stops holding views, and removes both
         * listeners, which hold the target; the go-to view has no field to clear.
         */
        protected void releaseViews(T target)
        {
            target.memberPageOrderRewardDetailsContent = null;
            target.memberPageOrderRewardDetailsOrderNo = null;
            target.memberPageOrderRewardDetailsType = null;
            target.memberPageOrderRewardDetailsDate = null;
            this.payButtonView.setOnClickListener(null);
            target.memberPageOrderRewardDetailsPayBtn = null;
            this.goToView.setOnClickListener(null);
        }

        @Override
        public final void unbind()
        {
            if (this.target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            else
            {
                this.releaseViews(this.target);
                // Nulling after the release makes any later unbind call hit the guard above.
                this.target = null;
            }
        }
    }
}
