/*
 * Drives the master tab through two user journeys against the test server: the recommended-expert
 * list, and one software item's detail page from its cart and price choices to collecting,
 * reviewing, buying and reporting it. Each step taps real views and lets the app settle. It then
 * checks the screen's texts, the intent the app started or the rows the server now holds. The
 * software test depends on its order: the cart label checked at the end holds only because the
 * first price was added earlier, and the order id is read from the server after the buy tap.
 */
package com.altatra.ksmaster.master;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.master.MasterRecommendActivity;
import com.altatra.ksmaster.ui.main.master.MasterReportActivity;
import com.altatra.ksmaster.ui.main.master.SoftwarSalesActivity;
import com.altatra.ksmaster.ui.main.master.SoftwarSalesDetailsActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpertsAndSoftwareTest extends MasterTestSupport {

    /** Job 4: the recommended experts are listed with level and rating, and one opens. */
    @Test
    public void browseRecommendedExperts() {
        Activity main = openMasterTab();
        main.findViewById(R.id.master_fragment_recommend_layout).performClick();
        Activity experts = next(main, MasterRecommendActivity.class);
        settle();
        RecyclerView list = experts.findViewById(R.id.master_page_master_recomment_list);
        // Each check needs one view whose whole text equals the string, since contains is run on a
        // list of texts.
        assertTrue(rowTexts(list).contains("张工"));
        assertTrue(rowTexts(list).contains("D8"));
        assertTrue(rowTexts(list).contains("98%"));
        // 赵师傅 exists in the server data, as the classic conversation in ForumTest shows, yet must
        // not be among the recommended rows.
        assertFalse(rowTexts(list).contains("赵师傅"));

        tapRow(list, "张工");
        // The row tap is checked by the intent it starts rather than by opening the details
        // screen; getNextStartedActivity also takes that intent off the queue.
        Intent details = shadowOf(experts).getNextStartedActivity();
        assertEquals(MasterDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra carries the expert's server id as a string, 1 for 张工.
        assertEquals("1", details.getStringExtra("MASTER_ID"));
    }

    /** Job 5: a software item: cart, price options, collect, review, buy and report. */
    @Test
    public void pickCollectReviewAndBuySoftware() {
        logIn("13800000003", "123456");
        Activity main = openMasterTab();
        main.findViewById(R.id.master_fragment_softwar_sales_layout).performClick();
        Activity list = next(main, SoftwarSalesActivity.class);
        settle();
        tapRow((RecyclerView) list.findViewById(R.id.master_page_cooperation_list), "PLC程序模板合集");
        Activity soft = next(list, SoftwarSalesDetailsActivity.class);
        settle();
        RecyclerView page = soft.findViewById(R.id.master_page_softwar_sales_details_comment_list);
        assertTrue(rowTexts(page).contains("常用功能块模板：电机控制、PID、报警。"));
        assertTrue(rowTexts(page).contains("模板很实用。"));
        TextView price = soft.findViewById(R.id.master_page_softwar_sales_details_price);
        // Before any choice the price shows 49, the listing's first price, which the cart button
        // then adds.
        assertEquals("49", price.getText().toString());
        Button cart = soft.findViewById(R.id.master_page_softwar_sales_details_shopping_cart_btn);
        cart.performClick();
        assertEquals("已加入", cart.getText().toString());

        // Picking the 99 option in the inline price list moves the shown price, and the cart
        // button is enabled for this option, which was never added; its label is not checked here.
        tapRow((RecyclerView) soft.findViewById(R.id.master_page_softwar_sales_details_price_list), "99元 完整版");
        assertEquals("99", price.getText().toString());
        assertTrue(cart.isEnabled());
        price.performClick();
        // Tapping the price opens a popup list of the same options, reached as the application's
        // latest popup window.
        PopupWindow prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow((RecyclerView) prices.getContentView().findViewById(R.id.softwar_sales_details_price_popup_list), "￥49");
        // Choosing ￥49 again brings back 已加入, so the label follows the chosen option rather than
        // the last button tap.
        assertEquals("已加入", cart.getText().toString());

        soft.findViewById(R.id.master_page_softwar_sales_details_collection).performClick();
        settle();
        // row looks the item up by id in the server's softs table; 401 is this item, and a single
        // tap gives a collect count of 1.
        assertEquals(1, row("softs", "401").getIntValue("collectCount"));
        assertTrue(texts(soft).contains("已收藏"));

        soft.findViewById(R.id.master_page_softwar_sales_details_comment).performClick();
        PopupWindow review = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) review.getContentView().findViewById(R.id.main_comment_star_popup_edit)).setText("讲解清楚");
        RecyclerView stars = review.getContentView().findViewById(R.id.main_comment_star_popup_star_list);
        // Called only to lay the star list out, so that getChildCount and getChildAt below see its
        // rows; the texts are discarded.
        rowTexts(stars);
        for (int i = 0; i < stars.getChildCount(); i++) {
            ((RatingBar) stars.getChildAt(i).findViewById(R.id.video_page_player_star_item_ratingbar)).setRating(2);
        }
        review.getContentView().findViewById(R.id.main_comment_star_popup_submit).performClick();
        settle();
        assertEquals("讲解清楚", server.data().get("softComments").get(0).getString("content"));
        // With every bar set to 2 the stored score is expected to be 4.0, compared with a
        // tolerance of 0.001 because it is a double.
        assertEquals(4.0, server.data().get("softComments").get(0).getDoubleValue("score"), 0.001);
        // The page's list shows the new comment without the screen being reopened.
        assertTrue(rowTexts(page).contains("讲解清楚"));

        soft.findViewById(R.id.master_page_softwar_sales_details_buy_btn).performClick();
        settle();
        Intent pay = shadowOf(soft).getNextStartedActivity();
        assertEquals(MessagePayCommitActivity.class.getName(), pay.getComponent().getClassName());
        // The buy tap creates an order on the server, and the payment screen receives that order's
        // id, read here from the first morders row.
        assertEquals(server.data().get("morders").get(0).getString("id"), pay.getStringExtra("ORDER_ID"));

        soft.findViewById(R.id.master_page_softwar_sales_details_report).performClick();
        Intent report = shadowOf(soft).getNextStartedActivity();
        assertEquals(MasterReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the item id 401 as its related id, the same id as the softs row
        // above.
        assertEquals("401", report.getStringExtra("RELATED_ID"));

        // opened again, the listing's first price, now in the cart, shows so
        Activity again = launch(SoftwarSalesDetailsActivity.class, soft.getIntent());
        settle();
        // The cart label shows inside the page's main list, the one holding the description and
        // comments, so the cart state holds on a fresh screen.
        assertTrue(rowTexts((RecyclerView) again.findViewById(R.id.master_page_softwar_sales_details_comment_list)).contains("已加入"));
    }
}
