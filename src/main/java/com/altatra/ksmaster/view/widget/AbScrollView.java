/*
 * Gives a ScrollView a bounce at the ends of its range. Once a vertical drag reaches the top or
 * bottom, the first child is moved by each further drag step. On release the child is laid back at
 * its recorded bounds with a short slide animation. onFinishInflate captures the child.
 * onTouchEvent passes each event to handleTouch before the normal ScrollView handling, and
 * handleTouch, isAtEdge, hasMoved and animateBack share lastTouchY and originalRect.
 * onInterceptTouchEvent separately declines to take a gesture whose summed horizontal travel
 * exceeds its vertical travel.
 */
package com.altatra.ksmaster.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class AbScrollView extends ScrollView {
    /**
     * Y of the previous event in the current gesture, or NO_POINTER between gestures; the static
     * constant declared below can be used here because it is a compile-time constant.
     */
    private float lastTouchY  = NO_POINTER;
    /**
     * Child bounds captured at the first edge drag; empty means the child is not displaced, which
     * is the only thing hasMoved checks.
     */
    private Rect  originalRect = new Rect();

    /**
     * 尚未记录触摸位置时的标记值
     */
    private static final int NO_POINTER = -1;
    /**  累积的 X 的 delta  */
    private float totalDeltaX;
    /**  累积的 Y 的 delta */
    private float totalDeltaY;

    /**
     * Previous coordinates used only by onInterceptTouchEvent, kept apart from lastTouchY.
     */
    private float lastX;
    private float lastY;

    private View  childView;

    public AbScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
    /**
     * 此处得知ScrollView的子View
     */
    protected void onFinishInflate() {
        // With no child, childView stays null and onTouchEvent skips the bounce logic entirely.
        if(getChildCount()>0){
            this.childView = this.getChildAt(0);
        }
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (childView == null){
            return super.onTouchEvent(paramMotionEvent);
        }else{
            // The bounce bookkeeping runs first, then the event still reaches ScrollView.
            handleTouch(paramMotionEvent);
            return super.onTouchEvent(paramMotionEvent);
        }
    }
    public void handleTouch(MotionEvent event){
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Animates back only if an edge drag recorded originalRect during this gesture.
                if(hasMoved())
                    animateBack();
                // Resetting means a later MOVE without a DOWN computes a distance of 0.
                lastTouchY = NO_POINTER;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Previous Y minus current Y: a finger moving from 300 to 280 gives 20. If no
                // previous Y is recorded, y minus itself gives 0.
                int distance = (int)((isUnset(lastTouchY)?y:lastTouchY)-y);
                this.scrollBy(0, distance);
                lastTouchY = y;
                // At an edge the child moves by -distance: pulling down 20 px at the top (distance
                // -20) lays it 20 px lower. originalRect is set only while empty, so repeated
                // moves keep the first bounds.
                if(isAtEdge()){
                    if(this.originalRect.isEmpty()){
                        this.originalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                    }
                    childView.layout(childView.getLeft(), childView.getTop()-distance, childView.getRight(), childView.getBottom()-distance);
                }
                break;
        }
    }

    /**
     * 动画效果,使回弹效果具有过渡
     */
    public void animateBack(){
        // The animation starts before the child is laid back at originalRect. Emptying the rect
        // afterwards makes hasMoved false until the next edge drag.
        TranslateAnimation anim = new TranslateAnimation(0,0,this.childView.getTop(), this.originalRect.top);
        anim.setDuration(200);
        this.childView.startAnimation(anim);
        childView.layout(this.originalRect.left, this.originalRect.top, this.originalRect.right, this.originalRect.bottom );
        this.originalRect.setEmpty();
    }
    /**
     * 子View是否已被拖离原位置
     */
    public boolean hasMoved(){
        return !this.originalRect.isEmpty();
    }
    /**
     * 检测滚动条是否滚到顶部或底部
     */
    public boolean isAtEdge(){
        // The largest scroll offset: a 1500 px child in an 800 px view is at an edge only when
        // scrollY is exactly 0 or 700.
        int offset = childView.getMeasuredHeight() - this.getHeight();
        int scrollY = this.getScrollY();
        if(scrollY==0||scrollY==offset)
            return true;
        return false;
    }

    /**
     * Deltas are summed as absolute values per axis. For example, moves of (10, 3) then (5, 4)
     * give 15 against 7, so the event is not intercepted and the children keep it.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean consumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart with each new gesture.
                totalDeltaY = 0;
                totalDeltaX = 0;
                lastX = event.getX();
                lastY = event.getY();
                consumed = super.onInterceptTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();

                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);

                lastX = x;
                lastY = y;

                // 如果在 X 上移动多了 , 我们假设用户想滚动 X , 让孩子的视图处理它
                if (totalDeltaX > totalDeltaY) {
                    consumed = false;
                } else {
                    consumed = super.onInterceptTouchEvent(event);
                }
                break;
            default:
                consumed = super.onInterceptTouchEvent(event);
                break;
        }
        return consumed;
    }

    /**
     * A recorded Y of exactly -1 is treated the same as no recorded position.
     */
    private boolean isUnset(final float v) {
        return v == NO_POINTER;
    }

}
