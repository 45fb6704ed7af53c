package com.altatra.ksmaster;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altatra.ksmaster.server.StandInServer;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.SplashActivity;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RequestQueueHolder;
import com.android.volley.RequestQueue;
import com.altatra.ksmaster.websocket.DanmuManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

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

    /** Bound clicks are re-enabled by a post that the looper of an earlier test may have dropped. */
    @Before
    public void enableBoundClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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

    /**
     * Starts the screen of this type that the given one opens (once its request is answered, if
     * it asks the server first), with the intent it gave; screens of other types that were started
     * meanwhile are passed over.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            while (started != null && (started.getComponent() == null
                    || !type.getName().equals(started.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
                started = shadowOf(from).peekNextStartedActivity();
            }
            return started != null;
        });
        return launch(type, shadowOf(from).getNextStartedActivity());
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

    /** Waits until every request the app has sent is answered and its reply handled. */
    protected static void settle() {
        RequestQueue queue = RequestQueueHolder.getRequestQueue(RuntimeEnvironment.getApplication());
        Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
        waitFor(() -> {
            synchronized (current) {
                return current.isEmpty();
            }
        });
        idle();
    }

    /**
     * A later run of the app from the launcher (the first run showed the guide): the countdown
     * runs out and the tabs come up, filled from the server.
     */
    protected static MainActivity startApp() {
        shadowOf(launch(SplashActivity.class)).getNextStartedActivity();
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainActivity main = next(splash, MainActivity.class);
        settle();
        return main;
    }

    /** The visible text view showing exactly this text, or null. */
    protected static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView shown(Activity activity, String text) {
        TextView found = shown(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(activity));
        }
        return found;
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

    /** Scrolls a list in a short window, so its row views are reused, handing on each row shown with the text. */
    protected static void scrollRows(RecyclerView list, String text, Consumer<View> row) {
        waitFor(() -> list.getChildCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 150);
        for (int step = 0; step < 20; step++, list.scrollBy(0, 40)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) row.accept(list.getChildAt(i));
            }
        }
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

    /** Lays a view out as on a screen 1080 px wide (a list binds its rows when laid out). */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A picture on the device: a small PNG. */
    protected static File picture() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Answers the photo picker the screen started last: one picture picked. */
    protected static void pickPicture(Activity screen) throws IOException {
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(picture().getPath()));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        idle();
    }

    /** A finger's tap on a form's photo grid add tile (the grid takes touches, not clicks); a picture picked. */
    protected static void addPicture(Activity form, RecyclerView grid) throws IOException {
        layOut(grid);
        View tile = grid.getChildAt(grid.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, tile.getLeft() + 1, tile.getTop() + 1, 0));
        }
        pickPicture(form);
    }

    /** The notification the app raised first. */
    protected static Notification shownNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The member fields the app stored at login (empty when nobody is logged in). */
    protected static PreferenceStore userInfo() {
        return new PreferenceStore(RuntimeEnvironment.getApplication(), AppConstants.userInfoTable);
    }
}
