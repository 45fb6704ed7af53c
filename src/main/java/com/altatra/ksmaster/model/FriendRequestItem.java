package com.altatra.ksmaster.model;

import android.content.Context;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

/**
 * The pseudo-row of friend requests in the conversation list: the newest request and its time.
 */
public class FriendRequestItem extends Conversation {
    private TIMFriendFutureItem item;
    private long time;

    public FriendRequestItem(TIMFriendFutureItem item) {
        update(item);
    }

    public void update(TIMFriendFutureItem item) {
        this.item = item;
        peerId = item.getIdentifier();
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getName() {
        return "好友请求";
    }

    @Override
    public String getLastMessageSummary() {
        return item.getIdentifier() + "请求添加你为好友";
    }

    @Override
    public long getLastMessageTime() {
        return time;
    }

    @Override
    public long getUnreadNum() {
        return 0;
    }

    /** The app has no friend screen; the row only informs. */
    @Override
    public void open(Context context) {
    }
}
