package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK TIMConversationExt: history (newest first), unread count, read
 * mark and draft of one conversation of the IM stand-in.
 */
public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages sent before last (null: the newest), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> all = conversation.messages;
        int end = last == null ? all.size() : all.indexOf(last);
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(all.get(i));
        }
        callBack.onSuccess(page);
    }

    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> all = conversation.messages;
        List<TIMMessage> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
            page.add(all.get(i));
        }
        return page;
    }

    public long getUnreadMessageNum() {
        return conversation.unread;
    }

    /** Marks read up to the given message; null marks the whole conversation read. */
    public void setReadMessage(TIMMessage message, TIMCallBack callBack) {
        int upTo = message == null ? conversation.messages.size() : conversation.messages.indexOf(message) + 1;
        conversation.unread = Math.max(0, Math.min(conversation.unread, conversation.messages.size() - upTo));
        callBack.onSuccess();
    }

    public boolean hasDraft() {
        return conversation.draft != null;
    }

    public TIMMessageDraft getDraft() {
        return conversation.draft;
    }

    public void setDraft(TIMMessageDraft draft) {
        conversation.draft = draft;
    }
}
