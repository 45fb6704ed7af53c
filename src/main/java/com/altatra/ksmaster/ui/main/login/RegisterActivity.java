/*
 * Registration screen where the user enters a phone number, password, SMS code and invitation code
 * and picks interest categories on another screen. The send-code button first fetches a captcha
 * image and shows it in a dialog; the typed captcha is posted with the phone number to request the
 * SMS code, and a successful send starts a 120-second countdown that disables the button. The
 * categories come back through onActivityResult and are joined into comma-separated id and name
 * lists. Submit checks the inputs, posts the form, and on success returns the phone number to the
 * caller with result code 5002 and finishes.
 */
package com.altatra.ksmaster.ui.main.login;

import android.app.Activity;
import android.content.Intent;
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
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.common.MasterCategoryActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.SubMainCategroy;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class RegisterActivity extends BaseActivity
{
    @BindView(R.id.register_activity_tel_edit)
    protected EditText telEdit;
    @BindView(R.id.register_activity_verification_code_btn)
    protected TextView sendCodeBtn;
    @BindView(R.id.register_activity_password_edit)
    protected EditText passwordEdit;
    @BindView(R.id.register_activity_verification_code_edit)
    protected EditText vCodeEdit;
    @BindView(R.id.register_activity_invitation_code_edit)
    protected EditText icodeEdit;
    @BindView(R.id.register_activity_goods_category_text)
    protected TextView goodsCategory;

    /**
     * Built only by submitRegister and cleared in onDestroy, so it is null until the first submit.
     */
    protected Map<String,String> registerParams;
    /**
     * Set each time the captcha dialog is built; loadCaptcha(2) draws into it, and that call comes
     * only from a tap on this image, so the image is always set by then.
     */
    protected ImageView captchaImage;

    /**
     * Null until the category screen first returns; it is passed back to that screen on the next
     * visit.
     */
    protected HashSet<SubMainCategroy> selectedCategories;
    protected CommonDialog captchaDialog;

    /**
     * Comma-joined ids of the chosen categories, for example "3,7"; an empty string means nothing
     * is chosen and blocks submit.
     */
    protected String categoryIds = "";
    protected String categoryNames = "";

    /**
     * Static so that the static RegisterResultHandler can read the number without holding the
     * activity.
     */
    protected static String registeredTel = "";

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_actiivty);
        // Binding must follow setContentView, because the views are looked up in the content that
        // call sets.
        unbinder = ButterKnife.bind(this);
        setupTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(registerParams!=null)
            registerParams.clear();
        // Unbinding nulls the view fields, which is why the network handlers check sendCodeBtn
        // before using it.
        unbinder.unbind();
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to the
        // unbound button.
        sendCodeTimer.cancel();
    }

    @OnClick(R.id.register_activity_verification_code_btn)
    protected void sendCodeClcik(){
        // Only an empty number is refused here; a number of spaces still goes on to the captcha
        // request.
        if(telEdit.getText().toString().equals(""))
            Toast.makeText(this,getResources().getString(R.string.main_tel_not_allow_prompt),Toast.LENGTH_SHORT).show();
        else
            loadCaptcha(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen returning 5001 is read as a category
        // result.
        if(resultCode==5001)
        {
            selectedCategories = (HashSet<SubMainCategroy>)data.getSerializableExtra("SELECT_CATEGORY");
            StringBuffer categoryIdBuffer = new StringBuffer();
            StringBuffer categoryNameBuffer = new StringBuffer();
            // Two categories with ids 3 and 7 give "3,7," here and "3,7" after the trailing comma
            // is cut; HashSet order is not fixed, so the order of ids can vary.
            for(SubMainCategroy category : selectedCategories)
            {
                Log.v("rowan","categorySet = " +category.getId());
                categoryIdBuffer.append(category.getId()).append(",");
                categoryNameBuffer.append(category.getName()).append(",");
            }
            categoryIds= categoryIdBuffer.toString();
            categoryNames = categoryNameBuffer.toString();

            if(categoryIds.contains(","))
                categoryIds = categoryIds.substring(0,categoryIds.lastIndexOf(","));

            if(categoryNames.contains(","))
                categoryNames = categoryNames.substring(0,categoryNames.lastIndexOf(","));

            // With no names the field is cleared and the select hint shown again.
            if(categoryNames==null || categoryNames.equals(""))
            {
                goodsCategory.setText("");
                goodsCategory.setHint("请选择");
            }else
                goodsCategory.setText(categoryNames);
        }
    }

    protected void setupTitle(){
        setToolbarTitle(getResources().getString(R.string.main_register_title));
    }

    /**
     * type 1 is the first request from the send-code button, type 2 a refresh from the dialog's
     * image.
     */
    protected void loadCaptcha(final int type)
    {
        Map<String,String> params = new HashMap<>();
        params.put("mobile",telEdit.getText().toString());

        // The Handler is made on the calling main thread, so replies run on that thread and may
        // touch views; only message code 1 is acted on, other codes are ignored.
        NetworkRequester.getInstance().postForm(this, ApiPaths.memberGetCaptcha, params, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.v("rowan","msg.what = " +msg.what);

                // The request map is cleared as soon as any reply arrives.
                params.clear();
                switch (msg.what)
                {
                    case 1:
                        Log.v("rowan","msg.obj = " +msg.obj.toString());

                        JSON json = (JSON) msg.obj;
                        // The reply object is read as a JSON object whose imgData field holds the
                        // base64 image, decoded to a bitmap.
                        Bitmap captchaBitmap = CommonUtils.base64ToBitmap(((JSONObject)msg.obj).getString("imgData"));
                        // type 1 opens the captcha dialog, type 2 refreshes the image inside it
                        switch (type)
                        {
                            case 1:
                                // A reply after the user left (or after the screen was destroyed,
                                // which unbinds sendCodeBtn) opens no dialog on the gone window.
                                if (!isFinishing() && sendCodeBtn != null)
                                    showCaptchaDialog(captchaBitmap);
                                break;
                            case 2:
                                captchaImage.setImageBitmap(captchaBitmap);
                                break;
                        }

                        break;
                }
            }
        },1);
    }

    /**
     * Each call builds a fresh dialog and replaces captchaDialog and captchaImage, so later
     * refreshes draw into the newest dialog.
     */
    protected void showCaptchaDialog(Bitmap codeImg){
        captchaDialog = new CommonDialog(this);
        captchaDialog.setDialogTitle(getResources().getString(R.string.main_dialog_common_img_code_title));

        View captchaDialogView = LayoutInflater.from(this).inflate(R.layout.main_dialog_common_edit_img,null);
        captchaDialogView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditText codeEdit = (EditText)captchaDialogView.findViewById(R.id.main_dialog_common_edit_img_edit);
        captchaImage = (ImageView)captchaDialogView.findViewById(R.id.main_dialog_common_edit_img_img);
        captchaImage.setImageBitmap(codeImg);
        // Tapping the image requests a new captcha and swaps it in place without closing the
        // dialog.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 loadCaptcha(2);
            }
        });
        captchaDialog.addCustomView(captchaDialogView);

        // Confirm closes the dialog before sending, so a failed send needs a new tap on the
        // send-code button.
        captchaDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaDialog.dismiss();
                sendVerificationCode(codeEdit.getText().toString());
            }
        });
        captchaDialog.show();
    }

    protected void sendVerificationCode(String captchaCode){
        // The map is final because the reply handler clears it after a successful send.
        final Map<String,String> params = new HashMap<>();
        params.put("mobile",telEdit.getText().toString());
        params.put("captchaCode",captchaCode);
        params.put("vcodeStyle","1");

        NetworkRequester.getInstance().postForm(this, ApiPaths.memberSendMobileCode, params, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.v("rowan","msg.what = " +msg.what);
                switch (msg.what)
                {
                    case 1:
                        params.clear();
                        // The countdown starts only when the send succeeds (what == 1), so a
                        // failed send leaves the button enabled. After onDestroy has unbound
                        // sendCodeBtn it is not started, since onTick would use the null button.
                        if (sendCodeBtn != null)
                            sendCodeTimer.start();
                        break;
                }
            }
        },1);
    }

    /**
     * One handler serves both views and branches on the clicked id.
     */
    @OnClick({R.id.register_activity_goods_field_layout,R.id.register_activity_submit_btn})
    protected void accountRegisterViewClick(View v){
        switch (v.getId())
        {
            case R.id.register_activity_goods_field_layout:
                Intent intent = new Intent(this, MasterCategoryActivity.class);
                // The current selection, null before any result, is handed to the category screen.
                intent.putExtra("CATEGORY_SET",selectedCategories);
                intent.putExtra("TITLE",getResources().getString(R.string.member_page_personla_data_goods_field));
                // The reply is matched in onActivityResult by its result code 5001, not by this
                // request code 1001.
                startActivityForResult(intent,1001);
                break;
            case R.id.register_activity_submit_btn:
                submitRegister();
                break;
        }
    }

    protected void submitRegister() {
        // Empty checks use the untrimmed text while the values sent are trimmed, so
        // whitespace-only input passes here and is sent empty; the invitation code is not checked
        // at all.
        if(telEdit.getText().toString().equals("")||
           passwordEdit.getText().toString().equals("")||vCodeEdit.getText().toString().equals("")){
            Toast.makeText(this,getResources().getString(R.string.main_must_not_allow_prompt),Toast.LENGTH_SHORT).show();
        }else  if(categoryIds.trim().equals(""))
            Toast.makeText(this,"请选择兴趣方向",Toast.LENGTH_SHORT).show();
        else {
            registerParams = new HashMap<>();
            registerParams.put("mobile", telEdit.getText().toString().trim());
            registerParams.put("password", passwordEdit.getText().toString().trim());
            registerParams.put("vcode", vCodeEdit.getText().toString().trim());
            registerParams.put("ycode", icodeEdit.getText().toString().trim());
            Log.v("rowan","learnTypeIds = " +categoryIds);
            registerParams.put("learnTypeIds",categoryIds.trim());

            // The untrimmed number is kept for the success result, while the posted mobile value
            // is trimmed.
            registeredTel = telEdit.getText().toString();
            NetworkRequester.getInstance().postForm(RegisterActivity.this, ApiPaths.memberRegister, registerParams, new RegisterResultHandler(RegisterActivity.this), 1);
        }
    }

    /**
     * Holds the activity only weakly, so a late reply cannot keep a closed screen alive; when the
     * activity is gone the reply is dropped.
     */
    protected static class RegisterResultHandler extends Handler{
        protected WeakReference<Activity> activityRef;

        protected RegisterResultHandler(Activity activity)
        {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if(activity!=null) {
                super.handleMessage(msg);
                Log.v("rowan","msg.what = " +msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("rowan","msg.what = " +msg.obj.toString());

                        Toast.makeText(activity,"注册成功!",Toast.LENGTH_SHORT).show();

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("USER_NAME",registeredTel);
                        // The caller gets result code 5002 with the phone number under USER_NAME,
                        // then this screen closes.
                        activity.setResult(5002,resultIntent);
                        activity.finish();
                        break;
                }
            }
        }
    }

    // 120-second countdown before the code can be requested again
    protected CountDownTimer sendCodeTimer = new CountDownTimer(120*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick comes right after start, at about 120000 ms, showing 120 before the
            // suffix text; integer division drops the fraction, so 95400 ms shows 95.
            sendCodeBtn.setText(millisUntilFinished/1000+getResources().getString(R.string.main_send_code_again));
            sendCodeBtn.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.main_page_Subtitle_text));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_drop_down_gray));
            sendCodeBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button's label, colours and enabled state return to
            // their ready look.
            sendCodeBtn.setText(getResources().getString(R.string.mian_send_code));
            sendCodeBtn.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
            sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.shape_open_class_oval_blue));
            sendCodeBtn.setEnabled(true);
        }
    };

}
