/*
 * Reacts to download-complete broadcasts by reading every successful download from DownloadManager
 * and saving each one's local URI in PreferenceStore. The key is the title found in downloadTitles
 * under that download's id. The inner receiver reaches the holder's manager, context and maps
 * through its owner field, and unregister removes it from the context.
 */
package com.altatra.ksmaster.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

public class DownloadReceiverHolder {
    /**
     * 下载完成的广播接收器
     */
    private DownloadCompleteReceiver completeReceiver;
    private Context context;
    private DownloadManager downloadManager;
    private Map<String, String> downloadTitles;

    private PreferenceStore preferenceStore;

    /**
     * The cursor is filtered only by status, so every successful download is written again, not
     * just the one that finished.
     */
    private void queryDownloadsByStatus(DownloadManager downloadManager, int status) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(status);
        Cursor c = downloadManager.query(query);
        while (c.moveToNext()) {
            String id = c.getString(c.getColumnIndex(DownloadManager.COLUMN_ID));
            c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            c.getString(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            c.getString(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            Log.v("fumin", "address = " + uri);
            // The id is read from the cursor as a string and looked up in downloadTitles. An id
            // with no entry gives a null key.
            preferenceStore.put(downloadTitles.get(id), uri);
        }
        // 别忘了关闭Cursor
        c.close();
    }

    /**
     * 广播接受者，接收下载状态
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        DownloadReceiverHolder owner;

        @Override
        public void onReceive(Context context, Intent intent) {

            // 判断这个广播是我们的消息
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The download id is read but not kept, so the query that follows is not limited
                // to this download.
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // 获取下载的文件的查询游标
                owner.queryDownloadsByStatus(owner.downloadManager, DownloadManager.STATUS_SUCCESSFUL);
                // The toast uses the holder's context rather than the one passed to onReceive.
                Toast.makeText(owner.context, "下载已经完成！", Toast.LENGTH_SHORT).show();
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            }
        }
    }

    public void unregister() {
        // This call does nothing when no receiver has been set.
        if (completeReceiver != null)
            context.unregisterReceiver(completeReceiver);
    }

}
