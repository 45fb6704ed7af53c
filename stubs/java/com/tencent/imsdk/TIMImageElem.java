package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK TIMImageElem (the app only recognises it). */
public class TIMImageElem extends TIMElem {
    public TIMImageElem() {
        type = TIMElemType.Image;
    }
}
