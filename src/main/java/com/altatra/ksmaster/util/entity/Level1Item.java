package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Second row of the message centre list: a title and a subtitle.
 */
public class Level1Item extends AbstractExpandableItem<Person> implements MultiItemEntity {

    public String title;
    public String subTitle;

    public Level1Item(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
