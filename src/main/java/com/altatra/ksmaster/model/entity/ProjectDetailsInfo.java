/*
 * Mutable, serializable record with title, content, price and file link, plus two member profiles
 * held as parallel send and recv fields, three int status codes, and timestamps for creation,
 * update, receipt and cancellation. Every accessor only stores or returns its field; no method
 * derives a value, validates a status change or relates the two profiles.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any field
 * change makes earlier serialized copies unreadable.
 */
public class ProjectDetailsInfo implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * Price is BigDecimal, kept exact; compare with compareTo because equals also weighs scale, so
     * 5.0 and 5.00 differ under equals. priceType is a separate int stored as given, with no link
     * to price enforced.
     */
    private BigDecimal price;
    private int clickCount;
    /**
     * The four timestamps are raw longs; recvDateTime and cancelDateTime stay 0 until set, so 0
     * cannot be told apart from never set.
     */
    private long createDateTime;
    private long updateDateTime;
    private int priceType;
    /**
     * fileUrl is stored and returned as given, with no format check.
     */
    private String fileUrl;
    /**
     * Sender fields mirror the receiver fields one to one, but the types differ: sendGradeValue is
     * an int while recvGradeValue is a String, so code that swaps or copies profiles must convert
     * that one value.
     */
    private String sendMemberId;
    private String sendNickName;
    private String sendSex;
    private String sendHeader;
    private int sendGradeValue;
    /**
     * Scores are Strings on both sides, so a numeric comparison needs parsing by the caller.
     */
    private String sendScore;
    private String sendMemberType;
    /**
     * sendStatusType, recvStatusType and status are three independent int codes; nothing here
     * keeps them consistent with one another or with the timestamps.
     */
    private int sendStatusType;
    /**
     * Receiver fields are all null or 0 until set, which is also how an object with no receiver
     * data looks.
     */
    private String recvMemberId;
    private String recvNickName;
    private String recvSex;
    private String recvHeader;
    private String recvGradeValue;
    private String recvScore;
    private String recvMemberType;
    private int recvStatusType;
    private long recvDateTime;
    private int status;
    /**
     * Counters are plain ints starting at 0, with no bounds or increment logic here.
     */
    private int shareCount;
    private int commentCount;
    private long cancelDateTime;

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getSendMemberType() {
        return sendMemberType;
    }

    public void setSendMemberType(String sendMemberType) {
        this.sendMemberType = sendMemberType;
    }

    public long getCancelDateTime() {
        return cancelDateTime;
    }

    public void setCancelDateTime(long cancelDateTime) {
        this.cancelDateTime = cancelDateTime;
    }

    public String getSendMemberId() {
        return sendMemberId;
    }

    public void setSendMemberId(String sendMemberId) {
        this.sendMemberId = sendMemberId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendScore() {
        return sendScore;
    }

    public void setSendScore(String sendScore) {
        this.sendScore = sendScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecvMemberType() {
        return recvMemberType;
    }

    public void setRecvMemberType(String recvMemberType) {
        this.recvMemberType = recvMemberType;
    }

    public String getRecvGradeValue() {
        return recvGradeValue;
    }

    public void setRecvGradeValue(String recvGradeValue) {
        this.recvGradeValue = recvGradeValue;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getRecvHeader() {
        return recvHeader;
    }

    public void setRecvHeader(String recvHeader) {
        this.recvHeader = recvHeader;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getSendGradeValue() {
        return sendGradeValue;
    }

    public void setSendGradeValue(int sendGradeValue) {
        this.sendGradeValue = sendGradeValue;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRecvDateTime() {
        return recvDateTime;
    }

    public void setRecvDateTime(long recvDateTime) {
        this.recvDateTime = recvDateTime;
    }

    public String getRecvNickName() {
        return recvNickName;
    }

    public void setRecvNickName(String recvNickName) {
        this.recvNickName = recvNickName;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getRecvSex() {
        return recvSex;
    }

    public void setRecvSex(String recvSex) {
        this.recvSex = recvSex;
    }

    public int getSendStatusType() {
        return sendStatusType;
    }

    public void setSendStatusType(int sendStatusType) {
        this.sendStatusType = sendStatusType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getSendHeader() {
        return sendHeader;
    }

    public void setSendHeader(String sendHeader) {
        this.sendHeader = sendHeader;
    }

    public String getRecvMemberId() {
        return recvMemberId;
    }

    public void setRecvMemberId(String recvMemberId) {
        this.recvMemberId = recvMemberId;
    }

    public String getRecvScore() {
        return recvScore;
    }

    public void setRecvScore(String recvScore) {
        this.recvScore = recvScore;
    }

    public long getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(long updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getSendSex() {
        return sendSex;
    }

    public void setSendSex(String sendSex) {
        this.sendSex = sendSex;
    }

    public int getRecvStatusType() {
        return recvStatusType;
    }

    public void setRecvStatusType(int recvStatusType) {
        this.recvStatusType = recvStatusType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
