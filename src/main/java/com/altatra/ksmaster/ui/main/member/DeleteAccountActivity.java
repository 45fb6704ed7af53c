/*
 * Lets a user delete their account after proving they hold the stored phone number. initData reads
 * that number from the user-info preferences and shows it masked. The code button fetches an image
 * captcha, and the reply opens a dialog. Tapping the image there fetches a new captcha, and
 * confirming posts the typed text to request an SMS code; success starts a 120-second countdown
 * that disables the button. Submit posts the typed SMS code with the number, and on success
 * LogoutHandler clears the stored user info, logs out of Tencent IM and closes the app.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.AppExitManager;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CommonDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除账户
 */
public class DeleteAccountActivity extends BaseActivity {

    /**
     * Created by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.member_page_delete_account_tel)
    TextView memberPageDeleteAccountTel;
    @BindView(R.id.member_page_delete_account_verification_code)
    EditText verificaitonCode;
    @BindView(R.id.member_page_delete_account_verification_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.member_page_delete_account_submit)
    Button memberPageDeleteAccountSubmit;

    /**
     * Opened in initData on the user-info table, the same table that LogoutHandler clears after a
     * successful delete.
     */
    private PreferenceStore prefs;
    /**
     * Empty means no number is stored; both button branches check for this and show a toast
     * instead of sending a request.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_delete_account_activity);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before unbinding so that no later tick or finish writes to
        // sendCodeBtn after the unbinder has set it to null.
        countDownTimer.cancel();
        unbinder.unbind();
    }

    private void initData() {
        // 页面标题
        setToolbarTitle("删除账户");
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        mobile = (String) prefs.get("mobile", "");
        StringBuffer sb = new StringBuffer();
        // Numbers of 11 or more characters keep the first three and last four characters, with
        // four asterisks between them, e.g. 13800001234 shows as 138****1234; shorter values are
        // shown unchanged.
        if (mobile.length() >= 11) {
            sb.append(mobile.substring(0, 3)).append("****").append(mobile.substring(mobile.length() - 4, mobile.length()));
        } else {
            sb.append(mobile);
        }
        memberPageDeleteAccountTel.setText(sb.toString());
    }

    @OnClick({R.id.member_page_delete_account_verification_code_btn, R.id.member_page_delete_account_submit})
    protected void SendCodeClick(View view) {
        switch (view.getId()) {
            case R.id.member_page_delete_account_verification_code_btn:
                if (mobile.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.main_tel_not_allow_prompt), Toast.LENGTH_SHORT).show();
                } else {
                    // Type 1 tells the captcha reply handler to open a new dialog rather than
                    // refresh the image in an open one.
                    requestCaptchaImage(1);
                }
                break;
            case R.id.member_page_delete_account_submit:
                if (mobile.equals("")) {
                    Toast.makeText(this, "该账号没有手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> paramsMap = new HashMap<>();
                    // The typed code is trimmed, and an empty field is still sent as an empty
                    // vcode.
                    paramsMap.put("vcode", verificaitonCode.getText().toString().trim());
                    paramsMap.put("mobile", mobile);
                    // 发送删除账户请求
                    NetworkRequester.getInstance().postForm(this,
                            ApiPaths.memberDelete,
                            paramsMap,
                            new LogoutHandler(this),
                            1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set when the dialog is built; replies to refresh requests of type 2 reuse it to show the new
     * bitmap.
     */
    protected ImageView captchaImage;
    // 获取验证码对话框
    protected CommonDialog captchaDialog;

    // 显示获取验证码对话框
    protected void showCaptchaDialog(Bitmap bitmap) {
        // Each call builds a new dialog and overwrites the earlier reference in captchaDialog.
        captchaDialog = new CommonDialog(this);
        captchaDialog.setDialogTitle(getResources().getString(R.string.main_dialog_common_img_code_title));
        // 布局变量
        LayoutInflater inflater = LayoutInflater.from(this);
        // 动态加载自定义布局
        View imageCode = inflater.inflate(R.layout.main_dialog_common_edit_img, null);
        // The inflated view has no parent, so these params set its size: full width and the height
        // of its content.
        imageCode.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 对话框图片验证码组件
        final EditText captchaEdit = (EditText) imageCode.findViewById(R.id.main_dialog_common_edit_img_edit);
        captchaImage = (ImageView) imageCode.findViewById(R.id.main_dialog_common_edit_img_img);
        // 生成图片
        captchaImage.setImageBitmap(bitmap);
        // 点击图片重新获取验证码
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 swaps the image inside this open dialog instead of opening another one.
                requestCaptchaImage(2);
            }
        });
        // 添加自定义布局
        captchaDialog.addCustomView(imageCode);
        // 对话框确认按钮事件
        captchaDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏验证对话框
                captchaDialog.dismiss();
                // 验证验证码
                verifyCaptcha(captchaEdit.getText().toString());
            }
        });
        // 显示对话框
        captchaDialog.show();
    }

    // 倒计时定时器
    protected CountDownTimer countDownTimer = new CountDownTimer(1000 * 120, 1000) {
        @Override
        public void onFinish() {
            sendCodeBtn.setText(getResources().getString(R.string.mian_send_code));
            sendCodeBtn.setTextColor(ContextCompat.getColor(DeleteAccountActivity.this, R.color.white));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_open_class_oval_blue));
            sendCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks once a second for 120 seconds and shows the remaining whole seconds, e.g.
            // 119500 ms gives 119 plus the resend text; the button stays grey and disabled until
            // onFinish makes it blue and enabled again.
            sendCodeBtn.setText(millisUntilFinished / 1000
                    + getResources().getString(R.string.main_send_code_again));
            sendCodeBtn.setTextColor(ContextCompat.getColor(DeleteAccountActivity.this, R.color.main_page_Subtitle_text));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_drop_down_gray));
            sendCodeBtn.setEnabled(false);
        }
    };

    /**
     * Posts the captcha text with the stored number and vcodeStyle 4 to request an SMS code; only
     * a reply with what 1 starts the countdown.
     */
    protected void verifyCaptcha(String captchaCode) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", this.mobile);
        params.put("captchaCode", captchaCode);
        params.put("vcodeStyle", "4");
        NetworkRequester.getInstance().postForm(
                this,
                ApiPaths.memberSendMobileCode,
                params,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Log.v("fumin", "msg.what = " + msg.what);
                        switch (msg.what) {
                            // 请求成功，设置发送按钮不可点击
                            case 1:
                                params.clear();
                                // If onDestroy has already unbound the views, the countdown is
                                // skipped, since its callbacks write to sendCodeBtn.
                                if (sendCodeBtn == null) {
                                    break;
                                }
                                // 开始倒计时
                                countDownTimer.start();
                                break;
                            default:
                                break;
                        }
                    }
                },
                1);
    }


    // 请求获取图片验证码
    protected void requestCaptchaImage(final int captchaType) {
        // Final so that the reply handler can clear it once a reply arrives, whatever its what
        // value.
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        NetworkRequester.getInstance().postForm(
                this,
                ApiPaths.memberGetCaptcha,
                params,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Log.v("fumin", "msg.what = " + msg.what);
                        params.clear();
                        switch (msg.what) {
                            // 请求成功
                            case 1:
                                Log.v("fumin", "msg.obj = " + msg.obj.toString());
                                JSON json = (JSON) msg.obj;
                                // The reply is cast to a fastjson JSONObject, and its imgData
                                // field is decoded from base64 into the bitmap.
                                Bitmap bitmap = CommonUtils.base64ToBitmap(((JSONObject) msg.obj).getString("imgData"));
                                switch (captchaType) {
                                    case 1:
                                        // 显示验证码对话框
                                        showCaptchaDialog(bitmap);
                                        break;
                                    case 2:
                                        // 显示验证码图片
                                        captchaImage.setImageBitmap(bitmap);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                },
                1);
    }


    /**
     * Handles the delete reply; it holds the activity weakly and ignores replies that arrive after
     * the activity is gone.
     */
    protected static class LogoutHandler extends Handler {
        protected WeakReference<DeleteAccountActivity> activityRef;

        protected LogoutHandler(DeleteAccountActivity activity) {
            this.activityRef = new WeakReference<DeleteAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeleteAccountActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    // 删除账户请求成功
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // 清除偏好设置
                        SharedPreferences.Editor editor = activity.getSharedPreferences(AppConstants.userInfoTable, Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        // 退出腾讯云IM
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                //错误码code和错误描述desc，可用于定位请求失败原因
                                Log.v("fumin", "logout failed. code: " + code + " errmsg: " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Log.v("fumin", "logout onSuccess");
                            }
                        });
                        AppExitManager.getInstance().exitApp(activity.getApplicationContext());
                        AppExitManager.getInstance().finishAll();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
