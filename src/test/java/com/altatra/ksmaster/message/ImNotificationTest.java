/*
 * Feeds server notices to the app as IM messages and checks the notifications they raise. The push
 * helper wraps a JSON payload in a custom element, delivers it from the admin account to a member
 * and returns the latest notification. Each test then checks that notification's title and text,
 * and some open its content intent as an activity.
 */
package com.altatra.ksmaster.message;

import android.app.Notification;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.ui.main.home.RewardSingleActivity;
import com.altatra.ksmaster.ui.main.message.MessageSysNoticeActivity;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImNotificationTest extends AppTestSupport {
    @Test
    public void aNoticePushedThroughImRaisesANotificationThatOpensTheNotices() {
        logIn("13800000003", "123456");
        // the app's server pushes its notices to a member as IM messages with a custom element
        Notification shown = push("3", "{\"type\":10001,\"extraData\":{\"ext\":{\"id\":\"n1\",\"title\":\"今晚系统维护\","
                + "\"content\":\"22点至23点暂停服务\",\"createDateTime\":1700000000000}}}");
        assertEquals("系统消息", shadowOf(shown).getContentTitle());
        assertEquals("今晚系统维护", shadowOf(shown).getContentText());
        MessageSysNoticeActivity notices = launch(MessageSysNoticeActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(texts(notices).containsAll(Arrays.asList("今晚系统维护", "22点至23点暂停服务")));
    }

    /** The server's notice as the IM delivers it to the member; the notification it raises. */
    private static Notification push(String member, String ext) {
        TIMCustomElem notice = new TIMCustomElem();
        // The payload is stored as UTF-8 bytes, so the Chinese title and content keep their
        // characters in the custom element.
        notice.setExt(ext.getBytes(StandardCharsets.UTF_8));
        TIMMessage push = new TIMMessage();
        push.addElement(notice);
        TIMManager.getInstance().deliver("admin", member, push);
        // Lets queued main-thread work run, so the notification exists before it is fetched.
        idle();
        return shownNotification();
    }

    @Test
    public void aNewOrderWithATitleOnlyShowsTheTitle() {
        logIn("13800000001", "123456");
        // This notice carries a title but no content, and the notification text is expected to
        // fall back to that title.
        Notification shown = push("1", "{\"type\":10002,\"extraData\":{\"ext\":{\"id\":\"202\",\"type\":3,"
                + "\"title\":\"变频器参数设置\"}}}");
        assertEquals("接单消息", shadowOf(shown).getContentTitle());
        assertEquals("变频器参数设置", shadowOf(shown).getContentText());
    }

    @Test
    public void aRaisedPriceNotificationOpensTheReward() {
        logIn("13800000001", "123456");
        Notification shown = push("1", "{\"type\":10022,\"extraData\":{\"ext\":{\"type\":3},"
                + "\"obj\":{\"id\":\"202\",\"title\":\"变频器参数设置\",\"realPrice\":40}}}");
        assertEquals("加价消息", shadowOf(shown).getContentTitle());
        RewardSingleActivity reward = launch(RewardSingleActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        // The description checked below is not part of the push, which carries only the id, title
        // and price. The reward screen therefore has to load reward 202 from the server, and
        // settle gives that load time to finish.
        settle();
        assertTrue(texts(reward).containsAll(Arrays.asList("变频器参数设置", "电机启动时过流跳闸。")));
    }
}
