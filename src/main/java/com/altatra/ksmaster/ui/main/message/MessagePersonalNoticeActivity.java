package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.NotificationInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessagePersonalNoticeActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.message_personal_notice_activity_list)
    protected  RecyclerView personalNoticeList;
    @BindView(R.id.message_personal_notice_list_chat_sys_unread_count)
    protected TextView sysUnreadCountText;
    private SqlTableDao messageDao;
    private String tableName;

    private class PersonalNoticeAdapter extends BaseQuickAdapter {

        public PersonalNoticeAdapter(int layoutResId, List<NotificationInfo.ExtraDataBean.ExtBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, NotificationInfo.ExtraDataBean.ExtBean item) {
            String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",item.getCreateDateTime());
            helper.setText(R.id.message_personal_notice_list_item_title, item.getTitle())
                    .setText(R.id.message_personal_notice_list_item_content,item.getContent())
                    .setText(R.id.message_personal_notice_list_item_time,date);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper,(NotificationInfo.ExtraDataBean.ExtBean)item);
        }
    }

    private void loadNotices(){
        PreferenceStore userInfoStore  = new PreferenceStore(KSApplication.getAppContext(),AppConstants.userInfoTable);
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
        messageDao = new SqlTableDao(dbHelper.getWritableDatabase());
        messageDao.setTableName("personal_notify_"+(String)userInfoStore.get("id",""));
        ArrayList<NotificationInfo.ExtraDataBean.ExtBean> dataList = messageDao.getNotificationTitles();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        personalNoticeList.setLayoutManager(mLayoutManager);
        PersonalNoticeAdapter noticeAdapter = new PersonalNoticeAdapter(R.layout.message_personal_notice_list_item,dataList);
        personalNoticeList.setAdapter(noticeAdapter);
        personalNoticeList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        tableName = "private_chat_"+(String)userInfoStore.get("id","");
        int unreadCount = messageDao.queryFirstInt("select sum(readCount) from "+tableName+" where readCount > 0");
        if (unreadCount<=0){
            sysUnreadCountText.setVisibility(View.INVISIBLE);
        } else {
            sysUnreadCountText.setVisibility(View.VISIBLE);
            String text = String.valueOf(unreadCount);
            if (unreadCount<10) {
                sysUnreadCountText.setBackground(getResources().getDrawable(R.drawable.message_page_list_point_a));
            } else {
                sysUnreadCountText.setBackground(getResources().getDrawable(R.drawable.message_page_list_point_b));
                if (unreadCount>99) {
                    text = "99+";
                }
            }
            sysUnreadCountText.setText(text);
        }
    }

    protected void initToolbar(){
        Toolbar centerToolbar = (Toolbar) toolbar;
        centerToolbar.setTitle("");
        titleView.setText("私人消息");
        setSupportActionBar(centerToolbar);
        centerToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(10009);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10004){
            if (resultCode == 10005){
                int unreadCount = messageDao.queryFirstInt("select sum(readCount) from "+tableName+" where readCount > 0");
                if (unreadCount<=0){
                    sysUnreadCountText.setVisibility(View.INVISIBLE);
                } else {
                    sysUnreadCountText.setVisibility(View.VISIBLE);
                    String text = String.valueOf(unreadCount);
                    if (unreadCount<10) {
                        sysUnreadCountText.setBackground(getResources().getDrawable(R.drawable.message_page_list_point_a));
                    } else {
                        sysUnreadCountText.setBackground(getResources().getDrawable(R.drawable.message_page_list_point_b));
                        if (unreadCount>99) {
                            text = "99+";
                        }
                    }
                    sysUnreadCountText.setText(text);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_personal_notice_activity);
        unbinder = ButterKnife.bind(this);
        initToolbar();
        loadNotices();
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
            setResult(10009);
            finish();
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    @OnClick(R.id.message_personal_notice_list_system_msg_layout)
    protected void privateChatClicl(){
        startActivityForResult(new Intent(this,MessagePrivateChatListActivity.class), 10004);
    }
}
