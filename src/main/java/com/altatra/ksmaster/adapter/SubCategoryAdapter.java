/*
 * Lists second-level categories in the right column of the category menu, with the same rows and
 * highlight as its parent.
 */
package com.altatra.ksmaster.adapter;

import android.content.Context;

import com.altatra.ksmaster.util.entity.MainCategoryInfo;

import java.util.List;

/**
 * 分类下拉菜单右列：所选一级分类下的二级分类，可整体替换
 */
public class SubCategoryAdapter extends MainCategoryAdapter {

    public SubCategoryAdapter(Context context, List<MainCategoryInfo> items) {
        super(context, items);
    }

    /**
     * Replaces the list only; the selected position stays and the caller must refresh the list.
     */
    public void setItems(List<MainCategoryInfo> items) {
        this.items = items;
    }
}
