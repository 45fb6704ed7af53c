/*
 * Wraps runtime-permission calls so they only run on API 23 (M) and above. On older devices
 * requestPermissions does nothing and getUngrantedPermissions returns null.
 */
package com.altatra.ksmaster.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions,requestCode);
        }
    }

    // Returns null when nothing is missing or on pre-M devices.
    public static String[] getUngrantedPermissions(Context cxt, String[] permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> ungrantedPermissions = new ArrayList<>();
            // On M and above the permissions array must not be null.
            for (String permission : permissions) {
                if (cxt.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ungrantedPermissions.add(permission);
                }
            }

            if (ungrantedPermissions.size() > 0) {
                // Example: asking for camera and storage with only camera granted returns a
                // one-element array holding storage.
                return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
            }
        }

        return null;
    }

}
