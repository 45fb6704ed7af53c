/*
 * Full-screen image viewer opened from a chat image. onCreate sets fullscreen before inflating the
 * layout, binds the views, reads the "filename" extra and calls loadImage, which requests that
 * address as a Bitmap and shows it in imageView once it arrives. Tapping anywhere on the root
 * layout closes the screen.
 */
package com.altatra.ksmaster.ui.main.master;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.altatra.ksmaster.R;

public class QAClassicImageActivity extends Activity {

    @BindView(R.id.root)
    protected RelativeLayout root;
    @BindView(R.id.image)
    protected ImageView imageView;

    private Unbinder unbinder;
    private String imageUrl;

    /**
     * Bound to a click on the root layout; finishing is the only way out besides back.
     */
    @OnClick(R.id.root)
    protected void ViewClick() {
        finish();
    }

    /**
     * Loads imageUrl as a Bitmap with placeholder and broken-image drawables. The anonymous
     * target's callback puts the delivered Bitmap into imageView, which happens after onCreate
     * returns.
     */
    protected void loadImage() {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp);
        Glide.with(this).asBitmap().apply(options).load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView so the layout is inflated into the
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        unbinder = ButterKnife.bind(this);
        // The value is the image URL that QAClassicDetailsActivity put under "filename"; loadImage
        // depends on it being set first.
        imageUrl = getIntent().getStringExtra("filename");
        loadImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
