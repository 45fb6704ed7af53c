/*
 * Holds one video's detail record as a plain mutable bean: a top-level holder with three nested
 * beans, each reached only through its getter and setter. The holder and all three nested types
 * implement Serializable, so the whole object graph can be written with Java object serialization.
 * None of them declares a serialVersionUID, so the stream identity follows each class's field
 * layout. No method here checks, copies or converts a value: setters store the primitive or
 * reference as passed, and getters hand back the same. CodeStatusInfoBean and VideoStatusInfoBean
 * declare the same nine fields with the same types and accessors, yet they are distinct classes
 * and neither can be assigned to the other.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holder for the three parts. Each field starts null until its setter runs, so callers must check
 * a getter's result before dereferencing it.
 */
public class VideoDetailsInfo implements Serializable {

    private CodeStatusInfoBean codeStatusInfo;
    private VideoStatusInfoBean videoStatusInfo;
    private VideoInfoBean videoInfo;

    /**
     * Returns the stored reference itself, so changes made through the returned bean show up in
     * this holder too.
     */
    public CodeStatusInfoBean getCodeStatusInfo() {
        return codeStatusInfo;
    }

    public void setCodeStatusInfo(CodeStatusInfoBean codeStatusInfo) {
        this.codeStatusInfo = codeStatusInfo;
    }

    public VideoStatusInfoBean getVideoStatusInfo() {
        return videoStatusInfo;
    }

    public void setVideoStatusInfo(VideoStatusInfoBean videoStatusInfo) {
        this.videoStatusInfo = videoStatusInfo;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    /**
     * Replaces the whole nested bean; the previous instance is dropped from this holder, not
     * merged with the new one.
     */
    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Static nested, so it can be created with new VideoDetailsInfo.CodeStatusInfoBean() without
     * an outer instance. It must itself be Serializable, because a non-null field of a
     * non-Serializable type would make writing the holder fail with NotSerializableException.
     */
    public static class CodeStatusInfoBean implements Serializable {

        /**
         * Boolean flags default to false and the int and long fields to zero, so an unset value
         * can't be told apart from one explicitly set to false or zero.
         */
        private boolean buyIs;
        private boolean collectIs;
        private boolean commentIs;
        /**
         * Stored as a raw long; no unit or time zone is fixed here, and nothing converts it.
         */
        private long createDateTime;
        private boolean likeIs;
        /**
         * Strings are kept as given, including null or empty, with no format check.
         */
        private String memberId;
        private String relatedId;
        private boolean scoreCommentIs;
        /**
         * Plain int that this class gives no meaning to; it accepts any value, negative included.
         */
        private int type;

        /**
         * Under JavaBeans naming this getter exposes a property called buyIs, and the other
         * is-prefixed getters follow the same pattern. Renaming a field or accessor therefore
         * changes the property name that any reflection-based mapper sees.
         */
        public boolean isBuyIs() {
            return buyIs;
        }

        public void setBuyIs(boolean buyIs) {
            this.buyIs = buyIs;
        }

        public boolean isCollectIs() {
            return collectIs;
        }

        public void setCollectIs(boolean collectIs) {
            this.collectIs = collectIs;
        }

        public boolean isCommentIs() {
            return commentIs;
        }

        public void setCommentIs(boolean commentIs) {
            this.commentIs = commentIs;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public boolean isLikeIs() {
            return likeIs;
        }

        public void setLikeIs(boolean likeIs) {
            this.likeIs = likeIs;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public boolean isScoreCommentIs() {
            return scoreCommentIs;
        }

        public void setScoreCommentIs(boolean scoreCommentIs) {
            this.scoreCommentIs = scoreCommentIs;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Same fields and accessors as CodeStatusInfoBean, but a separate type. A change made to one
     * class isn't applied to the other, and values must be copied field by field to move between
     * them.
     */
    public static class VideoStatusInfoBean implements Serializable {

        private boolean buyIs;
        private boolean collectIs;
        private boolean commentIs;
        private long createDateTime;
        private boolean likeIs;
        private String memberId;
        private String relatedId;
        private boolean scoreCommentIs;
        private int type;

        public boolean isBuyIs() {
            return buyIs;
        }

        public void setBuyIs(boolean buyIs) {
            this.buyIs = buyIs;
        }

        public boolean isCollectIs() {
            return collectIs;
        }

        public void setCollectIs(boolean collectIs) {
            this.collectIs = collectIs;
        }

        public boolean isCommentIs() {
            return commentIs;
        }

        public void setCommentIs(boolean commentIs) {
            this.commentIs = commentIs;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public boolean isLikeIs() {
            return likeIs;
        }

        public void setLikeIs(boolean likeIs) {
            this.likeIs = likeIs;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public boolean isScoreCommentIs() {
            return scoreCommentIs;
        }

        public void setScoreCommentIs(boolean scoreCommentIs) {
            this.scoreCommentIs = scoreCommentIs;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Largest of the three beans, mixing ids, text, counters, flags and two BigDecimal amounts.
     * Every field is set independently, so this class keeps no field consistent with any other.
     */
    public static class VideoInfoBean implements Serializable {

        private String albumId;
        private boolean autoPayAccountIs;
        /**
         * An int counter can hold at most 2147483647, and the setters store whatever int is
         * passed, negative included.
         */
        private int buyCount;
        private boolean buyNeedUpdateIs;
        private boolean codeAutoPayAccountIs;
        private int codeBuyCount;
        private int codeDownloadCount;
        private int codeGold;
        private int codeMaxCashTicket;
        private int codePayAccountCharge;
        /**
         * BigDecimal keeps an exact decimal value, unlike a double, and starts null rather than
         * zero. Compare amounts with compareTo, since equals also compares scale: 1.0 and 1.00 are
         * not equal under equals.
         */
        private BigDecimal codePrice;
        private String codeSupportPays;
        private String codeUrl;
        private int collectCount;
        private int commentCount;
        private String coursewareUrl;
        private String cover;
        /**
         * createDateTime and updateDateTime are independent longs; nothing here orders them or
         * fills either in automatically.
         */
        private long createDateTime;
        private int duration;
        private int gold;
        /**
         * The id is a String, not a number, and no equals or hashCode here uses it. The class
         * inherits Object's identity-based versions, so two beans holding the same id are still
         * unequal.
         */
        private String id;
        private int likeCount;
        private int maxCashTicket;
        private String memberId;
        private String name;
        private String outlineId;
        private int payAccountCharge;
        private int playCount;
        /**
         * price and codePrice are separate fields; setting one leaves the other untouched.
         */
        private BigDecimal price;
        private int shareCount;
        /**
         * Plain int; this class applies no ordering by it.
         */
        private int sort;
        /**
         * Kept as one String; this class neither splits nor validates its contents.
         */
        private String supportPays;
        private String trainingAttachUrl;
        private String trainingText;
        private long updateDateTime;
        private String url;

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public boolean isAutoPayAccountIs() {
            return autoPayAccountIs;
        }

        public void setAutoPayAccountIs(boolean autoPayAccountIs) {
            this.autoPayAccountIs = autoPayAccountIs;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public boolean isBuyNeedUpdateIs() {
            return buyNeedUpdateIs;
        }

        public void setBuyNeedUpdateIs(boolean buyNeedUpdateIs) {
            this.buyNeedUpdateIs = buyNeedUpdateIs;
        }

        public boolean isCodeAutoPayAccountIs() {
            return codeAutoPayAccountIs;
        }

        public void setCodeAutoPayAccountIs(boolean codeAutoPayAccountIs) {
            this.codeAutoPayAccountIs = codeAutoPayAccountIs;
        }

        public int getCodeBuyCount() {
            return codeBuyCount;
        }

        public void setCodeBuyCount(int codeBuyCount) {
            this.codeBuyCount = codeBuyCount;
        }

        public int getCodeDownloadCount() {
            return codeDownloadCount;
        }

        public void setCodeDownloadCount(int codeDownloadCount) {
            this.codeDownloadCount = codeDownloadCount;
        }

        public int getCodeGold() {
            return codeGold;
        }

        public void setCodeGold(int codeGold) {
            this.codeGold = codeGold;
        }

        public int getCodeMaxCashTicket() {
            return codeMaxCashTicket;
        }

        public void setCodeMaxCashTicket(int codeMaxCashTicket) {
            this.codeMaxCashTicket = codeMaxCashTicket;
        }

        public int getCodePayAccountCharge() {
            return codePayAccountCharge;
        }

        public void setCodePayAccountCharge(int codePayAccountCharge) {
            this.codePayAccountCharge = codePayAccountCharge;
        }

        public BigDecimal getCodePrice() {
            return codePrice;
        }

        public void setCodePrice(BigDecimal codePrice) {
            this.codePrice = codePrice;
        }

        public String getCodeSupportPays() {
            return codeSupportPays;
        }

        public void setCodeSupportPays(String codeSupportPays) {
            this.codeSupportPays = codeSupportPays;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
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

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getMaxCashTicket() {
            return maxCashTicket;
        }

        public void setMaxCashTicket(int maxCashTicket) {
            this.maxCashTicket = maxCashTicket;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOutlineId() {
            return outlineId;
        }

        public void setOutlineId(String outlineId) {
            this.outlineId = outlineId;
        }

        public int getPayAccountCharge() {
            return payAccountCharge;
        }

        public void setPayAccountCharge(int payAccountCharge) {
            this.payAccountCharge = payAccountCharge;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public BigDecimal getPrice() {
            return price;
        }

        /**
         * Stores the reference as passed. BigDecimal is immutable, so sharing it with the caller
         * can't let later changes leak into this bean.
         */
        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getSupportPays() {
            return supportPays;
        }

        public void setSupportPays(String supportPays) {
            this.supportPays = supportPays;
        }

        public String getTrainingAttachUrl() {
            return trainingAttachUrl;
        }

        public void setTrainingAttachUrl(String trainingAttachUrl) {
            this.trainingAttachUrl = trainingAttachUrl;
        }

        public String getTrainingText() {
            return trainingText;
        }

        public void setTrainingText(String trainingText) {
            this.trainingText = trainingText;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Like every setter here, it overwrites without returning this, so calls can't be chained.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
