/*
 * Drives one runtime-permission request for a callback. Call checkAndRequest first, then pass the
 * activity's permission result to handlePermissionResult, which matches it to the callback's
 * request code.
 */
package com.altatra.ksmaster.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionRequester {

    private Activity activity;
    private PermissionCallback callback;

    public PermissionRequester(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void checkAndRequest() {

        String[] ungrantedPermissions = PermissionUtils.getUngrantedPermissions(activity, callback.getPermissions());

        // Null means nothing is missing or the device is pre-M, so the callback is told everything
        // is granted right away.
        if (ungrantedPermissions != null && ungrantedPermissions.length > 0) {

            // The outcome arrives later through handlePermissionResult.
            PermissionUtils.requestPermissions(activity, ungrantedPermissions, callback.getRequestCode());
            return;
        }

        callback.onAllGranted();
    }

    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results for other request codes return false so the caller can route them elsewhere.
        if (requestCode == callback.getRequestCode()) {

            // any single denial counts as denied
            boolean granted = grantResults.length > 0;
            // An empty result array counts as denied.
            for (int gr : grantResults) {
                if (gr == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                callback.onAllGranted();
                return true;
            }

            callback.onDenied();
            // True means this result was handled, whether it was granted or denied.
            return true;
        }

        return false;
    }

}
