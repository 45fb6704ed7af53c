/*
 * Holds the contact handles for one customer-service account as three strings; each stays null
 * until its setter runs, and the setters store any value, null included, without checks.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * The customer-service account to contact.
 */
public class CustomerServiceInfo implements Serializable {

    private String memberId;
    private String qq;
    private String weixin;

    public String getMemberId() {
        return memberId;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
