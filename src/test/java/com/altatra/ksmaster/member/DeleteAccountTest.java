/*
 * Walks the account deletion flow: the masked phone number is shown, a captcha read back from the
 * test server unlocks the SMS code, and submitting that code removes the member record and closes
 * the screen.
 */
package com.altatra.ksmaster.member;

import android.app.Dialog;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.DeleteAccountActivity;
import com.altatra.ksmaster.ui.main.member.PersonalDataActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DeleteAccountTest extends MemberTestSupport {

    @Test
    public void accountIsDeletedWithCaptchaAndSmsCode() {
        openMemberTab();
        PersonalDataActivity data = gridItem(0, PersonalDataActivity.class);
        DeleteAccountActivity delete = tap(data, R.id.member_page_member_delete, DeleteAccountActivity.class);
        // The mobile 13800000003 appears as 138****0003, with its middle four digits masked.
        assertEquals("138****0003", ((TextView) delete.findViewById(R.id.member_page_delete_account_tel)).getText().toString());

        delete.findViewById(R.id.member_page_delete_account_verification_code_btn).performClick();
        settle();
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.main_dialog_common_edit_img_edit)).setText(server.captcha(MOBILE));
        captcha.findViewById(R.id.main_dialog_ensure).performClick();
        // The SMS code is looked up only after this settle, once the captcha step has made the
        // server issue it.
        settle();

        ((TextView) delete.findViewById(R.id.member_page_delete_account_verification_code)).setText(server.smsCode(MOBILE, "4"));
        delete.findViewById(R.id.member_page_delete_account_submit).performClick();
        settle();

        // me() is null once the server no longer holds a record for MOBILE.
        assertNull(me());
        assertTrue(delete.isFinishing());
    }
}
