/*
 * Shows one question-type order passed in by the caller, fetches that order's question record, and
 * lets the user pay or open a screen chosen by the question's type. onCreate binds the views and
 * reads the order, then calls loadDetail, which sets the title and pay button and sends the
 * request. ResultHandler parses the reply into questionInfo and calls fillViews. onDestroy unbinds
 * the views, and the handler checks for that before it touches them.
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
import com.altatra.ksmaster.util.entity.MyOrderQuestionInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyOrderQuestionDetailActivity extends BaseActivity {

    @BindView(R.id.member_page_order_details_content)
    TextView memberPageOrderDetailsContent;
    @BindView(R.id.member_page_order_details_order_no)
    TextView memberPageOrderDetailsOrderNo;
    @BindView(R.id.member_page_order_details_type)
    TextView memberPageOrderDetailsType;
    @BindView(R.id.member_page_order_details_date)
    TextView memberPageOrderDetailsDate;
    @BindView(R.id.member_page_order_details_pay_btn)
    Button payBtn;

    /**
     * The "go to" branch reads questionInfo, which stays null until the detail response arrives,
     * so a tap before then is ignored. The pay branch only needs order, which onCreate already
     * checked.
     */
    @OnClick({R.id.member_page_order_details_pay_btn, R.id.member_page_order_details_go_to})
    protected void bottomClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.member_page_order_details_pay_btn:
                intent.setClass(this, MessagePayCommitActivity.class);
                intent.putExtra("ORDER_ID", order.getMorderId());
                intent.putExtra("SUPPORT_PAYS", order.getSupportPays());
                intent.putExtra("TICKET_AVAILABLE_COUNT", order.getMaxCashTicket());
                break;

            case R.id.member_page_order_details_go_to:
                //判断类型
                if (questionInfo == null) return;
                // The class comes from CommonUtils by question type, and no extras are added, so
                // the target screen opens without this order's data.
                intent.setClass(this, CommonUtils.getTargetActivityClass(questionInfo.getType()));
                break;
        }

        startActivity(intent);
    }

    private Unbinder unbinder;

    /**
     * Set once in onCreate from the ORDER_INFO extra; if it is null the activity finishes before
     * loadDetail runs, so later methods can use it directly.
     */
    private MyOrderInfo.ListBean.SorderListBean order;
    private MyOrderQuestionInfo questionInfo;


    protected void loadDetail() {
        setToolbarTitle(CommonUtils.getOrderStatusTitle(order.getStatus()));

        // Only statuses 1 and 3 enable pay; for any other status the button keeps whatever enabled
        // state the layout gives it.
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            payBtn.setEnabled(true);
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("snapshotId", order.getSnapshotId());

        // The trailing 1 matches the only case ResultHandler handles. The handler holds the
        // activity weakly, so the pending request does not keep a closed screen in memory.
        NetworkRequester.getInstance().get(this, ApiPaths.morderQuestionOrder, parameters, new ResultHandler(this), 1);
    }

    protected void fillViews() {
        // Builds the type line as type name, space, contact-category name, space, then the contact
        // value. Category 2 adds getTel() and category 3 adds getQq(); any other category leaves
        // the line ending in the space.
        StringBuffer sb = new StringBuffer();
        sb.append(CommonUtils.getTypeName(questionInfo.getType())).append(" ");
        sb.append(CommonUtils.getContactCategoryName(questionInfo.getCategory())).append(" ");

        if (questionInfo.getCategory() == 2) sb.append(questionInfo.getTel());
        else if (questionInfo.getCategory() == 3) sb.append(questionInfo.getQq());

        String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(questionInfo.getCreateDateTime()));

        memberPageOrderDetailsContent.setText(questionInfo.getContent());
        memberPageOrderDetailsOrderNo.setText(questionInfo.getMorderId());
        memberPageOrderDetailsType.setText(sb);
        memberPageOrderDetailsDate.setText(date);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_order_details_activity);
        // Must come before loadDetail, which enables payBtn, a field that stays null until the
        // binding assigns it.
        unbinder = ButterKnife.bind(this);

        order = (MyOrderInfo.ListBean.SorderListBean) getIntent().getSerializableExtra("ORDER_INFO");

        // With no order there is nothing to request, so return keeps loadDetail from using null.
        // The unbinder is already set, so onDestroy can still unbind.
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

        protected WeakReference<MyOrderQuestionDetailActivity> activityRef;

        protected ResultHandler(MyOrderQuestionDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOrderQuestionDetailActivity activity = activityRef.get();

            // Goes on only while the activity is reachable and its views are bound; unbind in
            // onDestroy nulls the content field, so a late reply is dropped.
            if (activity != null && activity.memberPageOrderDetailsContent != null) {
                super.handleMessage(msg);
                Log.v("debugtag", "msg.what = " + msg.what);

                switch (msg.what) {
                    case 1:
                        Log.v("debugtag", "msg.what = " + msg.obj.toString());
                        // questionInfo is assigned before fillViews because fillViews reads every
                        // value from it.
                        activity.questionInfo = JSON.parseObject(msg.obj.toString(), MyOrderQuestionInfo.class);
                        activity.fillViews();
                        break;
                }
            }
        }
    }

}
