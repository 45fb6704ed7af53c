/*
 * Holds one posted reward or project as flat fields: its own text, images, price and counts, then
 * the poster's id, nickname, avatar, type, score, grade and status, kept beside them under
 * send-prefixed names. Setters store values as given and getters return them unchanged, with no
 * checks or derived values. The class is a plain carrier that can be serialized whole.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A reward or project and the member who posted it.
 */
public class RewardDetailsInfo implements Serializable {

    /**
     * An int status code that is 0 when never set; no range is checked here.
     */
    private int cancelStatus;
    private String content;
    /**
     * A long value stored as given; this class does not fix its unit.
     */
    private long createDateTime;
    private String id;
    /**
     * All images are held in one string, and this class does not split it.
     */
    private String images;
    /**
     * Kept as a string rather than a number, so it is stored exactly as supplied and never parsed
     * here.
     */
    private String orginPrice;
    /**
     * Counts start at 0 when never set, and this class does not keep them in step with any list.
     */
    private int replyCount;
    private int sendAskCount;
    private int sendGradeValue;
    private String sendHeader;
    private String sendMemberId;
    private String sendMemberType;
    private String sendNickName;
    /**
     * The score is text while sendGradeValue is an int, and this class converts neither.
     */
    private String sendScore;
    private int sendStatusType;
    private String title;

    public int getCancelStatus() {
        return cancelStatus;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getSendAskCount() {
        return sendAskCount;
    }

    public int getSendGradeValue() {
        return sendGradeValue;
    }

    public String getSendHeader() {
        return sendHeader;
    }

    public String getSendMemberId() {
        return sendMemberId;
    }

    public String getSendMemberType() {
        return sendMemberType;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getSendScore() {
        return sendScore;
    }

    public int getSendStatusType() {
        return sendStatusType;
    }

    public String getTitle() {
        return title;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setOrginPrice(String orginPrice) {
        this.orginPrice = orginPrice;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setSendAskCount(int sendAskCount) {
        this.sendAskCount = sendAskCount;
    }

    public void setSendGradeValue(int sendGradeValue) {
        this.sendGradeValue = sendGradeValue;
    }

    public void setSendHeader(String sendHeader) {
        this.sendHeader = sendHeader;
    }

    public void setSendMemberId(String sendMemberId) {
        this.sendMemberId = sendMemberId;
    }

    public void setSendMemberType(String sendMemberType) {
        this.sendMemberType = sendMemberType;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setSendScore(String sendScore) {
        this.sendScore = sendScore;
    }

    public void setSendStatusType(int sendStatusType) {
        this.sendStatusType = sendStatusType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
