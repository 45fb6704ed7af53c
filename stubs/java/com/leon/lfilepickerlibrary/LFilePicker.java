package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for LFilePicker (com.leon.lfilepickerlibrary.LFilePicker): starts LFilePickerActivity
 * for result; the chosen files' paths come back as the string list extra "paths".
 */
public class LFilePicker {
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_START_PATH = "startPath";
    static final String EXTRA_BACKGROUND_COLOR = "backgroundColor";
    static final String EXTRA_FILTER = "fileFilter";
    static final String RESULT_PATHS = "paths";

    private Activity activity;
    private int requestCode;
    private final Intent options = new Intent();

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withMutilyMode(boolean multi) {
        options.putExtra(EXTRA_MULTI, multi);
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        options.putExtra(EXTRA_START_PATH, startPath);
        return this;
    }

    public LFilePicker withBackgroundColor(String color) {
        options.putExtra(EXTRA_BACKGROUND_COLOR, color);
        return this;
    }

    public LFilePicker withFileFilter(String[] suffixes) {
        options.putExtra(EXTRA_FILTER, suffixes);
        return this;
    }

    public void start() {
        // If withActivity was never called, this fails with a NullPointerException, where the
        // library throws its own RuntimeException asking for an Activity or Fragment.
        activity.startActivityForResult(new Intent(options).setClass(activity, LFilePickerActivity.class), requestCode);
    }
}
