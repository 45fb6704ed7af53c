/*
 * Shows a toast for DownloadManager broadcasts: when a download completes it shows that download's
 * id, and when a download notification is clicked it shows a short message; it ignores any other
 * action.
 */
package com.altatra.ksmaster.ui.main.master;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.altatra.ksmaster.KSApplication;

public class DownLoadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取下载任务的id
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The toast uses the application context from KSApplication, not the context passed to
            // onReceive.
            Toast.makeText(KSApplication.getAppContext(),
                    downId + "的下载任务已经完成！", Toast.LENGTH_SHORT).show();

        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Toast.makeText(KSApplication.getAppContext(), "", Toast.LENGTH_SHORT).show();
        }
    }
}
