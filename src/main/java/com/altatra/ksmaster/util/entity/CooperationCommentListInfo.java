/*
 * Models one page of comments as a two-level tree. Each ListBean is a top-level comment with its
 * author and counters, and its replyList holds the replies under it as ReplyListBean objects,
 * which carry only content, author and status. A flag on the page tells whether a further page
 * exists. Every class is Serializable, so a page, a comment or a reply can be put whole into a
 * Bundle.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments on a cooperation question.
 */
public class CooperationCommentListInfo implements Serializable {

    private boolean hasNextPage;
    /**
     * Null until setList runs; the stored list is returned as is, not copied.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One comment with the replies under it.
     */
    public static class ListBean implements Serializable {

        /**
         * Kept exactly as received; nothing here trims or escapes it.
         */
        private String content;
        /**
         * A raw long timestamp; formatting it is the caller's job.
         */
        private long createDateTime;
        private String id;
        /**
         * like holds the viewer's own state, while likeCount holds the total. Changing one does
         * not update the other, so a like toggle must set both.
         */
        private boolean like;
        private int likeCount;
        private String memberHeader;
        private String memberId;
        private String memberNickName;
        /**
         * memberReplyMutualCount is an int but memberSendMutualCount is a String, so the two
         * counts must be read differently. The same split appears in
         * CooperationDetailsInfo.MutualQuestionBean.
         */
        private int memberReplyMutualCount;
        private String memberSendMutualCount;
        /**
         * memberType and statusType are raw values, and this class defines no constants for them.
         */
        private String memberType;
        /**
         * Null until setReplyList runs, and possibly empty for a comment with no replies, so check
         * it before iterating.
         */
        private List<ReplyListBean> replyList;
        private int statusType;

        public String getContent() {
            return content;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getId() {
            return id;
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

        public String getMemberType() {
            return memberType;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public int getStatusType() {
            return statusType;
        }

        /**
         * Named isLike, so the bean property is like.
         */
        public boolean isLike() {
            return like;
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

        public void setLike(boolean like) {
            this.like = like;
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

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        /**
         * One reply to a comment.
         */
        public static class ReplyListBean implements Serializable {

            private String content;
            private String memberId;
            private String memberNickName;
            private String memberType;
            /**
             * A reply has replyId where its parent comment has id. It carries no timestamp or like
             * data, unlike its parent.
             */
            private String replyId;
            /**
             * statusType is an int here, as in the parent comment, while memberType stays a String
             * in both.
             */
            private int statusType;

            public String getContent() {
                return content;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberNickName() {
                return memberNickName;
            }

            public String getMemberType() {
                return memberType;
            }

            public String getReplyId() {
                return replyId;
            }

            public int getStatusType() {
                return statusType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMemberNickName(String memberNickName) {
                this.memberNickName = memberNickName;
            }

            public void setMemberType(String memberType) {
                this.memberType = memberType;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public void setStatusType(int statusType) {
                this.statusType = statusType;
            }
        }
    }
}
