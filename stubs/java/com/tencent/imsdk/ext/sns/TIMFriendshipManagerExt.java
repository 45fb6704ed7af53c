package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK TIMFriendshipManagerExt: the app chats by member id without a
 * friend list, so the IM stand-in never holds friend requests.
 */
public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt instance = new TIMFriendshipManagerExt();

    public static TIMFriendshipManagerExt getInstance() {
        return instance;
    }

    public void getFutureFriendships(TIMValueCallBack<List<TIMFriendFutureItem>> callBack) {
        callBack.onSuccess(new ArrayList<TIMFriendFutureItem>());
    }
}
