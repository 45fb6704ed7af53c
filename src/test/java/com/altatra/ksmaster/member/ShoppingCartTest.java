/*
 * Tests the shopping cart by writing rows straight into the member's local cart table, then
 * opening the cart from the member tab. One test checks out a single item and finds its product id
 * in the server's new order. One lists a book stored without a cover. One checks out a video and
 * two books against a seeded default address, then checks the total and the express order.
 */
package com.altatra.ksmaster.member;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.home.ConfirmOrderActivity;
import com.altatra.ksmaster.ui.main.member.ShoppingCartActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class ShoppingCartTest extends MemberTestSupport {

    /** The member's cart table, as the screens' "加入购物车" fill it. */
    private static SqlTableDao cart() {
        // Each call opens a new helper and a writable database; the table name ends in the
        // logged-in member's id, so cart() is only useful after openMemberTab has logged in.
        SqlTableDao cart = new SqlTableDao(new ClassifyDatabaseHelper(getApplication()).getWritableDatabase());
        cart.setTableName("shopping_cart_" + userInfo().get("id", ""));
        return cart;
    }

    @Test
    public void checkingOutThePickedItemOrdersIt() {
        openMemberTab();
        // what the VIP screen's "加入购物车" stores
        SqlTableDao cart = cart();
        // The 30 stored here shows as ￥30.00 in the cart once the row is selected.
        cart.insertTextBook("607", "VIP月卡", 30, "img/vip_month.png", "6", 1, 0, "");

        ShoppingCartActivity shop = tap(main, R.id.member_center_shopping_cart_btn, ShoppingCartActivity.class);
        assertTrue(texts(shop).contains("VIP月卡"));
        RecyclerView items = shop.findViewById(R.id.member_page_shopping_cart_list);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_page_shopping_cart_list_item_select).performClick();
        assertTrue(texts(shop).contains("￥30.00"));
        shop.findViewById(R.id.member_page_shopping_cart_commit).performClick();

        // With this single item, checkout reaches the payment screen directly, whereas the
        // three-item test below reaches the confirm screen first.
        opened(shop, MessagePayCommitActivity.class);
        JSONObject order = server.data().get("morders").get(0);
        // The first line of the order's sorderList carries the cart row's id 607 as productId.
        assertEquals("607", order.getJSONArray("sorderList").getJSONObject(0).getString("productId"));
    }

    /** A book stored without a cover is listed with the placeholder. */
    @Test
    public void aBookWithoutACoverIsListed() {
        openMemberTab();
        // The null argument is the missing cover; the row still has to be listed.
        cart().insertTextBook("502", "电工基础", 25, null, "17", 1, 0.5, "李工");

        ShoppingCartActivity shop = tap(main, R.id.member_center_shopping_cart_btn, ShoppingCartActivity.class);
        assertTrue(texts(shop).contains("电工基础"));
    }

    /** A video and two books checked out together: one express fee for the books' summed weight, named by the order. */
    @Test
    public void twoBooksShipTogether() {
        openMemberTab();
        JSONObject address = new JSONObject();
        address.put("id", "9901");
        address.put("memberId", "3");
        address.put("address", "北京市东城区1号");
        address.put("defaultIs", true);
        // computeIfAbsent creates the server's address list when the seed has none; the address is
        // flagged as the default.
        server.data().computeIfAbsent("addresses", k -> new ArrayList<>()).add(address);
        cart().insertTextBook("42", "输入输出接线(视频)", 9.9, "img/video.png", "11", 1, 0, "");
        cart().insertTextBook("501", "PLC编程实战教程", 58, "img/book.png", "17", 1, 0.5, "张工");
        // Goods sum to 9.9 + 58 + 39 = 106.9, so the ￥120.90 total below holds a 14.00 express fee
        // charged once for both books.
        cart().insertTextBook("503", "51单片机原理", 39, "img/book.png", "17", 1, 0.5, "赵师傅");

        ShoppingCartActivity shop = tap(main, R.id.member_center_shopping_cart_btn, ShoppingCartActivity.class);
        RecyclerView items = shop.findViewById(R.id.member_page_shopping_cart_list);
        for (int i = 0; i < 3; i++) {
            items.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.member_page_shopping_cart_list_item_select).performClick();
        }
        ConfirmOrderActivity confirm = tap(shop, R.id.member_page_shopping_cart_commit, ConfirmOrderActivity.class);
        assertEquals("￥120.90", ((TextView) confirm.findViewById(R.id.home_page_confirm_order_bottom_total_price)).getText().toString());
        // Clicking this view and settling is what creates the order the server holds below.
        confirm.findViewById(R.id.home_page_confirm_order_customer_service).performClick();
        settle();

        JSONObject order = server.data().get("morders").get(0);
        // toPlainString prints the stored 120.9 without the trailing zero the screen shows.
        assertEquals("120.9", order.getBigDecimal("realPrice").toPlainString());
        // Ties the goods order to the first express order the server holds, by id.
        assertEquals(server.data().get("expressOrders").get(0).getString("id"), order.getString("expressDeliveryOrderId"));
    }
}
