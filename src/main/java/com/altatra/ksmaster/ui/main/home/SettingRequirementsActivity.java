/*
 * Screen for posting a requirement: the user enters a title, content and price, may attach up to
 * three photos and, in one mode, a project file, then sends a multipart order request whose
 * response opens the payment screen. The launch intent's PAY_MODE extra picks the mode: 1001 shows
 * the project-file, prompt and bond widgets, and 1002 only changes the toolbar title; submitForm
 * posts only for these two values. Network results come back through three static Handler
 * subclasses that hold the activity weakly: one opens a customer-service chat, one stores the
 * uploaded file's URL in fileUrl for the 1001 submission, and one opens payment. initView must set
 * up prefs and selectedPhotos before any click handler runs.
 */
package com.altatra.ksmaster.ui.main.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.permission.PermissionCallback;
import com.altatra.ksmaster.permission.PermissionRequester;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SettingRequirementsActivity extends BaseActivity implements PermissionCallback {
    /**
     * Built over the same list object as selectedPhotos, so changing that list in place and
     * calling notifyDataSetChanged refreshes the grid.
     */
    protected PhotoGridAdapter photoAdapter;
    @BindView(R.id.setting_requirement_project_sum_txt) protected TextView amountHint;
    @BindView(R.id.setting_requirements_bottom_prompt_layout) protected LinearLayout promptLayout;
    @BindView(R.id.setting_requirements_project_needs_form_layout) protected LinearLayout needsFormLayout;
    @BindView(R.id.setting_requirements_img_updata) protected RecyclerView imgUpdataList;

    @BindView(R.id.setting_requirements_project_bond_sum_layout) protected LinearLayout projectBondLayout;
    @BindView(R.id.setting_requirements_title) protected EditText requireTitle;
    @BindView(R.id.setting_requirements_content) protected EditText requireContent;
    @BindView(R.id.setting_requirements_sum) protected EditText requirePrice;
    @BindView(R.id.setting_requirements_project_bond_sum) protected TextView projectBondPrice;

    private Unbinder unbinder;
    /**
     * Set in onCreate. initView and submitForm read its PAY_MODE extra from here.
     */
    protected Intent launchIntent;
    private PreferenceStore prefs;
    private PermissionRequester permissionHelper;
    /**
     * Created fresh on each valid pay click with title and content. submitForm then adds price,
     * and fileUrl in mode 1001.
     */
    private Map<String, String> formParams;

    /**
     * Paths of the chosen photos. It is only changed in place and never reassigned, because the
     * adapter and the photo picker hold this same list.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Matched in onActivityResult to tell the file picker's result apart from the photo picker and
     * preview results.
     */
    protected int filePickerRequestCode = 2;
    /**
     * Stays empty until ProjectDataHandler stores the upload response. A mode 1001 submission
     * sends whatever value it holds at that moment.
     */
    private String fileUrl = "";    // 项目资料原件
    private String token;

    @OnClick(R.id.setting_requirements_project_needs_form_layout)
    protected void projectUpData() {

        // From Android M on, storage permission has to be granted at runtime, so the picker opens
        // from onAllGranted. Older versions start the single-file picker at once, filtered to .txt
        // and .png and rooted at external storage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // onRequestPermissionsResult forwards results to this helper, so it has to be created
            // before any permission dialog can answer.
            permissionHelper = new PermissionRequester(this, this);
            permissionHelper.checkAndRequest();
        }else {
            new LFilePicker().withActivity(this).withRequestCode(filePickerRequestCode).withMutilyMode(false)
                    .withStartPath(Environment.getExternalStorageDirectory().getAbsolutePath()).withBackgroundColor("")
                    .withFileFilter(new String[] {".txt", ".png"}).start();
        }
    }

    @OnClick(R.id.setting_requirements_service_layout)
    protected void ServiceClick() {

        // The token is read again on every click, so a login finished after this screen opened is
        // seen. An empty token sends the user to the login screen instead.
        token = (String)prefs.get("token", "");
        if (token.equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // The response reaches CustomerServiceHandler, which acts only on msg.what 1.
            NetworkRequester.getInstance().get(this, ApiPaths.kefuGet,
                    null, new CustomerServiceHandler(this), 1);
        }
    }

    @OnClick(R.id.setting_requirement_pay_btn)
    protected void payBtnClick() {

        token = (String)prefs.get("token", "");
        if (token.equals("")) {
            Intent intent_login = new Intent(this, LoginActivity.class);
            startActivity(intent_login);
        } else {
            // Title is checked before content. Whitespace-only input counts as empty because of
            // trim, but the untrimmed text is what gets sent.
            if (requireTitle.getText().toString().trim().equals("")) {
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            } else if (requireContent.getText().toString().trim().equals("")) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                formParams = new HashMap<>();
                formParams.put("title", requireTitle.getText().toString());
                formParams.put("content", requireContent.getText().toString());

                // With no photos the form is sent at once with a null file list. Otherwise sending
                // waits until compressAndUpload has compressed every photo.
                if (selectedPhotos.size() == 0) {
                    submitForm(null);
                } else {
                    compressAndUpload(selectedPhotos);
                }
            }
        }
    }

    /**
     * The price is checked here, after any photo compression, not in payBtnClick. Mode 1001 posts
     * fileUrl and price to orderProjectAdd, mode 1002 posts price to orderRewardAdd, and any other
     * mode sends nothing. Both results go to PayCommitHandler.
     */
    private void submitForm(final List<File> fileList) {
        switch (launchIntent.getIntExtra("PAY_MODE", 0)) {
            case 1001:
                if (requirePrice.getText().toString().trim().equals("")) {
                    Toast.makeText(SettingRequirementsActivity.this, "项目金额不能为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    formParams.put("fileUrl", fileUrl);
                    formParams.put("price", requirePrice.getText().toString());
                    AppConstants.pageIndex = 7;
                    NetworkRequester.getInstance().postMultipart(this,
                            ApiPaths.orderProjectAdd,
                            "files", fileList, formParams,
                            new PayCommitHandler(SettingRequirementsActivity.this), 1);
                }
                break;
            case 1002:
                if (requirePrice.getText().toString().trim().equals("")) {
                    Toast.makeText(SettingRequirementsActivity.this, "悬赏金额不能为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    formParams.put("price", requirePrice.getText().toString());
                    AppConstants.pageIndex = 7;
                    NetworkRequester.getInstance().postMultipart(this,
                            ApiPaths.orderRewardAdd,
                            "files", fileList, formParams,
                            new PayCommitHandler(SettingRequirementsActivity.this), 1);
                }
                break;
        }
    }

    /**
     * Shows a progress dialog the user cannot dismiss, compresses the photos with Luban, and
     * collects the resulting files. Luban's ignoreBy(100) leaves files under 100 KB uncompressed.
     */
    private void compressAndUpload(List<String> selectedPhotos) {
        final List<File> fileList = new ArrayList<>();

        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        dialog.setTitleText("");
        dialog.setCancelable(false);

        Luban.with(this).load(selectedPhotos).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String filePath) {
                // Returns false for empty paths and for GIFs, with lower-casing so ".GIF" also
                // matches, which keeps Luban from compressing them.
                return TextUtils.isEmpty(filePath) || filePath.toLowerCase().endsWith(".gif") ? false : true;
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // The check keeps the dialog from being shown a second time if onStart fires
                // again.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(File file) {
                Log.v("lanxi", "file = " + file.getPath());
                fileList.add(file);
                Log.v("lanxi", "selectedPhotos = " + SettingRequirementsActivity.this.selectedPhotos.size() + " / " + "fileList");
                // Luban reports each file separately, and the form is sent only when the count
                // reaches the photo total. For example, with three photos only the third onSuccess
                // calls submitForm. If any file fails, onError closes the dialog and the count
                // never matches, so nothing is sent.
                if (SettingRequirementsActivity.this.selectedPhotos.size() == fileList.size()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    submitForm(fileList);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.v("lanxi", "onError = " + throwable.toString());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }).launch();
    }

    @Override
    public int getRequestCode() {
        return 10000;
    }

    @Override
    public String[] getPermissions() {
        // Read and write access to external storage, which the file picker browses.
        return new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    public void onAllGranted() {
        Log.v("lanxi", "PermissionsSuccess()");

        // Same picker setup as the pre-M branch of projectUpData.
        new LFilePicker().withActivity(this).withRequestCode(filePickerRequestCode).withMutilyMode(false)
                .withStartPath(Environment.getExternalStorageDirectory().getAbsolutePath()).withBackgroundColor("")
                .withFileFilter(new String[] {".txt", ".png"}).start();
    }

    @Override
    public void onDenied() {
        // On denial the picker does not open; tapping the layout again asks for permission again.
        Log.v("lanxi", "PermissionsFail()");
    }

    /**
     * Relies on ButterKnife.bind and launchIntent having run first, since it reads bound views and
     * PAY_MODE.
     */
    protected void initView() {
        prefs = new PreferenceStore(KSApplication.getAppContext(), AppConstants.userInfoTable);
        token = (String)prefs.get("token", "");

        selectedPhotos = new ArrayList<>();

        // Brings up a numeric keyboard that also allows a decimal point.
        requirePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 限制金额长度，小数点后最多两位
        requirePrice.setFilters(new InputFilter[]{ new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Once the field holds 7 or more characters, further typing is rejected. Deleting
                // still works, since the replacement is already empty.
                if (dest.toString().length() > 6) {
                    return "";
                }
                // A leading "." becomes "0.", so typing "." into an empty field gives "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    // mlength counts the dot plus the digits after it. For "12.34", index is 2 and
                    // ".34" has length 3, so an insertion after the dot is rejected. Typing before
                    // the dot is still accepted, as in "112.34".
                    if (mlength == 3 && dstart > index && end - start > dend - dstart) {
                        return "";
                    }
                }
                return null;
            }
        } });

        switch (launchIntent.getIntExtra("PAY_MODE", 0)) {
            case 1002:
                setToolbarTitle(getResources().getString(R.string.home_page_seek));
                break;
            case 1001:
                setToolbarTitle(getResources().getString(R.string.home_setting_requirements_title));
                needsFormLayout.setVisibility(View.VISIBLE);
                promptLayout.setVisibility(View.VISIBLE);
                projectBondLayout.setVisibility(View.VISIBLE);
                // Only mode 1001 shows a bond, so only there does the price feed PriceTextWatcher.
                requirePrice.addTextChangedListener(new PriceTextWatcher());
                break;
            default:
                setToolbarTitle(getResources().getString(R.string.bestie_page_top_release_txt));
                break;
        }

        photoAdapter = new PhotoGridAdapter(this, selectedPhotos, true);

        // Four columns, stacked vertically.
        imgUpdataList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        imgUpdataList.setAdapter(photoAdapter);

        imgUpdataList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tile of view type 1 opens the picker with the current selection
                        // preselected, capped at 3 photos and with the camera shown. Any other
                        // tile opens a preview at its position.
                        if (photoAdapter.getItemViewType(position) == 1) {
                            PhotoPicker.builder()
                                    .setPhotoCount(3)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(SettingRequirementsActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(SettingRequirementsActivity.this);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the picker and the preview return the whole new selection under SELECTED_PHOTOS.
        // The list is therefore replaced rather than added to; for example, removing one of three
        // photos in preview returns the remaining two.
        if ((requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) &&
                resultCode == RESULT_OK) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Cleared and refilled, not reassigned, so the adapter keeps seeing the same list. A
            // missing result leaves the selection empty.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }

            photoAdapter.notifyDataSetChanged();
        } else if(resultCode == RESULT_OK && requestCode == filePickerRequestCode) {
            List<String> list = data.getStringArrayListExtra("paths");

            List<File> files = new ArrayList<>();
            for(String str : list) {
                files.add(new File(str));
            }
            Map<String, String> params = new HashMap<>();
            params.put("code", "projectData");
            NetworkRequester.getInstance().postMultipart(
                    this, ApiPaths.uploadFile, "file", files, params,
                    new ProjectDataHandler(SettingRequirementsActivity.this), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before ButterKnife.bind can find the views, and binding
        // has to come before initView, which uses them.
        setContentView(R.layout.setting_requirements_activity);
        unbinder = ButterKnife.bind(this);

        launchIntent = getIntent();
        if (null == launchIntent) finish();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (formParams != null) {
            formParams.clear();
        }

        if (selectedPhotos != null) {
            selectedPhotos.clear();
        }
        // Nulls the bound fields and removes the click listeners set by the binder.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results the helper does not claim are passed to the default handling.
        if (!permissionHelper.handlePermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Static, with a weak reference, so a pending response does not keep a closed activity alive.
     * Messages that arrive after the activity is collected are dropped.
     */
    protected static class CustomerServiceHandler extends Handler {
        protected WeakReference<SettingRequirementsActivity> activityRef;
        protected CustomerServiceHandler(SettingRequirementsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingRequirementsActivity activity = activityRef.get();
            if (activity == null) return;
            super.handleMessage(msg);

            Log.v("lanxi", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // A null result means no agent is available, and the user is told to try
                    // later.
                    if (msg.obj == null) {
                        Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.v("lanxi", "msg.what = " + msg.obj.toString());

                        // 根据传回的结果值构造Java对象
                        CustomerServiceInfo customerServiceInfo = JSON.parseObject(msg.obj.toString(),
                                CustomerServiceInfo.class);
                        // Builds a chat entry with the current user as sender (nickname and avatar
                        // from prefs) and the agent's member id as receiver. MessageChatActivity
                        // receives it as REPLY_ORDER_INFO.
                        MessageListInfo.ListBean serviceBean = new MessageListInfo.ListBean();

                        serviceBean.setSendMemberId((String)activity.prefs.get("", ""));
                        serviceBean.setSendNickName((String)activity.prefs.get("nickName", ""));
                        serviceBean.setSendHeader((String)activity.prefs.get("header", ""));
                        serviceBean.setRecvMemberId(customerServiceInfo.getMemberId());
                        serviceBean.setRecvNickName("");
                        serviceBean.setEndIs(false);
                        serviceBean.setType(1000);
                        serviceBean.setId((String)activity.prefs.get("", ""));

                        Intent intent = new Intent(activity, MessageChatActivity.class);
                        intent.putExtra("REPLY_ORDER_INFO", serviceBean);
                        intent.putExtra("", true);
                        activity.startActivity(intent);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Stores the upload response as fileUrl. A later mode 1001 submission sends that value to the
     * server.
     */
    private static class ProjectDataHandler extends Handler {
        protected WeakReference<SettingRequirementsActivity> activityRef;

        protected ProjectDataHandler(SettingRequirementsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            SettingRequirementsActivity activity = activityRef.get();
            if (activity == null) return;

            super.handleMessage(msg);
            Log.v("lanxi", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("lanxi", "msg.what = " + msg.obj.toString());
                    activity.fileUrl = msg.obj.toString();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Opens the payment screen for the order that was just created, passing the order id and the
     * supported payment methods.
     */
    private static class PayCommitHandler extends Handler {
        protected WeakReference<SettingRequirementsActivity> activityRef;

        protected PayCommitHandler(SettingRequirementsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingRequirementsActivity activity = activityRef.get();
            if (activity == null) return;

            super.handleMessage(msg);
            Log.v("lanxi", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("lanxi", "msg.what = " + msg.obj.toString());
                    // msg.obj has to be a fastjson JSONObject here, because it is cast directly.
                    JSONObject jsonObject = (JSONObject)msg.obj;

                    String orderId = jsonObject.getString("");
                    String supportPays = jsonObject.getString("supportPays");

                    Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                    intent.putExtra("ORDER_ID", orderId);
                    intent.putExtra("SUPPORT_PAYS", supportPays);
                    activity.startActivity(intent);
                    break;
                default:
                    break;

            }
        }
    }

    // 保证金按项目金额的20%计算
    protected class PriceTextWatcher implements TextWatcher {
        /**
         * An inner class because it writes projectBondPrice. The bond is 20% of the price, shown
         * with two decimals: "150.5" gives 30.1, shown as "30.10". An empty field leaves the bond
         * text unchanged.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                double bond = Double.valueOf(editable.toString()) * 0.2;

                DecimalFormat df = new DecimalFormat("0.00");
                projectBondPrice.setText(df.format(bond));
            }
        }

        /**
         * The TextWatcher interface requires this method; only afterTextChanged does any work.
         */
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }
    }
}
