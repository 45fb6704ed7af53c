/*
 * Wires MyWalletActivity's views and click handlers to a layout, and later undoes that wiring.
 * bind finds three text views and stores them straight into the activity's fields. It then finds
 * eight clickable layouts, keeps each one in the unbinder, and attaches a listener that forwards
 * the click to bindTypeClick or notesLayoutClick. The returned WalletViewUnbinder holds the
 * activity and those eight views, so unbind can clear the fields and detach each listener; it may
 * be called only once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored on it as soon as it
        // is found.
        WalletViewUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails at once if the id is not in the source, and the description
        // string names the binding in that error. castView then returns the view as the field's
        // declared type.
        target.balance = finder.castView(finder.findRequiredView(source,
                R.id.member_page_wallet_balance, "field 'balance'"),
                R.id.member_page_wallet_balance, "field 'balance'");

        target.gold = finder.castView(finder.findRequiredView(source,
                R.id.member_page_wallet_gold, "field 'gold'"),
                R.id.member_page_wallet_gold, "field 'gold'");

        target.cashTicketCount = finder.castView(finder.findRequiredView(source,
                R.id.member_page_cash_ticket_count, "field 'cashTicketCount'"),
                R.id.member_page_cash_ticket_count, "field 'cashTicketCount'");


        // The three account layouts share one handler, which tells them apart by the clicked
        // view's id.
        unbinder.alipayLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_alipay_layout, "method 'bindTypeClick'");
        // The final target captured here is what lets the anonymous listener call back into the
        // activity. The debouncing base class lets a burst of quick repeat clicks through only
        // once.
        unbinder.alipayLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.bindTypeClick(view);
            }
        });

        unbinder.vxLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_vx_layout, "method 'bindTypeClick'");
        unbinder.vxLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.bindTypeClick(view);
            }
        });

        unbinder.bankLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_bank_layout, "method 'bindTypeClick'");
        unbinder.bankLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.bindTypeClick(view);
            }
        });

        // These five layouts all route to notesLayoutClick, which picks the screen to open from
        // the view id.
        unbinder.tranRecordLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_tran_record_layout, "method 'notesLayoutClick'");
        unbinder.tranRecordLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.notesLayoutClick(view);
            }
        });

        unbinder.withdrawRecordLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_withdraw_record_layout, "method 'notesLayoutClick'");
        unbinder.withdrawRecordLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.notesLayoutClick(view);
            }
        });

        unbinder.sendHeartLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_send_heart_layout, "method 'notesLayoutClick'");
        unbinder.sendHeartLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.notesLayoutClick(view);
            }
        });

        unbinder.withdrawLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_withdraw_layout, "method 'notesLayoutClick'");
        unbinder.withdrawLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.notesLayoutClick(view);
            }
        });

        unbinder.rechargeLayout = finder.findRequiredView(source,
                R.id.member_page_wallet_recharge_layout, "method 'notesLayoutClick'");
        unbinder.rechargeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.notesLayoutClick(view);
            }
        });

        return unbinder;
    }

    /**
     * Overridable factory, so a subclass binder can supply an unbinder subclass that releases more
     * views.
     */
    protected WalletViewUnbinder<T> createUnbinder(T target) {
        return new WalletViewUnbinder<>(target);
    }

    /**
     * Keeps the views that got listeners, because the activity has no fields for them and unbind
     * must still reach them.
     */
    protected static class WalletViewUnbinder<T extends MyWalletActivity> implements Unbinder {
        private T target;

        View alipayLayout;
        View vxLayout;
        View bankLayout;

        View tranRecordLayout;
        View withdrawRecordLayout;
        View sendHeartLayout;
        View withdrawLayout;
        View rechargeLayout;

        protected WalletViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only rule cannot be bypassed: the first call releases views and nulls
         * target, and any later call throws IllegalStateException.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Release must run before target is nulled, because releaseViews writes to the
            // activity's fields.
            releaseViews(target);
            target = null;
        }

        /**
         * Nulling the three text fields is what makes the activity's response handler skip its
         * display step. Removing the listeners stops late clicks from reaching the activity.
         */
        protected void releaseViews(T target) {
            target.balance = null;
            target.gold = null;
            target.cashTicketCount =null;

            alipayLayout.setOnClickListener(null);
            vxLayout.setOnClickListener(null);
            bankLayout.setOnClickListener(null);

            tranRecordLayout.setOnClickListener(null);
            withdrawRecordLayout.setOnClickListener(null);
            sendHeartLayout.setOnClickListener(null);
            withdrawLayout.setOnClickListener(null);
            rechargeLayout.setOnClickListener(null);

        }
    }
}
