package com.tencent.imsdk.ext.group;

/** Stand-in for the Tencent IM SDK TIMGroupPendencyItem: a request to join a group. */
public class TIMGroupPendencyItem {
    private final String groupId;
    private final long addTime;

    public TIMGroupPendencyItem(String groupId, long addTime) {
        this.groupId = groupId;
        this.addTime = addTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getAddTime() {
        return addTime;
    }
}
