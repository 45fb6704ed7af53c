/*
 * Models a top-level category row for an expandable list built on the com.chad.library adapter
 * types: it is an expandable item whose children are RegistSubMasterCategory objects, and it
 * reports item type 0 and level 0.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RegistMasterCategory extends AbstractExpandableItem<RegistSubMasterCategory> implements MultiItemEntity, Serializable {

    private String categoryName;
    private String cover;
    private String id;
    private String learnPathImg;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    /**
     * Type 0 marks this as the parent row; RegistSubMasterCategory returns 1, so an adapter keyed
     * on these values can pick a layout for each.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getLearnPathImg() {
        return learnPathImg;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLearnPathImg(String learnPathImg) {
        this.learnPathImg = learnPathImg;
    }

    /**
     * Only categoryName and id appear; with categoryName A and id 7 it yields
     * RegistMasterCategory{categoryName='A', id=7}.
     */
    @Override
    public String toString() {
        return "RegistMasterCategory{" +
                "categoryName='" + categoryName + '\'' +
                ", id=" + id +
                '}';
    }
}
