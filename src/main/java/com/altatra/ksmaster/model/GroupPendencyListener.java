package com.altatra.ksmaster.model;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

/** What a conversation list hears from SystemMessageManager about requests to join groups. */
public interface GroupPendencyListener {
    /** The newest request and its time. */
    void onGroupPendency(TIMGroupPendencyItem item, long time);

    void onGroupPendencies(List<TIMGroupPendencyItem> items);
}
