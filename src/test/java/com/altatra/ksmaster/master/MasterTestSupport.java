package com.altatra.ksmaster.master;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;

import com.alibaba.fastjson.JSONObject;


import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The master area's way in: the main screen with its master tab open, and a tap on the row of a
 * list that shows a given text.
 */
abstract class MasterTestSupport extends AppTestSupport {

    protected static Activity openMasterTab() {
        Activity main = startApp();
        main.findViewById(R.id.id_tab_find).performClick();
        settle();
        // the main screen's own start (its permission request) is not part of these jobs
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** Taps the row of the list (laid out as on a screen) that shows the text. */
    protected static void tapRow(RecyclerView list, String text) {
        tapRow(list, text, View.NO_ID);
    }

    /** Taps the view with the given id in the row that shows the text (the row itself for NO_ID). */
    protected static void tapRow(RecyclerView list, String text, int id) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                (id == View.NO_ID ? row : row.findViewById(id)).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** The texts of every row of the list, all rows laid out as on a long screen. */
    protected static List<String> rowTexts(RecyclerView list) {
        layOut(list);
        return texts(list);
    }

    /** The row of a server table with the given id. */
    protected static JSONObject row(String table, String id) {
        for (JSONObject r : server.data().get(table)) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        throw new AssertionError("no " + table + " row " + id);
    }
}
