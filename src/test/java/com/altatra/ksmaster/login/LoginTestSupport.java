package com.altatra.ksmaster.login;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The steps the login screens' tests share. */
public abstract class LoginTestSupport extends AppTestSupport {

    /** Answers the captcha dialog with what the server drew; returns the SMS code the server sent. */
    protected static String answerCaptcha(String mobile, String vcodeStyle) {
        typeCaptcha(mobile).findViewById(R.id.main_dialog_ensure).performClick();
        waitFor(() -> server.smsCode(mobile, vcodeStyle) != null);
        return server.smsCode(mobile, vcodeStyle);
    }

    /** Types what the server drew into the captcha dialog, once it is shown; returns the dialog. */
    protected static Dialog typeCaptcha(String mobile) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_common_edit_img_edit) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.main_dialog_common_edit_img_edit)).setText(server.captcha(mobile));
        return dialog;
    }

    /** The back key: the screen finishes and is destroyed. */
    protected static void leave(ActivityController<? extends Activity> screen) {
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
    }
}
