package com.altatra.ksmaster.login;

import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.login.LoginSMSActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class SmsLoginTest extends LoginTestSupport {

    @Test
    public void logsInWithCaptchaAndSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.login_actiivty_forget_password_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_option_sms).performClick();
        LoginSMSActivity sms = next(login, LoginSMSActivity.class);
        ((TextView) sms.findViewById(R.id.login_sms_activity_user_name)).setText("13800000004");
        sms.findViewById(R.id.login_sms_activity_verification_code_btn).performClick();
        ((TextView) sms.findViewById(R.id.login_sms_activity_code_edit)).setText(answerCaptcha("13800000004", "2"));
        sms.findViewById(R.id.login_sms_activity_login_btn).performClick();
        waitFor(sms::isFinishing);

        next(sms, MainActivity.class);
        assertEquals("4", userInfo().get("id", ""));
        assertEquals("赵师傅", userInfo().get("nickName", ""));
    }
}
