/*
 * Shows one VIP order. The order summary comes in the starting intent as ORDER_INFO, and onCreate
 * binds the views and calls loadVipDetail. That method sets the title, enables payment for
 * statuses 1 and 3, and requests the VIP order by snapshotId. VipDetailHandler parses the reply
 * into vipInfo, and showVipInfo fills the description, order number and creation time. The handler
 * holds the activity weakly and treats a null binder, set in onDestroy, as a sign that the screen
 * is gone.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.util.entity.MyOrderVipInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页-会员页-我的订单-VIP订单-详情页
 */
public class MyOrderVIPDetailActivity extends BaseActivity {
    /**
     * 绑定控制器
     */
    private Unbinder binder;

    @BindView(R.id.member_page_order_vip_details_content)
    TextView memberPageOrderVipDetailsContent;
    @BindView(R.id.member_page_order_vip_details_order_no)
    TextView memberPageOrderVipDetailsOrderNo;
    @BindView(R.id.member_page_order_vip_details_date)
    TextView memberPageOrderVipDetailsDate;
    @BindView(R.id.member_page_order_vip_details_pay_btn)
    Button memberPageOrderVipDetailsPayBtn;

    /**
     * 订单信息
     */
    private MyOrderInfo.ListBean.SorderListBean order;

    /**
     * Set only by VipDetailHandler, just before showVipInfo reads it.
     */
    private MyOrderVipInfo vipInfo;

    /**
     * 加载订单详情
     */
    protected void loadVipDetail() {
        // order is non-null here, because onCreate finishes the activity before calling this
        // method when the extra is missing.
        setToolbarTitle(CommonUtils.getOrderStatusTitle(order.getStatus()));

        // 状态为 1 或 3 时允许支付
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            // This only enables the button; for any other status it keeps the state the layout
            // gives it.
            memberPageOrderVipDetailsPayBtn.setEnabled(true);
        }

        // 查询订单详情
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("snapshotId", order.getSnapshotId());

        // The reply reaches VipDetailHandler as a Message; only what value 1, the same value
        // passed last here, is handled.
        NetworkRequester.getInstance().get(
                this,
                ApiPaths.morderVipOrder,
                queryMap,
                new VipDetailHandler(this),
                1);
    }

    /**
     * Static, with a weak reference, so that a pending request does not keep a destroyed activity
     * in memory.
     */
    protected static class VipDetailHandler extends Handler {

        protected WeakReference<MyOrderVIPDetailActivity> activityRef;

        protected VipDetailHandler(MyOrderVIPDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOrderVIPDetailActivity activity = activityRef.get();
            // binder becomes null at the end of onDestroy, after unbind has nulled the views, so a
            // reply that arrives after that is ignored.
            if (activity != null && activity.binder != null) {

                super.handleMessage(msg);

                Log.v("fumin", "msg.what = " + msg.what);

                switch (msg.what) {

                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // The payload is turned into a string, and fastjson parses it into the VIP
                        // entity.
                        activity.vipInfo = JSON.parseObject(msg.obj.toString(), MyOrderVipInfo.class);
                        activity.showVipInfo();
                        break;
                }
            }
        }
    }

    protected void showVipInfo() {
        // The pattern gives year-month-day followed by the hour in 24-hour form and the minutes.
        String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", vipInfo.getCreateDateTime());
        memberPageOrderVipDetailsContent.setText(vipInfo.getDescript());
        memberPageOrderVipDetailsOrderNo.setText(vipInfo.getMorderId());
        memberPageOrderVipDetailsDate.setText(date);
    }

    /**
     * One handler serves both controls and branches on the id of the clicked view.
     */
    @OnClick({R.id.member_page_order_vip_details_go_to, R.id.member_page_order_vip_details_pay_btn})
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.member_page_order_vip_details_go_to:
                // CommonUtils supplies the class of the screen to open, for key 6.
                intent.setClass(this, CommonUtils.getTargetActivityClass(6));
                break;
            case R.id.member_page_order_vip_details_pay_btn://支付按钮
                intent.setClass(this, MessagePayCommitActivity.class);
                // The extras come from the intent's order summary, not from the fetched detail.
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
        setContentView(R.layout.member_page_order_vip_details_activity);

        // 绑定控制器
        binder = ButterKnife.bind(this);

        // 加载订单信息
        order = (MyOrderInfo.ListBean.SorderListBean) getIntent().getSerializableExtra("ORDER_INFO");

        // Without the summary there is no snapshotId to query, so the activity closes. Binding has
        // already happened, so onDestroy can still unbind.
        if (order == null) {
            finish();
            return;
        }

        loadVipDetail();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // 释放所有绑定
        binder.unbind();
        // Cleared after unbind so that VipDetailHandler can tell a reply arrived after
        // destruction.
        binder = null;
    }

}
