/*
 * Shows a list of strings as text rows of a drop-down menu with one row highlighted; its static
 * bindRow also draws the rows of the category adapters.
 */
package com.altatra.ksmaster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉菜单的文字选项列表，选中的一行高亮
 */
public class OptionAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> options;
    /**
     * Starts at 0, so the first option is highlighted until another is set; setSelectedPosition
     * does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    private int selectedPosition = 0;

    public OptionAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(context, convertView, options.get(position), position == selectedPosition);
    }

    /**
     * One text row; the selected row has orange text on white, the others dark text on light grey.
     */
    static View bindRow(Context context, View convertView, String text, boolean selected) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made from
        // the context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px, at 1.5 it is 18 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setText(text);
        row.setTextColor(selected ? Color.parseColor("#FF7F00") : Color.parseColor("#333333"));
        row.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return row;
    }
}
