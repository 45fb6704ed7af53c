package com.tencent.imsdk.ext.group;

/** Stand-in for the Tencent IM SDK TIMGroupDetailInfo. */
public class TIMGroupDetailInfo {
    private final String groupId;

    public TIMGroupDetailInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
