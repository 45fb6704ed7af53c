/*
 * Holds the details of a single record that names a sending and a receiving member id, as a plain
 * mutable bean. Every field has its own getter and setter, with endIs read through isEndIs, and no
 * method computes or validates anything. Gold and price values come in pairs, an int and a
 * BigDecimal, under the orgin, real and final names, and each one is set independently. Primitive
 * fields read 0 or false, and the String and BigDecimal fields read null, until their setters run.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class MemberDetailInfo implements Serializable {

    private int assessStatus;
    private int category;
    private String content;
    private long createDateTime;
    private boolean endIs;
    /**
     * finalGold, orginGold and realGold are unrelated ints, and setting one never changes another.
     * For example, orginGold 100 and realGold 80 leave finalGold at 0 until setFinalGold runs.
     */
    private int finalGold;
    /**
     * The BigDecimal fields are null until set and keep whatever scale the caller gives, since
     * nothing rounds them. BigDecimal.equals treats 1.0 and 1.00 as different, while compareTo
     * treats them as equal.
     */
    private BigDecimal finalPrice;
    private String id;
    private String images;
    /**
     * isRead is an int rather than a boolean, so any value can be stored, not only 0 and 1.
     */
    private int isRead;
    private String mainCategoryId;
    private int memberGradeValue;
    private String memberHeader;
    private String memberNickName;
    private int memberScore;
    private String memberSex;
    private String memberType;
    /**
     * The field and its accessors keep the underscore in the name, so by JavaBeans naming the
     * property is morder_id.
     */
    private String morder_id;
    private int orginGold;
    private BigDecimal orginPrice;
    private String qq;
    private int realGold;
    private BigDecimal realPrice;
    private long recvDateTime;
    private String recvMemberId;
    private String sendMemberId;
    private int statusType;
    /**
     * subscribeBeginDateTime and subscribeEndDateTime are independent longs. Nothing checks that
     * they are in order.
     */
    private long subscribeBeginDateTime;
    private long subscribeEndDateTime;
    private String tel;
    private String title;
    private int type;
    private String videoAlbumId;
    private String videoCategoryId;
    private String videoOutlineId;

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

    public int getFinalGold() {
        return finalGold;
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMainCategoryId() {
        return mainCategoryId;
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

    public String getMorder_id() {
        return morder_id;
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

    public long getRecvDateTime() {
        return recvDateTime;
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

    public String getTitle() {
        return title;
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

    /**
     * endIs is the only boolean in this class. Its getter uses the is prefix, giving a property
     * named endIs.
     */
    public boolean isEndIs() {
        return endIs;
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

    public void setEndIs(boolean endIs) {
        this.endIs = endIs;
    }

    public void setFinalGold(int finalGold) {
        this.finalGold = finalGold;
    }

    /**
     * BigDecimal is immutable, so the value stored here cannot change after this call, even though
     * the same reference is kept.
     */
    public void setFinalPrice(BigDecimal finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMainCategoryId(String mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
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

    public void setMorder_id(String morder_id) {
        this.morder_id = morder_id;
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

    public void setRecvDateTime(long recvDateTime) {
        this.recvDateTime = recvDateTime;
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

    public void setTitle(String title) {
        this.title = title;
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
