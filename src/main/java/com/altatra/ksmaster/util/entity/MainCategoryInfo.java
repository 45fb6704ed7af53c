/*
 * Represents a top-level category row for an expandable list built on the com.chad.library adapter
 * classes. It stores the category fields itself and inherits child handling from
 * AbstractExpandableItem, whose children are typed SubMainCategroy.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MainCategoryInfo extends AbstractExpandableItem<SubMainCategroy> implements
    MultiItemEntity,Serializable{

    private String cover;
    private long createDateTime;
    /** 新手 默认有，老手 默认无 */
    private boolean easyIs;
    private String id;
    /** 名称 ：登山、滑雪 ...*/
    private String name;
    /**
     * parentId is stored but not read by getLevel, so its value does not change this item's
     * nesting depth.
     */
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

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns 0 for every instance, so a multi-type adapter maps all categories to the single item
     * type 0.
     */
    @Override public int getItemType() {
        return 0;
    }

    /**
     * Fixed at 0, which puts every category at the outermost level when the expandable adapter
     * expands or collapses by level.
     */
    @Override public int getLevel() {
        return 0;
    }

    public String getParentId() {
        return parentId;
    }
}
