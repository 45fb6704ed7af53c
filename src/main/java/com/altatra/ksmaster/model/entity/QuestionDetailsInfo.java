/*
 * Carries the detail of one question as a plain serializable value: an outer holder pairs a
 * StatusInfoBean of per-member flags about a related item with a MutualQuestionBean of the
 * question's own data and counters. Nothing here computes or validates anything. Each setter
 * stores its argument as given and each getter hands back the stored value, so callers fill the
 * object field by field after the implicit no-argument constructor. Both nested classes are static
 * and Serializable, so the whole graph serializes together.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping members changes it, and streams written before such a change can no longer be read
 * back.
 */
public class QuestionDetailsInfo implements Serializable {

    /**
     * Null until setStatusInfo is called. The outer object never creates either nested bean
     * itself, so readers must allow for null here and in mutualQuestion.
     */
    private StatusInfoBean statusInfo;

    private MutualQuestionBean mutualQuestion;

    /**
     * Returns the stored reference, not a copy, so changes made through the returned bean also
     * show in this holder.
     */
    public StatusInfoBean getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(StatusInfoBean statusInfo) {
        this.statusInfo = statusInfo;
    }

    public MutualQuestionBean getMutualQuestion() {
        return mutualQuestion;
    }

    public void setMutualQuestion(MutualQuestionBean mutualQuestion) {
        this.mutualQuestion = mutualQuestion;
    }

    /**
     * Must stay Serializable because it is held in a field of the Serializable outer class.
     * Serializing a holder whose statusInfo is set would otherwise fail with
     * NotSerializableException.
     */
    public static class StatusInfoBean implements Serializable {
        private String memberId;
        private String relatedId;
        private long createDateTime;
        /**
         * Boolean flags default to false, so a bean whose setters were never called reports none
         * of follow, like, collect, buy, comment or score-comment as set.
         */
        private boolean followIs;
        private boolean likeIs;
        private boolean collectIs;
        private boolean buyIs;
        private boolean commentIs;
        private boolean scoreCommentIs;
        /**
         * Plain int with default 0; nothing in this class restricts or interprets its range.
         */
        private int type;

        /**
         * The is-prefixed getter and set-prefixed setter give the bean property the name followIs,
         * matching the field. Renaming either accessor changes the property name that bean-based
         * tools see.
         */
        public boolean isFollowIs() {
            return followIs;
        }

        public void setFollowIs(boolean followIs) {
            this.followIs = followIs;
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

        public boolean isBuyIs() {
            return buyIs;
        }

        public void setBuyIs(boolean buyIs) {
            this.buyIs = buyIs;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public boolean isCommentIs() {
            return commentIs;
        }

        public void setCommentIs(boolean commentIs) {
            this.commentIs = commentIs;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * scoreCommentIs is independent of commentIs; setting one leaves the other unchanged.
         */
        public boolean isScoreCommentIs() {
            return scoreCommentIs;
        }

        public void setScoreCommentIs(boolean scoreCommentIs) {
            this.scoreCommentIs = scoreCommentIs;
        }
    }

    /**
     * Holds the question record: author fields, title and content, price and several counters.
     * Like the status bean, it must stay Serializable for the outer class to serialize.
     */
    public static class MutualQuestionBean implements Serializable {
        private String id;
        private String memberId;
        private String memberType;
        private String categoryId;
        /**
         * BigDecimal keeps the price exact. Unlike the int and long fields, it starts as null
         * rather than zero, so arithmetic on it needs a null check first.
         */
        private BigDecimal unitPrice;
        private int gradeValue;
        private int clickCount;
        private int likeCount;
        private int shareCount;
        private int collectCount;
        /**
         * Both timestamps are plain longs defaulting to 0; no ordering between create and update
         * is enforced here.
         */
        private long createDateTime;
        private long updateDateTime;
        private String memberNickName;
        private int age;
        private String covers;
        private String sex;
        private String title;
        private String content;
        private String header;
        /**
         * maxGoodCount and currentGoodCount are stored separately, and nothing here keeps
         * currentGoodCount at or below maxGoodCount.
         */
        private int maxGoodCount;
        private int currentGoodCount;
        /**
         * The score is held as a String, so any numeric use needs parsing by the caller.
         */
        private String memberScore;
        private int answerCount;

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        /**
         * Stores the given reference as is, with no null, scale or sign check. Because BigDecimal
         * is immutable, sharing the caller's instance cannot let later changes leak in.
         */
        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getClickCount() {
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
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

        public String getMemberNickName() {
            return memberNickName;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public int getCurrentGoodCount() {
            return currentGoodCount;
        }

        public void setCurrentGoodCount(int currentGoodCount) {
            this.currentGoodCount = currentGoodCount;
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

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public String getMemberScore() {
            return memberScore;
        }

        public void setMemberScore(String memberScore) {
            this.memberScore = memberScore;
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

        public int getMaxGoodCount() {
            return maxGoodCount;
        }

        public void setMaxGoodCount(int maxGoodCount) {
            this.maxGoodCount = maxGoodCount;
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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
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

        /**
         * Each nested bean has its own memberId field; setting this one leaves StatusInfoBean's
         * memberId unchanged.
         */
        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
    }
}
