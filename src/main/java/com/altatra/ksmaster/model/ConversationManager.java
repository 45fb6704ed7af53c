package com.altatra.ksmaster.model;

import com.altatra.ksmaster.event.ImConfigEvent;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Loads the IM conversations of the member for a conversation list and passes it the new
 * messages from ImConfigEvent.
 */
public class ConversationManager implements Observer {
    private final MessageListener listener;

    public ConversationManager(MessageListener listener) {
        this.listener = listener;
        ImConfigEvent.getInstance().addObserver(this);
    }

    public void load() {
        listener.onConversationsLoaded(TIMManager.getInstance().getConversationList());
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ImConfigEvent && (data == null || data instanceof TIMMessage)) {
            listener.onMessageUpdated((TIMMessage) data);
        }
    }
}
