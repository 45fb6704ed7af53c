/*
 * Covers the single-video screen against the test server. A free video plays, is liked and gets a
 * danmu. A paid video that has not been bought refuses to play. A video bought with the balance
 * plays, and each play uses one of its plays. Each test launches VideoPlayerActivity with a
 * VIDEO_DETAILED id and settles before reading, because the details and comments load from the
 * server. The play checks read the first child of the player as a VideoView. The danmu check waits
 * for the DanmuManager singleton to connect before it sends.
 */
package com.altatra.ksmaster.video;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.play.wkvideoplayer.view.SuperVideoPlayer;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.ui.main.video.VideoPlayerActivity;
import com.altatra.ksmaster.websocket.DanmuManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One video: its details and comments, playing it, liking it, and live danmu. */
public class VideoPlayerTest extends VideoTestSupport {
    @Test
    public void memberPlaysAFreeVideoLikesItAndSendsADanmu() {
        logIn("13800000003", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        // Video 41 is the free one. The later tests use 42, which has not been bought, and 43,
        // which is bought here.
        intent.putExtra("VIDEO_DETAILED", "41");
        VideoPlayerActivity player = launch(VideoPlayerActivity.class, intent);
        settle();
        assertTrue(texts(player).containsAll(Arrays.asList("PLC是什么", "讲得很清楚，入门必看。")));

        player.findViewById(R.id.play_btn).performClick();
        settle();
        SuperVideoPlayer screen = (SuperVideoPlayer) player.findViewById(R.id.video_player_supervideoplayer);
        assertEquals(View.VISIBLE, screen.getVisibility());
        ShadowVideoView video = shadowOf((VideoView) screen.getChildAt(0));
        // START means the tap both set the source and started playback.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(video.getVideoURIString().endsWith("/res/video/demo.mp4"));

        player.findViewById(R.id.video_player_likes_layout).performClick();
        settle();
        assertEquals("1", ((TextView) player.findViewById(R.id.video_player_likes_num)).getText().toString());
        // Both counts must be 1, so the like reached the server and the screen shows the server's
        // value.
        assertEquals(1, server.data().get("videos").get(0).getIntValue("likeCount"));

        shown(player, "弹幕 关").performClick();
        // The danmu is sent only after the connection is up, or it would have nowhere to go.
        waitFor(() -> DanmuManager.getInstance().isConnected());
        ((EditText) player.findViewById(R.id.video_player_activity_danmu_content)).setText("讲得真好");
        player.findViewById(R.id.video_player_activity_danmu_submit).performClick();
        // The text must appear inside the player itself, as shown by the shown helper.
        waitFor(() -> shown(screen, "讲得真好") != null);
    }

    @Test
    public void aPaidVideoNotYetBoughtShowsItsPriceAndDoesNotPlay() {
        logIn("13800000003", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("VIDEO_DETAILED", "42");
        VideoPlayerActivity player = launch(VideoPlayerActivity.class, intent);
        settle();
        assertTrue(texts(player).contains("9.9元"));

        player.findViewById(R.id.play_btn).performClick();
        settle();
        // Refused with a toast. The player stays GONE, so nothing plays.
        assertEquals("播放次数已用完，请重新购买！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.findViewById(R.id.video_player_supervideoplayer).getVisibility());
    }

    /** A paid video bought with the balance plays when the member opens it again, each play using one of its plays. */
    @Test
    public void aBoughtVideoPlays() {
        logIn("13800000003", "123456");
        // Member 3 gets a balance of 100 before paying, so the payment by balance can succeed.
        server.setBalance("3", 100, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("VIDEO_DETAILED", "43");
        VideoPlayerActivity player = launch(VideoPlayerActivity.class, intent);
        settle();
        player.findViewById(R.id.video_player_pay_btn).performClick();
        MessagePayCommitActivity pay = next(player, MessagePayCommitActivity.class);
        pay.findViewById(R.id.message_page_pay_commit_radio_d).performClick();
        pay.findViewById(R.id.message_page_pay_commit_btn).performClick();
        // Waits for the payment's success toast, because the payment is answered asynchronously.
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new launch with the same intent, so the screen reloads the video's bought state from
        // the server.
        VideoPlayerActivity again = launch(VideoPlayerActivity.class, intent);
        settle();
        again.findViewById(R.id.play_btn).performClick();
        settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.video_player_supervideoplayer).getVisibility());
        // The toast shows the plays left. The purchase gave 10, and this play leaves 10 − 1 = 9.
        assertEquals("剩余9次", ShadowToast.getTextOfLatestToast());

        VideoPlayerActivity reopened = launch(VideoPlayerActivity.class, intent);
        settle();
        reopened.findViewById(R.id.play_btn).performClick();
        settle();
        // Reopening and playing again uses one more play: 9 − 1 = 8.
        assertEquals("剩余8次", ShadowToast.getTextOfLatestToast());
    }
}
