package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for DropDownMenu (com.yyydjk.library.DropDownMenu): a row of tabs over the content
 * view; tapping a tab opens its panel over the content behind a dim mask (tapping the mask or the
 * open tab closes it); setTabText renames the open tab.
 */
public class DropDownMenu extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1A96FE;
    private static final int UNSELECTED_COLOR = 0xFF111111;

    private final LinearLayout tabMenu;
    private final FrameLayout container;
    private final FrameLayout popupContainer;
    private final View mask;
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    /**
     * The attributes are passed to LinearLayout only; the library's styling attributes for text
     * colours, icons and mask colour are not read, so colours stay fixed.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenu = new LinearLayout(context);
        tabMenu.setBackgroundColor(0xFFFFFFFF);
        addView(tabMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View underline = new View(context);
        underline.setBackgroundColor(0xFFCCCCCC);
        addView(underline, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask = new View(context);
        mask.setBackgroundColor(0x88888888);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupContainer = new FrameLayout(context);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(UNSELECTED_COLOR);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == position) {
                        closeMenu();
                    } else {
                        openMenu(position);
                    }
                }
            });
            // Tabs are plain text, without the arrow icons and dividers the library puts between
            // them.
            tabMenu.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.setVisibility(GONE);
        container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupContainer.setVisibility(GONE);
        container.addView(popupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The panel and mask appear at once, without the library's slide and fade animations.
     */
    private void openMenu(int position) {
        for (int i = 0; i < tabMenu.getChildCount(); i++) {
            ((TextView) tabMenu.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            popupContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        current = position;
        mask.setVisibility(VISIBLE);
        popupContainer.setVisibility(VISIBLE);
    }

    public void setTabText(String text) {
        if (current != -1) {
            ((TextView) tabMenu.getChildAt(current)).setText(text);
        }
    }

    public boolean isShowing() {
        return current != -1;
    }

    /**
     * Closing is immediate too, with no exit animation as in the library.
     */
    public void closeMenu() {
        if (current != -1) {
            ((TextView) tabMenu.getChildAt(current)).setTextColor(UNSELECTED_COLOR);
            popupContainer.getChildAt(current).setVisibility(GONE);
            current = -1;
        }
        mask.setVisibility(GONE);
        popupContainer.setVisibility(GONE);
    }
}
