/*
 * Shows a single unpaged list of VIP products. On view creation resetState sets up the list and
 * requests goods with type 4; VipListHandler replaces the adapter data and stores the parsed list
 * for row lookups. A row tap posts an order for that product's id, and PaymentHandler builds a
 * PaymentActivity intent carrying the parsed OrdersInfo. Both handlers hold the fragment weakly
 * and drop replies once it has been collected.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.entity.OrdersInfo;
import com.altatra.ksmaster.model.entity.VIPGoodsInfo;
import com.altatra.ksmaster.view.activity.PaymentActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP 商品
 */

public class MallVIPFragment extends BaseFragment {


    @BindView(R.id.mall_sub_pager_list)
    protected RecyclerView vipList;

    private Activity activity;

    private VipAdapter vipAdapter;
    /**
     * Null until VipListHandler runs; it is set in the same step as the adapter data, so a tapped
     * position maps to the product it shows.
     */
    private List<VIPGoodsInfo> vipGoods;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malll_sub_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Filled from v(); resetState uses it as the Context, so this assignment must come first.
        activity = v();
        resetState();
        return view;
    }

    private void resetState() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vipList.setLayoutManager(layoutManager);

        // Starts with no data; rows appear only when VipListHandler calls setNewData.
        vipAdapter = new VipAdapter(R.layout.mall_vip_list_item, null);
        vipList.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("sysProductId", vipGoods.get(position).getId());
                RequestManager.getInstance().submitRequest(activity, ApiUrls.VIP_PRODUCT_ORDER, map, new PaymentHandler(MallVIPFragment.this), 1);
            }
        });
        vipList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        Map<String, String> params = new HashMap<String, String>();
        // Requested once per view creation; this list has no paging or load-more.
        params.put("type", "4");
        RequestManager.getInstance().queryRequest(activity, ApiUrls.VIP_GOODS_LIST, params, new VipListHandler(MallVIPFragment.this), 1);
    }

    @Override
    public void l() {
        super.l();
        // Clears vipList; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    private class VipAdapter extends BaseQuickAdapter<VIPGoodsInfo, BaseViewHolder> {

        public VipAdapter(int layoutResId, @Nullable List<VIPGoodsInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, VIPGoodsInfo vipItem) {
            bindVipItem(viewHolder, vipItem);
        }

        /**
         * Shows the description as the title, the price after a ￥ sign, and an image URL built
         * from AppConfig.IMAGE_BASE_URL plus the image path; unlike the online rows, no child
         * click is registered.
         */
        protected void bindVipItem(BaseViewHolder viewHolder, VIPGoodsInfo vipItem) {
            viewHolder.setText(R.id.mall_vip_list_item_title, vipItem.getDescript())
                    .setText(R.id.mall_vip_list_item_price, "￥ " + vipItem.getPrice());

            CustomImgeView img = viewHolder.getView(R.id.mall_vip_list_item_img);
            img.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + vipItem.getImgUrl()));

        }
    }

    /**
     * Replaces the whole list on each what == 1 reply; other codes are only logged.
     */
    protected static class VipListHandler extends Handler {
        protected WeakReference<MallVIPFragment> fragmentRef;

        protected VipListHandler(MallVIPFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MallVIPFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("xiaolan", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("xiaolan", "msg.what = " + msg.obj.toString());
                    fragment.vipGoods = JSON.parseArray(msg.obj.toString(), VIPGoodsInfo.class);
                    fragment.vipAdapter.setNewData(fragment.vipGoods);
                }
            }
        }
    }

    /**
     * Turns an order reply with what == 1 into a PaymentActivity intent that carries the parsed
     * OrdersInfo under the key "OrdersInfo".
     */
    private static class PaymentHandler extends Handler {
        protected WeakReference<MallVIPFragment> fragmentRef;

        protected PaymentHandler(MallVIPFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MallVIPFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("xiaolan", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("xiaolan", "msg.what = " + msg.obj.toString());
                    OrdersInfo ordersInfo = JSON.parseObject(msg.obj.toString(), OrdersInfo.class);

                    Intent intent = new Intent(fragment.activity, PaymentActivity.class);
                    intent.putExtra("OrdersInfo", ordersInfo);
                    fragment.a(intent);
                }
            }
        }
    }
}
