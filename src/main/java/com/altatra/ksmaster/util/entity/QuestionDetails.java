/*
 * Carries the details of one question as a flat mutable bean: text and images, the two member ids,
 * the asking member's profile fields, contact strings, three gold and price pairs, status and type
 * codes, begin and end times, and three video ids. All methods are plain accessors that store or
 * return a field with no checks, so rules such as the order of the subscribe times or agreement
 * between gold and price values are left to callers. It is Serializable, so whole instances can be
 * written with Java serialization.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Has no declared serialVersionUID, so the JVM computes one from the fields; any field change
 * stops previously serialized instances from being read.
 */
public class QuestionDetails implements Serializable {

    private String category;
    private String content;
    /**
     * Held as a long; nothing here fixes the unit or epoch, so read it the same way as the code
     * that set it.
     */
    private long createDateTime;
    /**
     * Each of orgin, real and final has an int gold value beside a BigDecimal price; the two are
     * set independently and never computed from each other.
     */
    private int finalGold;
    /**
     * BigDecimal fields default to null while the int fields default to 0, so check prices for
     * null before arithmetic. Compare prices with compareTo rather than equals: new
     * BigDecimal("2.0").equals(new BigDecimal("2.00")) is false because the scales differ, while
     * compareTo returns 0.
     */
    private BigDecimal finalPrice;
    private String id;
    /**
     * images is a single String; how several images would be packed into it is not defined in this
     * class.
     */
    private String images;
    private int memberGradeValue;
    private String memberHeader;
    private String memberNickName;
    private int memberScore;
    private String memberSex;
    private String memberType;
    private int orginGold;
    private BigDecimal orginPrice;
    private String qq;
    private int realGold;
    private BigDecimal realPrice;
    private String recvMemberId;
    private String sendMemberId;
    /**
     * statusType and type are bare ints with no named constants here, so their meaning lives with
     * the code that sets them.
     */
    private int statusType;
    /**
     * Begin and end are stored separately with no check that begin comes before end.
     */
    private long subscribeBeginDateTime;
    private long subscribeEndDateTime;
    private String tel;
    private int type;
    private String videoAlbumId;
    private String videoCategoryId;
    private String videoOutlineId;

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public int getFinalGold() {
        return finalGold;
    }

    /**
     * Returns the stored reference; since BigDecimal is immutable, callers cannot change this
     * bean's price through it.
     */
    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getMemberGradeValue() {
        return memberGradeValue;
    }

    public String getMemberHeader() {
        return memberHeader;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public int getMemberScore() {
        return memberScore;
    }

    public String getMemberSex() {
        return memberSex;
    }

    public String getMemberType() {
        return memberType;
    }

    public int getOrginGold() {
        return orginGold;
    }

    public BigDecimal getOrginPrice() {
        return orginPrice;
    }

    public String getQq() {
        return qq;
    }

    public int getRealGold() {
        return realGold;
    }

    public BigDecimal getRealPrice() {
        return realPrice;
    }

    public String getRecvMemberId() {
        return recvMemberId;
    }

    public String getSendMemberId() {
        return sendMemberId;
    }

    public int getStatusType() {
        return statusType;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setFinalGold(int finalGold) {
        this.finalGold = finalGold;
    }

    public void setFinalPrice(BigDecimal finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setMemberGradeValue(int memberGradeValue) {
        this.memberGradeValue = memberGradeValue;
    }

    public void setMemberHeader(String memberHeader) {
        this.memberHeader = memberHeader;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public void setMemberScore(int memberScore) {
        this.memberScore = memberScore;
    }

    public void setMemberSex(String memberSex) {
        this.memberSex = memberSex;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setOrginGold(int orginGold) {
        this.orginGold = orginGold;
    }

    public void setOrginPrice(BigDecimal orginPrice) {
        this.orginPrice = orginPrice;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealGold(int realGold) {
        this.realGold = realGold;
    }

    public void setRealPrice(BigDecimal realPrice) {
        this.realPrice = realPrice;
    }

    public void setRecvMemberId(String recvMemberId) {
        this.recvMemberId = recvMemberId;
    }

    public void setSendMemberId(String sendMemberId) {
        this.sendMemberId = sendMemberId;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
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
