package com.altatra.ksmaster.view.widget;

import android.widget.Toast;

import com.altatra.ksmaster.KSApplication;

/**
 * Short toasts shown through the application context, so they need no activity.
 */
public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(KSApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
