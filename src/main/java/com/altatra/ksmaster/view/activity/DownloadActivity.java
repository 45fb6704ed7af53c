/*
 * Lists the files in the external "FileDownloader" folder and lets the user open or delete each
 * one. onCreate binds the RecyclerView and requests storage permissions. Only when they are
 * granted does setupRecyclerView read the folder and attach an adapter. Open and delete taps reach
 * one child-click listener, which indexes the same list the adapter displays. Open builds a VIEW
 * intent with a content URI on Android N and later, and a file URI on older versions.
 */
package com.altatra.ksmaster.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.view.widget.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.member_page_my_download_list)
    protected RecyclerView downloadList;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.download_activity);
        unbinder = ButterKnife.bind(this);
        this.setToolbarTitle(this.getResources().getString(R.string.member_center_sub_column_download));
        // RxPermissions emits a single Boolean that is true only if both permissions are granted.
        // Otherwise the list never gets a layout manager or adapter and stays empty.
        RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean granted) {
                if (granted) {
                    setupRecyclerView();
                }
            }
        });
    }

    /**
     * 获取已经下载的文件列表
     */
    public List<File> getDownloadedFiles() {
        // For a storage root of /storage/emulated/0 this gives /storage/emulated/0/FileDownloader.
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "FileDownloader";
        File[] dir = new File(path).listFiles();
        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet
        if (dir == null) {
            return files;
        }
        for (int i = 0; i < dir.length; i++) {
            // Keeps only names containing a dot, so "notes.pdf" is listed and "tmp" is skipped; a
            // directory whose name has a dot would also pass.
            if (dir[i].getName().contains(".")) {
                files.add(dir[i]);
            }
        }
        return files;
    }


    private void setupRecyclerView() {
    	
        // Final so the click listener can index this list. BaseQuickAdapter holds the same list,
        // so positions from the adapter stay aligned with it after remove().
        final List<File> downloadedFiles = getDownloadedFiles();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        downloadList.setLayoutManager(linearLayoutManager);
        final DownloadAdapters downloadAdapter = new DownloadAdapters(R.layout.download_list_item, downloadedFiles);
        downloadList.setAdapter(downloadAdapter);
        downloadList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        downloadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                File file = null;
                switch (view.getId()) {
                    case R.id.member_page_my_download_list_item_open:
                        file = downloadedFiles.get(position);
                        // Guards against an entry with an empty path before building the intent.
                        if (file.getPath().equals("")) {
                            ToastUtil.show("资料不存在，请重新下载");
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                                    "com.altatra.ksmaster.fileProvider", downloadedFiles.get(position));
                            intent.setDataAndType(contentUri, DateFormatter.getMimeType(downloadedFiles.get(position)));
                        }
                        else{
                            // Older versions accept a plain file URI. NEW_TASK is set because the
                            // flags are replaced here, and setAction restates ACTION_VIEW.
                            intent.setDataAndType(Uri.fromFile(downloadedFiles.get(position)), DateFormatter.getMimeType(downloadedFiles.get(position)));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.intent.action.VIEW");
                        }


                        // startActivity throws when no installed app handles the file's MIME type,
                        // which is reported as "no related app".
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.show("没有相关应用");
                            e.printStackTrace();
                        }
                        break;
                    case R.id.member_page_my_download_list_item_delete:
                        file = downloadedFiles.get(position);
                        // The row is removed whether or not deleteFile returns true.
                        deleteFile(file);
                        downloadAdapter.remove(position);

                        break;
                }

            }
        });
    }

    /**
     * Shows each File by name and exposes the item's open and delete views as child-click targets.
     */
    protected class DownloadAdapters extends BaseQuickAdapter<File, BaseViewHolder> {

        public DownloadAdapters(int layoutResId, @Nullable List<File> downloadList) {
            super(layoutResId, downloadList);
        }

        @Override
        protected void convert(BaseViewHolder helper, File item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, File item) {
            helper.setText(R.id.member_page_my_download_list_item_name, item.getName());

            // Without registering these ids, onItemChildClick in setupRecyclerView would never
            // fire for the open and delete views.
            helper.addOnClickListener(R.id.member_page_my_download_list_item_open)
                    .addOnClickListener(R.id.member_page_my_download_list_item_delete);

        }
    }


    /**
     * 删除单个文件
     *
     * @param file 要删除的文件file
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(File file) {
        // Returns false for a missing path or a directory, and also when delete() fails; each
        // outcome is only printed to stdout.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除文件" + file.getName() + "成功！");
                return true;
            } else {
                System.out.println("删除文件" + file.getName() + "失败！");
                return false;
            }
        } else {
            System.out.println("删除文件失败：" + file.getName() + "不存在！");
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
