/*
 * Shows one page of a ConvenientBanner carousel: createView builds the image view once, and
 * UpdateUI then loads that page's URL into it, cropped to fill the page.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 轮播图的一页：一张按地址加载的图片
 */
public class BannerViewHolder implements Holder<String> {
    /**
     * Set by createView, so UpdateUI must come after it for the same holder.
     */
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        // CENTER_CROP fills the page and cuts off the overflow instead of leaving empty bands.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        imageView.setImageURI(Uri.parse(url));
    }
}
