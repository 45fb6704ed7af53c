/*
 * Drives the master tab's cooperation posts against the test server in four tests: browsing and
 * keyword search, the actions on one post, a guest coming back after login, and publishing a new
 * post. Results are checked on screen through row texts, and in the server's stored rows for
 * posts, comments and complaints, looked up by id. Post 301 and comment 331 are the server rows
 * the assertions read for the MES post and its existing comment.
 */
package com.altatra.ksmaster.master;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.master.CooperationDetailsActivity;
import com.altatra.ksmaster.ui.main.master.CooperationListActivity;
import com.altatra.ksmaster.ui.main.master.CooperationReleaseActivity;
import com.altatra.ksmaster.ui.main.master.MasterReportActivity;
import com.altatra.ksmaster.ui.main.search.SearchResultListActivity;
import com.altatra.ksmaster.util.entity.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CooperationTest extends MasterTestSupport {

    /** Job 1: the master tab lists cooperation posts, opens the full list, and search narrows it. */
    @Test
    public void browseAndSearchCooperationPosts() {
        Activity main = openMasterTab();
        // Tapping the row with this title opens the full cooperation list, which the next line
        // takes.
        tapRow((RecyclerView) main.findViewById(R.id.master_fragment_cooperation_list), "合作开发一套MES系统");
        Activity all = next(main, CooperationListActivity.class);
        settle();
        assertTrue(rowTexts((RecyclerView) all.findViewById(R.id.master_page_cooperation_list)).contains("承接PLC编程项目"));

        // the search screen hands its keyword over and opens the results list, as MainSearchActivity does
        Map<String, Object> counts = new HashMap<>();
        // A count of 1 under mutualQuestion gives the results list a row showing 1, which the tap
        // below opens.
        counts.put("mutualQuestion", 1);
        SerializableMap result = new SerializableMap();
        result.setMap(counts);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultListActivity.class)
                .putExtra("SEARCH_RESULT", result).putExtra("KEY_WORD", "CAD");
        // The keyword CAD travels in the intent, so the list opened from the results should hold
        // the CAD post and not the PLC one.
        Activity results = launch(SearchResultListActivity.class, intent);
        tapRow((RecyclerView) results.findViewById(R.id.search_result_list), "1");
        Activity found = next(results, CooperationListActivity.class);
        settle();
        List<String> rows = rowTexts((RecyclerView) found.findViewById(R.id.master_page_cooperation_list));
        assertTrue(rows.contains("CAD外包绘图"));
        assertFalse(rows.contains("承接PLC编程项目"));
    }

    /** Job 2: one post is liked, collected, commented on, its comment liked, and reported. */
    @Test
    public void likeCollectCommentAndReportAPost() {
        logIn("13800000003", "123456");
        Activity main = openMasterTab();
        tapRow((RecyclerView) main.findViewById(R.id.master_fragment_cooperation_list), "合作开发一套MES系统");
        Activity all = next(main, CooperationListActivity.class);
        settle();
        tapRow((RecyclerView) all.findViewById(R.id.master_page_cooperation_list), "合作开发一套MES系统");
        Activity post = next(all, CooperationDetailsActivity.class);
        settle();
        assertTrue(texts(post).contains("寻找懂PLC和数据库的伙伴，一起做车间MES。"));
        assertTrue(texts(post).contains("我有MES项目经验，可以聊聊。"));

        post.findViewById(R.id.master_page_cooperation_details_like_icon).performClick();
        // Idling between the like and the collect lets the like's work run before the next click.
        idle();
        post.findViewById(R.id.master_page_cooperation_details_collection).performClick();
        settle();
        // The like is checked on the server's stored post 301, not only on screen.
        assertEquals(1, row("mutualQuestions", "301").getIntValue("likeCount"));
        assertTrue(texts(post).contains("已收藏"));

        post.findViewById(R.id.master_page_cooperation_details_input_comment_content).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.input_dialog_edit).setText("我也感兴趣");
        // The comment dialog is the latest dialog; its text is set and confirmed directly, with no
        // keyboard involved.
        ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_ok).performClick();
        settle();
        RecyclerView comments = post.findViewById(R.id.master_page_cooperation_details_comment_list);
        assertTrue(rowTexts(comments).contains("我也感兴趣"));
        // The post starts with one comment, so adding this one gives a count of two.
        assertEquals(2, row("mutualQuestions", "301").getIntValue("commentCount"));

        // This tapRow form clicks the like layout inside the row holding that comment text, not
        // the row itself.
        tapRow(comments, "我有MES项目经验，可以聊聊。", R.id.master_page_cooperation_comment_list_item_like_layout);
        settle();
        assertEquals(1, row("mutualComments", "331").getIntValue("likeCount"));

        post.findViewById(R.id.master_page_cooperation_details_report).performClick();
        Activity report = next(post, MasterReportActivity.class);
        ((EditText) report.findViewById(R.id.message_report_content)).setText("广告");
        report.findViewById(R.id.message_report_submit).performClick();
        settle();
        // The report is read as the first complaint the server holds, and it must point at post
        // 301 under the cooperation module name.
        JSONObject complaint = server.data().get("complaints").get(0);
        assertEquals("301", complaint.getString("relatedId"));
        assertEquals("互助问答举报", complaint.getString("module"));
    }

    /** A guest reads a post's comments, logs in from its like and comes back to the same comments. */
    @Test
    public void aGuestWhoLogsInFromAPostStillSeesItsComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooperationDetailsActivity.class)
                .putExtra("COOPERATION_DETAILS_ID", "301");
        // The detail screen is built directly for post 301 with no login, and the controller is
        // kept so the screen can be paused and resumed.
        ActivityController<CooperationDetailsActivity> controller =
                Robolectric.buildActivity(CooperationDetailsActivity.class, intent).setup();
        settle();
        Activity post = controller.get();
        RecyclerView comments = post.findViewById(R.id.master_page_cooperation_details_comment_list);
        assertTrue(rowTexts(comments).contains("我有MES项目经验，可以聊聊。"));

        // As a guest, the like leads to a login; pausing the screen around logIn mirrors a login
        // screen covering it.
        post.findViewById(R.id.master_page_cooperation_details_like_icon).performClick();
        controller.pause();
        logIn("13800000003", "123456");
        // Resuming after the login is where the screen may reload, and the comments must still be
        // listed afterwards.
        controller.resume();
        settle();
        assertTrue(rowTexts(comments).contains("我有MES项目经验，可以聊聊。"));
    }

    /** Job 3: a new post with a picture goes up and appears in the list. */
    @Test
    public void publishAPost() throws IOException {
        logIn("13800000003", "123456");
        Activity main = openMasterTab();
        tapRow((RecyclerView) main.findViewById(R.id.master_fragment_cooperation_list), "合作开发一套MES系统");
        Activity all = next(main, CooperationListActivity.class);
        settle();
        all.findViewById(R.id.master_page_cooperation_list_release).performClick();
        // Peeking leaves the started intent in place for next and keeps it for handing the form's
        // result back below.
        ShadowActivity.IntentForResult release = shadowOf(all).peekNextStartedActivityForResult();
        Activity form = next(all, CooperationReleaseActivity.class);
        ((EditText) form.findViewById(R.id.master_page_cooperation_release_title)).setText("找PLC调试搭档");
        ((EditText) form.findViewById(R.id.master_page_cooperation_release_content)).setText("周末现场调试，费用面议。");
        // addPicture attaches an image through the upload button, so the stored post's images
        // field must then start with upload/.
        addPicture(form, form.findViewById(R.id.master_page_cooperation_release_img_upload));

        form.findViewById(R.id.master_page_cooperation_release_btn).performClick();
        waitFor(form::isFinishing);
        // The new post is expected first among the server's mutualQuestions rows.
        JSONObject stored = server.data().get("mutualQuestions").get(0);
        assertEquals("找PLC调试搭档", stored.getString("title"));
        assertTrue(stored.getString("images").startsWith("upload/"));

        assertTrue(form.isFinishing());
        // The form's result goes back to the list together with the intent it was started with,
        // after which the list should show the new title.
        shadowOf(all).receiveResult(release.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        settle();
        assertTrue(rowTexts((RecyclerView) all.findViewById(R.id.master_page_cooperation_list)).contains("找PLC调试搭档"));
    }
}
