package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK TIMElem: one part of a message. */
public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
