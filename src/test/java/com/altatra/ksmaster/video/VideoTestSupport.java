package com.altatra.ksmaster.video;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.SplashActivity;

/** Taps as a person does: on the text shown, or on the list row that shows it. */
abstract class VideoTestSupport extends AppTestSupport {

    /** A later run of the app from the launcher (the first one showed the guide), its countdown skipped. */
    static MainActivity startApp() {
        launch(SplashActivity.class);
        SplashActivity splash = launch(SplashActivity.class);
        splash.findViewById(R.id.main_splash_count_down).performClick();
        MainActivity main = next(splash, MainActivity.class);
        settle();
        return main;
    }

    /** The visible text view showing exactly this text. */
    static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View shown(Activity activity, String text) {
        View found = shown(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(activity));
        }
        return found;
    }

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
