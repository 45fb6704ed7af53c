/*
 * Shows one code order passed in as a serialized list item, fetches its snapshot from the server
 * and lets the user open the linked video or go to payment. onCreate binds views, reads ORDER_INFO
 * and calls loadOrderDetail. loadOrderDetail sets the title, may enable the pay button and sends a
 * GET. The static handler parses the reply into codeInfo and calls fillViews. onClick uses
 * codeInfo to open the video and orderItem for payment. onDestroy unbinds, which nulls the content
 * field the handler checks before touching any view.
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
import com.altatra.ksmaster.util.entity.MyOrderVideoInfo;
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyOrderCodeDetailActivity extends BaseActivity {
  @BindView(R.id.member_page_order_code_details_content)
  TextView memberPageOrderCodeDetailsContent;
  @BindView(R.id.member_page_order_code_details_order_no)
  TextView memberPageOrderCodeDetailsOrderNo;
  @BindView(R.id.member_page_order_code_details_price)
  TextView memberPageOrderCodeDetailsPrice;
  @BindView(R.id.member_page_order_code_details_pay_btn)
  Button memberPageOrderCodeDetailsPayBtn;
  @BindView(R.id.member_page_order_code_details_date)
  TextView memberPageOrderCodeDetailsDate;

  private Unbinder unbinder;
  /**
   * Null until the snapshot reply is parsed; the go-to branch of onClick uses that to ignore taps
   * that come too early.
   */
  private MyOrderVideoInfo codeInfo;

  /**
   * The list item from the launching intent; onCreate finishes the activity before any use if it
   * is missing.
   */
  private MyOrderInfo.ListBean.SorderListBean orderItem;

  // Receives the snapshot response and fills the views.
  protected static class OrderCodeDetailHandler extends Handler {
    /**
     * Weak so that a pending request does not keep a finished activity in memory.
     */
    protected WeakReference<MyOrderCodeDetailActivity> activityRef;

    protected OrderCodeDetailHandler(MyOrderCodeDetailActivity activity) {
      activityRef = new WeakReference<MyOrderCodeDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      final MyOrderCodeDetailActivity activity = activityRef.get();
      // A collected or unbound activity drops the message; its views would already be unbound.
      if (activity != null && activity.memberPageOrderCodeDetailsContent != null) {
        super.handleMessage(msg);
        Log.v("appdebug", "msg.what = " + msg.what);
        switch (msg.what) {
          // Matches the 1 passed to get in loadOrderDetail; other codes are ignored and
          // codeInfo stays null.
          case 1:
            Log.v("appdebug", "msg.what = " + msg.obj.toString());

            // The reply body is parsed from the string form of msg.obj into the snapshot type.
            activity.codeInfo = JSON.parseObject(msg.obj
                .toString(), MyOrderVideoInfo.class);

            activity.fillViews();
            break;
        }
      }
    }
  }

  protected void loadOrderDetail() {
    // Only status values 1 and 3 enable the button; for any other status it keeps the state the
    // layout gives it.
    setToolbarTitle(CommonUtils.getOrderStatusTitle(orderItem.getStatus()));
    if (orderItem.getStatus() == 1 || orderItem.getStatus() == 3) {
      memberPageOrderCodeDetailsPayBtn.setEnabled(true);
    }
    final Map<String, String> params = new HashMap<>();
    params.put("snapshotId", orderItem.getSnapshotId());
    // The handler is built here on the calling main thread, so its reply is handled there. The
    // trailing 1 is the message code the handler's switch matches.
    NetworkRequester.getInstance().get(this, ApiPaths.morderCodeOrder,
        params, new OrderCodeDetailHandler(this), 1);
  }

  protected void fillViews() {
    StringBuffer stringBuffer = new StringBuffer();
    // Needs codeInfo already set, so this runs only from the handler after parsing. The creation
    // time is shown to the minute.
    final String createDate = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",
        codeInfo.getCreateDateTime());

    memberPageOrderCodeDetailsContent.setText(codeInfo.getName());
    memberPageOrderCodeDetailsOrderNo.setText(codeInfo.getMorderId());
    // The price view gets a fixed literal, not a value from codeInfo.
    memberPageOrderCodeDetailsPrice.setText("悬赏求助");
    memberPageOrderCodeDetailsDate.setText(createDate);
  }


  @OnClick({R.id.member_page_order_code_details_go_to,
      R.id.member_page_order_code_details_pay_btn})
  public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.member_page_order_code_details_go_to:
        if (codeInfo == null) {
          return;
        }
        // A null id, or one made only of spaces, counts as missing: after trim, "  " equals "".
        // The user then gets a short toast and nothing opens.
        if (codeInfo.getVideoInfoId() == null||(codeInfo.getVideoInfoId().trim().equals(""))) {
          Toast.makeText(this, "该源码信息发生改变，建议从视频点播查看！", Toast.LENGTH_SHORT).show();
          return;
        }
        intent.setClass(this, CommonUtils.getTargetActivityClass(
            12));
        intent.putExtra("VIDEO_DETAILED", codeInfo.getVideoInfoId());
        break;
      case R.id.member_page_order_code_details_pay_btn:
        intent.setClass(this, MessagePayCommitActivity.class);
        // Payment extras come from orderItem, not codeInfo, so this branch works before the
        // snapshot loads.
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
    setContentView(R.layout.member_page_order_code_details_activity);
    // Bound before the intent check, so onDestroy always has an unbinder even when the activity
    // finishes at once.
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
  }
}
