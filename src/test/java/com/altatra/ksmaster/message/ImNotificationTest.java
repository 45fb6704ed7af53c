package com.altatra.ksmaster.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.ui.main.message.MessageSysNoticeActivity;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        TIMCustomElem notice = new TIMCustomElem();
        notice.setExt(("{\"type\":10001,\"extraData\":{\"ext\":{\"id\":\"n1\",\"title\":\"今晚系统维护\","
                + "\"content\":\"22点至23点暂停服务\",\"createDateTime\":1700000000000}}}").getBytes(StandardCharsets.UTF_8));
        TIMMessage push = new TIMMessage();
        push.addElement(notice);
        TIMManager.getInstance().deliver("admin", "3", push);
        idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("系统消息", shadowOf(shown).getContentTitle());
        assertEquals("今晚系统维护", shadowOf(shown).getContentText());
        MessageSysNoticeActivity notices = launch(MessageSysNoticeActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(texts(notices).containsAll(Arrays.asList("今晚系统维护", "22点至23点暂停服务")));
    }
}
