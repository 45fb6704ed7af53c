/*
 * Carries one page of follow records as a list of ListBean rows plus a hasNextPage flag. A freshly
 * built instance has list null and hasNextPage false, so callers have to check for null before
 * iterating. getList hands back the stored list itself, so edits to it change this page.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of follow records.
 */
public class MyFocus implements Serializable {

    private boolean hasNextPage;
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
     * One follow: memberId follows toMemberId.
     */
    public static class ListBean implements Serializable {

        private long createDateTime;
        private String header;
        private String memberId;
        /**
         * memberType is a String while statusType below is an int, so the two codes are compared
         * differently: with equals for the first and with == for the second.
         */
        private String memberType;
        private String nickName;
        private int statusType;
        /**
         * toGradeValue is an int but toScore is text, so a score has to be parsed before any
         * arithmetic, and parsing null or non-numeric text throws.
         */
        private int toGradeValue;
        private String toHeader;
        /**
         * The to-prefixed fields form one group and the unprefixed header, memberId and nickName
         * another; keep each group consistent when filling a row by hand.
         */
        private String toMemberId;
        private String toNickName;
        private String toScore;

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getHeader() {
            return header;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getStatusType() {
            return statusType;
        }

        public int getToGradeValue() {
            return toGradeValue;
        }

        public String getToHeader() {
            return toHeader;
        }

        public String getToMemberId() {
            return toMemberId;
        }

        public String getToNickName() {
            return toNickName;
        }

        public String getToScore() {
            return toScore;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public void setToGradeValue(int toGradeValue) {
            this.toGradeValue = toGradeValue;
        }

        public void setToHeader(String toHeader) {
            this.toHeader = toHeader;
        }

        public void setToMemberId(String toMemberId) {
            this.toMemberId = toMemberId;
        }

        public void setToNickName(String toNickName) {
            this.toNickName = toNickName;
        }

        public void setToScore(String toScore) {
            this.toScore = toScore;
        }
    }
}
