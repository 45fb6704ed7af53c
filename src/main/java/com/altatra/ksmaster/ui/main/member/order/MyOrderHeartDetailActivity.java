/*
 * Shows one heart order passed in as a serialized list item. It loads the order's snapshot from
 * the server and offers links to the receiving member and to payment. onCreate binds views, reads
 * ORDER_INFO and calls loadOrderDetail. loadOrderDetail sets the title, may enable payment and
 * starts a GET. The weakly held static handler parses the reply into heartInfo and calls
 * fillViews. onDestroy unbinds and clears the unbinder field, and the handler checks that field so
 * late replies are dropped.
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
import com.altatra.ksmaster.util.entity.MyOrderHeartInfo;
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyOrderHeartDetailActivity extends BaseActivity {
  @BindView(R.id.member_page_order_heart_details_content)
  TextView memberPageOrderHeartDetailsContent;
  @BindView(R.id.member_page_order_heart_details_order_no)
  TextView memberPageOrderHeartDetailsOrderNo;
  @BindView(R.id.member_page_order_heart_details_type)
  TextView memberPageOrderHeartDetailsType;
  @BindView(R.id.member_page_order_heart_details_date)
  TextView memberPageOrderHeartDetailsDate;
  @BindView(R.id.member_page_order_heart_details_pay_btn)
  Button memberPageOrderHeartDetailsPayBtn;

  private Unbinder unbinder;
  /**
   * Set only by the handler; onClick's member link stays inactive while it is null.
   */
  private MyOrderHeartInfo heartInfo;

  /**
   * The list item from the launching intent; a missing extra finishes the activity before anything
   * reads it.
   */
  private MyOrderInfo.ListBean.SorderListBean orderItem;

  // Receives the snapshot response and fills the views.
  protected static class OrderHeartDetailHandler extends Handler {
    /**
     * Weak so a reply still in flight does not hold on to a destroyed activity.
     */
    protected WeakReference<MyOrderHeartDetailActivity> activityRef;

    protected OrderHeartDetailHandler(MyOrderHeartDetailActivity activity) {
      activityRef = new WeakReference<MyOrderHeartDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final MyOrderHeartDetailActivity activity = activityRef.get();
      // A collected or destroyed activity drops the message; its views are already cleared.
      if (activity != null && activity.unbinder != null) {
        super.handleMessage(msg);
        Log.v("appdebug", "msg.what = " + msg.what);
        switch (msg.what) {
          // Matches the 1 passed to get; any other code leaves heartInfo null.
          case 1:
            Log.v("appdebug", "msg.what = " + msg.obj.toString());

            // Parses the string form of the reply body into the snapshot type; fillViews relies on
            // this being non-null.
            activity.heartInfo = JSON.parseObject(msg.obj
                .toString(), MyOrderHeartInfo.class);

            activity.fillViews();
            break;
        }
      }
    }
  }

  protected void loadOrderDetail() {
    setToolbarTitle(CommonUtils.getOrderStatusTitle(orderItem.getStatus()));
    // Status 1 or 3 enables payment; other statuses leave the button as the layout defines it.
    if (orderItem.getStatus() == 1 || orderItem.getStatus() == 3) {
      memberPageOrderHeartDetailsPayBtn.setEnabled(true);
    }
    final Map<String, String> params = new HashMap<>();
    params.put("snapshotId", orderItem.getSnapshotId());
    // The handler is made on the main thread here, so its message runs there. The final 1 is the
    // code the handler's switch accepts.
    NetworkRequester.getInstance().get(this, ApiPaths.morderHeartOrder,
        params, new OrderHeartDetailHandler(this), 1);
  }

  protected void fillViews() {
    StringBuffer stringBuffer = new StringBuffer();
    // Formats the snapshot's creation time down to minutes; runs only after heartInfo is parsed.
    final String createDate = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",
        heartInfo.getCreateDateTime());

    memberPageOrderHeartDetailsContent.setText(heartInfo.getContent());
    memberPageOrderHeartDetailsOrderNo.setText(heartInfo.getMorderId());
    // The type view shows the snapshot's description text.
    memberPageOrderHeartDetailsType.setText(heartInfo.getDescript());
    memberPageOrderHeartDetailsDate.setText(createDate);
  }


  @OnClick({R.id.member_page_order_heart_details_go_to,
      R.id.member_page_order_heart_details_pay_btn})
  public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.member_page_order_heart_details_go_to:
        // With no snapshot or no receiving member the tap does nothing. heartInfo itself is still
        // null until the reply arrives.
        if (heartInfo == null || heartInfo.getRecvMemberId() == null) {
          return;
        }
        intent.setClass(this, CommonUtils.getTargetActivityClass(
            10));
        // The receiving member's id is the only extra the target screen gets.
        intent.putExtra("MASTER_ID", heartInfo.getRecvMemberId());
        break;
      case R.id.member_page_order_heart_details_pay_btn:
        intent.setClass(this, MessagePayCommitActivity.class);
        // Payment data comes from orderItem, so this works even before the snapshot reply.
        intent.putExtra("ORDER_ID",orderItem.getMorderId());
        intent.putExtra("SUPPORT_PAYS", orderItem.getSupportPays());
        intent.putExtra("TICKET_AVAILABLE_COUNT",orderItem.getMaxCashTicket());
        break;
    }
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.member_page_order_heart_details_activity);
    // Bound before the ORDER_INFO check, so onDestroy has an unbinder even after an early finish.
    unbinder = ButterKnife.bind(this);

    orderItem = (MyOrderInfo.ListBean.SorderListBean) getIntent()
        .getSerializableExtra("ORDER_INFO");
    if (orderItem == null) {
      finish();
      return;
    }

    loadOrderDetail();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
    // Clearing this after unbinding is what makes the handler drop any reply that arrives later.
    unbinder = null;
  }
}
