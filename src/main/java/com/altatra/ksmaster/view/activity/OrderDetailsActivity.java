/*
 * Shows one order. onCreate reads the order id from the launching intent and sends a details
 * request through RequestManager. OrderInfoHandler then parses the reply into orderInfo and fills
 * in the toolbar title, order number, date, content line, pay button and an optional shipping
 * block. The pay button passes the order's id, cash-ticket limit and supported pay methods to
 * PaymentActivity, and the copy link puts the shipping text on the clipboard. Both handlers hold
 * the activity weakly, and the view fields are valid only between the bind in onCreate and the
 * unbind in onDestroy.
 */
package com.altatra.ksmaster.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.entity.OrderExpressInfo;
import com.altatra.ksmaster.model.entity.OrderInfo;
import com.altatra.ksmaster.model.entity.OrdersInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Shows a shipping-info message whose obj is a parsed JSONObject. A message with what 1 and no
     * obj shows a no-shipping text and hides the copy link. Messages with any other what are
     * ignored.
     */
    protected static class ExpressInfoHandler extends Handler {
        protected WeakReference<OrderDetailsActivity> activityRef;

        protected ExpressInfoHandler(OrderDetailsActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A weak reference lets the activity be collected while a message is still queued.
            // Once it has been collected, the message is dropped and no views are touched.
            OrderDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin","msg.what = " + msg.what);
                if(msg.what == 1){
                    if(msg.obj == null){
                        activity.orderExpressDetailsType.setText("暂无快递信息");
                        activity.orderExpressDetailsCopy.setVisibility(View.GONE);
                    }else {

                        Log.v("fumin","msg.what = " + msg.obj.toString());

                        JSONObject jo = (JSONObject) msg.obj;

                        String expressDeliveryName = jo.getString("expressDeliveryName");
                        String expressDeliveryNum  = jo.getString("expressDeliveryNum");
                        String address = jo.getString("address");

                        activity.orderExpressDetailsName.setText(jo.getString("realName"));
                        activity.orderExpressDetailsTel.setText(jo.getString("tel"));
                        activity.orderExpressDetailsAddress.setText(jo.getString("address"));
                        // The carrier name and tracking number are joined with no separator: name
                        // "A" and number "123" show as "A123". That combined text is also what
                        // copyCode copies.
                        activity.orderExpressDetailsType.setText(expressDeliveryName+expressDeliveryNum);
                    }
                }
            }
        }
    }

    /**
     * Read from the "OrderId" intent extra and sent as the "id" request parameter. It is null if
     * the extra was not supplied.
     */
    private String orderId;

    @BindView(R.id.order_details_order_no)
    TextView orderDetailsOrderNo;
    @BindView(R.id.order_details_content)
    TextView orderDetailsContent;
    @BindView(R.id.order_details_date)
    TextView orderDetailsDate;
    @BindView(R.id.order_details_go_to)
    Button orderDetailsGoTo;
    @BindView(R.id.order_details_pay_btn)
    Button orderDetailsPayBtn;
    @BindView(R.id.order_details_bottom)
    LinearLayout orderDetailsBottom;

    @BindView(R.id.order_details_express_details_type)
    TextView orderExpressDetailsType;
    @BindView(R.id.order_details_express_details_name)
    protected TextView orderExpressDetailsName;
    @BindView(R.id.order_details_express_details_tel)
    protected TextView orderExpressDetailsTel;
    @BindView(R.id.order_details_express_details_status)
    protected TextView orderExpressDetailsStatus;
    @BindView(R.id.order_details_express_details_address)
    protected TextView orderExpressDetailsAddress;
    @BindView(R.id.order_details_express_details_copy)
    protected TextView orderExpressDetailsCopy;
    @BindView(R.id.order_details_express_content)
    protected LinearLayout orderExpressDetailsContent;


    /**
     * Copies whatever the express type view shows at that moment. That is the carrier name when
     * fillOrderDetails set it, or name plus number when ExpressInfoHandler set it.
     */
    @OnClick(R.id.order_details_express_details_copy)
    protected void copyCode(){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence textCode = orderExpressDetailsType.getText();
        cm.setText(textCode);
        Toast.makeText(this,"复制成功！",Toast.LENGTH_LONG).show();
    }

    /**
     * Stays null until OrderInfoHandler parses the details reply. fillOrderDetails and the pay
     * click both read it directly, so they depend on that reply having arrived.
     */
    private OrderInfo.ListBean orderInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_activity);
        // Binding must follow setContentView because the views are found in the window's layout.
        // The returned unbinder is kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("OrderId");
        // The request is asynchronous. The screen keeps its layout defaults until OrderInfoHandler
        // calls fillOrderDetails.
        requestOrderDetails();
    }

    @OnClick(R.id.order_details_pay_btn)
    public void onClick(View btn) {
        Intent intent = new Intent();
        switch (btn.getId()) {
            case R.id.order_details_pay_btn:
                intent.setClass(this, PaymentActivity.class);
                // Only the id, maximum cash ticket and supported pay methods are copied into a
                // fresh OrdersInfo. It travels to PaymentActivity as the "OrdersInfo" extra.
                OrdersInfo ordersInfo = new OrdersInfo();
                ordersInfo.setId(orderInfo.getId());
                ordersInfo.setMaxCashTicket(orderInfo.getMaxCashTicket());
                ordersInfo.setSupportPays(orderInfo.getSupportPays());
                intent.putExtra("OrdersInfo",ordersInfo);
        }
        startActivity(intent);
    }

    private void requestOrderDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        // OrderInfoHandler acts only on messages whose what is 1.
        RequestManager.getInstance().sendRequest(this, ApiUrls.ORDER_DETAILS, params,
                new OrderInfoHandler(this), 1);
    }

    private void fillOrderDetails() {
        // The order status chooses the toolbar title, and the creation time is shown in
        // "yyyy-MM-dd HH:mm" form.
        setToolbarTitle(DateFormatter.getOrderStatusText(orderInfo.getStatus()));
        // payment is still possible while the order is unpaid (1) or partly paid (3)
        if (orderInfo.getStatus() == 1 || orderInfo
                .getStatus() == 3) {
            // This method only ever enables the button. For any other status, the button keeps the
            // state the layout gave it.
            orderDetailsPayBtn.setEnabled(true);
        }
        orderDetailsOrderNo.setText(orderInfo.getId());
        String date = DateFormatter.formatDate("yyyy-MM-dd HH:mm",orderInfo.getCreateDateTime());
        orderDetailsDate.setText(date);
        // Builds "[name]description", then optional gold and price parts. For example, name "VIP",
        // description "1 month", gold 100 and price 9.9 give "[VIP]1 month(100金币)(9.9元)". Gold is
        // left out when it is 0, and price when it is null.
        StringBuilder sb = new StringBuilder();
        sb.append("["+orderInfo.getProductName()+"]");
        sb.append(orderInfo.getProductDescript());
        if(orderInfo.getRealGold() != 0) {
            sb.append("("+orderInfo.getRealGold() + "金币)");
        }
        if(orderInfo.getRealPrice()!=null){
            sb.append("("+orderInfo.getRealPrice() +"元)");
        }
        orderDetailsContent.setText(sb);

        // The shipping block appears only when expressInfo is a non-empty string. That string
        // holds JSON, which is parsed into OrderExpressInfo.
        if (orderInfo.getExpressInfo() !=null && !orderInfo.getExpressInfo().equals("")) {
            orderExpressDetailsContent.setVisibility(View.VISIBLE);
            OrderExpressInfo orderExpressInfo = JSON.parseObject(orderInfo.getExpressInfo(),OrderExpressInfo.class);
            orderExpressDetailsName.setText(orderExpressInfo.getRealName());
            orderExpressDetailsTel.setText(orderExpressInfo.getTel());
            orderExpressDetailsAddress.setText(orderExpressInfo.getAddress());
            orderExpressDetailsType.setText(orderExpressInfo.getExpressName());
            // The copy link is hidden when the express order id is missing or equals "0".
            // Otherwise it keeps its layout visibility.
            if(orderInfo.getExpressOrderId() == null || orderInfo.getExpressOrderId().equals("0")){
                orderExpressDetailsCopy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the details reply. For what 1, it parses the string form of msg.obj into one order
     * entity, stores it on the activity and fills the screen.
     */
    private static class OrderInfoHandler extends Handler {
        protected WeakReference<OrderDetailsActivity> activityRef;

        protected OrderInfoHandler(OrderDetailsActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin","msg.what = " + msg.what);
                if(msg.what == 1){

                        Log.v("fumin","msg.what = " + msg.obj.toString());
                        // Because obj's toString output is what gets parsed, obj can be any object
                        // whose text form is the JSON of a single order.
                        activity.orderInfo = JSON.parseObject(msg.obj.toString(), OrderInfo.ListBean.class);
                        activity.fillOrderDetails();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder throws if used twice, so this must run exactly once for each bind in
        // onCreate.
        unbinder.unbind();
    }
}
