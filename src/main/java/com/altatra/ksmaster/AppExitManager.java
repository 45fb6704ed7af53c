package com.altatra.ksmaster;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the open activities, newest last, so the app can finish them all or exit.
 */
public class AppExitManager {
    private static final AppExitManager instance = new AppExitManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppExitManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }

    public void finishAll() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }

    /**
     * Leaving the app is finishing every screen; the process is left to the system.
     */
    public void exitApp(Context context) {
        finishAll();
    }
}
