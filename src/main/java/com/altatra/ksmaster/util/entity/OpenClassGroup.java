/*
 * A top-level row for an expandable list holding OpenClassChild sub-items, with a title and an int
 * image value; it reports item type 0 and level 0.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OpenClassGroup extends AbstractExpandableItem<OpenClassChild> implements MultiItemEntity {
    public String groupTilte;
    public int groupImg;


    public OpenClassGroup(String groupTilte, int groupImg) {
        this.groupTilte = groupTilte;
        this.groupImg = groupImg;
    }

    /**
     * Leaves groupImg at its default 0, so rows built this way return 0 from getGroupImg.
     */
    public OpenClassGroup(String  groupTilte) {
        this.groupTilte = groupTilte;
    }

    public int getGroupImg() {
        return groupImg;
    }

    public String getGroupTilte() {
        return groupTilte;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public void setGroupImg(int groupImg) {
        this.groupImg = groupImg;
    }

    public void setGroupTilte(String  groupTilte) {
        this.groupTilte = groupTilte;
    }
}
