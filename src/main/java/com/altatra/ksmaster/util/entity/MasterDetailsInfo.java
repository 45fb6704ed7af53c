/*
 * Models the detail data for one member's profile as a bean with three parts: a MemberBean
 * profile, a ProductsBean of four price lists and an isFollow flag. Values come in only through
 * setters and go out through getters that return the stored references. Lists handed in therefore
 * stay shared with the caller, and later changes to them show through here. No field is validated
 * or given a default beyond Java's: both beans are null and isFollow is false until set.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so the id is computed from the class shape, and changing
 * fields breaks reading instances serialized before the change. Serializing also walks member and
 * products and their lists. The list implementation and element types must be Serializable too, or
 * writeObject throws NotSerializableException.
 */
public class MasterDetailsInfo implements Serializable{

    private MemberBean member;
    private ProductsBean products;

    public MemberBean getMember() {
        return member;
    }

    public ProductsBean getProducts() {
        return products;
    }

    /**
     * Because the field is named isFollow, the getter becomes isIsFollow. Bean introspection reads
     * isIsFollow and setIsFollow as a property called isFollow, matching the field name that
     * field-based mappers use.
     */
    public boolean isIsFollow() {
        return isFollow;
    }

    /** 是否关注了教练 */
    private boolean isFollow;

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public void setProducts(ProductsBean products) {
        this.products = products;
    }

    /**
     * Four lists of the same element type, PaymentPriceInfo, kept apart only by field. Each is
     * null until its setter runs, so a for-each loop over an unset list throws
     * NullPointerException.
     */
    public static class ProductsBean implements Serializable{

        private List<PaymentPriceInfo> apprenticeList;
        private List<PaymentPriceInfo> imgList;
        private List<PaymentPriceInfo> remoteList;
        private List<PaymentPriceInfo> telList;

        /**
         * Returns the stored list itself, not a copy, so adding to or clearing the result changes
         * this bean's contents.
         */
        public List<PaymentPriceInfo> getApprenticeList() {
            return apprenticeList;
        }

        public List<PaymentPriceInfo> getImgList() {
            return imgList;
        }

        public List<PaymentPriceInfo> getRemoteList() {
            return remoteList;
        }

        public List<PaymentPriceInfo> getTelList() {
            return telList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * here. Passing null clears the field.
         */
        public void setApprenticeList(List<PaymentPriceInfo> apprenticeList) {
            this.apprenticeList = apprenticeList;
        }

        public void setImgList(
            List<PaymentPriceInfo> imgList) {
            this.imgList = imgList;
        }

        public void setRemoteList(
            List<PaymentPriceInfo> remoteList) {
            this.remoteList = remoteList;
        }

        public void setTelList(
            List<PaymentPriceInfo> telList) {
            this.telList = telList;
        }

    }

    /**
     * Profile fields for the member being viewed. Compared with LoginUserInfo.MemberBean it has no
     * password, mobile, money, gold, idCard, lat or lng fields, and it adds thinkCount. The two
     * are unrelated types, so one cannot be assigned or cast to the other.
     */
    public static class MemberBean implements Serializable{

        private int age;
        private int areaId;
        private int askCount;
        private int badAssessCount;
        private int cityId;
        /**
         * Counts are primitive int: an absent count reads as 0, and nothing prevents negative
         * values.
         */
        private int fansCount;
        private int followCount;
        /** 空闲 开始 时间 */
        private long freeTimeBegin;
        /** 空闲 结束 时间 */
        private long freeTimeEnd;
        private int goodAssessCount;
        private int gradeValue;
        /**
         * header, intro, job, major and sign are free strings that stay null until set, so code
         * using them must handle null.
         */
        private String header;
        private String id;
        private String intro;
        private String job;
        /** 教练会学的项目 */
        private String learnTypeIds;
        private int likeCount;
        private String major;
        /**
         * memberType, score and sex are strings, so comparisons against them need equals rather
         * than ==.
         */
        private String memberType;
        private String nickName;
        private int normalAssessCount;
        /** 是否在线 */
        private boolean onlineIs;
        private int provinceId;
        private int schoolId;
        private String score;
        private String sex;
        private String sign;
        /** 教学者、被教学者 此字段都是教练技能 */
        private String specialtyTypeIds;
        /**
         * thinkCount has no counterpart in LoginUserInfo.MemberBean, so its value is lost when a
         * profile is copied into that type field by field.
         */
        private int thinkCount;

        public int getAge() {
            return age;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getAskCount() {
            return askCount;
        }

        public int getBadAssessCount() {
            return badAssessCount;
        }

        public int getCityId() {
            return cityId;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public long getFreeTimeBegin() {
            return freeTimeBegin;
        }

        public long getFreeTimeEnd() {
            return freeTimeEnd;
        }

        public int getGoodAssessCount() {
            return goodAssessCount;
        }

        public int getGradeValue() {
            return gradeValue;
        }

        public String getHeader() {
            return header;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getJob() {
            return job;
        }

        public String getLearnTypeIds() {
            return learnTypeIds;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getMajor() {
            return major;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getNormalAssessCount() {
            return normalAssessCount;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getScore() {
            return score;
        }

        public String getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        public String getSpecialtyTypeIds() {
            return specialtyTypeIds;
        }

        public int getThinkCount() {
            return thinkCount;
        }

        /**
         * isOnlineIs and setOnlineIs together form the bean property onlineIs. Both follow the
         * field name, so renaming the field means renaming both methods for bean-based mapping to
         * keep working.
         */
        public boolean isOnlineIs() {
            return onlineIs;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setAskCount(int askCount) {
            this.askCount = askCount;
        }

        public void setBadAssessCount(int badAssessCount) {
            this.badAssessCount = badAssessCount;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        /**
         * No check keeps freeTimeBegin at or before freeTimeEnd; the two setters accept values in
         * any order.
         */
        public void setFreeTimeBegin(long freeTimeBegin) {
            this.freeTimeBegin = freeTimeBegin;
        }

        public void setFreeTimeEnd(long freeTimeEnd) {
            this.freeTimeEnd = freeTimeEnd;
        }

        public void setGoodAssessCount(int goodAssessCount) {
            this.goodAssessCount = goodAssessCount;
        }

        public void setGradeValue(int gradeValue) {
            this.gradeValue = gradeValue;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setLearnTypeIds(String learnTypeIds) {
            this.learnTypeIds = learnTypeIds;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNormalAssessCount(int normalAssessCount) {
            this.normalAssessCount = normalAssessCount;
        }

        public void setOnlineIs(boolean onlineIs) {
            this.onlineIs = onlineIs;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSpecialtyTypeIds(String specialtyTypeIds) {
            this.specialtyTypeIds = specialtyTypeIds;
        }

        public void setThinkCount(int thinkCount) {
            this.thinkCount = thinkCount;
        }
    }
}
