package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CarouselLayoutManager (com.azoft.carousellayoutmanager): a linear layout whose
 * first and last items can reach the middle, that hands each child and its distance from the
 * middle (in items) to the post-layout listener, and reports the adapter position of the item
 * nearest the middle whenever it changes (-1 when there is none).
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int itemSize;
    private int centerItem = RecyclerView.NO_POSITION;

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public CarouselLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    private int size() {
        return getOrientation() == HORIZONTAL ? getWidth() : getHeight();
    }

    /** Half the free space beside one item, so the end items can sit in the middle. */
    private int sidePadding() {
        return itemSize == 0 ? 0 : Math.max(0, (size() - itemSize) / 2);
    }

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft() + (getOrientation() == HORIZONTAL ? sidePadding() : 0);
    }

    @Override
    public int getPaddingRight() {
        return super.getPaddingRight() + (getOrientation() == HORIZONTAL ? sidePadding() : 0);
    }

    @Override
    public int getPaddingTop() {
        return super.getPaddingTop() + (getOrientation() == VERTICAL ? sidePadding() : 0);
    }

    @Override
    public int getPaddingBottom() {
        return super.getPaddingBottom() + (getOrientation() == VERTICAL ? sidePadding() : 0);
    }

    /** Items beside the middle one are laid out into the side space too. */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return sidePadding() + itemSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (itemSize == 0 && state.getItemCount() > 0 && !state.isPreLayout()) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemSize = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        super.onLayoutChildren(recycler, state);
        afterLayout();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterLayout();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterLayout();
        return scrolled;
    }

    /** Signed distance from the middle of the list to the middle of child, in pixels. */
    int offsetToCenter(View child) {
        int childCenter = getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
        return childCenter - size() / 2;
    }

    View findCenterView() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(offsetToCenter(child)) < Math.abs(offsetToCenter(nearest))) {
                nearest = child;
            }
        }
        return nearest;
    }

    private void afterLayout() {
        for (int i = 0; postLayoutListener != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            postLayoutListener.transformChild(child, itemSize == 0 ? 0 : (float) offsetToCenter(child) / itemSize, getOrientation());
        }
        View center = findCenterView();
        int position = center == null || getItemCount() == 0 ? RecyclerView.NO_POSITION : getPosition(center);
        if (position != centerItem) {
            centerItem = position;
            for (OnCenterItemSelectionListener listener : selectionListeners) {
                listener.onCenterItemChanged(position);
            }
        }
    }
}
