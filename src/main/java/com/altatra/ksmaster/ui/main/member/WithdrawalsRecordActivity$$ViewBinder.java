/*
 * Connects the withdrawal-record screen's views and its date-chooser click to a
 * WithdrawalsRecordActivity. bind looks up each required view in source, casts it and stores it on
 * the activity's fields. It also sets a click handler that calls timeChoose. The returned
 * ViewUnbinder later clears those fields and the listener, and can do so once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class WithdrawalsRecordActivity$$ViewBinder<T extends WithdrawalsRecordActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup so it can keep the clickable view, which
        // releaseFields needs when it removes the listener.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.withdrawalsList = ((RecyclerView) finder.castView(finder.findRequiredView(
                source, R.id.member_page_withdrawals_record_list,
                "field 'withdrawalsList'"), R.id.member_page_withdrawals_record_list,
                "field 'withdrawalsList'"));
        target.dateTxt = ((TextView) finder.castView(finder.findRequiredView(
                source, R.id.member_page_withdrawals_record_date_txt,
                "field 'dateTxt'"), R.id.member_page_withdrawals_record_date_txt,
                "field 'dateTxt'"));
        target.withdrawalsPrice = ((TextView) finder.castView(
                finder.findRequiredView(source, R.id.member_page_withdrawals_record_price,
                        "field 'withdrawalsPrice'"), R.id.member_page_withdrawals_record_price,
                "field 'withdrawalsPrice'"));
        // The view is kept on the unbinder rather than on the activity, since only the unbinder
        // needs it, to detach the click handler.
        unbinder.clickView = finder.findRequiredView(source,
                R.id.member_page_withdrawals_record_choose_date_imgview,
                "method 'timeChoose'");
        // The debouncing listener filters out rapid repeat clicks before doClick forwards to
        // timeChoose.
        unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.timeChoose();
            }
        });
        return unbinder;
    }

    /**
     * Subclasses may override this to return their own ViewUnbinder subtype that releases extra
     * fields.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends WithdrawalsRecordActivity>
            implements Unbinder {
        private T target;

        View clickView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Receives the same target given to the constructor and nulls the three bound fields so
         * the activity no longer holds them.
         */
        protected void releaseFields(T target) {
            target.withdrawalsList = null;
            target.dateTxt = null;
            target.withdrawalsPrice = null;
            clickView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseFields(target);
            target = null;
        }
    }
}
