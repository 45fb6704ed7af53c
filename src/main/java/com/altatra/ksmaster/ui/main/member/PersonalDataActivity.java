/*
 * Shows the signed-in member's profile, lets each field be edited, and sends the whole profile to
 * the server after every edit. onCreate binds views, then initViews fills them from the preference
 * store and the local database and starts a one-time background load of the province, city and
 * area tree; the completion message of that load enables the area picker. Edits come back through
 * dialogs, pickers and onActivityResult, and each ends in submitProfile. A successful save sets
 * the static dataChanged flag, and leaving through back or the toolbar then copies the current
 * values into preferences with saveLocalProfile. The head image goes through picking, clipping,
 * compression and a multipart upload, and logout clears stored data and restarts at LoginActivity.
 */
package com.altatra.ksmaster.ui.main.member;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.altatra.ksmaster.AppExitManager;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.permission.PermissionCallback;
import com.altatra.ksmaster.permission.PermissionRequester;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.MasterCategoryActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.FilePathUtil;
import com.altatra.ksmaster.util.ImagePickerHelper;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.ProvinceInfo;
import com.altatra.ksmaster.util.entity.SchoolInfo;
import com.altatra.ksmaster.util.entity.SubMainCategroy;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import top.zibin.luban.OnCompressListener;

@SuppressWarnings("deprecation")
public class PersonalDataActivity extends BaseActivity implements PermissionCallback {

    @BindView(R.id.member_page_personal_data_head_img)
    protected CustomHeadView headImg;
    @BindView(R.id.member_page_personal_data_school_txt)
    protected TextView schoolTxt;
    @BindView(R.id.member_page_personal_data_learning_txt)
    protected TextView learningTxt;
    @BindView(R.id.member_page_personal_data_area_txt)
    protected TextView areaTxt;
    @BindView(R.id.member_page_personal_data_name_txt)
    protected TextView nameTxt;
    @BindView(R.id.member_page_personal_data_real_name_txt)
    protected TextView realNameTxt;
    @BindView(R.id.member_page_personal_data_occupation_txt)
    protected TextView occupationTxt;

    @BindView(R.id.member_page_personal_data_sex_txt)
    protected TextView sexTxt;

    /**
     * Static, so its value is shared by every instance of this screen. It starts false and in this
     * file is only ever set to true, by SaveResultHandler after a successful save.
     */
    protected static boolean dataChanged = false;
    /**
     * School rows read on the main thread in loadSchool. They serve as the data of the
     * single-level school picker.
     */
    protected List<SchoolInfo> schools;
    /**
     * Categories currently chosen. The set is sent to MasterCategoryActivity as the starting
     * selection and replaced wholesale by the set it returns.
     */
    protected HashSet<SubMainCategroy> selectedCategories;
    private PreferenceStore prefs;
    /**
     * Comma-separated category ids in the form sent to the server, e.g. "4,9". The value is seeded
     * from preferences and rebuilt on request code 1001.
     */
    protected String categoryIds = "";
    protected String categoryNames = "";
    protected String userType = "2";

    /**
     * Index into sexOptions. initViews and the single-choice dialog keep it between 0 and 2, and
     * it is sent as a string with every submit.
     */
    protected int sexIndex = 0;

    /**
     * Holds three entries so that indexes 0, 1 and 2 are all valid.
     */
    protected String[] sexOptions = {"", "", ""};
    protected String sign = "";
    protected Map<String, String> extraParams;
    /**
     * One DAO serves several tables through setTableName, so each query path sets its table first.
     * Both the main thread and the area load thread use it.
     */
    protected SqlTableDao localDao;
    /**
     * Scratch lists written while the area tree loads. provinces also becomes provinceList.
     */
    protected ArrayList<ProvinceInfo> provinces, cities, areas;
    /**
     * Created in initViews on the main thread, so messages sent from the load thread are handled
     * on the UI thread.
     */
    private Handler handler;

    private PermissionRequester permissionHelper;

    protected ProgressDialog progressDialog;
    private Unbinder unbinder;
    /**
     * Rebuilt on each submit and cleared in onDestroy.
     */
    private Map<String, String> requestParams;


    /**
     * School picker. It is replaced with a new one every time the school row is tapped.
     */
    private OptionsPickerView pickerView;


    /**
     * Set only by handler message 2, after loadAreaData has filled the three lists below.
     * layoutClick refuses to open the area picker until then.
     */
    private boolean areaLoaded = false;
    /**
     * These are parallel levels for the area picker. cityList.get(i) holds the cities of province
     * i, and areaList.get(i).get(j) holds the areas of city j in province i.
     */
    private ArrayList<ProvinceInfo> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceInfo>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceInfo>>> areaList = new ArrayList<>();
    /**
     * Ids are kept as strings for the server form, and saveLocalProfile parses them back into
     * ints. An empty id means nothing has been chosen yet or a placeholder was picked.
     */
    private String provinceId = "", cityId = "", areaId = "", schoolId = "";

    /**
     * Handles both account buttons. EventTracker.onLogout is called before the confirmation
     * dialog, so it runs even when the user cancels. Only the positive button posts the logout
     * request, and the sign-out work waits until LogoutHandler receives a what of 1. Delete only
     * opens DeleteAccountActivity and leaves this screen running.
     */
    @OnClick({R.id.member_page_loginout, R.id.member_page_member_delete})
    protected void applyMasterClick(View view) {
        switch (view.getId()) {
            case R.id.member_page_loginout:
                EventTracker.onLogout(this, (String) prefs.get("", ""));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setMessage("确认退出吗？");

                //监听下方button点击事件
                builder.setPositiveButton(R.string.main_dialog_common_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The handler holds the activity weakly, so a response that arrives after
                        // the screen is gone is dropped.
                        NetworkRequester.getInstance().postForm(PersonalDataActivity.this,
                                ApiPaths.memberLogout, null, new LogoutHandler(PersonalDataActivity.this), 1);
                    }
                });
                builder.setNegativeButton(R.string.main_dialog_common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
                break;
            case R.id.member_page_member_delete:
                Intent intent = new Intent(this, DeleteAccountActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the head-image upload response. The weak reference lets the activity be collected
     * while a request is pending, and any message that arrives after that is ignored. A what of 1
     * shows a toast; any other value is only logged.
     */
    private static class UploadHandler extends Handler {
        protected WeakReference<PersonalDataActivity> activity;

        protected UploadHandler(PersonalDataActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonalDataActivity target = activity.get();
            if (target != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // msg.obj is dereferenced without a null check, so a what of 1 needs a
                        // non-null obj.
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        Toast.makeText(target, "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * Posts the files as multipart under the "headerImg" field with no extra form parameters. The
     * result arrives in a fresh UploadHandler.
     */
    private void uploadHeadImg(List<File> fileList) {
        NetworkRequester.getInstance().postMultipart(this, ApiPaths.memberUploadHeader, "headerImg", fileList,
                null, new UploadHandler(this), 1);
    }

    /**
     * This is the request code PermissionRequester uses for the runtime permission request.
     * onRequestPermissionsResult hands the results back to that helper.
     */
    @Override
    public int getRequestCode() {
        return 10000;
    }

    /**
     * All three permissions are asked for together before the image picker opens. onAllGranted
     * opens the picker, while onDenied only logs, so a refusal leaves the head image unchanged.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public void onAllGranted() {
        Log.v("devlog", "PermissionsSuccess()");
        ImagePickerHelper.getInstance().showPickerDialog(this, "");
    }

    @Override
    public void onDenied() {
        Log.v("devlog", "PermissionsFail()");
    }

    /**
     * The navigation arrow follows the same rule as the back key: local preferences are rewritten
     * only after a server save has succeeded, and then the screen finishes.
     */
    protected void initToolbar() {
        Toolbar mToolbar = (Toolbar) toolbar;
        mToolbar.setTitle("");
        titleView.setText(getResources().getString(R.string.member_page_personla_data_title));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChanged) {
                    saveLocalProfile();
                }
                finish();
            }
        });
    }

    /**
     * Handles the rows that are edited in place rather than in another screen. Each path ends in
     * submitProfile except the head image, which reaches the server through onActivityResult and
     * the upload.
     */
    @OnClick({R.id.member_page_personal_data_head_img_layout, R.id.member_page_personal_data_sex_layout,
            R.id.member_page_personal_data_school_layout, R.id.member_page_personal_data_area_layout})
    protected void layoutClick(View view) {
        switch (view.getId()) {
            case R.id.member_page_personal_data_head_img_layout:
                // From API 23 onward, camera and storage access must be granted at run time, so
                // the picker waits for onAllGranted. Older versions grant these at install and
                // open the picker directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionHelper = new PermissionRequester(this, this);
                    permissionHelper.checkAndRequest();
                } else {
                    ImagePickerHelper.getInstance().showPickerDialog(this, "");
                }
                break;
            case R.id.member_page_personal_data_sex_layout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                // The current sexIndex is preselected. Choosing an entry updates the label and
                // submits at once, with no confirm button.
                builder.setSingleChoiceItems(sexOptions, sexIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexIndex = which;
                        sexTxt.setText(sexOptions[sexIndex]);
                        submitProfile();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.member_page_personal_data_school_layout:
                // The picker is rebuilt on every tap so that it reflects the current schools list.
                // It is shown only when both the picker and the list exist.
                showSchoolPicker();

                if (pickerView != null && schools != null) {
                    pickerView.show();
                }
                break;
            case R.id.member_page_personal_data_area_layout:
                // Area data comes from the background load. Until message 2 sets areaLoaded, a tap
                // only shows a toast.
                if (areaLoaded) {
                    showAreaPicker();
                } else {
                    Toast.makeText(this, "您的网络出现故障，请稍后再试！", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    protected void initViews() {
        // prefs is created first because everything below, including the message handler, reads
        // from it.
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        extraParams = new HashMap<>();
        selectedCategories = new HashSet<SubMainCategroy>();

        // Message 1 starts the area load at most once per activity, because loadThread stays set
        // after the first start. Message 2 arrives from that thread once the lists are full.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (loadThread == null) {
                            loadThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    loadAreaData();
                                }
                            });
                            loadThread.start();
                        }
                        break;

                    case 2:
                        areaLoaded = true;
                        // Stored ids are ints with 0 as the default. They are copied into the
                        // string fields so that a later submit sends the saved area rather than
                        // empty ids.
                        int provinceId = (int) prefs.get("provinceId", 0);
                        int cityId = (int) prefs.get("cityId", 0);
                        int areaId = (int) prefs.get("areaId", 0);
                        // The locals above shadow the fields of the same names, hence the
                        // qualified assignments.
                        PersonalDataActivity.this.provinceId = String.valueOf(provinceId);
                        PersonalDataActivity.this.cityId = String.valueOf(cityId);
                        PersonalDataActivity.this.areaId = String.valueOf(areaId);
                        Log.v("devlog", "" + provinceId);
                        StringBuffer sb = new StringBuffer();
                        localDao.setTableName("area");
                        // Builds "province-city-area" from the three ids; e.g. ids 3, 30 and 301
                        // give their three names joined by hyphens. The text is shown only when a
                        // province id other than 0 was stored; otherwise the label keeps a hint.
                        sb.append(localDao.getProvinceById(PersonalDataActivity.this.provinceId).getName()).append("-").
                                append(localDao.getProvinceById(PersonalDataActivity.this.cityId).getName()).append("-").
                                append(localDao.getProvinceById(PersonalDataActivity.this.areaId).getName());
                        if (provinceId != 0) {
                            areaTxt.setText(sb);
                        } else {
                            areaTxt.setHint("");
                        }
                        break;
                }
            }
        };
        progressDialog = createProgressDialog();
        // localDao must exist before loadSchool and before message 1 is handled, since both query
        // it. sendEmptyMessage only queues the message, so the load thread starts after onCreate
        // returns to the main looper.
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(this);
        localDao = new SqlTableDao(dbHelper.getWritableDatabase());
        loadSchool();
        handler.sendEmptyMessage(1);

        nameTxt.setText("" + prefs.get("nickName", ""));
        realNameTxt.setText("" + prefs.get("realName", ""));

        // An empty stored value gives 0, and a value above 2 falls back to 0; e.g. "5" yields 0
        // and "2" yields 2. This keeps the index inside sexOptions, but a non-numeric value would
        // throw NumberFormatException.
        if (((String) prefs.get("", "0")).equals("")) {
            sexIndex = 0;
        } else {
            sexIndex = Integer.parseInt((String) prefs.get("", "0")) > 2 ? 0 : Integer.parseInt((String) prefs.get("", "0"));
        }
        sexTxt.setText(sexOptions[sexIndex]);
        occupationTxt.setText("" + prefs.get("job", ""));
        sign = String.valueOf(prefs.get("sign", ""));
        // Seeding categoryIds here means a submit made before any category edit resends the stored
        // ids.
        categoryIds = String.valueOf(prefs.get("learnTypeIds", ""));

        localDao.setTableName("main_category");

        String learningId = (String) prefs.get("learnTypeIds", "");
        Log.v("devlog", "learningId = " + learningId);
        // Both an empty value and "0" mean no categories. Each id is looked up on its own, and ids
        // with no row are skipped. Names are joined with commas and the final comma is dropped;
        // e.g. ids "3,7" with both rows present give "n3,n7," and then "n3,n7".
        if (learningId != null && !learningId.equals("") && !learningId.equals("0")) {
            List<String> ids = Arrays.asList(learningId.split(","));
            StringBuilder sb = new StringBuilder();
            for (String id : ids) {
                SubMainCategroy mainCategoryInfo = localDao.getSubMainCategory(" where id = " + id);
                Log.v("devlog", "mainCategoryInfo  = " + JSON.toJSONString(mainCategoryInfo));
                if (mainCategoryInfo != null) {
                    sb.append(mainCategoryInfo.getName()).append(",");
                    selectedCategories.add(mainCategoryInfo);
                }
            }
            if (sb.length() > 0) {
                learningTxt.setText(sb.substring(0, sb.length() - 1));
            }
        }

        // A stored header value is appended to AppConstants.resUrl. When no value is stored, the
        // default drawable is set as the background instead.
        String headUrl = (String) prefs.get("header", "");
        if (headUrl.equals("")) {
            headImg.setBackgroundResource(R.drawable.main_head_default);
        } else {
            headImg.setImageUri(Uri.parse(AppConstants.resUrl + headUrl));

        }
    }

    /**
     * Runs on the main thread during initViews. A missing schoolId preference becomes "0", and
     * that id goes into the where clause, so the label shows whatever getNameWhere returns for it.
     */
    protected void loadSchool() {
        localDao.setTableName("school");
        schools = localDao.getSchoolList();
        schoolId = String.valueOf(prefs.get("schoolId", 0));
        schoolTxt.setText(localDao.getNameWhere(" where id = " + schoolId));
    }

    /**
     * Builds a horizontal bar from 0 to 100 that the user cannot cancel.
     */
    public ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgress(0);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        dialog.setMax(100);

        return dialog;
    }

    /**
     * On a what of 1, it wipes the stored profile and the tracker state. It then starts the IM
     * logout without waiting, since the callback only logs, calls AppExitManager.exitApp, and
     * opens LoginActivity with an extra naming the logout as its origin. Other values are ignored.
     */
    protected static class LogoutHandler extends Handler {
        protected WeakReference<PersonalDataActivity> activity;

        protected LogoutHandler(PersonalDataActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PersonalDataActivity target = activity.get();
            if (target != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        target.prefs.clear();
                        EventTracker.clear();
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.v("devlog", "logout failed. code: " + i + " errmsg: " + s);
                            }

                            @Override
                            public void onSuccess() {
                                Log.v("devlog", "logout onSuccess");
                            }
                        });
                        AppExitManager.getInstance().exitApp(target);
                        Intent intent = new Intent(target, LoginActivity.class);
                        intent.putExtra("ACTIVITY_FORM", "Logout");
                        target.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Typed on Activity rather than on this class, because it only needs a context for the toast
     * and writes the static dataChanged flag. A what of 1 marks the profile as saved, so leaving
     * the screen afterwards copies it into preferences.
     */
    protected static class SaveResultHandler extends Handler {
        protected WeakReference<Activity> activity;

        protected SaveResultHandler(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity target = activity.get();
            if (target != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Toast.makeText(target, "", Toast.LENGTH_SHORT).show();
                        dataChanged = true;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Codes 0, 1 and 3 form the head-image flow. Code 0 carries a gallery Uri that is clipped from
     * its file path, 1 only needs RESULT_OK before clipHeadIcon, and 3 delivers the clipped file.
     * Codes 1001 and 1004 to 1007 are the editors started by viewClick.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri originalUri;
        String filePath = "";
        switch (requestCode) {
            case 1:
                Log.v("devlog", "" + data);
                if (resultCode == RESULT_OK) {// 当返回RESULT_OK时，说明图片选择成功，可以放心的点击下一步了
                    ImagePickerHelper.getInstance().clipHeadIcon();
                }
                break;
            case 0:
                Log.v("devlog", "从相册选取照片后返回....");
                // The gallery Uri is turned into a file path first. A null or empty path stops
                // here without clipping.
                if (resultCode == RESULT_OK && data != null) {// 当返回RESULT_OK时，说明图片选择成功，可以放心的点击下一步了
                    originalUri = data.getData();
                    Log.v("devlog", "originalUri : " + originalUri);
                    if (originalUri != null) {
                        filePath = FilePathUtil.getPathFromUri(this, originalUri);
                    }
                    Log.v("devlog", "filePath : " + filePath);
                    if (filePath != null && filePath.length() > 0) {
                        ImagePickerHelper.getInstance().clipPictureFromPath(filePath);
                    }
                }
                break;
            case 3:
                Log.v("devlog", "从自定义切图返回..........");
                if (resultCode == RESULT_OK && data != null) {
                    // The bitmap is shown at once, before compression and upload, so the new image
                    // appears on screen even if the upload later fails.
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("image_path_after_crop"));
                    headImg.setImageBitmap(bm);
                    Log.v("devlog", "onActivityResult()---bm : " + data.getStringExtra("image_path_after_crop"));
                    onHeadImgCropped(data.getStringExtra("image_path_after_crop"));
                } else {
                    Log.v("devlog", "onActivityResult()---resultCode : " + resultCode);
                }
                break;
            case 1001:
                // Precondition: data carries a HashSet under SELECT_CATEGORY. A null data or a
                // missing extra would throw here or in the loop below.
                selectedCategories = (HashSet<SubMainCategroy>) data.getSerializableExtra("SELECT_CATEGORY");

                StringBuffer sb = new StringBuffer();
                StringBuffer sb2 = new StringBuffer();

                // HashSet iteration order is not defined, so ids may come out in any order, but
                // ids and names always follow the same order.
                for (SubMainCategroy mainCategoryInfo : selectedCategories) {
                    Log.v("devlog", "categorySet = " + mainCategoryInfo.getId());
                    sb.append(mainCategoryInfo.getId()).append(",");
                    sb2.append(mainCategoryInfo.getName()).append(",");
                }
                categoryIds = sb.toString();
                categoryNames = sb2.toString();
                // Only the final comma is cut: "4,9," becomes "4,9". An empty set leaves both
                // strings empty, which clears the label.
                if (categoryIds.contains(",")) {
                    categoryIds = categoryIds.substring(0, categoryIds.lastIndexOf(","));
                }
                if (categoryNames.contains(",")) {
                    categoryNames = categoryNames.substring(0, categoryNames.lastIndexOf(","));
                }
                if (categoryNames != null && !categoryNames.equals("")) {
                    learningTxt.setText(categoryNames);
                } else {
                    learningTxt.setText("");
                    learningTxt.setHint("");
                }
                submitProfile();
                break;
            case 1004:
                // Editor results are applied whenever data comes back, whatever the resultCode.
                // The returned text replaces the label and is submitted.
                if (data != null) {
                    String modifyText = data.getStringExtra("MODIFY_TEXT");
                    nameTxt.setText(modifyText);
                    submitProfile();
                }
                break;
            case 1005:
                if (data != null) {
                    String modifyText = data.getStringExtra("MODIFY_TEXT");
                    // The signature has no label on this screen, so it lives only in sign until it
                    // is submitted or saved.
                    sign = modifyText;
                    submitProfile();
                }
                break;
            case 1006:
                if (data != null) {
                    String modifyText = data.getStringExtra("MODIFY_TEXT");
                    occupationTxt.setText(modifyText);
                    submitProfile();
                }
                break;
            case 1007:
                if (data != null) {
                    String modifyText = data.getStringExtra("MODIFY_TEXT");
                    realNameTxt.setText(modifyText);
                    submitProfile();
                }
                break;

        }
    }

    /**
     * A single step that hands the clipped file to compression and upload.
     */
    private void onHeadImgCropped(final String srcPath) {
        compressAndUpload(srcPath);
    }


    /**
     * Compresses the clipped image with Luban and shows a spinner the user cannot cancel while it
     * runs. On success the compressed file is uploaded; on error the spinner closes and nothing is
     * sent. files is a new list on each call, so each upload carries only this image.
     */
    private void compressAndUpload(String srcPath) {
        final List<File> files = new ArrayList<>();
        final SweetAlertDialog loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("");
        loadingDialog.setCancelable(false);

        // The filter predicate is false for empty paths and for names ending in .gif, in any
        // letter case. ignoreBy and setFocusAlpha values are passed straight to Luban.
        top.zibin.luban.Luban.with(this).load(srcPath).ignoreBy(100).setFocusAlpha(false).filter(new top.zibin.luban.CompressionPredicate() {
            @Override
            public boolean apply(String s) {
                return !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(File file) {
                Log.v("devlog", "file = " + file.getPath());
                files.add(file);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                uploadHeadImg(files);
            }

            @Override
            public void onError(Throwable e) {
                Log.v("devlog", "onError = " + e.toString());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each submit replaces requestParams with a new map, so this empties only the last one.
        if (requestParams != null) {
            requestParams.clear();
        }

        if (localDao != null) {
            // The area load may still be reading the database; its result must not reach this
            // closed screen.
            if (loadThread != null) {
                try {
                    // The thread's last act is to queue message 2, so it is joined first. After it
                    // ends, removeCallbacksAndMessages clears that message for good, and only then
                    // is the database closed. The join blocks the main thread until the load
                    // finishes.
                    loadThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.removeCallbacksAndMessages(null);
            localDao.closeDatabase();
        }

        // Unbinding last nulls the view fields only after everything above that could touch them
        // has been stopped.
        unbinder.unbind();
    }

    /**
     * Order matters: the layout must exist before ButterKnife.bind, and both init methods use the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_personal_data_activity);
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initViews();
    }

    /**
     * Back saves locally only when a server save has succeeded. It then finishes the screen and
     * returns false instead of passing the key on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dataChanged) {
                saveLocalProfile();
            }
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * permissionHelper is assigned only on the API 23+ head-image path, which is also the only
     * code here that requests permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!permissionHelper.handlePermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds a dialog-style picker with a custom layout. Its finish view returns the current
     * selection through onOptionsSelect and then dismisses; its cancel view only dismisses.
     */
    private void showSchoolPicker() {
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes schools directly, since the picker has a single level. The
                // school's id replaces schoolId for the next submit and save.
                String schoolName = schools.get(options1).getPickerViewText();
                schoolId = schools.get(options1).getId();
                schoolTxt.setText(schoolName);
                submitProfile();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tv_add = (TextView) v.findViewById(R.id.tv_add);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
                // The add view loads the same schools list into the picker again.
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.setPicker(schools);
                    }
                });
            }
        }).isDialog(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(ScreenUtils.dpToPx(this, 10.0F))
                .build();
        pickerView.setPicker(schools);
    }


    /**
     * Three-level picker over provinceList, cityList and areaList, where options1, options2 and
     * options3 index those levels in turn. It is rebuilt on each tap and is only reachable once
     * areaLoaded is true.
     */
    protected void showAreaPicker() {
        OptionsPickerView areaPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String area;
                // A city with no areas has an empty third level. In that case the city name fills
                // the area slot and areaId repeats cityId, giving text like "P-C-C". A province
                // without cities reaches the else branch through its placeholder entry, whose
                // empty ids are then submitted.
                if (areaList.get(options1).get(options2).size() == 0) {
                    area = provinceList.get(options1).getPickerViewText() + "-" + cityList.get(options1).get(options2).getPickerViewText() + "-" +
                            cityList.get(options1).get(options2).getPickerViewText();
                    provinceId = provinceList.get(options1).getId();
                    cityId = cityList.get(options1).get(options2).getId();
                    areaId = cityId;
                } else {
                    area = provinceList.get(options1).getPickerViewText() + "-" + cityList.get(options1).get(options2).getPickerViewText() + "-" +
                            areaList.get(options1).get(options2).get(options3).getPickerViewText();
                    provinceId = provinceList.get(options1).getId();
                    cityId = cityList.get(options1).get(options2).getId();
                    areaId = areaList.get(options1).get(options2).get(options3).getId();
                }

                areaTxt.setText(area);
                submitProfile();
            }
        }).setTitleText("")
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(ScreenUtils.dpToPx(this, 10.0F))
                .build();
        areaPicker.setPicker(provinceList, cityList, areaList);
        areaPicker.show();
    }


    /**
     * Set once by handler message 1 and never cleared, which limits the area load to a single run.
     * onDestroy joins it.
     */
    private Thread loadThread;

    /**
     * Runs on loadThread and reads the tree from the area table level by level. An empty pid
     * returns the provinces, each province id returns its cities, and each city id returns its
     * areas. That makes one query per province and one per city, all before message 2 is sent.
     */
    protected void loadAreaData() {
        localDao.setTableName("area");
        provinces = localDao.getAreasByPid("");
        provinceList = provinces;
        for (int i = 0; i < provinces.size(); i++) {
            cities = localDao.getAreasByPid(provinces.get(i).getId());
            ArrayList<ArrayList<ProvinceInfo>> cs = new ArrayList<>();
            // The same one-element list goes into both cityList and cs. For province i,
            // cityList.get(i) and areaList.get(i).get(0) therefore both hold the placeholder,
            // which keeps the three levels in step.
            if (cities.size() == 0) {
                // a province without cities gets one empty placeholder entry
                ProvinceInfo emptyArea = new ProvinceInfo();
                emptyArea.setName("");
                emptyArea.setId("");
                areas = new ArrayList<>();
                areas.add(emptyArea);
                cs.add(areas);
                cityList.add(areas);
            } else {
                cityList.add(cities);
                for (int j = 0; j < cities.size(); j++) {
                    areas = localDao.getAreasByPid(cities.get(j).getId());
                    cs.add(areas);
                }
            }
            // areaList gains one entry per province, in step with provinceList and cityList.
            areaList.add(cs);
        }
        // Sent only after every list is complete. The handler then sets areaLoaded on the main
        // thread.
        handler.sendEmptyMessage(2);
    }


    /**
     * Sends the whole profile rather than just the edited field, so every value must be current in
     * its label or field. Before message 2 arrives, the area ids are still empty strings. Text
     * labels and the category ids are trimmed, and the result goes to SaveResultHandler.
     */
    protected void submitProfile() {
        requestParams = new HashMap<>();
        requestParams.put("nickName", nameTxt.getText().toString().trim());
        requestParams.put("", String.valueOf(sexIndex));
        requestParams.put("sign", sign);
        requestParams.put("job", occupationTxt.getText().toString().trim());
        requestParams.put("schoolId", schoolId);
        requestParams.put("provinceId", provinceId);
        requestParams.put("cityId", cityId);
        requestParams.put("areaId", areaId);
        requestParams.put("realName", realNameTxt.getText().toString().trim());

        Log.v("devlog", "categoryId = " + categoryIds);
        requestParams.put("learnTypeIds", categoryIds.trim());
        NetworkRequester.getInstance().postForm(this, ApiPaths.memberUpdate,
                requestParams, new SaveResultHandler(this), 1);
    }

    /**
     * Mirrors submitProfile into preferences. schoolId and provinceId go through Integer.parseInt
     * without a guard, so they must hold digits here or NumberFormatException is thrown.
     */
    protected void saveLocalProfile() {
        prefs.put("nickName", nameTxt.getText().toString());
        prefs.put("", "" + sexIndex);
        prefs.put("sign", sign);
        prefs.put("job", occupationTxt.getText().toString());
        prefs.put("schoolId", Integer.parseInt(schoolId));
        prefs.put("provinceId", Integer.parseInt(provinceId));
        // A province without cities is picked through a placeholder with an empty id: stored as 0.
        prefs.put("cityId", TextUtils.isEmpty(cityId) ? 0 : Integer.parseInt(cityId));
        prefs.put("areaId", TextUtils.isEmpty(areaId) ? 0 : Integer.parseInt(areaId));
        prefs.put("learnTypeIds", categoryIds);
        prefs.put("realName", realNameTxt.getText().toString().trim());
    }

    /**
     * Each text row opens PersonalDataSubActivity with a title and the current value, and the
     * category row opens MasterCategoryActivity with the current selection. The request codes
     * 1007, 1004, 1001, 1005 and 1006 are the ones onActivityResult matches to put each result
     * back.
     */
    @OnClick({R.id.member_page_personal_data_real_name_layout,
            R.id.member_page_personal_data_name_layout, R.id.member_page_personal_data_learning_layout,
            R.id.member_page_personal_data_sign_layout, R.id.member_page_personal_data_occupation_layout})
    protected void viewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.member_page_personal_data_real_name_layout:
                intent.setClass(this, PersonalDataSubActivity.class);
                intent.putExtra("MODIFY_TITLE", getResources().getString(R.string.member_page_bind_account_name_txt));
                intent.putExtra("MODIFY_CONTEXT", realNameTxt.getText().toString());
                startActivityForResult(intent, 1007);
                break;
            case R.id.member_page_personal_data_name_layout:
                intent.setClass(this, PersonalDataSubActivity.class);
                intent.putExtra("MODIFY_TITLE", getResources().getString(R.string.member_page_personla_data_name));
                intent.putExtra("MODIFY_CONTEXT", nameTxt.getText().toString());
                startActivityForResult(intent, 1004);
                break;
            case R.id.member_page_personal_data_learning_layout:
                intent.setClass(this, MasterCategoryActivity.class);
                // The whole current set is handed over as the starting selection. The choice only
                // returns through the 1001 result.
                intent.putExtra("CATEGORY_SET", selectedCategories);
                intent.putExtra("TITLE", getResources().getString(R.string.member_page_personla_data_goods_field));
                startActivityForResult(intent, 1001);
                break;
            case R.id.member_page_personal_data_sign_layout:
                intent.setClass(this, PersonalDataSubActivity.class);
                intent.putExtra("MODIFY_TITLE", getResources().getString(R.string.member_page_personla_data_signe));
                intent.putExtra("MODIFY_CONTEXT", sign);
                startActivityForResult(intent, 1005);
                break;
            case R.id.member_page_personal_data_occupation_layout:
                intent.setClass(this, PersonalDataSubActivity.class);
                intent.putExtra("MODIFY_TITLE", getResources().getString(R.string.member_page_personla_data_occupation));
                intent.putExtra("MODIFY_CONTEXT", occupationTxt.getText().toString());
                startActivityForResult(intent, 1006);
                break;
        }
    }


}
