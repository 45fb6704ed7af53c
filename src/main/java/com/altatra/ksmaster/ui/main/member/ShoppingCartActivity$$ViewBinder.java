/*
 * Wires a ShoppingCartActivity's views and clicks for ButterKnife. bind looks up each required
 * view in the source by id and casts it into the activity's fields. It routes clicks on the
 * select-all box and the commit button to the activity's single ViewClick method. The two clicked
 * views are kept in the CartUnbinder that bind returns, whose unbind later nulls the fields and
 * detaches both listeners, and may run only once.
 */
package com.altatra.ksmaster.ui.main.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

/**
 * T may be ShoppingCartActivity or a subclass; every field written here is declared on
 * ShoppingCartActivity.
 */
public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be stored in it as soon as it
        // is found.
        CartUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent, and the description string names the field
        // in that failure; castView then casts the view to the field's type.
        target.shoppingCartList = finder.castView((View) finder.findRequiredView(
                source, R.id.member_page_shopping_cart_list, "field 'shoppingCartList'"), R.id.member_page_shopping_cart_list, "field 'shoppingCartList'");
        target.totalPrice = finder.castView((View) finder.findRequiredView(
                source, R.id.member_page_shopping_cart_total, "field 'totalPrice'"), R.id.member_page_shopping_cart_total, "field 'totalPrice'");
        target.totalCount = finder.castView((View) finder.findRequiredView(
                source, R.id.member_page_shopping_cart_total_count, "field 'totalCount'"), R.id.member_page_shopping_cart_total_count, "field 'totalCount'");
        // One lookup serves both the totalSelect field and its click listener, so the same view is
        // cast for the field and kept raw for unbinding.
        View view = (View) finder.findRequiredView(
                source, R.id.message_page_withdraw_list_item_select, "field 'totalSelect' and method 'ViewClick'");
        target.totalSelect = finder.castView(view, R.id.message_page_withdraw_list_item_select, "field 'totalSelect'");
        unbinder.selectView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick; both listeners
        // call the same ViewClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // The commit button has only a click handler and no field, so the unbinder is the only
        // holder of it.
        view = (View) finder.findRequiredView(
                source, R.id.member_page_shopping_cart_commit, "method 'ViewClick'");
        unbinder.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });

        return unbinder;
    }

    protected CartUnbinder<T> createUnbinder(T target) {
        return new CartUnbinder<T>(target);
    }

    /**
     * Holds the target and the two clicked views until unbind; the view fields are package-private
     * so bind can fill them directly.
     */
    protected static class CartUnbinder<T extends ShoppingCartActivity> implements Unbinder {
        private T target;
        View selectView;
        View commitView;

        protected CartUnbinder(T target) {
            this.target = target;
        }

        protected void unbindViews(T target) {
            target.shoppingCartList = null;
            target.totalPrice = null;
            target.totalCount = null;
            // Listeners are removed through the stored views, not target fields, which is how the
            // field-less commit button is also detached.
            selectView.setOnClickListener(null);
            target.totalSelect = null;
            commitView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // A null target marks bindings already cleared, so a second unbind throws instead of
            // touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbindViews(target);
            target = null;
        }
    }
}
