/*
 * Holds one membership-order record through plain getters and setters that store and return values
 * unchanged, with no checks or derived fields. amount, duration and unit are kept separately, and
 * nothing here checks that they agree. All fields are primitives or Strings, so serialization
 * writes every one.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class MyOrderVipInfo implements Serializable{
    /**
     * amount : 月数量
     * descript : 描述
     * duration : 年时间
     * gold : 牛私金额
     * id : id
     * memberId : 用户id
     * morderId : 会员订单id
     * price : 会员金额
     * unit : 单位(月/年)
     */

    private int amount;
    /**
     * A long; an unset value reads as 0.
     */
    private long createDateTime;
    private String descript;
    private int duration;
    private int gold;
    private String id;
    private String memberId;
    private String morderId;
    /**
     * A double, while gold is an int, so the two amounts use different numeric types.
     */
    private double price;
    /**
     * Any String is accepted, including null; nothing converts between months and years.
     */
    private String unit;

    public int getAmount() {
        return amount;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getDescript() {
        return descript;
    }

    public int getDuration() {
        return duration;
    }

    public int getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMorderId() {
        return morderId;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Setters overwrite without validation; 0 and negative counts are accepted.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
