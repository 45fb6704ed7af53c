/*
 * Serializable response shape with two parts: OnlineClassBean, a listing record with schedule,
 * pricing, author and counter fields, and StatusInfoBean, per-member flags such as bought,
 * collected, liked and commented for a related item. Both nested types are static, so each can be
 * built and filled on its own and then attached with setOnlineClass and setStatusInfo. Either part
 * stays null until set, and no method derives or validates anything, so callers must null-check
 * both parts before reading them.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializing this object also serializes both nested beans, so they must implement Serializable;
 * a non-Serializable nested type would make serialization throw NotSerializableException whenever
 * that field is set. No serialVersionUID is declared here or in the nested types, so changing any
 * field invalidates stored copies.
 */
public class OnlineDetailsInfo implements Serializable {

    private OnlineClassBean onlineClass;
    private StatusInfoBean statusInfo;

    public StatusInfoBean getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(StatusInfoBean statusInfo) {
        this.statusInfo = statusInfo;
    }

    public OnlineClassBean getOnlineClass() {
        return onlineClass;
    }

    public void setOnlineClass(OnlineClassBean onlineClass) {
        this.onlineClass = onlineClass;
    }

    /**
     * Static nested type, so it holds no reference to an enclosing OnlineDetailsInfo and can be
     * created with new OnlineDetailsInfo.OnlineClassBean().
     */
    public static class OnlineClassBean implements Serializable {

        private String id;
        private String name;
        /**
         * scoreCount and scoreTotal are stored separately and nothing is computed from them here;
         * a caller dividing scoreTotal by scoreCount must guard against a count of 0 and avoid int
         * division, since 45 / 10 gives 4 rather than 4.5.
         */
        private int scoreCount;
        private String intro;
        /**
         * createDateTime and updateDateTime are raw longs, independent of the schedule fields, and
         * read 0 when unset.
         */
        private long createDateTime;
        private String header;
        /**
         * maxCashTicket, payAccountCharge and gold are plain ints with no range check; an unset
         * one reads 0.
         */
        private int maxCashTicket;
        private int payAccountCharge;
        private boolean recommendIs;
        private String memberId;
        private String adVideoUrl;
        private String memberType;
        private String memberScore;
        /**
         * URL fields are plain Strings returned exactly as stored; no format check happens here.
         */
        private String classRoomUrl;
        private boolean openIs;
        /**
         * Boolean fields carry an Is suffix, so their accessors are isRecommendIs, isOpenIs and
         * isAutoPayAccountIs, and bean introspection exposes properties with that suffix.
         */
        private boolean autoPayAccountIs;
        private String sex;
        /**
         * The schedule is split into four longs, beginDate, endDate, beginTime and endTime; no
         * method combines them or checks that begin precedes end, and unset ones read 0.
         */
        private long beginTime;
        private int enrollCount;
        /**
         * sort is stored as given; this class does no ordering with it.
         */
        private int sort;
        private long updateDateTime;
        private long endDate;
        private int scoreTotal;
        /**
         * Pay options are one opaque String, not parsed or checked here.
         */
        private String supportPays;
        private int grade;
        private String categoryId;
        private String cover;
        private long beginDate;
        private int statusType;
        private long endTime;
        /**
         * gradeValue is a String here while grade is an int; they are stored independently and
         * nothing keeps them consistent.
         */
        private String gradeValue;
        private int score;
        private int buyCount;
        private String nickName;
        private int gold;
        /**
         * Price is BigDecimal so decimal amounts stay exact; use compareTo for equality checks,
         * since equals also compares scale, and expect null if it was never set.
         */
        private BigDecimal price;

        public int getStatusType() {
            return statusType;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public int getScoreCount() {
            return scoreCount;
        }

        public void setScoreCount(int scoreCount) {
            this.scoreCount = scoreCount;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getGradeValue() {
            return gradeValue;
        }

        public void setGradeValue(String gradeValue) {
            this.gradeValue = gradeValue;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getMaxCashTicket() {
            return maxCashTicket;
        }

        public void setMaxCashTicket(int maxCashTicket) {
            this.maxCashTicket = maxCashTicket;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public String getMemberScore() {
            return memberScore;
        }

        public void setMemberScore(String memberScore) {
            this.memberScore = memberScore;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public boolean isOpenIs() {
            return openIs;
        }

        public void setOpenIs(boolean openIs) {
            this.openIs = openIs;
        }

        public int getScoreTotal() {
            return scoreTotal;
        }

        public void setScoreTotal(int scoreTotal) {
            this.scoreTotal = scoreTotal;
        }

        public int getPayAccountCharge() {
            return payAccountCharge;
        }

        public void setPayAccountCharge(int payAccountCharge) {
            this.payAccountCharge = payAccountCharge;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public String getSupportPays() {
            return supportPays;
        }

        public void setSupportPays(String supportPays) {
            this.supportPays = supportPays;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getClassRoomUrl() {
            return classRoomUrl;
        }

        public void setClassRoomUrl(String classRoomUrl) {
            this.classRoomUrl = classRoomUrl;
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

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        public boolean isRecommendIs() {
            return recommendIs;
        }

        public void setRecommendIs(boolean recommendIs) {
            this.recommendIs = recommendIs;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public boolean isAutoPayAccountIs() {
            return autoPayAccountIs;
        }

        public void setAutoPayAccountIs(boolean autoPayAccountIs) {
            this.autoPayAccountIs = autoPayAccountIs;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public int getEnrollCount() {
            return enrollCount;
        }

        public void setEnrollCount(int enrollCount) {
            this.enrollCount = enrollCount;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public String getAdVideoUrl() {
            return adVideoUrl;
        }

        public void setAdVideoUrl(String adVideoUrl) {
            this.adVideoUrl = adVideoUrl;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
    }

    /**
     * Static nested, serializable set of flags tied to memberId, relatedId and type; all booleans
     * default to false until set, so an unset status reads as not bought, not collected, not
     * commented and not liked.
     */
    public static class StatusInfoBean implements Serializable {

        private boolean buyIs;
        private boolean collectIs;
        private boolean commentIs;
        private long createDateTime;
        private boolean likeIs;
        private String memberId;
        /**
         * relatedId and type are stored as given and are never checked against OnlineClassBean.id
         * within this class.
         */
        private String relatedId;
        private boolean scoreCommentIs;
        /**
         * type is an int code with no validation; an unset value reads 0.
         */
        private int type;

        /**
         * Accessors follow the isXxxIs pattern, so bean introspection sees properties named buyIs,
         * collectIs, commentIs, likeIs and scoreCommentIs.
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
}
