/*
 * A WebView that sorts each scroll change into one of three events for a single listener: reached
 * the bottom, moved down, or moved up. The bottom check comes first, so a scroll that ends at the
 * bottom is reported only as onScrollToBottom.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动方向和是否滚动到底部的 WebView
 */
public class ScrollWebView extends WebView {
    private OnScrollChangeListener scrollListener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // The content height is scaled by the zoom to get screen pixels. Being within 1px of the
        // bottom counts as the bottom.
        if (getContentHeight() * getScale() - (getHeight() + getScrollY()) <= 1) {
            scrollListener.onScrollToBottom(l, t, oldl, oldt);
        } else if (t > oldt) {
            scrollListener.onScrollDown(l, t, oldl, oldt);
        } else if (t < oldt) {
            scrollListener.onScrollUp(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollUp(int l, int t, int oldl, int oldt);

        void onScrollDown(int l, int t, int oldl, int oldt);

        void onScrollToBottom(int l, int t, int oldl, int oldt);
    }
}
