/*
 * Shows one reward-help or project-order entry passed in by intent and lets the user edit, cancel,
 * resubmit or follow up, depending on its status. onCreate reads the entry and its type, then
 * setupView chooses the title, modes and update endpoint from the type, sets button and editing
 * state from the status, and fills the text fields and image grid. Photo picker and preview
 * results replace imagePaths. A file picked for a project is uploaded first and the returned URL
 * kept in fileUrl, which modifySubmit sends with the text and images. Network replies arrive on
 * static Handlers that hold the activity weakly.
 */
package com.altatra.ksmaster.ui.main.member;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.permission.PermissionCallback;
import com.altatra.ksmaster.permission.PermissionRequester;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.home.CancelOrderActivity;
import com.altatra.ksmaster.ui.main.home.SettingRequirementsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.MyRewardDetailsInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class RewardModifyActivity extends BaseActivity implements PermissionCallback {

    // 储存悬赏信息
    private MyRewardDetailsInfo rewardDetails;

    // 图片列表
    private PhotoGridAdapter imageAdapter;
    /**
     * Shared with imageAdapter and the picker builders; holds full remote URLs (resUrl plus a
     * stored name) or local paths returned by the pickers, which modifySubmit tells apart.
     */
    private ArrayList<String> imagePaths;

    // 是否可编辑
    private boolean editable = false;

    // 上传文件链接地址
    private String fileUrl = "";

    // 区分是悬赏求助3、项目接单5
    private int type;
    /**
     * Passed to CancelOrderActivity as REWARD_MODE; set only for type 3 or 5, otherwise it stays
     * 0.
     */
    private int rewardMode;
    /**
     * Passed to SettingRequirementsActivity as PAY_MODE; like rewardMode, it is set only for type
     * 3 or 5.
     */
    private int payMode;

    /**
     * onActivityResult uses this to tell file-picker results apart from photo-picker results,
     * which come back as PhotoPicker.REQUEST_CODE or PhotoPreview.REQUEST_CODE.
     */
    protected int pickerRequestCode = 2;

    /**
     * Endpoint modifySubmit posts to; it stays empty when type is neither 3 nor 5.
     */
    private String uploadUrl = "";

    @BindView(R.id.reward_modify_title)
    EditText modifyTitle;

    @BindView(R.id.reward_modify_content)
    EditText modifyContent;

    @BindView(R.id.reward_modify_img_updata)
    RecyclerView modifyImgUpdata;

    @BindView(R.id.reward_modify_content_layout)
    LinearLayout modifyContentLayout;

    @BindView(R.id.reward_modify_project_needs_form_layout)
    LinearLayout modifyProjectNeedsFormLayout;

    @BindView(R.id.reward_modify_contact_layout)
    LinearLayout modifyContactLayout;

    @BindView(R.id.reward_modify_submit_btn)
    Button modifySubmitBtn;

    @BindView(R.id.reward_modify_cancel_btn)
    Button modifyCancelBtn;

    private Unbinder unbinder;

    private PermissionRequester permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_reward_modify_activity);

        // Binding must follow setContentView so the views exist; the Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both extras are read before setupView, which depends on them.
        rewardDetails = (MyRewardDetailsInfo) intent.getSerializableExtra("QUESTION_DETAILS");
        type = intent.getIntExtra("TYPE", 0);

        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulls the bound fields and removes the click listeners that bind installed.
        unbinder.unbind();
    }

    protected void setupView() {

        imagePaths = new ArrayList<>();

        // Only 3 and 5 are handled; any other type leaves the toolbar title unchanged, both modes
        // at 0 and uploadUrl empty.
        switch (type) {
            case 3:
                setToolbarTitle("悬赏求助");
                payMode = 1002;
                rewardMode = 1011;
                uploadUrl = ApiPaths.rewardUpdate;
                break;
            case 5:
                setToolbarTitle("项目接单");
                payMode = 1001;
                rewardMode = 1012;
                uploadUrl = ApiPaths.projectUpdate;
                // Only project entries show the form row, whose click starts projectUpData.
                modifyProjectNeedsFormLayout.setVisibility(View.VISIBLE);
                break;
        }

        // 此状态下可编辑
        if (rewardDetails.getStatus() == 2) {
            modifyTitle.setEnabled(true);
            modifyContent.setEnabled(true);
            // Set before the adapter is built further down, since editable is handed to
            // PhotoGridAdapter and controls the preview's delete button.
            editable = true;
            modifySubmitBtn.setText("提交");
            modifyCancelBtn.setVisibility(View.VISIBLE);
        }
        // 审核中
        else if (rewardDetails.getStatus() == 1) {
            // While under review, submit is disabled and restyled, and cancel is hidden.
            modifySubmitBtn.setText("审核中");
            modifySubmitBtn.setEnabled(false);
            modifyCancelBtn.setVisibility(View.GONE);
            modifySubmitBtn.setTextColor(getResources().getColor(R.color.main_page_first_title_text));
            modifySubmitBtn.setBackground(getResources().getDrawable(R.drawable.message_single_node_pay_btn_selector));
        }
        else if (rewardDetails.getStatus() == 3) {
            // Submit stays enabled here, and modifySubmit's status-3 branch opens
            // SettingRequirementsActivity instead of posting.
            modifyCancelBtn.setVisibility(View.GONE);
            modifySubmitBtn.setText("继续发单");
        }

        // 显示数据
        modifyTitle.setText(rewardDetails.getTitle());
        modifyContent.setText(rewardDetails.getContent());
        // Images is a comma-separated list of stored names; empty pieces are skipped, so
        // "a.png,,b.png" yields resUrl+"a.png" and resUrl+"b.png".
        if (rewardDetails.getImages() != null) {
            ArrayList<String> tem = new ArrayList<>();
            for (String fin : rewardDetails.getImages().split(",")) {
                if (!fin.isEmpty())
                    tem.add(AppConstants.resUrl + fin);
            }
            imagePaths.addAll(tem);
        } else {
            imagePaths.addAll(new ArrayList<String>());
        }

        // The adapter gets imagePaths itself, so clearing and refilling that list in
        // onActivityResult, followed by notifyDataSetChanged, redraws the grid.
        imageAdapter = new PhotoGridAdapter(this, imagePaths, editable);

        // Three columns, stacked vertically.
        modifyImgUpdata.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        modifyImgUpdata.setAdapter(imageAdapter);
        modifyImgUpdata.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                int viewType = imageAdapter.getItemViewType(position);

                // 1 为添加图片的条目
                if (viewType == 1) {

                    // The picker starts with the current paths preselected and a limit of three;
                    // its result returns under PhotoPicker.REQUEST_CODE.
                    me.iwf.photopicker.PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(imagePaths)
                            .start(RewardModifyActivity.this);
                } else {

                    // Opens at the tapped position, with deletion allowed only when editable; the
                    // result returns under PhotoPreview.REQUEST_CODE and replaces the list.
                    PhotoPreview.builder()
                            .setPhotos(imagePaths)
                            .setCurrentItem(position)
                            .setShowDeleteButton(editable)
                            .start(RewardModifyActivity.this);
                }
            }
        }));
    }

    @OnClick(R.id.reward_modify_project_needs_form_layout)
    protected void projectUpData() {

        //Android6.0需要动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Kept in a field because onRequestPermissionsResult forwards to it; with this
            // activity as callback, a grant ends in onAllGranted, which opens the same picker as
            // the else branch.
            permissionHelper = new PermissionRequester(this, this);
            permissionHelper.checkAndRequest();
        } else {
            // Single-file picker limited to the listed extensions; its result returns under
            // pickerRequestCode and is uploaded in onActivityResult.
            new LFilePicker()
                    .withActivity(this)
                    .withRequestCode(pickerRequestCode)
                    .withMutilyMode(false)
                    .withStartPath("/system")
                    .withBackgroundColor("#1A96FE")
                    .withFileFilter(new String[]{".txt", ".png"})
                    .start();
        }
    }

    @OnClick(R.id.reward_modify_cancel_btn)
    protected void cancelOrderClick() {
        // The cancel screen gets this entry's id and its reward mode.
        Intent intent = new Intent(this, CancelOrderActivity.class);
        intent.putExtra("REWARD_MODE", rewardMode);
        intent.putExtra("REWARD_ID", rewardDetails.getId());
        startActivity(intent);
    }

    @OnClick(R.id.reward_modify_submit_btn)
    protected void modifySubmit(View view) {
        // Only statuses 2 and 3 do anything; under review the button is disabled, and other
        // statuses fall through with no action.
        switch (rewardDetails.getStatus()) {
            case 2:
                List<File> files = new ArrayList<File>();
                StringBuffer images = new StringBuffer();
                // A path that exists as a local file is uploaded as a new file part. Any other
                // path is treated as an already-uploaded URL; its stored name (without resUrl) is
                // joined into a string with a trailing comma, for example "u1,u2,".
                for (String item : imagePaths) {
                    Log.v("ksdebug", "ssss--- = " + item);
                    // A remote URL string does not name an existing local file, so exists()
                    // separates new picks from images already on the server.
                    File fin = new File(item);
                    if (fin.exists())
                        files.add(fin);
                    else images.append(item.startsWith(AppConstants.resUrl)
                            ? item.substring(AppConstants.resUrl.length()) : item).append(",");

                }
                Map<String, String> params = new HashMap<>();
                params.put("id", rewardDetails.getId());
                params.put("title", modifyTitle.getText().toString().trim());
                params.put("content", modifyContent.getText().toString().trim());
                params.put("images", images.toString());
                params.put("fileUrl", fileUrl);
                // Local files go under the part name "files", alongside the text parameters; the
                // reply goes to SubmitHandler.
                NetworkRequester.getInstance().postMultipart(this, uploadUrl, "files", files, params, new SubmitHandler(this), 1);
                break;
            case 3:
                Intent intent = new Intent(this, SettingRequirementsActivity.class);
                intent.putExtra("PAY_MODE", payMode);
                startActivity(intent);
                break;
        }
    }

    /**
     * Static, with a weak reference, so a pending reply does not keep a finished activity alive;
     * it only logs msg.what, and no case acts on it.
     */
    private static class SubmitHandler extends Handler {
        protected WeakReference<RewardModifyActivity> activityRef;

        protected SubmitHandler(RewardModifyActivity activity) {
            activityRef = new WeakReference<RewardModifyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            RewardModifyActivity activity = activityRef.get();

            // The activity has been collected, so the reply is dropped.
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);

            Log.v("ksdebug", "msg.what = " + msg.what);

            switch (msg.what) {

                default:
                    break;

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selection replaces the list instead of adding to it.
        if (resultCode == RESULT_OK &&
                ((requestCode == me.iwf.photopicker.PhotoPicker.REQUEST_CODE) || (requestCode == PhotoPreview.REQUEST_CODE))) {

            // photos stays null when no data comes back, in which case the list is cleared to
            // empty.
            ArrayList<String> photos = null;
            if (data != null)
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

            imagePaths.clear();
            if (photos != null) {
                imagePaths.addAll(photos);
            }

            imageAdapter.notifyDataSetChanged();

        } else if (resultCode == RESULT_OK &&
                (requestCode == pickerRequestCode)) {
            // LFilePicker returns the chosen paths under "paths"; each one is wrapped as a File
            // and uploaded with code "projectData".
            List<String> list = data.getStringArrayListExtra("paths");
            List<File> files = new ArrayList<>();
            for (String path : list) {
                files.add(new File(path));
            }
            Map<String, String> params = new HashMap<>();
            params.put("code", "projectData");
            // UploadHandler receives the reply and stores the returned URL for the next submit.
            NetworkRequester.getInstance().postMultipart(this, ApiPaths.uploadFile, "file", files, params, new UploadHandler(this), 1);
        }

    }

    /**
     * Same weak-reference pattern as SubmitHandler; it records the uploaded file's URL on the
     * activity.
     */
    private static class UploadHandler extends Handler {
        protected WeakReference<RewardModifyActivity> activityRef;

        protected UploadHandler(RewardModifyActivity activity) {
            activityRef = new WeakReference<RewardModifyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            RewardModifyActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            super.handleMessage(msg);

            Log.v("ksdebug", "msg.what = " + msg.what);

            switch (msg.what) {

                case 1:

                    Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                    // msg.obj's string form is taken as the uploaded file URL and overwrites any
                    // earlier value; modifySubmit sends it as fileUrl.
                    activity.fileUrl = msg.obj.toString();

                    break;
            }
        }
    }


    @Override
    public int getRequestCode() {
        // Supplied to PermissionRequester through PermissionCallback; it differs from
        // pickerRequestCode 2.
        return 10000;
    }

    @Override
    public String[] getPermissions() {
        // Storage read and write together; onAllGranted runs only when the helper reports the
        // whole set granted.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onAllGranted() {
        Log.v("ksdebug", "PermissionsSuccess()");
        // Same picker configuration as the pre-23 branch of projectUpData, so both paths return
        // through pickerRequestCode.
        new LFilePicker()
                .withActivity(this)
                .withRequestCode(pickerRequestCode)
                .withMutilyMode(false)
                .withStartPath("/system")
                .withBackgroundColor("#1A96FE")
                .withFileFilter(new String[]{".txt", ".png"})
                .start();
    }

    @Override
    public void onDenied() {
        // On denial the picker is not opened; the click simply has no effect.
        Log.v("ksdebug", "PermissionsFail()");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper gets first claim on the result; super receives it only when
        // handlePermissionResult returns false.
        if (!permissionHelper.handlePermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
