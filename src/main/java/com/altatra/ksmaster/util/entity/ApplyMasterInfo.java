/*
 * Carries one application record as plain mutable fields: payout details as Strings, several long
 * time values, an int status and four lists of PaymentPriceInfo price items. Every accessor reads
 * or writes its field directly, with no validation, defaults or copying, so a new instance holds
 * null Strings and lists and zero numbers. The four static nested bean classes repeat one
 * eight-field layout (category, descript, duration, id, memberId, mproductTplId, price, unit) and
 * stand alone as Serializable types. The list fields here are declared with PaymentPriceInfo, not
 * with these nested classes.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and previously serialized instances can
 * then no longer be read into the new class.
 */
public class ApplyMasterInfo implements Serializable {

    private String alipay;
    private String bankName;
    /**
     * Held as a String rather than a number, so leading zeros and long digit runs survive
     * unchanged; no format check is made here.
     */
    private String bankNo;
    /**
     * The time fields below are raw longs copied in and out as given. Nothing here converts units
     * or time zones, and an unset value reads as 0.
     */
    private long createDateTime;
    /**
     * freeTimeBegin and freeTimeEnd are set independently and no ordering is enforced, so begin
     * may be later than end. Code that builds a window from them must check this; for example,
     * both read 0 when neither setter ran.
     */
    private long freeTimeBegin;
    private long freeTimeEnd;
    private String idCardUrl;
    private String memberId;
    private String realName;
    /**
     * A single String. This class does no splitting or parsing, so any list format inside it is
     * left to whoever writes and reads it.
     */
    private String specialtyTypeIds;
    /**
     * Plain int with no range check; an instance whose setStatus was never called reports 0.
     */
    private int status;
    private long updateDateTime;
    private long verifyDateTime;
    private String weixin;
    /**
     * Each list setter stores the caller's list reference and each getter returns that same
     * reference. Mutating a list obtained from a getter therefore changes this object, and an
     * unset list is null rather than empty.
     */
    private List<PaymentPriceInfo> telPriceItems;
    private List<PaymentPriceInfo> apprenticePriceItems;
    private List<PaymentPriceInfo> imgPriceItems;
    private List<PaymentPriceInfo> remotePriceItems;

    public String getAlipay() {
        return alipay;
    }

    public List<PaymentPriceInfo> getApprenticePriceItems() {
        return apprenticePriceItems;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public long getFreeTimeBegin() {
        return freeTimeBegin;
    }

    public long getFreeTimeEnd() {
        return freeTimeEnd;
    }

    public String getIdCardUrl() {
        return idCardUrl;
    }

    public List<PaymentPriceInfo> getImgPriceItems() {
        return imgPriceItems;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRealName() {
        return realName;
    }

    public List<PaymentPriceInfo> getRemotePriceItems() {
        return remotePriceItems;
    }

    public String getSpecialtyTypeIds() {
        return specialtyTypeIds;
    }

    public int getStatus() {
        return status;
    }

    public List<PaymentPriceInfo> getTelPriceItems() {
        return telPriceItems;
    }

    public long getUpdateDateTime() {
        return updateDateTime;
    }

    public long getVerifyDateTime() {
        return verifyDateTime;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setApprenticePriceItems(List<PaymentPriceInfo> apprenticePriceItems) {
        this.apprenticePriceItems = apprenticePriceItems;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setFreeTimeBegin(long freeTimeBegin) {
        this.freeTimeBegin = freeTimeBegin;
    }

    public void setFreeTimeEnd(long freeTimeEnd) {
        this.freeTimeEnd = freeTimeEnd;
    }

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public void setImgPriceItems(List<PaymentPriceInfo> imgPriceItems) {
        this.imgPriceItems = imgPriceItems;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemotePriceItems(List<PaymentPriceInfo> remotePriceItems) {
        this.remotePriceItems = remotePriceItems;
    }

    public void setSpecialtyTypeIds(String specialtyTypeIds) {
        this.specialtyTypeIds = specialtyTypeIds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTelPriceItems(List<PaymentPriceInfo> telPriceItems) {
        this.telPriceItems = telPriceItems;
    }

    public void setUpdateDateTime(long updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setVerifyDateTime(long verifyDateTime) {
        this.verifyDateTime = verifyDateTime;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Static nested, so it holds no reference to an ApplyMasterInfo and can be built and
     * serialized on its own. RemotePriceItemsBean, ImgPriceItemsBean and ApprenticePriceItemsBean
     * below share exactly this field layout, so a change meant for all four has to be made in
     * each.
     */
    public static class TelPriceItemsBean implements Serializable {

        private int category;
        private String descript;
        /**
         * duration and unit are separate fields and nothing here combines them, so interpreting a
         * duration means reading unit alongside it.
         */
        private int duration;
        private String id;
        private String memberId;
        private String mproductTplId;
        /**
         * Price stays a String, so sorting or summing prices needs explicit parsing by the caller,
         * who must handle null or non-numeric text. Compared as text, "10" sorts before "9".
         */
        private String price;
        private String unit;

        public int getCategory() {
            return category;
        }

        public String getDescript() {
            return descript;
        }

        public int getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMproductTplId() {
            return mproductTplId;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMproductTplId(String mproductTplId) {
            this.mproductTplId = mproductTplId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Same eight fields as TelPriceItemsBean. Its accessors likewise read and write fields
     * directly, with null Strings and zero ints until set.
     */
    public static class RemotePriceItemsBean implements Serializable {

        private int category;
        private String descript;
        private int duration;
        private String id;
        private String memberId;
        private String mproductTplId;
        /**
         * As in the other beans, price is text and unit is separate, so no numeric value is
         * derived here.
         */
        private String price;
        private String unit;

        public int getCategory() {
            return category;
        }

        public String getDescript() {
            return descript;
        }

        public int getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMproductTplId() {
            return mproductTplId;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMproductTplId(String mproductTplId) {
            this.mproductTplId = mproductTplId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Third copy of the shared item layout. Because it is a distinct class, an instance of it is
     * not interchangeable with the other beans or with PaymentPriceInfo, despite the matching
     * field names.
     */
    public static class ImgPriceItemsBean implements Serializable {

        private int category;
        private String descript;
        private int duration;
        private String id;
        private String memberId;
        private String mproductTplId;
        private String price;
        private String unit;

        public int getCategory() {
            return category;
        }

        public String getDescript() {
            return descript;
        }

        public int getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMproductTplId() {
            return mproductTplId;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMproductTplId(String mproductTplId) {
            this.mproductTplId = mproductTplId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Fourth copy of the item layout. Like the others it is Serializable and declares no
     * serialVersionUID, so its serialized form depends on its exact fields.
     */
    public static class ApprenticePriceItemsBean implements Serializable {

        /**
         * category is an int with no range check; a fresh instance reports 0.
         */
        private int category;
        private String descript;
        private int duration;
        private String id;
        private String memberId;
        private String mproductTplId;
        private String price;
        private String unit;

        public int getCategory() {
            return category;
        }

        public String getDescript() {
            return descript;
        }

        public int getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMproductTplId() {
            return mproductTplId;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setMproductTplId(String mproductTplId) {
            this.mproductTplId = mproductTplId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

}
