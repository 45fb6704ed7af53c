package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK TIMConversation: one member's conversation with a peer, holding
 * its messages (oldest first), unread count and draft.
 */
public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    public final List<TIMMessage> messages = new ArrayList<>();
    public long unread;
    public TIMMessageDraft draft;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    synchronized void add(TIMMessage message, boolean unreadByOwner) {
        message.conversation = this;
        message.self = !unreadByOwner;
        messages.add(message);
        if (unreadByOwner) {
            unread++;
        }
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager manager = TIMManager.getInstance();
        message.conversation = this;
        if (owner.isEmpty() || !owner.equals(manager.getLoginUser())) {
            message.status = TIMMessageStatus.SendFail;
            manager.post(new Runnable() {
                public void run() {
                    callBack.onError(6014, "not logged in");
                }
            });
            return;
        }
        message.sender = owner;
        message.status = TIMMessageStatus.SendSucc;
        add(message, false);
        if (type == TIMConversationType.C2C) {
            // The message is handed to the peer's conversation inside the process through
            // TIMManager and is never sent to a server, and only C2C conversations reach a peer.
            manager.deliver(owner, peer, message);
        }
        manager.post(new Runnable() {
            public void run() {
                callBack.onSuccess(message);
            }
        });
    }
}
