/*
 * Wraps one page of RewardDetailsInfo rows with a flag telling whether another page follows. The
 * flag defaults to false and the list to null until their setters run.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rewards or projects.
 */
public class RewardListInfo implements Serializable {

    private boolean hasNextPage;
    private List<RewardDetailsInfo> list;

    public List<RewardDetailsInfo> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<RewardDetailsInfo> list) {
        this.list = list;
    }
}
