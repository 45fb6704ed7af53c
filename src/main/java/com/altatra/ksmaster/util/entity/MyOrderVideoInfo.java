/*
 * Holds one video-order record as a flat set of private fields, each reached only through a getter
 * that returns the stored value and a setter that overwrites it. No method computes, converts or
 * checks anything, so relations between fields, such as between price, gold and codePrice or
 * between url and codeUrl, are only as consistent as the code that fills the object. Every field
 * is a primitive or a String, so Java serialization of an instance writes all of them.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class MyOrderVideoInfo implements Serializable{
    /**
     * albumId : 资源id
     * buyExpireDays : 会员到期时间(s)
     * buyTimes : 会员专享次数
     * codeGold : 二维码订单
     * coursewareUrl : 课件地址
     * cover : 封面地址
     * id : 订单id
     * intro : 简介
     * memberId : 用户id
     * morderId : 视频点播订单id
     * name : 名称
     * outlineId : 目录id
     * price : 现价
     * sort : 顺序
     * supportPays : a-alipay支持支付宝支付，w-wxpay支持微信支付，
     * tags : 标签
     * trainingText : 作业内容
     * url : 视频地址
     * videoInfoId : 视频id
     * vipTimes : 会员专享时间
     */

    private String albumId;
    /**
     * Stored and returned as a raw int with no unit conversion; an unset value reads as 0.
     */
    private int buyExpireDays;
    private int buyTimes;
    /**
     * codeGold, codePrice, codeSupportPays and codeUrl form a second set of values beside gold,
     * price, supportPays and url; no method links the two sets.
     */
    private int codeGold;
    /**
     * A double, while price below is an int, so 9.9 fits here but price holds only whole numbers.
     * Comparing the two needs an explicit conversion.
     */
    private double codePrice;
    /**
     * A plain String that is never parsed here, so any value, including null or an empty string,
     * is stored as given.
     */
    private String codeSupportPays;
    private String codeUrl;
    private String coursewareUrl;
    private String cover;
    /**
     * A long, so it can hold values beyond the int range; an unset value reads as 0, which cannot
     * be told apart from a real 0.
     */
    private long createDateTime;
    /**
     * An int, like codeGold; nothing here ties it to price.
     */
    private int gold;
    private String id;
    private String intro;
    private String memberId;
    private String morderId;
    private String name;
    private String outlineId;
    /**
     * An int, so a fractional amount must be rounded or truncated before it is passed to setPrice.
     */
    private int price;
    private int sort;
    /**
     * Free text; the letter codes listed above are not parsed or validated by this class.
     */
    private String supportPays;
    private String tags;
    private String trainingText;
    private String url;
    private String videoInfoId;
    /**
     * An unset value reads as 0.
     */
    private int vipTimes;

    /**
     * Each getter returns the field exactly as stored: String fields are null until their setter
     * runs, and numeric fields default to 0.
     */
    public String getAlbumId() {
        return albumId;
    }

    public int getBuyExpireDays() {
        return buyExpireDays;
    }

    public int getBuyTimes() {
        return buyTimes;
    }

    public int getCodeGold() {
        return codeGold;
    }

    /**
     * Returns the binary double as stored, so a value such as 0.1 is held only approximately.
     */
    public double getCodePrice() {
        return codePrice;
    }

    public String getCodeSupportPays() {
        return codeSupportPays;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public int getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMorderId() {
        return morderId;
    }

    public String getName() {
        return name;
    }

    public String getOutlineId() {
        return outlineId;
    }

    public int getPrice() {
        return price;
    }

    public int getSort() {
        return sort;
    }

    public String getSupportPays() {
        return supportPays;
    }

    public String getTags() {
        return tags;
    }

    public String getTrainingText() {
        return trainingText;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoInfoId() {
        return videoInfoId;
    }

    public int getVipTimes() {
        return vipTimes;
    }

    /**
     * No setter validates its argument: negative numbers, empty strings and null are all accepted
     * and replace the previous value.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBuyExpireDays(int buyExpireDays) {
        this.buyExpireDays = buyExpireDays;
    }

    public void setBuyTimes(int buyTimes) {
        this.buyTimes = buyTimes;
    }

    public void setCodeGold(int codeGold) {
        this.codeGold = codeGold;
    }

    public void setCodePrice(double codePrice) {
        this.codePrice = codePrice;
    }

    public void setCodeSupportPays(String codeSupportPays) {
        this.codeSupportPays = codeSupportPays;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutlineId(String outlineId) {
        this.outlineId = outlineId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSupportPays(String supportPays) {
        this.supportPays = supportPays;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTrainingText(String trainingText) {
        this.trainingText = trainingText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoInfoId(String videoInfoId) {
        this.videoInfoId = videoInfoId;
    }

    public void setVipTimes(int vipTimes) {
        this.vipTimes = vipTimes;
    }
}
