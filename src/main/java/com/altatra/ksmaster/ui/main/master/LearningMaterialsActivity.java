/*
 * Shows a list of learning materials fetched from the server, downloads each one through the
 * system DownloadManager and opens the finished file in another app. initView asks for storage
 * permissions, registers a receiver for download broadcasts and sends the list request, whose
 * reply LearningMaterialsHandler passes to setupMaterialsList. A download click enqueues a
 * request, maps the download id to the material id in taskMaterialIds and schedules progress
 * polling. On completion the receiver stores each local URI in prefs under its material id, which
 * the open click reads back. onDestroy unregisters the receiver, stops the poller and unbinds
 * views.
 */
package com.altatra.ksmaster.ui.main.master;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.permission.PermissionCallback;
import com.altatra.ksmaster.permission.PermissionRequester;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.LearningMaterialsInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * PermissionCallback lets PermissionRequester read the request code and permission list and report
 * the outcome back here.
 */
public class LearningMaterialsActivity extends BaseActivity implements PermissionCallback {

    @BindView(R.id.master_page_learning_materials_list)
    protected RecyclerView learningMaterialsList;

    private Unbinder unbinder;
    private LeanningMaterialsAdapter adapter;
    private PermissionRequester permissionHelper;

    private PreferenceStore prefs;

    private DownloadManager downloadManager;
    private DownloadCompleteReceiver downloadReceiver;
    private ProgressBar downloadProgressBar;
    /**
     * Maps a DownloadManager id to a material id, both as strings. It is filled on enqueue, read
     * by saveCompletedDownloads, and held only in this activity instance.
     */
    private Map<String, String> taskMaterialIds = new HashMap<>();
    /** Polls the progress of the downloads started here; shut down when the screen is destroyed. */
    private ScheduledExecutorService progressPoller = Executors.newSingleThreadScheduledExecutor();

    @Override
    public int getRequestCode() {
        // Returned to PermissionRequester through PermissionCallback as this screen's request
        // code.
        return 10000;
    }

    /**
     * Receives the list reply on the main thread. The weak reference keeps a pending request from
     * holding the activity. The null checks drop replies that arrive after it is collected or its
     * views are unbound.
     */
    protected static class LearningMaterialsHandler extends Handler {
        protected WeakReference<LearningMaterialsActivity> activityRef;

        protected LearningMaterialsHandler(LearningMaterialsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LearningMaterialsActivity activity = activityRef.get();
            if (activity != null && activity.learningMaterialsList != null) {
                super.handleMessage(msg);
                Log.v("devlog","msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devlog","msg.what = " + msg.obj.toString());
                        // what 1 matches the code passed in initView. msg.obj must be a
                        // JSONObject; its "list" array is re-serialized and parsed into
                        // LearningMaterialsInfo objects.
                        activity.setupMaterialsList(JSON.parseArray(((JSONObject)msg.obj).getJSONArray("list").toString(), LearningMaterialsInfo.class));
                        break;

                }
            }
        }
    }

    /**
     * One row per material: the title from getName, plus click listeners on the download and open
     * buttons. Those clicks reach the child-click listener set in setupMaterialsList, which
     * dispatches by view id.
     */
    protected class LeanningMaterialsAdapter extends BaseQuickAdapter {

        public LeanningMaterialsAdapter(int layoutResId, List<LearningMaterialsInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The adapter is raw, so each item arrives as Object and is cast here.
            bindItem(helper, (LearningMaterialsInfo) item);
        }

        protected void bindItem(BaseViewHolder helper, LearningMaterialsInfo item) {
            helper.setText(R.id.master_page_learning_materials_list_item_title, item.getName());
            helper.addOnClickListener(R.id.master_page_learning_materials_list_item_download);
            helper.addOnClickListener(R.id.master_page_learning_materials_list_item_open);
        }
    }

    /**
     * Builds the vertical list with gray dividers over the given materials. The click listener
     * captures that same list, so click positions index straight into it.
     */
    protected void setupMaterialsList(List<LearningMaterialsInfo> materials) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        learningMaterialsList.setLayoutManager(manager);
        adapter = new LeanningMaterialsAdapter(R.layout.master_page_learning_materials_list_item, materials);
        learningMaterialsList.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_dividing_gray));
        learningMaterialsList.addItemDecoration(itemDecoration);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Holds the saved local URI read in the open branch.
            String addr;
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.master_page_learning_materials_list_item_download:
                        // 下载
                        EventTracker.trackEvent(LearningMaterialsActivity.this,"",materials.get(position).getName(),"学习资料");

                        // findViewById searches the clicked view and its children, so the bar must
                        // sit inside the download button's view hierarchy.
                        downloadProgressBar = (ProgressBar) view.findViewById(R.id.master_page_learning_materials_list_item_downProgress);

                        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                        // The download URL is the server base plus the material's relative url.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AppConstants.imServerUrl + materials.get(position).getUrl()));
                        // Downloads run only over Wi-Fi and not while roaming; otherwise the
                        // request waits in the queue.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.setTitle("下载");
                        request.setDescription(materials.get(position).getFilename() + "正在下载");
                        request.setAllowedOverRoaming(false);
                        String type = "";
                        // Extension derivation: for url "files/a.PDF", lastIndexOf(".") gives
                        // ".PDF", which is lowered to ".pdf". A url without a dot keeps type
                        // empty.
                        if(materials.get(position).getUrl().contains("."))
                            type = materials.get(position).getUrl().substring(materials.get(position).getUrl().lastIndexOf(".")).toLowerCase();
                        Log.v("devlog", "test = " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir());
                        // Saved as <name><ext> in the public KSDownload directory of external
                        // storage. The open branch rebuilds this exact path.
                        request.setDestinationInExternalPublicDir("KSDownload", materials.get(position).getName() + type);
                        // enqueue returns the id shared by the progress query, the taskMaterialIds
                        // key and the completion broadcast's EXTRA_DOWNLOAD_ID.
                        final long downloadId = downloadManager.enqueue(request);
                        // Recorded before the download finishes so the receiver can turn the
                        // finished id back into the material id used as the prefs key.
                        taskMaterialIds.put(String.valueOf(downloadId), String.valueOf(materials.get(position).getId()));
                        // poll the download progress every two seconds, shown on the main thread
                        progressPoller.scheduleAtFixedRate(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshDownloadProgress(downloadId);
                                            }
                                        });
                                    }
                                }, 0, 2, TimeUnit.SECONDS
                        );
                        break;
                    case R.id.master_page_learning_materials_list_item_open:
                        // 打开
                        addr = (String) prefs.get(String.valueOf(materials.get(position).getId()), "");
                        Log.v("devlog","addr = " + addr);
                        if(addr.equals(""))
                        {
                            Toast.makeText(LearningMaterialsActivity.this, "资料不存在，请重新下载", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            // The file name is rebuilt from the material name and the extension of
                            // the saved URI (none when it has no dot), so it must match the name
                            // chosen when the download was enqueued.
                            File file = new File(Environment.getExternalStoragePublicDirectory("KSDownload"), materials.get(position).getName() + (addr.contains(".") ? addr.substring(addr.lastIndexOf(".")) : ""));
                            // The recorded file may have been deleted since, so existence is
                            // checked before a viewer is launched.
                            if(!file.exists())
                            {
                                Toast.makeText(LearningMaterialsActivity.this, "资料不存在，请重新下载", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                // FileProvider rejects the call unless this authority matches a
                                // provider declared for the app and the file lies under one of its
                                // configured paths.
                                Uri contentUri = FileProvider.getUriForFile(DeviceConfig.context, "com.altatra.ksmaster.fileProvider", file);
                                Log.v("devlog", "contentUri = " + contentUri);
                                Log.v("devlog", "new File(addr) = " + new File(addr));
                                Log.v("devlog","MIMEType = " + CommonUtils.getMimeType(new File(addr)));
                                // The MIME type comes from CommonUtils.getMimeType applied to a
                                // File built from the saved URI string.
                                i.setDataAndType(contentUri, CommonUtils.getMimeType(new File(addr)));
                            } else {
                                // Before N the saved file URI is handed over directly.
                                i.setDataAndType(Uri.parse(addr), CommonUtils.getMimeType(new File(addr)));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setAction(Intent.ACTION_VIEW);
                            }
                            Log.v("devlog","intent.getData() = " + i.getData());
                            // If no installed app handles the type, startActivity throws
                            // ActivityNotFoundException.
                            startActivity(i);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reads one download's byte counts into downloadProgressBar. Both counts stay "0" when the id
     * is no longer found. Example: 3000000 of 6000000 bytes sets max 6000000 and progress 3000000,
     * a half-full bar.
     */
    private void refreshDownloadProgress(long id)
    {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        String bytes_so_far = "0";
        String total_size = "0";
        // Filtering by id gives at most one row.
        if (cursor.moveToNext()) {
            bytes_so_far = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            total_size = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        }
        cursor.close();
        downloadProgressBar.setMax(Integer.valueOf(total_size));
        downloadProgressBar.setProgress(Integer.valueOf(bytes_so_far));
        downloadProgressBar.setVisibility(View.VISIBLE);
        setProgressBarVisibility(true);
        setProgressBarIndeterminateVisibility(true);
        // Runs on the main thread: the scheduler thread only posts it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String[] getPermissions() {
        // Both storage permissions cover writing to and reading from the public KSDownload
        // directory.
        return new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    }

    @Override
    public void onAllGranted() {
        // The outcome is only logged; downloads and opens are attempted either way.
        Log.v("devlog","PermissionsSuccess()");
    }

    @Override
    public void onDenied() {
        Log.v("devlog","PermissionsFail()");
    }


    /**
     * prefs is created before the receiver is registered, because saveCompletedDownloads writes to
     * it on every completion broadcast.
     */
    protected void initView() {

        setToolbarTitle(getResources().getString(R.string.master_square_means_txt));
        // Runtime permissions exist only from M up; below that, install-time grants apply and
        // permissionHelper stays null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            permissionHelper = new PermissionRequester(this,this);
            permissionHelper.checkAndRequest();
        }

        // The UPDATE_ADDR preferences store maps a material id to its saved local URI.
        prefs = new PreferenceStore(LearningMaterialsActivity.this, "UPDATE_ADDR");
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downloadReceiver = new DownloadCompleteReceiver();
        registerReceiver(downloadReceiver, filter);
        // The reply goes to a new LearningMaterialsHandler with what code 1, which sets up the
        // list.
        NetworkRequester.getInstance().get(LearningMaterialsActivity.this, ApiPaths.studyDataList, null, new LearningMaterialsHandler(this), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_learning_materials_activity);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, completions that arrive after the screen closes are not written to
        // prefs.
        unregisterReceiver(downloadReceiver);
        // shutdownNow cancels every scheduled progress poll.
        progressPoller.shutdownNow();
        unbinder.unbind();
    }

    /**
     * Walks every download DownloadManager reports with the given status, not only the one named
     * in the broadcast. Each row's local URI is stored under the material id that taskMaterialIds
     * maps its download id to.
     */
    private void saveCompletedDownloads(DownloadManager downloadManager, int status) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(status);
        Cursor cursor = downloadManager.query(query);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
            String saveAddr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String current = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            String total = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            Log.v("devlog","address = " + saveAddr);
            prefs.put(taskMaterialIds.get(id), saveAddr);
        }
        cursor.close();
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_DOWNLOAD_ID defaults to -1 when absent. It only feeds the toast, since saving
            // selects rows by status.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                saveCompletedDownloads(downloadManager, DownloadManager.STATUS_SUCCESSFUL);
                Toast.makeText(LearningMaterialsActivity.this, "编号：" + completeDownloadId + "的下载任务已经完成！", Toast.LENGTH_SHORT).show();
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                Toast.makeText(LearningMaterialsActivity.this, "别瞎点！！！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] results) {
        // Results that permissionHelper does not consume fall through to the default handling.
        if (!permissionHelper.handlePermissionResult(requestCode, permissions, results)) {
            super.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }

}
