package com.altatra.ksmaster.model;

import android.content.Context;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

/**
 * The pseudo-row of requests to join a group in the conversation list: the newest request and
 * its time.
 */
public class GroupPendencyItem extends Conversation {
    private TIMGroupPendencyItem item;
    private long time;

    public GroupPendencyItem(TIMGroupPendencyItem item) {
        update(item);
    }

    public void update(TIMGroupPendencyItem item) {
        this.item = item;
        peerId = item.getGroupId();
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getName() {
        return "群管理";
    }

    @Override
    public String getLastMessageSummary() {
        return "申请加入" + item.getGroupId();
    }

    @Override
    public long getLastMessageTime() {
        return time;
    }

    @Override
    public long getUnreadNum() {
        return 0;
    }

    /** The app has no group screen; the row only informs. */
    @Override
    public void open(Context context) {
    }
}
