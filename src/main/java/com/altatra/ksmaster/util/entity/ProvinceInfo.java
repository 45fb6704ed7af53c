package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

/**
 * A province, city or area row, shown in the area picker by name.
 */
public class ProvinceInfo implements Serializable {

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
