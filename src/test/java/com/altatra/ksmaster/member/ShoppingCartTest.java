package com.altatra.ksmaster.member;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.member.ShoppingCartActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

public class ShoppingCartTest extends MemberTestSupport {

    @Test
    public void checkingOutThePickedItemOrdersIt() {
        openMemberTab();
        // what the VIP screen's "加入购物车" stores
        SqlTableDao cart = new SqlTableDao(new ClassifyDatabaseHelper(getApplication()).getWritableDatabase());
        cart.setTableName("shopping_cart_" + userInfo().get("id", ""));
        cart.insertTextBook("607", "VIP月卡", 30, "img/vip_month.png", "6", 1, 0, "");

        ShoppingCartActivity shop = tap(main, R.id.member_center_shopping_cart_btn, ShoppingCartActivity.class);
        assertTrue(texts(shop).contains("VIP月卡"));
        RecyclerView items = shop.findViewById(R.id.member_page_shopping_cart_list);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.member_page_shopping_cart_list_item_select).performClick();
        assertTrue(texts(shop).contains("￥30.00"));
        shop.findViewById(R.id.member_page_shopping_cart_commit).performClick();

        opened(shop, MessagePayCommitActivity.class);
        JSONObject order = server.data().get("morders").get(0);
        assertEquals("607", order.getJSONArray("sorderList").getJSONObject(0).getString("productId"));
    }
}
