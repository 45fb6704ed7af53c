/*
 * Runs the daily mission screen, where four buttons start a check-in request, a share, the invite
 * screen or a coupon share. ButterKnife binds the click method in onCreate and releases it in
 * onDestroy. initData runs after binding and loads the user's invite code from the user-info
 * preferences; the coupon share link ends with that code. The check-in reply returns through
 * SignResultHandler, which holds the activity weakly and shows a toast when what is 1, and
 * onActivityResult passes share results on to the UMeng share API.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.UMShareInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

/**
 * 每日任务
 */
public class DailyMissionActivity extends BaseActivity {

    /**
     * Set in onCreate and unbound in onDestroy, so onDestroy relies on onCreate having reached the
     * bind call.
     */
    private Unbinder unbinder;
    /**
     * Starts empty, then initData replaces it with the stored 'ycode' value, which is also empty
     * when nothing is stored.
     */
    private String inviteCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_daily_mission_activity);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the UMeng share API so it can complete shares that
        // return to this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.member_page_daily_mission_sign_btn,
            R.id.member_page_daily_mission_share_btn,
            R.id.member_page_daily_mission_invite_friends_btn,
            R.id.member_page_daily_mission_cash_volume_btn})
    protected void btnOnClick(View view) {
        // All four buttons reach this one method through the generated binder, so the view id
        // picks the action.
        switch (view.getId()) {
            // The check-in sends no form parameters, and each click creates a new
            // SignResultHandler for its own reply.
            case R.id.member_page_daily_mission_sign_btn:
                // 签到
                NetworkRequester.getInstance().postForm(this,
                        ApiPaths.memberCheckIn,
                        null,
                        new SignResultHandler(this),
                        1);
                break;
            case R.id.member_page_daily_mission_share_btn:
                // 动态分享
                shareWithCallback();
                break;
            case R.id.member_page_daily_mission_invite_friends_btn:
                // 邀请好友
                Intent intent = new Intent(this, InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.member_page_daily_mission_cash_volume_btn:
                // The link joins the web base URL, the coupons path and the invite code with no
                // separator; with an empty code it ends at the coupons path.
                UMShareInfo shareInfo = new UMShareInfo(AppConstants.webUrl + ApiPaths.couponsUrl + inviteCode,
                        "好友送金券",
                        "集金券，抵现金，编程达人有优惠！",
                        R.drawable.share_case_coupon);
                share(shareInfo);
                // 送代金券
                break;
            default:
                break;
        }

    }

    protected void initData() {
        // 页面标题
        setToolbarTitle(getResources().getString(R.string.member_page_daily_mission_activity_title));
        // The empty-string default keeps inviteCode non-null when 'ycode' is missing, so the later
        // concatenation never adds "null".
        inviteCode = (String) new PreferenceStore(this, AppConstants.userInfoTable).get("ycode", "");
    }

    // 签到结果处理
    protected static class SignResultHandler extends Handler {
        /**
         * Weak, so a pending reply does not keep a closed activity alive; replies that arrive
         * after it is collected fail the null check and are ignored.
         */
        protected WeakReference<DailyMissionActivity> activityRef;

        protected SignResultHandler(DailyMissionActivity activity) {
            this.activityRef = new WeakReference<DailyMissionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DailyMissionActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    // 签到成功
                    case 1:
                        // msg.obj is read with no null check, so a what of 1 must come with a
                        // payload.
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        Toast.makeText(activity, "签到成功!", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
