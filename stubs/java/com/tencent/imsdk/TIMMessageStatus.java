package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK TIMMessageStatus (the states a message passes in sending). */
public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
