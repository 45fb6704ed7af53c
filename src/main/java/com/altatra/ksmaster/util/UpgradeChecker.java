/*
 * Keeps one shared instance that carries an app Context and a download address between two steps.
 * checkUpgrade fetches the latest version record and, if the server's version is newer, stores the
 * full APK URL and opens the upgrade screen. startUpgrade then downloads that URL into the app's
 * external downloads folder on a worker thread and opens the package installer on the main thread.
 * Progress and outcome go out as UpgradeActivityFinishEvent posts on the default EventBus. init
 * must run before checkUpgrade, and release drops the Context so that late replies are ignored.
 */
package com.altatra.ksmaster.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.ui.main.UpgradeActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 版本更新 (also called AppUpgradeManager): checkUpgrade asks the server for the latest version and,
 * when it is newer than the installed one, opens UpgradeActivity; that screen calls startUpgrade,
 * which downloads the APK and hands it to the installer, reporting through UpgradeActivityFinishEvent.
 */
public class UpgradeChecker {
    /** The latest version, {version, url}; url is relative to AppConstants.resUrl. */
    public static final String latestVersionPath = "appVersion/latest";

    private static UpgradeChecker instance;
    private Context context;
    /**
     * Set only by checkUpgrade when a newer version is found. startUpgrade reads it, so
     * startUpgrade must run after such a check.
     */
    private String apkUrl;

    public static synchronized UpgradeChecker getInstance() {
        if (instance == null) {
            instance = new UpgradeChecker();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }

    public void checkUpgrade() {
        // new Handler() binds to the Looper of the calling thread, so checkUpgrade must be called
        // from a thread that has one, such as the main thread.
        NetworkRequester.getInstance().getSilently(latestVersionPath, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only a reply with what == 1 is handled. Any other reply, or one that arrives
                // after release, is dropped without launching anything.
                if (msg.what != 1 || context == null) {
                    return;
                }
                JSONObject latest = (JSONObject) msg.obj;
                // compareVersion returns 1 when its second argument is newer. Installed "1.9"
                // against latest "1.10" gives 1, so the screen opens. An equal version gives 0 and
                // an older one gives -1, and then nothing happens.
                if (VersionUtils.compareVersion(AppInfo.getVersionName(context), latest.getString("version")) > 0) {
                    apkUrl = AppConstants.resUrl + latest.getString("url");
                    UpgradeActivity.launch(context);
                }
            }
        }, 1);
    }

    /** Downloads on a worker thread; the installer is opened on the main thread. */
    public void startUpgrade(final Activity activity) {
        // Status 1 is posted before the worker thread starts, so listeners see the download as
        // begun even if it fails at once.
        EventBus.getDefault().post(new UpgradeActivityFinishEvent(1));
        // The file name is fixed, so each upgrade overwrites the previous download.
        final File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ksmaster.apk");
        // Networking runs off the main thread, where Android refuses it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(apkUrl, apk);
                } catch (IOException e) {
                    // Status 2 reports the failed download, and the installer is not opened.
                    EventBus.getDefault().post(new UpgradeActivityFinishEvent(2));
                    return;
                }
                // The installer activity is started back on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        install(activity, apk);
                        // Status 0 is posted as soon as startActivity returns, not when the
                        // install completes.
                        EventBus.getDefault().post(new UpgradeActivityFinishEvent(0));
                    }
                });
            }
        }).start();
    }

    private static void download(String url, File file) throws IOException {
        InputStream in = new URL(url).openStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. Only the bytes that
            // each read filled are written.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws. out is still null if
            // opening the file failed.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from any Context, not only from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.altatra.ksmaster.fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
