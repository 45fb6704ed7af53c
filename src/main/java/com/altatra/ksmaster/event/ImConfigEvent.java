package com.altatra.ksmaster.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * The IM message event of the app: it listens to the IM SDK for new messages and hands each one
 * to its observers (the chat screen, the conversation list, the notification helper). A null
 * message asks the observers to refresh.
 */
public class ImConfigEvent extends Observable implements TIMMessageListener {
    private static ImConfigEvent instance;

    private ImConfigEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized ImConfigEvent getInstance() {
        if (instance == null) {
            instance = new ImConfigEvent();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            notifyMessage(message);
        }
        return false;
    }

    public void notifyMessage(TIMMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
