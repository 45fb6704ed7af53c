/*
 * Models a logged-in user's data as three nested parts, a member profile, a products part and a
 * sig part, each set separately. Every class here only stores values: getters return the held
 * references unchanged and setters replace them, so sharing an instance shares its mutable state.
 * The nested beans are static classes, so each can be created and serialized without an outer
 * LoginUserInfo. Nothing checks that the parts are present, and any of them is null until its
 * setter runs.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Serializing an instance also serializes the member, products and sig objects it references. The
 * class of each referenced object must implement Serializable, or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so changing fields changes the
 * computed id and breaks reading of earlier serialized data.
 */
public class LoginUserInfo implements Serializable{

    /**
     * member, products and sig are independent references. Setting one leaves the others
     * untouched, and each reads null until set, so a chained call such as getSig().getUrlSig()
     * throws NullPointerException when sig was never set.
     */
    private MemberBean member;
    private ProductsBean products;
    private SigBean sig;

    public MemberBean getMember() {
        return member;
    }

    public ProductsBean getProducts() {
        return products;
    }

    public SigBean getSig() {
        return sig;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public void setProducts(ProductsBean products) {
        this.products = products;
    }

    public void setSig(SigBean sig) {
        this.sig = sig;
    }

    /**
     * Groups four values. expireTime and initTime are int, so they hold whole numbers up to
     * Integer.MAX_VALUE (2147483647), and an unset one reads as 0.
     */
    public static class SigBean  implements Serializable{
        private String errMessage;
        private int expireTime;
        private int initTime;
        private String urlSig;

        public String getErrMessage() {
            return errMessage;
        }

        public int getExpireTime() {
            return expireTime;
        }

        public int getInitTime() {
            return initTime;
        }

        public String getUrlSig() {
            return urlSig;
        }

        public void setErrMessage(String errMessage) {
            this.errMessage = errMessage;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public void setInitTime(int initTime) {
            this.initTime = initTime;
        }

        public void setUrlSig(String urlSig) {
            this.urlSig = urlSig;
        }
    }

    /**
     * A flat set of member fields, all at Java defaults (0, false or null) until set. Its fields
     * differ from MasterDetailsInfo.MemberBean: only this one has password, mobile, money, gold,
     * idCard, lat, lng, serviceIs, ycode and similar fields, and it has no thinkCount. The two are
     * unrelated types, so moving data between them needs field-by-field copying.
     */
    public static class MemberBean implements Serializable{

        /**
         * Primitive int: when never set it reads as 0, so zero cannot be told apart from an absent
         * value.
         */
        private int age;
        private String alipay;
        private int areaId;
        private int askCount;
        private int badAssessCount;
        private int cashTicket;
        private int cityId;
        private int collectCount;
        /**
         * createDateTime, expire and updateDateTime are long while the counts are int. This class
         * sets no unit or epoch for them; each holds whatever number the populating code supplies.
         */
        private long createDateTime;
        private long expire;
        private int fansCount;
        private int followCount;
        /** 空闲 开始 时间 */
        private long freeTimeBegin;
        /** 空闲 结束 时间 */
        private long freeTimeEnd;
        /**
         * gold is an int, as is cashTicket above. Neither has a lower bound here, so negative
         * values are stored and returned as given.
         */
        private int gold;
        private int goodAssessCount;
        /**
         * grabStatus, memberType, score and sex are strings rather than numbers or enums, so code
         * comparing them must use equals, not ==.
         */
        private String grabStatus;
        private int gradeValue;
        private String header;
        /**
         * id is a String compared by content with equals. Two MemberBean objects with the same id
         * are still unequal objects, because neither equals nor hashCode is overridden.
         */
        private String id;
        /** 身份证号 */
        private String idCard;
        /** 身份证照片 */
        private String idCardUrl;
        private String intro;
        private String job;
        private int keepSignIn;
        /**
         * lat and lng are int, so only whole numbers can be held; a value like 30.5 cannot be
         * stored in these fields.
         */
        private int lat;
        /** 教练会学的项目 */
        private String learnTypeIds;
        private int likeCount;
        private int lng;
        private String major;
        private String memberType;
        private String mobile;
        /**
         * money is a double, while GoodsInfo holds its price as a BigDecimal. A double cannot hold
         * most decimal fractions exactly (0.1 + 0.2 gives 0.30000000000000004), so comparing it
         * with a BigDecimal needs an explicit conversion.
         */
        private double money;
        private String nickName;
        private int normalAssessCount;
        /** 是否在线 */
        private boolean onlineIs;
        /**
         * The password string is stored and returned exactly as given; this class applies no
         * transformation to it.
         */
        private String password;
        private int provinceId;
        /** 真实姓名 */
        private String realName;
        private int replyMutualCount;
        private int schoolId;
        private String score;
        private int sendMutualCount;
        /**
         * onlineIs and serviceIs are booleans that default to false. They are read through
         * isOnlineIs and isServiceIs, so JavaBean introspection names the properties onlineIs and
         * serviceIs, matching the field names.
         */
        private boolean serviceIs;
        private String sex;
        private String sign;
        /** 教学者、被教学者 此字段都是教练技能 */
        private String specialtyTypeIds;
        private int statusType;
        private long updateDateTime;
        private String weixin;
        private String ycode;

        public int getAge() {
            return age;
        }

        public String getAlipay() {
            return alipay;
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

        public int getCashTicket() {
            return cashTicket;
        }

        public int getCityId() {
            return cityId;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public long getExpire() {
            return expire;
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

        public int getGold() {
            return gold;
        }

        public int getGoodAssessCount() {
            return goodAssessCount;
        }

        public String getGrabStatus() {
            return grabStatus;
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

        public String getIdCard() {
            return idCard;
        }

        public String getIdCardUrl() {
            return idCardUrl;
        }

        public String getIntro() {
            return intro;
        }

        public String getJob() {
            return job;
        }

        public int getKeepSignIn() {
            return keepSignIn;
        }

        public int getLat() {
            return lat;
        }

        public String getLearnTypeIds() {
            return learnTypeIds;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getLng() {
            return lng;
        }

        public String getMajor() {
            return major;
        }

        public String getMemberType() {
            return memberType;
        }

        public String getMobile() {
            return mobile;
        }

        public double getMoney() {
            return money;
        }

        public String getNickName() {
            return nickName;
        }

        public int getNormalAssessCount() {
            return normalAssessCount;
        }

        public String getPassword() {
            return password;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getRealName() {
            return realName;
        }

        public int getReplyMutualCount() {
            return replyMutualCount;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getScore() {
            return score;
        }

        public int getSendMutualCount() {
            return sendMutualCount;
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

        public int getStatusType() {
            return statusType;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getYcode() {
            return ycode;
        }

        /**
         * Boolean getters follow the isX pattern and pair with setOnlineIs and setServiceIs.
         * Renaming a field without renaming its two methods breaks bean-based mapping of that
         * property.
         */
        public boolean isOnlineIs() {
            return onlineIs;
        }

        public boolean isServiceIs() {
            return serviceIs;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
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

        public void setCashTicket(int cashTicket) {
            this.cashTicket = cashTicket;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        /**
         * Stores expire as given. Nothing here compares it against the current time, so callers
         * must do any expiry check.
         */
        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        /**
         * No check keeps freeTimeBegin at or before freeTimeEnd; the two setters accept values in
         * either order.
         */
        public void setFreeTimeBegin(long freeTimeBegin) {
            this.freeTimeBegin = freeTimeBegin;
        }

        public void setFreeTimeEnd(long freeTimeEnd) {
            this.freeTimeEnd = freeTimeEnd;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setGoodAssessCount(int goodAssessCount) {
            this.goodAssessCount = goodAssessCount;
        }

        public void setGrabStatus(String grabStatus) {
            this.grabStatus = grabStatus;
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

        /**
         * idCard and idCardUrl are plain strings with no format or length check.
         */
        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setIdCardUrl(String idCardUrl) {
            this.idCardUrl = idCardUrl;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setKeepSignIn(int keepSignIn) {
            this.keepSignIn = keepSignIn;
        }

        public void setLat(int lat) {
            this.lat = lat;
        }

        public void setLearnTypeIds(String learnTypeIds) {
            this.learnTypeIds = learnTypeIds;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney(double money) {
            this.money = money;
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

        public void setPassword(String password) {
            this.password = password;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setReplyMutualCount(int replyMutualCount) {
            this.replyMutualCount = replyMutualCount;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSendMutualCount(int sendMutualCount) {
            this.sendMutualCount = sendMutualCount;
        }

        public void setServiceIs(boolean serviceIs) {
            this.serviceIs = serviceIs;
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

        public void setStatusType(int statusType) {
            this.statusType = statusType;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setYcode(String ycode) {
            this.ycode = ycode;
        }
    }

}
