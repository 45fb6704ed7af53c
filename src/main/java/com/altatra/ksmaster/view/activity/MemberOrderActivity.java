/*
 * Shows the member's orders as a paged, vertically scrolling list. onCreate binds the views,
 * builds the list and requests the first page. Each request goes through RequestManager with a
 * MemberOrderHandler, which parses the JSON reply into an OrderInfo and passes it to appendOrders.
 * appendOrders advances the page counter, adds the rows to both the adapter and the parallel
 * orders list, and tells the adapter whether more pages remain, so that its load-more callback can
 * fetch the next page. Tapping a row opens OrderDetailsActivity with that order's id.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.entity.OrderInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.DensityUtils;
import com.altatra.ksmaster.view.widget.DividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberOrderActivity extends BaseActivity {

    @BindView(R.id.member_order_list)
    protected RecyclerView orderList;

    /**
     * Page numbers are 1-based, and page always names the next page to fetch, because it only
     * advances once a response has been appended.
     */
    private int page = 1;
    private int pageSize = 10;
    private MemberOrderAdapter orderAdapter;
    /**
     * Mirrors the adapter's rows in the same order and is indexed by adapter position in the click
     * listener, so both must always be appended together.
     */
    private List<OrderInfo.ListBean> orders;



    @Override
    protected void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.member_order_activity);
        unbinder = ButterKnife.bind(this);
        initViews();
    }



    private void initViews() {

        setToolbarTitle("我的订单");
        orders = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(manager);
        // The adapter starts with no data; rows arrive only through addData in appendOrders.
        orderAdapter = new MemberOrderAdapter(R.layout.member_order_list_item, null);
        // Fires when the list is scrolled to its end and requests whatever page the counter
        // currently holds.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders();
            }
        }, orderList);
        orderList.setAdapter(orderAdapter);
        orderList.addItemDecoration(new DividerDecoration(this, 0, DensityUtils.dpToPx(this, 7F), this.getResources().getColor(R.color.dividing_line)));
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MemberOrderActivity.this, OrderDetailsActivity.class);
                // The position is valid here only because orders holds exactly the adapter's rows,
                // in the same order.
                intent.putExtra("OrderId", orders.get(position).getId());
                startActivity(intent);
            }
        });
        // Fetches the first page; after that, the load-more listener drives all further requests.
        loadOrders();
    }

    private void loadOrders() {
        Log.v("ksdev", "mPage = " + page + " / mPageSize = " + pageSize);
        Map<String, String> params = new HashMap();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // The handler keeps only a weak reference to this activity, and it acts only on messages
        // whose what is 1.
        RequestManager.getInstance().sendRequest(this, ApiUrls.MEMBER_ORDER_LIST, params, new MemberOrderHandler(this), 1);
    }

    protected void appendOrders(OrderInfo info) {
        // The counter advances even when the page came back empty. For example, after page 1
        // arrives, page becomes 2, so the next load-more sends pageNum=2.
        page = page + 1;
        if (info.getList().size() > 0) {
            orderAdapter.addData(info.getList());
            orders.addAll(info.getList());
        }
        // With no next page, loadMoreEnd(true) stops further load-more callbacks and hides the
        // footer; otherwise loadMoreComplete re-arms the callback for the next scroll to the end.
        if (!info.isHasNextPage()) {
            orderAdapter.loadMoreEnd(true);
        } else {
            orderAdapter.loadMoreComplete();
        }
    }



    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Clears the bound orderList field through the generated binding.
        unbinder.unbind();
    }



    /**
     * Receives the order list response; holds the activity weakly so it can be collected.
     */
    private static class MemberOrderHandler extends Handler {

        protected WeakReference<MemberOrderActivity> activityRef;

        protected MemberOrderHandler(MemberOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the response is dropped without parsing.
            MemberOrderActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("ksdev", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("ksdev", "msg.what = " + msg.obj.toString());
                    // The message object's string form is parsed as OrderInfo JSON; messages with
                    // any other what value are only logged.
                    OrderInfo info = JSON.parseObject(msg.obj.toString(), OrderInfo.class);
                    activity.appendOrders(info);
                }
            }
        }
    }

    private class MemberOrderAdapter extends BaseQuickAdapter {

        public MemberOrderAdapter(int layoutResId, @Nullable List<OrderInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindOrderItem(helper, (OrderInfo.ListBean) item);
        }



        /**
         * A non-blank payType picks the unit: "gold" shows realGold with 金币, and any other value
         * shows realPrice with 元. A blank payType shows realPrice unless it is empty, for example
         * payType "", realPrice "" and realGold 50 give "50金币". price and strPrice are built the
         * same way, but only strPrice, the total, gets the express suffix.
         */
        protected void bindOrderItem(BaseViewHolder helper, OrderInfo.ListBean item) {
            // Gold orders are shown in coins, everything else in yuan
            String strPrice;
            if (!item.getPayType().trim().equals("")) {
                if (item.getPayType().trim().equals("gold")) {
                    strPrice = item.getRealGold() + "金币";
                } else {
                    strPrice = item.getRealPrice() + "元";
                }
            } else {
                strPrice = item.getRealPrice().equals("") ? (item.getRealGold() + "金币") : (item.getRealPrice() + "元");
            }
            // The suffix is added only when expressOrderId is present and not "0".
            if (item.getExpressOrderId() != null && !item.getExpressOrderId().equals("0")) {
                strPrice = strPrice + "(含快递)";
            }
            // createDateTime is read as a long timestamp and shown as yyyy-MM-dd inside
            // parentheses.
            String strDate = DateFormatter.formatDate("yyyy-MM-dd", Long.valueOf(item.getCreateDateTime()));
            String price;
            if (!item.getPayType().trim().equals("")) {
                if (item.getPayType().trim().equals("gold")) {
                    price = item.getRealGold() + "金币";
                } else {
                    price = item.getRealPrice() + "元";
                }
            } else {
                price = item.getRealPrice().equals("") ? (item.getRealGold() + "金币") : (item.getRealPrice() + "元");
            }
            int textColor;
            // Statuses 1, 3 and 4 get the orange text colour, and every other status gets
            // select_color.
            if (item.getStatus() == 1 || item.getStatus() == 3 || item.getStatus() == 4) {
                textColor = MemberOrderActivity.this.getResources().getColor(R.color.main_orange_color);
            } else {
                textColor = MemberOrderActivity.this.getResources().getColor(R.color.select_color);
            }
            helper.setImageResource(R.id.member_order_list_item_head_img, DateFormatter.getTypeIcon(item.getType()))
                    .setText(R.id.member_order_list_item_trad_no, "(" + item.getId() + ")")
                    .setText(R.id.member_order_list_item_content, item.getProductDescript())
                    .setText(R.id.member_order_list_item_price, price)
                    .setText(R.id.member_order_list_item_order_status, DateFormatter.getStatusText(item.getStatus()))
                    .setText(R.id.member_order_list_item_order_id, item.getId())
                    .setText(R.id.member_order_list_item_order_time, "(" + strDate + ")")
                    .setText(R.id.member_order_list_item_order_total_price, strPrice)
                    .setTextColor(R.id.member_order_list_item_order_status, textColor);

            // The product name is preferred as the row's type label; when it is null or empty, the
            // label comes from the order type.
            if (item.getProductName() != null && !item.getProductName().equals("")) {
                helper.setText(R.id.member_order_list_item_trand_type, item.getProductName());
            } else {
                helper.setText(R.id.member_order_list_item_trand_type, DateFormatter.getTypeName(item.getType()));
            }
        }
    }

}
