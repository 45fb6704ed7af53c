package org.wlf.filedownloader;

/** Stand-in for FileDownloader 0.3.x DownloadFileInfo: one download's record. */
public class DownloadFileInfo {
    static final int STATUS_WAITING = 1;
    static final int STATUS_DOWNLOADING = 2;
    static final int STATUS_COMPLETED = 3;
    static final int STATUS_ERROR = 4;

    private final String url;
    String fileDir;
    String fileName;
    long fileSize;
    long downloadedSize;
    int status;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return fileDir + "/" + fileName;
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }
}
