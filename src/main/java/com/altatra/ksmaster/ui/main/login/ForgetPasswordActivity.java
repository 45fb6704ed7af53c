/*
 * Lets a user reset a forgotten password by requesting a verification code, typing it with a new
 * password, and submitting. The code button hands the typed user name and a countdown timer to
 * CaptchaHelper, and the timer then locks the button for up to two minutes. Submitting checks that
 * all three fields are non-blank and posts them as a form. A static handler holds the activity
 * weakly, returns the user name to the caller with result code 5002 and closes the screen. The
 * user name reaches that handler through a static field, since the handler keeps only a plain
 * Activity reference.
 */
package com.altatra.ksmaster.ui.main.login;

import android.app.Activity;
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

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CaptchaHelper;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码修改密码界面. 流程为触发发送验证码 -> 输入验证码 -> 修改密码完成.
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.forget_password_activity_user_name)
    protected EditText userName;
    @BindView(R.id.forget_password_activity_code_edit)
    protected EditText codeEdit;
    @BindView(R.id.forget_password_activity_password)
    protected EditText newPassword;
    @BindView(R.id.forget_password_activity_verification_code_btn)
    protected Button sendCodeBtn;

    /**
     * Kept as a field only so onDestroy can clear it; it stays null until a submit passes
     * validation.
     */
    protected Map<String, String> params;
    protected static String savedUserName;

    /**
     * Counts down 120 seconds in one-second ticks. Each tick greys the button and shows the whole
     * seconds left before the resend text, so 45,300 ms remaining reads 45 followed by that text.
     * The button stays disabled until onFinish restores its label, colours and enabled state.
     */
    protected CountDownTimer codeTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeBtn.setText((millisUntilFinished / 1000) + getResources().getString(R.string.main_send_code_again));
            sendCodeBtn.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.main_page_Subtitle_text));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_drop_down_gray));
            sendCodeBtn.setEnabled(false);

        }

        @Override
        public void onFinish() {
            sendCodeBtn.setText(getResources().getString(R.string.mian_send_code));
            sendCodeBtn.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.white));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_open_class_oval_blue));
            sendCodeBtn.setEnabled(true);
        }
    };
    private Unbinder unbinder;

    protected void setupTitle() {
        setToolbarTitle(getResources().getString(R.string.main_forget_password_title));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget_password_activity);
        unbinder = ButterKnife.bind(this);
        setupTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (params != null) {
            params.clear();
        }
        unbinder.unbind();
        // Cancelling stops further ticks, which would otherwise write to sendCodeBtn after unbind
        // has set it to null.
        codeTimer.cancel();
    }

    @OnClick(R.id.forget_password_activity_verification_code_btn)
    protected void sendCodeClcik() {
        // The user name is read at click time and passed through even if empty; the values 3 and 1
        // are forwarded as given.
        new CaptchaHelper(this,
                codeTimer,
                userName.getText().toString(),
                "3");
        CaptchaHelper.fetchCaptchaImage(1);
    }

    @OnClick(R.id.forget_password_activity_submit_btn)
    protected void submitClick() {
        // Trimming first means a field holding only spaces counts as empty and blocks the request.
        if (userName.getText().toString().trim().equals("") ||
                codeEdit.getText().toString().trim().equals("") ||
                newPassword.getText().toString().trim().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.main_all_not_allow_prompt), Toast.LENGTH_SHORT).show();
            return;
        }

        params = new HashMap<String, String>();
        params.put("mobile", userName.getText().toString().trim());
        params.put("vcode", codeEdit.getText().toString().trim());
        params.put("password", newPassword.getText().toString().trim());
        // Stored statically so the handler, which sees only an Activity, can put it into the
        // result intent.
        savedUserName = userName.getText().toString().trim();
        NetworkRequester.getInstance().postForm(this, ApiPaths.memberResetPassword,
                params, new PasswordResetHandler(this), 1);
    }

    protected static class PasswordResetHandler extends Handler {
        protected WeakReference<Activity> activityRef;

        protected PasswordResetHandler(final Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the response is dropped.
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                // The case value matches the 1 passed as postForm's last argument; any other what
                // value leaves the screen open.
                case 1:
                    Toast.makeText(activity, "重置密码成功!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("USER_NAME", savedUserName);
                    // LoginActivity reads result 5002 and the USER_NAME extra to refill its own
                    // user name field.
                    activity.setResult(5002, intent);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
