/*
 * Exercises the online tutoring classes: from the home page through a category to the weekend
 * class, then its recording, enrolling, and tearing the player down mid-request.
 * tapTheWeekendClass is the shared path, and it leaves the class list with the player's intent
 * queued. The first test opens the player with next. The other two build it through an
 * ActivityController, so they can pause, stop and destroy it while a lock stops the pending answer
 * or connection. Those two pass by not throwing, or by the danmu connection being closed
 * afterwards.
 */
package com.altatra.ksmaster.video;

import android.widget.TextView;
import android.widget.VideoView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.play.wkvideoplayer.view.SuperVideoPlayer;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.home.ClassPlayActivity;
import com.altatra.ksmaster.ui.main.home.OnlineTutoringClassActivity;
import com.altatra.ksmaster.ui.main.home.SyllabusActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.websocket.DanmuManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online tutoring classes of a category, one class's recordings, and enrolling in it. */
public class OnlineClassTest extends VideoTestSupport {
    @Test
    public void memberWatchesAClassRecordingAndEnrolls() {
        SyllabusActivity classes = tapTheWeekendClass();
        // Consumes the intent that tapTheWeekendClass left queued.
        ClassPlayActivity play = next(classes, ClassPlayActivity.class);
        settle();

        assertTrue(texts(play).containsAll(Arrays.asList("第1讲 PLC硬件", "第1讲回放", "45:00分钟")));
        SuperVideoPlayer screen = (SuperVideoPlayer) play.findViewById(R.id.class_player_supervideoplayer);
        // The first child of the player is the VideoView, so its URI shows which recording was
        // loaded.
        assertTrue(shadowOf((VideoView) screen.getChildAt(0)).getVideoURIString().endsWith("/res/video/class71_1.mp4"));

        play.findViewById(R.id.home_page_class_play_customer_service).performClick();
        settle();
        // The enroll count must match on screen and on the server, so the screen shows the
        // server's new value.
        assertEquals("36", ((TextView) play.findViewById(R.id.home_page_class_play_bottom_enroll_count)).getText().toString());
        assertEquals(36, server.data().get("onlineClasses").get(0).getIntValue("enrollCount"));
        // After enrolling, the same tap leads on to a chat screen.
        next(play, MessageChatActivity.class);
    }

    /** A member logs in, opens the automation category's classes and taps the weekend class. */
    private SyllabusActivity tapTheWeekendClass() {
        MainActivity main = startApp();
        logIn("13800000003", "123456");
        main.findViewById(R.id.home_page_online_class_layout).performClick();
        OnlineTutoringClassActivity categories = next(main, OnlineTutoringClassActivity.class);
        settle();
        tapRow(categories, "自动化");
        SyllabusActivity classes = next(categories, SyllabusActivity.class);
        settle();
        // The tap goes on the row's image, since that is the view that opens the class.
        row(classes, "PLC周末直播班").findViewById(R.id.home_page_syllabus_list_item_img).performClick();
        return classes;
    }

    /** The member follows the teacher and leaves before the server has answered (held here). */
    @Test
    public void leavingBeforeTheFollowIsAnsweredDoesNotCrash() {
        SyllabusActivity classes = tapTheWeekendClass();
        // Built from the queued intent instead of using next, so the test holds the controller and
        // can drive the teardown itself.
        ActivityController<ClassPlayActivity> play = Robolectric.buildActivity(ClassPlayActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup();
        settle();
        // The click and the teardown both run while the server's lock is held, so the follow
        // answer can only be handled after destroy. settle() then delivers it to the dead screen.
        synchronized (server) {
            play.get().findViewById(R.id.home_play_details_fragment_class_follow_btn).performClick();
            play.pause().stop().destroy();
        }
        settle();
    }

    /** The member turns danmu on and leaves before the danmu connection is up (held here). */
    @Test
    public void leavingBeforeDanmuIsConnectedClosesTheDanmuConnection() throws InterruptedException {
        SyllabusActivity classes = tapTheWeekendClass();
        ActivityController<ClassPlayActivity> play = Robolectric.buildActivity(ClassPlayActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup();
        settle();
        // Same pattern, with the DanmuManager instance as the lock, so that connecting cannot
        // finish before the player is destroyed.
        synchronized (DanmuManager.getInstance()) {
            shown(play.get(), "弹幕 关").performClick();
            play.pause().stop().destroy();
        }
        // Waits up to 3 seconds for each thread named "danmu" to end, so the connection attempt
        // has finished before the check.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("danmu")) {
                thread.join(3000);
            }
        }
        assertFalse(DanmuManager.getInstance().isConnected());
    }
}
