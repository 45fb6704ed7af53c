/*
 * Holds a notification as a two-level bean: an int type plus an ExtraDataBean that groups a sender
 * nickname, an expiry value and four optional payload beans (ext, heart, obj, present). Every
 * class here is a plain mutable bean with no logic, so getters return exactly what setters stored,
 * and nothing links type to which payload is filled. Every nested class implements Serializable
 * because Java serialization walks the whole object graph, and a non-null field of a
 * non-Serializable type would make writing the outer object throw NotSerializableException. Unset
 * fields keep Java defaults, so object fields read null and numeric ones read 0.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape; adding, removing or retyping a field changes it, and bytes written before such a
 * change then fail to deserialize with InvalidClassException.
 */
public class NotificationInfo implements Serializable{

    /**
     * Null until setExtraData is called; a chain like getExtraData().getExt().getContent() throws
     * NullPointerException at whichever level is unset, so check each step.
     */
    private ExtraDataBean extraData;
    /**
     * A primitive int, so an unset type reads 0 and cannot be told apart from an explicit 0.
     */
    private int type;

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public int getType() {
        return type;
    }

    public void setExtraData(ExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested, so it holds no hidden reference to a NotificationInfo and can be built or
     * serialized on its own. The four payload fields are independent; any combination of them may
     * be null.
     */
    public static class ExtraDataBean implements Serializable{

        /**
         * Held as a long, so values beyond Integer.MAX_VALUE (2,147,483,647) fit without overflow;
         * it reads 0 when never set.
         */
        private long expireDate;
        private ExtBean ext;
        private HeartBean heart;
        private ObjBean obj;
        private PresentBean present;
        /**
         * Separate from ExtBean's own sendNickName field; nothing here keeps the two in step.
         */
        private String sendMemberNickName;


        /**
         * Returns 0 when never set, so a comparison such as getExpireDate() <
         * System.currentTimeMillis() is true for an unset value.
         */
        public long getExpireDate() {
            return expireDate;
        }

        public ExtBean getExt() {
            return ext;
        }

        public HeartBean getHeart() {
            return heart;
        }

        public ObjBean getObj() {
            return obj;
        }

        public PresentBean getPresent() {
            return present;
        }

        public String getSendMemberNickName() {
            return sendMemberNickName;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setHeart(HeartBean heart) {
            this.heart = heart;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public void setPresent(PresentBean present) {
            this.present = present;
        }

        public void setSendMemberNickName(String sendMemberNickName) {
            this.sendMemberNickName = sendMemberNickName;
        }

        /**
         * The widest payload, with message, money and media fields side by side. Several look
         * paired (gold and finalGold, price and finalPrice, sendMemberId and recvMemberId,
         * createDateTime and recvDateTime), but the class computes nothing between them; each
         * value is only what its setter stored.
         */
        public static class ExtBean implements Serializable{

            private int category;
            private String content;
            private long createDateTime;
            private int gold;
            private String id;
            private String images;
            /**
             * An int rather than a boolean; its accessors are isRead() and setRead(int), so
             * callers compare the number instead of testing truth.
             */
            private int isRead;
            /**
             * Money amounts are BigDecimal, which avoids binary floating-point rounding. Compare
             * them with compareTo, not equals: new BigDecimal("1.0").equals(new
             * BigDecimal("1.00")) is false because equals also checks scale, while compareTo
             * returns 0.
             */
            private BigDecimal price;
            private String recvMemberId;
            private String sendMemberId;
            private int type;
            private int assessStatus;
            private int finalGold;
            private String recvHeader;
            private BigDecimal finalPrice;
            private String msgFrom;
            private String msgTypeId;
            /**
             * createDateTime and recvDateTime are independent longs that each default to 0; the
             * class neither orders nor validates them.
             */
            private long recvDateTime;
            private String recvNickName;
            private String sendHeader;
            private String sendNickName;
            private String tel;
            private String descript;
            private String url;
            private String imageurl;
            private String title;
            /**
             * The three video ids are separate Strings stored as given; none is parsed or checked
             * against the others.
             */
            private String videoAlbumId;
            private String videoCategoryId;
            private String videoOutlineId;

            public int getAssessStatus() {
                return assessStatus;
            }

            public int getCategory() {
                return category;
            }

            public String getContent() {
                return content;
            }

            public long getCreateDateTime() {
                return createDateTime;
            }

            public String getDescript() {
                return descript;
            }

            public int getFinalGold() {
                return finalGold;
            }

            /**
             * May return null when unset, unlike the int finalGold, which reads 0; guard before
             * arithmetic such as getFinalPrice().add(x).
             */
            public BigDecimal getFinalPrice() {
                return finalPrice;
            }

            public int getGold() {
                return gold;
            }

            public String getId() {
                return id;
            }

            public String getImages() {
                return images;
            }

            public String getImageurl() {
                return imageurl;
            }

            public String getMsgFrom() {
                return msgFrom;
            }

            public String getMsgTypeId() {
                return msgTypeId;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public long getRecvDateTime() {
                return recvDateTime;
            }

            public String getRecvHeader() {
                return recvHeader;
            }

            public String getRecvMemberId() {
                return recvMemberId;
            }

            public String getRecvNickName() {
                return recvNickName;
            }

            public String getSendHeader() {
                return sendHeader;
            }

            public String getSendMemberId() {
                return sendMemberId;
            }

            public String getSendNickName() {
                return sendNickName;
            }

            public String getTel() {
                return tel;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVideoAlbumId() {
                return videoAlbumId;
            }

            public String getVideoCategoryId() {
                return videoCategoryId;
            }

            public String getVideoOutlineId() {
                return videoOutlineId;
            }

            /**
             * Named like a boolean getter but returns whatever int setRead stored, with no mapping
             * to true or false.
             */
            public int isRead() {
                return isRead;
            }

            public void setAssessStatus(int assessStatus) {
                this.assessStatus = assessStatus;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDateTime(long createDateTime) {
                this.createDateTime = createDateTime;
            }

            public void setDescript(String descript) {
                this.descript = descript;
            }

            public void setFinalGold(int finalGold) {
                this.finalGold = finalGold;
            }

            public void setFinalPrice(BigDecimal finalPrice) {
                this.finalPrice = finalPrice;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }

            public void setMsgFrom(String msgFrom) {
                this.msgFrom = msgFrom;
            }

            public void setMsgTypeId(String msgTypeId) {
                this.msgTypeId = msgTypeId;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            /**
             * The parameter name read differs from the field isRead, so the plain assignment needs
             * no this qualifier.
             */
            public void setRead(int read) {
                isRead = read;
            }

            public void setRecvDateTime(long recvDateTime) {
                this.recvDateTime = recvDateTime;
            }

            public void setRecvHeader(String recvHeader) {
                this.recvHeader = recvHeader;
            }

            public void setRecvMemberId(String recvMemberId) {
                this.recvMemberId = recvMemberId;
            }

            public void setRecvNickName(String recvNickName) {
                this.recvNickName = recvNickName;
            }

            public void setSendHeader(String sendHeader) {
                this.sendHeader = sendHeader;
            }

            public void setSendMemberId(String sendMemberId) {
                this.sendMemberId = sendMemberId;
            }

            public void setSendNickName(String sendNickName) {
                this.sendNickName = sendNickName;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVideoAlbumId(String videoAlbumId) {
                this.videoAlbumId = videoAlbumId;
            }

            public void setVideoCategoryId(String videoCategoryId) {
                this.videoCategoryId = videoCategoryId;
            }

            public void setVideoOutlineId(String videoOutlineId) {
                this.videoOutlineId = videoOutlineId;
            }
        }

        /**
         * Like the other nested beans this one implements Serializable, so it is written out
         * along with an ExtraDataBean whose heart is non-null.
         */
        public static class HeartBean implements Serializable{

            /**
             * content and descript are two separate text fields; neither is filled from the other.
             */
            private String content;
            private long createDateTime;
            private String descript;
            private int gold;
            private String id;
            private String imgUrl;
            /**
             * memberId and recvMemberId are stored side by side without any check that they
             * differ.
             */
            private String memberId;
            /**
             * As in ExtBean, price is a BigDecimal while gold is an int, so an unset heart reads
             * null for price but 0 for gold.
             */
            private BigDecimal price;
            private String recvMemberId;

            public String getContent() {
                return content;
            }

            public long getCreateDateTime() {
                return createDateTime;
            }

            public String getDescript() {
                return descript;
            }

            public int getGold() {
                return gold;
            }

            public String getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getMemberId() {
                return memberId;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public String getRecvMemberId() {
                return recvMemberId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDateTime(long createDateTime) {
                this.createDateTime = createDateTime;
            }

            public void setDescript(String descript) {
                this.descript = descript;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public void setRecvMemberId(String recvMemberId) {
                this.recvMemberId = recvMemberId;
            }
        }

        /**
         * Carries counts, statuses and several amounts for one record. Values are stored without
         * validation, so counts such as appendCount or replyCount hold any int a caller sets,
         * negatives included.
         */
        public static class ObjBean implements Serializable{

            private int appendCount;
            private int assessStatus;
            private int cancelStatus;
            private String content;
            private long createDateTime;
            /**
             * A primitive boolean, so it reads false until set; its getter follows the boolean
             * convention isEndIs().
             */
            private boolean endIs;
            private int finalGold;
            private BigDecimal finalPrice;
            private String id;
            private String images;
            /**
             * Three BigDecimal amounts (orginPrice, realPrice, finalPrice) and two int ones
             * (realGold, finalGold) sit together; none is computed from another, so changing one
             * leaves the rest as they were.
             */
            private BigDecimal orginPrice;
            private int realGold;
            private BigDecimal realPrice;
            private int replyCount;
            private String sendMemberId;
            private int status;
            private String title;

            public int getAppendCount() {
                return appendCount;
            }

            public int getAssessStatus() {
                return assessStatus;
            }

            public int getCancelStatus() {
                return cancelStatus;
            }

            public String getContent() {
                return content;
            }

            public long getCreateDateTime() {
                return createDateTime;
            }

            public int getFinalGold() {
                return finalGold;
            }

            /**
             * Returns null when unset; compare with compareTo rather than equals for the scale
             * reason given in ExtBean.
             */
            public BigDecimal getFinalPrice() {
                return finalPrice;
            }

            public String getId() {
                return id;
            }

            public String getImages() {
                return images;
            }

            public BigDecimal getOrginPrice() {
                return orginPrice;
            }

            public int getRealGold() {
                return realGold;
            }

            public BigDecimal getRealPrice() {
                return realPrice;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public String getSendMemberId() {
                return sendMemberId;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public boolean isEndIs() {
                return endIs;
            }

            public void setAppendCount(int appendCount) {
                this.appendCount = appendCount;
            }

            public void setAssessStatus(int assessStatus) {
                this.assessStatus = assessStatus;
            }

            public void setCancelStatus(int cancelStatus) {
                this.cancelStatus = cancelStatus;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDateTime(long createDateTime) {
                this.createDateTime = createDateTime;
            }

            public void setEndIs(boolean endIs) {
                this.endIs = endIs;
            }

            public void setFinalGold(int finalGold) {
                this.finalGold = finalGold;
            }

            public void setFinalPrice(BigDecimal finalPrice) {
                this.finalPrice = finalPrice;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public void setOrginPrice(BigDecimal orginPrice) {
                this.orginPrice = orginPrice;
            }

            public void setRealGold(int realGold) {
                this.realGold = realGold;
            }

            public void setRealPrice(BigDecimal realPrice) {
                this.realPrice = realPrice;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public void setSendMemberId(String sendMemberId) {
                this.sendMemberId = sendMemberId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Also Serializable, so a non-null present is written out with the enclosing
         * ExtraDataBean just as heart is.
         */
        public static class PresentBean implements Serializable{

            /**
             * gold and gradeValue are ints that read 0 until set, and reason reads null; a present
             * with only reason set still reports 0 for both numbers.
             */
            private int gold;
            private int gradeValue;
            private String reason;

            public int getGold() {
                return gold;
            }

            public int getGradeValue() {
                return gradeValue;
            }

            public String getReason() {
                return reason;
            }

            public void setGold(int gold) {
                this.gold = gold;
            }

            public void setGradeValue(int gradeValue) {
                this.gradeValue = gradeValue;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }
    }
}
