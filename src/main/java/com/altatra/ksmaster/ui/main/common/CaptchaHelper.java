package com.altatra.ksmaster.ui.main.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.widgets.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field is static, so each new instance overwrites the activity, timer, mobile and style
 * used by all the static methods. Only one captcha flow can be active at a time. The activity and
 * what holds on to it (its timer, the dialog's image) are referenced weakly, so these fields do
 * not keep a closed activity alive.
 */
public class CaptchaHelper {
    protected static WeakReference<Activity> activity;
    protected static WeakReference<CountDownTimer> countDownTimer;
    protected static String mobile;
    protected static String vcodeStyle;
    protected static WeakReference<ImageView> captchaImage;

    /**
     * The timer is started only after the server accepts the captcha and sends the mobile code.
     */
    public CaptchaHelper(Activity activity, CountDownTimer countDownTimer, String mobile, String vcodeStyle) {
        CaptchaHelper.activity = new WeakReference<>(activity);
        CaptchaHelper.countDownTimer = new WeakReference<>(countDownTimer);
        CaptchaHelper.mobile = mobile;
        CaptchaHelper.vcodeStyle = vcodeStyle;
    }

    // imageType 1 opens the captcha dialog, 2 refreshes the image inside it
    public static void fetchCaptchaImage(int imageType) {
        Activity activity = CaptchaHelper.activity.get();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", CaptchaHelper.mobile);
        // The last argument 1 is the message "what" that both handlers below act on.
        NetworkRequester.getInstance().postForm(activity, ApiPaths.memberGetCaptcha,
                params, new CaptchaImageHandler(activity, params, imageType), 1);
    }

    protected static class CaptchaImageHandler extends Handler {
        protected Map<String, String> params;
        protected WeakReference<Activity> activityRef;
        protected int imageType;

        protected CaptchaImageHandler(Activity activity, Map<String, String> params, int imageType) {
            activityRef = new WeakReference<>(activity);
            this.params = params;
            this.imageType = imageType;
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is held weakly. If it is gone or closing when the reply arrives, the
            // message is dropped.
            final Activity target = activityRef.get();
            if (target != null && !target.isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Log.v("appdebug", "msg.obj = " + msg.obj.toString());
                        JSONObject  infoObj = (JSONObject) msg.obj;
                        Bitmap captchaBitmap = CommonUtils.base64ToBitmap(infoObj.getString("imgData"));
                        // Type 2 expects captchaImage to already exist from an earlier type 1
                        // call. Any other imageType decodes the image and ignores it.
                        switch (imageType) {
                            case 1:
                                showCaptchaDialog(captchaBitmap);
                                break;
                            case 2:
                                // Refreshes the image in place inside the open dialog, without
                                // opening a new one. A dialog closed and collected meanwhile has
                                // no image left to refresh.
                                ImageView shownImage = captchaImage.get();
                                if (shownImage != null) {
                                    shownImage.setImageBitmap(captchaBitmap);
                                }
                                break;
                        }
                        break;
                }
            }
        }
    }

    protected static void showCaptchaDialog(Bitmap captchaImg) {
        Activity activity = CaptchaHelper.activity.get();
        final CommonDialog captchaDialog = new CommonDialog(activity);
        captchaDialog.setDialogTitle(activity.getResources().getString(R.string.main_dialog_common_img_code_title));
        View captchaView = LayoutInflater.from(activity).inflate(R.layout.main_dialog_common_edit_img, null);
        captchaView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        final EditText codeInput = (EditText) captchaView.findViewById(R.id.main_dialog_common_edit_img_edit);
        ImageView captchaImage = (ImageView) captchaView.findViewById(R.id.main_dialog_common_edit_img_img);
        CaptchaHelper.captchaImage = new WeakReference<>(captchaImage);
        captchaImage.setImageBitmap(captchaImg);
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image asks the server for a new captcha image.
                CaptchaHelper.fetchCaptchaImage(2);
            }
        });
        captchaDialog.addCustomView(captchaView);
        captchaDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before submitting, so a wrong code needs a new type 1
                // fetch to show the dialog again.
                captchaDialog.dismiss();
                CaptchaHelper.submitCaptcha(codeInput.getText().toString());
            }
        });
        captchaDialog.show();
    }

    /**
     * Sends the entered captcha together with the mobile and vcodeStyle from the last constructor
     * call, asking the server to send the mobile code.
     */
    protected static void submitCaptcha(String captchaCode) {
        Activity activity = CaptchaHelper.activity.get();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", CaptchaHelper.mobile);
        params.put("captchaCode", captchaCode);
        params.put("vcodeStyle", CaptchaHelper.vcodeStyle);
        NetworkRequester.getInstance().postForm(activity, ApiPaths.memberSendMobileCode,
                params, new SendCodeHandler(activity, params), 1);
    }

    protected static class SendCodeHandler extends Handler {
        protected Map<String, String> params;
        protected WeakReference<Activity> activityRef;

        protected SendCodeHandler(Activity activity, Map<String, String> params) {
            activityRef = new WeakReference<>(activity);
            this.params = params;
        }

        @Override
        public void handleMessage(Message msg) {
            // A reply after the user left starts no countdown: the screen's onDestroy has
            // cancelled it, and its ticks would use unbound views.
            final Activity target = activityRef.get();
            if (target != null && !target.isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        params.clear();
                        CaptchaHelper.countDownTimer.get().start();
                        break;
                }
            }
        }
    }
}
