/*
 * Pairs a token string with a MemberBean that holds a member's profile, location, contact fields,
 * counters, balances and status flags. UserInfo only stores the two references it is given.
 * MemberBean is a flat set of fields with one getter and one setter each, with no checks or
 * derived values. Because both classes are Serializable and the member field is typed as the
 * nested bean, the whole object, token included, is written and read as one graph.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in MemberBean, so each class's stream identifier is
 * derived from its structure, and member edits break reading of older streams.
 */
public class UserInfo implements Serializable {

    /**
     * Null until setToken is called. It is independent of member, so either may be set without the
     * other.
     */
    private String token;
    private MemberBean member;

    /**
     * Returns the stored MemberBean itself, so setters called on the result change this UserInfo's
     * member as well.
     */
    public MemberBean getMember() {
        return member;
    }

    /**
     * Replaces the reference outright; null is accepted and clears the member.
     */
    public void setMember(MemberBean member) {
        this.member = member;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static nested class, so it can be built without a UserInfo instance. Like its enclosing
     * class, it declares Serializable.
     */
    public static class MemberBean implements Serializable {

        /**
         * Numeric ids such as areaId, provinceId and cityId default to 0, while the matching name
         * Strings default to null. No accessor keeps an id and its name in step.
         */
        private int areaId;
        /**
         * Boolean flags such as verifyIs, studentIs, serviceIs and serviceOnlineIs default to
         * false and are set independently.
         */
        private boolean verifyIs;
        /**
         * specialtyTypeNames and specialtyTypeIds, like learnTypeNames and learnTypeIds, are
         * separate Strings that this class neither splits nor checks against each other.
         */
        private String specialtyTypeNames;
        private String specialtyTypeIds;
        private boolean studentIs;
        private int sendQuestionCount;
        private String intro;
        private String ycode;
        private String idCardUrl;
        private String areaName;
        private String learnTypeIds;
        private String realName;
        /**
         * money is a double while gold and cashTicket are ints; the three are stored separately
         * and never converted into one another here.
         */
        private double money;
        private int gold;
        /**
         * qq, qqId, weixin and weixinId are four separate Strings; no accessor derives one from
         * another.
         */
        private String qqId;
        private String id;
        private String weixin;
        private String qq;
        private String major;
        /**
         * lat and lng are ints and take whatever whole-number value the caller passes; no range is
         * checked.
         */
        private int lat;
        private int gradeValue;
        private int askCount;
        private int cashTicket;
        private String header;
        private String sign;
        /**
         * lastSignIn and expire are longs defaulting to 0, and keepSignIn is an int; nothing here
         * updates one when another changes.
         */
        private long lastSignIn;
        private String company;
        /**
         * The assess counters are three separate ints; no total is stored or computed from them.
         */
        private int badAssessCount;
        private boolean serviceIs;
        /**
         * mobile is stored as a String, so any leading zeros or separators the caller passes are
         * kept.
         */
        private String mobile;
        private int provinceId;
        private boolean serviceOnlineIs;
        private int replyQuestionCount;
        /**
         * sex is a String rather than a flag or enum, so any value the caller passes is stored.
         */
        private String sex;
        private int likeCount;
        /**
         * grabStatus and statusType are plain ints defaulting to 0; the class attaches no fixed
         * set of values to them.
         */
        private int grabStatus;
        /**
         * serviceWaitCount, like the other counters, is an int with no lower bound enforced, so
         * setters accept negative numbers.
         */
        private int serviceWaitCount;
        private String memberType;
        private int lng;
        private String weixinId;
        private String nickName;
        private int goodAssessCount;
        private int age;
        /**
         * fansCount and followCount are separate counters, and nothing here updates them together.
         */
        private int fansCount;
        private int keepSignIn;
        private int collectCount;
        private int cityId;
        private String schoolName;
        private int statusType;
        private int followCount;
        /**
         * score is a String, so any numeric comparison needs parsing first.
         */
        private String score;
        private String cityName;
        private String provinceName;
        private String learnTypeNames;
        /**
         * ymemberId is independent of id and is stored as given.
         */
        private String ymemberId;
        private int normalAssessCount;
        /**
         * expire is the last field before the accessors; job is declared further down, among the
         * methods.
         */
        private long expire;

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getStatusType() {
            return statusType;
        }

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getYmemberId() {
            return ymemberId;
        }

        public void setYmemberId(String ymemberId) {
            this.ymemberId = ymemberId;
        }

        public String getLearnTypeNames() {
            return learnTypeNames;
        }

        public void setLearnTypeNames(String learnTypeNames) {
            this.learnTypeNames = learnTypeNames;
        }

        public int getNormalAssessCount() {
            return normalAssessCount;
        }

        public void setNormalAssessCount(int normalAssessCount) {
            this.normalAssessCount = normalAssessCount;
        }

        public String getWeixinId() {
            return weixinId;
        }

        public void setWeixinId(String weixinId) {
            this.weixinId = weixinId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getGoodAssessCount() {
            return goodAssessCount;
        }

        public void setGoodAssessCount(int goodAssessCount) {
            this.goodAssessCount = goodAssessCount;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getKeepSignIn() {
            return keepSignIn;
        }

        public void setKeepSignIn(int keepSignIn) {
            this.keepSignIn = keepSignIn;
        }

        public int getAskCount() {
            return askCount;
        }

        public void setAskCount(int askCount) {
            this.askCount = askCount;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        /**
         * Declared after its accessors. Java lets a method use a field declared later in the class
         * body, and like the other String fields it starts as null.
         */
        private String job;

        public int getCashTicket() {
            return cashTicket;
        }

        public void setCashTicket(int cashTicket) {
            this.cashTicket = cashTicket;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public long getLastSignIn() {
            return lastSignIn;
        }

        public void setLastSignIn(long lastSignIn) {
            this.lastSignIn = lastSignIn;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getBadAssessCount() {
            return badAssessCount;
        }

        public void setBadAssessCount(int badAssessCount) {
            this.badAssessCount = badAssessCount;
        }

        /**
         * JavaBean naming gives the property the name serviceIs from isServiceIs and setServiceIs;
         * renaming an accessor changes what bean-based tools see.
         */
        public boolean isServiceIs() {
            return serviceIs;
        }

        public void setServiceIs(boolean serviceIs) {
            this.serviceIs = serviceIs;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public boolean isServiceOnlineIs() {
            return serviceOnlineIs;
        }

        public void setServiceOnlineIs(boolean serviceOnlineIs) {
            this.serviceOnlineIs = serviceOnlineIs;
        }

        public int getReplyQuestionCount() {
            return replyQuestionCount;
        }

        public void setReplyQuestionCount(int replyQuestionCount) {
            this.replyQuestionCount = replyQuestionCount;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getGrabStatus() {
            return grabStatus;
        }

        public void setGrabStatus(int grabStatus) {
            this.grabStatus = grabStatus;
        }

        public int getServiceWaitCount() {
            return serviceWaitCount;
        }

        public void setServiceWaitCount(int serviceWaitCount) {
            this.serviceWaitCount = serviceWaitCount;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public int getLng() {
            return lng;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getQqId() {
            return qqId;
        }

        public void setQqId(String qqId) {
            this.qqId = qqId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Stores the double as given; negative values and NaN are accepted.
         */
        public void setMoney(double money) {
            this.money = money;
        }

        public int getGold() {
            return gold;
        }

        /**
         * Accepts any int, including negative values; no balance rule is applied.
         */
        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public int getLat() {
            return lat;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public int getGradeValue() {
            return gradeValue;
        }

        public void setGradeValue(int gradeValue) {
            this.gradeValue = gradeValue;
        }

        public boolean isVerifyIs() {
            return verifyIs;
        }

        public void setVerifyIs(boolean verifyIs) {
            this.verifyIs = verifyIs;
        }

        public String getSpecialtyTypeNames() {
            return specialtyTypeNames;
        }

        public void setSpecialtyTypeNames(String specialtyTypeNames) {
            this.specialtyTypeNames = specialtyTypeNames;
        }

        public String getSpecialtyTypeIds() {
            return specialtyTypeIds;
        }

        public void setSpecialtyTypeIds(String specialtyTypeIds) {
            this.specialtyTypeIds = specialtyTypeIds;
        }

        public boolean isStudentIs() {
            return studentIs;
        }

        public void setStudentIs(boolean studentIs) {
            this.studentIs = studentIs;
        }

        public int getSendQuestionCount() {
            return sendQuestionCount;
        }

        public void setSendQuestionCount(int sendQuestionCount) {
            this.sendQuestionCount = sendQuestionCount;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getYcode() {
            return ycode;
        }

        /**
         * Stores the String unchanged; this class gives ycode no format rule.
         */
        public void setYcode(String ycode) {
            this.ycode = ycode;
        }

        public String getIdCardUrl() {
            return idCardUrl;
        }

        /**
         * Stores the String as given without checking its form.
         */
        public void setIdCardUrl(String idCardUrl) {
            this.idCardUrl = idCardUrl;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getLearnTypeIds() {
            return learnTypeIds;
        }

        public void setLearnTypeIds(String learnTypeIds) {
            this.learnTypeIds = learnTypeIds;
        }

        public String getRealName() {
            return realName;
        }

        /**
         * realName and nickName are separate fields, so changing one leaves the other as it was.
         */
        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
