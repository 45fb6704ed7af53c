/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS verification code,
 * picks study categories in SelectCategoryActivity and then submits. Both network calls go through
 * RequestManager with a Handler and the message code 9. The send-code reply starts a two-minute
 * countdown that locks the resend button, and the register reply shows a toast and closes the
 * screen. The chosen categories are not returned in the result Intent; they are read from static
 * lists on AppConfig that the picker screen shares. Views are bound in onCreate, and onDestroy
 * cancels the timer before unbinding.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_activity_back_text)
    protected TextView backText;
    @BindView(R.id.register_activity_verification_code_btn)
    protected TextView sendCodeBtn;
    @BindView(R.id.register_activity_ycode)
    protected EditText registerYCode;
    @BindView(R.id.register_activity_tel)
    protected EditText telEdit;
    @BindView(R.id.register_activity_code)
    protected EditText vcodeEdit;
    @BindView(R.id.register_activity_select_category_text)
    protected TextView selectContent;

    /**
     * The handler is static and holds only a WeakReference, so a reply that arrives late does not
     * keep a finished activity alive. If the activity is gone, the message is simply dropped.
     */
    protected static class SendCodeHandler extends Handler {
        protected WeakReference<RegisterActivity> activityRef;

        protected SendCodeHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);
                switch (msg.what) {
                    // 9 matches the message code passed to post for the send-code request. Any
                    // other code is ignored and the countdown does not start.
                    case 9:
                        Log.v("devuser", "msg.what = " + msg.obj.toString());

                        // The countdown begins only after the server replies, not when the button
                        // is tapped.
                        activity.sendCodeTimer.start();

                        break;
                }
            }
        }
    }

    protected static class RegisterResultHandler extends Handler {
        protected WeakReference<RegisterActivity> activityRef;

        protected RegisterResultHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);
                switch (msg.what) {
                    // 9 is the code given to the REGISTER post. On that reply the screen shows a
                    // confirmation toast and closes.
                    case 9:
                        Log.v("devuser", "msg.what = " + msg.obj.toString());

                        Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();

                        activity.finish();

                        break;
                }
            }
        }
    }

    /**
     * One method serves the back, submit and send-code views and chooses its action by view id.
     */
    @OnClick({R.id.register_activity_back_text, R.id.register_activity_submit_btn, R.id.register_activity_verification_code_btn})
    protected void sendCodeClcik(View view) {
        switch (view.getId()) {
            case R.id.register_activity_back_text:
                finish();
                break;
            case R.id.register_activity_verification_code_btn:
                // The check is for an empty string only, so input made of spaces still passes.
                if (telEdit.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.main_tel_not_allow_prompt), Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", telEdit.getText().toString());
                params.put("vcodeStyle", "1");

                // The new handler and the code 9 must match the case that handleMessage tests.
                RequestManager.getInstance().post(this, ApiUrls.SEND_VERIFICATION_CODE, params, new SendCodeHandler(this), 9);
                break;
            case R.id.register_activity_submit_btn:
                if (telEdit.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.main_tel_not_allow_prompt), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (vcodeEdit.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.main_vcode_not_allow_prompt), Toast.LENGTH_SHORT).show();
                    return;
                }

                // selectedCategoryIds is a static list shared across screens. Empty means nothing
                // was picked in the category screen.
                if (AppConfig.selectedCategoryIds.size() == 0) {
                    Toast.makeText(this, "请选择学习方向", Toast.LENGTH_SHORT).show();
                    return;
                }

                // list's toString without the brackets and spaces, e.g. "1,2,3"
                String learnTypeIds = AppConfig.selectedCategoryIds.toString().substring(1, AppConfig.selectedCategoryIds.toString().length() - 1).replaceAll(" ", "");

                // ycode is sent exactly as typed and may be empty, because none of the checks
                // above look at it.
                Map<String, String> paramsSubmit = new HashMap<String, String>();
                paramsSubmit.put("mobile", telEdit.getText().toString());
                paramsSubmit.put("learnTypeIds", learnTypeIds);
                paramsSubmit.put("vcode", vcodeEdit.getText().toString());
                paramsSubmit.put("ycode", registerYCode.getText().toString());

                RequestManager.getInstance().post(this, ApiUrls.REGISTER, paramsSubmit, new RegisterResultHandler(this), 9);

                break;
        }
    }

    /**
     * The timer runs for 120000 ms and ticks every 1000 ms. It is created with the activity, but
     * it only touches sendCodeBtn when it ticks, which happens after binding.
     */
    protected CountDownTimer sendCodeTimer = new CountDownTimer(2 * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds left come from integer division. For example, 45300 ms left gives 45
            // followed by the "send again" suffix.
            sendCodeBtn.setText(String.valueOf(millisUntilFinished / 1000) + getResources().getString(R.string.main_send_code_again));
            sendCodeBtn.setTextColor(ContextCompat.c(RegisterActivity.this, R.color.main_page_sub_title_text));
            sendCodeBtn.setBackgroundResource(R.drawable.shape_drop_down_gray);
            // The button stays disabled for the whole countdown, so no second code request can be
            // sent until onFinish runs.
            sendCodeBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // onFinish restores the button's original text, color and background and enables it
            // again.
            sendCodeBtn.setText(getResources().getString(R.string.mian_send_code));
            sendCodeBtn.setTextColor(ContextCompat.c(RegisterActivity.this, R.color.white));
            sendCodeBtn.setBackgroundResource(R.drawable.shape_open_class_oval_blue);
            sendCodeBtn.setEnabled(true);
        }
    };

    /**
     * Opens the category picker. Request code 10001 is what onActivityResult checks for.
     */
    @OnClick({R.id.register_activity_select_category_layout})
    protected void viewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.register_activity_select_category_layout:
                intent.setClass(this, SelectCategoryActivity.class);
                startActivityForResult(intent, 10001);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectCategoryActivity's save button returns 10002. Leaving the picker any other way
        // gives a different result code, so the summary text is left unchanged.
        if ((requestCode == 10001) && (resultCode == 10002)) {

            if (AppConfig.selectedCategoryNames.size() == 0) {
                selectContent.setText("");
            } else {
                // Removes the brackets from List.toString. For example, [A, B] becomes "A, B";
                // unlike the ids, the spaces are kept.
                selectContent.setText(AppConfig.selectedCategoryNames.toString().substring(1, AppConfig.selectedCategoryNames.toString().length() - 1));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        hideToolbar();

        // Stored in the inherited unbinder field so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);

        // This must run after binding, because backText is null until then.
        underlineBackText();
    }

    private void underlineBackText() {
        backText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is cancelled so that no later tick writes to sendCodeBtn after unbind has set
        // it to null.
        sendCodeTimer.cancel();
        unbinder.unbind();
    }
}
