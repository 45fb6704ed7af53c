/*
 * Holds the two parts of one video's detail data, a status record and a video record, as plain
 * mutable beans with no logic beyond field access. The outer object only bundles one
 * StatusInfoBean and one VideoInfoBean. Both start null and stay null until their setters run, so
 * callers must check before reading through them. The outer class and both nested classes
 * implement Serializable and hold only primitives, String and BigDecimal, so standard Java
 * serialization can write the whole object graph. Several names appear in both nested beans
 * (buyNeedUpdateIs, buyTimes, vipTimes, memberId, createDateTime), and each bean keeps its own
 * copy; nothing here keeps them in step.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 视频详细信息
 */
public class VideoDetailsInfo implements Serializable {

    /**
     * Null until setStatusInfo is called. The getter hands back the same reference it was given,
     * so changes made through it show up in this object.
     */
    private StatusInfoBean statusInfo;
    /**
     * Also null until set, and shared by reference in the same way as statusInfo.
     */
    private VideoInfoBean videoInfo;

    public StatusInfoBean getStatusInfo() {
        return statusInfo;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setStatusInfo(StatusInfoBean statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Record of flags and counters. Every boolean starts false, every int and long starts at 0 and
     * both Strings start null, so an instance that was never filled reads as all-false and zero
     * rather than failing.
     */
    public static class StatusInfoBean implements Serializable {
        private boolean albumBuyIs;
        private boolean buyNeedUpdateIs;
        private int buyTimes;
        private boolean codeBuyIs;
        private boolean collectIs;
        private boolean commentIs;
        /**
         * A bare long with no unit or conversion applied here. It reads 0 both when never set and
         * when set to 0, so the two cases cannot be told apart.
         */
        private long createDateTime;
        private boolean likeIs;
        /**
         * Plain String ids. Nothing here checks that videoInfoId matches the id held in the
         * sibling VideoInfoBean.
         */
        private String memberId;
        private String videoInfoId;
        private int vipTimes;

        public int getBuyTimes() {
            return buyTimes;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getVideoInfoId() {
            return videoInfoId;
        }

        public int getVipTimes() {
            return vipTimes;
        }

        /**
         * Under the JavaBeans rule for boolean getters, isAlbumBuyIs exposes a property named
         * albumBuyIs. That is the same as the field name, so accessor-based tools see the same
         * names as field-based ones; the other is... getters follow the same pattern.
         */
        public boolean isAlbumBuyIs() {
            return albumBuyIs;
        }

        public boolean isBuyNeedUpdateIs() {
            return buyNeedUpdateIs;
        }

        public boolean isCodeBuyIs() {
            return codeBuyIs;
        }

        public boolean isCollectIs() {
            return collectIs;
        }

        public boolean isCommentIs() {
            return commentIs;
        }

        public boolean isLikeIs() {
            return likeIs;
        }

        public void setAlbumBuyIs(boolean albumBuyIs) {
            this.albumBuyIs = albumBuyIs;
        }

        public void setBuyNeedUpdateIs(boolean buyNeedUpdateIs) {
            this.buyNeedUpdateIs = buyNeedUpdateIs;
        }

        public void setBuyTimes(int buyTimes) {
            this.buyTimes = buyTimes;
        }

        public void setCodeBuyIs(boolean codeBuyIs) {
            this.codeBuyIs = codeBuyIs;
        }

        public void setCollectIs(boolean collectIs) {
            this.collectIs = collectIs;
        }

        public void setCommentIs(boolean commentIs) {
            this.commentIs = commentIs;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setLikeIs(boolean likeIs) {
            this.likeIs = likeIs;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setVideoInfoId(String videoInfoId) {
            this.videoInfoId = videoInfoId;
        }

        public void setVipTimes(int vipTimes) {
            this.vipTimes = vipTimes;
        }
    }

    /**
     * Video record with three parallel pairs of an int and a BigDecimal (gold/price,
     * albumGold/albumPrice, codeGold/codePrice). No conversion or consistency check links the two
     * halves of a pair.
     */
    public static class VideoInfoBean implements Serializable {
        private int albumGold;
        private String albumId;
        /**
         * BigDecimal fields stay null until set. Compare them with compareTo, not equals, because
         * equals also compares scale: new BigDecimal("9.9").equals(new BigDecimal("9.90")) is
         * false, while compareTo returns 0.
         */
        private BigDecimal albumPrice;
        private int assessCount;
        private int buyExpireDays;
        private boolean buyNeedUpdateIs;
        private int buyTimes;
        private int codeGold;
        private BigDecimal codePrice;
        /**
         * Kept as one raw String. This class does no splitting or validation of its contents, and
         * the same holds for supportPays and tags.
         */
        private String codeSupportPays;
        private String codeUrl;
        private int collectCount;
        private String coursewareUrl;
        private String cover;
        private long createDateTime;
        private int gold;
        /**
         * The only String identifier here. The class defines no equals or hashCode, so two
         * instances with the same id are still different keys in sets and maps.
         */
        private String id;
        private String intro;
        private int likeCount;
        private String memberId;
        private int morderId;
        private String name;
        private String outlineId;
        private BigDecimal price;
        private int sorderId;
        /**
         * A plain int. This class applies no ordering by it.
         */
        private int sort;
        private String supportPays;
        private String tags;
        private String trainingText;
        /**
         * Like createDateTime, a bare long that is 0 until set, with no unit applied here.
         */
        private long updateDateTime;
        private String url;
        private int vipTimes;

        public int getAlbumGold() {
            return albumGold;
        }

        public String getAlbumId() {
            return albumId;
        }

        public BigDecimal getAlbumPrice() {
            return albumPrice;
        }

        public int getAssessCount() {
            return assessCount;
        }

        public int getBuyExpireDays() {
            return buyExpireDays;
        }

        public int getBuyTimes() {
            return buyTimes;
        }

        public int getCodeGold() {
            return codeGold;
        }

        public BigDecimal getCodePrice() {
            return codePrice;
        }

        public String getCodeSupportPays() {
            return codeSupportPays;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public String getCoursewareUrl() {
            return coursewareUrl;
        }

        public String getCover() {
            return cover;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public int getGold() {
            return gold;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getMemberId() {
            return memberId;
        }

        public int getMorderId() {
            return morderId;
        }

        public String getName() {
            return name;
        }

        public String getOutlineId() {
            return outlineId;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getSorderId() {
            return sorderId;
        }

        public int getSort() {
            return sort;
        }

        public String getSupportPays() {
            return supportPays;
        }

        public String getTags() {
            return tags;
        }

        public String getTrainingText() {
            return trainingText;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public String getUrl() {
            return url;
        }

        public int getVipTimes() {
            return vipTimes;
        }

        public boolean isBuyNeedUpdateIs() {
            return buyNeedUpdateIs;
        }

        /**
         * Every setter assigns its argument as is, with no validation, so negative counts, null
         * prices and empty strings all pass through unchanged.
         */
        public void setAlbumGold(int albumGold) {
            this.albumGold = albumGold;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setAlbumPrice(BigDecimal albumPrice) {
            this.albumPrice = albumPrice;
        }

        public void setAssessCount(int assessCount) {
            this.assessCount = assessCount;
        }

        public void setBuyExpireDays(int buyExpireDays) {
            this.buyExpireDays = buyExpireDays;
        }

        public void setBuyNeedUpdateIs(boolean buyNeedUpdateIs) {
            this.buyNeedUpdateIs = buyNeedUpdateIs;
        }

        public void setBuyTimes(int buyTimes) {
            this.buyTimes = buyTimes;
        }

        public void setCodeGold(int codeGold) {
            this.codeGold = codeGold;
        }

        public void setCodePrice(BigDecimal codePrice) {
            this.codePrice = codePrice;
        }

        public void setCodeSupportPays(String codeSupportPays) {
            this.codeSupportPays = codeSupportPays;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setCoursewareUrl(String coursewareUrl) {
            this.coursewareUrl = coursewareUrl;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMorderId(int morderId) {
            this.morderId = morderId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOutlineId(String outlineId) {
            this.outlineId = outlineId;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setSorderId(int sorderId) {
            this.sorderId = sorderId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSupportPays(String supportPays) {
            this.supportPays = supportPays;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTrainingText(String trainingText) {
            this.trainingText = trainingText;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVipTimes(int vipTimes) {
            this.vipTimes = vipTimes;
        }
    }
}
