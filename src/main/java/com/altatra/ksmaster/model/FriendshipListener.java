package com.altatra.ksmaster.model;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

/** What a conversation list hears from FriendManager about friend requests. */
public interface FriendshipListener {
    void onFriendshipChanged();

    /** The newest friend request and its time. */
    void onFriendFuture(TIMFriendFutureItem item, long time);

    void onFriendRequests(List<TIMFriendFutureItem> items);
}
