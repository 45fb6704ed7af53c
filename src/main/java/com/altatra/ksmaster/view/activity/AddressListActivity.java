/*
 * Shows the user's saved addresses in a vertical list, loads them from the address-list endpoint,
 * and reloads them after the detail screen reports a change. addressInfos is the shared state.
 * AddressListHandler replaces it with the parsed response and gives it to the adapter. Item clicks
 * read from it by position. A successful delete removes from it in DeleteResultHandler, which pushes
 * it back into the adapter. Leaving through the toolbar or the back key returns the first entry to the
 * caller with result code 10002.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.entity.AddressInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.address_activity_list)
    protected RecyclerView addressList;
    private AddressAdapter adapter;
    /**
     * Null until the first list response arrives. Clicks index into it by adapter position, so its
     * order must match the rows on screen.
     */
    private List<AddressInfo> addressInfos; //添加的已有地址

    /**
     * Opens the detail screen without an address extra. Request code 10001 is what
     * onActivityResult checks before refetching.
     */
    @OnClick(R.id.address_activity_bottom_layout)
    protected void BottomLayout() {
        Intent intent = new Intent(AddressListActivity.this, AddressDetailsActivity.class);
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_activity);
        // Binding must come before setupRecycler, which uses addressList.
        unbinder = ButterKnife.bind(this);
        setupToolbar();
        setupRecycler();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        addressList.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows appear only once a handler calls setNewData.
        adapter = new AddressAdapter(R.layout.address_list_item, null);
        addressList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adp, View view, int position) {
                Intent intent = new Intent(AddressListActivity.this, AddressDetailsActivity.class);
                // Passes the tapped address so the detail screen shows that entry. The same
                // request code means a save with result 10002 triggers a refetch.
                intent.putExtra("ADDRESSINFO", addressInfos.get(position));
                startActivityForResult(intent, 10001);
            }
        });

        // fillItem registers only the delete view for child clicks, so every child click here is a
        // delete.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adp, View view, int position) {
                Map<String, String> param = new HashMap<>();
                param.put("id", addressInfos.get(position).getId());
                DeleteResultHandler deleteHandler = new DeleteResultHandler(AddressListActivity.this);
                deleteHandler.deletedInfo = addressInfos.get(position);
                RequestManager.getInstance().sendRequest(AddressListActivity.this, ApiUrls.ADDRESS_DELETE_URL, param, deleteHandler, 1);
                // The entry is dropped from the local list and the visible rows are reset from
                // addressInfos when DeleteResultHandler receives message code 1.
            }
        });

        // Initial load. AddressListHandler fills addressInfos when the response arrives as message
        // code 1.
        RequestManager.getInstance().fetchData(this, ApiUrls.ADDRESS_LIST_URL, null, new AddressListHandler(this), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only when the detail screen was opened with 10001 and ended with 10002. Any
        // other result, such as leaving that screen with back, keeps the current list.
        if (requestCode == 10001 & resultCode == 10002){
            RequestManager.getInstance().fetchData(this, ApiUrls.ADDRESS_LIST_URL, null, new AddressListHandler(this), 1);
        }
    }

    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.toolbar;
        toolbar.setTitle("");
        toolbarTitle.setText("收货地址");
        a(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // With a null or empty list no result is set, so the caller gets the default
                // cancelled result. For example, after the last address is deleted, no address is
                // returned.
                if (null != addressInfos && addressInfos.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("ADDRESS_INFO", addressInfos.get(0));
                    setResult(10002, intent);
                }
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Same logic as the toolbar navigation, so both ways out report the same result.
            if (null != addressInfos && addressInfos.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("ADDRESS_INFO", addressInfos.get(0));
                setResult(10002, intent);
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Binds each AddressInfo into an address_list_item row: name, phone, post code and address
     * text.
     */
    private class AddressAdapter extends BaseQuickAdapter<AddressInfo, BaseViewHolder> {
        public AddressAdapter(int layoutResId, @Nullable List<AddressInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressInfo item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, AddressInfo info) {
            helper.setText(R.id.address_list_item_name, info.getName())
                    .setText(R.id.address_list_item_tel, info.getTel())
                    .setText(R.id.address_list_item_post_code, ""+info.getPostCode());
            // For a default address, the four-character prefix "[默认]" is placed before the
            // address. The span from 0 to 4 colours exactly those four characters ('[', two
            // characters, ']') in main_orange_color. EXCLUSIVE_EXCLUSIVE keeps the colour from
            // spreading to text inserted at either edge.
            if (info.isDefaultIs()) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("[默认]").append(info.getAddress());
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_orange_color));
                sb.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.address_list_item_details, sb);
                sb.clear();
            } else
                helper.setText(R.id.address_list_item_details, info.getAddress());
            // This registration is what makes a tap on the delete view reach onItemChildClick.
            helper.addOnClickListener(R.id.address_list_item_detele);
        }
    }

    /**
     * Holds the activity weakly so a pending delete response does not keep a finished activity
     * alive. It does nothing once the activity has been collected.
     */
    private static class DeleteResultHandler extends Handler {
        protected WeakReference<AddressListActivity> activityRef;
        private AddressInfo deletedInfo;

        protected DeleteResultHandler(AddressListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddressListActivity activity = activityRef.get();
            if (null == activity)
                return;
            super.handleMessage(msg);
            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    if (null != msg.obj) {
                        Log.v("devtag", "msg.what = " + msg.obj.toString());
                    }
                    // Drops the deleted entry, then refreshes the rows from addressInfos.
                    activity.addressInfos.remove(deletedInfo);
                    activity.adapter.setNewData(activity.addressInfos);
                    break;
            }
        }
    }

    /**
     * Receives the address-list response. On code 1 it rebuilds addressInfos and the adapter data;
     * other codes are only logged.
     */
    private static class AddressListHandler extends Handler {
        protected WeakReference<AddressListActivity> activityRef;

        protected AddressListHandler(AddressListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddressListActivity activity = activityRef.get();
            if (null == activity)
                return;
            super.handleMessage(msg);
            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devtag", "msg.what = " + msg.obj.toString());
                    // The response text is parsed as a JSON array of AddressInfo. It replaces
                    // addressInfos in a new list that is then handed to the adapter, so click
                    // positions line up with the rows shown.
                    List<AddressInfo> infos = JSON.parseArray(msg.obj.toString(), AddressInfo.class);
                    activity.addressInfos = null;
                    activity.addressInfos = new ArrayList<>();
                    activity.addressInfos.addAll(infos);
                    activity.adapter.setNewData(activity.addressInfos);
                    break;
            }
        }
    }
}
