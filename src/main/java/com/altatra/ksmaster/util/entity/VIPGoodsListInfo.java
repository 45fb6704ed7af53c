/*
 * Holds one VIP goods entry as a plain mutable, Serializable bean with an exact BigDecimal price
 * and plain int fields for type, gold, duration and category. Getters and setters pass values
 * straight through without checks, so a null price or a negative duration is kept as given.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class VIPGoodsListInfo implements Serializable {
    private String id;
    private BigDecimal price;
    private String imgUrl;
    private int type;
    private String descript;
    private int gold;
    /**
     * supportPays is a single String, and this class does no splitting or checking of its
     * contents.
     */
    private String supportPays;
    private int duration;
    private int category;
    /**
     * stock is a String, so any arithmetic on it needs parsing by the caller, and a null or
     * non-numeric value is stored unchanged.
     */
    private String stock;//vip 剩余数量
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

    public int getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public String getSupportPays() {
        return supportPays;
    }

    public int getType() {
        return type;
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

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setSupportPays(String supportPays) {
        this.supportPays = supportPays;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
