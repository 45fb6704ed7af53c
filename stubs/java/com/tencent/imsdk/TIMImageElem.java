package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK TIMImageElem: an image given by its local path. */
public class TIMImageElem extends TIMElem {
    private String path = "";

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
