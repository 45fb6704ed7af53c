/*
 * Holds one reply order as a flat mutable bean: question content and images, sender and receiver
 * ids with nick names, contact strings, assessment fields, a gold amount and a double price, five
 * long time values, type codes and three video ids. Every method only stores or returns a field,
 * so nothing checks that the times are in order, that assessId and assessStatus agree, or that the
 * ids are set. It mirrors QuestionDetails in many names but holds finalPrice as a double rather
 * than a BigDecimal.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the serialized form is tied to this exact set of fields;
 * adding or removing one stops older serialized instances from being read.
 */
public class ReplyOrdersInfo implements Serializable {

    private String assessId;
    /**
     * assessStatus, endIs, category and type are bare ints with no named constants here, so their
     * meaning lives with the code that reads and writes them.
     */
    private int assessStatus;
    private int category;
    private String content;
    /**
     * createDateTime, recvDateTime, endDateTime and the two subscribe times are longs with no unit
     * fixed in this class; compare them only with values set the same way.
     */
    private long createDateTime;
    private long endDateTime;
    private int endIs;
    /**
     * finalGold and finalPrice are independent fields; setting one does not update the other.
     */
    private int finalGold;
    /**
     * As a double, finalPrice holds decimal amounts only approximately: 0.1 + 0.2 evaluates to
     * 0.30000000000000004, so round or convert to BigDecimal before comparing or summing money
     * values.
     */
    private double finalPrice;
    private String id;
    private String images;
    private String qq;
    private long recvDateTime;
    private String recvMemberId;
    private String recvNickName;
    private String sendMemberId;
    private String sendNickName;
    private long subscribeBeginDateTime;
    private long subscribeEndDateTime;
    private String tel;
    private int type;
    private String videoAlbumId;
    private String videoCategoryId;
    private String videoOutlineId;

    public String getAssessId() {
        return assessId;
    }

    public int getAssessStatus() {
        return assessStatus;
    }

    public int getCategory() {
        return category;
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

    public int getEndIs() {
        return endIs;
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

    public String getQq() {
        return qq;
    }

    public long getRecvDateTime() {
        return recvDateTime;
    }

    public String getRecvMemberId() {
        return recvMemberId;
    }

    public String getRecvNickName() {
        return recvNickName;
    }

    public String getSendMemberId() {
        return sendMemberId;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public long getSubscribeBeginDateTime() {
        return subscribeBeginDateTime;
    }

    public long getSubscribeEndDateTime() {
        return subscribeEndDateTime;
    }

    public String getTel() {
        return tel;
    }

    public int getType() {
        return type;
    }

    public String getVideoAlbumId() {
        return videoAlbumId;
    }

    public String getVideoCategoryId() {
        return videoCategoryId;
    }

    public String getVideoOutlineId() {
        return videoOutlineId;
    }

    public void setAssessId(String assessId) {
        this.assessId = assessId;
    }

    public void setAssessStatus(int assessStatus) {
        this.assessStatus = assessStatus;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public void setEndIs(int endIs) {
        this.endIs = endIs;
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

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRecvDateTime(long recvDateTime) {
        this.recvDateTime = recvDateTime;
    }

    public void setRecvMemberId(String recvMemberId) {
        this.recvMemberId = recvMemberId;
    }

    public void setRecvNickName(String recvNickName) {
        this.recvNickName = recvNickName;
    }

    public void setSendMemberId(String sendMemberId) {
        this.sendMemberId = sendMemberId;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setSubscribeBeginDateTime(long subscribeBeginDateTime) {
        this.subscribeBeginDateTime = subscribeBeginDateTime;
    }

    public void setSubscribeEndDateTime(long subscribeEndDateTime) {
        this.subscribeEndDateTime = subscribeEndDateTime;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoAlbumId(String videoAlbumId) {
        this.videoAlbumId = videoAlbumId;
    }

    public void setVideoCategoryId(String videoCategoryId) {
        this.videoCategoryId = videoCategoryId;
    }

    public void setVideoOutlineId(String videoOutlineId) {
        this.videoOutlineId = videoOutlineId;
    }
}
