/*
 * Records one member's status flags against a related item: like, collect, comment, buy and
 * score-comment booleans, plus an int type and a creation time, each read and written directly
 * through its accessor. The fields match QuestionDetailsInfo.StatusInfoBean except that there is
 * no followIs, so code copying between the two has no follow flag to carry.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;

public class StutasInfo implements Serializable {

    private String memberId;
    private String relatedId;
    private long createDateTime;
    private boolean likeIs;
    private boolean collectIs;
    private boolean commentIs;
    private int type;
    private boolean buyIs;
    /**
     * All five flags start false and type starts at 0 until set; nothing here makes them agree
     * with one another.
     */
    private boolean scoreCommentIs;

    public boolean isBuyIs() {
        return buyIs;
    }

    public void setBuyIs(boolean buyIs) {
        this.buyIs = buyIs;
    }

    public boolean isCollectIs() {
        return collectIs;
    }

    public void setCollectIs(boolean collectIs) {
        this.collectIs = collectIs;
    }

    public boolean isCommentIs() {
        return commentIs;
    }

    public void setCommentIs(boolean commentIs) {
        this.commentIs = commentIs;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public boolean isLikeIs() {
        return likeIs;
    }

    public void setLikeIs(boolean likeIs) {
        this.likeIs = likeIs;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public boolean isScoreCommentIs() {
        return scoreCommentIs;
    }

    public void setScoreCommentIs(boolean scoreCommentIs) {
        this.scoreCommentIs = scoreCommentIs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
