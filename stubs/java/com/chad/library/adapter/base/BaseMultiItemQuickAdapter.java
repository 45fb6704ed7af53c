package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x BaseMultiItemQuickAdapter: the row's
 * getItemType() picks the layout registered with addItemType; expandable rows show their sub rows
 * right after themselves when expanded.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** position is an adapter position; returns the number of rows shown. */
    public int expand(int position) {
        return expand(position, true);
    }

    /**
     * animate is ignored here and in collapse, and the whole list is redrawn; the library, given
     * true, notifies only the parent row and the inserted or removed range.
     */
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(index);
        if (expandable == null) {
            return 0;
        }
        int count = expandable.isExpanded() ? 0 : showSubItems(index, expandable);
        notifyDataSetChanged();
        return count;
    }

    public void expandAll() {
        for (int index = mData.size() - 1; index >= 0; index--) {
            IExpandable expandable = expandableAt(index);
            if (expandable != null && !expandable.isExpanded()) {
                showSubItems(index, expandable);
            }
        }
        notifyDataSetChanged();
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    public int collapse(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(index);
        if (expandable == null) {
            return 0;
        }
        int count = expandable.isExpanded() ? hideSubItems(index, expandable) : 0;
        notifyDataSetChanged();
        return count;
    }

    private IExpandable expandableAt(int index) {
        T item = index >= 0 && index < mData.size() ? mData.get(index) : null;
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    /** Inserts the sub rows (and the rows of expanded sub rows) after index; returns how many. */
    @SuppressWarnings("unchecked")
    private int showSubItems(int index, IExpandable expandable) {
        // The row is marked expanded even with no sub rows; the library leaves such a row
        // collapsed and returns 0.
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int count = 0;
        for (T subItem : subItems) {
            mData.add(index + 1 + count, subItem);
            count++;
            if (subItem instanceof IExpandable && ((IExpandable) subItem).isExpanded()) {
                count += showSubItems(index + count, (IExpandable) subItem);
            }
        }
        return count;
    }

    /** Removes the rows that follow index and belong to it; returns how many. */
    @SuppressWarnings("unchecked")
    private int hideSubItems(int index, IExpandable expandable) {
        expandable.setExpanded(false);
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int count = 0;
        for (T subItem : subItems) {
            if (index + 1 < mData.size() && mData.get(index + 1) == subItem) {
                if (subItem instanceof IExpandable && ((IExpandable) subItem).isExpanded()) {
                    count += hideSubItems(index + 1, (IExpandable) subItem);
                    ((IExpandable) subItem).setExpanded(true);
                }
                mData.remove(index + 1);
                count++;
            }
        }
        return count;
    }
}
