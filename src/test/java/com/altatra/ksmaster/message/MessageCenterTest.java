package com.altatra.ksmaster.message;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.MainMessageCenterActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageCenterTest extends AppTestSupport {
    @Test
    public void theMessageIconOpensTheMessageCenterOnceLoggedIn() {
        logIn("13800000003", "123456");
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_toolbar_icon_msg);
        MainMessageCenterActivity center = next(main, MainMessageCenterActivity.class);
        assertTrue(texts(center).containsAll(Arrays.asList("消息中心", "爱达人", "免费提问", "私人消息")));
    }
}
