package com.altatra.ksmaster.play.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.altatra.ksmaster.websocket.DanmuManager;

/**
 * The app's video player view: a VideoView, a danmu layer over the picture and the app's
 * MediaController at the bottom. The host screen sets a URL and starts it, pauses and resumes it
 * with its own life cycle and answers the controller's back and full-screen taps through
 * VideoPlayCallback. Turning danmu on connects DanmuManager; danmu the host receives are shown
 * here for a few seconds each.
 */
public class SuperVideoPlayer extends RelativeLayout {

    /**
     * The host's side of the player: back and full-screen taps, the end of the video and every
     * change of play state.
     */
    public interface VideoPlayCallback {
        void onBackClick();

        void onSwitchPageType();

        void onPlayFinish();

        void onPlayStateChanged(PlayerState playerState);
    }

    private static final long CONTROLLER_SHOW_TIME = 3000;
    private static final long DANMU_SHOW_TIME = 5000;

    private final VideoView videoView;
    private final LinearLayout danmuLayer;
    private final MediaController mediaController;
    private VideoPlayCallback videoPlayCallback;
    private boolean autoHideController = true;
    private boolean openDanmu = false;
    /**
     * Set when the host pauses a playing video (pausePlay), so resumePlay starts only what it
     * paused.
     */
    private boolean pausedByHost = false;

    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            mediaController.setVisibility(View.GONE);
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        danmuLayer = new LinearLayout(context);
        danmuLayer.setOrientation(LinearLayout.VERTICAL);
        addView(danmuLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mediaController = new MediaController(context);
        LayoutParams controllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mediaController, controllerParams);
        mediaController.setMediaControl(mediaControl);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayerState(PlayerState.FINISHED);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
        // A tap on the picture brings the controller back.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showController();
            }
        });
    }

    private final MediaController.MediaControl mediaControl = new MediaController.MediaControl() {
        @Override
        public void onBack() {
            if (videoPlayCallback != null) {
                videoPlayCallback.onBackClick();
            }
        }

        @Override
        public void onPlayTurn() {
            if (videoView.isPlaying()) {
                videoView.pause();
                setPlayerState(PlayerState.PAUSE);
            } else {
                videoView.start();
                setPlayerState(PlayerState.PLAYING);
            }
        }

        @Override
        public void onDanmuTurn() {
            openDanmu = !openDanmu;
            mediaController.setDanmuOpen(openDanmu);
            if (openDanmu) {
                DanmuManager.getInstance().connect();
            } else {
                DanmuManager.getInstance().disconnect();
                danmuLayer.removeAllViews();
            }
        }

        @Override
        public void onPageTurn() {
            if (videoPlayCallback != null) {
                videoPlayCallback.onSwitchPageType();
            }
        }
    };

    public void setVideoPlayCallback(VideoPlayCallback videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
    }

    public void setPlayUrl(String url) {
        videoView.setVideoURI(Uri.parse(url));
    }

    public void startPlay() {
        pausedByHost = false;
        videoView.start();
        setPlayerState(PlayerState.PLAYING);
    }

    public void pausePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByHost = true;
            setPlayerState(PlayerState.PAUSE);
        }
    }

    public void resumePlay() {
        if (pausedByHost) {
            pausedByHost = false;
            videoView.start();
            setPlayerState(PlayerState.PLAYING);
        }
    }

    public void release() {
        removeCallbacks(hideController);
        videoView.stopPlayback();
        if (openDanmu) {
            DanmuManager.getInstance().disconnect();
        }
    }

    public void setPageType(MediaController.PageType pageType) {
        mediaController.setPageType(pageType);
    }

    public boolean getOpenDanmu() {
        return openDanmu;
    }

    /**
     * Shows one danmu line over the picture while danmu is on; the user's own lines are yellow.
     */
    public void showDanmu(String text, boolean self) {
        if (!openDanmu) {
            return;
        }
        final TextView danmu = new TextView(getContext());
        danmu.setText(text);
        danmu.setTextColor(self ? Color.YELLOW : Color.WHITE);
        danmu.setShadowLayer(2, 1, 1, Color.BLACK);
        danmuLayer.addView(danmu);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                danmuLayer.removeView(danmu);
            }
        }, DANMU_SHOW_TIME);
    }

    private void setPlayerState(PlayerState state) {
        mediaController.setPlayState(state);
        showController();
        if (videoPlayCallback != null) {
            videoPlayCallback.onPlayStateChanged(state);
        }
    }

    private void showController() {
        mediaController.setVisibility(View.VISIBLE);
        removeCallbacks(hideController);
        if (autoHideController && videoView.isPlaying()) {
            postDelayed(hideController, CONTROLLER_SHOW_TIME);
        }
    }
}
