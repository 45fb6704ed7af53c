package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.AppTestSupport;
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
import com.altatra.ksmaster.util.entity.MyRewardDetailsInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rewards and projects: browse, publish, open and grab, replies, and one's own. */
public class RewardProjectTest extends AppTestSupport {
    private static JSONObject record(String table, String id) {
        for (JSONObject r : server.data().get(table)) {
            if (id.equals(r.getString("id"))) return r;
        }
        throw new AssertionError(table + " " + id);
    }

    private static void clickRow(Activity activity, int listId) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(0).performClick();
        settle();
    }

    @Test
    public void openRewardsAndProjectsAreListed() {
        assertTrue(texts(launch(RewardForHelpActivity.class)).contains("变频器参数设置"));
        assertTrue(texts(launch(ReleaseOrderActivity.class)).contains("小型包装线PLC程序"));
    }

    @Test
    public void publishedProjectIsStoredUnpaidAndGoesToPayment() {
        logIn("13800000003", "123456");
        Activity list = launch(ReleaseOrderActivity.class);
        list.findViewById(R.id.home_release_order_release_layout).performClick();
        SettingRequirementsActivity form = next(list, SettingRequirementsActivity.class);
        ((EditText) form.findViewById(R.id.setting_requirements_title)).setText("流水线改造");
        ((EditText) form.findViewById(R.id.setting_requirements_content)).setText("三条流水线换PLC");
        ((EditText) form.findViewById(R.id.setting_requirements_sum)).setText("2000");
        assertEquals("400.00", ((TextView) form.findViewById(R.id.setting_requirements_project_bond_sum)).getText().toString());
        form.findViewById(R.id.setting_requirement_pay_btn).performClick();
        settle();
        next(form, MessagePayCommitActivity.class);

        JSONObject project = server.data().get("projects").get(0);
        assertEquals("流水线改造", project.getString("title"));
        assertEquals(1, project.getIntValue("status"));
    }

    @Test
    public void expertOpensARewardFromTheListAndGrabsIt() {
        logIn("13800000001", "123456");
        Activity list = launch(RewardForHelpActivity.class);
        clickRow(list, R.id.reward_for_help_listview);
        RewardSingleActivity single = next(list, RewardSingleActivity.class);
        settle();
        JSONObject reward = record("rewards", single.getIntent().getStringExtra("REWARD_ORDER_ID"));
        assertTrue(texts(single).contains(reward.getString("title")));
        single.findViewById(R.id.home_page_reward_single_order).performClick();
        settle();

        next(single, MessageChatActivity.class);
        assertEquals("1", reward.getString("recvMemberId"));
    }

    @Test
    public void repliesOfARewardAreShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseReplyActivity.class);
        intent.putExtra("RELATED_ID", "201");
        intent.putExtra("RELATED_TYPE", "1");
        Activity replies = launch(ReleaseReplyActivity.class, intent);
        settle();

        assertTrue(texts(replies).contains("先检查CPU型号是否与项目一致。"));
        assertTrue(texts(replies).contains("张工"));
    }

    @Test
    public void ownRewardIsEditedFromMyRewards() {
        logIn("13800000003", "123456");
        Activity mine = launch(MyRewardActivity.class);
        settle();
        clickRow(mine, R.id.member_page_my_reward_list);
        RewardModifyActivity modify = next(mine, RewardModifyActivity.class);
        String id = ((MyRewardDetailsInfo) modify.getIntent().getSerializableExtra("QUESTION_DETAILS")).getId();
        ((EditText) modify.findViewById(R.id.reward_modify_title)).setText("PLC程序下载报错");
        modify.findViewById(R.id.reward_modify_submit_btn).performClick();
        settle();

        assertEquals("PLC程序下载报错", record("rewards", id).getString("title"));
    }
}
