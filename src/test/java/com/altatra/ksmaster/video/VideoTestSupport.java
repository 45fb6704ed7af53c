package com.altatra.ksmaster.video;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altatra.ksmaster.AppTestSupport;

/** Taps as a person does: on the list row that shows a text. */
abstract class VideoTestSupport extends AppTestSupport {

    /** The list row that shows this text. */
    static View row(Activity activity, String text) {
        View row = shown(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void tapRow(Activity activity, String text) {
        row(activity, text).performClick();
        idle();
    }
}
