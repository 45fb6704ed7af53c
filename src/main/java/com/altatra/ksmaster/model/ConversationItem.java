/*
 * Wraps one IM conversation as a row of the conversation list. The constructor reads the last
 * message from the SDK and parses it with MessageParser, and looks up the peer's display name in
 * the local member_headimg table, falling back to the peer id. The unread count is asked from the
 * SDK on each call, while the last message can be replaced through setLastMessage. Opening the row
 * starts the chat screen with a ListBean describing a private chat.
 */
package com.altatra.ksmaster.model;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;
import java.util.Map;

/**
 * An IM conversation in the list: the peer's name as the chats stored it in member_headimg, the
 * last message and the unread count.
 */
public class ConversationItem extends Conversation {
    private final TIMConversation conversation;
    private ChatMessage lastMessage;
    private String name;

    public ConversationItem(TIMConversation conversation) {
        this.conversation = conversation;
        peerId = conversation.getPeer();
        List<TIMMessage> last = new TIMConversationExt(conversation).getLastMsgs(1);
        // MessageParser gives null for kinds it does not handle, so lastMessage can stay null; the
        // summary is then empty and the time 0.
        if (!last.isEmpty()) {
            lastMessage = MessageParser.parse(last.get(0));
        }
        SqlTableDao memberDao = new SqlTableDao(new ClassifyDatabaseHelper(KSApplication.getAppContext()).getWritableDatabase());
        memberDao.setTableName("member_headimg");
        // The peer id is quoted by sqlEscapeString before it goes into the where clause, so a
        // quote inside the id stays within the string literal.
        Map<String, Object> member = memberDao.getMemberMap(" where memberId = " + DatabaseUtils.sqlEscapeString(peerId));
        memberDao.closeDatabase();
        // A peer missing from the table, or stored without a name, is shown by its peer id.
        name = member.get("memberName") == null ? peerId : (String) member.get("memberName");
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.toText();
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        // Read from the SDK on every call, so each redraw shows the current count.
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    /** Opens the chat as a private chat the peer started with this member. */
    @Override
    public void open(Context context) {
        MessageListInfo.ListBean chat = new MessageListInfo.ListBean();
        chat.setId(peerId);
        chat.setType(1001);
        // The peer is the sender and the member's own id from the user preferences, empty when
        // none is stored, the receiver.
        chat.setSendMemberId(peerId);
        chat.setSendNickName(name);
        chat.setRecvMemberId((String) new PreferenceStore(context, AppConstants.userInfoTable).get("id", ""));
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.putExtra("REPLY_ORDER_INFO", chat);
        context.startActivity(intent);
    }

    @Override
    public boolean equals(Object other) {
        // Rows are equal when peer and conversation type both match; hashCode uses the peer alone,
        // which still agrees since equal rows share a peer.
        return other instanceof ConversationItem && ((ConversationItem) other).peerId.equals(peerId)
                && ((ConversationItem) other).conversation.getType() == conversation.getType();
    }

    @Override
    public int hashCode() {
        return peerId.hashCode();
    }
}
