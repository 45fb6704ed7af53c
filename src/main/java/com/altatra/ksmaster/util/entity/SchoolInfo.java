/*
 * Holds one school's id and name. getPickerViewText returns the name alone, so two schools with
 * the same name look identical and only getId tells them apart.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A school, shown in the school picker by name.
 */
public class SchoolInfo implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
