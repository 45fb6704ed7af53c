/*
 * Shows the detail of one project order chosen from the member's order list. onCreate takes the
 * list entry from the ORDER_INFO extra. requestDetail sets the toolbar and pay button from it and
 * posts its snapshotId. ProjectDetailHandler parses the reply into projectInfo and calls
 * showDetail, which fills plain text views. As on the online detail screen, the pay extras always
 * come from the list entry, and projectInfo is read only for display once a reply has arrived.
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
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.util.entity.MyOrderRewardInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员中心-项目接单详情界面
 */

public class MyOrderProjectDetailActivity extends BaseActivity {

  /**
   * Entry from the order list. It is the only source of status, snapshotId and pay extras, and is
   * non-null whenever requestDetail runs.
   */
  private MyOrderInfo.ListBean.SorderListBean orderItem;

  /**
   * Reply parsed by the handler. It is null until code 1 arrives and is overwritten by each later
   * reply.
   */
  private MyOrderRewardInfo projectInfo;

  @BindView(R.id.member_page_order_project_details_content) TextView memberPageOrderProjectDetailsContent;
  @BindView(R.id.member_page_order_project_details_order_no) TextView memberPageOrderProjectDetailsOrderNo;
  @BindView(R.id.member_page_order_project_details_type) TextView memberPageOrderProjectDetailsType;
  @BindView(R.id.member_page_order_project_details_date) TextView memberPageOrderProjectDetailsDate;
  @BindView(R.id.member_page_order_project_details_pay_btn) Button memberPageOrderProjectDetailsPayBtn;
  private Unbinder unbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.member_page_order_project_details_activity);
    // Bound before the null check, so onDestroy's unbind has a valid unbinder even when the
    // activity finishes straight away.
    unbinder = ButterKnife.bind(this);
    orderItem = (MyOrderInfo.ListBean.SorderListBean) getIntent().getSerializableExtra("ORDER_INFO");
    if (orderItem == null) {
      finish();
      return;
    }

    requestDetail();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  /**
   * Sets up everything that needs only the list entry. The detail request then completes
   * asynchronously through ProjectDetailHandler.
   */
  protected void requestDetail() {
    setToolbarTitle(CommonUtils.getOrderStatusTitle(orderItem.getStatus()));

    // 是否激活已支付按钮
    if (orderItem.getStatus() == 1 || orderItem.getStatus() == 3) {
      // Status 1 or 3 enables paying. Other statuses keep the layout's own enabled state.
      memberPageOrderProjectDetailsPayBtn.setEnabled(true);
    }

    Map<String, String> params = new HashMap<>();
    params.put("snapshotId", orderItem.getSnapshotId());
    // The handler keeps only a weak reference to this screen. The final 1 matches the code the
    // handler handles.
    NetworkRequester.getInstance()
        .get(this, ApiPaths.morderProjectOrder, params, new ProjectDetailHandler(this),
            1);
  }

  protected void showDetail() {
    StringBuffer sb = new StringBuffer();
    // Title and body are joined with one blank line between them. For example, title "A" and
    // content "B" give "A\n\nB".
    sb.append(projectInfo.getTitle()).append("\n").append("\n").append(projectInfo.getContent());
    // Long.valueOf requires the creation time to be a whole number. The pattern gives
    // year-month-day hour:minute in 16 characters.
    String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(projectInfo.getCreateDateTime()));
    memberPageOrderProjectDetailsContent.setText(sb.toString());
    memberPageOrderProjectDetailsOrderNo.setText(projectInfo.getMorderId());
    // The type label is a fixed text, not read from projectInfo.
    memberPageOrderProjectDetailsType.setText("项目接单");
    memberPageOrderProjectDetailsDate.setText(time);
  }

  @OnClick({
      R.id.member_page_order_project_details_pay_btn, R.id.member_page_order_project_details_go_to
  }) public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.member_page_order_project_details_pay_btn:
        // The extras are copied from the list entry, so paying works whether or not the detail
        // reply has come back.
        intent.setClass(this, MessagePayCommitActivity.class);
        intent.putExtra("ORDER_ID", orderItem.getMorderId());
        intent.putExtra("SUPPORT_PAYS", orderItem.getSupportPays());
        intent.putExtra("TICKET_AVAILABLE_COUNT", orderItem.getMaxCashTicket());
        break;
      case R.id.member_page_order_project_details_go_to:
        // The destination comes from CommonUtils for code 5, where the online detail screen uses
        // 7.
        intent.setClass(this, CommonUtils.getTargetActivityClass(5));
        break;
      default:
        break;
    }
    startActivity(intent);
  }

  protected static class ProjectDetailHandler extends Handler {

    protected WeakReference<MyOrderProjectDetailActivity> activityRef;

    protected ProjectDetailHandler(MyOrderProjectDetailActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      // A collected or unbound activity means the reply is discarded without parsing.
      MyOrderProjectDetailActivity activity = activityRef.get();
      if (activity != null && activity.memberPageOrderProjectDetailsContent != null) {
        super.handleMessage(msg);
        Log.v("devlog", "msg.what = " + msg.what);
        switch (msg.what) {
          // Code 1 is the only case. Other codes are logged and otherwise ignored.
          case 1:
            Log.v("devlog", "msg.what = " + msg.obj.toString());
            // fastjson turns the reply text into MyOrderRewardInfo, and the result is stored
            // before showDetail uses it.
            activity.projectInfo =
                JSON.parseObject(msg.obj.toString(), MyOrderRewardInfo.class);
            activity.showDetail();
            break;
        }
      }
    }
  }
}
