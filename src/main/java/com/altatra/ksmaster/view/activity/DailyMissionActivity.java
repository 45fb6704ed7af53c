/*
 * Hosts the daily-mission screen, where four buttons trigger separate actions. Sign-in sends a
 * network request whose reply is posted to DailyMissionHandler. Share and the voucher offer first
 * ask for storage permission and only share when it is granted. The invite button opens
 * InviteFriendsActivity. Views are bound in onCreate and released in onDestroy, and share results
 * from the Umeng SDK are routed back through onActivityResult.
 */
package com.altatra.ksmaster.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.model.entity.UMShareInfo;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.functions.Action1;

public class DailyMissionActivity extends BaseActivity {

    protected PopupWindow popupWindow;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, so onDestroy relies on
     * onCreate having run.
     */
    private Unbinder unbinder;

    /**
     * Filled by initData from the "ycode" preference; it stays the empty string when that key was
     * never saved.
     */
    private String yCode = "";

    @OnClick({R.id.member_page_daily_mission_sign_btn, R.id.member_page_daily_mission_share_btn,
            R.id.member_page_daily_mission_invite_friends_btn, R.id.member_page_daily_mission_cash_volume_btn})
    protected void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.member_page_daily_mission_sign_btn:
                // No parameters are sent; the trailing 1 is the same value DailyMissionHandler
                // compares msg.what against before showing its success toast.
                RequestManager.getInstance().sendRequest(this, ApiUrls.SIGN_IN, (Map) null, new DailyMissionHandler(this), 1);
                break;
            case R.id.member_page_daily_mission_share_btn:
                // The raw Action1 receives the RxPermissions result as Object, so it is cast to
                // Boolean; on denial nothing is shown and no share starts.
                RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            shareApp();
                        }
                    }
                });
                break;
            case R.id.member_page_daily_mission_invite_friends_btn:
                startActivity(new Intent(this, InviteFriendsActivity.class));
                break;
            case R.id.member_page_daily_mission_cash_volume_btn:
                // Same permission gate as the share button, but it builds a fixed share card
                // (title, text, link and share_logo drawable) and shares it without a result
                // callback.
                RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            UMShareInfo shareInfo = new UMShareInfo(
                                    "https://www.app.example/",
                                    "好友送金券",
                                    "集金券，抵现金，示例课堂有优惠！",
                                    R.drawable.share_logo);
                            shareWithoutCallback(shareInfo);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share flow launches other apps and learns the outcome only through this
        // forwarded result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.member_page_daily_mission_activity);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        this.unbinder = ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        this.setToolbarTitle(this.getResources().getString(R.string.member_page_daily_mission_activity_title));
        // SharedPrefs.get returns Object, so the default "" also fixes the cast target type to
        // String.
        this.yCode = (String) new SharedPrefs(this, AppConfig.PREFS_NAME).get("ycode", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }

    /**
     * Static with a WeakReference so a pending reply does not keep a finished activity alive; if
     * the activity has been collected the message is dropped.
     */
    protected static class DailyMissionHandler extends Handler {
        protected WeakReference<DailyMissionActivity> activityRef;

        protected DailyMissionHandler(DailyMissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DailyMissionActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("dev", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    // Assumes msg.obj is non-null whenever what is 1, since toString() is called
                    // on it directly.
                    Log.v("dev", "msg.what = " + msg.obj.toString());
                    Toast.makeText(activity, "签到成功!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
