/*
 * A RecyclerView layout manager that places items left to right and wraps to a new row when the
 * next item would pass the right padding edge. onLayoutChildren measures and places every item,
 * records the total content height, and clamps the shared scroll offset to it. scrollVerticallyBy
 * moves the offset within that range and shifts the children to match.
 */
package com.altatra.ksmaster.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：条目从左到右排列，一行放不下时换行
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Pixels scrolled from the top. It stays between 0 and contentHeight minus the view height, or
     * at 0 when the content is shorter than the view.
     */
    private int scrollOffset;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout starts from scratch: all items are re-added, including ones off screen.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        int maxRight = getWidth() - getPaddingRight();
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // The left > padding test keeps an item that is wider than a whole row on the current
            // row when that row is empty, so it is not pushed down after an empty row.
            if (left + width > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            // Items are placed at their content position minus the current scroll, so a relayout
            // keeps the visible scroll position.
            layoutDecorated(child, left, top - scrollOffset, left + width, top + height - scrollOffset);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        // Example: rows of heights 40 and 60 with 10px top and bottom padding give top 110 after
        // the loop, so contentHeight is 110 + 60 + 10 = 180.
        contentHeight = top + rowHeight + getPaddingBottom();
        int laidOutOffset = scrollOffset;
        // Example: the offset was 300 but the content is now 1100 tall in a 1000px view, so it
        // becomes 100 and children laid out at 300 are shifted down by 200.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(laidOutOffset - scrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: offset 100, dy 50, content 1500, height 1000 gives target 150. With dy 900 it
        // stops at 500. Returning less than dy tells RecyclerView that an edge was reached.
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
