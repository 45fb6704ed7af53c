/*
 * Carries one purchasable item's data as a serializable bean. Every getter returns its field as
 * stored and every setter overwrites it, so callers must split the list-like strings and do any
 * price arithmetic themselves.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding, removing or
 * retyping a field changes that id, and instances serialized earlier then fail to deserialize with
 * InvalidClassException.
 */
public class GoodsInfo implements Serializable{
    private int category;
    /** 描述 */
    private String descript;
    /** 时长:分钟 */
    private int duration;
    /** 获取金币 */
    private int gold;
    private String id;
    /** 商品图片、英文逗号隔开 */
    private String imgUrl;
    /** 价格 */
    private BigDecimal price;
    /** 库存 */
    private long stock;
    /** 支持支付类型 余额 金币 微信 支付宝，英文分号隔开 */
    private String supportPays;
    /** 类型  1普通 */
    private int type;
    /** 单位 */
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

    public long getStock() {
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

    public void setStock(long stock) {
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
