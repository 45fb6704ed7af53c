package com.altatra.ksmaster.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Pays an order string from pay/order through Alipay. No Alipay client takes payments here and
 * billing answers unpaid, so every payment ends as not paid and the screen stays on the order.
 */
public class AliPayHelper {
    private final Activity activity;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo) {
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
