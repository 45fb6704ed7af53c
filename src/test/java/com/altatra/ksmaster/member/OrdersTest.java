/*
 * Tests My orders, opened from the member tab, against the test server. One test places a 50
 * recharge through the wallet and follows its order to the payment screen. The others buy video 42
 * through a direct request, open that order, and check either the jump to the video player or that
 * leaving the detail before its reply arrives does not crash. tapTheVideoOrder leaves the tap's
 * intent unconsumed, so each test decides how to open the detail.
 */
package com.altatra.ksmaster.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.MyOrderActivity;
import com.altatra.ksmaster.ui.main.member.MyRechargeActivity;
import com.altatra.ksmaster.ui.main.member.MyWalletActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderRechargeDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderVideoDetailActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.ui.main.video.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends MemberTestSupport {

    @Test
    public void anUnpaidRechargeOrderOpensItsDetailAndGoesToPayment() {
        openMemberTab();
        MyWalletActivity wallet = gridItem(7, MyWalletActivity.class);
        MyRechargeActivity recharge = tap(wallet, R.id.member_page_wallet_recharge_layout, MyRechargeActivity.class);
        ((TextView) recharge.findViewById(R.id.my_recharge_goods_input_price)).setText("50");
        recharge.findViewById(R.id.my_recharge_goods_pay_btn).performClick();
        settle();
        // The order is read from the server, so its id can be matched against the list and the
        // payment intent.
        JSONObject order = server.data().get("morders").get(0);

        MyOrderActivity orders = gridItem(6, MyOrderActivity.class);
        assertTrue(texts(orders).contains(order.getString("id")));
        RecyclerView list = orders.findViewById(R.id.member_page_my_order_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // opened() settles, builds the detail screen from the tap's intent, then settles again so
        // the detail's request is answered.
        MyOrderRechargeDetailActivity detail = opened(orders, MyOrderRechargeDetailActivity.class);
        assertTrue(texts(detail).contains("余额充值50元"));

        detail.findViewById(R.id.member_page_order_recharge_details_pay_btn).performClick();
        // No settle runs before the intent is read, so the payment screen must be started within
        // the click itself.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessagePayCommitActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getString("id"), pay.getStringExtra("ORDER_ID"));
    }

    /** The member buys video 42 and taps its order in My orders. */
    private MyOrderActivity tapTheVideoOrder() throws IOException {
        openMemberTab();
        // Buys video 42 with the member's token before My orders loads, so the list includes its
        // order.
        request("order/videoInfoBuy?videoInfoId=42");

        MyOrderActivity orders = gridItem(6, MyOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.member_page_my_order_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The detail screen is not built here; its intent stays queued for the caller to open with
        // opened() or to build by hand.
        return orders;
    }

    @Test
    public void aVideoOrderOpensItsVideo() throws IOException {
        MyOrderActivity orders = tapTheVideoOrder();
        MyOrderVideoDetailActivity detail = opened(orders, MyOrderVideoDetailActivity.class);
        detail.findViewById(R.id.member_page_order_video_details_go_to).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("42", video.getStringExtra("VIDEO_DETAILED"));
    }

    @Test
    public void aVideoOrderLeftBeforeItsDetailArrives() throws IOException {
        MyOrderActivity orders = tapTheVideoOrder();
        // Takes the tap's intent so the detail can be built by hand inside the held block below.
        Intent open = shadowOf(orders).getNextStartedActivity();
        ActivityController<MyOrderVideoDetailActivity> detail;
        // the server answers no request meanwhile: the user taps the video link and leaves first,
        // and neither the tap nor the late reply may crash the app
        synchronized (server) {
            // setup() runs create through resume, so the detail's own request is already sent but
            // unanswered when the tap and the teardown happen.
            detail = Robolectric.buildActivity(MyOrderVideoDetailActivity.class, open).setup();
            detail.get().findViewById(R.id.member_page_order_video_details_go_to).performClick();
            detail.pause().stop().destroy();
        }
        settle();
    }
}
