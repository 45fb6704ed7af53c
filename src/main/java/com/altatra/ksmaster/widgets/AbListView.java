/*
 * A ListView that measures itself to the full height of all its rows instead of the limit set by
 * its parent.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 高度不受限制、显示全部条目的 ListView
 */
public class AbListView extends ListView {

    public AbListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in MeasureSpec's size bits. With AT_MOST, ListView then adds
        // up every row's height.
        int expandHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandHeightSpec);
    }
}
