package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/** Stand-in for BaseRecyclerViewAdapterHelper 2.9.x MultiTypeDelegate: item -> view type -> layout. */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getDefItemViewType(T item) {
        return getItemType(item);
    }

    public final int getLayoutId(int viewType) {
        // An unregistered view type gives 0 in this stub, where the library returns its not-found
        // value of -404.
        return layouts.get(viewType);
    }
}
