package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.io.Serializable;
import java.util.List;

public class MessagePrivateChatListActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.message_user_ask_list)
    protected RecyclerView userAskList;
    private PrivateChatAdapter adapter;
    private String userId;
    private SqlTableDao messageDao;

    private class PrivateChatAdapter extends BaseQuickAdapter {
        public PrivateChatAdapter(int layoutResId, List<MessageListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, MessageListInfo.ListBean item) {
            String nick;
            String header;
            String memberId;
            Log.v("msgdebug", "item = " + JSON.toJSONString(item));
            if(item.getSendMemberId().equals(userId)){
                // 自己是发送方时显示接收方的信息，否则显示发送方的信息
                nick = item.getRecvNickName();
                header = item.getRecvHeader()==null?"":item.getRecvHeader();
                memberId = item.getRecvMemberId();
            } else {
                nick = item.getSendNickName();
                header = item.getSendHeader()==null?"":item.getSendHeader();
                memberId = item.getSendMemberId();
            }
            String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",item.getCreateDateTime());
            helper.setText(R.id.mian_message_center_sub_child_name, nick)
                    .setText(R.id.mian_message_center_sub_child_msg, item.getContent())
                    .setText(R.id.mian_message_center_sub_child_date, time);
            CustomHeadView headView = (CustomHeadView) helper.getView(R.id.mian_message_center_sub_child_img);
            headView.setMemberId(memberId);
            headView.setImageUri(Uri.parse(AppConstants.resUrl+header));

            if (item.getReadCount()<=0){
                helper.getView(R.id.mian_message_center_sub_child_unread_count).setVisibility(View.INVISIBLE);
            } else{
                helper.getView(R.id.mian_message_center_sub_child_unread_count).setVisibility(View.VISIBLE);
                String text = String.valueOf(item.getReadCount());
                if (item.getReadCount()<10) {
                    helper.setBackgroundRes(R.id.mian_message_center_sub_child_unread_count,R.drawable.message_page_list_point_a);
                } else {
                    helper.setBackgroundRes(R.id.mian_message_center_sub_child_unread_count,R.drawable.message_page_list_point_b);
                    if (item.getReadCount()>99) {
                        text = "99+";
                    }
                }
                helper.setText(R.id.mian_message_center_sub_child_unread_count, text);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper,(MessageListInfo.ListBean)item);
        }

    }

    private void loadChats(){
        PreferenceStore userInfoStore  = new PreferenceStore(this,AppConstants.userInfoTable);
        userId = (String)userInfoStore.get("id","");
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
        messageDao = new SqlTableDao(dbHelper.getWritableDatabase());
        messageDao.setTableName("private_chat_"+userId);
        final List<MessageListInfo.ListBean> chatList = messageDao.getMessageList();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userAskList.setLayoutManager(mLayoutManager);
        adapter = new PrivateChatAdapter(R.layout.main_message_center_first_list_item_child_sub,chatList);
        userAskList.setAdapter(adapter);
        userAskList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessagePrivateChatListActivity.this, MessageChatActivity.class);
                intent.putExtra("REPLY_ORDER_INFO", (Serializable) chatList.get(position));
                startActivityForResult(intent, 10006);
            }
        });
    }

    protected void initToolbar(){
        Toolbar centerToolbar = (Toolbar) toolbar;
        centerToolbar.setTitle("");
        titleView.setText("私聊");
        setSupportActionBar(centerToolbar);
        centerToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(10005);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10006){
            if(resultCode == 10007){
                loadChats();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_user_ask_list_activity);
        unbinder = ButterKnife.bind(this);
        initToolbar();
        loadChats();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(messageDao != null){
            messageDao.closeDatabase();
        }
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10005);
            finish();
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }
}
