/*
 * Pairs a memberId with a relatedId, an int type and a long creation time, plus three boolean
 * flags that read false until set. It is a plain bean, and no method checks or links the fields.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class MemberStatus implements Serializable {
    private long createDateTime;
    private String memberId;
    private String relatedId;
    private int type;
    /**
     * collectIs, commentIs and likeIs are independent. Setting one leaves the other two as they
     * were.
     */
    private boolean collectIs;
    private boolean commentIs;
    private boolean likeIs;

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public int getType() {
        return type;
    }

    public boolean isCollectIs() {
        return collectIs;
    }

    public boolean isCommentIs() {
        return commentIs;
    }

    public boolean isLikeIs() {
        return likeIs;
    }

    public void setCollectIs(boolean collectIs) {
        this.collectIs = collectIs;
    }

    public void setCommentIs(boolean commentIs) {
        this.commentIs = commentIs;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setLikeIs(boolean likeIs) {
        this.likeIs = likeIs;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
