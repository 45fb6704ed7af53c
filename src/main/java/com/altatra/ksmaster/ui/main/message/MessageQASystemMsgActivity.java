/*
 * Shows a list of message rows read from the local "orders_notify" table, filtered by the
 * MessageType extra, and only for members whose stored type is "D". onCreate binds views, builds
 * the toolbar and then calls initList, which opens the database and builds the adapter. Tapping a
 * row opens either RewardSingleActivity or MessageReplyActivity with request code 10001. When that
 * screen returns 10002, the list is queried again. Leaving through the back key or the toolbar
 * arrow reports 10002 to the caller, and onDestroy closes the database and unbinds the views.
 */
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.home.RewardSingleActivity;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.MemberDetailInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.util.ArrayList;
import java.util.List;

public class MessageQASystemMsgActivity extends BaseActivity
{
    /**
     * Set by ButterKnife.bind in onCreate and cleared to null by unbind in onDestroy.
     */
    @BindView(R.id.message_page_qa_system_msg_list)
    protected RecyclerView systemMsgList;
    /**
     * Stays null unless initList finds member type "D".
     */
    protected SystemMsgAdapter adapter;
    private String    messageRequest;
    private List<MessageListInfo.ListBean> listBeans;
    private Unbinder                       unbinder;
    /**
     * The rows the adapter shows. Each reload replaces this list and hands the same list to the
     * adapter, so the click listener's get(position) reads the row that was tapped.
     */
    private List<MemberDetailInfo>         memberDetails;
    /**
     * Taken from the MessageType extra, with 0 when the extra is missing. Every query uses it as
     * the filter.
     */
    private int                            messageType;
    /**
     * Opened in initList, reused for reloads in onActivityResult, and closed in onDestroy.
     */
    private SqlTableDao messageDao;
    private            int         pageIndex = 1;
    private            int         pageSize  = 10;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_qa_system_msg_activity);
        // Must follow setContentView, because views are looked up in the inflated layout.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        messageRequest = intent.getStringExtra("MessageRequest");
        messageType = intent.getIntExtra("MessageType", 0);
        initToolbar();
        // Runs after binding because it configures systemMsgList.
        initList();
    }

    @Override
    protected void onResume () {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports result 10002 before finishing, the same code the toolbar arrow
        // sends.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //关闭Activity
            MessageQASystemMsgActivity.this.setResult(10002);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        if(messageDao != null){
            messageDao.closeDatabase();
        }
        // Sets systemMsgList back to null; a second unbind on the same unbinder throws.
        unbinder.unbind();
    }

    // 设置头部样式
    protected void initToolbar ()
    {
        // toolbar and titleView are inherited from BaseActivity. The Toolbar's own title is
        // blanked and the heading text is put into titleView instead.
        Toolbar toolbar = (Toolbar) this.toolbar;
        toolbar.setTitle("");
        titleView.setText("系统消息");
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v)
            {
                MessageQASystemMsgActivity.this.setResult(10002);
                finish();
            }
        });
    }

    // 初始化List
    protected void initList ()
    {
        listBeans = new ArrayList<>();
        // The member type defaults to an empty string, so equals below cannot throw, and any type
        // other than "D" leaves the list without an adapter.
        PreferenceStore store = new PreferenceStore(this, AppConstants.userInfoTable);
        String memberType = (String) store.get("memberType", "");
        ClassifyDatabaseHelper messageHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
        // A writable database is opened and the dao points at the "orders_notify" table. Both stay
        // open until onDestroy.
        messageDao = new SqlTableDao(messageHelper.getWritableDatabase());
        messageDao.setTableName("orders_notify");
        Log.v("fumin", "memberType = " + memberType);
        // 列表只对类型为 "D" 的会员显示
        if (memberType.equals("D")) {
            // Loads the rows for the current messageType. The adapter below holds this same list.
            memberDetails = messageDao.getMemberDetailList(messageType);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            systemMsgList.setLayoutManager(layoutManager);
            adapter = new SystemMsgAdapter(R.layout.main_message_center_first_list_item_child_sub, memberDetails);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick (BaseQuickAdapter adapter, View view, int position)
                {
                    Intent intent = new Intent();
                    // Row type picks the target screen. Type 3 opens RewardSingleActivity with
                    // REWARD_MODE 1011, and type 5 opens it with 1012. Any other type opens
                    // MessageReplyActivity with ORDER_IDS and ORDER_TYPE. For example, a row of
                    // type 5 sends its id, type 5 and mode 1012.
                    if (memberDetails.get(position).getType() == 3) {
                        intent.setClass(MessageQASystemMsgActivity.this, RewardSingleActivity.class);
                        intent.putExtra("REWARD_ORDER_ID", memberDetails.get(position).getId());
                        intent.putExtra("REWARD_ORDER_TYPE", memberDetails.get(position).getType());
                        intent.putExtra("REWARD_MODE", 1011);
                    } else if (memberDetails.get(position).getType() == 5) {
                        intent.setClass(MessageQASystemMsgActivity.this, RewardSingleActivity.class);
                        intent.putExtra("REWARD_ORDER_ID", memberDetails.get(position).getId());
                        intent.putExtra("REWARD_ORDER_TYPE", memberDetails.get(position).getType());
                        intent.putExtra("REWARD_MODE", 1012);
                    } else {
                        intent.setClass(MessageQASystemMsgActivity.this, MessageReplyActivity.class);
                        intent.putExtra("ORDER_IDS", memberDetails.get(position).getId());
                        intent.putExtra("ORDER_TYPE", memberDetails.get(position).getType());
                    }
                    // Request code 10001 is the one onActivityResult checks before reloading.
                    MessageQASystemMsgActivity.this.startActivityForResult(intent, 10001);
                }
            });
            adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
            systemMsgList.setAdapter(this.adapter);
            systemMsgList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a child that finishes with 10002 triggers a fresh query. Other results leave the
        // list as it was.
        if (requestCode == 10001 && resultCode == 10002){
            memberDetails = messageDao.getMemberDetailList(messageType);
            // setNewData swaps the adapter's data for the new list, keeping adapter positions and
            // memberDetails in step.
            adapter.setNewData(memberDetails);
        }
    }

    /**
     * Extends the raw BaseQuickAdapter, so convert receives Object and casts it to
     * MemberDetailInfo before convertItem fills the row.
     */
    private class SystemMsgAdapter extends BaseQuickAdapter
    {
        public SystemMsgAdapter (int layoutResId, List<MemberDetailInfo> data)
        {
            super(layoutResId, data);
        }

        /**
         * The creation time passes through Long.valueOf and is formatted as "yyyy-MM-dd HH:mm".
         * The avatar URI is AppConstants.resUrl followed by the member's header path.
         */
        protected void convertItem (BaseViewHolder helper, MemberDetailInfo item)
        {
            /*
             * 获取日期
             */
            String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));
            //　设置昵称
            helper.setText(R.id.mian_message_center_sub_child_name, item.getMemberNickName());
            //　设置消息名称
            helper.setText(R.id.mian_message_center_sub_child_msg, item.getContent());
            //　设置日期
            helper.setText(R.id.mian_message_center_sub_child_date, time);
            // 设置头像
            ((CustomHeadView) helper.getView(R.id.mian_message_center_sub_child_img)).setImageUri(Uri.parse(AppConstants.resUrl + item.getMemberHeader()));
            int unreadCount;
            Log.v("fumin", "getIsRead = " + item.getIsRead());
            // Each row counts at most one unread message: isRead 0 gives 1, and any other value
            // gives 0.
            if (item.getIsRead() == 0) {
                unreadCount = 1;
            }else {
                unreadCount = 0;
            }
            Log.v("fumin", "unreadCount = " + unreadCount);
            if (unreadCount <= 0) {
                // INVISIBLE rather than GONE keeps the badge's space, so read and unread rows keep
                // the same layout.
                helper.getView(R.id.mian_message_center_sub_child_unread_count).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.mian_message_center_sub_child_unread_count).setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.mian_message_center_sub_child_unread_count, R.drawable.message_page_list_point_a);
                // The count is turned into text with + "", so an unread row's badge shows "1" on
                // the message_page_list_point_a background.
                helper.setText(R.id.mian_message_center_sub_child_unread_count, unreadCount + "");
            }
        }

        @Override
        protected void convert (BaseViewHolder helper, Object item)
        {
            // Safe only because the adapter's data is always the memberDetails list of
            // MemberDetailInfo rows.
            this.convertItem(helper, (MemberDetailInfo) item);
        }
    }
}
