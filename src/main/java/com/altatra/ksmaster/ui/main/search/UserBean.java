/*
 * Serializable record of one user: member type, numeric status, id and display name, each with a
 * plain getter and setter. CommentsBean holds two of these, so this class has to stay Serializable
 * for a comment to serialize.
 */
package com.altatra.ksmaster.ui.main.search;

import java.io.Serializable;

/**
 * 用户对象
 */
public class UserBean implements Serializable {

    /**
     * 成员类型
     */
    private String memberType;
    /**
     * 状态类型
     */
    private int statusType;
    /**
     * 用户UID
     */
    private String userId;
    /**
     * 用户名称
     */
    private String userName;

    public String getMemberType() {
        return memberType;
    }

    /**
     * statusType is a primitive int, so an unset status reads as 0 rather than null, unlike the
     * String fields.
     */
    public int getStatusType() {
        return statusType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
