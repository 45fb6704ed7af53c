package com.altatra.ksmaster.master;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.home.ReleaseReplyActivity;
import com.altatra.ksmaster.ui.main.home.SettingRequirementsActivity;
import com.altatra.ksmaster.ui.main.master.CareerActivity;
import com.altatra.ksmaster.ui.main.master.LearningMaterialsActivity;
import com.altatra.ksmaster.ui.main.master.WorkshopActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7. Nothing on the tabs opens these screens; they are started with a plain intent. */
public class LearningMaterialsTest extends MasterTestSupport {

    /**
     * The app targets SDK 28, where a download may go to any folder of the shared storage; the
     * host's request checks the folder as for later targets, so here it keeps the SDK 28 rule.
     */
    @Implements(DownloadManager.Request.class)
    public static class Sdk28Request extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    /** As on a device, the download cursor gives the byte counts and the row id as text too. */
    @Implements(DownloadManager.class)
    public static class TextCountDownloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public String getString(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                            || column == getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                            || column == getColumnIndex(DownloadManager.COLUMN_ID)
                            ? String.valueOf(getLong(column)) : super.getString(column);
                }
            };
        }
    }

    /** The request the screen handed to the system's downloader (one a test). */
    private static DownloadManager.Request queuedRequest(Activity materials) {
        DownloadManager manager = (DownloadManager) materials.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        return shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
    }

    /** The screen a test opened; closed after the test, which ends the progress polls of its downloads. */
    private ActivityController<LearningMaterialsActivity> screen;

    private LearningMaterialsActivity openMaterials() {
        screen = Robolectric.buildActivity(LearningMaterialsActivity.class).setup();
        settle();
        return screen.get();
    }

    @After
    public void closeMaterials() {
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The materials the server holds, one handed to the system's downloader, and its end noted by
     * the screen and by the manifest's receiver.
     */
    @Test
    @Config(shadows = {Sdk28Request.class, TextCountDownloads.class})
    public void listAndDownloadMaterials() {
        Activity materials = openMaterials();
        // the screen first asks for the storage permission
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(materials).getNextStartedActivity().getAction());
        RecyclerView list = materials.findViewById(R.id.master_page_learning_materials_list);
        assertTrue(rowTexts(list).contains("CAD快捷键大全"));

        tapRow(list, "PLC指令速查表", R.id.master_page_learning_materials_list_item_download);
        DownloadManager manager = (DownloadManager) materials.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(Uri.parse(server.imUrl() + "data/plc_cheatsheet.pdf"), shadowOf(request).getUri());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        materials.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertTrue(ShadowToast.showedToast("编号：" + id + "的下载任务已经完成！"));
        assertTrue(ShadowToast.showedToast(id + "的下载任务已经完成！"));
    }

    /** The row's bar shows the download's progress, and follows it while it runs. */
    @Test
    @Config(shadows = {Sdk28Request.class, TextCountDownloads.class})
    public void downloadProgressShowsOnTheRow() {
        Activity materials = openMaterials();
        RecyclerView list = materials.findViewById(R.id.master_page_learning_materials_list);
        tapRow(list, "PLC指令速查表", R.id.master_page_learning_materials_list_item_download);
        ProgressBar bar = (ProgressBar) list.getChildAt(0).findViewById(R.id.master_page_learning_materials_list_item_downProgress);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        shadowOf(queuedRequest(materials)).setTotalSize(200);
        shadowOf(queuedRequest(materials)).setBytesSoFar(150);
        waitFor(() -> bar.getMax() == 200 && bar.getProgress() == 150);
    }

    /** Once the screen is left, its download's progress is polled no more. */
    @Test
    @Config(shadows = {Sdk28Request.class, TextCountDownloads.class})
    public void progressPollEndsWithTheScreen() throws InterruptedException {
        Activity materials = openMaterials();
        RecyclerView list = materials.findViewById(R.id.master_page_learning_materials_list);
        tapRow(list, "PLC指令速查表", R.id.master_page_learning_materials_list_item_download);
        ProgressBar bar = (ProgressBar) list.getChildAt(0).findViewById(R.id.master_page_learning_materials_list_item_downProgress);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        screen.pause().stop().destroy();
        idle();
        shadowOf(queuedRequest(materials)).setTotalSize(200);
        Thread.sleep(2500);
        idle();
        assertEquals(0, bar.getMax());
    }

    /** A material whose address has no extension is saved without one, and opens from the row. */
    @Test
    @Config(shadows = {Sdk28Request.class, TextCountDownloads.class})
    public void materialWithoutExtensionOpens() throws IOException {
        // on a device the public folders lie in the external storage that the file provider shares
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("KSDownload").getParentFile().toPath());
        JSONObject manual = new JSONObject();
        manual.put("id", "839");
        manual.put("name", "电机选型手册");
        manual.put("url", "data/motor_guide");
        server.data().get("studyData").add(manual);
        Activity materials = openMaterials();
        // passes over the storage permission request
        shadowOf(materials).getNextStartedActivity();
        RecyclerView list = materials.findViewById(R.id.master_page_learning_materials_list);
        tapRow(list, "电机选型手册", R.id.master_page_learning_materials_list_item_download);
        DownloadManager.Request request = queuedRequest(materials);
        File saved = new File(shadowOf(request).getDestination().getPath());
        assertEquals("电机选型手册", saved.getName());
        saved.createNewFile();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        materials.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();

        tapRow(list, "电机选型手册", R.id.master_page_learning_materials_list_item_open);
        assertEquals(Intent.ACTION_VIEW, shadowOf(materials).getNextStartedActivity().getAction());
    }

    /** The career and workshop boards: each row's reply icon and the release item open their screens. */
    @Test
    public void noticeBoardsOpenReplyAndRelease() {
        for (Class<? extends Activity> type : new Class[]{CareerActivity.class, WorkshopActivity.class}) {
            Activity board = launch(type);
            RecyclerView rows = board.findViewById(type == CareerActivity.class ? R.id.master_page_career_list : R.id.master_page_workshop_list);
            rowTexts(rows);
            assertEquals(4, rows.getChildCount());
            rows.getChildAt(0).findViewById(R.id.master_page_recruitment_info_list_child_reply_icon).performClick();
            assertEquals(ReleaseReplyActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
            shadowOf(board).clickMenuItem(R.id.action_master_asked_classic_release);
            assertEquals(SettingRequirementsActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
