/*
 * Checks the app's start-up path: the first run goes from the splash to a three-page guide and
 * then to the main tabs. Later runs copy the area database and count down to the main screen,
 * unless the countdown is tapped. The first-run state is a flag in the app's preference file,
 * which settings() reads. firstRun() plays a first launch so that a later launch sees the flag
 * already cleared.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.altatra.ksmaster.AppTestSupport;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestSupport {

    /**
     * A new store over the preference file the app itself uses, so it sees what the splash wrote.
     */
    private static PreferenceStore settings() {
        return new PreferenceStore(RuntimeEnvironment.getApplication(), AppConstants.prefsName);
    }

    @Test
    public void firstRunShowsTheGuideOnce() {
        SplashActivity splash = launch(SplashActivity.class);
        // On a first run the splash finishes right away.
        assertTrue(splash.isFinishing());
        // The default of true means a missing flag reads as first run. The splash must have
        // written false.
        assertEquals(false, settings().get("IS_FRIST", true));

        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.in_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // Moves to the last of the three pages (index 2) before tapping next, which then opens the
        // main screen.
        pages.setCurrentItem(2);
        guide.findViewById(R.id.bt_next).performClick();
        next(guide, MainActivity.class);
    }

    /** The first run of a new device, which goes to the guide. */
    private static void firstRun() {
        // getNextStartedActivity takes the guide intent off the queue, so the next splash's
        // started activity is the only one a later check sees.
        shadowOf(launch(SplashActivity.class)).getNextStartedActivity();
    }

    @Test
    public void laterRunCopiesTheAreaDatabaseAndCountsDownToTheTabs() {
        firstRun();
        SplashActivity splash = launch(SplashActivity.class);
        // The database file must exist as soon as the splash has launched, well before the
        // countdown ends.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("area.db").exists());

        // After 3 seconds nothing has started, and after 6 seconds the main screen has. So the
        // countdown ends after 3 seconds and no later than 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(splash, MainActivity.class);
        assertFalse(main.isFinishing());
    }

    @Test
    public void tappingTheCountdownSkipsIt() {
        firstRun();
        SplashActivity splash = launch(SplashActivity.class);
        // Tapping the countdown view finishes the splash at once and starts the main screen
        // without waiting for it.
        splash.findViewById(R.id.main_splash_count_down).performClick();
        assertTrue(splash.isFinishing());
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
