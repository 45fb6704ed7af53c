/*
 * Lists the files recorded by FileDownloadHelper and lets the user open or delete each one.
 * setupList reads the file list once, hands it to a DownloadAdapters instance and wires one
 * child-click listener that switches on the clicked view's id. Opening checks the stored path and
 * the file under the FileDownloader folder, then builds an ACTION_VIEW intent whose URI form
 * depends on the API level. A toast reports when no file or no app is found. Deleting removes both
 * the record and the row. The list is loaded only in onCreate.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.FileDownloadHelper;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;

public class MyDownloadActivity extends BaseActivity {
    @BindView(R.id.member_page_my_download_list)
    protected RecyclerView downloadList;
    private Unbinder unbinder;

    /**
     * Raw BaseQuickAdapter, so convert receives Object and must cast it; every item has to be a
     * DownloadFileInfo.
     */
    protected class DownloadAdapters
            extends BaseQuickAdapter {

        public DownloadAdapters(int layoutResId,
                                List <DownloadFileInfo> data) {

            super(layoutResId, data);
        }

        /**
         * Sets the row label from getFileName() and registers the open and delete buttons as child-click
         * targets, which is what makes the listener in setupList fire for them.
         */
        protected void bindItem(BaseViewHolder holder,
                                DownloadFileInfo item) {

            holder.setText(R.id.member_page_my_download_list_item_name, item.getFileName());
            holder.addOnClickListener(R.id.member_page_my_download_list_item_open).addOnClickListener(R.id.member_page_my_download_list_item_delete);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {

            DownloadFileInfo download = (DownloadFileInfo) item;
            bindItem(helper, download);
        }
    }

    private void setupList() {

        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_download));
        // Read once; after that, what is shown changes only through the adapter.remove call on
        // delete.
        List <DownloadFileInfo> downloads = FileDownloadHelper.getInstance(this).getDownloadFiles();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadList.setLayoutManager(layoutManager);
        DownloadAdapters downloadAdapter = new DownloadAdapters(R.layout.member_page_my_download_list_item, downloads);
        downloadList.setAdapter(downloadAdapter);
        DividerItemDecoration dividers = new DividerItemDecoration(MyDownloadActivity.this, DividerItemDecoration.VERTICAL);
        downloadList.addItemDecoration(dividers);
        // Both buttons of every row go through this one listener. position is the clicked row's
        // adapter position and is used to index the downloads list.
        downloadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,
                                         View view,
                                         int position) {

                switch (view.getId()) {
                    case R.id.member_page_my_download_list_item_open:
                        String filePath = downloads.get(position).getFilePath();
                        // If getFilePath() is empty, a toast asks the user to download again and no intent
                        // is built.
                        if (filePath.equals("")) {
                            Toast.makeText(MyDownloadActivity.this, "资料不存在，请重新下载", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Existence is checked at external storage root, then the FileDownloader
                        // folder, then getFileName() as the child name; if nothing is there, the same toast
                        // is shown.
                        File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FileDownloader", downloads.get(position).getFileName());
                        if (!fileDir.exists()) {
                            Toast.makeText(MyDownloadActivity.this, "资料不存在，请重新下载", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // From Android 7.0 on, files must be shared through the FileProvider
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The content URI is built from fileDir with this authority, and the
                            // read and write grant flags above let the receiving app use it; the
                            // MIME type is still taken from the getFilePath() path.
                            Uri contentUri = FileProvider.getUriForFile(DeviceConfig.context, "com.altatra.ksmaster.fileProvider", fileDir);
                            intent.setDataAndType(contentUri, CommonUtils.getMimeType(new File(downloads.get(position).getFilePath())));
                        } else {
                            // Below API 24 a plain file URI is passed. setFlags replaces any flags
                            // set earlier, leaving only NEW_TASK.
                            intent.setDataAndType(Uri.fromFile(new File(downloads.get(position).getFilePath())), CommonUtils.getMimeType(new File(downloads.get(position).getFilePath())));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                        }
                        // startActivity throws when no installed app can handle the intent; the
                        // catch turns that into a toast instead of a crash.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(MyDownloadActivity.this, "没有相关应用", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                    case R.id.member_page_my_download_list_item_delete:
                        // Deletes the record by getUrl() through FileDownloadHelper, then removes the
                        // row at position from the adapter so the list updates without a reload.
                        FileDownloadHelper.getInstance(MyDownloadActivity.this).deleteDownloadFile(downloads.get(position).getUrl());
                        downloadAdapter.remove(position);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_download_activity);
        unbinder = ButterKnife.bind(this);
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound list view after the activity is destroyed.
        unbinder.unbind();
    }
}
