/*
 * ImageView that draws its image as a centre-cropped circle. Every setImage override turns the new
 * drawable into a Bitmap and rebuilds a clamped BitmapShader. onDraw scales that shader so the
 * shorter side of the bitmap fills the circle, then draws a circle whose radius is half the
 * smaller view dimension. With no usable bitmap, it falls back to ordinary ImageView drawing.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    /**
     * Pixel format of the bitmaps painted from drawables that are not BitmapDrawables.
     */
    private final static Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
    private Paint paint;
    private BitmapShader shader;
    private Bitmap bitmap;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * A BitmapDrawable gives up its own bitmap; a ColorDrawable is painted into a 2x2 bitmap, and
     * any other drawable at its intrinsic size. A drawable without an intrinsic size reports -1,
     * createBitmap then throws, and null is returned, so onDraw falls back.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bmp = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bmp = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap created;
                    if (drawable instanceof ColorDrawable) {
                        created = Bitmap.createBitmap(2, 2, CONFIG);
                    } else {
                        created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), CONFIG);
                    }

                    Canvas canvas = new Canvas(created);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bmp = created;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * With a null bitmap, shader and paint keep their old values; onDraw tests bitmap first, so an
     * old shader is never drawn.
     */
    private void initPaint() {

        if (null == bitmap) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void updateShaderMatrix() {
        if (bitmap == null) {
            return;
        }
        // Scales the shorter side of the bitmap to the circle and centres it in the view.
        int diameter = Math.min(getWidth(), getHeight());
        // Skipped for a view of zero size, or a bitmap exactly the size of the view; a new shader
        // then keeps its identity matrix and draws at 1:1.
        if ( diameter == 0 || (getWidth() == bitmap.getWidth() && getHeight() == bitmap.getHeight()) ) {
            return ;
        }
        Matrix matrix = new Matrix();
        // For a 200x100 view and a 400x300 bitmap, the diameter is 100 and the scale is 100/300,
        // giving about 133x100. The translate is then about (33, 0), which centres that image
        // behind a circle of radius 50 at (100, 50).
        float scale = diameter / (float) Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no usable bitmap the ImageView default drawing is used instead.
        if (bitmap == null || shader == null) {
            super.onDraw(canvas);
            return;
        }
        // A bitmap with zero width or height draws nothing, not even the default ImageView
        // content.
        if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
            return ;
        }
        updateShaderMatrix();
        paint.setShader(shader);
        canvas.drawCircle(getWidth() / 2.f, getHeight() / 2.f, Math.min(getWidth() / 2f, getHeight() / 2f), paint);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        initPaint();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        initPaint();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        initPaint();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the bitmap, so onDraw falls back to ImageView drawing.
        bitmap = uri == null ? null : drawableToBitmap(getDrawable());
        initPaint();
    }
}
