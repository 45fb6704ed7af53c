/*
 * Mutable, serializable holder for an entry's full detail: title and body, author profile values,
 * link and attachment data, counters, flags, and two separately priced parts, content and
 * attachment. It performs no computation; every getter returns the stored value and every setter
 * overwrites it without checks. Callers fill instances field by field, so no order of calls is
 * required.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping any field makes earlier serialized copies unreadable.
 */
public class BlogDetailsInfo implements Serializable {

    private String id;
    private String title;
    private String nickName;
    private String header;
    /**
     * Author profile values (nick name, header, sex, member type, score) sit as flat fields beside
     * memberId rather than as a nested member object.
     */
    private String sex;
    /**
     * Both timestamps are raw long values with no unit conversion here; an unset one reads as 0.
     */
    private long createDateTime;
    private String memberType;
    private String attachUrl;
    /**
     * panUrl and panPwd are stored and returned as given; nothing in this class pairs or checks
     * them.
     */
    private String panUrl;
    private String panPwd;
    private String covers;
    /**
     * Boolean flags use an Is suffix, so their getters are isCollectIs, isLikeIs, isReplyShowIs
     * and isTopIs, and bean introspection reports properties named with that suffix.
     */
    private boolean collectIs;
    private boolean likeIs;
    private long updateDateTime;
    private boolean replyShowIs;
    private int clickCount;
    /**
     * Counters are plain ints with no bounds or increment logic here; they start at 0 and change
     * only through their setters.
     */
    private int contentBuyCount;
    private int statusType;
    /**
     * Supported pay options are held as one opaque String; its format is not parsed or checked in
     * this class.
     */
    private String contentSupportPays;
    /**
     * Held as an int, whereas OnlineDetailsInfo.OnlineClassBean keeps gradeValue as a String, so
     * copying between the two models needs a conversion.
     */
    private int gradeValue;
    private int shareCount;
    private String memberScore;
    private String categoryId;
    private int likeCount;
    private String content;
    private int commentCount;
    private boolean topIs;
    private String memberId;
    /**
     * Prices are BigDecimal so decimal amounts stay exact; compare them with compareTo, because
     * equals also compares scale and treats 1.0 and 1.00 as different. A null price means it was
     * never set.
     */
    private BigDecimal contentPrice;
    private int collectCount;
    private int downloadCount;

    /**
     * The attachment has its own price, pay options and buy count, kept apart from contentPrice,
     * contentSupportPays and contentBuyCount, so the two parts are priced and counted
     * independently.
     */
    private BigDecimal attachPrice;
    private String attachSupportPays;
    private int attachBuyCount;

    public boolean isCollectIs() {
        return collectIs;
    }

    public void setCollectIs(boolean collectIs) {
        this.collectIs = collectIs;
    }

    public boolean isLikeIs() {
        return likeIs;
    }

    public void setLikeIs(boolean likeIs) {
        this.likeIs = likeIs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getPanUrl() {
        return panUrl;
    }

    public void setPanUrl(String panUrl) {
        this.panUrl = panUrl;
    }

    public String getPanPwd() {
        return panPwd;
    }

    public void setPanPwd(String panPwd) {
        this.panPwd = panPwd;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getContentBuyCount() {
        return contentBuyCount;
    }

    public void setContentBuyCount(int contentBuyCount) {
        this.contentBuyCount = contentBuyCount;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public String getContentSupportPays() {
        return contentSupportPays;
    }

    public void setContentSupportPays(String contentSupportPays) {
        this.contentSupportPays = contentSupportPays;
    }

    public boolean isTopIs() {
        return topIs;
    }

    public void setTopIs(boolean topIs) {
        this.topIs = topIs;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getContentPrice() {
        return contentPrice;
    }

    public void setContentPrice(BigDecimal contentPrice) {
        this.contentPrice = contentPrice;
    }

    public int getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(int gradeValue) {
        this.gradeValue = gradeValue;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getMemberScore() {
        return memberScore;
    }

    public void setMemberScore(String memberScore) {
        this.memberScore = memberScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCovers() {
        return covers;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public BigDecimal getAttachPrice() {
        return attachPrice;
    }

    public void setAttachPrice(BigDecimal attachPrice) {
        this.attachPrice = attachPrice;
    }

    public String getAttachSupportPays() {
        return attachSupportPays;
    }

    public void setAttachSupportPays(String attachSupportPays) {
        this.attachSupportPays = attachSupportPays;
    }

    public int getAttachBuyCount() {
        return attachBuyCount;
    }

    public void setAttachBuyCount(int attachBuyCount) {
        this.attachBuyCount = attachBuyCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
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

    public boolean isReplyShowIs() {
        return replyShowIs;
    }

    public void setReplyShowIs(boolean replyShowIs) {
        this.replyShowIs = replyShowIs;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public long getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(long updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
}
