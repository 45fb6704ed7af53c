/*
 * Getters read two static fields shared by the whole process, and setters write both the static
 * and the instance field. As a result, every UserInfo, including the one from getInstance, reports
 * the last id and signature set through any instance.
 */
package com.altatra.ksmaster.util.entity;

/**
 * 获取用户ID
 */
public class UserInfo {
    public static String userid = "10000000000";

    public static String usersing = "YOUR_USER_SIG";
    private static UserInfo ourInstance = new UserInfo();

    public static UserInfo getInstance() {
        return ourInstance;
    }

    private String id;
    private String userSig;

    public String getId() {
        return userid;
    }

    public String getUserSig() {
        return usersing;
    }

    public void setId(String id) {
        this.id = userid = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = usersing = userSig;
    }



}
