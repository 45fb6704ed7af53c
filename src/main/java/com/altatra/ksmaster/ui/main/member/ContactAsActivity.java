/*
 * Shows the app version and offers three ways to reach support: a phone call, a chat with a
 * service agent, and an email draft. The call path checks CALL_PHONE first. It then dials, sends
 * the user to the app's settings page, or requests the permission and dials from
 * onRequestPermissionsResult. The chat path asks the server for agent details; the reply reaches a
 * static Handler, which builds a conversation entry from the stored user profile and opens the
 * chat screen.
 */
package com.altatra.ksmaster.ui.main.member;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.AppInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 联系我们
 */
public class ContactAsActivity extends BaseActivity {

    @BindView(R.id.contact_as_version)
    protected TextView version;
    /**
     * Opened in initView and read later by the handler to fill in the sender fields.
     */
    private PreferenceStore preferences;
    private Unbinder unbinder;

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, so callers first make
     * sure CALL_PHONE is granted.
     */
    protected void dialServiceNumber() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:021-12345678"));
        startActivity(intent);
    }

    @OnClick({R.id.member_page_contact_as_tel_layout, R.id.member_page_contact_as_kefu_layout, R.id.member_page_contact_as_email_layout})
    protected void layoutOnClick(View view) {
        switch (view.getId()) {
            case R.id.member_page_contact_as_tel_layout:
                // 电话
                // 需要获取CALL_PHONE权限
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale should be shown, the user gets a toast and the app's
                    // settings page instead of another permission prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else
                    dialServiceNumber();
                break;
            // The reply goes to ContactAsHandler, which only acts on messages whose what is 1.
            case R.id.member_page_contact_as_kefu_layout:
                // 客服
                NetworkRequester.getInstance().get(this, ApiPaths.kefuGet,
                        null, new ContactAsHandler(this), 1);
                break;
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps; if none is
            // installed, startActivity throws and a toast is shown.
            case R.id.member_page_contact_as_email_layout:
                // 邮箱
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // 确保只有email客户端才能处理信息，传递数据
                intent.setData(Uri.parse("mailto:service@contact.example"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "没有相关应用", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_contact_as_activity);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Runs after binding in onCreate, because it writes to the bound version field.
     */
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.member_center_third_column_contact_us));
        this.preferences = new PreferenceStore(this, AppConstants.userInfoTable);
        String ver = AppInfo.getVersionName(this);
        version.setText(ver);
    }

    /**
     * Request code 1 matches the code passed to requestPermissions in layoutOnClick; an empty
     * result array, as when the request is interrupted, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialServiceNumber();
                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so a pending network reply does not keep a closed
     * screen alive; replies for a collected or finishing activity are dropped.
     */
    protected static class ContactAsHandler extends Handler {

        protected WeakReference<ContactAsActivity> activityRef;

        protected ContactAsHandler(ContactAsActivity activity) {
            super();
            this.activityRef = new WeakReference<ContactAsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ContactAsActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing())
                return;
            super.handleMessage(msg);
            Log.v("chat_debug", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // A null payload is treated as no agent being available.
                    if (msg.obj == null) {
                        Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.v("chat_debug", "msg.what = " + msg.obj.toString());
                    // The payload text is parsed as JSON, and only the agent's member id is used
                    // from it.
                    CustomerServiceInfo customeInfo = JSON.parseObject(msg.obj.toString(), CustomerServiceInfo.class);
                    MessageListInfo.ListBean messageListBean = new MessageListInfo.ListBean();
                    // Sender fields come from the stored profile and default to empty strings; the
                    // entry's id reuses the user's own id.
                    messageListBean.setSendMemberId((String) activity.preferences.get("id", ""));
                    messageListBean.setSendNickName((String) activity.preferences.get("nickName", ""));
                    messageListBean.setSendHeader((String) activity.preferences.get("header", ""));
                    messageListBean.setRecvMemberId(customeInfo.getMemberId());
                    messageListBean.setRecvNickName("客服");
                    messageListBean.setEndIs(false);
                    messageListBean.setType(1000);
                    messageListBean.setId((String) activity.preferences.get("id", ""));
                    Intent replyIntent = new Intent(activity,
                            MessageChatActivity.class);
                    replyIntent.putExtra("REPLY_ORDER_INFO", messageListBean);
                    replyIntent.putExtra("IS_KE_FU", true);
                    activity.startActivity(replyIntent);
                    break;
            }
        }
    }
}
