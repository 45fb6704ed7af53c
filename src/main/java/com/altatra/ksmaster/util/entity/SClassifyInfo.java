/*
 * Stores one video album row as flat fields: a category id, cover, owner id and nickname, name,
 * intro, an int gold value and a double price, a sort key, a type and two timestamps. It does no
 * validation or conversion. Each getter returns exactly what its setter stored, and Serializable
 * lets the row be written whole.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A video album row of the classify cache.
 */
public class SClassifyInfo implements Serializable {

    /**
     * Links the album to a category by id only; no category object is held.
     */
    private String categoryId;
    private String cover;
    private long createDateTime;
    /**
     * Stored apart from price; the class never derives one from the other.
     */
    private int gold;
    private String grade;
    private String id;
    private String intro;
    private String memberId;
    private String memberNickName;
    private String name;
    /**
     * This is a double, so a value such as 0.1 is held only approximately; format it before
     * showing it.
     */
    private double price;
    /**
     * A sort order value; the class does no ordering itself.
     */
    private int sort;
    /**
     * This is one string, not a list, and this class never splits it.
     */
    private String supportPays;
    private int type;
    /**
     * Held separately from createDateTime; nothing here checks that one is not earlier than the
     * other.
     */
    private long updateDateTime;

    public String getCategoryId() {
        return categoryId;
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

    public String getGrade() {
        return grade;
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

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSort() {
        return sort;
    }

    public String getSupportPays() {
        return supportPays;
    }

    public int getType() {
        return type;
    }

    public long getUpdateDateTime() {
        return updateDateTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public void setGrade(String grade) {
        this.grade = grade;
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

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSupportPays(String supportPays) {
        this.supportPays = supportPays;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateDateTime(long updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
