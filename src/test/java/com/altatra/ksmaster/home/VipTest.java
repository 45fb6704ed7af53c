/*
 * Drives the home screen's VIP tile through Robolectric in two tests. In the first, a logged-in
 * member applies for a VIP product, and the test checks the listed texts, the last order in the
 * server's morders data and the next screen started. In the second, a guest presses the cart
 * button and is sent to login first, and the test then checks the per-user cart table in the local
 * database. Both tests find a product row by locating the view that shows its name and taking that
 * view's parent.
 */
package com.altatra.ksmaster.home;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.home.VIPActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipTest extends HomeTestSupport {

    /** The VIP tile lists the server's VIP products; applying for one creates the VIP order. */
    @Test
    public void buyVipFromHomeTile() {
        MainActivity main = startApp();
        logIn("13800000003", "123456");
        main.findViewById(R.id.home_page_vip_layout).performClick();
        VIPActivity vip = next(main, VIPActivity.class);
        settle();
        assertTrue(texts(vip).toString(), texts(vip).containsAll(java.util.Arrays.asList("王同学", "您还未开通VIP会员", "VIP月卡", "VIP年卡")));

        // The view showing the product name sits directly inside its list row, so its parent is
        // the row whose apply button belongs to the annual card.
        View row = (View) shown(vip.getWindow().getDecorView(), "VIP年卡").getParent();
        row.findViewById(R.id.home_vip_listview_item_apply_btn).performClick();
        settle();
        // The newest order is the last element, so the check holds even when the server data
        // already holds earlier orders.
        List<JSONObject> orders = server.data().get("morders");
        assertEquals("VIP年卡", orders.get(orders.size() - 1).getString("productName"));
        assertEquals(MessagePayCommitActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    /** A visitor who logs in from the VIP screen's cart button then puts a VIP product into their own cart. */
    @Test
    public void addToCartAfterLoggingInFromTheVipScreen() {
        MainActivity main = startApp();
        main.findViewById(R.id.home_page_vip_layout).performClick();
        VIPActivity vip = next(main, VIPActivity.class);
        settle();
        View row = (View) shown(vip.getWindow().getDecorView(), "VIP年卡").getParent();
        row.findViewById(R.id.home_vip_listview_item_add_shopping_cart_btn).performClick();
        // The user is still a guest here, so the cart button starts the login screen instead of
        // adding anything.
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000003", "123456");
        // The row view kept from before is clicked again after logIn; the VIP screen is not
        // reopened in between.
        row.findViewById(R.id.home_vip_listview_item_add_shopping_cart_btn).performClick();
        SqlTableDao cart = new SqlTableDao(new ClassifyDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
        // The cart table is per user: its name is shopping_cart_ followed by the stored user id,
        // so the count of 1 below is this member's cart alone.
        cart.setTableName("shopping_cart_" + userInfo().get("id", ""));
        assertEquals(1, cart.getTextBookList().size());
    }
}
