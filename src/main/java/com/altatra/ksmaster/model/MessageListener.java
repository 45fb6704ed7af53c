package com.altatra.ksmaster.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

/** What a conversation list hears from ConversationManager. */
public interface MessageListener {
    /** A new message; null only asks for a refresh. */
    void onMessageUpdated(TIMMessage message);

    void onConversationsLoaded(List<TIMConversation> conversations);

    void onConversationRemoved(String peer);

    void onGroupInfoUpdated(TIMGroupCacheInfo groupCacheInfo);

    void refresh();
}
