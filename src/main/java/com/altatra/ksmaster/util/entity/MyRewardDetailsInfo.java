/*
 * Holds one detailed reward record: status codes, cancel data, timestamps, participant ids and
 * amounts, each exposed through a plain getter and setter with no logic. Amounts use three types:
 * int for gold values, double for finalPrice and orginPrice, and BigDecimal for realPrice. No
 * method derives one amount from another or checks that they agree. BigDecimal, Strings and
 * primitives are all serializable, so an instance can be written by Java serialization.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class MyRewardDetailsInfo implements Serializable{
    private int appendCount;
    private String assessId;
    /**
     * An unset value is 0, which the listed codes treat as not applied; any other int is stored
     * unchecked.
     */
    private int assessStatus;//申请状态 0-未申请 1-申请退款 2-退款成功 3-重新申请退款,
    /**
     * A long timestamp kept separately from createDateTime; an unset value reads as 0.
     */
    private long cancelCreateDateTime;
    private String cancelReasonContent;//取消理由内容 手动输入
    /**
     * Held as a String, so any numeric comparison needs parsing first.
     */
    private String cancelReasonOptions;//取消选项 数字
    private String cancelRejectReason;//拒绝理由
    /**
     * An unset value is 0, which is outside the listed codes 1 to 4.
     */
    private int cancelStatus;//任务状态 1-取消成功 2-已成交 3-审核中 4-拒绝取消
    private String content;//内容
    private long createDateTime;
    private long endDateTime;//采纳时间
    private boolean endIs;
    private String fileurl;
    private int finalGold;//最后值牛私
    /**
     * A double, so decimal amounts such as 0.1 are approximate.
     */
    private double finalPrice;//最后值现金
    private String id;//悬赏Id
    private String images;
    private double orginPrice;//原价
    /**
     * An int, kept separately from finalGold; nothing links the two.
     */
    private int realGold;//实际值牛私
    /**
     * Unlike the double prices, this field is null until set rather than 0. BigDecimal.equals also
     * compares scale, so 1.0 and 1.00 are not equal there, while compareTo returns 0 for them.
     */
    private BigDecimal realPrice;
    /**
     * A long with no unit conversion; nothing orders it against createDateTime or endDateTime.
     */
    private long recvDateTime;
    private String recvHeader;
    private String recvMemberId;
    private int replyCount;//回复数
    private String sendMemberId;//悬赏用户ID
    private int status;//状态
    private String title;//名称


    public int getAppendCount() {
        return appendCount;
    }

    public String getAssessId() {
        return assessId;
    }

    public int getAssessStatus() {
        return assessStatus;
    }

    public long getCancelCreateDateTime() {
        return cancelCreateDateTime;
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

    public long getEndDateTime() {
        return endDateTime;
    }

    public String getFileurl() {
        return fileurl;
    }

    public int getFinalGold() {
        return finalGold;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public double getOrginPrice() {
        return orginPrice;
    }

    public int getRealGold() {
        return realGold;
    }

    /**
     * Returns the stored reference, which may be null. BigDecimal is immutable, so the shared
     * value cannot be changed through either side.
     */
    public BigDecimal getRealPrice() {
        return realPrice;
    }

    public long getRecvDateTime() {
        return recvDateTime;
    }

    public String getRecvHeader() {
        return recvHeader;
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
     * The JavaBeans property name is endIs; an unset flag reads as false.
     */
    public boolean isEndIs() {
        return endIs;
    }

    /**
     * Setters overwrite without validation; negative counts and null Strings are accepted.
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

    public void setCancelCreateDateTime(long cancelCreateDateTime) {
        this.cancelCreateDateTime = cancelCreateDateTime;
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

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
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

    public void setRealGold(int realGold) {
        this.realGold = realGold;
    }

    /**
     * Accepts null, which then comes back from getRealPrice.
     */
    public void setRealPrice(BigDecimal realPrice) {
        this.realPrice = realPrice;
    }

    public void setRecvDateTime(long recvDateTime) {
        this.recvDateTime = recvDateTime;
    }

    public void setRecvHeader(String recvHeader) {
        this.recvHeader = recvHeader;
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
