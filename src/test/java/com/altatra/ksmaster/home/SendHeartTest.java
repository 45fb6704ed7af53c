package com.altatra.ksmaster.home;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.ui.main.message.MessageSingleNodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendHeartTest extends HomeTestSupport {

    /** From an expert's profile a member picks the first gift and pays: the server holds the order. */
    @Test
    public void sendHeartCreatesOrderAndOpensPayment() {
        MasterDetailsActivity profile = openProfile(startApp(), "张工");
        profile.findViewById(R.id.home_master_details_give_heart_btn).performClick();
        // next launches the gift screen with the very intent the profile started.
        MessageSingleNodeActivity gifts = next(profile, MessageSingleNodeActivity.class);
        settle();
        assertTrue(texts(gifts).toString(), texts(gifts).containsAll(java.util.Arrays.asList("5元", "15元")));

        gifts.findViewById(R.id.main_send_heart_goods_pay_btn).performClick();
        settle();
        List<JSONObject> orders = server.data().get("morders");
        // The newest order is the last one in the server's list.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(10, order.getIntValue("type"));
        assertEquals("送一朵花", order.getString("productName"));
        assertEquals(MessagePayCommitActivity.class.getName(),
                shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
    }

    /** A typed amount is kept when the phone is turned: the screen comes up again, with its gifts. */
    @Test
    public void giftScreenTurnedWithATypedAmount() {
        MasterDetailsActivity profile = openProfile(startApp(), "张工");
        profile.findViewById(R.id.home_master_details_give_heart_btn).performClick();
        // Built here rather than through next so the controller is kept; recreate needs it, and
        // next returns only the activity.
        ActivityController<MessageSingleNodeActivity> gifts = Robolectric.buildActivity(MessageSingleNodeActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        settle();
        ((EditText) gifts.get().findViewById(R.id.main_send_heart_goods_input_price)).setText("8");
        // recreate rebuilds the activity as on a configuration change, and gifts.get() then
        // returns the new instance, so the amount is read from it afterwards.
        gifts.recreate();
        // settle waits for any request the new instance sends before its gifts are checked.
        settle();
        assertTrue(texts(gifts.get()).contains("5元"));
        assertEquals("8", ((EditText) gifts.get().findViewById(R.id.main_send_heart_goods_input_price)).getText().toString());
    }
}
