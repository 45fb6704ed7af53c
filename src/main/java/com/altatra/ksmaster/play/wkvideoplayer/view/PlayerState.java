package com.altatra.ksmaster.play.wkvideoplayer.view;

/**
 * What SuperVideoPlayer is doing, as it reports it through VideoPlayCallback.onPlayStateChanged.
 */
public enum PlayerState {
    PLAYING,
    PAUSE,
    FINISHED
}
