package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.ConversationAdapter;
import com.altatra.ksmaster.model.Conversation;
import com.altatra.ksmaster.model.ConversationItem;
import com.altatra.ksmaster.model.ConversationManager;
import com.altatra.ksmaster.model.CustomMessage;
import com.altatra.ksmaster.model.FriendManager;
import com.altatra.ksmaster.model.FriendRequestItem;
import com.altatra.ksmaster.model.FriendshipListener;
import com.altatra.ksmaster.model.GroupPendencyItem;
import com.altatra.ksmaster.model.GroupPendencyListener;
import com.altatra.ksmaster.model.MessageListener;
import com.altatra.ksmaster.model.MessageParser;
import com.altatra.ksmaster.model.SystemMessageManager;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.NotificationHelper;
import com.altatra.ksmaster.util.entity.QuestionListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageQAActivity extends BaseActivity implements MessageListener,FriendshipListener,GroupPendencyListener{
    private Unbinder unbinder;
    @BindView(R.id.message_page_qa_list)
    protected ListView qaList;
    private ConversationAdapter adapter;
    private List<Conversation> conversations = new LinkedList<>();
    private FriendManager friendshipManager;
    private SystemMessageManager systemMessageManager;
    private ConversationManager conversationManager;
    private FriendRequestItem friendRequest;
    private GroupPendencyItem pendencyItem;
    private List<String> peerIds;

    @Override
    public void onFriendshipChanged() {
        Log.v("msgdebug","updateFriendshipMessage----");
        friendshipManager.load();
    }

    @Override
    public void onMessageUpdated(TIMMessage message) {
        Log.v("msgdebug","updateMessage----");
        if (message == null){
            adapter.notifyDataSetChanged();
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System){
            systemMessageManager.load();
            return;
        }
        if (MessageParser.parse(message) instanceof CustomMessage){
            // 自定义消息不加入会话列表
            return;
        }
        ConversationItem replace = new ConversationItem(message.getConversation());
        Iterator<Conversation> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (replace.equals(conversation)) {
                replace = (ConversationItem) conversation;
                iterator.remove();
                break;
            }
        }
        replace.setLastMessage(MessageParser.parse(message));
        conversations.add(replace);
        Collections.sort(conversations);
        refresh();
    }

    @Override
    public void onGroupInfoUpdated(TIMGroupCacheInfo groupCacheInfo) {
        Log.v("msgdebug","updateGroupInfo-----");
        for (Conversation conversation : conversations) {
            if (conversation.getPeerId() != null && conversation.getPeerId().equals(groupCacheInfo.getGroupInfo().getGroupId())) {
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onGroupPendency(TIMGroupPendencyItem item, long time) {
        if (pendencyItem == null) {
            pendencyItem = new GroupPendencyItem(item);
            conversations.add(pendencyItem);
        }
        else  {
            pendencyItem.update(item);
        }
        pendencyItem.setTime(time);
        Collections.sort(conversations);
        refresh();
    }

    @Override
    public void onFriendFuture(TIMFriendFutureItem future, long time) {
        if (friendRequest == null) {
            friendRequest = new FriendRequestItem(future);
            conversations.add(friendRequest);
        }
        else  {
            friendRequest.update(future);
        }
        friendRequest.setTime(time);
        Collections.sort(conversations);
        refresh();
    }

    @Override
    public void onConversationRemoved(String peer) {
        Log.v("msgdebug","removeConversation---");
        Iterator iterator = conversations.iterator();
        while (iterator.hasNext()){
            Conversation conversation = (Conversation) iterator.next();
            if (conversation.getPeerId() != null && conversation.getPeerId().equals(peer)){
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onConversationsLoaded(List<TIMConversation> conversationList) {
        conversations.clear();
        peerIds =  new ArrayList<>();
        for (TIMConversation conversation : conversationList) {
            switch (conversation.getType()){
                case C2C:
                case Group:
                    conversations.add(new ConversationItem(conversation));
                    peerIds.add(conversation.getPeer());
                    break;
                default:
                    break;
            }
        }
        friendshipManager.load();
        systemMessageManager.load();
    }

    @Override
    public void refresh() {
        Log.v("msgdebug","refresh-----");
        Collections.sort(conversations);
        adapter.notifyDataSetChanged();
    }

    protected void init(String title) {
        setToolbarTitle(title);
        adapter = new ConversationAdapter(this,R.layout.item_conversation,conversations);
        qaList.setAdapter(adapter);
        qaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                conversations.get(i).open(MessageQAActivity.this);
                if(conversations.get(i) instanceof GroupPendencyItem){
                    systemMessageManager.load();
                }
            }
        });
        friendshipManager = new FriendManager(this);
        systemMessageManager = new SystemMessageManager(this);
        conversationManager = new ConversationManager(this);
        conversationManager.load();
    }

    @Override
    public void onFriendRequests(List<TIMFriendFutureItem> items) {
        friendshipManager.load();
    }

    @Override
    public void onGroupPendencies(List<TIMGroupPendencyItem> items) {
        systemMessageManager.load();
    }

    protected class QAAdapter extends BaseQuickAdapter {
        protected QAAdapter() {
            super(0);
        }

        protected void bindItem(BaseViewHolder helper, QuestionListInfo item) {
            helper.setText(R.id.mian_message_center_sub_child_name, item.getNickName())
                    .setText(R.id.mian_message_center_sub_child_msg, item.getContent())
                    .setText(R.id.mian_message_center_sub_child_date, CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",item.getCreateDateTime()));
        }
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper,(QuestionListInfo)item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_qa_activity);
        unbinder = ButterKnife.bind(this);
        init(getIntent().getStringExtra("MessageTitle"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
        NotificationHelper.getInstance().cancelNotification();
    }

    @OnClick(R.id.message_page_qa_system_msg_layout)
    protected void systemMsgLayoutClick(){
        startActivity(new Intent(this, MessageQASystemMsgActivity.class));
    }
}
