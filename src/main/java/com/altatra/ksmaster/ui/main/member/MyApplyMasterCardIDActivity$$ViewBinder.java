/*
 * Connects MyApplyMasterCardIDActivity's layout to its fields and its single click handler. bind
 * looks up each required view by id, stores two ImageViews and the RecyclerView on the activity,
 * and gives four views a debouncing click listener that forwards to commintView, which tells them
 * apart by id. Every clickable view is recorded on the unbinder so that unbind can detach its
 * listener and null the activity's fields. unbind may run only once per bind.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyApplyMasterCardIDActivity$$ViewBinder<T extends MyApplyMasterCardIDActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created before any lookup so that each clickable view found below can be recorded on it
        // for later release.
        ApplyMasterViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an error naming this field and method when the id is missing
        // from the layout, so a layout edit that drops the view breaks at bind time instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.member_page_my_apply_master_cardid_img, "field 'cardIdImg' and method 'commintView'");
        target.cardIdImg = finder.castView(view, R.id.member_page_my_apply_master_cardid_img, "field 'cardIdImg'");
        unbinder.cardIdView = view;
        // The debouncing listener suppresses a rapid repeat click, so one quick double tap cannot
        // open the picker or send a request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commintView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.member_page_my_apply_master_cardid_update_img, "field 'cardIdUpdateImg' and method 'commintView'");
        target.cardIdUpdateImg = finder.castView(view, R.id.member_page_my_apply_master_cardid_update_img, "field 'cardIdUpdateImg'");
        unbinder.cardIdUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commintView(p0);
            }
        });
        // The list only gets a field and no listener, so nothing is recorded on the unbinder for
        // it.
        target.keFuList = finder.castView((RecyclerView) finder.findRequiredView(source, R.id.member_page_my_apply_master_cardid_kefu_list, "field 'keFuList'"), R.id.member_page_my_apply_master_cardid_kefu_list, "field 'keFuList'");
        // The submit and get_kefu views get a listener but no activity field; only the unbinder
        // keeps them.
        view = finder.findRequiredView(source, R.id.member_page_my_apply_master_bank_cardid_submit, "method 'commintView'");
        unbinder.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commintView(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.member_page_my_apply_master_cardid_get_kefu, "method 'commintView'");
        unbinder.getKefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commintView(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected factory so that a subclass binder can supply its own unbinder subclass.
     */
    protected ApplyMasterViewUnbinder<T> createUnbinder(T target) {
        return new ApplyMasterViewUnbinder<T>(target);
    }

    protected static class ApplyMasterViewUnbinder<T extends MyApplyMasterCardIDActivity> implements Unbinder {
        private T target;
        /**
         * These view references exist only so releaseViews can clear their listeners; bind sets
         * all four before it returns the unbinder.
         */
        View cardIdView;
        View cardIdUpdateView;
        View submitView;
        View getKefuView;

        protected ApplyMasterViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of running releaseViews against a null target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Listeners are cleared as well as fields because the anonymous listeners capture the
         * activity, and the views would otherwise keep holding it.
         */
        protected void releaseViews(T target) {
            this.cardIdView.setOnClickListener(null);
            target.cardIdImg = null;
            this.cardIdUpdateView.setOnClickListener(null);
            target.cardIdUpdateImg = null;
            target.keFuList = null;
            this.submitView.setOnClickListener(null);
            this.getKefuView.setOnClickListener(null);
        }
    }
}
