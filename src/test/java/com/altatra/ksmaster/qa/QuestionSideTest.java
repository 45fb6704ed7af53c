/*
 * Drives the asker's and the expert's screens for one posted question through Robolectric, against
 * the in-process test server that the base classes provide. Before each test, a question from
 * member 3 is added at the front of the server's "questions" table. The same JSONObject is kept in
 * a field, so a test can change it before a screen loads it, and can read back what the server
 * wrote into it. The tests log in through the phone numbers ending 3 and 1, launch the screens
 * with the extras they read, and then check the screens and the stored records.
 */
package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.ResultStateActivity;
import com.altatra.ksmaster.ui.main.member.MyQuestionActivity;
import com.altatra.ksmaster.ui.main.member.MyQuestionDetailActivity;
import com.altatra.ksmaster.ui.main.message.MessageCenterActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessageCommentActivity;
import com.altatra.ksmaster.ui.main.message.MessageQuestionDetailActivity;
import com.altatra.ksmaster.ui.main.message.MessageReplyActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A posted question as its asker sees it and as an expert takes it. */
public class QuestionSideTest extends QaTestSupport {
    /**
     * The object stored in the server's table, not a copy, so puts made by a test are seen by the
     * server, and changes made by the server are seen here.
     */
    private JSONObject question;

    /** A free picture-and-text question that member 3 has asked and nobody has taken yet. */
    @Before
    public void askedQuestion() {
        question = new JSONObject();
        question.put("id", "9301");
        question.put("type", 1);
        question.put("category", 1);
        question.put("mainCategoryId", "51");
        question.put("content", "变频器报OC过流");
        question.put("sendMemberId", "3");
        question.put("orginPrice", 0);
        question.put("realPrice", 0);
        question.put("realGold", 0);
        question.put("status", 2);
        question.put("createDateTime", System.currentTimeMillis());
        // computeIfAbsent creates the table when the server data has none. Adding at index 0 makes
        // this question the first row, which is the row tapFirstRow opens in
        // askerSeesHisQuestionAndItsDetail.
        server.data().computeIfAbsent("questions", k -> new ArrayList<>()).add(0, question);
    }

    @Test
    public void askerSeesHisQuestionAndItsDetail() {
        // The question's sendMemberId is "3", so this login is the asker whose list should hold
        // it.
        logIn("13800000003", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class);
        intent.putExtra("ItemText", "我的提问");
        Activity list = launch(MyQuestionActivity.class, intent);
        waitFor(() -> texts(list).contains("变频器报OC过流"));
        // Checked only after the content has shown, so the list has loaded by then.
        assertTrue(texts(list).contains("未接单"));
        tapFirstRow((RecyclerView) list.findViewById(R.id.member_page_my_question_list));
        MyQuestionDetailActivity detail = next(list, MyQuestionDetailActivity.class);

        waitFor(() -> texts(detail).contains("免费咨询"));
        // startsWith rather than contains, because the detail's text view can hold more than the
        // content.
        assertTrue(texts(detail).stream().anyMatch(t -> t.startsWith("变频器报OC过流")));
    }

    /** Scrolled down, a question nobody took shows no picture of the taker a reused row showed. */
    @Test
    public void untakenQuestionShowsNoEarlierTakersPictureWhenScrolled() {
        // Clone i goes in at index i, so the table ends up as 9310–9314 (taken), then 9315–9319
        // (not taken), then the original 9301. Only the first five get recvMemberId "1".
        for (int i = 0; i < 10; i++) { // five taken by 张工 (img/avatar1.png) above five nobody took
            JSONObject more = (JSONObject) question.clone();
            more.put("id", "931" + i);
            if (i < 5) more.put("recvMemberId", "1");
            server.data().get("questions").add(i, more);
        }
        logIn("13800000003", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class);
        intent.putExtra("ItemText", "我的提问");
        RecyclerView list = launch(MyQuestionActivity.class, intent).findViewById(R.id.member_page_my_question_list);
        // The check is the string form of each head image's controller. A not-taken row passes
        // only when that string does not name avatar1.
        scrollRows(list, "未接单", row -> assertFalse(String.valueOf(((CustomHeadView) row.findViewById(
                R.id.member_page_my_question_list_item_head_img)).getController()).contains("avatar1")));
    }

    @Test
    public void expertTakesThePostedQuestion() {
        logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReplyActivity.class);
        intent.putExtra("ORDER_IDS", "9301");
        intent.putExtra("ORDER_TYPE", 1);
        Activity reply = launch(MessageReplyActivity.class, intent);
        waitFor(() -> texts(reply).contains("变频器报OC过流"));
        // Checked before the click, since performClick on a disabled button would not fail the
        // test by itself.
        assertTrue(reply.findViewById(R.id.message_replay_orders_btn).isEnabled());
        reply.findViewById(R.id.message_replay_orders_btn).performClick();

        next(reply, MessageChatActivity.class);
        // Read from the field, so this passes only if the server writes the taker's id into the
        // stored object and does not replace it. "1" is the member logged in with 13800000001.
        assertEquals("1", question.getString("recvMemberId"));
    }

    /**
     * Taking a phone question brings its order-taken notice to both members: the expert's opens it to give it back (the
     * personal box counts none of it), the asker's to rate the expert.
     */
    @Test
    public void expertTakesAPhoneQuestionAndItsNoticeOpensIt() {
        // Set before any screen launches, so both the reply screen and the server see the question
        // as a phone question. ORDER_TYPE 2 below matches this.
        question.put("type", 2);
        question.put("category", 2);
        logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReplyActivity.class);
        intent.putExtra("ORDER_IDS", "9301");
        intent.putExtra("ORDER_TYPE", 2);
        Activity reply = launch(MessageReplyActivity.class, intent);
        waitFor(() -> texts(reply).contains("变频器报OC过流"));
        reply.findViewById(R.id.message_replay_orders_btn).performClick();
        // Lets the take request and the notices it causes finish before the message center is
        // opened.
        settle();

        MessageCenterActivity center = launch(MessageCenterActivity.class);
        // An exact list equality, so any extra text in the personal layout, such as a count, fails
        // the check.
        assertEquals(Arrays.asList("私人消息"), texts(center.findViewById(R.id.message_center_personal_notice_layout)));
        Notification shown = shownNotification();
        assertEquals("接单消息", shadowOf(shown).getContentTitle());
        // Written after the take but before the detail launches, so the detail reads the end time
        // and QQ number from the server when it loads.
        question.put("subscribeEndDateTime", System.currentTimeMillis());
        question.put("qq", "10001");
        // getSavedIntent unwraps the notification's PendingIntent, so the detail opens with the
        // same extras a tap on the notice would give it.
        Activity detail = launch(MessageQuestionDetailActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.message_question_detail_cancel).getVisibility());
        // the asker's level: grade 100 is level 1
        assertEquals("L1", ((TextView) detail.findViewById(R.id.message_question_detail_level)).getText().toString());
        // the QQ contact shows on its own line, also with an end time set
        assertTrue(((TextView) detail.findViewById(R.id.message_question_detail_content)).getText().toString().endsWith("\n\nQQ：10001"));

        // the asker has the same notice, and rates the expert from the question it opens
        logIn("13800000003", "123456");
        // Reopens from whatever notification is shown after the second login, which must be the
        // asker's notice for the comment button to lead to rating.
        Activity taken = launch(MessageQuestionDetailActivity.class, shadowOf(shownNotification().contentIntent).getSavedIntent());
        settle();
        taken.findViewById(R.id.message_question_detail_bottom_comment_btn).performClick();
        Activity rate = next(taken, MessageCommentActivity.class);
        ((EditText) rate.findViewById(R.id.message_comment_content_edit)).setText("解答清楚");
        rate.findViewById(R.id.message_comment_submit).performClick();
        next(rate, ResultStateActivity.class);
        // The first record in "assesses" must be the new rating. relatedId and sendMemberId tie it
        // to question 9301 and to asker 3.
        JSONObject assess = server.data().get("assesses").get(0);
        assertEquals(Arrays.asList("9301", "3"), Arrays.asList(assess.getString("relatedId"), assess.getString("sendMemberId")));
    }
}
