/*
 * Walks the message center through one logged-out visit and one logged-in visit. Opening it while
 * signed out leads to login. After member 3 logs in, three IM messages arrive: a system notice, a
 * personal notice and a chat message with its notice. The center must then show a count of 1 on
 * each of its three boxes and list each message behind its box. A pause and resume of the center
 * afterwards checks which counts remain once the lists have been opened.
 */
package com.altatra.ksmaster.message;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageCenterActivity;
import com.altatra.ksmaster.ui.main.message.MessagePersonalNoticeActivity;
import com.altatra.ksmaster.ui.main.message.MessageQAActivity;
import com.altatra.ksmaster.ui.main.message.MessageSysNoticeActivity;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageCenterTest extends AppTestSupport {
    @Test
    public void eachBoxOfTheMessageCenterCountsItsNewMessagesAndListsThem() {
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_toolbar_icon_msg);
        // With no member logged in, the message icon leads to the login screen instead of the
        // center.
        next(main, LoginActivity.class);

        logIn("13800000003", "123456");
        push("admin", null, "{\"type\":10001,\"extraData\":{\"ext\":{\"id\":\"n1\",\"title\":\"今晚系统维护\","
                + "\"content\":\"22点至23点暂停服务\",\"createDateTime\":1700000000000}}}");
        push("admin", null, "{\"type\":10004,\"extraData\":{\"ext\":{\"id\":\"q7\","
                + "\"content\":\"张工撤回了您的提问\",\"createDateTime\":1700000000000}}}");
        // a chat message as MessageChatActivity sends it: the text and the notice of it
        push("1", "请问这个报错怎么解决", "{\"type\":10017,\"extraData\":{\"ext\":{\"id\":\"1\",\"type\":1001,"
                + "\"sendMemberId\":\"1\",\"sendNickName\":\"张工\",\"recvMemberId\":\"3\",\"createDateTime\":1700000000000}}}");
        shadowOf(main).clickMenuItem(R.id.action_toolbar_icon_msg);
        MessageCenterActivity center = next(main, MessageCenterActivity.class);

        // texts of a box yields its label followed by its unread count, so one new message reads
        // as the label and then 1.
        assertEquals(Arrays.asList("爱达人公告", "1"), texts(center.findViewById(R.id.message_center_sys_notice_layout)));
        assertEquals(Arrays.asList("私人消息", "1"), texts(center.findViewById(R.id.message_center_personal_notice_layout)));
        assertEquals(Arrays.asList("问答", "1"), texts(center.findViewById(R.id.message_center_qa_layout)));
        center.findViewById(R.id.message_center_sys_notice_layout).performClick();
        assertTrue(texts(next(center, MessageSysNoticeActivity.class)).contains("今晚系统维护"));
        center.findViewById(R.id.message_center_personal_notice_layout).performClick();
        // Besides the pushed content, the personal list must show a heading that does not appear
        // in the pushed JSON.
        assertTrue(texts(next(center, MessagePersonalNoticeActivity.class)).containsAll(Arrays.asList("达人撤单", "张工撤回了您的提问")));
        center.findViewById(R.id.message_center_qa_layout).performClick();
        assertTrue(texts(next(center, MessageQAActivity.class)).containsAll(Arrays.asList("问答", "请问这个报错怎么解决")));

        // back in the center: the notices it listed count as read, the chat is still unread
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(center);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(center);
        // After the resume only one count is left, placed right after the Q&A label. The two
        // notice boxes dropped theirs once their lists were opened, while the chat stays unread.
        assertEquals(Arrays.asList("消息中心", "爱达人公告", "私人消息", "问答", "1", "官方消息"), texts(center));
    }

    /** What the app's server (custom element) or another member's app sends reaches this member over IM. */
    private static void push(String sender, String text, String notice) {
        TIMMessage message = new TIMMessage();
        // The text element is optional; when given, it goes before the custom element, as in a
        // chat message that carries its text and a notice. Server notices pass null.
        if (text != null) {
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(text);
            message.addElement(textElem);
        }
        TIMCustomElem custom = new TIMCustomElem();
        custom.setExt(notice.getBytes(StandardCharsets.UTF_8));
        message.addElement(custom);
        // Every message is addressed to member 3, the member logged in above.
        TIMManager.getInstance().deliver(sender, "3", message);
        idle();
    }
}
