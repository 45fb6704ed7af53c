/*
 * Registers a new phone number from a fresh install, going from splash through guide, main, the
 * member tab and login to the register screen, then checks what the server stored for the member.
 * Two more tests leave the register screen while the test holds the server's lock. One leaves
 * before the captcha arrives, and passes if no captcha dialog appears. The other leaves after the
 * captcha is answered but before the SMS code is sent, and passes if three seconds of main-looper
 * time raise nothing. openRegister builds the register screen from the intent the login screen
 * started, so its lifecycle can be driven by hand.
 */
package com.altatra.ksmaster.login;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.GuideActivity;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.SplashActivity;
import com.altatra.ksmaster.ui.main.common.MasterCategoryActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.login.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends LoginTestSupport {

    /** On a new device: the guide, the member tab's login, then registering from the login screen. */
    @Test
    public void registersWithCaptchaSmsCodeInviterAndCategory() {
        SplashActivity splash = launch(SplashActivity.class);
        GuideActivity guide = next(splash, GuideActivity.class);
        guide.findViewById(R.id.bt_next).performClick();
        MainActivity main = next(guide, MainActivity.class);
        settle();
        main.findViewById(R.id.id_tab_member_center).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.login_activity_register_txt).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        ((TextView) register.findViewById(R.id.register_activity_tel_edit)).setText("13900000009");
        register.findViewById(R.id.register_activity_verification_code_btn).performClick();
        ((TextView) register.findViewById(R.id.register_activity_verification_code_edit)).setText(answerCaptcha("13900000009", "1"));
        ((TextView) register.findViewById(R.id.register_activity_password_edit)).setText("abc123");
        ((TextView) register.findViewById(R.id.register_activity_invitation_code_edit)).setText("K1");

        register.findViewById(R.id.register_activity_goods_field_layout).performClick();
        MasterCategoryActivity categories = next(register, MasterCategoryActivity.class);
        RecyclerView list = (RecyclerView) categories.findViewById(R.id.common_master_category_activity_list);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.common_master_category_activity_list_item_checkbox)).setChecked(true);
        // The back key makes the category screen finish with its result, and that result is then
        // passed to the register screen by hand.
        categories.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(register).receiveResult(categories.getIntent(), shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        register.findViewById(R.id.register_activity_submit_btn).performClick();
        waitFor(register::isFinishing);

        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        JSONObject member = server.member("13900000009");
        assertEquals("abc123", member.getString("password"));
        // The invitation code K1 typed above is expected to end up as ymemberId 1 on the stored
        // member.
        assertEquals("1", member.getString("ymemberId"));
        assertFalse(member.getString("learnTypeIds").isEmpty());
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13900000009", ((TextView) login.findViewById(R.id.login_activity_user_name)).getText().toString());
    }

    /** The user asks for a code and leaves before the captcha arrives (held here): no dialog opens. */
    @Test
    public void leavingBeforeTheCaptchaArrivesOpensNoDialog() {
        ActivityController<RegisterActivity> register = openRegister("13900000008");
        // While the test holds the server's monitor, server work done under that same monitor
        // cannot finish, so the click and the leave both happen before any captcha reply.
        synchronized (server) {
            register.get().findViewById(R.id.register_activity_verification_code_btn).performClick();
            // leave presses back and then pauses, stops and destroys the screen, so a reply
            // released after this block finds the screen already gone.
            leave(register);
        }
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog need have been shown on this path, so the latest dialog may be null; if one
        // exists, it must not be the captcha dialog.
        assertTrue(dialog == null || dialog.findViewById(R.id.main_dialog_common_edit_img_edit) == null);
    }

    /** The user answers the captcha and leaves before the code is sent (held here): no countdown runs. */
    @Test
    public void leavingBeforeTheCodeIsSentDoesNotCrash() {
        ActivityController<RegisterActivity> register = openRegister("13900000007");
        register.get().findViewById(R.id.register_activity_verification_code_btn).performClick();
        Dialog dialog = typeCaptcha("13900000007");
        // The captcha is already typed; confirming it and leaving both happen under the server's
        // lock, so the SMS code request cannot complete between them.
        synchronized (server) {
            dialog.findViewById(R.id.main_dialog_ensure).performClick();
            leave(register);
        }
        settle();
        // Advancing the main looper three seconds runs any countdown ticks that were posted; the
        // test passes if none of them throws on the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The register screen as the login screen opens it, the phone number typed. */
    private static ActivityController<RegisterActivity> openRegister(String mobile) {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.login_activity_register_txt).performClick();
        // The screen is built from the intent the login screen started, not through next, so the
        // test holds its controller and can pause, stop and destroy it itself.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        ((TextView) register.get().findViewById(R.id.register_activity_tel_edit)).setText(mobile);
        return register;
    }
}
