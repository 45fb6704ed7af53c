/*
 * Lists first-level categories as text rows for the left column of the category menu, drawing each
 * through OptionAdapter.bindRow with the row at selectedPosition highlighted. Setting the position
 * does not redraw; the list must be refreshed by the caller.
 */
package com.altatra.ksmaster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altatra.ksmaster.util.entity.MainCategoryInfo;

import java.util.List;

/**
 * 分类下拉菜单左列：一级分类，选中的一行高亮
 */
public class MainCategoryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Protected so SubCategoryAdapter can swap the list; a null list gives no rows.
     */
    protected List<MainCategoryInfo> items;
    private int selectedPosition = 0;

    public MainCategoryAdapter(Context context, List<MainCategoryInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return OptionAdapter.bindRow(context, convertView, items.get(position).getName(), position == selectedPosition);
    }
}
