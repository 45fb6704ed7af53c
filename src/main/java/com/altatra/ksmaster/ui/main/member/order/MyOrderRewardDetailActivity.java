/*
 * Shows one reward order's details. onCreate inflates the layout, binds views and reads the order
 * passed under ORDER_INFO, finishing at once if it is absent. Otherwise loadData sets the title,
 * may enable paying and asks the server for the reward snapshot. RewardDetailHandler parses the
 * reply into rewardInfo and calls showDetail. onClick opens the payment screen with the order's
 * id, pay methods and ticket count, or opens another screen. onDestroy unbinds the views, and the
 * handler's null check on a view field relies on that.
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
import com.altatra.ksmaster.util.entity.MyOrderRewardInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyOrderRewardDetailActivity extends BaseActivity
{
    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.member_page_order_reward_details_content)
    TextView memberPageOrderRewardDetailsContent;
    @BindView(R.id.member_page_order_reward_details_order_no)
    TextView memberPageOrderRewardDetailsOrderNo;
    @BindView(R.id.member_page_order_reward_details_type)
    TextView memberPageOrderRewardDetailsType;
    @BindView(R.id.member_page_order_reward_details_date)
    TextView memberPageOrderRewardDetailsDate;
    @BindView(R.id.member_page_order_reward_details_pay_btn)
    Button memberPageOrderRewardDetailsPayBtn;

    /**
     * Read from the intent; non-null whenever onCreate goes on to loadData, and both loadData and
     * onClick depend on that.
     */
    private MyOrderInfo.ListBean.SorderListBean orderInfo;
    /**
     * Null until the server reply is parsed; showDetail runs only after it is set.
     */
    private MyOrderRewardInfo rewardInfo;

    /**
     * Static nested class, so a queued message holds no implicit reference to the activity.
     */
    protected static class RewardDetailHandler extends Handler
    {
        protected WeakReference<MyOrderRewardDetailActivity> activityRef;

        protected RewardDetailHandler(MyOrderRewardDetailActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The handler holds the activity weakly, so a reply arriving after the activity is
            // collected or its views unbound is dropped here instead of touching dead views.
            MyOrderRewardDetailActivity activity = activityRef.get();
            if (activity == null || activity.memberPageOrderRewardDetailsContent == null)
                return;

            super.handleMessage(msg);
            Log.v("lanxi", "msg.what = " + msg.what);
            switch (msg.what)
            {
                // What 1 matches the tag passed to get in loadData; any other what is
                // ignored.
                case 1:
                    Log.v("lanxi", "msg.what = " + msg.obj.toString());
                    activity.rewardInfo = JSON.parseObject(msg.obj.toString(), MyOrderRewardInfo.class);
                    activity.showDetail();
                    break;
                default:
                    break;
            }
        }
    }


    protected void loadData()
    {
        // The toolbar title comes from the order status.
        setToolbarTitle(CommonUtils.getOrderStatusTitle(orderInfo.getStatus()));
        // The pay button is enabled only for status 1 or 3; this code never disables it.
        if (orderInfo.getStatus() == 1 || orderInfo.getStatus() == 3)
            memberPageOrderRewardDetailsPayBtn.setEnabled(true);

        Map<String, String> params = new HashMap<>();
        params.put("snapshotId",orderInfo.getSnapshotId());
        // Each call gets a new handler, and the tag 1 comes back as msg.what in handleMessage.
        NetworkRequester.getInstance().get(this, ApiPaths.morderRewardOrder, params, new RewardDetailHandler(this), 1);
    }

    /**
     * Builds the content as the title, a blank line, then the body, so title "A" and body "B" show
     * as "A\n\nB". The creation time is formatted as year-month-day hours:minutes, and the type
     * label is fixed text.
     */
    protected void showDetail()
    {
        StringBuffer contentBuffer = new StringBuffer();
        contentBuffer.append(rewardInfo.getTitle())
                .append("\n")
                .append("\n")
                .append(rewardInfo.getContent());
        String creatDate = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", rewardInfo.getCreateDateTime());
        memberPageOrderRewardDetailsContent.setText(contentBuffer.toString());
        memberPageOrderRewardDetailsOrderNo.setText(rewardInfo.getMorderId());
        memberPageOrderRewardDetailsType.setText("悬赏求助");
        memberPageOrderRewardDetailsDate.setText(creatDate);
    }

    /**
     * Both ids reach this method through the binder's debouncing listeners.
     */
    @OnClick({R.id.member_page_order_reward_details_pay_btn, R.id.member_page_order_reward_details_go_to})
    public void onClick(View view)
    {
        Intent intent = new Intent();

        switch (view.getId())
        {
            case R.id.member_page_order_reward_details_pay_btn:
                // Payment receives the order id, its supported pay methods and the maximum
                // cash-ticket count as extras.
                intent.setClass(this, MessagePayCommitActivity.class);
                intent.putExtra("ORDER_ID", orderInfo.getMorderId());
                intent.putExtra("SUPPORT_PAYS", orderInfo.getSupportPays());
                intent.putExtra("TICKET_AVAILABLE_COUNT", orderInfo.getMaxCashTicket());
                break;
            case R.id.member_page_order_reward_details_go_to:
                // The go-to screen comes from getTargetActivityClass(3) and gets no extras.
                intent.setClass(this, CommonUtils.getTargetActivityClass(3));
                break;
            default:
                break;
        }
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStatus)
    {
        super.onCreate(savedInstanceStatus);

        setContentView(R.layout.member_page_order_reward_details_activity);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);

        orderInfo = (MyOrderInfo.ListBean.SorderListBean)getIntent().getSerializableExtra("ORDER_INFO");

        if(orderInfo == null)
        {
            // Returning after finish keeps loadData from dereferencing a null order.
            finish();
            return;
        }

        loadData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding nulls the view fields, so a reply arriving later is dropped by the handler's
        // check.
        unbinder.unbind();
    }
}
