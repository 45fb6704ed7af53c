package com.altatra.ksmaster;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.altatra.ksmaster.util.ImLoginManager;
import com.altatra.ksmaster.util.NotificationHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: gives the app context and the screen in front to code that has neither, and
 * starts the image pipeline that the SimpleDraweeView screens use.
 */
public class KSApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Fresco.initialize(this);
        // Its instance observes the IM messages from the start, so that a message for the member
        // raises its notification on any screen; a member still logged in is logged into IM again.
        NotificationHelper.getInstance();
        ImLoginManager.getInstance(this).login();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return AppExitManager.getInstance().currentActivity();
    }
}
