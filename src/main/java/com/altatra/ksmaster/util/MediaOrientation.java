/*
 * Finds the rotation in degrees of an image file. The path is first matched against the DATA
 * column of the MediaStore images table and the ORIENTATION value is read. When no row matches,
 * the file's EXIF orientation tag is read instead. Each failure case gives 0.
 */
package com.altatra.ksmaster.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 
 *         图片的Orientation信息辅助类
 */
public class MediaOrientation {
    private static Point cachedPoint = null;

    /**
     * @param imgPath
     * @return 图片的旋转角度
     */
    public static int getMediaOrientation(Context context, String imgPath) {
        int degree = 0;
        // A null or empty path returns 0 without any query.
        if (!TextUtils.isEmpty(imgPath)) {
            Cursor cursor = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                    MediaStore.Images.ImageColumns.ORIENTATION
                }, MediaStore.Images.ImageColumns.DATA + " = ?", new String[] {
                    imgPath + ""
                }, null);
                // When no MediaStore row matches the path, the result falls back to the file's own
                // EXIF data.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // If several rows share the path, only the first one is used.
                    degree = cursor.getInt(0);
                } else {
                    degree = getExifOrientation(imgPath);
                }

            } catch (Exception e) {
                // Any exception, from either the query or the EXIF fallback, produces 0. The
                // finally block still closes the cursor.
                degree = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return degree;
    }

    // 获取外存图片的旋转角度
    public static int getExifOrientation(String imgPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            // A missing orientation tag defaults to normal, which gives 0.
            int rotationInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the four plain rotation values are mapped. Flipped or transposed orientations
            // match no case and return 0.
            switch (rotationInt) {
            case ExifInterface.ORIENTATION_NORMAL:
                degree = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (Exception e) {
            degree = 0;
        }
        return degree;
    }
}
