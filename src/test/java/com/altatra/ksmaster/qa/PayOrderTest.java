/*
 * Raises the price of member 3's reward 201 by 10 before each test and then pays for the raise in
 * two ways. Setup logs in, sets a balance of 100 and records the reward's current price. It then
 * submits the raise from the change-price screen, which leaves the payment screen open for the
 * test. Each test picks a payment option and checks both the member's money and the stored price.
 */
package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.ChangePriceActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Paying an order: here the price raise of one's reward, by balance or by Alipay. */
public class PayOrderTest extends QaTestSupport {
    /**
     * raisePrice sets both fields before each test: the payment screen it opened and the reward's
     * price before the raise.
     */
    private MessagePayCommitActivity pay;
    private int price;

    /** Member 3 raises his reward 201 by 10 yuan from its page, which opens the payment. */
    @Before
    public void raisePrice() {
        logIn("13800000003", "123456");
        server.setBalance("3", 100, 0);
        // The price is read before the raise, so each test can compare the stored price against
        // it.
        price = reward().getIntValue("orginPrice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePriceActivity.class);
        intent.putExtra("REWARD_MODE", 1011);
        intent.putExtra("REWARD_ID", "201");
        intent.putExtra("REWARD_PRICE", String.valueOf(price));
        Activity change = launch(ChangePriceActivity.class, intent);
        ((EditText) change.findViewById(R.id.reward_change_price_append_edit)).setText("10");
        change.findViewById(R.id.reward_change_price_btn).performClick();
        pay = next(change, MessagePayCommitActivity.class);
    }

    private static JSONObject reward() {
        // Looks the reward up by id rather than by position; get throws if reward 201 is missing
        // from the server data.
        return server.data().get("rewards").stream().filter(r -> "201".equals(r.getString("id"))).findFirst().get();
    }

    @Test
    public void balancePaymentRaisesThePrice() {
        pay.findViewById(R.id.message_page_pay_commit_radio_d).performClick();
        pay.findViewById(R.id.message_page_pay_commit_btn).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // Paying from the balance takes 10 from 100, leaving 90, and adds the 10 to the reward's
        // price.
        assertEquals(90, server.member("3").getBigDecimal("money").intValue());
        assertEquals(price + 10, reward().getIntValue("orginPrice"));
    }

    @Test
    public void alipayPaymentStaysUnpaid() {
        pay.findViewById(R.id.message_page_pay_commit_radio_b).performClick();
        pay.findViewById(R.id.message_page_pay_commit_btn).performClick();
        // The Alipay option ends with an unfinished-payment toast. Neither the price nor the
        // balance of 100 may change.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(price, reward().getIntValue("orginPrice"));
        assertEquals(100, server.member("3").getBigDecimal("money").intValue());
    }
}
