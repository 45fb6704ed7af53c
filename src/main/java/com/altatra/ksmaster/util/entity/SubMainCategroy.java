/*
 * Holds one child category row: an id, a parentId holding its parent's id, a name, a cover, a sort
 * key and an easyIs flag. As a MultiItemEntity it reports a fixed item type to the list adapter
 * library, which the adapter uses to choose a row layout.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * Child row of MainCategoryInfo (item type 1).
 */
public class SubMainCategroy implements MultiItemEntity, Serializable {

    private String cover;
    private long createDateTime;
    private boolean easyIs;
    private String id;
    private String name;
    private String parentId;
    private int sort;

    public String getCover() {
        return cover;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSort() {
        return sort;
    }

    public boolean isEasyIs() {
        return easyIs;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setEasyIs(boolean easyIs) {
        this.easyIs = easyIs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int getItemType() {
        // Every instance returns 1, so all rows of this class share one layout; another entity
        // type in the same list needs a different number.
        return 1;
    }
}
