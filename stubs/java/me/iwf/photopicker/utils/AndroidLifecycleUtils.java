package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Stand-in for PhotoPicker 0.9.x AndroidLifecycleUtils: images load only into a live activity. */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        // PhotoPicker treats any context that is not itself an Activity as loadable, whereas this
        // stub first unwraps ContextWrappers to reach an activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
