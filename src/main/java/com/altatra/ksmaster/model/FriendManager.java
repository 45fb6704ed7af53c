/*
 * Asks the IM SDK for the member's pending friend requests and, when the call succeeds with at
 * least one, passes the first item and its add time to the listener. Failures are only logged and
 * an empty result calls nothing, so the listener hears nothing in either case.
 */
package com.altatra.ksmaster.model;

import android.util.Log;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.util.List;

/**
 * Reads the member's friend requests and gives the newest one to the listener.
 */
public class FriendManager {
    private final FriendshipListener listener;

    public FriendManager(FriendshipListener listener) {
        this.listener = listener;
    }

    public void load() {
        TIMFriendshipManagerExt.getInstance().getFutureFriendships(new TIMValueCallBack<List<TIMFriendFutureItem>>() {
            @Override
            public void onError(int code, String desc) {
                Log.v("msgdebug", "get friend requests failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendFutureItem> items) {
                if (!items.isEmpty()) {
                    // Only the first item is passed; the rest of the list is not read.
                    listener.onFriendFuture(items.get(0), items.get(0).getAddTime());
                }
            }
        });
    }
}
