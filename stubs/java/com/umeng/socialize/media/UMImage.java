package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng U-Share UMImage: an image to share, from a drawable resource or a URL. */
public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    final Object source;
    UMImage thumb;

    public UMImage(Context context, int drawableRes) {
        this.source = drawableRes;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
