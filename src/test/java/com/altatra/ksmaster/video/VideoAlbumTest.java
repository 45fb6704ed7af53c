/*
 * Walks the video tab from a category to its albums and into one album's outline. The outline must
 * show its chapters, lessons and price. Buying must then create an order on the server and start
 * the payment screen with that order's id. The test joins the two by looking up the order the
 * intent names, and it checks the order's product and status.
 */
package com.altatra.ksmaster.video;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.ui.main.video.VideoCourseActivity;
import com.altatra.ksmaster.ui.main.video.VideoListActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab: a category, its albums, an album's outline, and buying the album. */
public class VideoAlbumTest extends VideoTestSupport {
    @Test
    public void memberOpensAnAlbumFromTheVideoTabAndBuysIt() {
        MainActivity main = startApp();
        logIn("13800000003", "123456");
        // The tab switch loads its categories from the server, so the test settles before tapping
        // a row.
        main.findViewById(R.id.id_tab_brand).performClick();
        settle();

        tapRow(main, "PLC编程");
        VideoCourseActivity albums = next(main, VideoCourseActivity.class);
        tapRow(albums, "PLC入门到精通");
        VideoListActivity outline = next(albums, VideoListActivity.class);
        settle();
        assertTrue(texts(outline).containsAll(Arrays.asList("第一章 PLC基础", "PLC是什么", "输入输出接线", "￥99.0")));

        outline.findViewById(R.id.video_list_bottom_buy).performClick();
        settle();
        // Read from the queue rather than through next, because the test only needs the intent's
        // extras.
        Intent pay = shadowOf(outline).getNextStartedActivity();
        assertEquals(MessagePayCommitActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject order = null;
        // Scans the server's "morders" table for the id the payment screen was given. If no id
        // matches, order stays null and the next line throws.
        for (JSONObject o : server.data().get("morders")) {
            if (o.getString("id").equals(pay.getStringExtra("ORDER_ID"))) order = o;
        }
        assertEquals("PLC入门到精通", order.getString("productName"));
        // A newly created order is stored with status 1.
        assertEquals(1, order.getIntValue("status"));
    }
}
