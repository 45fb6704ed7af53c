/*
 * Combines a question record and a record of the viewer's status as two nested Serializable
 * objects. Either part is null until its setter runs, so a call such as
 * getMutualQuestion().getTitle() needs a null check first.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A cooperation question with the viewer's like and collect state.
 */
public class CooperationDetailsInfo implements Serializable {

    private MutualQuestionBean mutualQuestion;
    private StatusInfoBean statusInfo;

    public MutualQuestionBean getMutualQuestion() {
        return mutualQuestion;
    }

    public StatusInfoBean getStatusInfo() {
        return statusInfo;
    }

    public void setMutualQuestion(MutualQuestionBean mutualQuestion) {
        this.mutualQuestion = mutualQuestion;
    }

    public void setStatusInfo(StatusInfoBean statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * The question and its author.
     */
    public static class MutualQuestionBean implements Serializable {

        /**
         * commentCount is an int here, while CooperationListInfo.ListBean keeps a list row's
         * comment count as a String.
         */
        private int commentCount;
        private String content;
        /**
         * A raw long timestamp; formatting it is left to the caller.
         */
        private long createDateTime;
        private String id;
        /**
         * images is one String rather than a list, so any splitting into separate images happens
         * outside this class.
         */
        private String images;
        /**
         * likeCount here and likeIs in StatusInfoBean are separate fields, and a like toggle needs
         * both updated to stay consistent.
         */
        private int likeCount;
        private String memberHeader;
        private String memberId;
        private String memberNickName;
        /**
         * Carries the same int/String split between the reply and send counts as
         * CooperationCommentListInfo.ListBean.
         */
        private int memberReplyMutualCount;
        private String memberSendMutualCount;
        private String title;

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getId() {
            return id;
        }

        public String getImages() {
            return images;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getMemberHeader() {
            return memberHeader;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public int getMemberReplyMutualCount() {
            return memberReplyMutualCount;
        }

        public String getMemberSendMutualCount() {
            return memberSendMutualCount;
        }

        public String getTitle() {
            return title;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setMemberHeader(String memberHeader) {
            this.memberHeader = memberHeader;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public void setMemberReplyMutualCount(int memberReplyMutualCount) {
            this.memberReplyMutualCount = memberReplyMutualCount;
        }

        public void setMemberSendMutualCount(String memberSendMutualCount) {
            this.memberSendMutualCount = memberSendMutualCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Whether the viewer has collected and liked the question.
     */
    public static class StatusInfoBean implements Serializable {

        /**
         * Both flags default to false, so a status that was never set reads as not collected and
         * not liked.
         */
        private boolean collectIs;
        private boolean likeIs;

        /**
         * Under bean naming these accessors give the properties collectIs and likeIs.
         */
        public boolean isCollectIs() {
            return collectIs;
        }

        public boolean isLikeIs() {
            return likeIs;
        }

        public void setCollectIs(boolean collectIs) {
            this.collectIs = collectIs;
        }

        public void setLikeIs(boolean likeIs) {
            this.likeIs = likeIs;
        }
    }
}
