package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BottomBar 2.x (com.roughike.bottombar.BottomBar): one tab per &lt;tab id icon
 * title&gt; in the XML named by app:bb_tabXmlResource; tapping or selectTabAtPosition selects a
 * tab and tells the listener its id. Setting the listener reports the selected tab at once.
 */
public class BottomBar extends LinearLayout {
    private final List<View> tabs = new ArrayList<>();
    private final List<Integer> tabIds = new ArrayList<>();
    private int selected;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                readTabs(attrs.getAttributeResourceValue(i, 0));
            }
        }
        updateTabs();
    }

    private void readTabs(int xmlRes) {
        try {
            XmlResourceParser parser = getResources().getXml(xmlRes);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
            parser.close();
        } catch (Exception e) {
            throw new IllegalStateException("BottomBar tabs xml " + xmlRes, e);
        }
    }

    private void addTab(XmlResourceParser parser) {
        int id = View.NO_ID;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            int res = parser.getAttributeResourceValue(i, 0);
            if ("id".equals(name)) {
                id = res;
            } else if ("icon".equals(name) && res != 0) {
                icon.setImageResource(res);
            } else if ("title".equals(name)) {
                title.setText(res != 0 ? getResources().getString(res) : parser.getAttributeValue(i));
            }
        }
        tab.addView(icon);
        tab.addView(title);
        final int position = tabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected reports it to the select listener
                // again, where the library passes a reselection to a separate reselect listener.
                selectTabAtPosition(position, true);
            }
        });
        tab.setId(id);
        tabs.add(tab);
        tabIds.add(id);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(tabIds.get(selected));
        }
    }

    /**
     * The animate flag is ignored and the change is never animated.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        selected = position;
        updateTabs();
        if (listener != null) {
            // Every call reports to the select listener, even for the tab already selected, where
            // the library uses its reselect listener in that case.
            listener.onTabSelected(tabIds.get(position));
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == selected);
            tabs.get(i).setAlpha(i == selected ? 1f : 0.6f);
        }
    }
}
