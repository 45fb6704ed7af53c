package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK TIMCallBack. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
