package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk 5.1.62, legacy TIM API) TIMManager, which
 * cannot run here. It is the IM service of this one device, in memory: a member logs in with the
 * id and signature the app stores, every member has his own conversations, a message sent into a
 * C2C conversation is stored on both sides (unread on the receiver's) and handed to the registered
 * message listeners when the receiver is the member logged in. Callbacks come on the main thread.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    /** member id -> ("type:peer" -> conversation) */
    private final Map<String, Map<String, TIMConversation>> conversations = new LinkedHashMap<>();
    /** member id -> messages that reached him and were not yet handed to the listeners */
    private final Map<String, List<TIMMessage>> unhanded = new LinkedHashMap<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(new Runnable() {
                public void run() {
                    callBack.onError(70001, "userSig is empty");
                }
            });
            return;
        }
        loginUser = identifier;
        post(new Runnable() {
            public void run() {
                callBack.onSuccess();
            }
        });
        // as the SDK does, the messages that came while the member was away follow his login
        handOver();
    }

    public void logout(final TIMCallBack callBack) {
        loginUser = "";
        post(new Runnable() {
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(loginUser, type, peer);
    }

    public List<TIMConversation> getConversationList() {
        Map<String, TIMConversation> own = conversations.get(loginUser);
        return own == null ? new ArrayList<TIMConversation>() : new ArrayList<>(own.values());
    }

    synchronized TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        TIMConversation conversation = own.get(type + ":" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            own.put(type + ":" + peer, conversation);
        }
        return conversation;
    }

    /**
     * The service handing a message from sender to receiver: what a C2C send does on the other
     * side, and the way pushes of the app's server (custom elements) reach a member.
     */
    public synchronized void deliver(String sender, String receiver, TIMMessage sent) {
        TIMMessage message = new TIMMessage();
        for (int i = 0; i < sent.getElementCount(); i++) {
            message.addElement(sent.getElement(i));
        }
        message.sender = sender;
        message.status = TIMMessageStatus.SendSucc;
        conversationOf(receiver, TIMConversationType.C2C, sender).add(message, true);
        List<TIMMessage> waiting = unhanded.get(receiver);
        if (waiting == null) {
            waiting = new ArrayList<>();
            unhanded.put(receiver, waiting);
        }
        waiting.add(message);
        if (receiver.equals(loginUser)) {
            handOver();
        }
    }

    private synchronized void handOver() {
        final List<TIMMessage> messages = unhanded.remove(loginUser);
        if (messages == null) {
            return;
        }
        post(new Runnable() {
            public void run() {
                for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                    if (listener.onNewMessages(messages)) {
                        break;
                    }
                }
            }
        });
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
