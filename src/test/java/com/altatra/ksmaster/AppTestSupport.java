package com.altatra.ksmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altatra.ksmaster.server.StandInServer;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.websocket.DanmuManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host side of the tests: the stand-in server in this process, the app's server settings
 * pointed at it, and ways to let the app's network replies and timers run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * On a device the app's data directory is /data/data/com.altatra.ksmaster, and the app names
     * it by that path relative to the root; the host's root is the working directory, so the
     * path is linked to the data directory the host gave the app.
     */
    @Before
    public void linkDataDirectory() throws IOException {
        Path link = Paths.get("data", "data", "com.altatra.ksmaster");
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, Paths.get(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir));
    }

    @Before
    public void pointAppAtServer() {
        AppConstants.apiUrl = server.apiUrl();
        AppConstants.apiUrlBackup = server.apiUrl();
        AppConstants.resUrl = server.resUrl();
        AppConstants.webUrl = server.webUrl();
        AppConstants.imServerUrl = server.imUrl();
        DanmuManager.serverUrl = server.danmuUrl();
    }

    /** Starts an activity as the system would for this intent, and lets its first replies in. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the given one started last, with the intent it gave. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return launch(type, intent);
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (server replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the server's replies to the requests sent so far and lets the app handle them. */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        int last = server.requestCount();
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
            int now = server.requestCount();
            if (now != last) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
        }
    }

    /** The texts a person sees in the view tree, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Logs in through the app's own login screen with a member of the server's seed data, and
     * waits until the login has stored the member and the token.
     */
    @SuppressWarnings("unchecked")
    protected static void logIn(String mobile, String password) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName("com.altatra.ksmaster.ui.main.login.LoginActivity");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity login = launch(type);
        ((TextView) login.findViewById(R.id.login_activity_user_name)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_activity_user_password)).setText(password);
        login.findViewById(R.id.login_activity_submit_btn).performClick();
        waitFor(() -> !"".equals(userInfo().get("token", "")));
        settle();
    }

    /** The member fields the app stored at login (empty when nobody is logged in). */
    protected static PreferenceStore userInfo() {
        return new PreferenceStore(RuntimeEnvironment.getApplication(), AppConstants.userInfoTable);
    }
}
