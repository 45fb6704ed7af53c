/*
 * Lets the user position and zoom a picture under a circular frame, then saves the framed area as
 * a round PNG. After the first layout, loadSourceImage decodes the file named in the intent at
 * roughly the view's size and rotates it by its stored orientation. Once the overlay has drawn, it
 * sets an initial matrix that centres the picture on the circle. Touch gestures then edit that
 * shared matrix. On save, the view is rendered to a bitmap, the square around the circle is cut
 * out and masked to a circle, and the result is written to the output path, which is also returned
 * as the activity result.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.MediaOrientation;
import com.altatra.ksmaster.widgets.ClipView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @类名： 头像裁剪
 */
public class ClipPictureActivity extends AppCompatActivity {

    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
        @BindView(R.id.src_pic)
    ImageView srcPic;
    @BindView(R.id.src_layout)
    FrameLayout srcLayout;
    /**
     * Overlay that supplies the circle centre, radius and crop size; it is created in
     * loadSourceImage and stays null until a picture has loaded.
     */
    private ClipView clipView;
    /**
     * Decoded and possibly rotated picture shown in srcPic; saving skips cropping while it is
     * null.
     */
    private Bitmap srcBitmap;

    //与手势缩放移动相关的变量
    private Matrix matrix = new Matrix();
    /**
     * matrix is the transform applied to srcPic. savedMatrix snapshots it at the start of each
     * gesture, so every move is applied to that snapshot instead of compounding on the previous
     * move.
     */
    private Matrix savedMatrix = new Matrix();
    // 不同状态的表示：
    private int mode = 0;           // 初始状态
    /**
     * mode is 0 when no gesture is active, and in that state moves change nothing.
     */
    private static final int MODE_DRAG = 1;         // 拖动
    private static final int MODE_ZOOM = 2;         // 缩放
    /**
     * Position of the first finger at ACTION_DOWN; drag offsets are measured from it.
     */
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF(); // 这两个指的都是手指
    /**
     * Finger spacing when the second finger went down; the zoom scale is the new spacing divided
     * by this value.
     */
    private float oldDistance = 1f;
    // After Clip
    private String afterCropPath;
    private Unbinder unbinder;

    /**
     * Returns a copy with everything outside an inscribed circle made transparent. It paints an
     * opaque circle on a transparent ARGB_8888 canvas, then draws the source with SRC_IN, which
     * keeps source pixels only where the circle is. For a 400x400 input, the circle has centre
     * (200,200) and radius 199.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this colour matters: under SRC_IN the circle acts as a mask, and its
        // colour is replaced by the picture.
        paint.setColor(0xff424242);


        //去画个内切圆吧
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2 - 1, paint);
        // Set only after the circle is drawn, so the circle uses the normal mode and only the
        // following drawBitmap is masked.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        Log.i("ClipPictureActivity", "getCircleBitmap()     output=" + output);
        return output;
    }

    /**
     * Writes a lossless PNG, which keeps the transparent corners made by getCircleBitmap. The
     * quality value 100 has no effect on PNG.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        // Failures to create the directory or file are only logged; whether anything gets written
        // depends on whether the stream below opens.
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the stream cannot be opened, the method just returns and nothing is written.
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        // Flush and close are tried separately, so a failed flush still lets the stream close.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 计算两点之间的距离
    private float spacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, so at least two pointers must be down; for
        // example, (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算两点的中点位置
    private void calculateMidPoint(PointF point, MotionEvent event) {
        // Writes the midpoint of pointers 0 and 1 into the caller's PointF; for example, (100,200)
        // and (300,400) give (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Wait for srcPic Layout and then loadSourceImage.
     */
    private void waitForLayout() {
        // srcPic reports zero width and height until its first layout, and those sizes drive the
        // decode, so loading waits for the first global layout.
        srcPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed before loading, so later layout passes, including the one caused by
                // adding the ClipView, do not load the picture again.
                srcPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadSourceImage();
            }
        });
    }

    /**
     * Reads both the source path and afterCropPath from the intent, so saving relies on this
     * having run. It closes the screen with a toast if the source file is missing or cannot be
     * decoded.
     */
    private void loadSourceImage() {
        Intent intentReceive = getIntent();
        String sourcePicDiskPath = intentReceive.getStringExtra("image_path_original");
        afterCropPath = intentReceive.getStringExtra("image_path_after_crop");
        File sourceFile = new File(sourcePicDiskPath);
        if (!sourceFile.exists()) {
            Toast.makeText(ClipPictureActivity.this, "源文件在SD卡上不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Load Bitmap
            srcBitmap = decodeSampledBitmap(sourcePicDiskPath, srcPic.getWidth(), srcPic.getHeight());
            // decodeSampledBitmap returns null both for undecodable files and for running out of
            // memory while decoding.
            if (srcBitmap == null) {
                Toast.makeText(ClipPictureActivity.this, "不是合法的图片文件，请重新选择图片", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // A non-zero angle from MediaOrientation rotates the pixels before placement; 0
                // leaves the bitmap as decoded.
                int degree = MediaOrientation.getMediaOrientation(ClipPictureActivity.this, sourcePicDiskPath);
                if (degree != 0) {
                    // 旋转图片
                    Matrix m = new Matrix();
                    m.setRotate(degree);
                    // If the rotated copy runs out of memory, the assignment never happens and the
                    // unrotated bitmap is kept.
                    try {
                        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
                                srcBitmap.getWidth(), srcBitmap.getHeight(),
                                m, true);
                    } catch (OutOfMemoryError ex) {
                    }
                }

                // Check Bitmap Invalid
                if (srcBitmap == null) {
                    Toast.makeText(ClipPictureActivity.this, "图片不存在或已被删除", Toast.LENGTH_SHORT).show();
                } else {
                    // Initialize ClipView
                    clipView = new ClipView(ClipPictureActivity.this);
                    // The circle geometry is only known after the overlay has drawn, so the
                    // initial placement happens in this callback.
                    clipView.addOnDrawListener(new ClipView.OnDrawListener() {
                        @Override
                        public void onDrawFinished() {
                            // Removed first so the placement runs once, not on every redraw.
                            clipView.removeOnDrawListener();
                            int clipSize = (int) clipView.getRadius();
                            int cx = (int) clipView.getCircleCenterPX();
                            int cy = (int) clipView.getCircleCenterPY();
                            int pw = srcBitmap.getWidth();
                            int ph = srcBitmap.getHeight();
                            // 计算缩放比例
                            float dh = clipSize * 3.0f;

                            // Scales the picture so its width equals three radii, which is 1.5
                            // times the circle diameter; for example, radius 200 and a
                            // 1000-pixel-wide bitmap give dh 600 and scale 0.6.
                            float scale = dh / pw;
                            // MATRIX scale type is needed for setImageMatrix to take effect; other
                            // types make the ImageView compute its own transform.
                            srcPic.setScaleType(ImageView.ScaleType.MATRIX);
                            matrix.postScale(scale, scale);
                            //裁剪图片移动
                            float transx = cx - ((pw * scale) / 2);
                            // Translating after scaling puts the scaled picture's centre on the
                            // circle centre; with cx 540 and a scaled width of 600, transx is 540
                            // - 300 = 240.
                            float transy = cy - ((ph * scale) / 2);
                            matrix.postTranslate(transx, transy);
                            srcPic.setImageMatrix(matrix);
                            srcPic.setImageBitmap(srcBitmap);
                        }
                    });
                    // Runs before addView, so the draw callback, which only fires after the
                    // overlay has drawn, starts from an identity matrix.
                    matrix.reset();
                    // Add ClipView To View Layout
                    srcLayout.addView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }


    /**
     * Clipping Photo, Save It to afterCropPath and Finish Activity.
     */
    private void saveClippedImage() {
        // The activity finishes with RESULT_OK and the output path whether or not a cropped file
        // was written.
        if (srcBitmap != null) {
            Bitmap clipBitmap = getClippedBitmap();
            Log.i("ClipPictureActivity", "saveBitmap()  clipBitmap=" + clipBitmap);
            if (clipBitmap != null) {
                saveBitmap(new File(afterCropPath), clipBitmap);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("image_path_after_crop", afterCropPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Crops what is on screen, not the source pixels. srcPic is rendered with its current matrix,
     * then a clipWidth by clipHeight rectangle starting at circle centre minus radius is cut out
     * and masked to a circle. Any exception or out-of-memory shows a toast and returns null, for
     * example when drawViewToBitmap returns null or the rectangle runs past the rendered bitmap.
     */
    private Bitmap getClippedBitmap() {
        Bitmap bitmap = null;
        try {
            int startX = (int) (clipView.getCircleCenterPX() - clipView.getRadius());
            int startY = (int) (clipView.getCircleCenterPY() - clipView.getRadius());
            Log.i("ClipPictureActivity", "getBitmap()：" + "startX=" + startX + ",startY=" + startY + ",clipview.getClipWidth()=" + clipView.getClipWidth()
                    + ",clipview.getWidth()=" + clipView.getWidth() + ",clipview.getCircleCenterPX()=" + clipView.getCircleCenterPX()
                    + ",clipview.getRadius()=" + clipView.getRadius() + ",clipview.getCircleCenterPY()=" + clipView.getCircleCenterPY());
            //得到新的图片
            Bitmap backBitmap = drawViewToBitmap(srcPic);
            Bitmap mainBitmap =
                    Bitmap.createBitmap(backBitmap, startX, startY, clipView.getClipWidth(), clipView.getClipHeight());


            srcPic.destroyDrawingCache();
            Log.i("ClipPictureActivity", "getBitmap()  finalBitmap=" + mainBitmap);
            bitmap = getCircleBitmap(mainBitmap);
        } catch (OutOfMemoryError error) {
            Toast.makeText(ClipPictureActivity.this, "保存头像失败", Toast.LENGTH_SHORT).show();
            Log.e("ClipPictureActivity", error.getMessage());
        } catch (Exception e) {
            Toast.makeText(ClipPictureActivity.this, "保存头像失败!", Toast.LENGTH_SHORT).show();
            Log.e("ClipPictureActivity", e.getMessage());
        }
        return bitmap;

    }

    /**
     * Picks a whole-number downsampling factor from a bounds-only decode. If either side exceeds
     * the request, it takes the larger of the two floored ratios; otherwise it returns 1. Example:
     * a 4000x3000 image for a 1080x1500 view gives widthRatio floor(3.70)=3 and heightRatio 2, so
     * the factor is 3. An undecodable file reports sizes of -1, which yields 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        Log.i("ClipPictureActivity", "calculateInSampSize()  height : " + height + ", height : " + width);
        int inSampleSize = 1;
        if (height > reqHeight
                || width > reqWidth) {

            final int heightRatio = Double.valueOf(Math.floor(height * 1f / reqHeight)).intValue();
            final int widthRatio = Double.valueOf(Math.floor(width * 1f / reqWidth)).intValue();
            // Choose the larger ratio as inSampleSize
            inSampleSize = Math.max(heightRatio, widthRatio);
        }
        Log.i("ClipPictureActivity", "calculateInSampSize()  inSampleSize : " + inSampleSize);
        return inSampleSize;
    }

    /**
     * 把视图打印到Bitmap
     */
    public Bitmap drawViewToBitmap(View v) {
        // Returns null for a null view or when the ARGB_8888 bitmap cannot be allocated; otherwise
        // it returns the view, including its image matrix, painted at the view's own size.
        if (null == v) {
            return null;
        }
        Bitmap screenshot;
        try {
            screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            v.draw(canvas);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return screenshot;
    }

    /**
     * Decodes in two passes: the first reads only the size into options, and the second decodes
     * using the computed inSampleSize. Returns null if the second decode fails or throws.
     */
    public Bitmap decodeSampledBitmap(String fileName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decodeFile would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        // RGB_565 uses half the memory of ARGB_8888 and has no alpha. Transparency is only added
        // later, in getCircleBitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
            Log.i("ClipPictureActivity", "after decode image File:" + options.outWidth + "|" + options.outHeight);
            return bitmap;
        } catch (Exception e) {
            Log.e("ClipPictureActivity", "decodeSampledBitmapFromFile - Exception" + e);
        } catch (OutOfMemoryError e) {
            Log.e("ClipPictureActivity", "decodeSampledBitmapFromFile - OutOfMemoryError" + e);
        }

        return null;

    }

    /**
     * Only the layout and bindings are set up here; loading the picture waits for the first layout
     * pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clippicture);
        unbinder = ButterKnife.bind(this);
        // Wait for Layout to Complete on First Start
        waitForLayout();
    }

    /**
     * Clears the bound fields and listeners; calling unbind a second time would throw.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Both buttons share this handler, and the view id decides between cropping and saving or
     * leaving with no result set.
     */
    @OnClick({R.id.save_btn, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // Save Image and Finish
                saveClippedImage();
                break;
            case R.id.back_btn:
                //Cancel Clip
                finish();
                break;
        }
    }

    /**
     * Implements one-finger drag and two-finger pinch zoom by rebuilding matrix from savedMatrix
     * on every move and then applying it to the view. Returning true consumes every event, so the
     * view receives the rest of the gesture.
     */
    @OnTouch(R.id.src_pic)
    public boolean onViewTouched(View view, MotionEvent event) {
        ImageView clipPic = (ImageView) view;
        boolean moveCheck = false;
        // ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                // Snapshots the view's current matrix, so the gesture starts from what is
                // displayed.
                savedMatrix.set(srcPic.getImageMatrix());
                startPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = spacing(event);
                // Fingers closer than 10 pixels are ignored and the mode stays drag, because
                // dividing by a tiny starting spacing would make the scale jump.
                if (oldDistance > 10f) {
                    // Re-snapshots here so the zoom builds on any drag just done.
                    savedMatrix.set(srcPic.getImageMatrix());
                    calculateMidPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either of two fingers ends the gesture; the remaining finger does not
                // drag until a new ACTION_DOWN.
                mode = 0;
                break;
            // 滑动
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(savedMatrix);
                    // The offset from the press point is added to the snapshot, so the picture
                    // follows the finger without drift.
                    float transx = event.getX() - startPoint.x; // 得到x轴的移动距离
                    float transy = event.getY() - startPoint.y; // 得到y轴的移动距离
                    matrix.postTranslate(transx, transy);
                } else if (mode == MODE_ZOOM) {
                    float newDistance = spacing(event);
                    // Spacing changes within 5 pixels of the start are ignored, so jitter at the
                    // start of a pinch does not rescale; once past that, the scale is always
                    // relative to the starting spacing.
                    if (newDistance > oldDistance + 5f) {
                        moveCheck = true;
                    } else if (newDistance < oldDistance - 5f) {
                        moveCheck = true;
                    }
                    if (moveCheck) {
                        matrix.set(savedMatrix);
                        // Example: a spacing of 200 at the start and 300 now gives scale 1.5
                        // around the finger midpoint.
                        float scale = (newDistance / oldDistance);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // Applied after every event, even ones that changed nothing, so the view always shows the
        // current field.
        clipPic.setImageMatrix(matrix);
        return true;
    }
}
