package com.tencent.imsdk;

import java.util.List;

/** Stand-in for the Tencent IM SDK TIMMessageListener: true stops the handing to later listeners. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
