/*
 * Checks a private message from both ends. One member opens an expert's profile, starts a chat and
 * sends a line that must appear in the chat. Then the expert logs in and must find the
 * conversation listed with the sender's nickname, the message and an unread count of 1.
 */
package com.altatra.ksmaster.message;

import android.content.Intent;
import android.widget.TextView;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessageQAActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class ChatTest extends AppTestSupport {
    @Test
    public void aMessageToAnExpertShowsInTheChatAndUnreadInTheExpertsConversations() {
        startApp();
        logIn("13800000001", "123456");
        MasterDetailsActivity profile = launch(MasterDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterDetailsActivity.class).putExtra("MASTER_ID", "2"));
        settle();
        profile.findViewById(R.id.home_master_details_private_chat_btn).performClick();
        MessageChatActivity chat = next(profile, MessageChatActivity.class);
        ((TextView) chat.findViewById(R.id.message_chat_input)).setText("请问这个报错怎么解决");
        chat.findViewById(R.id.message_chat_send_btn).performClick();
        idle();
        assertTrue(texts(chat).contains("请问这个报错怎么解决"));

        // The first member's stored info is cleared before the expert logs in, so the
        // conversations screen is read as the receiving side.
        userInfo().clear();
        logIn("13800000002", "123456");
        MessageQAActivity conversations = launch(MessageQAActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageQAActivity.class).putExtra("MessageTitle", "私信"));
        assertTrue(texts(conversations).containsAll(Arrays.asList("张工", "请问这个报错怎么解决", "1")));
    }
}
