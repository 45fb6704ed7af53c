/*
 * Shows one recharge order passed in by the caller, fetches its recharge record, and offers to pay
 * for the order or open a fixed screen. onCreate binds the views and reads the order, then calls
 * loadDetail, which sets the title and pay button and sends the request by snapshot id.
 * ResultHandler parses the reply into rechargeInfo and calls fillViews. onDestroy unbinds the
 * views, and the handler checks for that before it touches them.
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
import com.altatra.ksmaster.util.entity.MyOrderRechargeInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyOrderRechargeDetailActivity extends BaseActivity {
    @BindView(R.id.member_page_order_recharge_details_content)
    TextView memberPageOrderRechargeDetailsContent;
    @BindView(R.id.member_page_order_recharge_details_order_no)
    TextView memberPageOrderRechargeDetailsOrderNo;
    @BindView(R.id.member_page_order_recharge_details_date)
    TextView memberPageOrderRechargeDetailsDate;
    @BindView(R.id.member_page_order_recharge_details_pay_btn)
    Button memberPageOrderRechargeDetailsPayBtn;

    private Unbinder unbinder;

    /**
     * Set once in onCreate from the ORDER_INFO extra. A null extra finishes the activity before
     * loadDetail, so the other methods use it without checks.
     */
    private MyOrderInfo.ListBean.SorderListBean order;
    private MyOrderRechargeInfo rechargeInfo;

    protected void loadDetail() {
        setToolbarTitle(CommonUtils.getOrderStatusTitle(order.getStatus()));

        // Only statuses 1 and 3 enable pay; any other status leaves the button as the layout set
        // it.
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            memberPageOrderRechargeDetailsPayBtn.setEnabled(true);
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("snapshotId", order.getSnapshotId());

        // The trailing 1 is the only case ResultHandler handles. The handler keeps the activity
        // weakly, so the request does not hold a closed screen.
        NetworkRequester.getInstance().get(this, ApiPaths.morderRechargeOrder, parameters, new ResultHandler(this), 1);
    }

    protected void fillViews() {
        // rechargeInfo is read only here, and the handler assigns it just before calling this
        // method.
        String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(rechargeInfo.getCreateDateTime()));

        memberPageOrderRechargeDetailsContent.setText(rechargeInfo.getProductDescript());
        memberPageOrderRechargeDetailsOrderNo.setText(rechargeInfo.getMorderId());
        memberPageOrderRechargeDetailsDate.setText(date);
    }

    @OnClick({R.id.member_page_order_recharge_details_pay_btn, R.id.member_page_order_recharge_details_go_to})
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.member_page_order_recharge_details_pay_btn:
                intent.setClass(this, MessagePayCommitActivity.class);
                intent.putExtra("ORDER_ID", order.getMorderId());
                intent.putExtra("SUPPORT_PAYS", order.getSupportPays());
                intent.putExtra("TICKET_AVAILABLE_COUNT", order.getMaxCashTicket());
                break;

            case R.id.member_page_order_recharge_details_go_to:
                // The target class comes from a fixed code, not from the fetched record, so this
                // tap works even before the reply arrives.
                intent.setClass(this, CommonUtils.getTargetActivityClass(1000));
                break;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_order_recharge_details_activity);
        // Must come before loadDetail, which enables the pay button field that the binding
        // assigns.
        unbinder = ButterKnife.bind(this);

        order = (MyOrderInfo.ListBean.SorderListBean) getIntent().getSerializableExtra("ORDER_INFO");

        // With no order there is nothing to request. The unbinder is already set, so onDestroy can
        // still unbind.
        if (order == null) {
            finish();
            return;
        }

        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected static class ResultHandler extends Handler {

        protected WeakReference<MyOrderRechargeDetailActivity> activityRef;

        protected ResultHandler(MyOrderRechargeDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOrderRechargeDetailActivity activity = activityRef.get();

            // Goes on only while the activity is reachable and its views are bound; unbind in
            // onDestroy nulls the content field, so a late reply is ignored.
            if (activity != null && activity.memberPageOrderRechargeDetailsContent != null) {
                super.handleMessage(msg);
                Log.v("debugtag", "msg.what = " + msg.what);

                switch (msg.what) {
                    case 1:
                        Log.v("debugtag", "msg.what = " + msg.obj.toString());
                        // rechargeInfo is assigned before fillViews, which reads every value it
                        // shows from it.
                        activity.rechargeInfo = JSON.parseObject(msg.obj.toString(), MyOrderRechargeInfo.class);
                        activity.fillViews();
                        break;
                }
            }
        }
    }
}
