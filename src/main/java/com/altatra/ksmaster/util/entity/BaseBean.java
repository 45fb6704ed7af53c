/*
 * Generic response envelope holding an int code, a String ecode and message, a payload of
 * caller-chosen type T and a list of PresentsBean entries. The type argument fixes what getData
 * returns; for example, BaseBean<BannerInfo> yields a BannerInfo or null.
 */
package com.altatra.ksmaster.util.entity;

import java.util.List;

/**
 * Unlike the other entities here, neither BaseBean nor PresentsBean implements Serializable, so
 * neither can be written with Java serialization.
 */
public class BaseBean<T> {

    private int code;
    private T data;
    private String ecode;
    private String message;
    private List<PresentsBean> presents;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getEcode() {
        return ecode;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PresentsBean> getPresents() {
        return presents;
    }

    public void setPresents(List<PresentsBean> presents) {
        this.presents = presents;
    }

    /**
     * Each entry pairs int gold and gradeValue amounts with a reason String. Unset values read as
     * 0 or null.
     */
    public static class PresentsBean {

        private int gold;
        private int gradeValue;
        private String reason;

        public int getGold() {
            return gold;
        }

        public int getGradeValue() {
            return gradeValue;
        }

        public String getReason() {
            return reason;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setGradeValue(int gradeValue) {
            this.gradeValue = gradeValue;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
