/*
 * Shows one video order: onCreate takes the order from ORDER_INFO or finishes. requestDetail sets
 * the title, enables payment for statuses 1 and 3 and fetches the order snapshot. LoadHandler
 * parses the reply into videoInfo and calls showDetail on the main thread. onClick sends the pay
 * button to the payment screen with data from the passed order, and the go-to button to the video
 * screen once videoInfo holds a non-blank id.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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
import com.altatra.ksmaster.util.entity.MyOrderVideoInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频订单详情
 */
public class MyOrderVideoDetailActivity extends BaseActivity {

    /**
     * Released in onDestroy; the nulled webview field it leaves behind is how LoadHandler detects
     * a finished screen.
     */
    private Unbinder unbinder;

    // 上级页面传过来的数据
    private MyOrderInfo.ListBean.SorderListBean order;

    // ---------------------------------------- use for ui ------------------------------------------
    @BindView(R.id.member_page_order_video_details_webview)
    WebView memberPageOrderVideoDetailsWebview;
    @BindView(R.id.member_page_order_video_details_order_no)
    TextView memberPageOrderVideoDetailsOrderNo;
    @BindView(R.id.member_page_order_video_details_name)
    TextView memberPageOrderVideoDetailsName;
    @BindView(R.id.member_page_order_video_details_date)
    TextView memberPageOrderVideoDetailsDate;
    @BindView(R.id.member_page_order_video_details_go_to)
    Button memberPageOrderVideoDetailsGoTo;
    @BindView(R.id.member_page_order_video_details_pay_btn)
    Button memberPageOrderVideoDetailsPayBtn;

    @OnClick({R.id.member_page_order_video_details_pay_btn,
            R.id.member_page_order_video_details_go_to
    })
    public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.member_page_order_video_details_pay_btn://点击支付
                intent.setClass(MyOrderVideoDetailActivity.this, MessagePayCommitActivity.class);
                // Payment uses the order handed in by the parent screen, so it works even before
                // the detail reply arrives.
                intent.putExtra("ORDER_ID", order.getMorderId());
                intent.putExtra("SUPPORT_PAYS", order.getSupportPays());
                intent.putExtra("TICKET_AVAILABLE_COUNT", order.getMaxCashTicket());
                break;
            case R.id.member_page_order_video_details_go_to://跳转至视频详情
                // videoInfo stays null until the detail reply is parsed, so early taps on go-to
                // are ignored.
                if (videoInfo == null) {
                    return;
                }
                // A null, empty or whitespace-only id, such as two spaces, counts as missing; the
                // user gets a short notice and no screen opens.
                if (videoInfo.getVideoInfoId() == null || videoInfo.getVideoInfoId().trim().equals("")) {
                    Toast.makeText(MyOrderVideoDetailActivity.this, "该视频信息发生改变，建议从视频点播查看！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Screen 11 of CommonUtils.getTargetActivityClass gets the video id as VIDEO_DETAILED.
                intent.setClass(MyOrderVideoDetailActivity.this,
                        CommonUtils.getTargetActivityClass(11));

                intent.putExtra("VIDEO_DETAILED", videoInfo.getVideoInfoId());
                break;
        }
        // Reached only after a case has set the target class; every rejected go-to returns above.
        startActivity(intent);
    }


    // 视频信息
    private MyOrderVideoInfo videoInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_order_video_details_activity);
        // Bound before the extras are checked so that unbind in onDestroy has something to release
        // even when the screen finishes at once.
        unbinder = ButterKnife.bind(this);

        order = (MyOrderInfo.ListBean.SorderListBean) getIntent().getSerializableExtra("ORDER_INFO");
        // Nothing can be requested without the order, so the activity closes before the network
        // call.
        if (order == null) {
            finish();
            return;
        }
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 请求视频详情
     */
    protected void requestDetail() {
        setToolbarTitle(CommonUtils.getOrderStatusTitle(order.getStatus()));
        // The pay button is switched on only for statuses 1 and 3; other statuses leave the
        // layout's initial state.
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            memberPageOrderVideoDetailsPayBtn.setEnabled(true);
        }

        Map<String, String> params = new HashMap<>();
        params.put("snapshotId", order.getSnapshotId());

        // The order's snapshot id keys the request; LoadHandler acts only on replies whose message
        // code is 1.
        NetworkRequester.getInstance().get(this, ApiPaths.morderVideoInfoOrder,
                params, new LoadHandler(this), 1);

    }

    /**
     * 展示视频详情
     */
    protected void showDetail() {
        // 日期
        String dateFormat = "yyyy-MM-dd HH:mm";
        // createDateTime is read as a Long and shown as year-month-day hour:minute.
        String dataStr = CommonUtils.formatDateTime(dateFormat, Long.valueOf(videoInfo.getCreateDateTime()));
        // WebView
        memberPageOrderVideoDetailsWebview.loadDataWithBaseURL(null,
                videoInfo.getIntro(),
                "text/html",
                "utf-8",
                null);
        memberPageOrderVideoDetailsOrderNo.setText(videoInfo.getMorderId());
        memberPageOrderVideoDetailsName.setText(videoInfo.getName());
        memberPageOrderVideoDetailsDate.setText(dataStr);
    }

    /**
     * Static and holding the activity weakly, so a request still pending at destroy time does not
     * keep the screen in memory.
     */
    static protected class LoadHandler extends Handler {

        protected WeakReference<MyOrderVideoDetailActivity> activityRef;

        protected LoadHandler(MyOrderVideoDetailActivity activity) {
            this.activityRef = new WeakReference<MyOrderVideoDetailActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            MyOrderVideoDetailActivity activity = activityRef.get();
            // A reply that arrives after the activity was collected or its views were unbound is ignored.
            if (activity == null || activity.memberPageOrderVideoDetailsWebview == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("jdoe", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("jdoe", "msg.what = " + msg.obj.toString());
                    // videoInfo is stored before showDetail, which reads it, and from then on
                    // go-to clicks can proceed.
                    activity.videoInfo = JSON.parseObject(msg.obj.toString(),
                            MyOrderVideoInfo.class);
                    activity.showDetail();
                    break;
            }
        }

    }
}
