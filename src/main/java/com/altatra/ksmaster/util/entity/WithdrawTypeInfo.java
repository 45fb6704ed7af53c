/*
 * Describes one withdraw choice, built wholly by its constructor. It holds a display name and
 * image id, a type and typeId, an account value and accountId, and a check flag for the chosen
 * row. Setters let each field change later, so a list of these can move the check from one row to
 * another.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A withdraw method and the account chosen for it.
 */
public class WithdrawTypeInfo implements Serializable {

    private String accountId;
    /**
     * Nothing here makes the flag exclusive across rows; each instance holds its own flag.
     */
    private boolean check;
    private int img;
    private String name;
    private String type;
    private String typeId;
    private String value;

    /**
     * Seven arguments, with four Strings in the order name, typeId, value, accountId; swapping two
     * of them compiles silently.
     */
    public WithdrawTypeInfo(String name, String typeId, String value, String accountId, boolean check, int img, String type) {
        this.name = name;
        this.typeId = typeId;
        this.value = value;
        this.accountId = accountId;
        this.check = check;
        this.img = img;
        this.type = type;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
