/*
 * Runs a one-to-one IM chat screen: it reads the chat from the intent, records both members' names
 * and headers, clears the chat's unread counts, then lets ConversationPresenter feed messages into
 * the list through the ChatView callbacks. The single SqlTableDao is switched between tables, so
 * its table name depends on the order of the steps in onCreate and markRead. Sent text goes
 * through send, which adds the notice element before handing the message to the presenter. The
 * screen's life cycle also tells NotificationHelper which chat is showing and saves the typed text
 * as a draft on pause.
 */
package com.altatra.ksmaster.ui.main.message;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.ChatAdapter;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.model.ChatMessage;
import com.altatra.ksmaster.model.TextMessage;
import com.altatra.ksmaster.model.ConversationPresenter;
import com.altatra.ksmaster.model.MessageParser;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.NotificationHelper;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.NotificationInfo;
import com.altatra.ksmaster.util.entity.UserInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.ChatView;
import com.altatra.ksmaster.widgets.EmojiList;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The one-to-one IM chat with the other member of REPLY_ORDER_INFO (a customer-service chat when
 * IS_KE_FU is set). Every message sent carries, after its text and faces, a custom element with
 * the chat as a 10017 notice, which the other side's NotificationHelper turns into its
 * notification and private-chat row.
 */
public class MessageChatActivity extends BaseActivity implements ChatView {
    private ListView chatList;
    private EditText input;
    private EmojiList emojiList;
    private ChatAdapter adapter;
    private final List<ChatMessage> messages = new ArrayList<>();
    private ConversationPresenter presenter;
    private MessageListInfo.ListBean chatInfo;
    private String userId;
    private SqlTableDao messageDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_chat_activity);
        // The intent must carry this extra; without it the lookups below fail at once. userId is
        // empty when no member id is stored.
        chatInfo = (MessageListInfo.ListBean) getIntent().getSerializableExtra("REPLY_ORDER_INFO");
        userId = (String) new PreferenceStore(this, AppConstants.userInfoTable).get("id", "");
        // The other member is whichever side of the chat this member is not.
        String peerId = userId.equals(chatInfo.getSendMemberId()) ? chatInfo.getRecvMemberId() : chatInfo.getSendMemberId();
        String peerName = userId.equals(chatInfo.getSendMemberId()) ? chatInfo.getRecvNickName() : chatInfo.getSendNickName();

        messageDao = new SqlTableDao(new ClassifyDatabaseHelper(KSApplication.getAppContext()).getWritableDatabase());
        messageDao.setTableName("member_headimg");
        // Both sides are recorded before the lookup below, so a nickname given in this chat is
        // already in member_headimg when the peer row is read.
        rememberMember(chatInfo.getSendMemberId(), chatInfo.getSendNickName(), chatInfo.getSendHeader());
        rememberMember(chatInfo.getRecvMemberId(), chatInfo.getRecvNickName(), chatInfo.getRecvHeader());
        // Read while the dao still points at member_headimg; markRead below switches it to other
        // tables for good.
        Map<String, Object> peer = messageDao.getMemberMap(" where memberId = " + DatabaseUtils.sqlEscapeString(peerId));
        // The stored name is only a fallback for a chat that gave no nickname for the peer; a
        // missing row gives an empty title.
        if (TextUtils.isEmpty(peerName)) {
            peerName = peer.get("memberName") == null ? "" : (String) peer.get("memberName");
        }
        setToolbarTitle(getIntent().getBooleanExtra("IS_KE_FU", false) ? "客服" : peerName);
        markRead();

        chatList = (ListView) findViewById(R.id.message_chat_list);
        input = (EditText) findViewById(R.id.message_chat_input);
        emojiList = (EmojiList) findViewById(R.id.message_chat_emoji_list);
        adapter = new ChatAdapter(this, R.layout.message_chat_item, messages);
        chatList.setAdapter(adapter);
        chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reaching the top loads the page before the oldest message shown.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !messages.isEmpty()) {
                    // The oldest message shown is the anchor for the older page; the isEmpty check
                    // keeps get(0) from failing on an empty list.
                    presenter.loadHistory(messages.get(0).getMessage());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        findViewById(R.id.message_chat_emoji_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiList.setVisibility(emojiList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        emojiList.setOnEmojiClickListener(new EmojiList.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(int index) {
                TIMFaceElem face = new TIMFaceElem();
                face.setIndex(index);
                // The face goes in at the cursor as a span, so the input shows it inline among the
                // typed text.
                input.getText().insert(input.getSelectionStart(),
                        TextMessage.buildSpannable(Collections.<TIMElem>singletonList(face), MessageChatActivity.this));
            }
        });
        findViewById(R.id.message_chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        presenter = new ConversationPresenter(this, peerId, TIMConversationType.C2C);
        presenter.attach();
    }

    private void rememberMember(String memberId, String nickName, String header) {
        // Rows with an empty id or nickname are not written; when insertMember returns false, only
        // the header is written over the existing member.
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(nickName) && !messageDao.insertMember(memberId, nickName, header)) {
            messageDao.updateHeadImgByMemberId(header, memberId);
        }
    }

    /** Clears the unread counts that the notifications of this chat left. */
    private void markRead() {
        messageDao.setTableName("read_notify_" + userId);
        // Notices of this chat are matched by the chat's id and type, and their count is set to 0.
        messageDao.updateNumByCid(0, chatInfo.getId(), chatInfo.getType());
        messageDao.setTableName("private_chat_" + userId);
        messageDao.updateColumnByWhere("readCount", "0", "sendMemberId", chatInfo.getSendMemberId());
        // Posted so listeners can read the unread counts again.
        EventBus.getDefault().post(new UserInfo());
        // MessagePrivateChatListActivity reloads its rows on this result.
        setResult(10007);
    }

    private void send() {
        // Input of only spaces or line breaks is ignored and stays in the field.
        if (input.getText().toString().trim().isEmpty()) {
            return;
        }
        TextMessage chatMessage = new TextMessage(input.getText());
        // Round-tripping chatInfo through JSON copies every field whose name matches into the
        // notice's ext; the sender, text and send time in milliseconds are then set on top.
        NotificationInfo.ExtraDataBean.ExtBean ext = JSON.parseObject(JSON.toJSONString(chatInfo), NotificationInfo.ExtraDataBean.ExtBean.class);
        ext.setMsgFrom(userId);
        ext.setContent(chatMessage.toText());
        ext.setCreateDateTime(System.currentTimeMillis());
        NotificationInfo.ExtraDataBean extraData = new NotificationInfo.ExtraDataBean();
        extraData.setExt(ext);
        NotificationInfo notice = new NotificationInfo();
        notice.setType(10017);
        notice.setExtraData(extraData);
        TIMCustomElem custom = new TIMCustomElem();
        custom.setExt(JSON.toJSONString(notice).getBytes(Charset.forName("UTF-8")));
        custom.setDesc(chatMessage.toText());
        // The custom element is added after the text and face elements, so MessageParser still
        // sees a text or face element first and shows the message as a TextMessage, not as a
        // CustomMessage line.
        chatMessage.getMessage().addElement(custom);
        presenter.sendMessage(chatMessage.getMessage());
        input.setText("");
    }

    @Override
    public void showMessage(TIMMessage message) {
        // Message kinds MessageParser does not know give null and are not listed, but the list is
        // still refreshed and scrolled to its end.
        ChatMessage chatMessage = MessageParser.parse(message);
        if (chatMessage != null) {
            messages.add(chatMessage);
        }
        adapter.notifyDataSetChanged();
        chatList.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void showMessages(List<TIMMessage> page) {
        int added = 0;
        // Each parsed message is put before all others, so the last message of the page ends up at
        // the top of the list.
        for (TIMMessage message : page) {
            ChatMessage chatMessage = MessageParser.parse(message);
            if (chatMessage != null) {
                messages.add(0, chatMessage);
                added++;
            }
        }
        adapter.notifyDataSetChanged();
        // Keeps the message that was at the top in its place (the newest at the first load).
        chatList.setSelection(messages.size() == added ? messages.size() - 1 : added);
    }

    @Override
    public void handleMessageLocator(TIMMessageLocator locator) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendFailed(int code, String desc, TIMMessage message) {
        Toast.makeText(this, "发送失败:" + desc, Toast.LENGTH_SHORT).show();
        // The refresh lets each row show its status again, so a failed outgoing message shows its
        // error mark.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appended after anything already typed rather than replacing it.
        input.append(TextMessage.buildSpannable(draft.getElems(), this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chat notices for this chat raise no notification while it is on screen.
        NotificationHelper.getInstance().setCurrentChatId(chatInfo.getId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationHelper.getInstance().setCurrentChatId(null);
        // The input is saved as a draft on every pause, even when it is empty.
        presenter.saveDraft(new TextMessage(input.getText()).getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        // The dao's database is closed only here, after the presenter has stopped calling back.
        messageDao.closeDatabase();
    }
}
