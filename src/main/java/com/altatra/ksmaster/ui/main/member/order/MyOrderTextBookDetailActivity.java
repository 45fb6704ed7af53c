/*
 * Shows one textbook order: the order summary arrives as ORDER_INFO in the starting intent, and
 * the screen then fetches details in two chained network calls. onCreate binds views and calls
 * loadOrderDetail, which sets the title, enables payment for statuses 1 and 3, and requests the
 * book order by snapshotId. DetailHandler parses that reply and calls showBookInfo, which fills
 * the name, order number and date and then requests the express delivery order by its id.
 * ExpressHandler fills the recipient, phone, address, courier line and delivery status. Both
 * handlers hold the activity weakly and skip their work once the views have been unbound.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.util.entity.MyOrderTextBookInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页-会员页-我的订单-教材订单-详情页
 */
public class MyOrderTextBookDetailActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields during onCreate and the unbinder nulls them in onDestroy;
     * both handlers test orderTextbookDetailsContent for null to tell whether the screen is still
     * bound.
     */
    @BindView(R.id.member_page_order_textbook_details_content)
    TextView orderTextbookDetailsContent;
    @BindView(R.id.member_page_order_textbook_details_order_no)
    TextView orderTextbookDetailsOrderNo;
    @BindView(R.id.member_page_order_textbook_details_type)
    TextView orderTextbookDetailsType;
    @BindView(R.id.member_page_order_textbook_details_date)
    TextView orderTextbookDetailsDate;
    @BindView(R.id.member_page_order_textbook_details_pay_btn)
    Button orderTextbookDetailsPayBtn;
    @BindView(R.id.member_page_order_textbook_details_name)
    protected TextView orderTextbookDetailsName;
    @BindView(R.id.member_page_order_textbook_details_tel)
    protected TextView orderTextbookDetailsTel;
    @BindView(R.id.member_page_order_textbook_details_status)
    protected TextView orderTextbookDetailsStatus;
    @BindView(R.id.member_page_order_textbook_details_address)
    protected TextView orderTextbookDetailsAddress;
    /**
     * 订单信息
     */
    private MyOrderInfo.ListBean.SorderListBean order;

    /**
     * Holds the parsed detail from the first request; showBookInfo reads it, so it must be set
     * before that call.
     */
    private MyOrderTextBookInfo textBookInfo;

    /**
     * 绑定控制器
     */
    private Unbinder binder;

    /**
     * Copies the courier text shown in orderTextbookDetailsType to the clipboard and confirms with
     * a long toast. That text is either the courier name plus tracking number or the no-delivery
     * placeholder.
     */
    @OnClick(R.id.member_page_order_textbook_details_copy)
    protected void copyCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        cmb.setText(orderTextbookDetailsType.getText());

        Toast.makeText(this, "复制成功！", Toast.LENGTH_LONG).show();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Relies on order being non-null, which onCreate guarantees by finishing early otherwise.
        setToolbarTitle(CommonUtils.getOrderStatusTitle(order.getStatus()));

        // 状态为 1 或 3 时允许支付
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            // This only enables the button; for any other status it keeps whatever enabled state
            // the layout gives it.
            orderTextbookDetailsPayBtn.setEnabled(true);
        }

        // 查询订单详情
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("snapshotId", order.getSnapshotId());

        // The request runs asynchronously, and the result comes back to DetailHandler as a
        // Message. The handler acts only on what value 1, the same value passed as the last
        // argument here.
        NetworkRequester.getInstance().get(
                this,
                ApiPaths.morderBookOrder,
                queryMap,
                new DetailHandler(this),
                1);
    }

    /**
     * Static, with a weak reference, so that a pending request does not keep a finished activity
     * in memory.
     */
    protected static class DetailHandler extends Handler {

        protected WeakReference<MyOrderTextBookDetailActivity> activityRef;

        protected DetailHandler(MyOrderTextBookDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOrderTextBookDetailActivity activity = activityRef.get();
            // Drops late replies, either because the activity has been collected or because unbind
            // already nulled the bound fields in onDestroy.
            if (activity != null && activity.orderTextbookDetailsContent != null) {

                super.handleMessage(msg);

                Log.v("fumin", "msg.what = " + msg.what);

                switch (msg.what) {

                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // msg.obj is turned into text with toString, and fastjson parses that text
                        // into the detail entity before showBookInfo uses it.
                        activity.textBookInfo = JSON.parseObject(msg.obj.toString(), MyOrderTextBookInfo.class);
                        activity.showBookInfo();
                        break;
                }
            }
        }
    }

    protected void showBookInfo() {
        // The pattern gives year-month-day followed by the hour in 24-hour form and the minutes.
        String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", textBookInfo.getCreateDateTime());
        orderTextbookDetailsContent.setText(textBookInfo.getName());
        orderTextbookDetailsOrderNo.setText(textBookInfo.getMorderId());
        orderTextbookDetailsDate.setText(date);
        // 查询快递信息
        Map<String, String> queryMap = new HashMap<>();
        // The second request is keyed by the express delivery order id from the first reply, so
        // delivery details can load only after the book detail has arrived.
        queryMap.put("id", textBookInfo.getExpressDeliveryOrderId());

        NetworkRequester.getInstance().get(
                this,
                ApiPaths.expressDeliveryOrderDetail,
                queryMap,
                new ExpressHandler(this),
                1);

    }

    /**
     * Uses the same weak-reference guard as DetailHandler, here for the delivery reply.
     */
    protected static class ExpressHandler extends Handler {

        protected WeakReference<MyOrderTextBookDetailActivity> activityRef;

        protected ExpressHandler(MyOrderTextBookDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOrderTextBookDetailActivity activity = activityRef.get();
            if (activity != null && activity.orderTextbookDetailsContent != null) {

                super.handleMessage(msg);

                Log.v("fumin", "msg.what = " + msg.what);

                switch (msg.what) {

                    case 1:
                        // A null payload means there is no delivery record. Only the courier line
                        // gets placeholder text, and the name, phone, address and status fields
                        // are left untouched.
                        if (msg.obj == null) {
                            activity.orderTextbookDetailsType.setText("暂无快递信息");
                            return;
                        }
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // Unlike DetailHandler, this handler expects msg.obj to already be a
                        // fastjson JSONObject and reads its fields directly.
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        String expressName = jsonObject.getString("expressDeliveryName");
                        String expressDeliveryNum = jsonObject.getString("expressDeliveryNum");
                        String address = jsonObject.getString("address");
                        // 设置订单地址信息
                        activity.orderTextbookDetailsName.setText(jsonObject.getString("realName"));
                        activity.orderTextbookDetailsTel.setText(jsonObject.getString("tel"));
                        activity.orderTextbookDetailsAddress.setText(jsonObject.getString("address"));

                        // The courier name and tracking number are joined with no separator; for
                        // example, "A" and "1234" show as "A1234".
                        activity.orderTextbookDetailsType.setText(expressName + expressDeliveryNum);
                        // Codes 1 to 4 map to the labels noted on each case; any other code leaves
                        // the status text unchanged.
                        switch (jsonObject.getInteger("status")) {
                            case 1://待付款
                                activity.orderTextbookDetailsStatus.setText("待付款");
                                break;
                            case 2://待发货
                                activity.orderTextbookDetailsStatus.setText("待发货");
                                break;
                            case 3://已发货
                                activity.orderTextbookDetailsStatus.setText("已发货");
                                break;
                            case 4://确认收货
                                activity.orderTextbookDetailsStatus.setText("确认收货");
                                break;
                        }


                        break;
                }
            }
        }
    }

    /**
     * One handler serves both buttons and branches on the id of the clicked view.
     */
    @OnClick({R.id.member_page_order_textbook_details_go_to, R.id.member_page_order_textbook_details_pay_btn})
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.member_page_order_textbook_details_go_to:
                // CommonUtils supplies the class of the screen to open, for key 17.
                intent.setClass(this, CommonUtils.getTargetActivityClass(17));
                break;
            case R.id.member_page_order_textbook_details_pay_btn://支付按钮
                intent.setClass(this, MessagePayCommitActivity.class);
                // Payment uses the order summary from the intent, not the fetched detail, so these
                // extras are available even before any reply arrives.
                intent.putExtra("ORDER_ID", order.getMorderId());
                intent.putExtra("SUPPORT_PAYS", order.getSupportPays());
                intent.putExtra("TICKET_AVAILABLE_COUNT", order.getMaxCashTicket());
                break;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_order_textbook_details_activity);

        // 绑定控制器
        binder = ButterKnife.bind(this);

        // 加载订单信息
        order = (MyOrderInfo.ListBean.SorderListBean) getIntent().getSerializableExtra("ORDER_INFO");
        // Without the order summary nothing can be loaded, so the activity closes. Binding has
        // already happened, so onDestroy can still unbind.
        if (order == null) {
            finish();
            return;
        }

        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {

        // unbind nulls the bound fields, and that is what makes any late handler reply skip its
        // work.
        super.onDestroy();

        // 释放所有绑定
        binder.unbind();
    }

}
