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

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.a.f;
import com.bumptech.glide.request.b.b;
import com.altatra.ksmaster.R;

public class QAClassicImageActivity extends Activity {

    @BindView(R.id.root)
    protected RelativeLayout root;
    @BindView(R.id.image)
    protected ImageView imageView;

    private Unbinder unbinder;
    private String filename;

    /**
     * Bound to a click on the root layout; finishing is the only way out besides back.
     */
    @OnClick(R.id.root)
    protected void ViewClick() {
        finish();
    }

    /**
     * Loads filename as a Bitmap with placeholder and broken-image drawables. The anonymous
     * target's callback puts the delivered Bitmap into imageView, which happens after onCreate
     * returns.
     */
    protected void loadImage() {
        com.bumptech.glide.request.e options = new com.bumptech.glide.request.e();
        options.e()
                .a(R.drawable.__picker_ic_photo_black_48dp)
                .b(R.drawable.__picker_ic_broken_image_black_48dp);
        c_2.a(this).f().a(options).a(filename).a(new f<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, b<? super Bitmap> transition) {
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
        filename = getIntent().getStringExtra("filename");
        loadImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
