package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * One option of the master filter panel: its label, the value sent, and whether it is checked.
 */
public class CatechismFilter implements Serializable {

    private boolean check;
    private String name;
    private String value;

    public CatechismFilter(String name, String value, boolean check) {
        this.name = name;
        this.value = value;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
