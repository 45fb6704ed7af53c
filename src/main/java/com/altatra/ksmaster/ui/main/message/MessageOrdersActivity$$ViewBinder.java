/*
 * Connects MessageOrdersActivity's four help rows to helpWayClick for ButterKnife. Each row is
 * found as a required view, kept on the OrdersUnbinder and given a debouncing listener that passes
 * on the clicked view, which helpWayClick switches on by id. The activity has no bound fields, so
 * unbinding only removes the four listeners. A missing id in the layout makes findRequiredView
 * fail with the quoted method text.
 */
package com.altatra.ksmaster.ui.main.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MessageOrdersActivity$$ViewBinder<T extends MessageOrdersActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        OrdersUnbinder<T> unbinder = createUnbinder(target);
        // Each view is stored on the unbinder before its listener is set, because clearViews needs
        // the same references to remove the listeners. All four send the tapped view to the same
        // method.
        unbinder.layoutImageConsult = (View) finder.findRequiredView(source, R.id.message_orders_image_sonsult_layout, "method 'helpWayClick'");
        // Debouncing drops a second tap that comes too soon, so a quick double tap opens the
        // payment screen only once.
        unbinder.layoutImageConsult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.helpWayClick(view);
            }
        });
        unbinder.layoutTelConsult = (View) finder.findRequiredView(source, R.id.message_orders_tel_sonsult_layout, "method 'helpWayClick'");
        unbinder.layoutTelConsult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.helpWayClick(view);
            }
        });
        unbinder.layoutRemoteAssistance = (View) finder.findRequiredView(source, R.id.message_orders_remote_assistance_layout, "method 'helpWayClick'");
        unbinder.layoutRemoteAssistance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.helpWayClick(view);
            }
        });
        unbinder.layoutApprentice = (View) finder.findRequiredView(source, R.id.message_orders_apprentice_layout, "method 'helpWayClick'");
        unbinder.layoutApprentice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.helpWayClick(view);
            }
        });
        return unbinder;
    }

    protected OrdersUnbinder<T> createUnbinder(T target) {
        return new OrdersUnbinder<>(target);
    }

    /**
     * Holds the four row views between bind and unbind. The fields are package-visible so bind can
     * fill them.
     */
    protected static class OrdersUnbinder<T extends MessageOrdersActivity> implements Unbinder {
        View layoutApprentice;
        View layoutImageConsult;
        View layoutRemoteAssistance;
        View layoutTelConsult;
        private T target;

        protected OrdersUnbinder(T target) {
            this.target = target;
        }

        /**
         * Throws on a second call because target is nulled after the first; onDestroy calls it
         * once.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(T target) {
            this.layoutImageConsult.setOnClickListener(null);
            this.layoutTelConsult.setOnClickListener(null);
            this.layoutRemoteAssistance.setOnClickListener(null);
            this.layoutApprentice.setOnClickListener(null);
        }
    }
}
