package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.AppTestSupport;

/** Steps the Q&A, reward and payment tests share. */
public abstract class QaTestSupport extends AppTestSupport {
    /** Taps the first row of a list once the server's rows are in. */
    protected static void tapFirstRow(RecyclerView list) {
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        settle();
    }

    protected static JSONObject record(String table, String id) {
        for (JSONObject r : server.data().get(table)) {
            if (id.equals(r.getString("id"))) return r;
        }
        throw new AssertionError(table + " " + id);
    }
}
