/*
 * Downloads an updated APK and opens the package installer when the download completes. Each start
 * replaces the completion receiver, then hands the write-external-storage permission to d's chain,
 * whose callback receives a Boolean. If it is true, any earlier ksmaster.apk in the public
 * Downloads folder is deleted and a DownloadManager request saves the new file under that name;
 * otherwise the service stops. A download-complete broadcast then calls installApk, which looks
 * for that same file, so the name and folder must match in both places.
 */
package com.altatra.ksmaster.view.serverice;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.http.ApiUrls;
import com.tbruyelle.rxpermissions.d;

import java.io.File;

import rx.b.c;

/**
 * 版本更新下载服务
 */

public class DownLoadServerice extends Service {

    private BroadcastReceiver downloadReceiver;
    private DownloadManager downloadManager;
    private long downloadId;

    String serverUrl = AppConfig.SERVER_ADDRESS + ApiUrls.SERVER_PATH;

    private String apkUrl = "www.download-site.example/public/download/app/android.apk";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unregistering the previous receiver first keeps repeated starts from stacking receivers,
        // each of which would launch the installer again.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                installApk(context);
            }
        };
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        d.a(this).c(Manifest.permission.WRITE_EXTERNAL_STORAGE).g(new c() {
            @Override
            public void call(Object o) {
                handlePermission((Boolean)o);
            }

            public void handlePermission(Boolean granted) {
                if (granted){
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"ksmaster.apk");
                    // Removes an earlier copy so DownloadManager saves under exactly this name
                    // rather than a variant, which installApk would not find.
                    if(file.exists()){
                        file.delete();
                    }
                    startDownload(ApiUrls.APK_DOWNLOAD_URL);
                }else {
                    DownLoadServerice.this.stopSelf();
                }
            }
        });

        // START_STICKY lets the system recreate the service after it is killed, calling
        // onStartCommand again.
        return START_STICKY;
    }

    /**
     * 安装进行
     */
    public static void installApk(Context context) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"ksmaster.apk");
        Log.v("fumin","file= " + file.getPath());
        // Returns quietly if the file is absent, so a completion broadcast arriving when no APK
        // was saved does nothing.
        if (!file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N a file URI cannot be handed to another app, so the file is shared through
        // FileProvider with this authority and read permission is granted; older versions use the
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.altatra.ksmaster.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
       // FLAG_ACTIVITY_NEW_TASK is set above because the context here may be a receiver or service
       // rather than an activity.
       context.startActivity(intent);
}

    @RequiresApi(api = 26)
    private static void openUnknownSourcesSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    private void startDownload(String url){
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        // Saves to the same Downloads path and name that handlePermission deletes and installApk
        // looks for.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"ksmaster.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");
        downloadId = downloadManager.enqueue(request);
    }
}
