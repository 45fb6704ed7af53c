/*
 * Pairs one page of post rows with a flag telling whether a further page exists. The nested row
 * class carries a post's title, author and counters. Both classes are Serializable, so a page or a
 * single row can travel in a Bundle, which requires the List given to setList to be serializable
 * as well.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of forum posts.
 */
public class BBSListInfo implements Serializable {

    private boolean hasNextPage;
    /**
     * Null until setList runs. getList returns the stored list itself, so changes made by the
     * caller show up here.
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
     * One forum post row.
     */
    public static class ListBean implements Serializable {

        /**
         * Kept as a raw long; formatting it is left to the caller.
         */
        private long createDateTime;
        /**
         * goodIs and topIs are independent flags. Under bean naming for booleans their accessors
         * are isGoodIs and isTopIs.
         */
        private boolean goodIs;
        private String id;
        /**
         * memberGradeValue is an int here but a String in CourseCategoryAInfo.AlbumListBean, so
         * the same grade needs different handling in the two classes.
         */
        private int memberGradeValue;
        private String memberId;
        private String memberNickName;
        /**
         * Stays 0 when never set.
         */
        private int replyCount;
        private String title;
        private boolean topIs;

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getId() {
            return id;
        }

        public int getMemberGradeValue() {
            return memberGradeValue;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getTitle() {
            return title;
        }

        public boolean isGoodIs() {
            return goodIs;
        }

        public boolean isTopIs() {
            return topIs;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setGoodIs(boolean goodIs) {
            this.goodIs = goodIs;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberGradeValue(int memberGradeValue) {
            this.memberGradeValue = memberGradeValue;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopIs(boolean topIs) {
            this.topIs = topIs;
        }
    }
}
