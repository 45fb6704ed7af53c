/*
 * Shows one video-album order: onCreate reads the order passed under ORDER_INFO, or finishes if it
 * is absent. requestDetail sets the title, enables payment for some statuses, opens the local
 * album cache and asks the server for the order snapshot. The reply comes back through LoadHandler
 * on the main thread, is parsed into albumInfo and drawn by showDetail. onClick then uses the
 * order for payment, or albumInfo plus the cached category row to open the album screen, and
 * onDestroy releases the database and the view bindings.
 */
package com.altatra.ksmaster.ui.main.member.order;

import android.content.Intent;
import android.database.DatabaseUtils;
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
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.util.entity.MyOrderVideoAlbumInfo;
import com.altatra.ksmaster.util.entity.RegistSubMasterCategory;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 专辑订单详情
 */
public class MyOrderVideoAlbumDetailActivity extends BaseActivity {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; unbinding nulls the
     * bound view fields, which LoadHandler checks before touching the screen.
     */
    private Unbinder unbinder;

    // 上级页面传过来的数据
    private MyOrderInfo.ListBean.SorderListBean order;

    // ---------------------------------------- use for ui ------------------------------------------
    @BindView(R.id.member_page_order_video_album_details_webview)
    WebView memberPageOrderVideoAlbumDetailsWebview;
    @BindView(R.id.member_page_order_video_album_details_order_no)
    TextView memberPageOrderVideoAlbumDetailsOrderNo;
    @BindView(R.id.member_page_order_video_album_details_name)
    TextView memberPageOrderVideoAlbumDetailsName;
    @BindView(R.id.member_page_order_video_album_details_date)
    TextView memberPageOrderVideoAlbumDetailsDate;
    @BindView(R.id.member_page_order_video_album_details_pay_btn)
    Button memberPageOrderVideoAlbumDetailsPayBtn;


    @OnClick({R.id.member_page_order_video_album_details_pay_btn,
            R.id.member_page_order_video_album_details_go_to
    })
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.member_page_order_video_album_details_pay_btn:// 去支付
                intent.setClass(MyOrderVideoAlbumDetailActivity.this, MessagePayCommitActivity.class);
                // The pay screen receives the parent order id, its allowed payment methods and the
                // largest number of cash tickets usable, all read from the order passed in rather
                // than from the detail reply.
                intent.putExtra("ORDER_ID", order.getMorderId());
                intent.putExtra("SUPPORT_PAYS", order.getSupportPays());
                intent.putExtra("TICKET_AVAILABLE_COUNT", order.getMaxCashTicket());
                break;
            case R.id.member_page_order_video_album_details_go_to://跳转至专辑详情
                // albumInfo is set only after the detail response arrives, so a click on this
                // button before then does nothing.
                if (albumInfo == null) {
                    return;
                }
                // Looks up the album in the local video_album cache by id; sqlEscapeString wraps
                // the value in quotes, so id 42 yields the condition id = '42'.
                RegistSubMasterCategory registSubMasterCategory =
                        cacheTable.getSubCategoryWhere(" id = "
                                + DatabaseUtils.sqlEscapeString(String.valueOf(albumInfo.getVideoAlbumId())));
                Log.v("jdoe","registSubMasterCategory = " + JSON.toJSONString(registSubMasterCategory));
                // No cached row means the album id is absent from the local table; a short notice
                // is shown and no screen is opened.
                if (registSubMasterCategory == null) {
                    Toast.makeText(MyOrderVideoAlbumDetailActivity.this, "该专辑信息发生改变，建议从视频点播查看！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Screen 13 of CommonUtils.getTargetActivityClass receives the cached category row as
                // SUB_CATEGORY.
                intent.setClass(MyOrderVideoAlbumDetailActivity.this,
                        CommonUtils.getTargetActivityClass(13));
                intent.putExtra("SUB_CATEGORY", registSubMasterCategory);
                break;
        }
        // Reached only after one of the cases has set a target class; the early returns above skip
        // it.
        startActivity(intent);
    }


    // 专辑信息
    private MyOrderVideoAlbumInfo albumInfo;

    /**
     * Opened in requestDetail and closed in onDestroy; it stays null if onCreate finished before
     * requestDetail ran.
     */
    private SqlTableDao cacheTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_order_video_album_details_activity);
        // Binding happens before the extras are read so that onDestroy can always unbind, even
        // when the activity finishes at once.
        unbinder = ButterKnife.bind(this);

        order = (MyOrderInfo.ListBean.SorderListBean) getIntent().getSerializableExtra("ORDER_INFO");
        // Without the order there is nothing to request or pay for, so the screen closes before
        // any view is filled.
        if (order == null) {
            finish();
            return;
        }
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because a missing ORDER_INFO finishes the activity before requestDetail creates
        // cacheTable.
        if(cacheTable != null )
            cacheTable.closeDatabase();
        // After this the view fields are null, and any late network reply is dropped by
        // LoadHandler.
        unbinder.unbind();
    }

    /**
     * 请求专辑详情
     */
    protected void requestDetail() {
        setToolbarTitle(CommonUtils.getOrderStatusTitle(order.getStatus()));
        // Only statuses 1 and 3 turn the pay button on; for any other status it keeps whatever
        // enabled state the layout gives it.
        if (order.getStatus() == 1 || order.getStatus() == 3) {
            memberPageOrderVideoAlbumDetailsPayBtn.setEnabled(true);
        }

        //初始化本地缓存
        ClassifyDatabaseHelper helper = new ClassifyDatabaseHelper(this);
        // The cache is opened here, before the request is sent, so it is ready when go-to is
        // tapped after the reply arrives.
        cacheTable = new SqlTableDao(helper.getWritableDatabase());
        cacheTable.setTableName("video_album");

        Map<String, String> params = new HashMap<>();
        // The server identifies the order detail by the order's snapshot id, not by its order id.
        params.put("snapshotId", order.getSnapshotId());

        // The handler holds the activity weakly, so a pending request does not keep a destroyed
        // screen alive.
        NetworkRequester.getInstance().get(this,
                ApiPaths.morderVideoAlbumOrder,
                params, new LoadHandler(this), 1);

    }

    /**
     * 展示专辑详情
     */
    protected void showDetail() {
        // 日期
        String dateFormat = "yyyy-MM-dd HH:mm";
        // createDateTime is turned into a Long and formatted as year-month-day hour:minute before
        // any view is touched.
        String dataStr = CommonUtils.formatDateTime(dateFormat, Long.valueOf(albumInfo.getCreateDateTime()));
        // WebView
        memberPageOrderVideoAlbumDetailsWebview.loadDataWithBaseURL(null,
                albumInfo.getIntro(),
                "text/html",
                "utf-8",
                null);
        memberPageOrderVideoAlbumDetailsOrderNo.setText(albumInfo.getMorderId());
        memberPageOrderVideoAlbumDetailsName.setText(albumInfo.getName());
        memberPageOrderVideoAlbumDetailsDate.setText(dataStr);

    }

    /**
     * Static with a weak reference, so it carries no implicit link to the activity; it is created
     * from onCreate, so it runs on the main thread's Looper.
     */
    static protected class LoadHandler extends Handler {

        protected WeakReference<MyOrderVideoAlbumDetailActivity> activityRef;

        protected LoadHandler(MyOrderVideoAlbumDetailActivity activity) {
            this.activityRef = new WeakReference<MyOrderVideoAlbumDetailActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            MyOrderVideoAlbumDetailActivity activity = activityRef.get();
            // A response that arrives after the activity was collected or its views unbound is dropped.
            if (activity == null || activity.memberPageOrderVideoAlbumDetailsWebview == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("jdoe", "msg.what = " + msg.what);
            // Only message code 1 is handled; any other code is logged and ignored.
            switch (msg.what) {
                case 1:
                    Log.v("jdoe", "msg.what = " + msg.obj.toString());
                    // albumInfo must be set before showDetail, which reads it, and it is also what
                    // lets go-to clicks proceed.
                    activity.albumInfo = JSON.parseObject(msg.obj.toString(),
                            MyOrderVideoAlbumInfo.class);
                    activity.showDetail();
                    break;
            }
        }

    }

}
