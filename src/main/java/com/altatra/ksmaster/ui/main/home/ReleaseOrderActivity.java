/*
 * Lists reward project orders page by page and offers entries for publishing an order and applying
 * for VIP. initViews sets up the RecyclerView and a BaseQuickAdapter with load-more, then requests
 * page 1. Each reply reaches ReleaseOrderHandler and is parsed into RewardListInfo; onOrdersLoaded
 * appends it, advances pageNum and tells the adapter whether more pages exist. The adapter's data
 * and the orders list are appended together, so a click position indexes the same item in both.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.RewardDetailsInfo;
import com.altatra.ksmaster.util.entity.RewardListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打赏订单---打赏订单列表与发布打赏订单、申请VIP等选项
 */

public class ReleaseOrderActivity extends BaseActivity {

    @BindView(R.id.home_release_order_listview)
    protected RecyclerView orderList;

    /**
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_release_order_activity);
        // Binding must come before initViews, which configures orderList.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    /**
     * 加载toolbar上的menu
     *
     * @param menu.
     * @return .
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        menu.findItem(R.id.action_question_rule).setVisible(true);
        // Reuses the question-rule menu item from the shared menu resource but retitles it for
        // this screen.
        menu.findItem(R.id.action_question_rule).setTitle("项目规则");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the view binding is undone here, because this screen never registers with EventBus.
        unbinder.unbind();
    }

    /**
     * 选项点击事件
     *
     * @param item item.
     * @return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_question_rule:
                Intent intent = new Intent(this, AppRulesActivity.class);
                // Same rule screen as elsewhere, but pointed at the project-rule path.
                intent.putExtra("WEB_URL", AppConstants.webUrl + ApiPaths.projectRuleUrl);
                intent.putExtra("TITLE", "项目规则");
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * 点击事件操作
     * @param v 点击View对象
     */
    @OnClick({R.id.home_release_order_release_layout, R.id.home_release_order_release_img, R.id.home_release_order_apply_vip_layout, R.id.home_release_order_apply_vip_img})
    protected void layoutOnclick(View v) {
        Intent intent = new Intent();
        // Each option's layout and image share a case, so tapping either opens the same screen;
        // publishing passes PAY_MODE 1001, while VIP passes no extras. Only these four ids are
        // bound here, so a target class is always set.
        switch (v.getId()) {
            case R.id.home_release_order_release_layout:
            case R.id.home_release_order_release_img:
                intent.setClass(this, SettingRequirementsActivity.class);
                intent.putExtra("PAY_MODE", 1001);
                break;
            case R.id.home_release_order_apply_vip_layout:
            case R.id.home_release_order_apply_vip_img:
                intent.setClass(this, VIPActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.home_page_project_order));
        // orders mirrors the adapter's data and is used to look up the item id on clicks.
        orders = new ArrayList<>();
        // 设置布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled only through addData in onOrdersLoaded.
        orderAdapter = new OrderReplyAdapter(R.layout.reward_for_help_listview_item, null);
        // Load-more calls loadOrders with the current pageNum, which onOrdersLoaded has already
        // advanced past the last page received.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders();
            }
        }, orderList);
        orderList.setAdapter(orderAdapter);
        orderList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // 按钮点击事件
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come from the reply layout registered in bindItem; the order's id
                // and RELATED_TYPE "2" go to ReleaseReplyActivity.
                Intent intent = new Intent(ReleaseOrderActivity.this, ReleaseReplyActivity.class);
                intent.putExtra("RELATED_ID", orders.get(position).getId());
                intent.putExtra("RELATED_TYPE", "2");
                startActivity(intent);
            }
        });
        // 每个item点击事件
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row opens the order's detail with REWARD_ORDER_TYPE 5 and REWARD_MODE
                // 1012.
                Intent intent = new Intent(ReleaseOrderActivity.this, RewardSingleActivity.class);
                intent.putExtra("REWARD_ORDER_ID", orders.get(position).getId());
                intent.putExtra("REWARD_ORDER_TYPE", 5);
                intent.putExtra("REWARD_MODE", 1012);
                startActivity(intent);
            }
        });
        // 加载
        loadOrders();
    }

    private Unbinder unbinder;
    /**
     * pageNum starts at 1 and advances only when a reply arrives, so after pages 1 and 2 have
     * loaded, the next request asks for page 3.
     */
    private int pageNum = 1;
    /**
     * Every request asks for the same page size.
     */
    private int pageSize = 10;
    private List<RewardDetailsInfo> orders;
    private OrderReplyAdapter orderAdapter;

    /**
     * 加载订单列表请求
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The reply is delivered to a new ReleaseOrderHandler with what 1, which passes it to
        // onOrdersLoaded.
        NetworkRequester.getInstance().get(this, ApiPaths.projectList, params, new ReleaseOrderHandler(ReleaseOrderActivity.this), 1);
    }

    /**
     * 加载成功后
     * @param rewardListInfo 解析得到的数据
     */
    protected void onOrdersLoaded(RewardListInfo rewardListInfo) {
        // pageNum advances even when the page comes back empty.
        pageNum += 1;
        // Items go into the adapter and into orders in the same call, which keeps click positions
        // aligned with the looked-up ids.
        if (rewardListInfo.getList().size() > 0) {
            orderAdapter.addData(rewardListInfo.getList());
            orders.addAll(rewardListInfo.getList());
        }
        // 是否还有下一页
        if (!rewardListInfo.isHasNextPage()) {
            // The server's hasNextPage decides the load-more state: loadMoreEnd(true) stops
            // further requests, and loadMoreComplete lets the next scroll to the end fire
            // loadOrders again.
            orderAdapter.loadMoreEnd(true);
        } else {
            orderAdapter.loadMoreComplete();
        }
    }

    /**
     * 处理请求结果的Handler
     */
    protected static class ReleaseOrderHandler extends Handler {
        protected WeakReference<ReleaseOrderActivity> activityRef;
        protected ReleaseOrderHandler(ReleaseOrderActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ReleaseOrderActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devtag", "msg.what = " + msg.obj.toString());
                        // msg.obj is parsed as a single JSON object holding the page's list and
                        // its hasNextPage flag.
                        RewardListInfo rewardListInfo = JSON.parseObject(msg.obj.toString(), RewardListInfo.class);
                        activity.onOrdersLoaded(rewardListInfo);
                        break;
                }
            }
        }
    }

    /**
     * Binds each RewardDetailsInfo into the row layout; convert delegates to bindItem, which a
     * subclass can override.
     */
    protected class OrderReplyAdapter extends BaseQuickAdapter<RewardDetailsInfo, BaseViewHolder> {

        public OrderReplyAdapter(int layoutResId, List<RewardDetailsInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RewardDetailsInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, RewardDetailsInfo item) {
            helper.setText(R.id.reward_for_help_listview_img_title, item.getTitle());
            helper.setText(R.id.reward_for_help_listview_img_title, item.getTitle());
            // The creation time is turned into a Long and shown in the "yyyy-MM-dd HH:mm" format.
            helper.setText(R.id.reward_for_help_list_time, CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime())));
            // Concatenating with an empty string turns the numeric price into text for setText.
            helper.setText(R.id.reward_for_help_list_price, item.getOrginPrice() + "");
            helper.setText(R.id.reward_for_help_list_reply_count, String.valueOf(item.getReplyCount()));

            // 加载头像
            CustomHeadView headImg = helper.getView(R.id.reward_for_help_listview_item_head_img);
            // The avatar address is the shared resource base followed by the sender's header path.
            headImg.setImageUri(Uri.parse(AppConstants.resUrl + item.getSendHeader()));
            headImg.setMemberId(item.getSendMemberId());
            headImg.setMemberType(item.getSendMemberType());
            headImg.setStatusType(item.getSendStatusType());
            // Registers the reply layout for child clicks, which feeds the listener set up in
            // initViews.
            helper.addOnClickListener(R.id.reward_for_help_list_item_reply_layou);
        }
    }
}
