/*
 * A leaf row with item type 2, after Level0Item's 0 and Level1Item's 1; unlike those two it
 * extends no expandable base, so it has no children.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Leaf row of the message centre list.
 */
public class Person implements MultiItemEntity {

    public String name;
    public int age;

    public Person(String name, int age) {
        this.name = name;
        this.age = age;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
