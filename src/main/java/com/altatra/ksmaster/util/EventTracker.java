package com.altatra.ksmaster.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Usage events, page views and the signed-in user id. No analytics service is linked in, so the
 * events go to the log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static String userId = "";

    public static void trackEvent(Context context, String... values) {
        Log.i(TAG, "user=" + userId + " event=" + TextUtils.join("|", values));
    }

    public static void onLogout(Context context, String id) {
        trackEvent(context, "logout", id);
        clear();
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void clear() {
        userId = "";
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "create " + activity.getClass().getName());
    }

    public static void onResume(Activity activity) {
        onPageStart(activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        onPageEnd(activity.getClass().getName());
    }
}
