/*
 * Runs four member-tab services in order against the test server: a suggestion is stored, the
 * customer service entry starts a chat, a downloaded file is listed and then deleted, and a report
 * with a picked reason is stored as a complaint. Each step checks the server's data, the download
 * helper or the next started intent, not only the screen.
 */
package com.altatra.ksmaster.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainReportActivity;
import com.altatra.ksmaster.ui.main.member.ContactAsActivity;
import com.altatra.ksmaster.ui.main.member.MyDownloadActivity;
import com.altatra.ksmaster.ui.main.member.SuggestionsActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.util.FileDownloadHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class HelpAndReportTest extends MemberTestSupport {

    @Test
    public void feedbackKefuDownloadsAndReports() {
        openMemberTab();
        SuggestionsActivity suggestions = tap(main, R.id.member_center_suggestion_layout, SuggestionsActivity.class);
        ((TextView) suggestions.findViewById(R.id.setting_requirements_content)).setText("希望增加夜间模式");
        suggestions.findViewById(R.id.setting_requirements_submit).performClick();
        settle();
        // Reads the first stored suggestion and expects it to be the one just submitted.
        assertEquals("希望增加夜间模式", server.data().get("suggests").get(0).getString("content"));

        ContactAsActivity contact = tap(main, R.id.member_center_contact_as_layout, ContactAsActivity.class);
        contact.findViewById(R.id.member_page_contact_as_kefu_layout).performClick();
        settle();
        // getNextStartedActivity only returns the recorded intent; the chat screen itself is never
        // created here.
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());

        // what a course or textbook page's download button does
        FileDownloadHelper.getInstance(getApplication()).startDownload(server.resUrl() + "img/plc_cheatsheet.png", "PLC指令速查表");
        // waitFor polls until the success toast carrying the display name appears, instead of
        // relying on a single settle.
        waitFor(() -> "PLC指令速查表下载成功".equals(ShadowToast.getTextOfLatestToast()));
        MyDownloadActivity downloads = gridItem(2, MyDownloadActivity.class);
        // The list is checked for the file name taken from the URL.
        assertTrue(texts(downloads).contains("plc_cheatsheet.png"));
        RecyclerView files = downloads.findViewById(R.id.member_page_my_download_list);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_page_my_download_list_item_delete).performClick();
        idle();
        assertFalse(texts(downloads).contains("plc_cheatsheet.png"));
        // Also checks the helper's own record, so the delete has to remove the file entry and not
        // only the row.
        assertTrue(FileDownloadHelper.getInstance(getApplication()).getDownloadFiles().isEmpty());

        // MODULE_DIS and REPORT_ID tell the report screen what is reported; REPORT_ID comes back
        // as the complaint's relatedId.
        Intent report = new Intent(getApplication(), MainReportActivity.class)
                .putExtra("MODULE_DIS", "会员").putExtra("REPORT_ID", "4");
        MainReportActivity reporting = launch(MainReportActivity.class, report);
        ((TextView) reporting.findViewById(R.id.message_report_content)).setText("发布广告");
        RecyclerView reasons = reporting.findViewById(R.id.message_report_list);
        ((CheckBox) reasons.getChildAt(0).findViewById(R.id.reward_single_report_item_checkbox)).setChecked(true);
        reporting.findViewById(R.id.message_report_submit).performClick();
        settle();
        assertEquals("4", server.data().get("complaints").get(0).getString("relatedId"));
        assertEquals("敏感字,", server.data().get("complaints").get(0).getString("options"));
    }
}
