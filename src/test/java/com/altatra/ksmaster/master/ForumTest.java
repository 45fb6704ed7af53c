/*
 * Exercises the classic Q&A archive and the forum boards against the test server, launching each
 * screen directly and following taps into detail, picture, reply and editor screens. The checks
 * read row texts from laid-out lists, the intents and extras of started screens, and the server's
 * tables after each action settles. The forum test depends on its order: the reply count of 2
 * assumes the post had one reply before, and the new post is read as the first bbs row after
 * sending.
 */
package com.altatra.ksmaster.master;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.master.AskedClassicDetailsActivity;
import com.altatra.ksmaster.ui.main.master.BBSRicheditorActivity;
import com.altatra.ksmaster.ui.main.master.ColligateActivity;
import com.altatra.ksmaster.ui.main.master.QAClassicActivity;
import com.altatra.ksmaster.ui.main.master.QAClassicDetailsActivity;
import com.altatra.ksmaster.ui.main.master.QAClassicImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6. Nothing on the tabs opens these screens; they are started as their starters start them:
 * ColligateActivity as the search results start it, QAClassicActivity as the classic detail's
 * way back does.
 */
public class ForumTest extends MasterTestSupport {

    /** Classic Q&A: the archive, one conversation with its picture, and collecting it. */
    @Test
    public void readAndCollectAClassicConversation() {
        logIn("13800000003", "123456");
        Activity archive = launch(QAClassicActivity.class);
        settle();
        // The archive lists its conversations once the screen loads, so the title is found without
        // any tap.
        assertTrue(rowTexts((RecyclerView) archive.findViewById(R.id.master_page_qa_classic_list)).contains("CAD打印线宽不一致"));

        Activity board = launch(ColligateActivity.class);
        settle();
        // ColligateActivity uses the same list id as the archive screen, so the same lookup finds
        // its rows.
        tapRow((RecyclerView) board.findViewById(R.id.master_page_qa_classic_list), "单片机复位电路");
        Activity talk = next(board, QAClassicDetailsActivity.class);
        settle();
        RecyclerView chat = talk.findViewById(R.id.master_page_qa_classic_details_center_chat_list);
        assertTrue(rowTexts(chat).contains("复位电容用多大？"));
        assertTrue(rowTexts(chat).contains("10uF配10k电阻即可。"));
        // The expert's name is looked for among all of the screen's texts, not only the chat list.
        assertTrue(texts(talk).contains("赵师傅"));

        // Collecting is a toolbar menu item, clicked through the shadow; the server's classic
        // question 363 then counts one collect.
        shadowOf(talk).clickMenuItem(R.id.action_icon_collection_account);
        settle();
        assertEquals(1, row("classicQuestions", "363").getIntValue("collectCount"));

        // the third message is the expert's picture
        chat.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.qa_class_details_item_rightImg).performClick();
        Activity picture = next(talk, QAClassicImageActivity.class);
        // The extra joins the server's resource base URL to the picture's relative path, so the
        // image screen gets a full address.
        assertEquals(server.resUrl() + "img/reset_circuit.png", picture.getIntent().getStringExtra("filename"));
    }

    /** Forum: a board's posts, reading and replying to one, and writing a post with a picture. */
    @Test
    public void readReplyAndWriteForumPosts() throws IOException {
        logIn("13800000003", "123456");
        Activity board = launch(ColligateActivity.class);
        settle();
        ((TabLayout) board.findViewById(R.id.master_page_colligate_tablayout)).getTabAt(1).select();
        // Selecting the tab at index 1 switches the board to the posts list read below, and
        // settling lets its rows load.
        settle();
        RecyclerView posts = board.findViewById(R.id.master_page_recruitment_information_list);
        tapRow(posts, "PLC面试题：扫描周期是什么？");
        Activity post = next(board, AskedClassicDetailsActivity.class);
        settle();
        RecyclerView replies = post.findViewById(R.id.master_page_asked_classic_reply_list);
        assertTrue(rowTexts(replies).contains("这题考的是扫描周期。"));

        shadowOf(post).clickMenuItem(R.id.action_master_reply);
        // The reply text goes into the input dialog the menu item opened, taken as the latest
        // dialog.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.input_dialog_edit).setText("还和程序长度有关");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_dialog_ok).performClick();
        settle();
        // Post 341 had one reply, so after sending it counts 2.
        assertEquals(2, row("bbs", "341").getIntValue("replyCount"));
        assertTrue(rowTexts(replies).contains("还和程序长度有关"));
        settle();
        // A further settle must still leave exactly two rows, so the new reply is not listed twice
        // once any later refresh lands.
        assertEquals(2, replies.getAdapter().getItemCount());

        board.findViewById(R.id.master_page_recruitment_information_bottom_layout).performClick();
        Activity write = next(board, BBSRicheditorActivity.class);
        ((EditText) write.findViewById(R.id.master_page_bbs_richeditor_title)).setText("PLC面试题：看门狗");
        ((EditText) write.findViewById(R.id.et_custom_editor)).setText("看门狗定时器的作用？");
        // Inserting a picture starts a pick-for-result intent, caught here instead of a real
        // gallery.
        write.findViewById(R.id.tv_custom_edit_insert_img).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "watchdog.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 40 by 30 PNG is written so the returned file Uri points at a decodable image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Feeding the file back as the gallery's result lets the editor insert the picture before
        // sending.
        shadowOf(write).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();

        shadowOf(write).clickMenuItem(R.id.action_requirement_send);
        settle();
        // The new post is read as the first row of the bbs table.
        JSONObject sent = server.data().get("bbs").get(0);
        assertEquals("PLC面试题：看门狗", sent.getString("title"));
        // The post is stored with type 3 and status 0.
        assertEquals("3", sent.getString("type"));
        assertEquals(0, sent.getIntValue("status"));
        // The content is HTML, so tags are stripped before the body text is looked for.
        assertTrue(Html.fromHtml(sent.getString("content")).toString().contains("看门狗定时器的作用？"));
        // The inserted image is uploaded, and its src in the HTML points under upload/bbs/.
        assertTrue(sent.getString("content").contains("src=\"upload/bbs/"));
        // The editor closes itself once the post is sent.
        assertTrue(write.isFinishing());
    }
}
