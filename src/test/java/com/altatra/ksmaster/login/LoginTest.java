/*
 * Covers password login. The first test logs in from the member tab and returns a result to the
 * main screen. The second checks that an empty name and a wrong password are refused, and the
 * third that a member-only screen sends a guest to login. The first test also checks the stored
 * token by calling the server's member/detail endpoint directly with it. The private type helper
 * fills both fields and presses submit, so each call is one login attempt.
 */
package com.altatra.ksmaster.login;

import android.content.Intent;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.member.MyWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends LoginTestSupport {

    /**
     * The member tab asks a guest to log in; after the login the member tab opens the member centre,
     * and the stored token is the one the server issued.
     */
    @Test
    public void memberTabLogsInAndReturns() throws Exception {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.id_tab_member_center).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, "13800000003", "123456");
        waitFor(login::isFinishing);

        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        // 1003 is the result code the login screen sets on success; the same code is handed back
        // to the main screen on the next line.
        assertEquals(1003, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), 1003, null);
        main.findViewById(R.id.id_tab_member_center).performClick();
        waitFor(() -> texts(main).containsAll(Arrays.asList("13800000003", "个人资料")));

        // A direct HTTP request with the stored token in the x-auth-token header shows the server
        // accepts that token for this member, not just that some token was saved.
        URLConnection detail = new URL(server.apiUrl() + "member/detail").openConnection();
        detail.setRequestProperty("x-auth-token", (String) userInfo().get("token", ""));
        try (InputStream in = detail.getInputStream()) {
            // The \A delimiter makes Scanner return the whole response body as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"nickName\":\"王同学\""));
        }
    }

    @Test
    public void emptyNameAndWrongPasswordAreRefused() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, "", "123456");
        // The empty-name refusal is checked with no waiting, so it is shown before any request
        // completes.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        type(login, "13800000003", "wrong");
        // The wrong-password refusal comes back asynchronously, so the test polls for its toast.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No token was stored, so the default empty string comes back.
        assertEquals("", userInfo().get("token", ""));
    }

    private static void type(LoginActivity login, String name, String password) {
        ((TextView) login.findViewById(R.id.login_activity_user_name)).setText(name);
        ((TextView) login.findViewById(R.id.login_activity_user_password)).setText(password);
        login.findViewById(R.id.login_activity_submit_btn).performClick();
    }

    /** A member-only request without a login: the server refuses the session and login opens. */
    @Test
    public void memberOnlyScreenWithoutLoginOpensLogin() {
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        next(wallet, LoginActivity.class);
    }
}
