/*
 * A ListView for dropdown popups that sizes its width to its widest row. When the parent does not
 * fix the width, it measures every adapter row without limits and then measures itself at that
 * width plus its horizontal padding.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 宽度等于最宽条目的 ListView，用于下拉弹窗
 */
public class ListViewAdaptWidth extends ListView {

    public ListViewAdaptWidth(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        // An EXACTLY width from the parent is kept as it is, and with no adapter the normal
        // measurement applies.
        if (adapter != null && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            int width = 0;
            View item = null;
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                // The previous row is passed back as the convertView so one view is reused across
                // the loop.
                item = adapter.getView(i, item, this);
                item.measure(unspecified, unspecified);
                width = Math.max(width, item.getMeasuredWidth());
            }
            // Example: rows 120, 200 and 90px wide with 16px padding on each side give an exact
            // width of 232. An empty adapter gives just the padding.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
