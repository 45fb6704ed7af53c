/*
 * Shows the strings returned by getDemoList() in a vertical RecyclerView with dividers, and loads
 * nothing from the network. onCreate binds views before initView builds the list. FriendAdapter
 * sends each row to bindItem, which leaves the inflated row layout as it is.
 */
package com.altatra.ksmaster.ui.main.member;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.List;

public class MyFriendActivity extends BaseActivity {
    @BindView(R.id.member_my_friend_list)
    protected RecyclerView friendList;
    private Unbinder unbinder;

    /**
     * 初始化界面
     */
    protected void initView() {
        /**
         * 设置标题
         */
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_jiyou));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendList.setLayoutManager(layoutManager);

        // The adapter receives its whole data list up front, so there is no paging here.
        FriendAdapter friendAdapter = new FriendAdapter(R.layout.member_my_friend_list_item, getDemoList());
        friendList.setAdapter(friendAdapter);

        /********加分割线********/
        friendList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_friend_activity);
        // Binding must come before initView, because initView uses friendList straight away.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears friendList. The unbinder throws if this runs a second time.
        unbinder.unbind();
    }

    /**
     * 列表适配器
     */
    protected class FriendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public FriendAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The adapter calls this for each row; any row binding belongs in bindItem.
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, String item) {

        }
    }
}
