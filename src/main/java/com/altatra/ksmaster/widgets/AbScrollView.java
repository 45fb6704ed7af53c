/*
 * A ScrollView that, at its top or bottom scroll limit, drags its first child with the finger and
 * animates it back on release. onFinishInflate captures the child. onTouchEvent passes each event
 * to handleTouch when that child exists. handleTouch scrolls by the per-move delta and, at an
 * edge, shifts the child's layout while saving its first position in originalRect. On ACTION_UP, a
 * non-empty originalRect triggers resetPosition, which restores the layout and empties the rect.
 * onInterceptTouchEvent declines gestures whose summed horizontal motion exceeds their vertical
 * motion, leaving them to the children.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 滚动到顶部或底部时可拉动并回弹的 ScrollView
 */
public class AbScrollView extends ScrollView {

    private float totalDy;
    private View contentView;

    private float lastX;
    private float lastY;
    private float totalDx;
    /**
     * -1 means there is no previous point. isUnset then gives the next MOVE a delta of 0.
     */
    private float downY = -1;

    /**
     * Empty while the child sits in place. From the first edge drag it holds the child's original
     * bounds, until resetPosition empties it.
     */
    private Rect originalRect = new Rect();

    public AbScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isUnset(float f) {
        return f == -1;
    }

    public void resetPosition() {
        // Starts a 200 ms animation, then restores the saved bounds with layout(). Emptying
        // originalRect afterwards makes isContentMoved return false again.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public void handleTouch(MotionEvent ev) {
        float currentY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                if(isContentMoved()) {
                    resetPosition();
                }
                downY = -1;
                break;

            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                // The delta is the previous Y minus the current Y. A finger moving from 300 to 280
                // gives 20: scrollBy raises scrollY by 20, and at an edge the child is shifted up
                // by 20.
                int delta = (int) ((isUnset(downY) ? currentY : downY) - currentY);
                scrollBy(0, delta);   // ScrollView滚动
                downY = currentY;

                if (isAtScrollEdge()) {
                    // Only the first edge move records the bounds, so later moves keep the
                    // original position to return to.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    }
                    contentView.layout(contentView.getLeft(), contentView.getTop() - delta,
                            contentView.getRight(), contentView.getBottom() - delta);
                }
                break;
        }
    }

    /**
     * 判断内容View是否被移动过
     * 判断原始矩形是否为空
     */
    public boolean isContentMoved() {
        return !originalRect.isEmpty();
    }

    /**
     * 判断上下是否到底
     */
    public boolean isAtScrollEdge() {
        // offset is the largest scrollY. For example, a 1500-tall child in a 1000-tall view gives
        // 500, so the edges are scrollY 0 and 500. A child shorter than the view gives a negative
        // offset, so only 0 matches.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked. With no child, contentView stays null and onTouchEvent
        // skips handleTouch.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /**
     * Touch事件拦截器
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // Absolute distances are summed over the whole gesture since DOWN, so a mostly
                // horizontal swipe returns false here even if it wobbles vertically.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Touch事件处理:有内容View时处理拉动回弹
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(contentView == null) {
            return super.onTouchEvent(ev);
        }

        handleTouch(ev);
        return super.onTouchEvent(ev);
    }
}
