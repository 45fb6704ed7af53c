/*
 * Draws a crop mask for choosing an avatar: a dimmed overlay with a clear circle cut out, ringed
 * by a white line. The circle is centred in the view, and its radius is a third of the shorter
 * side. The getters give the circle's centre and the size of its bounding square so callers can
 * crop the matching area. A listener, if set, hears about the end of every draw.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 裁剪头像的遮罩：半透明背景中间留出一个透明圆，圆的外接正方形即裁剪区域
 */
public class ClipView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDrawListener onDrawListener;

    public ClipView(Context context) {
        super(context);
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * A third of the view's shorter side.
     */
    public int getRadius() {
        // Example: a 900×1200 view gives radius 300, so the crop square is 600×600, centred at
        // (450, 600).
        return Math.min(getWidth(), getHeight()) / 3;
    }

    public int getCircleCenterPX() {
        return getWidth() / 2;
    }

    public int getCircleCenterPY() {
        return getHeight() / 2;
    }

    public int getClipWidth() {
        return getRadius() * 2;
    }

    public int getClipHeight() {
        return getRadius() * 2;
    }

    public void addOnDrawListener(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    public void removeOnDrawListener() {
        this.onDrawListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        // With even-odd fill, the area inside both the rectangle and the circle is left unpainted,
        // which makes the hole.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addCircle(getCircleCenterPX(), getCircleCenterPY(), getRadius(), Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawCircle(getCircleCenterPX(), getCircleCenterPY(), getRadius(), borderPaint);
        // Runs on every draw, after both the mask and the ring are painted, so the listener can
        // read geometry that matches what is on screen.
        if (onDrawListener != null) {
            onDrawListener.onDrawFinished();
        }
    }

    public interface OnDrawListener {
        void onDrawFinished();
    }
}
