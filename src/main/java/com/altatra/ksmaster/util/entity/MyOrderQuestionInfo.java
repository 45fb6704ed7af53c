/*
 * Records a question as it stood at order time, with its text, two contact fields and two int
 * codes; every setter stores its value without checks.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * Snapshot of a question taken when it was ordered.
 */
public class MyOrderQuestionInfo implements Serializable {

    /**
     * category and type are separate int codes that both default to 0, so an unset bean looks the
     * same as one holding code 0 in each.
     */
    private int category;
    private String content;
    private long createDateTime;
    private String morderId;
    /**
     * qq and tel are kept as strings, so leading zeros and symbols survive; nothing here checks
     * their format.
     */
    private String qq;
    private String tel;
    private int type;

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getMorderId() {
        return morderId;
    }

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }

    public int getType() {
        return type;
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

    public void setMorderId(String morderId) {
        this.morderId = morderId;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
