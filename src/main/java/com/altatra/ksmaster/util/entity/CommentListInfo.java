/*
 * Pairs one page of comment rows, each a VideoCommentList, with a flag telling whether another
 * page follows. getList returns the stored list itself, which may be null.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments on a post.
 */
public class CommentListInfo implements Serializable {

    private boolean hasNextPage;
    private List<VideoCommentList> list;

    public List<VideoCommentList> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<VideoCommentList> list) {
        this.list = list;
    }
}
