/*
 * Builds a horizontal, semi-transparent bar of four equal-width text buttons and sends their taps
 * to one MediaControl callback. The owning player calls setMediaControl once after construction.
 * It then pushes play state, danmu state and page type in through the setters, which only change
 * button labels. The bar keeps no state beyond those label texts.
 */
package com.altatra.ksmaster.play.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The control bar SuperVideoPlayer lays over its picture: back, play/pause, the danmu switch and
 * the full-screen switch. It only shows state; what a tap does is the player's MediaControl.
 */
public class MediaController extends LinearLayout {

    /**
     * EXPAND is full screen (landscape), SHRINK the player inside the page (portrait).
     */
    public enum PageType {
        EXPAND,
        SHRINK
    }

    /**
     * Package-private, so only code in this package can implement it; each method answers one
     * button of the bar.
     */
    interface MediaControl {
        void onBack();

        void onPlayTurn();

        void onDanmuTurn();

        void onPageTurn();
    }

    private final TextView backView;
    private final TextView playView;
    private final TextView danmuView;
    private final TextView pageView;

    public MediaController(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // An ARGB colour: alpha 0x99 (153 of 255, about 60% opaque) over black, so the picture
        // stays visible behind the bar.
        setBackgroundColor(0x99000000);
        backView = addButton("返回");
        playView = addButton("播放");
        danmuView = addButton("弹幕 关");
        pageView = addButton("全屏");
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so the bar's height changes with screen density.
        button.setPadding(0, 12, 0, 12);
        // Width 0 with weight 1 makes the four buttons split the bar's width equally, in the order
        // they were added.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * One listener serves all four buttons, and until this is called taps do nothing. The final
     * else covers pageView, so any other view wired to this listener would also reach onPageTurn.
     */
    void setMediaControl(final MediaControl control) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == backView) {
                    control.onBack();
                } else if (v == playView) {
                    control.onPlayTurn();
                } else if (v == danmuView) {
                    control.onDanmuTurn();
                } else {
                    control.onPageTurn();
                }
            }
        };
        backView.setOnClickListener(listener);
        playView.setOnClickListener(listener);
        danmuView.setOnClickListener(listener);
        pageView.setOnClickListener(listener);
    }

    void setPlayState(PlayerState state) {
        // Only PLAYING shows 暂停; PAUSE and FINISHED both show 播放.
        playView.setText(state == PlayerState.PLAYING ? "暂停" : "播放");
    }

    void setDanmuOpen(boolean open) {
        danmuView.setText(open ? "弹幕 开" : "弹幕 关");
    }

    void setPageType(PageType pageType) {
        // EXPAND offers 退出全屏 and SHRINK offers 全屏, so the label always names the switch a tap
        // would make.
        pageView.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }
}
