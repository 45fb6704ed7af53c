package com.roughike.bottombar;

/** Stand-in for BottomBar 2.x OnTabSelectListener: the id of the tab now selected. */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
