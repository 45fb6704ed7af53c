/*
 * Holds the detail of one shared source-code item as a flat serializable bean. It covers author
 * display fields, title and content, price and a supported-payments string, several counters, link
 * and attachment fields, and the current member's like and collect flags. Every accessor reads or
 * writes one field directly, with no validation, conversion or derived value, so the object
 * reflects exactly what its setters last received.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Unlike QuestionDetailsInfo, the author and viewer-state fields sit on one class instead of
 * nested beans. Java derives its serialVersionUID from this structure, so member changes break
 * reading of earlier serialized streams.
 */
public class SourceCodeDetails implements Serializable {

    private boolean topIs;// 是否置顶

    /**
     * Plain int defaulting to 0; this class attaches no meaning or range to the value.
     */
    private int statusType;
    private String id;
    private String nickName;
    private String header;
    private String sex;
    private String memberType;
    private String categoryId;
    private String title;
    /**
     * Kept as a String, so callers must parse it before any numeric use.
     */
    private String memberScore;
    private int gradeValue;
    private int clickCount;
    private int collectCount;
    /**
     * Held as one String that this class does not split or check.
     */
    private String supportPays;
    /**
     * BigDecimal holds the price exactly and starts as null rather than zero, so a price that was
     * never set must be null-checked before arithmetic.
     */
    private BigDecimal price;
    private int buyCount;
    private int likeCount;
    private int shareCount;
    private int commentCount;
    private long createDateTime;
    private long updateDateTime;
    private String content;
    /**
     * Boolean flags default to false. replyShowIs, likeIs and collectIs are set independently of
     * each other and of the count fields.
     */
    private boolean replyShowIs;
    /**
     * panPwd and panUrl are plain Strings stored as given; nothing pairs them or checks that both
     * are present.
     */
    private String panPwd;
    private String panUrl;
    private String attachUrl;
    /**
     * likeIs and collectIs are not tied to likeCount and collectCount. Toggling a flag leaves the
     * counters unchanged, so callers that update one must update the other themselves.
     */
    private boolean likeIs;
    private boolean collectIs;
    private int downloadCount;

    /**
     * Separate from nickName and header; no accessor here derives one author field from another.
     */
    private String memberId;
    private String covers;

    public boolean isTopIs() {
        return topIs;
    }

    public void setTopIs(boolean topIs) {
        this.topIs = topIs;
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

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public boolean isLikeIs() {
        return likeIs;
    }

    public void setLikeIs(boolean likeIs) {
        this.likeIs = likeIs;
    }

    public boolean isCollectIs() {
        return collectIs;
    }

    public void setCollectIs(boolean collectIs) {
        this.collectIs = collectIs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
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

    public boolean isReplyShowIs() {
        return replyShowIs;
    }

    public void setReplyShowIs(boolean replyShowIs) {
        this.replyShowIs = replyShowIs;
    }

    public String getMemberScore() {
        return memberScore;
    }

    public void setMemberScore(String memberScore) {
        this.memberScore = memberScore;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Stores the caller's BigDecimal reference; because BigDecimal is immutable, later use of that
     * reference cannot alter this price.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCovers() {
        return covers;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public String getSupportPays() {
        return supportPays;
    }

    /**
     * Accepts null or any String; no format is enforced.
     */
    public void setSupportPays(String supportPays) {
        this.supportPays = supportPays;
    }
}
