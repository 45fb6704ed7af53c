/*
 * Wraps the static FileDownloader API in a single app-wide helper that starts, lists, looks up and
 * deletes downloads by URL. startDownload records a display name, starts the download and then
 * registers a status listener and a change listener. The status listener shows toasts when a
 * download is prepared or completes, and when the remote file is missing. After completion or any
 * failure, both listeners are removed. Because currentName is a single field, starting a second
 * download before the first one ends changes the name shown in the first download's toasts.
 */
package com.altatra.ksmaster.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class FileDownloadHelper {
    private Context context;
    private static FileDownloadHelper instance;

    /**
     * The instance is checked twice: once without the lock to keep later calls cheap, and once
     * with it so two threads cannot both create one.
     */
    public static FileDownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FileDownloadHelper.class) {
                if (instance == null) {
                    instance = new FileDownloadHelper();
                    // Only the first caller's context is kept, and it is converted to the
                    // application context. Contexts passed on later calls are ignored.
                    instance.context = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    public List<DownloadFileInfo> getDownloadFiles() {
        return FileDownloader.getDownloadFiles();
    }

    public void deleteDownloadFile(String url) {
        // All three callbacks are empty, so the caller gets no report on whether the delete
        // succeeded or failed.
        FileDownloader.delete(url, true, new OnDeleteDownloadFileListener() {

            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {

            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason) {

            }

            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {

            }
        });

    }

    public void startDownload(String url, String name) {
        Log.v("fumin", "getDownloadFile = " + FileDownloader.getDownloadFile(url));
        // The name must be stored before start, because the prepared and completed toasts read it.
        this.currentName = name;
        FileDownloader.start(url);
        FileDownloader.registerDownloadStatusListener(fileStatusListener);
        FileDownloader.registerDownloadFileChangeListener(fileChangeListener);

    }

    private String currentName;

    public DownloadFileInfo getDownloadFile(String url) {
        return FileDownloader.getDownloadFile(url);
    }

    /**
     * Both listeners are unregistered together, even if only one of them was needed.
     */
    public void unregisterListener() {
        if (fileStatusListener != null)
            FileDownloader.unregisterDownloadStatusListener(this.fileStatusListener);
        if (fileChangeListener != null)
            FileDownloader.unregisterDownloadFileChangeListener(this.fileChangeListener);
    }

    /**
     * This listener is built as a field initializer when the singleton is created, before context
     * is assigned. That is safe only because context is read when a callback runs, not when the
     * listener is built.
     */
    private OnFileDownloadStatusListener fileStatusListener = new OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            String failType = failReason.getType();
            failReason.getUrl();

            failReason.getCause();// 失败原因异常，有些失败原因没有异常
            failReason.getMessage();// 失败原因文字描述
            // 远程文件不存在时提示文件不存在
            if (FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failType)) {
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            }
            // The listeners are shared, so removing them here also stops callbacks for any other
            // download that is still running.
            unregisterListener();

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            // The toast shows the most recently stored name, not a name taken from
            // downloadFileInfo.
            Toast.makeText(context, currentName + "正在下载中...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            Log.v("fumin", "downloadFileInfo = " + JSON.toJSONString(downloadFileInfo));
            Toast.makeText(context, currentName + "下载成功", Toast.LENGTH_SHORT).show();
            unregisterListener();
        }

    };

    /**
     * Every callback here is empty. Registering this listener has no visible effect.
     */
    private OnDownloadFileChangeListener fileChangeListener = new OnDownloadFileChangeListener() {

        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, org.wlf.filedownloader.listener.OnDownloadFileChangeListener.Type type) {
        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        }
    };
}
