package com.tencent.imsdk.ext.group;

/** Stand-in for the Tencent IM SDK TIMGroupCacheInfo (cached group profile). */
public class TIMGroupCacheInfo {
    private final TIMGroupDetailInfo groupInfo;

    public TIMGroupCacheInfo(TIMGroupDetailInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public TIMGroupDetailInfo getGroupInfo() {
        return groupInfo;
    }
}
