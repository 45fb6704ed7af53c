/*
 * Logs in by SMS code. The login screen's options dialog opens the SMS screen, the captcha is
 * answered and the server's style-2 code is typed. Success is checked on the main screen being
 * started and on the stored user id and nickname. Two more tests match the register screen's: the
 * user leaves by the back key while the test holds the server's lock, once before the captcha
 * arrives and once after it is answered. openSmsLogin builds the SMS screen from the intent the
 * login screen started, so the test can drive its lifecycle.
 */
package com.altatra.ksmaster.login;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.login.LoginSMSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmsLoginTest extends LoginTestSupport {

    @Test
    public void logsInWithCaptchaAndSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.login_actiivty_forget_password_text).performClick();
        // The link used by the forget-password flow opens the same options dialog; its SMS option
        // starts this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_option_sms).performClick();
        LoginSMSActivity sms = next(login, LoginSMSActivity.class);
        ((TextView) sms.findViewById(R.id.login_sms_activity_user_name)).setText("13800000004");
        sms.findViewById(R.id.login_sms_activity_verification_code_btn).performClick();
        ((TextView) sms.findViewById(R.id.login_sms_activity_code_edit)).setText(answerCaptcha("13800000004", "2"));
        sms.findViewById(R.id.login_sms_activity_login_btn).performClick();
        waitFor(sms::isFinishing);

        next(sms, MainActivity.class);
        // The stored user id and nickname must be those the server holds for the number logged in
        // with.
        assertEquals("4", userInfo().get("id", ""));
        assertEquals("赵师傅", userInfo().get("nickName", ""));
    }

    /** The user asks for a code and leaves by the back key before the captcha arrives (held here): no dialog opens. */
    @Test
    public void leavingBeforeTheCaptchaArrivesOpensNoDialog() {
        ActivityController<LoginSMSActivity> sms = openSmsLogin("13800000004");
        // Holding the server's monitor keeps server work under that monitor from finishing until
        // the screen has been pressed back and destroyed.
        synchronized (server) {
            sms.get().findViewById(R.id.login_sms_activity_verification_code_btn).performClick();
            leave(sms);
        }
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // openSmsLogin already showed the options dialog, so a latest dialog exists and no null
        // check is needed; it must not be the captcha dialog.
        assertTrue(dialog.findViewById(R.id.main_dialog_common_edit_img_edit) == null);
    }

    /** The user answers the captcha and leaves by the back key before the code is sent (held here): no countdown runs. */
    @Test
    public void leavingBeforeTheCodeIsSentDoesNotCrash() {
        ActivityController<LoginSMSActivity> sms = openSmsLogin("13800000004");
        sms.get().findViewById(R.id.login_sms_activity_verification_code_btn).performClick();
        Dialog dialog = typeCaptcha("13800000004");
        // The captcha is already typed; confirming it and leaving both happen under the server's
        // lock, so the SMS code request cannot complete between them.
        synchronized (server) {
            dialog.findViewById(R.id.main_dialog_ensure).performClick();
            leave(sms);
        }
        settle();
        // Three seconds of main-looper time runs any posted countdown ticks; the test fails only
        // if one of them throws after the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The SMS login screen as the login screen's options open it, the phone number typed. */
    private static ActivityController<LoginSMSActivity> openSmsLogin(String mobile) {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.login_actiivty_forget_password_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_option_sms).performClick();
        // The intent is read from the login screen rather than taken through next, and the
        // controller is kept so that leave can pause, stop and destroy the screen.
        ActivityController<LoginSMSActivity> sms = Robolectric.buildActivity(LoginSMSActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        ((TextView) sms.get().findViewById(R.id.login_sms_activity_user_name)).setText(mobile);
        return sms;
    }
}
