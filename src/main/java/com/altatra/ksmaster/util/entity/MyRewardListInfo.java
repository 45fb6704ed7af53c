/*
 * Carries one page of MyRewardDetailsInfo rows plus a hasNextPage flag; on a fresh instance the
 * list is null and the flag is false, so check for null before iterating.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's rewards or projects.
 */
public class MyRewardListInfo implements Serializable {

    private boolean hasNextPage;
    private List<MyRewardDetailsInfo> list;

    public List<MyRewardDetailsInfo> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<MyRewardDetailsInfo> list) {
        this.list = list;
    }
}
