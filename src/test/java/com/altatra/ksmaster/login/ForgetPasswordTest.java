/*
 * Resets a password from the login screen's forget option by submitting the phone number, the
 * server's SMS code of style 3 and a new password. The test checks the member record the server
 * stores, and that the login screen fills in the phone number once the reset screen's result is
 * handed back.
 */
package com.altatra.ksmaster.login;

import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.login.ForgetPasswordActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordTest extends LoginTestSupport {

    @Test
    public void resetsThePasswordAndFillsTheLoginName() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.login_actiivty_forget_password_text).performClick();
        // The forget-password link opens an options dialog, and the forget choice inside it starts
        // the reset screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_option_forget).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        ((TextView) forget.findViewById(R.id.forget_password_activity_user_name)).setText("13800000002");
        forget.findViewById(R.id.forget_password_activity_verification_code_btn).performClick();
        ((TextView) forget.findViewById(R.id.forget_password_activity_code_edit)).setText(answerCaptcha("13800000002", "3"));
        ((TextView) forget.findViewById(R.id.forget_password_activity_password)).setText("654321");
        forget.findViewById(R.id.forget_password_activity_submit_btn).performClick();
        // Submission is asynchronous, so the test polls until the screen finishes before it reads
        // the server.
        waitFor(forget::isFinishing);

        assertEquals("654321", server.member("13800000002").getString("password"));
        // The reset screen's result code and intent are handed to the login screen by hand, and
        // the login screen is expected to fill the user name from them.
        shadowOf(login).receiveResult(forget.getIntent(), shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13800000002", ((TextView) login.findViewById(R.id.login_activity_user_name)).getText().toString());
    }
}
