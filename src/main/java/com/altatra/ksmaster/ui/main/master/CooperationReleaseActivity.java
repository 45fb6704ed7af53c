/*
 * Collects a title, body text and up to three photos, then posts them to the server as one
 * multipart request. cooperationRelease checks the inputs and fills params; with no photos it
 * uploads straight away, and otherwise compressImages shrinks the images and uploads once as many
 * files are ready as photos were chosen. ReleaseHandler gets the reply, sets result 10002 and
 * finishes, and the list screen uses that result to reload. selectedPhotos is shared by the grid
 * adapter, the picker, the preview and the upload, and picker results refill it in place.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CooperationReleaseActivity extends BaseActivity {
    @BindView(R.id.master_page_cooperation_release_img_upload)
    protected RecyclerView uploadImgList;
    @BindView(R.id.master_page_cooperation_release_title)
    protected EditText releaseTitle;
    @BindView(R.id.master_page_cooperation_release_content)
    protected EditText releaseContent;
    private Unbinder unbinder;
    /**
     * Filled by cooperationRelease just before an upload and read by uploadFiles, so uploadFiles
     * must not run before it is set.
     */
    private Map<String, String> params;
    /**
     * This same list object is passed to PhotoGridAdapter, so it is cleared and refilled instead
     * of replaced, and the grid keeps showing the current selection.
     */
    private ArrayList<String> selectedPhotos;
    protected PhotoGridAdapter imageAdapter;

    private void uploadFiles(List<File> fileList) {
        // Photos go in the multipart part named "files" next to the text params; fileList is null
        // when no photo was chosen. The reply reaches ReleaseHandler with what set to 1.
        NetworkRequester.getInstance().postMultipart(this, ApiPaths.mutualQuestionAdd,
                "files", fileList, params,
                new ReleaseHandler(this), 1);
    }

    private void compressImages(List<String> list) {
        final List<File> fileList = new ArrayList<>();
        final SweetAlertDialog progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("");
        progressDialog.setCancelable(false);

        // ignoreBy(100) makes Luban leave images under about 100 KB uncompressed.
        Luban.with(this).load(list).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Skip empty paths and GIFs
                return !(TextUtils.isEmpty(path)) && !path.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // The check stops a second show call on a dialog that is already on screen.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(File file) {
                Log.v("devlog", "file = " + file.getPath());
                fileList.add(file);
                Log.v("devlog", "selectedPhotos = " + selectedPhotos.size() + " / fileList");
                // Upload once every selected photo has been processed
                if (selectedPhotos.size() == fileList.size()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    uploadFiles(fileList);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.v("devlog", "onError = " + e.toString());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }).launch();
    }

    private void initView() {
        setToolbarTitle("");
        selectedPhotos = new ArrayList<>();
        // Shares selectedPhotos with the adapter, so calling notifyDataSetChanged after refilling
        // that list is enough to redraw the grid.
        imageAdapter = new PhotoGridAdapter(this, selectedPhotos, true);
        uploadImgList.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        uploadImgList.setAdapter(imageAdapter);
        uploadImgList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 opens the picker, any other cell opens the preview
                if (imageAdapter.getItemViewType(position) == 1) {
                    // Caps the picker at three photos and passes the current selection so it opens
                    // with those photos already chosen.
                    PhotoPicker.builder().setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(CooperationReleaseActivity.this);
                } else {
                    // The preview opens at the tapped position, and its result also comes back
                    // through onActivityResult.
                    PhotoPreview.builder().setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CooperationReleaseActivity.this);
                }
            }
        }));
    }

    @OnClick(R.id.master_page_cooperation_release_btn)
    protected void cooperationRelease() {
        // Title and content are trimmed before the check, so text made only of spaces counts as
        // empty; the trimmed text is what gets sent.
        if (releaseTitle.getText().toString().trim().equals("")) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (releaseContent.getText().toString().trim().equals("")) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            params = new HashMap<>();
            params.put("title", releaseTitle.getText().toString().trim());
            params.put("content", releaseContent.getText().toString().trim());

            // With no photos the compression step is skipped, and uploadFiles receives null for
            // the file list.
            if (selectedPhotos.size() == 0) {
                uploadFiles(null);
            } else {
                compressImages(selectedPhotos);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Picker and preview both return the whole selection, so the list is replaced, not
            // merged; if no data comes back, it ends up empty.
            if (requestCode == PhotoPicker.REQUEST_CODE
                    || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_cooperation_release_activity);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        unbinder.unbind();
    }

    /**
     * Holds the activity only weakly, as the list screen's handler does; a reply that arrives
     * after the activity is gone is ignored.
     */
    private static class ReleaseHandler extends Handler {
        protected WeakReference<CooperationReleaseActivity> activityRef;

        protected ReleaseHandler(CooperationReleaseActivity activity) {
            this.activityRef = new WeakReference<CooperationReleaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationReleaseActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devlog","msg.what = " + msg.obj.toString());
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        // 10002 is the result code CooperationListActivity checks before it
                        // reloads its list from page 1.
                        activity.setResult(10002);
                        activity.finish();
                        break;
                }
            }
        }
    }
}
