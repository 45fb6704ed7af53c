/*
 * Shows the member's wallet balance, gold and cash-ticket count, and sends taps on its rows to
 * account-binding and wallet screens. onCreate binds the three TextViews, then loadWalletData
 * sends one member-info request whose reply arrives at WalletHandler. The handler parses the reply
 * into a UserInfo, writes the three figures into the bound views, and passes the same object to
 * fillMemberParams, which copies the member fields into shared preferences. The views must be
 * bound before the reply lands, because the handler writes straight into the fields that binding
 * fills and unbinding clears.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.UserInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;

import java.lang.ref.WeakReference;

public class MyWalletActivity extends BaseActivity {

    /**
     * Filled when the activity is bound; shows the member's money value with a ￥ prefix once the
     * reply arrives.
     */
    @BindView(R.id.member_page_wallet_balance)
    protected TextView balance;

    /**
     * Filled when the activity is bound; shows the gold value from the same reply, with no prefix.
     */
    @BindView(R.id.member_page_wallet_gold)
    protected TextView gold;

    /**
     * Filled when the activity is bound; shows the member's cashTicket value as plain text.
     */
    @BindView(R.id.member_page_cash_ticket_count)
    protected TextView cashTicketCount;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, so it is null until
     * onCreate has run.
     */
    private Unbinder binder;

    /**
     * One method serves three rows, and every path opens BindBankActivity. The clicked row only
     * decides the ACCOUNT_TYPE code and display name passed along: tapping the bank row sends type
     * "1", and a row id outside the three falls to default and starts the screen with neither
     * extra.
     */
    @OnClick({R.id.member_page_wallet_alipay_layout, R.id.member_page_wallet_vx_layout, R.id.member_page_wallet_bank_layout})
    protected void bindTypeClick(View view) {
        Intent intent = new Intent(this, BindBankActivity.class);
        switch (view.getId()) {
            case R.id.member_page_wallet_alipay_layout:
                intent.putExtra("ACCOUNT_TYPE", "2");
                intent.putExtra("ACCOUNT_Name", "支付宝");
                break;
            case R.id.member_page_wallet_vx_layout:
                intent.putExtra("ACCOUNT_TYPE", "3");
                intent.putExtra("ACCOUNT_Name", "微信");
                break;
            case R.id.member_page_wallet_bank_layout:
                intent.putExtra("ACCOUNT_TYPE", "1");
                intent.putExtra("ACCOUNT_Name", "银行卡");
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @OnClick({R.id.member_page_wallet_tran_record_layout, R.id.member_page_wallet_withdraw_record_layout, R.id.member_page_wallet_send_heart_layout, R.id.member_page_wallet_withdraw_layout, R.id.member_page_wallet_recharge_layout})
    protected void notesLayoutClick(View view) {
        // Only the target class depends on the clicked row; no extras are passed to any of these
        // screens.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.member_page_wallet_recharge_layout:
                intent.setClass(this, MyRechargeActivity.class);
                break;
            case R.id.member_page_wallet_withdraw_layout:
                intent.setClass(this, WithdrawActivity.class);
                break;
            case R.id.member_page_wallet_send_heart_layout:
                intent.setClass(this, SendHeartActivity.class);
                break;
            case R.id.member_page_wallet_tran_record_layout:
                intent.setClass(this, MyTransactionActivity.class);
                break;
            case R.id.member_page_wallet_withdraw_record_layout:
                intent.setClass(this, WithdrawalsRecordActivity.class);
                break;
            default:
                break;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because binding looks the views up in the window's decor
        // view and throws if a required id is missing.
        setContentView(R.layout.member_my_wallet_activity);
        binder = ButterKnife.bind(this);
        // The request goes out only after binding, since its reply writes into the bound
        // TextViews.
        loadWalletData();
    }

    /**
     * Resets the toolbar title on every call and issues a fresh member-info request, so calling it
     * again refreshes the figures.
     */
    protected void loadWalletData() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_qianbao));
        // No query parameters are sent. The handler acts only on msg.what 7, the same number
        // passed here, so the two must change together.
        RequestManager.getInstance().sendRequest(this, ApiUrls.MEMBER_INFO, null, new WalletHandler(this), 7);
    }

    // Stores the member's profile fields locally.
    protected void fillMemberParams(UserInfo memberBean) {
        // A new SharedPrefs over the AppConfig.PREFS_NAME file is made on each call. Every key is
        // the member property's name as spelled here, so any reader must use the same spelling.
        SharedPrefs prefs = new SharedPrefs(this, AppConfig.PREFS_NAME);
        // getMember() is called again for each field. If the member is null, this first put throws
        // before anything is stored.
        prefs.put("provinceId", memberBean.getMember().getProvinceId());
        prefs.put("collectCount", memberBean.getMember().getCollectCount());
        prefs.put("sex", memberBean.getMember().getSex());
        prefs.put("cityId", memberBean.getMember().getCityId());
        prefs.put("statusType", memberBean.getMember().getStatusType());
        prefs.put("score", memberBean.getMember().getScore());
        prefs.put("memberType", memberBean.getMember().getMemberType());
        prefs.put("followCount", memberBean.getMember().getFollowCount());
        prefs.put("fansCount", memberBean.getMember().getFansCount());
        prefs.put("likeCount", memberBean.getMember().getLikeCount());
        prefs.put("lng", memberBean.getMember().getLng());
        prefs.put("grabStatus", memberBean.getMember().getGrabStatus());
        prefs.put("expire", memberBean.getMember().getExpire());
        prefs.put("areaId", memberBean.getMember().getAreaId());
        prefs.put("id", memberBean.getMember().getId());
        prefs.put("weixin", memberBean.getMember().getWeixin());
        prefs.put("nickName", memberBean.getMember().getNickName());
        prefs.put("age", memberBean.getMember().getAge());
        prefs.put("money", memberBean.getMember().getMoney());
        prefs.put("gold", memberBean.getMember().getGold());
        prefs.put("major", memberBean.getMember().getMajor());
        prefs.put("serviceIs", memberBean.getMember().isServiceIs());
        prefs.put("lat", memberBean.getMember().getLat());
        prefs.put("gradeValue", memberBean.getMember().getGradeValue());
        prefs.put("specialtyTypeIds", memberBean.getMember().getSpecialtyTypeIds());
        prefs.put("keepSignIn", memberBean.getMember().getKeepSignIn());
        prefs.put("askCount", memberBean.getMember().getAskCount());
        prefs.put("job", memberBean.getMember().getJob());
        prefs.put("intro", memberBean.getMember().getIntro());
        prefs.put("header", memberBean.getMember().getHeader());
        prefs.put("sign", memberBean.getMember().getSign());
        prefs.put("ycode", memberBean.getMember().getYcode());
        prefs.put("idCardUrl", memberBean.getMember().getIdCardUrl());
        prefs.put("learnTypeIds", memberBean.getMember().getLearnTypeIds());
        prefs.put("learnTypeNames", memberBean.getMember().getLearnTypeNames());
        prefs.put("realName", memberBean.getMember().getRealName());
        prefs.put("mobile", memberBean.getMember().getMobile());
        prefs.put("specialtyTypeNames", memberBean.getMember().getSpecialtyTypeNames());
        prefs.put("specialtyTypeIds", memberBean.getMember().getSpecialtyTypeIds());
        prefs.put("studentIs", memberBean.getMember().isStudentIs());
        prefs.put("sendQuestionCount", memberBean.getMember().getSendQuestionCount());
        prefs.put("areaName", memberBean.getMember().getAreaName());
        prefs.put("verifyIs", memberBean.getMember().isVerifyIs());
        prefs.put("qqId", memberBean.getMember().getQqId());
        prefs.put("serviceWaitCount", memberBean.getMember().getServiceWaitCount());
        prefs.put("replyQuestionCount", memberBean.getMember().getReplyQuestionCount());
        prefs.put("serviceOnlineIs", memberBean.getMember().isServiceOnlineIs());
        prefs.put("badAssessCount", memberBean.getMember().getBadAssessCount());
        prefs.put("company", memberBean.getMember().getCompany());
        prefs.put("lastSignIn", memberBean.getMember().getLastSignIn());
        prefs.put("cashTicket", memberBean.getMember().getCashTicket());
        prefs.put("goodAssessCount", memberBean.getMember().getGoodAssessCount());
        prefs.put("weixinId", memberBean.getMember().getWeixinId());
        prefs.put("ymemberId", memberBean.getMember().getYmemberId());
        prefs.put("provinceName", memberBean.getMember().getProvinceName());
        prefs.put("cityName", memberBean.getMember().getCityName());
        prefs.put("schoolName", memberBean.getMember().getSchoolName());
        prefs.put("qq", memberBean.getMember().getQq());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate. The binding object throws if unbind is called a
        // second time, so this must run once per bind.
        binder.unbind();
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so a reply still in flight
     * does not keep a finished activity in memory.
     */
    protected static class WalletHandler extends Handler {
        protected WeakReference<MyWalletActivity> activityRef;

        protected WalletHandler(MyWalletActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, get() returns null and the message is dropped
            // without any work.
            MyWalletActivity activity = activityRef.get();
            if (activity != null && activity.balance != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                // Only msg.what 7, the code loadWalletData passes, is handled; any other value is
                // logged and ignored.
                switch (msg.what) {
                    case 7:
                        // The payload is turned into text with toString and then parsed by
                        // fastjson into UserInfo, so msg.obj must render as the member JSON.
                        UserInfo memberBean = JSON.parseObject(msg.obj.toString(), UserInfo.class);
                        Log.v("devlog", "memberBean = " + JSON.toJSONString(memberBean));
                        // For example, a money value of 12.5 shows as ￥12.5. Gold and cash-ticket
                        // are turned into text by string concatenation, so a value of 3 shows as
                        // 3.
                        activity.balance.setText("￥" + memberBean.getMember().getMoney());
                        activity.gold.setText("" + memberBean.getMember().getGold());
                        activity.cashTicketCount.setText("" + memberBean.getMember().getCashTicket());
                        // The same parsed object is stored only after the screen is updated, so a
                        // failure while storing leaves the figures already shown.
                        activity.fillMemberParams(memberBean);
                        break;
                }
            }
        }
    }
}
