/*
 * Exercises the three ways to ask a question against the in-test server, each stopped at its
 * payment or result screen. Every test starts with the app launched and a student logged in. The
 * helpers open the free or fast Q&A tile from the home tab, then fill in and commit the shared
 * question form, adding a picture and checking that it was uploaded. The checks read the newest
 * stored question, and one test switches to the expert side to take it.
 */
package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.ResultStatusActivity;
import com.altatra.ksmaster.ui.main.home.FastQAModeActivity;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.home.QADetailsActivity;
import com.altatra.ksmaster.ui.main.home.QADetailsMasterActivity;
import com.altatra.ksmaster.ui.main.home.QAModeActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.ui.main.message.MessagePaymentActivity;


import java.io.IOException;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Asking a question: beginner, fast and to a chosen expert, each up to its payment. */
public class AskQuestionTest extends QaTestSupport {
    /** The app started from the launcher (its category caches filled), then a student logs in. */
    @Before
    public void startAsStudent() {
        startApp();
        logIn("13800000003", "123456");
    }

    /**
     * The tests take the question just submitted to be the first entry of the server's questions
     * list.
     */
    private static JSONObject lastQuestion() {
        return server.data().get("questions").get(0);
    }

    /** Describes the problem with a picture and commits; the question reaches the server with it. */
    private static <T extends Activity> T submit(Activity form, String text, Class<T> next) throws IOException {
        ((EditText) form.findViewById(R.id.message_payment_img_problem_description_text)).setText(text);
        // A picture is part of every submission, so each stored question is expected to carry an
        // image path.
        addPicture(form, form.findViewById(R.id.member_page_payment_updata_img_list));
        form.findViewById(R.id.message_page_payment_commit_btn).performClick();
        T reached = next(form, next);
        // An images value starting with upload/ shows the picture went through the upload before
        // the question was stored.
        assertTrue(lastQuestion().getString("images").startsWith("upload/"));
        return reached;
    }

    /** The home tab's free Q&A tile, its pages filled. */
    private static QAModeActivity openFreeMode() {
        Activity main = launch(MainActivity.class);
        // settle lets the home tab fill before its tile is tapped. It runs again after the mode
        // screen opens, so that screen's pages are filled too.
        settle();
        main.findViewById(R.id.home_page_free_qa_layout).performClick();
        QAModeActivity mode = next(main, QAModeActivity.class);
        settle();
        return mode;
    }

    /** The home tab's fast Q&A tile, its pages filled. */
    private static FastQAModeActivity openFastMode() {
        Activity main = launch(MainActivity.class);
        settle();
        main.findViewById(R.id.home_page_fast_qa_layout).performClick();
        FastQAModeActivity mode = next(main, FastQAModeActivity.class);
        settle();
        return mode;
    }

    @Test
    public void freeBeginnerQuestionIsStoredWithoutPayment() throws IOException {
        QAModeActivity mode = openFreeMode();
        mode.findViewById(R.id.home_free_qa_image_sonsult_layout).performClick();
        ResultStatusActivity result = submit(next(mode, MessagePaymentActivity.class), "梯形图自锁不起作用", ResultStatusActivity.class);

        assertTrue(texts(result).contains("支付成功，请等待达人接单"));
        assertEquals("梯形图自锁不起作用", lastQuestion().getString("content"));
        // A free beginner question is stored as category 1. It has no recipient because it is not
        // sent to a chosen expert.
        assertEquals(1, lastQuestion().getIntValue("category"));
        assertEquals("521", lastQuestion().getString("mainCategoryId"));
        assertFalse(lastQuestion().containsKey("recvMemberId"));
    }

    /** An appointment start confirmed as the picker shows it, here in the afternoon, is taken as shown. */
    @Test
    public void phoneAppointmentTimeIsTakenAsThePickerShowsIt() {
        TimeZone home = TimeZone.getDefault();
        // shift is the whole-hour offset at which local time is 15. For UTC hour 9 it is (15 - 9 +
        // 24) % 24 = 6, giving GMT+6. For UTC hour 20 it is 19, which is above 14 and so becomes
        // 19 - 24 = -5, giving GMT-5, where it is also 15.
        int shift = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // a zone where it is now three in the afternoon
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", shift > 14 ? shift - 24 : shift)));
        // The default time zone is shared by the whole JVM, so finally restores it even when an
        // assertion fails, keeping later tests on the original zone.
        try {
            QAModeActivity mode = openFreeMode();
            mode.findViewById(R.id.home_free_qa_tel_layout).performClick();
            MessagePaymentActivity form = next(mode, MessagePaymentActivity.class);
            // The second consult type is chosen first, and then the start-time field is tapped to
            // open the picker.
            form.findViewById(R.id.message_payment_tel_sonsult_type_radio_b).performClick();
            form.findViewById(R.id.message_payment_tel_select_start_time).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            TimePicker time = picker.findViewById(R.id.time_picker);
            picker.findViewById(R.id.time_sure).performClick();
            // The picker is confirmed at the time it opens with, and the field must read hour and
            // minute unpadded in 24-hour form, for example 15:7. With an afternoon hour, a 12-hour
            // reading would show 3 and fail.
            assertEquals(time.getHour() + ":" + time.getMinute(),
                    ((TextView) form.findViewById(R.id.message_payment_tel_select_start_time)).getText().toString());
        } finally {
            TimeZone.setDefault(home);
        }
    }

    @Test
    public void fastPhoneQuestionLeavesTheMembersNumberAndGoesToPayment() throws IOException {
        FastQAModeActivity mode = openFastMode();
        mode.findViewById(R.id.home_free_qa_tel_layout).performClick();
        QADetailsActivity form = next(mode, QADetailsActivity.class);
        // The phone field is already filled with the logged-in member's number.
        assertEquals("13800000003", ((EditText) form.findViewById(R.id.message_payment_tel_sonsult_tel_no)).getText().toString());
        MessagePayCommitActivity pay = submit(form, "电机接线咨询", MessagePayCommitActivity.class);

        assertEquals("13800000003", lastQuestion().getString("tel"));
        assertEquals(2, lastQuestion().getIntValue("category"));
        // The payment screen receives the supported payment kinds as one comma-separated extra.
        assertEquals("rmb,gold", pay.getIntent().getStringExtra("SUPPORT_PAYS"));
    }

    /** The first tab's page is torn down by a jump to the third; picking that tab shows its topics again. */
    @Test
    public void aFastModeTabPickedFromAfarShowsItsTopicsAgain() {
        FastQAModeActivity mode = openFastMode();
        ((ViewPager) mode.findViewById(R.id.home_free_qa_viewpager)).setCurrentItem(2, false);
        settle();
        ((TabLayout) mode.findViewById(R.id.home_free_qa_tablayout)).getTabAt(0).select();
        settle();
        // The topic must reappear, which requires the rebuilt first page to be filled again.
        assertTrue(texts(mode).contains("STM32"));
    }

    @Test
    public void paidQuestionWaitsUntilAnExpertTakesItThenOpensTheChat() throws IOException {
        // Member 3 gets a balance of 100, so the balance option below can pay for the question.
        server.setBalance("3", 100, 0);
        FastQAModeActivity mode = openFastMode();
        mode.findViewById(R.id.home_free_qa_image_sonsult_layout).performClick();
        MessagePayCommitActivity pay = submit(next(mode, QADetailsActivity.class), "伺服报警AL.16", MessagePayCommitActivity.class);
        // Option d pays from the balance set above, the same option PayOrderTest uses for balance
        // payment.
        pay.findViewById(R.id.message_page_pay_commit_radio_d).performClick();
        pay.findViewById(R.id.message_page_pay_commit_btn).performClick();
        ResultStatusActivity waiting = next(pay, ResultStatusActivity.class);

        // Member 1 grabs the question on the server by its id. The asker's waiting screen must
        // then move on to the chat with that expert.
        asMember("13800000001", "question/grab?id=" + lastQuestion().getString("id"));
        assertTrue(texts(next(waiting, MessageChatActivity.class)).contains("张工"));
    }

    @Test
    public void questionToAChosenExpertIsAddressedToHim() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterDetailsActivity.class);
        intent.putExtra("MASTER_ID", "1");
        Activity master = launch(MasterDetailsActivity.class, intent);
        // The expert's details load after launch, so the consult tile is tapped only once his name
        // is shown.
        waitFor(() -> texts(master).contains("张工"));
        master.findViewById(R.id.home_master_details_image_sonsult_layout).performClick();
        submit(next(master, QADetailsMasterActivity.class), "S7-200通讯参数", MessagePayCommitActivity.class);

        // A question asked from an expert's page is addressed to that expert's id.
        assertEquals("1", lastQuestion().getString("recvMemberId"));
        assertEquals("S7-200通讯参数", lastQuestion().getString("content"));
    }
}
