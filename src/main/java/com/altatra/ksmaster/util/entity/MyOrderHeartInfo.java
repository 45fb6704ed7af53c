/*
 * Holds one flat record with text, an image URL, member ids, an order id, a gold count, a price
 * and a creation time. It has no logic beyond getters and setters, and as a Serializable object it
 * can be passed whole.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class MyOrderHeartInfo implements Serializable {

    private String content;
    private long createDateTime;
    private String descript;
    /**
     * gold is an int and price is a double, and nothing links them, so each must be set on its
     * own. Because price is a double, amounts that are not exact binary fractions are stored
     * approximately.
     */
    private int gold;
    private String id;
    private String imgUrl;
    private String memberId;
    private String morderId;
    private double price;
    /**
     * Stored independently of memberId and morderId. No setter compares or checks ids.
     */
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

    public String getMorderId() {
        return morderId;
    }

    public double getPrice() {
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

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRecvMemberId(String recvMemberId) {
        this.recvMemberId = recvMemberId;
    }
}
