/*
 * Binds WithdrawActivity's four view fields to layout views by id and attaches debounced click
 * listeners that call withdrawAll and withdrawSubmit. bind must run after the layout is set, so
 * that findRequiredView can find each id. The returned unbinder keeps the two clickable views so
 * it can detach their listeners later, and a second call to unbind throws.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored on
        // it as soon as it is found.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // 后面会用到unbinder
        target.withdrawList = finder.castView(finder.findRequiredView(
                source, R.id.member_page_withdraw_list, "field 'withdrawList'"), R.id.member_page_withdraw_list, "field 'withdrawList'");
        // findRequiredView fails when the id is missing from the layout, and the quoted
        // description names the field in that failure; castView then casts the view to the field's
        // type.
        target.balance = finder.castView(finder.findRequiredView(
                source, R.id.member_page_withdraw_balance, "field 'balance'"), R.id.member_page_withdraw_balance, "field 'balance'");
        target.balanceEdit = finder.castView(finder.findRequiredView(
                        source, R.id.member_page_withdraw_balance_edit, "field 'balanceEdit'"), R.id.member_page_withdraw_balance_edit, "field 'balanceEdit'");
        target.withdrawCharge = finder.castView(finder.findRequiredView(
                source, R.id.member_page_withdraw_balance_charge, "field 'withdrawCharge'"), R.id.member_page_withdraw_balance_charge, "field 'withdrawCharge'");

        View view;
        view = finder.findRequiredView(source, R.id.member_page_withdraw_all, "method 'withdrawAll'");
        unbinder.withdrawAllButton = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot start
        // withdrawAll or withdrawSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdrawAll();
            }
        });
        view = finder.findRequiredView(source, R.id.member_page_withdraw_submit, "method 'withdrawSubmit'");
        unbinder.withdrawSubmitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdrawSubmit();
            }
        });

        return unbinder;
    }

    /** 创建unbinder对象 */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /** 解绑视图的unbinder类 */
    protected static class ViewUnbinder<T extends WithdrawActivity> implements Unbinder {
        /**
         * The activity reference also marks whether bindings are active: unbind sets it to null,
         * and a later unbind then throws.
         */
        private T activity;
        protected ViewUnbinder(T activity) {
            this.activity = activity;
        }

        @Override public final void unbind() {
            if (activity == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(activity);
            activity = null;
        }

        /**
         * This relies on withdrawAllButton and withdrawSubmitButton having been set during bind;
         * it removes their listeners so the views no longer call into the activity.
         */
        protected void clearFields(T target) {
            target.withdrawList = null;
            target.balance = null;
            target.balanceEdit = null;
            target.withdrawCharge = null;
            withdrawAllButton.setOnClickListener(null);
            withdrawSubmitButton.setOnClickListener(null);
        }

        View withdrawAllButton;
        View withdrawSubmitButton;
    }
}
