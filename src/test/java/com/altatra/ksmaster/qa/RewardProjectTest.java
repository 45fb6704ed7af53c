/*
 * Runs the reward and project screens end to end against the test server. It lists both kinds,
 * publishes each one, opens a reward, reports it and grabs it, shows a reward's replies, and edits
 * a reward of one's own. Publishing fills the shared requirements form. A project also attaches a
 * document through attachRequirements, which answers the picker in place of the user. A reward
 * attaches a picture instead. Each test checks the screen the flow ends on, and then the record
 * the server stored.
 */
package com.altatra.ksmaster.qa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.ReleaseOrderActivity;
import com.altatra.ksmaster.ui.main.home.ReleaseReplyActivity;
import com.altatra.ksmaster.ui.main.home.RewardForHelpActivity;
import com.altatra.ksmaster.ui.main.home.RewardSingleActivity;
import com.altatra.ksmaster.ui.main.home.SettingRequirementsActivity;
import com.altatra.ksmaster.ui.main.member.MyRewardActivity;
import com.altatra.ksmaster.ui.main.member.RewardModifyActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.ui.main.message.MessageReportActivity;
import com.altatra.ksmaster.util.entity.MyRewardDetailsInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewards and projects: browse, publish, open and grab, replies, and one's own. */
public class RewardProjectTest extends QaTestSupport {
    /** Taps the requirements row and answers the file picker it opens with a written document. */
    private static void attachRequirements(Activity form) throws IOException {
        // Both storage permissions are granted before the tap, so the form's permission checks
        // pass when it starts its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.setting_requirements_project_needs_form_layout).performClick();
        // A real file in the activity's cache directory, because the form is given only a path and
        // uploads what it finds there.
        File document = new File(form.getCacheDir(), "io-list.txt");
        Files.write(document.toPath(), "I0.0 启动\nQ0.0 电机".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(document.getPath()));
        // Replies to the exact intent the tap started for a result, with a "paths" list that holds
        // the one document, as the picker would.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", picked));
        // Lets the upload the result starts finish before the test reads the form.
        settle();
    }

    @Test
    public void openRewardsAndProjectsAreListed() {
        // No logIn here, so both lists must load without a member session. Both activities are
        // launched before either wait.
        Activity rewards = launch(RewardForHelpActivity.class);
        Activity projects = launch(ReleaseOrderActivity.class);

        waitFor(() -> texts(rewards).contains("变频器参数设置"));
        waitFor(() -> texts(projects).contains("小型包装线PLC程序"));
    }

    @Test
    public void publishedProjectWithItsRequirementsIsStoredUnpaidAndGoesToPayment() throws IOException {
        logIn("13800000003", "123456");
        Activity list = launch(ReleaseOrderActivity.class);
        list.findViewById(R.id.home_release_order_release_layout).performClick();
        SettingRequirementsActivity form = next(list, SettingRequirementsActivity.class);
        ((EditText) form.findViewById(R.id.setting_requirements_title)).setText("流水线改造");
        ((EditText) form.findViewById(R.id.setting_requirements_content)).setText("三条流水线换PLC");
        ((EditText) form.findViewById(R.id.setting_requirements_sum)).setText("2000");
        // Attached after the sum is typed, so the bond is read once the form is complete.
        attachRequirements(form);
        // The bond is a fifth of the 2000 entered, shown with two decimals: 2000 / 5 = 400.00.
        assertEquals("400.00", ((TextView) form.findViewById(R.id.setting_requirements_project_bond_sum)).getText().toString());
        form.findViewById(R.id.setting_requirement_pay_btn).performClick();
        next(form, MessagePayCommitActivity.class);

        // The new project must be at index 0 of the server's "projects" table.
        JSONObject project = server.data().get("projects").get(0);
        assertEquals("流水线改造", project.getString("title"));
        // Status 1 is what the test's name calls stored unpaid.
        assertEquals(1, project.getIntValue("status"));
        // The stored URL keeps the .txt extension of the picked io-list.txt, which shows that the
        // picked file itself was uploaded.
        assertTrue(project.getString("fileUrl").endsWith(".txt"));
    }

    @Test
    public void publishedRewardWithAPictureIsStoredAndGoesToPayment() throws IOException {
        logIn("13800000003", "123456");
        Activity list = launch(RewardForHelpActivity.class);
        list.findViewById(R.id.reward_for_help_release_layout).performClick();
        SettingRequirementsActivity form = next(list, SettingRequirementsActivity.class);
        ((EditText) form.findViewById(R.id.setting_requirements_title)).setText("伺服电机抖动");
        ((EditText) form.findViewById(R.id.setting_requirements_content)).setText("低速时抖动明显");
        ((EditText) form.findViewById(R.id.setting_requirements_sum)).setText("60");
        addPicture(form, form.findViewById(R.id.setting_requirements_img_updata));
        form.findViewById(R.id.setting_requirement_pay_btn).performClick();
        next(form, MessagePayCommitActivity.class);

        JSONObject reward = server.data().get("rewards").get(0);
        assertEquals("伺服电机抖动", reward.getString("title"));
        // The stored image path starts with "upload/", so it is the server's upload path and not
        // the device path.
        assertTrue(reward.getString("images").startsWith("upload/"));
    }

    @Test
    public void expertOpensARewardFromTheListReportsItAndGrabsIt() {
        logIn("13800000001", "123456");
        Activity list = launch(RewardForHelpActivity.class);
        tapFirstRow((RecyclerView) list.findViewById(R.id.reward_for_help_listview));
        RewardSingleActivity single = next(list, RewardSingleActivity.class);
        // The id comes from the extra the list put on the intent, so the test follows whichever
        // reward came first instead of a fixed id.
        JSONObject reward = record("rewards", single.getIntent().getStringExtra("REWARD_ORDER_ID"));
        waitFor(() -> texts(single).contains(reward.getString("title")));
        single.findViewById(R.id.home_page_reward_single_change_report).performClick();
        Activity report = next(single, MessageReportActivity.class);
        ((EditText) report.findViewById(R.id.message_report_content)).setText("重复发布");
        report.findViewById(R.id.message_report_submit).performClick();
        settle();
        // The complaint goes against the reward's publisher: its toMemberId must equal the
        // reward's sendMemberId.
        assertEquals(reward.getString("sendMemberId"), server.data().get("complaints").get(0).getString("toMemberId"));

        // The reward screen is still alive after the report screen closes, so the grab happens on
        // the same screen.
        single.findViewById(R.id.home_page_reward_single_order).performClick();

        next(single, MessageChatActivity.class);
        // record returns the stored object, so the taker id the server wrote is read directly.
        assertEquals("1", reward.getString("recvMemberId"));
    }

    @Test
    public void repliesOfARewardAreShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseReplyActivity.class);
        // The related id and the type are both passed as strings.
        intent.putExtra("RELATED_ID", "201");
        intent.putExtra("RELATED_TYPE", "1");
        Activity replies = launch(ReleaseReplyActivity.class, intent);

        waitFor(() -> texts(replies).contains("先检查CPU型号是否与项目一致。"));
        assertTrue(texts(replies).contains("张工"));
    }

    @Test
    public void ownRewardIsEditedFromMyRewards() {
        logIn("13800000003", "123456");
        Activity mine = launch(MyRewardActivity.class);
        tapFirstRow((RecyclerView) mine.findViewById(R.id.member_page_my_reward_list));
        RewardModifyActivity modify = next(mine, RewardModifyActivity.class);
        // The id is taken from the details object the list passed, so the wait below checks that
        // same reward.
        String id = ((MyRewardDetailsInfo) modify.getIntent().getSerializableExtra("QUESTION_DETAILS")).getId();
        ((EditText) modify.findViewById(R.id.reward_modify_title)).setText("PLC程序下载报错");
        modify.findViewById(R.id.reward_modify_submit_btn).performClick();

        // Polls the stored record until the new title arrives, because the submit is answered
        // asynchronously.
        waitFor(() -> "PLC程序下载报错".equals(record("rewards", id).getString("title")));
    }
}
