/*
 * Plays audio from file streams through one shared MediaPlayer, which is created in a static
 * initializer and returned by getInstance. Before each new play, the registered completion
 * listener is called, so a track that is cut off is reported as finished.
 */
package com.altatra.ksmaster.util;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayerUtil {
    private MediaPlayer player;
    private PlayCompleteListener completionListener;
    private static MediaPlayerUtil instance;

    private MediaPlayerUtil() {
        player = new MediaPlayer();
    }

    public static MediaPlayerUtil getInstance() {
        return instance;
    }

    static {
        instance = new MediaPlayerUtil();
    }

    /**
     * The listener is set on the player for natural completion and also stored in a field, because
     * play calls it directly.
     */
    public void setCompletionListener(final PlayCompleteListener listener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onPlayComplete();
                }
            });
        }

        this.completionListener = listener;
    }

    public void play(FileInputStream fis) {
        try {
            if (completionListener != null) {
                // This call also happens when nothing was playing, so the listener must accept
                // extra completion calls.
                completionListener.onPlayComplete();
            }

            // Reset puts the player back in its idle state, which setDataSource requires after an
            // earlier playback.
            player.reset();
            player.setDataSource(fis.getFD());
            // Prepare is synchronous and blocks the calling thread until the file is ready.
            player.prepare();
            player.start();

        } catch (IOException e) {
            Log.e("MediaUtil", "play error:" + e);
        }
    }

    public void stop() {
        // Stop is only called while the player is playing.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public interface PlayCompleteListener {
        public void onPlayComplete();
    }
}
