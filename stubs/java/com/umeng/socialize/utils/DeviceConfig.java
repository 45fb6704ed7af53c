package com.umeng.socialize.utils;

import android.content.Context;

/** Stand-in for Umeng U-Share DeviceConfig: holds the application context the SDK was started with. */
public class DeviceConfig {
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
