/*
 * Covers ratings between the two sides of an order against the in-test server. openRating starts
 * the rating screen directly with an order object that names member 3 as poster and member 1 as
 * taker. firstReceived opens the first entry of a member's received ratings. The tests seed or
 * change server records, rate as one or both members, and check both the stored ratings and what
 * the detail screen shows.
 */
package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.fragment.MemberCommentedFragment;
import com.altatra.ksmaster.ui.main.ResultStateActivity;
import com.altatra.ksmaster.ui.main.member.MyCommentActivity;
import com.altatra.ksmaster.ui.main.member.MyCommentDetailsActivity;
import com.altatra.ksmaster.ui.main.message.MessageCommentActivity;
import com.altatra.ksmaster.util.entity.MessageListInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Rating the other party of an order, and one's comments given and received. */
public class CommentTest extends QaTestSupport {
    /** The asker rates the expert of his reward, once. */
    @Test
    public void askerRatesTheExpertWhoTookHisReward() {
        // The first reward is given member 1 as taker, so member 3 has someone to rate.
        server.data().get("rewards").get(0).put("recvMemberId", "1");
        String rewardId = server.data().get("rewards").get(0).getString("id");
        logIn("13800000003", "123456");
        Activity rate = openRating(3, rewardId);
        // Options are ticked only once the taker's name is shown on the screen.
        waitFor(() -> texts(rate).contains("张工"));
        RecyclerView options = (RecyclerView) rate.findViewById(R.id.message_comment_content_gridview);
        ((CheckBox) options.getChildAt(0).findViewById(R.id.message_comment_content_list_item_txt)).setChecked(true);
        // Only the first option is ticked, so the stored options are that option's text followed
        // by a comma, as checked below.
        rate.findViewById(R.id.message_comment_submit).performClick();

        next(rate, ResultStateActivity.class);
        JSONObject assess = server.data().get("assesses").get(0);
        assertEquals(rewardId, assess.getString("relatedId"));
        assertEquals("回复很及时,", assess.getString("sendMemberOptions"));

        // a member rates an order once
        rate.findViewById(R.id.message_comment_submit).performClick();
        // The second submit on the same screen must be refused with a toast. The server must still
        // hold a single rating for this reward.
        waitFor(() -> "您已评价过该订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.data().get("assesses").stream().filter(a -> rewardId.equals(a.getString("relatedId"))).count());
    }

    @Test
    public void expertReadsACommentHeReceived() {
        logIn("13800000001", "123456");
        MyCommentDetailsActivity detail = firstReceived();

        waitFor(() -> texts(detail).contains("讲解清楚，很快解决了问题"));
    }

    /** Both sides of a project order rate each other; each reads both ratings in one. */
    @Test
    public void bothSidesOfAProjectOrderRate() {
        // Project 221 gets member 1 as taker, matching the order object openRating builds.
        record("projects", "221").put("recvMemberId", "1");
        logIn("13800000003", "123456");
        rateProject("221", "交付准时");
        // Logging in as the other member switches sides, and each member rates the same project
        // with their own text.
        logIn("13800000001", "123456");
        rateProject("221", "需求清楚");
        MyCommentDetailsActivity detail = firstReceived();

        // The received-rating detail shows both texts together, the one received and the one
        // given.
        waitFor(() -> texts(detail).containsAll(java.util.Arrays.asList("需求清楚", "交付准时")));
        logIn("13800000003", "123456");
        MyCommentDetailsActivity asker = firstReceived();
        waitFor(() -> texts(asker).containsAll(java.util.Arrays.asList("需求清楚", "交付准时")));
    }

    /** Rates the other side of a project order that member 3 posted and member 1 took. */
    private static void rateProject(String id, String content) {
        // Projects are opened here as type 5, while the reward test uses type 3.
        Activity rate = openRating(5, id);
        // Unlike the reward case, no option is ticked; only the free-text field is filled, once
        // the screen has settled.
        settle();
        ((EditText) rate.findViewById(R.id.message_comment_content_edit)).setText(content);
        rate.findViewById(R.id.message_comment_submit).performClick();
        next(rate, ResultStateActivity.class);
    }

    /** Opens the rating screen of an order of the given type that member 3 posted and member 1 took. */
    private static Activity openRating(int type, String id) {
        MessageListInfo.ListBean order = new MessageListInfo.ListBean();
        order.setId(id);
        order.setType(type);
        // Poster and taker are fixed for every order type, so each test's seeded record must have
        // member 1 as taker.
        order.setSendMemberId("3");
        order.setRecvMemberId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCommentActivity.class);
        intent.putExtra("ORDERS_INFO", order);
        return launch(MessageCommentActivity.class, intent);
    }

    /** Opens the first of the ratings the member received (我的评价). */
    private static MyCommentDetailsActivity firstReceived() {
        Activity mine = launch(MyCommentActivity.class);
        RecyclerView received = null;
        // The received list lives in a fragment of the comments screen. The fragments are scanned
        // for the received-ratings one, and its list is taken from its view.
        for (Fragment page : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (page instanceof MemberCommentedFragment) received = page.getView().findViewById(R.id.member_comment_fragment_list);
        }
        // Tapping the first row opens that rating's detail screen, which is returned.
        tapFirstRow(received);
        return next(mine, MyCommentDetailsActivity.class);
    }
}
