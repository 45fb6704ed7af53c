/*
 * Models a child row under RegistMasterCategory in the expandable list: a plain bean with name,
 * cover, id, a gold amount, a double price and a video category id, reporting item type 1.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RegistSubMasterCategory implements MultiItemEntity, Serializable {

    private String cover;
    private int gold;
    private String id;
    private String name;
    /**
     * price is a double, so values such as 0.1 are held only approximately, unlike the BigDecimal
     * prices in QuestionDetails.
     */
    private double price;
    private String videoCategoryId;

    public String getCover() {
        return cover;
    }

    public int getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getVideoCategoryId() {
        return videoCategoryId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setVideoCategoryId(String videoCategoryId) {
        this.videoCategoryId = videoCategoryId;
    }

    /**
     * Prints videoCategoryId under the label vedioCategoryId and leaves out cover, gold and price.
     */
    @Override
    public String toString() {
        return "RegistSubMasterCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", vedioCategoryId=" + videoCategoryId +
                '}';
    }
}
