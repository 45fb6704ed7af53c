/*
 * Binds MessageSingleNodeActivity's grid, price field, message field and amount layout to its
 * fields by id, and routes pay button taps to payBtnClick. Each lookup is a required view, so a
 * missing id fails the bind. The returned unbinder keeps the pay button so it can detach the click
 * listener later. Unbinding clears those fields, and a second call throws.
 */
package com.altatra.ksmaster.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageSingleNodeActivity$$ViewBinder<T extends MessageSingleNodeActivity>
        implements ViewBinder<T> {

    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups because it must hold the pay button view,
        // which is not a field on the activity.
        SingleNodeUnbinder<T> unbinder = createUnbinder(target);
        (target).goodsList = finder.castView(finder.findRequiredView(source, R.id.main_send_heart_goods_list, "field 'goodsList'"), R.id.main_send_heart_goods_list, "field 'goodsList'");
        (target).inputPrice = finder.castView(finder.findRequiredView(source, R.id.main_send_heart_goods_input_price, "field 'inputPrice'"), R.id.main_send_heart_goods_input_price, "field 'inputPrice'");
        (target).contentEdit = finder.castView(finder.findRequiredView(source, R.id.main_send_heart_goods_content_edit, "field 'contentEdit'"), R.id.main_send_heart_goods_content_edit, "field 'contentEdit'");
        (target).inputLayout = finder.castView(finder.findRequiredView(source, R.id.main_send_heart_input_money_layout, "field 'inputLayout'"), R.id.main_send_heart_input_money_layout, "field 'inputLayout'");
        unbinder.payButton = finder.findRequiredView(source, R.id.main_send_heart_goods_pay_btn, "method 'payBtnClick'");
        (unbinder.payButton).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payBtnClick();
            }
        });
        return unbinder;
    }

    protected SingleNodeUnbinder<T> createUnbinder(T target) {
        return new SingleNodeUnbinder<>(target);
    }

    protected static class SingleNodeUnbinder<T extends MessageSingleNodeActivity> implements Unbinder {
        private T target;

        View payButton;

        protected SingleNodeUnbinder(T target) {
            this.target = target;
        }

        /**
         * Unbind may run only once: target is nulled afterwards, and that null is what makes a
         * second call throw.
         */
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * The activity's views are nulled here, which is what GoodsListHandler checks to drop late
         * replies. The pay button only loses its listener, because the unbinder holds it directly.
         */
        protected void unbindViews(T target) {
            (target).goodsList = null;
            (target).inputPrice = null;
            (target).contentEdit = null;
            (target).inputLayout = null;
            (payButton).setOnClickListener(null);
        }
    }
}
