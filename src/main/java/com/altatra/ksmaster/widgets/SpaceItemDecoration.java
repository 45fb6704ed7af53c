/*
 * Adds the same margin on all four sides of every RecyclerView item.
 */
package com.altatra.ksmaster.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目四周留出相同的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbouring items end up 2×space apart, while the outer edges get space once.
        outRect.set(space, space, space, space);
    }
}
