/*
 * Follows a member from the home page through the open classes by category, into an album's replay
 * list, and on to one replay. It checks the replay's section text, its duration, and the video
 * file loaded into the player. Enrolling is then checked twice: in the count shown and in the
 * enroll count of the album stored on the server. Each step settles before the next screen is
 * read, because each screen loads its data from the test server.
 */
package com.altatra.ksmaster.video;

import android.widget.TextView;
import android.widget.VideoView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.play.wkvideoplayer.view.SuperVideoPlayer;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.home.OpenClassActivity;
import com.altatra.ksmaster.ui.main.home.OpenClassPlayActivity;
import com.altatra.ksmaster.ui.main.home.OpenClassReplayListActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open classes by category, an album's replays, watching one and enrolling. */
public class OpenClassTest extends VideoTestSupport {
    @Test
    public void memberWatchesAnOpenClassReplayAndEnrolls() {
        MainActivity main = startApp();
        logIn("13800000003", "123456");
        main.findViewById(R.id.home_page_open_class_layout).performClick();
        OpenClassActivity open = next(main, OpenClassActivity.class);
        settle();
        assertTrue(texts(open).containsAll(Arrays.asList("自动化公开课", "PLC选型指南", "变频器调试")));
        // The replay link is a view inside the child row, so the tap goes there and not on the row
        // itself.
        row(open, "PLC选型指南").findViewById(R.id.home_open_class_expandlist_child_item_play_back_txt).performClick();
        OpenClassReplayListActivity replays = next(open, OpenClassReplayListActivity.class);
        settle();
        tapRow(replays, "选型思路回放");
        OpenClassPlayActivity play = next(replays, OpenClassPlayActivity.class);
        settle();

        assertTrue(texts(play).containsAll(Arrays.asList("第1节 选型思路", "30:00分钟")));
        SuperVideoPlayer screen = (SuperVideoPlayer) play.findViewById(R.id.class_player_supervideoplayer);
        // The URI of the VideoView inside the player ends in the replay's file.
        assertTrue(shadowOf((VideoView) screen.getChildAt(0)).getVideoURIString().endsWith("/res/video/open101_1.mp4"));

        play.findViewById(R.id.home_page_class_play_customer_service).performClick();
        settle();
        // The shown count and the stored count of the first album must both be 121, so the screen
        // reflects the server's updated record.
        assertEquals("121", ((TextView) play.findViewById(R.id.home_page_class_play_bottom_enroll_count)).getText().toString());
        assertEquals(121, server.data().get("courseAlbums").get(0).getIntValue("enrollCount"));
    }
}
