/*
 * Carries one page of online classes as a list of ListBean rows and a hasNextPage flag. Each row
 * joins the class's own data (name, intro, cover, tags, price, begin time, enrolment) with a group
 * of member-prefixed fields: id, nick name, header, type, score and grade value. Every setter
 * stores its argument unchanged, and every getter hands back the stored value, including the list
 * and the BigDecimal price.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One page of online classes.
 */
public class OnlineClassInfo implements Serializable {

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
     * One online class and its teacher.
     */
    public static class ListBean implements Serializable {

        /**
         * A long that stays 0 until set; if read as an epoch time, an unset class shows the epoch
         * start.
         */
        private long beginTime;
        private String categoryId;
        private String cover;
        /**
         * An int with no bound enforced here; it is 0 on a fresh row.
         */
        private int enrollCount;
        /**
         * grade and memberGradeValue are both text, unlike the int toGradeValue in MyFocus, so
         * compare them with equals and not with ==.
         */
        private String grade;
        private String id;
        private String intro;
        private String memberGradeValue;
        private String memberHeader;
        private String memberId;
        private String memberNickName;
        private String memberScore;
        private String memberType;
        private String name;
        /**
         * Kept as a BigDecimal, which holds decimal amounts exactly. Compare values with
         * compareTo, since equals also checks scale: 10.0 and 10.00 are not equal, but compareTo
         * returns 0. It is null when never set.
         */
        private BigDecimal price;
        private int statusType;
        /**
         * A single string rather than a list, so any splitting into separate tags happens outside
         * this bean.
         */
        private String tags;

        public long getBeginTime() {
            return beginTime;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCover() {
            return cover;
        }

        public int getEnrollCount() {
            return enrollCount;
        }

        public String getGrade() {
            return grade;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getMemberGradeValue() {
            return memberGradeValue;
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

        public String getMemberScore() {
            return memberScore;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getName() {
            return name;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getStatusType() {
            return statusType;
        }

        public String getTags() {
            return tags;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEnrollCount(int enrollCount) {
            this.enrollCount = enrollCount;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setMemberGradeValue(String memberGradeValue) {
            this.memberGradeValue = memberGradeValue;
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

        public void setMemberScore(String memberScore) {
            this.memberScore = memberScore;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }
}
