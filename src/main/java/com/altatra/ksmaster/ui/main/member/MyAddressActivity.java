/*
 * Shows the address list fetched from addressListForMe and lets the user add, edit or delete
 * entries. onCreate binds the views and sets up the toolbar, then initRecyclerView builds the
 * adapter and starts the first fetch. AddressListHandler replaces the shared addresses list and
 * feeds it to the adapter, and item clicks index into that same list. Adding or editing opens
 * MyAddressDetailsActivity with request 10001, and a 10002 result triggers a fresh fetch; deleting
 * posts the item's id and RefreshHandler drops it locally on reply. Leaving through the toolbar
 * arrow or the back key returns the first address as result 10002.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.AddressInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收货地址界面
 * 包括：头部Toolbar布局、底部添加收货地址布局、地址显示列表
 */

public class MyAddressActivity extends BaseActivity {

    private Unbinder unbinder;

    private AddressAdapter addressAdapter;
    /**
     * Shared by the click listeners, both handlers and both back paths, and null until the first
     * list reply arrives. Adapter positions index into it because the adapter is handed this same
     * list.
     */
    private List<AddressInfo> addresses;
    private int pageIndex = 1 ;
    private int pageSize = 10 ;

    @BindView(R.id.member_page_my_address_list)
    protected RecyclerView addressList;

    //添加新地址
    @OnClick(R.id.member_page_my_address_bottom_layout)
    protected void BottomLayout() {
        Intent intent = new Intent(MyAddressActivity.this, MyAddressDetailsActivity.class);
        startActivityForResult(intent, 10001);
    }


    //设置头部布局
    protected void initToolbar() {
        // toolbar and titleView come from BaseActivity; the toolbar's own title is emptied and the
        // heading text goes on titleView.
        Toolbar toolbar =  (Toolbar) this.toolbar;

        toolbar.setTitle("");
        titleView.setText("收货地址");  //标题栏名称
        setSupportActionBar(toolbar);

        //toolbar左边图标，跳转返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the item at index 0, which need not be the default address; with no
                // addresses loaded, no result is set before finish.
                if ( addresses != null && addresses.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("ADDRESS_INFO", addresses.get(0));
                    MyAddressActivity.this.setResult(10002, intent);
                }
                finish();
            }
        });
    }

    private void initRecyclerView() { //正文内容
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressList.setLayoutManager(layoutManager);
        // The adapter starts with no data; AddressListHandler supplies the list through
        // setNewData.
        addressAdapter = new AddressAdapter(R.layout.member_page_my_address_list_item, null);
        addressList.setAdapter(addressAdapter);
        addressList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //界面管理模块
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyAddressActivity.this, MyAddressDetailsActivity.class);
                // Unlike the add path, this passes the chosen address under "ADDRESSINFO" so the
                // details screen edits it.
                intent.putExtra("ADDRESSINFO", addresses.get(position));
                MyAddressActivity.this.startActivityForResult(intent, 10001); //修改界面
            }
        });

        // Fires only for child views registered with addOnClickListener in bindItem, which here is
        // each row's delete button.
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AddressInfo info = addresses.get(position);
                Map<String, String> param = new HashMap<>();
                param.put("id", info.getId());
                // Each delete gets its own handler carrying its own item, so two deletes in flight
                // each remove the right address.
                RefreshHandler handler = new RefreshHandler(MyAddressActivity.this);
                handler.deleted = info;
                NetworkRequester.getInstance().postForm(MyAddressActivity.this, ApiPaths.addressDelete, param, handler, 1);
                // The item leaves the local list and the adapter only when RefreshHandler
                // receives the delete response, so the row stays on screen until then.
            }
        });

        NetworkRequester.getInstance().get(this, ApiPaths.addressListForMe, null, new AddressListHandler(this), 1);
    }

    private class AddressAdapter extends BaseQuickAdapter {
        public AddressAdapter (int layoutResId, List<AddressInfo> datas) {
            super(layoutResId, datas);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final Object item) {
            // The adapter is a raw type, so each item arrives as Object and is cast here; an
            // element that is not an AddressInfo would fail at this cast.
            bindItem(helper, (AddressInfo)item);
        }

        protected void bindItem (final BaseViewHolder helper, final AddressInfo itemInfo) {
            // Concatenating with "" turns the postcode into text for setText, whatever its type.
            helper.setText(R.id.member_page_my_address_list_item_name, itemInfo.getName())
                    .setText(R.id.member_page_my_address_list_item_tel, itemInfo.getTel())
                    .setText(R.id.member_page_my_address_list_item_post_code, ""+itemInfo.getPostCode());

            // A default address gets the prefix "[默认]" coloured btn_red. That prefix is four
            // characters long ("[", two characters, "]"), so the span runs from 0 to 4 and the
            // address after it keeps the normal colour.
            if (itemInfo.isDefaultIs()) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("[默认]").append(itemInfo.getAddress());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.btn_red));
                builder.setSpan(foregroundColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.member_page_my_address_list_item_details, builder);
                builder.clear();
            } else{
                helper.setText(R.id.member_page_my_address_list_item_details, itemInfo.getAddress());
            }

            // Registers the delete button so taps on it reach the OnItemChildClickListener with
            // the row's position.
            helper.addOnClickListener(R.id.member_page_my_address_list_item_detele);
        }
    }

    /**
     * Handles the delete reply. The WeakReference lets the activity be collected while a request
     * is pending, and a reply that arrives after that is dropped.
     */
    private static class RefreshHandler extends Handler {
        protected WeakReference<MyAddressActivity> activityRef;
        protected AddressInfo deleted;

        protected RefreshHandler(MyAddressActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAddressActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        // Any reply with what == 1 counts as a successful delete; the body is only
                        // logged.
                        if (msg.obj != null) {
                            Log.v("fumin", "msg.what = " + msg.obj.toString());
                        }
                        // Removes the deleted item from the local list and pushes it to the
                        // adapter; the server list is not fetched again.
                        if (activity.addresses != null) {
                            // ArrayList.remove matches by equals, and the item came from this
                            // list, so it matches at least by identity. A null list is skipped,
                            // but setNewData is still called.
                            activity.addresses.remove(deleted);
                        }
                        activity.addressAdapter.setNewData(activity.addresses);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Handles the address list reply and, like RefreshHandler, holds the activity weakly and
     * ignores replies once it is gone.
     */
    private static class AddressListHandler extends Handler {
        protected WeakReference<MyAddressActivity> activityRef;

        protected AddressListHandler(MyAddressActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyAddressActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // Expects msg.obj to hold a JSON array of addresses as text; fastjson maps
                        // each element onto an AddressInfo.
                        List<AddressInfo> addresses = JSON.parseArray(msg.obj.toString(), AddressInfo.class);
                        activity.addresses = null;
                        // Each load builds a fresh list, so an earlier reference to the old list
                        // no longer reflects what is on screen.
                        activity.addresses = new ArrayList<>();
                        activity.addresses.addAll(addresses);
                        activity.addressAdapter.setNewData(activity.addresses);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the details screen opened from here with 10001 ends with 10002; other
        // results leave the list as it is. The & evaluates both sides but gives the same outcome
        // as &&.
        if (resultCode == 10002 & requestCode == 10001) { //界面管理模块
            NetworkRequester.getInstance().get(this, ApiPaths.addressListForMe, null, new AddressListHandler(this), 1);
        }
    }

    //拦截物理按键，实现跳转返回功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the toolbar arrow: the first address, if there is one, goes back as result 10002
        // before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addresses != null && addresses.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("ADDRESS_INFO", addresses.get(0));
                MyAddressActivity.this.setResult(10002, intent);

            }
            finish();
            // Returning false after finish reports the key as not consumed.
            return false;
        } else {
            return super.onKeyDown(keyCode , event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up addressList and the
        // bottom layout in it.
        setContentView(R.layout.member_page_my_address_activity);
        unbinder = ButterKnife.bind(this);

        initToolbar();

        // Needs addressList bound and starts the network load, so it runs last.
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears addressList and the bottom layout's listener; a second call would throw.
        unbinder.unbind();
    }
}
