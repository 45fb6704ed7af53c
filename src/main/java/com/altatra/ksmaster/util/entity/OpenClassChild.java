/*
 * A child row for an expandable list that reports item type 1, against the group's 0, so a
 * multi-type adapter lays it out differently.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OpenClassChild implements MultiItemEntity {
    public String childTitle;


    public OpenClassChild(String childTitle) {
        this.childTitle = childTitle;
    }

    public String getChildTitle() {
        return childTitle;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }


}
