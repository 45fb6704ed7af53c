/*
 * Pairs one page of summary rows with a flag telling whether another page follows. Each row
 * carries its id, title, author, shortContent and images as Strings, plus a timestamp. Both
 * classes are Serializable.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of cooperation questions or software offers.
 */
public class CooperationListInfo implements Serializable {

    private boolean hasNextPage;
    /**
     * Null until setList runs; the list is returned without copying.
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
     * One list row.
     */
    public static class ListBean implements Serializable {

        /**
         * commentCount is a String here, unlike the int count in
         * CooperationDetailsInfo.MutualQuestionBean, so sorting or arithmetic on it needs parsing
         * first.
         */
        private String commentCount;
        /**
         * A raw long timestamp; formatting it is left to the caller.
         */
        private long createDateTime;
        private String id;
        /**
         * A single String, as in the detail class.
         */
        private String images;
        private String memberId;
        private String memberNickName;
        private String shortContent;
        private String title;

        public String getCommentCount() {
            return commentCount;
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

        public String getMemberId() {
            return memberId;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public String getShortContent() {
            return shortContent;
        }

        public String getTitle() {
            return title;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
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

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public void setShortContent(String shortContent) {
            this.shortContent = shortContent;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
