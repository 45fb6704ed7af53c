package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/** Stand-in for FileDownloader 0.3.x OnDownloadFileChangeListener: records created, updated, deleted. */
public interface OnDownloadFileChangeListener {
    enum Type { DOWNLOAD_STATUS, DOWNLOADED_SIZE }

    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);
}
