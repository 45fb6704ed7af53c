/*
 * Shows the member's orders as a paged, expandable two-level list: each order is a group row of
 * type 0, followed by its sub-orders as rows of type 1. loadPage sends pageNum and pageSize.
 * OrderHandler parses the JSON reply into MyOrderInfo and calls onOrdersLoaded. onOrdersLoaded
 * attaches each order's sub-orders through flattenOrders, appends the groups, expands them and
 * advances pageNum. Tapping a sub-order opens the detail activity that CommonUtils gives for its
 * type, with the sub-order passed as the ORDER_INFO extra.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyOrderInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.member_page_my_order_list)
    protected RecyclerView orderList;
    protected Unbinder unbinder;

    private OrderAdapter orderAdapter;
    /**
     * Holds the same group entries that are added to the adapter, one per order.
     */
    private List<MultiItemEntity> orderItems;

    /**
     * Number of the next page to request, starting at 1 and advanced after every reply, so the
     * second request sends pageNum=2 with pageSize=10.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Being static and holding only a weak reference, a pending reply cannot keep a finished
     * activity in memory; the reply is dropped once the activity is collected.
     */
    private static class OrderHandler extends Handler {
        protected WeakReference<MyOrderActivity> activityRef;

        protected OrderHandler(MyOrderActivity activity) {
            activityRef = new WeakReference<MyOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOrderActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    // Only what == 1 is handled; msg.obj is taken to be JSON text for MyOrderInfo.
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        MyOrderInfo myOrderInfo = JSON.parseObject(msg.obj.toString(),
                                MyOrderInfo.class);
                        activity.onOrdersLoaded(myOrderInfo);
                        break;
                }
            }
        }
    }
    /**
     * flatten 列表内容
     */
    private ArrayList<MultiItemEntity> flattenOrders(List<MyOrderInfo.ListBean> orderItems) {
        ArrayList<MultiItemEntity> flattenList =  new ArrayList<MultiItemEntity>();

        for(int i = 0; i < orderItems.size(); i ++) {
            MyOrderInfo.ListBean listItem = orderItems.get(i);
            for(int y = 0; y < orderItems.get(i).getSorderList().size(); y ++) {
                orderItems.get(i).getSorderList().get(y).setMaxCashTicket(listItem.getMaxCashTicket());
                orderItems.get(i).getSorderList().get(y).setCashTicket(listItem.getCashTicket());

                listItem.addSubItem(orderItems.get(i).getSorderList().get(y));
            }
            flattenList.add(listItem);
        }
        return  flattenList;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setToolbarTitle("我的订单");

        orderItems = new ArrayList<MultiItemEntity>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);

        // Null data starts the adapter empty; rows arrive only through addData in onOrdersLoaded.
        orderAdapter = new OrderAdapter(null);

        // Passing orderList lets the adapter call onLoadMoreRequested when the user scrolls to the
        // end, which fetches the page in pageNum.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, orderList);

        orderList.setAdapter(orderAdapter);
        /********加分割线********/
        orderList.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));

        orderAdapter.expandAll();
        loadPage();
    }

    /**
     * 加载分页
     */
    private void loadPage() {
        Log.v("fumin", "mPage = " + pageNum + " / mPageSize = " + pageSize);
        Map<String, String> args = new HashMap<String, String>();
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", String.valueOf(pageSize));

        // Each request gets its own OrderHandler bound weakly to this activity.
        NetworkRequester.getInstance().get(this,ApiPaths.morderList, args,
                new OrderHandler(this), 1);
    }

    /**
     * handler回调
     */
    protected void onOrdersLoaded(MyOrderInfo item) {
        // The counter advances before the rows are checked, so an empty page still moves the next
        // request on by one.
        ++pageNum;

        ArrayList<MultiItemEntity> flattenOrders = flattenOrders(item.getList());

        // 设置数据
        if (flattenOrders.size() > 0) {
            orderAdapter.addData(flattenOrders);
            orderItems.addAll(flattenOrders);
            // Runs after addData so that the new groups show their sub-order rows; it expands
            // every group in the adapter, not only the new ones.
            orderAdapter.expandAll();
        }

        // loadMoreEnd(true) stops load-more calls and hides the footer once the server reports no
        // next page. loadMoreComplete re-arms the listener.
        if (!item.isHasNextPage()) {
            orderAdapter.loadMoreEnd(true);
        } else {
            orderAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_order_activity);
        // Binding must come before initView, because initView uses orderList straight away.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 列表适配器
     */
    private class OrderAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * The type numbers must match what each entity's getItemType returns, or
         * BaseMultiItemQuickAdapter cannot find a layout for the row.
         */
        public OrderAdapter(List<MultiItemEntity> data) {
            super(data);

            // 0: 订单分组, 1: 子订单
            addItemType(0, R.layout.member_page_my_order_list_group);
            addItemType(1, R.layout.member_page_my_order_list_child);
        }

        protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
            String realPrice;
            // The row's view type decides which entity class the item is cast to.
            switch (helper.getItemViewType()) {
                case 0:
                    final MyOrderInfo.ListBean orderItem = (MyOrderInfo.ListBean) item;

                    // A non-blank payType decides the unit: "gold", after trimming, shows realGold
                    // with 金币, and any other value shows realPrice with 元. A blank payType falls
                    // back to whether realPrice is empty. For example, a payType of " gold " shows
                    // realGold in coins. A null payType or realPrice would throw here.
                    if(!orderItem.getPayType().trim().equals("")) {
                        if(orderItem.getPayType().trim().equals("gold")) {
                            realPrice = orderItem.getRealGold() + "金币";
                        } else {
                            realPrice = orderItem.getRealPrice() + "元";
                        }
                    } else {
                        if(orderItem.getRealPrice().equals("")) {
                            realPrice = orderItem.getRealGold() + "金币";
                        } else {
                            realPrice = orderItem.getRealPrice() + "元";
                        }
                    }

                    // A null or "0" delivery id means the order has no delivery. Any other id
                    // appends (含快递), so "12.5元" becomes "12.5元(含快递)".
                    if (null == orderItem.getExpressDeliveryOrderId() || orderItem.getExpressDeliveryOrderId().equals("0")) {

                    } else {
                        realPrice += "(含快递)";
                    }

                    // Group rows show only the date, in parentheses.
                    String time = CommonUtils.formatDateTime("yyyy-MM-dd", Long.valueOf(orderItem.getCreateDateTime()));
                    helper.setText(R.id.member_page_my_order_list_group_order_id, orderItem.getId())
                            .setText(R.id.member_page_my_order_list_group_order_time,
                                    "(" + time + ")")
                            .setText(R.id.member_page_my_order_list_group_order_total_price,
                                    realPrice);

                    // Group rows have no tap action; passing null clears any listener left on this
                    // view.
                    helper.itemView.setOnClickListener(null);
                    break;

                case 1:
                    final MyOrderInfo.ListBean.SorderListBean sorderItem = (MyOrderInfo.ListBean.SorderListBean) item;

                    // Same pricing rule as for group rows, applied to the sub-order's own fields.
                    if(!sorderItem.getPayType().trim().equals("")) {
                        if(sorderItem.getPayType().trim().equals("gold")) {
                            realPrice = sorderItem.getRealGold() + "金币";
                        } else {
                            realPrice = sorderItem.getRealPrice() + "元";
                        }
                    } else {
                        if(sorderItem.getRealPrice().equals("")) {
                            realPrice = sorderItem.getRealGold() + "金币";
                        } else {
                            realPrice = sorderItem.getRealPrice() + "元";
                        }
                    }

                    int textColor = 0;
                    // Statuses 1, 3 and 4 use the home_vip_apply_btn color; every other status
                    // uses main_green_success.
                    if (sorderItem.getStatus() == 1 || sorderItem.getStatus() == 3 ||
                            sorderItem.getStatus() == 4) {
                        textColor = getResources().getColor(R.color.home_vip_apply_btn);
                    } else {
                        textColor = getResources().getColor(R.color.main_green_success);
                    }

                    helper.setImageResource(R.id.member_page_my_order_list_child_head_img,
                            CommonUtils.getTypeIcon(sorderItem.getType()))
                            .setText(R.id.member_page_my_order_list_child_trad_no,
                                    "(" + sorderItem.getId() + ")")
                            .setText(R.id.member_page_my_order_list_child_trand_type, sorderItem.getProductName())
                            .setText(R.id.member_page_my_order_list_child_content, sorderItem.getProductDescript())
                            .setText(R.id.member_page_my_order_list_child_status,
                                    CommonUtils.getOrderStatusTitle(sorderItem.getStatus()))
                            .setText(R.id.member_page_my_order_list_child_price, realPrice)
                            .setTextColor(R.id.member_page_my_order_list_child_status, textColor);

                    // The listener captures this row's sub-order, so a recycled view gets a new
                    // listener for each bind.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null detail class means this type has no detail screen, and the
                            // tap does nothing.
                            if (null != CommonUtils.getDetailClass(sorderItem.getType())) {
                                Intent orderDetailIntent = new Intent(MyOrderActivity.this,
                                        CommonUtils.getDetailClass(sorderItem.getType()));
                                // putExtra needs the sub-order to be Serializable or Parcelable
                                // for this call to compile.
                                orderDetailIntent.putExtra("ORDER_INFO", sorderItem);
                                startActivity(orderDetailIntent);
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            bindItem(helper, item);
        }
    }
}
