/*
 * Shows one software order's details. onCreate binds views and reads the order passed under
 * ORDER_INFO, finishing if it is absent. Otherwise loadData sets the title, enables paying for
 * some statuses and requests the software snapshot by snapshotId. SoftDetailHandler turns the
 * reply into softInfo and calls showDetail to fill the title, order number, content and date.
 * onClick opens the payment screen with the order's details. The go-to view opens another screen
 * with the software id, but only after a reply with a non-blank id has arrived; otherwise it shows
 * a toast.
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
import android.widget.Toast;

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
import com.altatra.ksmaster.util.entity.MyOrderSoftInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyOrderSoftDetailActivity extends BaseActivity
{
    /**
     * Set in onCreate.
     */
    private Unbinder unbinder;

    @BindView(R.id.member_page_order_soft_details_title)
    TextView orderSoftDetailsTitle;
    @BindView(R.id.member_page_order_soft_details_content)
    TextView orderSoftDetailsContent;
    @BindView(R.id.member_page_order_soft_details_order_no)
    TextView orderSoftDetailsOrderNo;
    @BindView(R.id.member_page_order_soft_details_date)
    TextView orderSoftDetailsDate;
    @BindView(R.id.member_page_order_soft_details_pay_btn)
    Button orderSoftDetailsPayBtn;

    /**
     * Comes from the intent extra; it is non-null whenever loadData runs, and onClick's payment
     * case depends on that.
     */
    private MyOrderInfo.ListBean.SorderListBean orderInfo;
    /**
     * Stays null until the snapshot reply is parsed.
     */
    private MyOrderSoftInfo softInfo;

    /**
     * Static, so a pending message does not hold the activity through an implicit outer reference.
     */
    protected static class SoftDetailHandler extends Handler
    {
        protected WeakReference<MyOrderSoftDetailActivity> activityRef;

        protected SoftDetailHandler(MyOrderSoftDetailActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            MyOrderSoftDetailActivity activity = activityRef.get();
            if (activity == null)
                return;

            super.handleMessage(msg);
            Log.v("lanxi", "msg.what = " + msg.what);
            switch (msg.what)
            {
                // What 1 matches the tag given to get in loadData; other values are
                // ignored.
                case 1:
                    Log.v("lanxi", "msg.what = " + msg.obj.toString());
                    // softInfo is set here before showDetail, and the go-to click reads it, so
                    // that click only shows a toast if pressed before this reply.
                    activity.softInfo = JSON.parseObject(msg.obj.toString(), MyOrderSoftInfo.class);
                    activity.showDetail();
                    break;
                default:
                    break;
            }
        }
    }


    private void loadData()
    {
        // The title is chosen from the order status.
        setToolbarTitle(CommonUtils.getOrderStatusTitle(orderInfo.getStatus()));
        // Only status 1 or 3 enables the pay button; nothing here disables it again.
        if (orderInfo.getStatus() == 1 || orderInfo.getStatus() == 3)
            orderSoftDetailsPayBtn.setEnabled(true);

        Map<String, String> params = new HashMap<>();
        params.put("snapshotId",orderInfo.getSnapshotId());
        // Tag 1 becomes msg.what in SoftDetailHandler, and the snapshot is identified by the
        // order's snapshotId.
        NetworkRequester.getInstance().get(this, ApiPaths.morderSoftOrder, params, new MyOrderSoftDetailActivity.SoftDetailHandler(this), 1);
    }

    /**
     * Requires softInfo to be set; the date is formatted as year-month-day hours:minutes.
     */
    protected void showDetail()
    {
        String creatDate = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", softInfo.getCreateDateTime());
        orderSoftDetailsTitle.setText(softInfo.getTitle());
        orderSoftDetailsOrderNo.setText(softInfo.getMorderId());
        orderSoftDetailsContent.setText(softInfo.getContent());
        orderSoftDetailsDate.setText(creatDate);
    }

    @OnClick({R.id.member_page_order_soft_details_pay_btn, R.id.member_page_order_soft_details_go_to})
    public void onClick(View view)
    {
        // Starts blank; each case sets the target class and its extras.
        Intent intent = new Intent();

        switch (view.getId())
        {
            case R.id.member_page_order_soft_details_pay_btn:
                // The payment screen gets the order id, the supported pay methods and the maximum
                // cash-ticket count.
                intent.setClass(this, MessagePayCommitActivity.class);
                intent.putExtra("ORDER_ID", orderInfo.getMorderId());
                intent.putExtra("SUPPORT_PAYS", orderInfo.getSupportPays());
                intent.putExtra("TICKET_AVAILABLE_COUNT", orderInfo.getMaxCashTicket());
                break;
            case R.id.member_page_order_soft_details_go_to:
                // Requires parsed info with a software id that is not blank after trimming; for
                // example, an id of "  " trims to "" and leads to the toast.
                if((null != softInfo) && (null != softInfo.getSoftId()) && (!softInfo.getSoftId().trim().equals("")))
                {
                    // The screen comes from getTargetActivityClass(16), with the software id
                    // passed as SOFT_ID.
                    intent.setClass(
                            this, CommonUtils.getTargetActivityClass(16));
                    intent.putExtra("SOFT_ID", softInfo.getSoftId());
                }
                else
                {
                    Toast.makeText(this,  "该软件信息发生改变，建议从软件售卖查看！", Toast.LENGTH_SHORT).show();
                    // Returning here skips startActivity, so no half-built intent is launched.
                    return;
                }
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

        setContentView(R.layout.member_page_order_soft_details_activity);
        // Must follow setContentView, since views are found in the inflated layout.
        unbinder = ButterKnife.bind(this);

        orderInfo = (MyOrderInfo.ListBean.SorderListBean)getIntent().getSerializableExtra("ORDER_INFO");

        if(orderInfo == null)
        {
            // Finishing and returning keeps loadData from reading a null order.
            finish();
            return;
        }

        loadData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
