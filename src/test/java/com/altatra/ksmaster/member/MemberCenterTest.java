package com.altatra.ksmaster.member;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.fragment.MemberCommentFragment;
import com.altatra.ksmaster.fragment.MemberProjectFragment;
import com.altatra.ksmaster.fragment.MemberRewardFragment;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.member.MyCommentActivity;
import com.altatra.ksmaster.ui.main.member.MyRewardActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberCenterTest extends AppTestSupport {

    @Test
    public void memberTabShowsTheProfileTheServerHolds() {
        logIn("13800000003", "123456");
        Activity main = launch(MainActivity.class);
        main.findViewById(R.id.id_tab_member_center).performClick();
        settle();
        System.out.println(texts(main));
        assertTrue(texts(main).contains("13800000003"));
        assertTrue(texts(main).contains("申请达人"));
        assertTrue(texts(main).contains("我的钱包"));
    }

    /** Scrolled down my comments, an anonymous row's avatar opens no member a reused row showed. */
    @Test
    public void anonymousCommentRowLinksNoMemberWhenScrolled() {
        List<JSONObject> assesses = server.data().get("assesses");
        for (int i = 0; i < 9; i++) { // four more to 张工 after the seed's, then five to a member without a name
            JSONObject more = (JSONObject) assesses.get(0).clone();
            more.put("id", "87" + i);
            more.put("recvMemberId", i < 4 ? "1" : "77");
            assesses.add(more);
        }
        logIn("13800000003", "123456");
        Activity mine = launch(MyCommentActivity.class);
        scrollRows(listOf(mine, MemberCommentFragment.class, R.id.member_comment_fragment_list), "匿名",
                row -> row.findViewById(R.id.member_comment_fragment_list_item_head_img).performClick());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    /** Scrolled down my projects, the avatar of one nobody took opens no member a reused row showed. */
    @Test
    public void untakenProjectRowLinksNoMemberWhenScrolled() {
        List<JSONObject> projects = server.data().get("projects");
        JSONObject seed = projects.get(0); // 小型包装线PLC程序, nobody took it
        for (int i = 0; i < 7; i++) { // five taken by 张工 above the seed's three, then two more nobody took
            JSONObject more = (JSONObject) seed.clone();
            more.put("id", "23" + i);
            if (i < 5) {
                more.put("recvMemberId", "1");
                more.put("title", "已接项目");
            }
            projects.add(i < 5 ? i : projects.size(), more);
        }
        logIn("13800000003", "123456");
        Activity mine = launch(MyRewardActivity.class);
        scrollRows(listOf(mine, MemberProjectFragment.class, R.id.member_page_my_reward_list), "小型包装线PLC程序",
                row -> row.findViewById(R.id.reward_for_help_listview_item_head_img).performClick());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    /** Scrolled down my rewards, the avatar of one nobody took opens no member a reused row showed. */
    @Test
    public void untakenRewardRowLinksNoMemberWhenScrolled() {
        List<JSONObject> rewards = server.data().get("rewards");
        for (int i = 0; i < rewards.size(); i++) { // the first five taken by 张工, the others nobody took
            if (i < 5) rewards.get(i).put("recvMemberId", "1");
            else rewards.get(i).put("title", "未接悬赏");
        }
        logIn("13800000003", "123456");
        Activity mine = launch(MyRewardActivity.class);
        scrollRows(listOf(mine, MemberRewardFragment.class, R.id.member_page_my_reward_list), "未接悬赏",
                row -> row.findViewById(R.id.reward_for_help_listview_item_head_img).performClick());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    private static RecyclerView listOf(Activity screen, Class<? extends Fragment> page, int listId) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.getView().findViewById(listId);
        }
        throw new AssertionError(page.getName());
    }
}
