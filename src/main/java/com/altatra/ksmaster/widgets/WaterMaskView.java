/*
 * A vertically stacked, centred overlay with two lines of translucent white text: a company line
 * above and an info line below. The two setters change each line's text.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 水印视图：上行公司名，下行说明文字，半透明白字
 */
public class WaterMaskView extends LinearLayout {
    private final TextView companyText;
    private final TextView infoText;

    public WaterMaskView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The order of these calls sets the stacking, so companyText sits above infoText.
        companyText = addLine(context);
        infoText = addLine(context);
    }

    private TextView addLine(Context context) {
        TextView line = new TextView(context);
        // Alpha 160 out of 255 keeps the mark readable while the content shows through. The size
        // 16 is in sp.
        line.setTextColor(Color.argb(160, 255, 255, 255));
        line.setTextSize(16);
        addView(line);
        return line;
    }

    public void setCompanyText(String text) {
        companyText.setText(text);
    }

    public void setInfoText(String text) {
        infoText.setText(text);
    }
}
