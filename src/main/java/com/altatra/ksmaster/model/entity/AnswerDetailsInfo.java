/*
 * Mutable, serializable record holding text content, an id, member and question ids, a creation
 * time and several int counters, exposed through plain getters and setters with no validation or
 * derived values.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;

/**
 * Summary:答案详细信息
 */

public class AnswerDetailsInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
     * removing or retyping any field makes previously serialized instances fail to deserialize.
     */
    private String id;
    private String content;
    /**
     * Primitive fields default to 0 or false when never set, so an absent value cannot be told
     * apart from a real zero.
     */
    private long createDateTime;
    private int collectCount;
    private int likeCount;
    private int gainPrice;
    private String memberId;
    /**
     * JavaBeans introspection turns isGoodAnswerIs into the property name goodAnswerIs; renaming
     * either the field or its accessors changes the name any bean-based mapper sees.
     */
    private boolean goodAnswerIs;
    private int commentCount;
    private String mutualQuestionId;
    private int shareCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getGainPrice() {
        return gainPrice;
    }

    public void setGainPrice(int gainPrice) {
        this.gainPrice = gainPrice;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isGoodAnswerIs() {
        return goodAnswerIs;
    }

    public void setGoodAnswerIs(boolean goodAnswerIs) {
        this.goodAnswerIs = goodAnswerIs;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getMutualQuestionId() {
        return mutualQuestionId;
    }

    public void setMutualQuestionId(String mutualQuestionId) {
        this.mutualQuestionId = mutualQuestionId;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
