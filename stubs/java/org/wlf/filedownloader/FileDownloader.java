package org.wlf.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader.FileDownloader): downloads a URL over
 * HTTP, one at a time, into &lt;external storage&gt;/FileDownloader (through a ".temp" file),
 * telling the registered listeners on the main thread: waiting, preparing, prepared,
 * downloading (progress), completed or failed. The records are kept in the app's
 * SharedPreferences, so they outlive the process.
 */
public final class FileDownloader {
    private static final Map<String, DownloadFileInfo> records = new LinkedHashMap<>();
    private static final List<OnFileDownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FileDownloader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static SharedPreferences store;
    private static boolean loaded;

    private FileDownloader() {
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        changeListeners.remove(listener);
    }

    public static List<DownloadFileInfo> getDownloadFiles() {
        synchronized (records) {
            load();
            return new ArrayList<>(records.values());
        }
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        synchronized (records) {
            load();
            return records.get(url);
        }
    }

    /**
     * This stub never calls onFileDownloadStatusRetrying or onFileDownloadStatusPaused, because it
     * neither retries a failed connection nor can pause. FileDownloader has pause and retries up
     * to its configured count.
     */
    public static void start(final String url) {
        final DownloadFileInfo info;
        final boolean created;
        synchronized (records) {
            load();
            DownloadFileInfo existing = records.get(url);
            if (existing != null && (existing.status == DownloadFileInfo.STATUS_WAITING || existing.status == DownloadFileInfo.STATUS_DOWNLOADING)) {
                return;
            }
            created = existing == null;
            info = created ? new DownloadFileInfo(url, downloadDir().getAbsolutePath(), fileNameOf(url)) : existing;
            info.status = DownloadFileInfo.STATUS_WAITING;
            records.put(url, info);
            save(info);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadFileChangeListener listener : changeListeners) {
                    if (created) {
                        listener.onDownloadFileCreated(info);
                    } else {
                        listener.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
                    }
                }
                for (OnFileDownloadStatusListener listener : statusListeners) {
                    listener.onFileDownloadStatusWaiting(info);
                }
            }
        });
        worker.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info;
        synchronized (records) {
            load();
            info = records.get(url);
            if (info != null) {
                listener.onDeleteDownloadFilePrepared(info);
                records.remove(url);
                prefs().edit().remove(url).apply();
            }
        }
        if (info == null) {
            listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason("no download of " + url,
                    DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST));
            return;
        }
        if (deleteDownloadedFile) {
            new File(info.getFilePath()).delete();
            new File(info.getFilePath() + ".temp").delete();
        }
        for (OnDownloadFileChangeListener changeListener : changeListeners) {
            changeListener.onDownloadFileDeleted(info);
        }
        listener.onDeleteDownloadFileSuccess(info);
    }

    private static void download(final DownloadFileInfo info) {
        final String url = info.getUrl();
        notifyStatus(info, DownloadFileInfo.STATUS_WAITING, new Call() {
            @Override
            public void on(OnFileDownloadStatusListener listener) {
                listener.onFileDownloadStatusPreparing(info);
            }
        });
        HttpURLConnection connection = null;
        try {
            URL address = new URL(url);
            if (!address.getProtocol().startsWith("http")) {
                throw new MalformedURLException("not http: " + url);
            }
            connection = (HttpURLConnection) address.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new FileDownloadStatusFailReason(url, "HTTP 404", FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST, null);
            } else if (code >= 400) {
                throw new FileDownloadStatusFailReason(url, "HTTP " + code, FileDownloadStatusFailReason.TYPE_UNKNOWN, null);
            }
            long total = connection.getContentLength();
            File dir = new File(info.fileDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            if (total > 0 && dir.getUsableSpace() < total) {
                throw new FileDownloadStatusFailReason(url, "no room for " + total + " bytes", FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL, null);
            }
            info.fileSize = total;
            // Each run here starts again from byte zero into a fresh .temp file, whereas
            // FileDownloader resumes a partial download with an HTTP range request.
            info.downloadedSize = 0;
            notifyStatus(info, DownloadFileInfo.STATUS_DOWNLOADING, new Call() {
                @Override
                public void on(OnFileDownloadStatusListener listener) {
                    listener.onFileDownloadStatusPrepared(info);
                }
            });
            File temp = new File(info.getFilePath() + ".temp");
            long started = System.currentTimeMillis();
            long reported = started;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    info.downloadedSize += read;
                    long now = System.currentTimeMillis();
                    if (now - reported >= 500) {
                        reported = now;
                        final float speed = info.downloadedSize / 1024f / Math.max(0.001f, (now - started) / 1000f);
                        final long remaining = total > 0 ? (long) ((total - info.downloadedSize) / 1024f / Math.max(speed, 0.001f)) : -1;
                        notifyStatus(info, DownloadFileInfo.STATUS_DOWNLOADING, new Call() {
                            @Override
                            public void on(OnFileDownloadStatusListener listener) {
                                listener.onFileDownloadStatusDownloading(info, speed, remaining);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (getDownloadFile(url) != info) {
                temp.delete();
                return;
            }
            File target = new File(info.getFilePath());
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            info.fileSize = info.downloadedSize;
            notifyStatus(info, DownloadFileInfo.STATUS_COMPLETED, new Call() {
                @Override
                public void on(OnFileDownloadStatusListener listener) {
                    listener.onFileDownloadStatusCompleted(info);
                }
            });
        } catch (Exception e) {
            final FileDownloadStatusFailReason reason = e instanceof FileDownloadStatusFailReason ? (FileDownloadStatusFailReason) e
                    : new FileDownloadStatusFailReason(url, e.toString(), failType(e), e);
            notifyStatus(info, DownloadFileInfo.STATUS_ERROR, new Call() {
                @Override
                public void on(OnFileDownloadStatusListener listener) {
                    listener.onFileDownloadStatusFailed(url, info, reason);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String failType(Exception e) {
        if (e instanceof MalformedURLException) {
            return FileDownloadStatusFailReason.TYPE_URL_ILLEGAL;
        } else if (e instanceof SocketTimeoutException) {
            return FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return FileDownloadStatusFailReason.TYPE_NETWORK_DENIED;
        }
        return FileDownloadStatusFailReason.TYPE_UNKNOWN;
    }

    private interface Call {
        void on(OnFileDownloadStatusListener listener);
    }

    /** Stores the record with its new status, then tells the listeners on the main thread. */
    private static void notifyStatus(final DownloadFileInfo info, int status, final Call call) {
        synchronized (records) {
            info.status = status;
            if (records.get(info.getUrl()) == info) {
                save(info);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener listener : statusListeners) {
                    call.on(listener);
                }
                for (OnDownloadFileChangeListener listener : changeListeners) {
                    listener.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
                }
            }
        });
    }

    private static File downloadDir() {
        return new File(Environment.getExternalStorageDirectory(), "FileDownloader");
    }

    private static String fileNameOf(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "download_" + Math.abs(url.hashCode()) : name;
    }

    private static SharedPreferences prefs() {
        if (store == null) {
            try {
                // FileDownloader must be set up with FileDownloader.init and a configuration
                // before use. This stub needs no setup and finds the application through
                // ActivityThread on first use.
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                store = app.getSharedPreferences("org.wlf.filedownloader", Context.MODE_PRIVATE);
            } catch (Exception e) {
                throw new IllegalStateException("FileDownloader needs a running application", e);
            }
        }
        return store;
    }

    /** Reads the stored records once; a download cut off by the process ending counts as failed. */
    private static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                DownloadFileInfo info = new DownloadFileInfo(entry.getKey(), json.getString("dir"), json.getString("name"));
                info.fileSize = json.getLong("size");
                info.downloadedSize = json.getLong("downloaded");
                info.status = json.getInt("status") == DownloadFileInfo.STATUS_COMPLETED ? DownloadFileInfo.STATUS_COMPLETED : DownloadFileInfo.STATUS_ERROR;
                records.put(info.getUrl(), info);
            } catch (JSONException e) {
                // a record this code did not write is skipped
            }
        }
    }

    private static void save(DownloadFileInfo info) {
        try {
            JSONObject json = new JSONObject().put("dir", info.fileDir).put("name", info.fileName)
                    .put("size", info.fileSize).put("downloaded", info.downloadedSize).put("status", info.status);
            prefs().edit().putString(info.getUrl(), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
