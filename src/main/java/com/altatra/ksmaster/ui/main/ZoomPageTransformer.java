/*
 * Page transition: pages leaving to the left stay fully visible. The page arriving from the right
 * stays in place, fading in and growing from three-quarter size. Pages more than one width away
 * are hidden.
 */
package com.altatra.ksmaster.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float pageWidth = page.getWidth();

        if (position < -1) {
            page.setAlpha(0.0f);

        } else if (position <= 0) {
            //[-1,0]
            page.setAlpha(1.0f);
            page.setTranslationX(0.0f);
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
        } else if (position <= 1) {
            //(0,1]
            page.setAlpha(1.0f - position);
            // Cancels the pager's own horizontal offset, so the incoming page stays put behind the
            // current one.
            page.setTranslationX(-pageWidth * position);
            // Scale runs linearly from 1.0 at position 0 to 0.75 at position 1; position 0.5 gives
            // 0.75 + 0.25 × 0.5 = 0.875.
            float scale = 0.75f+1.0f/4.0f*(1.0f-Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);

        } else {
            page.setAlpha(0.0f);
        }
    }
}
