/*
 * Signs a user in with an account name and a password, and links to registration, the user
 * agreement, password recovery and SMS login. A successful login response is parsed into
 * LoginUserInfo, and the auth token and the member and signature fields are written to
 * preferences. IM login is started, and a second request fetches the user's follow list, whose
 * entries replace the rows in a per-user database table. Only after that second response does the
 * screen close: it opens MainActivity when launched with ACTIVITY_FORM "Logout", or returns result
 * 1003 otherwise. Both response handlers hold the activity weakly and do nothing once it is gone.
 */
package com.altatra.ksmaster.ui.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.ImLoginManager;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.util.entity.MyFocus;
import com.altatra.ksmaster.widgets.LoginOptionDialog;
import com.altatra.ksmaster.view.activity.RootActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面.
 */
public class LoginActivity extends RootActivity {
    @BindView(R.id.login_activity_user_name)
    protected EditText userName;
    @BindView(R.id.login_activity_user_password)
    protected EditText userPassword;
    private Unbinder unbinder;

    /**
     * Held so onDestroy can clear it; it stays null until a login attempt passes validation.
     */
    protected Map<String, String> params;
    /**
     * Set by LoginResponseHandler before the follow-list request is sent, and later used by
     * LoginSuccessHandler to name the table, so that order must be kept.
     */
    private String userId = "";
    /**
     * Null when the launching intent has no ACTIVITY_FORM extra, which takes the non-Logout path
     * everywhere it is checked.
     */
    private String activityForm;


    /**
     * Each member value is stored under a key equal to its getter name, and the four signature
     * values under their own names, all in the preference table named by
     * AppConstants.userInfoTable. The token is passed in separately, taken from the response's
     * x-auth-token entry.
     */
    protected void saveUserInfo(LoginUserInfo info, String xAuthToken) {
        PreferenceStore preferenceStore = new PreferenceStore(this, AppConstants.userInfoTable);
        preferenceStore.put("token", xAuthToken);
        preferenceStore.put("provinceId", info.getMember().getProvinceId());
        preferenceStore.put("createDateTime", info.getMember().getCreateDateTime());
        preferenceStore.put("collectCount", info.getMember().getCollectCount());
        preferenceStore.put("sex", info.getMember().getSex());
        preferenceStore.put("cityId", info.getMember().getCityId());
        preferenceStore.put("statusType", info.getMember().getStatusType());
        preferenceStore.put("score", info.getMember().getScore());
        preferenceStore.put("memberType", info.getMember().getMemberType());
        preferenceStore.put("followCount", info.getMember().getFollowCount());
        preferenceStore.put("fansCount", info.getMember().getFansCount());
        preferenceStore.put("likeCount", info.getMember().getLikeCount());
        preferenceStore.put("lng", info.getMember().getLng());
        preferenceStore.put("grabStatus", info.getMember().getGrabStatus());
        preferenceStore.put("password", info.getMember().getPassword());
        preferenceStore.put("areaId", info.getMember().getAreaId());
        preferenceStore.put("id", info.getMember().getId());
        preferenceStore.put("nickName", info.getMember().getNickName());
        preferenceStore.put("expire", info.getMember().getExpire());
        preferenceStore.put("age", info.getMember().getAge());
        preferenceStore.put("money", info.getMember().getMoney());
        preferenceStore.put("gold", info.getMember().getGold());
        preferenceStore.put("major", info.getMember().getMajor());
        preferenceStore.put("serviceIs", info.getMember().isServiceIs());
        preferenceStore.put("lat", info.getMember().getLat());
        preferenceStore.put("gradeValue", info.getMember().getGradeValue());
        preferenceStore.put("specialtyTypeIds", info.getMember().getSpecialtyTypeIds());
        preferenceStore.put("idCard", info.getMember().getIdCard());
        preferenceStore.put("keepSignIn", info.getMember().getKeepSignIn());
        preferenceStore.put("askCount", info.getMember().getAskCount());
        preferenceStore.put("job", info.getMember().getJob());
        preferenceStore.put("intro", info.getMember().getIntro());
        preferenceStore.put("header", info.getMember().getHeader());
        preferenceStore.put("sign", info.getMember().getSign());
        preferenceStore.put("onlineIs", info.getMember().isOnlineIs());
        preferenceStore.put("ycode", info.getMember().getYcode());
        preferenceStore.put("idCardUrl", info.getMember().getIdCardUrl());
        preferenceStore.put("learnTypeIds", info.getMember().getLearnTypeIds());
        preferenceStore.put("realName", info.getMember().getRealName());
        preferenceStore.put("schoolId", info.getMember().getSchoolId());
        preferenceStore.put("mobile", info.getMember().getMobile());

        preferenceStore.put("expireTime", info.getSig().getExpireTime());
        preferenceStore.put("urlSig", info.getSig().getUrlSig());
        preferenceStore.put("errMessage", info.getSig().getErrMessage());
        preferenceStore.put("initTime", info.getSig().getInitTime());
    }

    /**
     * Empty hook, called at the end of onCreate.
     */
    protected void initData() {
    }

    protected static class LoginResponseHandler extends Handler {
        protected WeakReference<LoginActivity> activityRef;


        protected LoginResponseHandler(final LoginActivity activity) {
            this.activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                // The case value matches the 9 passed as postForm's last argument in
                // loginViewClick.
                case 9:
                    // The same object is read twice: cast to pull out the x-auth-token string, and
                    // turned back into text to be parsed into LoginUserInfo.
                    JSONObject info = (JSONObject)msg.obj;
                    LoginUserInfo loginUserInfo = JSON.parseObject(msg.obj.toString(), LoginUserInfo.class);
                    // Must be assigned before the follow-list request below, because
                    // LoginSuccessHandler builds its table name from it.
                    activity.userId = loginUserInfo.getMember().getId();
                    EventTracker.setUserId(loginUserInfo.getMember().getId());
                    activity.saveUserInfo(loginUserInfo, info.getString("x-auth-token"));
                    NetworkRequester.getInstance().get(
                            activity, ApiPaths.mfollowListForMe,
                            null, new LoginSuccessHandler(activity), 1);
                    // IM login starts right after the follow-list request is issued, without
                    // waiting for that response.
                    ImLoginManager.getInstance(activity).login();
                    break;
                default:
                    break;
            }
        }
    }

    protected static class LoginSuccessHandler extends Handler {
        protected WeakReference<LoginActivity> activityRef;

        protected LoginSuccessHandler(final LoginActivity activity) {
            this.activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    // The response's list array is turned back into text and parsed into follow
                    // entries.
                    JSONArray jsonArray = ((JSONObject) msg.obj).getJSONArray("list");
                    List<MyFocus.ListBean> myFocusList = JSON.parseArray(jsonArray.toString(), MyFocus.ListBean.class);
                    ClassifyDatabaseHelper classifyDatabaseHelper = new ClassifyDatabaseHelper(activity);
                    SqlTableDao databaseStore = new SqlTableDao(classifyDatabaseHelper.getWritableDatabase());
                    // One table per user, so for userId 42 the table is foucus_info_42.
                    databaseStore.setTableName("foucus_info_" + activity.userId);
                    // Clearing before inserting makes the table hold only the latest list instead
                    // of adding duplicates across logins.
                    databaseStore.clearFocus();
                    databaseStore.insertFocusList(myFocusList);
                    Toast.makeText(activity, "登录成功!", Toast.LENGTH_SHORT).show();
                    // Matches the back-key exit in onKeyDown: a Logout launch opens MainActivity,
                    // and any other launch returns 1003 to the caller.
                    if (activity.activityForm != null && activity.activityForm.equals("Logout")) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    } else {
                        activity.setResult(1003);
                    }
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.login_actiivty_forget_password_text,
            R.id.login_activity_register_txt,
            R.id.login_activity_bottom_agreement_txt})
    protected void loginClick(View v) {
        // One intent is built up front, but the forgot-password case never uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.login_actiivty_forget_password_text:
                showRetrievePasswordDialog();
                break;

            case R.id.login_activity_register_txt:
                intent.setClass(this, RegisterActivity.class);
                // onActivityResult branches on result codes only, so request code 1002 is not
                // checked there.
                startActivityForResult(intent, 1002);
                break;

            case R.id.login_activity_bottom_agreement_txt:
                intent.setClass(this, AppRulesActivity.class);
                // The page address is the base web URL followed by the licence path.
                intent.putExtra("WEB_URL", AppConstants.webUrl + ApiPaths.memberLicenceUrl);
                intent.putExtra("TITLE", "用户协议");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    protected void showRetrievePasswordDialog() {
        // The dialog is final so the option callbacks can dismiss it after starting the chosen
        // screen.
        final LoginOptionDialog dialog = new LoginOptionDialog(this, "找回密码", "短信验证码登录", "取消");
        dialog.setOnOptionClickListener(new LoginOptionDialog.OnOptionClickListener() {
            @Override
            public void onForgetPasswordClick() {
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // Started for a result so that ForgetPasswordActivity's 5002 reply can refill the
                // user name field.
                LoginActivity.this.startActivityForResult(intent, 1004);
                dialog.dismiss();
            }

            @Override
            public void onSmsLoginClick() {
                Intent intent = new Intent(LoginActivity.this, LoginSMSActivity.class);
                // SMS login is started without a request code, so nothing comes back from it to
                // onActivityResult.
                LoginActivity.this.startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.login_activity_submit_btn)
    protected void loginViewClick() {
        EventTracker.trackEvent(this, userName.getText().toString(), userName.getText().toString());
        // Checks stop at the first blank field, so when both are empty only the account prompt
        // appears; trimming makes spaces-only input count as blank.
        if (userName.getText().toString().trim().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.main_account_not_allow_prompt), Toast.LENGTH_SHORT).show();
            return;
        }
        if (userPassword.getText().toString().trim().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.main_tel_not_allow_prompt), Toast.LENGTH_SHORT).show();
            return;
        }

        params = new HashMap<String, String>();
        // Values are sent trimmed, matching what the blank checks above tested.
        params.put("mobileOrNickName", userName.getText().toString().trim());
        params.put("password", userPassword.getText().toString().trim());
        NetworkRequester.getInstance().postForm(this,
                ApiPaths.memberLoginWithPwd,
                params, new LoginResponseHandler(this), 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code rather than the request code. 5002 is the code
        // ForgetPasswordActivity sets along with the USER_NAME extra, and any other result leaves
        // the form unchanged.
        switch (resultCode) {
            case 5002:
                String userName = data.getStringExtra("USER_NAME");
                this.userName.setText(userName);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        unbinder = ButterKnife.bind(this);
        // Read once here, and this extra decides where the screen goes on exit, both after login
        // and on back.
        activityForm = getIntent().getStringExtra("ACTIVITY_FORM");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (params != null) {
            params.clear();
        }
        // Clears the bound view fields and detaches the click listeners set up in onCreate.
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen using the same Logout check as a successful login, while other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityForm != null && activityForm.equals("Logout")) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                setResult(1003);
            }

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // Only defers to the superclass.
        super.onStart();
    }
}
