/*
 * Holds one material category as a serializable id and name pair, read and written through plain
 * getters and setters.
 */
package com.altatra.ksmaster.model.entity;

import java.io.Serializable;

/**
 * Summary:素材分类
 */

public class MaterialCategoryInfo implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
