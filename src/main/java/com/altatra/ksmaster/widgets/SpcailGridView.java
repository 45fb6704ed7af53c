/*
 * A GridView that always measures tall enough to show every row, so a surrounding scroll container
 * does the scrolling.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度不受限制、显示全部条目的 GridView，可放在 ScrollView 中
 */
public class SpcailGridView extends GridView {

    public SpcailGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST limit this large lets the grid measure all its rows. Shifting right by 2
        // keeps the size inside the bits a MeasureSpec has for size, since the top two bits hold
        // the mode.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
