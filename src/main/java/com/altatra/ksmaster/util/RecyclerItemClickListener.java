/*
 * Reports single taps on RecyclerView rows to an OnItemClickListener, passing the tapped child
 * view and its adapter position; a GestureDetector decides which intercepted events count as a
 * tap.
 */
package com.altatra.ksmaster.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener{
        void onItemClick(View view , int position);
    }

    private OnItemClickListener itemClickListener;

    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context , OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
        // Returning true from onSingleTapUp makes the detector report true for the up event that
        // ends a single tap, so the click fires on release.
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        // 获取手势坐标点下的item
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The detector sees events only while a child is under the touch point;
        // getChildAdapterPosition can return RecyclerView.NO_POSITION for a child that is being
        // removed.
        if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
            itemClickListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }
}
