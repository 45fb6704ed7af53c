/*
 * Shows the detail of one online consultation order chosen from the member's order list. onCreate
 * reads the list entry from the ORDER_INFO extra. requestDetail sets the toolbar and pay button
 * from that entry and posts its snapshotId. OnlineDetailHandler then parses the reply into
 * onlineInfo and calls showDetail to fill the WebView and text views. The list entry alone feeds
 * the pay screen's extras, while onlineInfo only feeds the display, so showDetail depends on a
 * reply having been parsed first.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.util.entity.MyOrderOnlineInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员中心-网络咨询详情界面
 */

public class MyOrderOnlineDetailActivity extends BaseActivity {

  /**
   * List entry handed over by the caller. It supplies the status, snapshotId and pay extras, and
   * is non-null whenever requestDetail runs.
   */
  private MyOrderInfo.ListBean.SorderListBean orderItem;

  /**
   * Parsed server reply. It stays null until the handler receives code 1 and is replaced on every
   * such reply.
   */
  private MyOrderOnlineInfo onlineInfo;

  @BindView(R.id.member_page_order_online_details_webview) WebView memberPageOrderOnlineDetailsWebview;
  @BindView(R.id.member_page_order_online_details_order_no) TextView memberPageOrderOnlineDetailsOrderNo;
  @BindView(R.id.member_page_order_online_details_name) TextView memberPageOrderOnlineDetailsName;
  @BindView(R.id.member_page_order_online_details_date) TextView memberPageOrderOnlineDetailsDate;
  @BindView(R.id.member_page_order_online_details_pay_btn) Button memberPageOrderOnlineDetailsPayBtn;
  private Unbinder unbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.member_page_order_online_details_activity);
    // Binding comes before the extra is checked, so unbinder is already set when the activity
    // finishes early and onDestroy calls unbind.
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
   * Uses only the list entry, so the title and button state are set at once. The detail itself
   * arrives later through OnlineDetailHandler.
   */
  protected void requestDetail() {
    setToolbarTitle(CommonUtils.getOrderStatusTitle(orderItem.getStatus()));

    // 是否激活已支付按钮
    if (orderItem.getStatus() == 1 || orderItem.getStatus() == 3) {
      // Only status 1 or 3 enables the button. Any other status leaves the enabled state the
      // layout gives it.
      memberPageOrderOnlineDetailsPayBtn.setEnabled(true);
    }

    Map<String, String> params = new HashMap<>();
    params.put("snapshotId", orderItem.getSnapshotId());
    // The handler holds only a weak reference to this activity. The trailing 1 is the same code
    // the handler switches on.
    NetworkRequester.getInstance()
        .get(this, ApiPaths.morderOnlineOrder, params, new OnlineDetailHandler(this),
            1);
  }

  protected void showDetail() {
    // The creation time passes through Long.valueOf, so it must be a whole number. The pattern
    // yields 16 characters: year, month, day, hour and minute.
    String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(onlineInfo.getCreateDateTime()));
    // The intro is loaded as inline HTML text in UTF-8, with a null base URL and no history URL.
    memberPageOrderOnlineDetailsWebview.loadDataWithBaseURL(null, onlineInfo.getIntro(),
        "text/html", "utf-8", null);
    memberPageOrderOnlineDetailsOrderNo.setText(onlineInfo.getMorderId());
    memberPageOrderOnlineDetailsName.setText(onlineInfo.getName());
    memberPageOrderOnlineDetailsDate.setText(time);
  }

  @OnClick({
      R.id.member_page_order_online_details_pay_btn, R.id.member_page_order_online_details_go_to
  }) public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      // The extras come from the list entry, not onlineInfo, so the pay screen gets them even if
      // the detail reply never arrived.
      case R.id.member_page_order_online_details_pay_btn:
        intent.setClass(this, MessagePayCommitActivity.class);
        intent.putExtra("ORDER_ID", orderItem.getMorderId());
        intent.putExtra("SUPPORT_PAYS", orderItem.getSupportPays());
        intent.putExtra("TICKET_AVAILABLE_COUNT", orderItem.getMaxCashTicket());
        break;
      case R.id.member_page_order_online_details_go_to:
        // CommonUtils resolves the target screen from code 7; the project detail screen passes 5
        // here instead.
        intent.setClass(this, CommonUtils.getTargetActivityClass(7));
        break;
      default:
        break;
    }
    startActivity(intent);
  }

  protected static class OnlineDetailHandler extends Handler {

    protected WeakReference<MyOrderOnlineDetailActivity> activityRef;

    protected OnlineDetailHandler(MyOrderOnlineDetailActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      // If the activity has already been collected or its views unbound, the reply is dropped
      // unparsed.
      MyOrderOnlineDetailActivity activity = activityRef.get();
      if (activity != null && activity.memberPageOrderOnlineDetailsWebview != null) {
        super.handleMessage(msg);
        Log.v("devlog", "msg.what = " + msg.what);
        switch (msg.what) {
          // Only code 1 is acted on. Any other code is logged and ignored.
          case 1:
            Log.v("devlog", "msg.what = " + msg.obj.toString());
            // fastjson maps the reply text onto MyOrderOnlineInfo, and the result is stored before
            // showDetail reads it.
            activity.onlineInfo =
                JSON.parseObject(msg.obj.toString(), MyOrderOnlineInfo.class);
            activity.showDetail();
            break;
        }
      }
    }
  }
}
