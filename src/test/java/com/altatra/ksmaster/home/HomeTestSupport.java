package com.altatra.ksmaster.home;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.SplashActivity;
import com.altatra.ksmaster.ui.main.home.CatechismActivity;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the launcher does on a later run (the guide already seen), lets the
 * splash countdown run out, and hands over the main screen with its home tab filled.
 */
public abstract class HomeTestSupport extends AppTestSupport {

    protected static MainActivity openHomeTab() {
        new PreferenceStore(RuntimeEnvironment.getApplication(), AppConstants.prefsName).put("IS_FRIST", false);
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainActivity main = next(splash, MainActivity.class);
        settle();
        return main;
    }

    /** Logs in as a member who follows 张工 and opens an expert's profile from the expert grid. */
    protected static MasterDetailsActivity openProfile(MainActivity main, String nickName) {
        logIn("13800000003", "123456");
        main.findViewById(R.id.home_page_catechism_layout).performClick();
        CatechismActivity catechism = next(main, CatechismActivity.class);
        settle();
        View cell = (View) findText(catechism.getWindow().getDecorView(), nickName).getParent();
        cell.findViewById(R.id.free_qa_gridview_item_img).performClick();
        MasterDetailsActivity profile = next(catechism, MasterDetailsActivity.class);
        settle();
        return profile;
    }

    /** The view showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
