package com.altatra.ksmaster.util;

import android.content.pm.PackageManager;

import com.altatra.ksmaster.KSApplication;

/**
 * Tells whether the device has a camera to take a photo with.
 */
public class CameraChecker {

    public static boolean isCameraAvailable() {
        return KSApplication.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
