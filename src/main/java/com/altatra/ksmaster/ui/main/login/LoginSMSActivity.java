/*
 * Logs a user in with a mobile number and an SMS code. The send-code button passes the number and
 * a shared 120-second countdown to CaptchaHelper. The login button posts mobile and vcode.
 * LoginResultHandler then saves the returned profile and token, posts the user info on EventBus,
 * starts the IM login and requests the follow list. FocusListHandler replaces the per-user follow
 * table with that list, opens MainActivity and finishes. Both handlers hold the activity weakly
 * and use its userId field, which LoginResultHandler sets before requesting the follow list.
 */
package com.altatra.ksmaster.ui.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CaptchaHelper;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.ImLoginManager;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.util.entity.MyFocus;
import com.altatra.ksmaster.widgets.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信登录
 * */
public class LoginSMSActivity extends BaseActivity{

    @BindView(R.id.login_sms_activity_user_name)
    protected EditText userName;
    @BindView(R.id.login_sms_activity_code_edit)
    protected EditText codeEdit;
    @BindView(R.id.login_sms_activity_verification_code_btn)
    protected Button sendCodeBtn;

    private Unbinder unbinder;
    protected Map<String, String> params;
    private String userId;

    /**
     * Runs for 120 seconds in 1-second ticks and is handed to CaptchaHelper by sendCodeClcik. Each
     * tick shows the remaining whole seconds, for example millisUntilFinished 119500 divided by
     * 1000 gives 119. onFinish restores the blue, enabled button.
     */
    protected CountDownTimer countDownTimer = new CountDownTimer(120*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //发送验证码倒计时
            sendCodeBtn.setText(millisUntilFinished / 1000 + getResources().getString(R.string.main_send_code_again));
            sendCodeBtn.setTextColor(ContextCompat.getColor(LoginSMSActivity.this,R.color.main_page_Subtitle_text));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_drop_down_gray));
            // Disabling on every tick blocks a new code request until onFinish enables the button
            // again.
            sendCodeBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            sendCodeBtn.setText(getResources().getString(R.string.mian_send_code));
            sendCodeBtn.setTextColor(ContextCompat.getColor(LoginSMSActivity.this,R.color.white));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_open_class_oval_blue));
            sendCodeBtn.setEnabled(true);
        }
    };

    /**
     * Handles the reply to the SMS login request. The weak reference keeps a pending reply from
     * holding a destroyed activity; if the activity is gone, the message is dropped. Only what 1
     * is acted on; other codes are only logged.
     */
    protected static class LoginResultHandler extends Handler{
        protected WeakReference<LoginSMSActivity> activityRef;
        protected LoginResultHandler(LoginSMSActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            LoginSMSActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            super.handleMessage(msg);
            Log.v("appdebug","msg.what = "+msg.what);
            switch (msg.what) {
                case 1:
                    JSONObject json = (JSONObject)msg.obj;
                    // msg.obj is used two ways. Cast to JSONObject, it supplies the x-auth-token
                    // value. Its string form is parsed into LoginUserInfo.
                    LoginUserInfo loginUserInfo = JSON.parseObject(msg.obj.toString(), LoginUserInfo.class);
                    // userId has to be set before the follow-list request below, because
                    // FocusListHandler builds its table name from it.
                    activity.userId = loginUserInfo.getMember().getId();
                    EventTracker.setUserId(loginUserInfo.getMember().getId());
                    activity.saveLoginInfo(loginUserInfo,json.getString("x-auth-token"));
                    //拉取关注列表并写入本地数据库
                    NetworkRequester.getInstance().get(activity, ApiPaths.mfollowListForMe, null, new LoginSMSActivity.FocusListHandler(activity), 1);
                    EventBus.getDefault().post(loginUserInfo);

                    ImLoginManager.getInstance(activity).login();
                    break;
            }
        }
    }


    /**
     * Copies each member field, and the signature's expiry, URL, error message and init time, into
     * the userInfoTable preference store under keys named after the fields. The token is passed in
     * separately because it comes from the raw login response rather than LoginUserInfo. Other
     * code reading these values must use the same key strings.
     */
    protected void saveLoginInfo(LoginUserInfo loginUserInfo, String token){
        PreferenceStore preferenceStore = new PreferenceStore(this, AppConstants.userInfoTable);
        preferenceStore.put("token",token);
        preferenceStore.put("provinceId",loginUserInfo.getMember().getProvinceId());
        preferenceStore.put("createDateTime",loginUserInfo.getMember().getCreateDateTime());
        preferenceStore.put("collectCount",loginUserInfo.getMember().getCollectCount());
        preferenceStore.put("sex",loginUserInfo.getMember().getSex());
        preferenceStore.put("cityId",loginUserInfo.getMember().getCityId());
        preferenceStore.put("statusType",loginUserInfo.getMember().getStatusType());
        preferenceStore.put("score",loginUserInfo.getMember().getScore());
        preferenceStore.put("memberType",loginUserInfo.getMember().getMemberType());
        preferenceStore.put("followCount",loginUserInfo.getMember().getFollowCount());
        preferenceStore.put("fansCount",loginUserInfo.getMember().getFansCount());
        preferenceStore.put("likeCount",loginUserInfo.getMember().getLikeCount());
        preferenceStore.put("lng",loginUserInfo.getMember().getLng());
        preferenceStore.put("password",loginUserInfo.getMember().getPassword());
        preferenceStore.put("areaId",loginUserInfo.getMember().getAreaId());
        preferenceStore.put("id",loginUserInfo.getMember().getId());//个人id
        preferenceStore.put("nickName",loginUserInfo.getMember().getNickName());
        preferenceStore.put("expire",loginUserInfo.getMember().getExpire());
        preferenceStore.put("age",loginUserInfo.getMember().getAge());
        preferenceStore.put("money",loginUserInfo.getMember().getMoney());
        preferenceStore.put("gold",loginUserInfo.getMember().getGold());
        preferenceStore.put("major",loginUserInfo.getMember().getMajor());
        preferenceStore.put("serviceIs",loginUserInfo.getMember().isServiceIs());
        preferenceStore.put("grabStatus",loginUserInfo.getMember().getGrabStatus());
        preferenceStore.put("onlineIs",loginUserInfo.getMember().isOnlineIs());
        preferenceStore.put("lat",loginUserInfo.getMember().getLat());
        preferenceStore.put("gradeValue",loginUserInfo.getMember().getGradeValue());
        preferenceStore.put("specialtyTypeIds",loginUserInfo.getMember().getSpecialtyTypeIds());
        preferenceStore.put("idCard",loginUserInfo.getMember().getIdCard());
        preferenceStore.put("keepSignIn",loginUserInfo.getMember().getKeepSignIn());
        preferenceStore.put("askCount",loginUserInfo.getMember().getAskCount());
        preferenceStore.put("job",loginUserInfo.getMember().getJob());
        preferenceStore.put("intro",loginUserInfo.getMember().getIntro());
        preferenceStore.put("header",loginUserInfo.getMember().getHeader());
        preferenceStore.put("sign",loginUserInfo.getMember().getSign());
        preferenceStore.put("ycode",loginUserInfo.getMember().getYcode());
        preferenceStore.put("idCardUrl",loginUserInfo.getMember().getIdCardUrl());
        preferenceStore.put("learnTypeIds",loginUserInfo.getMember().getLearnTypeIds());
        preferenceStore.put("realName",loginUserInfo.getMember().getRealName());
        preferenceStore.put("schoolId",loginUserInfo.getMember().getSchoolId());
        preferenceStore.put("mobile",loginUserInfo.getMember().getMobile());//手机号
        preferenceStore.put("expireTime",loginUserInfo.getSig().getExpireTime());
        preferenceStore.put("urlSig",loginUserInfo.getSig().getUrlSig());
        preferenceStore.put("errMessage",loginUserInfo.getSig().getErrMessage());
        preferenceStore.put("initTime",loginUserInfo.getSig().getInitTime());
    }

    /**
     * Handles the follow-list reply and is the last step of login. It also holds the activity
     * weakly and ignores messages once the activity is gone.
     */
    protected static class FocusListHandler extends Handler {
        protected WeakReference<LoginSMSActivity> activityRef;
        protected FocusListHandler(LoginSMSActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            LoginSMSActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            super.handleMessage(msg);
            Log.v("appdebug","msg.what = "+msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("appdebug","msg.what = "+msg.obj.toString());
                    JSONObject json = (JSONObject)msg.obj;
                    // The reply must carry a "list" array; each element becomes a
                    // MyFocus.ListBean.
                    List<MyFocus.ListBean> lists = JSON.parseArray(json.getJSONArray("list").toString(),MyFocus.ListBean.class);

                    ClassifyDatabaseHelper mDatabaseHelper = new ClassifyDatabaseHelper(activity);
                    SqlTableDao sqlTableDao = new SqlTableDao(mDatabaseHelper.getWritableDatabase());
                    // The table is per user: userId 42 gives foucus_info_42, so different accounts
                    // keep separate follow lists.
                    sqlTableDao.setTableName("foucus_info_"+activity.userId);
                    // Clearing first makes the insert replace the stored list instead of adding
                    // duplicates on repeated logins.
                    sqlTableDao.clearFocus();
                    sqlTableDao.insertFocusList(lists);

                    Toast.makeText(activity,"登录成功!",Toast.LENGTH_SHORT).show();
                    // This is the only place that leaves the screen. The user stays on the login
                    // page until a what 1 follow-list reply arrives, even after the login itself
                    // succeeded.
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    break;
            }
        }
    }


    protected void initTitle(){
        setToolbarTitle(getResources().getString(R.string.main_login_sms_title));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_sms_activity);
        // Views must be bound before any click handler runs, since the handlers read userName,
        // codeEdit and sendCodeBtn.
        unbinder = ButterKnife.bind(this);
        initTitle();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // params stays null until the first login attempt.
        if(params!=null){
            params.clear();
        }
        // unbind detaches the listeners and nulls the view fields. Cancelling the timer stops
        // further ticks, which would otherwise write to the now-null sendCodeBtn.
        unbinder.unbind();
        countDownTimer.cancel();
    }

    @OnClick(R.id.login_sms_activity_verification_code_btn)
    protected void sendCodeClcik(){
        // Passes the untrimmed number and the countdown timer to CaptchaHelper. The button's own
        // state is changed only by the timer callbacks.
        new CaptchaHelper(this,countDownTimer,userName.getText().toString(), "2").fetchCaptchaImage(1);
    }

    @OnClick(R.id.login_sms_activity_login_btn)
    protected void smsLoginClick(){
        // Both inputs are trimmed, so input made only of spaces counts as empty and no request is
        // sent.
        if(userName.getText().toString().trim().equals("")||
                codeEdit.getText().toString().trim().equals("")){
            //如果有输入框为空输入框提示
            Toast.makeText(this,getResources().getString(R.string.main_all_not_allow_prompt),Toast.LENGTH_SHORT).show();
        }else{
            // A fresh map is built on each attempt and kept in the field so that onDestroy can
            // clear it.
            params = new HashMap<>();
            params.put("mobile",userName.getText().toString().trim());
            params.put("vcode",codeEdit.getText().toString().trim());
            NetworkRequester.getInstance().postForm(this, ApiPaths.memberLoginWithVcode, params, new LoginSMSActivity.LoginResultHandler(this), 1);
        }
    }
}
