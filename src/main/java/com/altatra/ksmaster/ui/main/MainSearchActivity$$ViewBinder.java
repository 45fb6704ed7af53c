/*
 * Wires MainSearchActivity's two RecyclerView fields and its history-clear header for ButterKnife.
 * bind finds each required view by id, casts it to the field type and assigns it on the target.
 * The clear header is also the click source for HistoryClear, and SearchUnbinder reverses all of
 * these bindings.
 */
package com.altatra.ksmaster.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

public class MainSearchActivity$$ViewBinder<T extends MainSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        SearchUnbinder<T> unbinder = createUnbinder(target);
        target.hotGridView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.main_search_hot_gridview, "field 'hotGridView'"), R.id.main_search_hot_gridview, "field 'hotGridView'");
        target.historyListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.main_search_history_listview, "field 'historyListView'"), R.id.main_search_history_listview, "field 'historyListView'");
        // One lookup serves both the historyClearLayout field and the HistoryClear click. The same
        // view is cast for the field and kept as clickView.
        View historyClearLayout = (View) finder.findRequiredView(source, R.id.main_search_item_header_history_clear, "field 'historyClearLayout' and method 'HistoryClear'");
        target.historyClearLayout = (LinearLayout) finder.castView(historyClearLayout, R.id.main_search_item_header_history_clear, "field 'historyClearLayout'");
        unbinder.clickView = historyClearLayout;
        historyClearLayout.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.HistoryClear();
            }
        });
        return unbinder;
    }

    protected SearchUnbinder<T> createUnbinder(T target) {
        return new SearchUnbinder(target);
    }

    protected static class SearchUnbinder<T extends MainSearchActivity> implements Unbinder {
        private T target;
        View clickView;

        protected SearchUnbinder(T target) {
            this.target = target;
        }

        /**
         * The listener is removed through clickView, which stays set even after the target's field
         * is nulled, so the order of these lines does not affect removing the listener.
         */
        protected void unbindViews(T target) {
            target.hotGridView = null;
            target.historyListView = null;
            this.clickView.setOnClickListener(null);
            target.historyClearLayout = null;
        }

        /**
         * Clearing target after unbindViews makes unbind single-use: a second call throws
         * IllegalStateException.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }
    }
}
