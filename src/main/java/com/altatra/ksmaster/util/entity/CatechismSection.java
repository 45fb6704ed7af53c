/*
 * Represents one row of a sectioned list built on SectionEntity. One constructor makes an item row
 * around a CatechismFilter, and the other makes a header row with its own value text and isMore
 * flag.
 */
package com.altatra.ksmaster.util.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CatechismSection extends SectionEntity<CatechismFilter> {
    private boolean isMore;
    private String value;

    public CatechismFilter catechismFilter;

    /**
     * Item rows keep the filter both in the superclass and in the public field; value and isMore
     * stay null and false.
     */
    public CatechismSection(CatechismFilter catechismFilter) {
        super(catechismFilter);
        this.catechismFilter = catechismFilter;
    }

    /**
     * Header rows leave catechismFilter null.
     */
    public CatechismSection(boolean isHeader, String header, String value, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
