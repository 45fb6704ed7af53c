/*
 * Holds one reward record through plain getters and setters that store and return values
 * unchanged, with no derived values or checks. Money appears both as int gold amounts and as
 * double prices, and nothing keeps these in step. All fields are primitives or Strings, so
 * serialization writes every one.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class MyRewardDetail implements Serializable{

    /**
     * appendCount and replyCount are independent ints that are not computed from any list held
     * here.
     */
    private int appendCount;
    private String assessId;
    /**
     * assessStatus, cancelStatus and status are raw ints. Any value is stored, and unset ones read
     * as 0.
     */
    private int assessStatus;
    private String cancelReasonContent;
    private String cancelReasonOptions;
    private String cancelRejectReason;
    private int cancelStatus;
    private String content;
    private long createDateTime;
    /**
     * Read through isEndIs, so the JavaBeans property name is endIs.
     */
    private boolean endIs;
    private String fileurl;
    /**
     * finalGold is an int, while finalPrice and orginPrice are doubles, so a value such as 0.1 is
     * held only approximately.
     */
    private int finalGold;
    private double finalPrice;
    private String id;
    private String images;
    /**
     * The field and its accessors share the spelling orginPrice, so the bean property name follows
     * that spelling.
     */
    private double orginPrice;
    private String recvMemberId;
    private int replyCount;
    private String sendMemberId;
    private int status;
    private String title;

    public int getAppendCount() {
        return appendCount;
    }

    public String getAssessId() {
        return assessId;
    }

    public int getAssessStatus() {
        return assessStatus;
    }

    public String getCancelReasonContent() {
        return cancelReasonContent;
    }

    public String getCancelReasonOptions() {
        return cancelReasonOptions;
    }

    public String getCancelRejectReason() {
        return cancelRejectReason;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getFileurl() {
        return fileurl;
    }

    public int getFinalGold() {
        return finalGold;
    }

    /**
     * Returns the double exactly as stored; no rounding is applied.
     */
    public double getFinalPrice() {
        return finalPrice;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    /**
     * Returns the stored double; an unset value reads as 0.0.
     */
    public double getOrginPrice() {
        return orginPrice;
    }

    public String getRecvMemberId() {
        return recvMemberId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getSendMemberId() {
        return sendMemberId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An unset flag reads as false.
     */
    public boolean isEndIs() {
        return endIs;
    }

    /**
     * Setters replace values without checks; negative amounts and null Strings are accepted.
     */
    public void setAppendCount(int appendCount) {
        this.appendCount = appendCount;
    }

    public void setAssessId(String assessId) {
        this.assessId = assessId;
    }

    public void setAssessStatus(int assessStatus) {
        this.assessStatus = assessStatus;
    }

    public void setCancelReasonContent(String cancelReasonContent) {
        this.cancelReasonContent = cancelReasonContent;
    }

    public void setCancelReasonOptions(String cancelReasonOptions) {
        this.cancelReasonOptions = cancelReasonOptions;
    }

    public void setCancelRejectReason(String cancelRejectReason) {
        this.cancelRejectReason = cancelRejectReason;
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

    public void setEndIs(boolean endIs) {
        this.endIs = endIs;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setFinalGold(int finalGold) {
        this.finalGold = finalGold;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setOrginPrice(double orginPrice) {
        this.orginPrice = orginPrice;
    }

    public void setRecvMemberId(String recvMemberId) {
        this.recvMemberId = recvMemberId;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setSendMemberId(String sendMemberId) {
        this.sendMemberId = sendMemberId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
