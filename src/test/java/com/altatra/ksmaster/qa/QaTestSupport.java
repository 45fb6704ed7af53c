package com.altatra.ksmaster.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.AppTestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Waits for what the Q&A, reward and payment screens do after a server reply. */
public abstract class QaTestSupport extends AppTestSupport {
    /**
     * The screen the given one opens once its request is answered; what other screens started
     * meanwhile (the home page's banner and the like) is passed over.
     */
    protected static <T extends Activity> T following(Activity from, Class<T> type) {
        waitFor(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            while (started != null && (started.getComponent() == null
                    || !type.getName().equals(started.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
                started = shadowOf(from).peekNextStartedActivity();
            }
            return started != null;
        });
        return next(from, type);
    }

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
