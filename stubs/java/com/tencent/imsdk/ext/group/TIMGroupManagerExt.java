package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK TIMGroupManagerExt: the IM stand-in has no groups, so there are
 * never requests to join one.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    public void getGroupPendencyList(TIMValueCallBack<List<TIMGroupPendencyItem>> callBack) {
        callBack.onSuccess(new ArrayList<TIMGroupPendencyItem>());
    }
}
