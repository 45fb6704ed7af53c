/*
 * Asks the IM SDK for requests to join the member's groups and, when the call succeeds with at
 * least one, passes the first request and its add time to the listener. Errors are only logged and
 * an empty list reports nothing, so the listener hears nothing in either case.
 */
package com.altatra.ksmaster.model;

import android.util.Log;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

/**
 * Reads the requests to join the member's groups and gives the newest one to the listener.
 */
public class SystemMessageManager {
    private final GroupPendencyListener listener;

    public SystemMessageManager(GroupPendencyListener listener) {
        this.listener = listener;
    }

    public void load() {
        TIMGroupManagerExt.getInstance().getGroupPendencyList(new TIMValueCallBack<List<TIMGroupPendencyItem>>() {
            @Override
            public void onError(int code, String desc) {
                Log.v("msgdebug", "get group pendencies failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupPendencyItem> items) {
                if (!items.isEmpty()) {
                    // Only the first request is passed; the rest of the list is not read.
                    listener.onGroupPendency(items.get(0), items.get(0).getAddTime());
                }
            }
        });
    }
}
