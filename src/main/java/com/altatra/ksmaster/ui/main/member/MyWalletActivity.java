/*
 * Shows the member's wallet. On creation the activity binds its views, sets the toolbar title and
 * requests the member detail, passing a handler that receives the response. The handler parses the
 * JSON into LoginUserInfo, writes balance, gold and cash ticket count into the bound text views,
 * and saves the member's profile fields to local preferences. Clicks on three account layouts open
 * BindBankActivity with an account type and name. Five other layouts each open their own screen.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;

public class MyWalletActivity extends BaseActivity{
    @BindView(R.id.member_page_wallet_balance)
    protected TextView balance;
    @BindView(R.id.member_page_wallet_gold)
    protected TextView gold;
    @BindView(R.id.member_page_cash_ticket_count)
    protected TextView cashTicketCount;

    private Unbinder unbinder;

    // Stores the refreshed member profile fields locally
    protected void putMemberFields(LoginUserInfo info) {
        // A new store is opened on each call. Each key matches the getter it copies, so the local
        // table mirrors the latest response field by field.
        PreferenceStore memberStore = new PreferenceStore(this, AppConstants.userInfoTable);
        memberStore.put("provinceId", info.getMember().getProvinceId());
        memberStore.put("createDateTime", info.getMember().getCreateDateTime());
        memberStore.put("collectCount", info.getMember().getCollectCount());
        memberStore.put("sex", info.getMember().getSex());
        memberStore.put("cityId", info.getMember().getCityId());
        memberStore.put("statusType", info.getMember().getStatusType());
        memberStore.put("score", info.getMember().getScore());
        memberStore.put("memberType", info.getMember().getMemberType());
        memberStore.put("followCount", info.getMember().getFollowCount());
        memberStore.put("fansCount", info.getMember().getFansCount());
        memberStore.put("likeCount", info.getMember().getLikeCount());
        memberStore.put("lng", info.getMember().getLng());
        memberStore.put("password", info.getMember().getPassword());
        memberStore.put("areaId", info.getMember().getAreaId());
        memberStore.put("id", info.getMember().getId());
        memberStore.put("nickName", info.getMember().getNickName());
        memberStore.put("expire", info.getMember().getExpire());
        memberStore.put("age", info.getMember().getAge());
        memberStore.put("money", info.getMember().getMoney());
        memberStore.put("gold", info.getMember().getGold());
        memberStore.put("major", info.getMember().getMajor());
        memberStore.put("onlineIs", info.getMember().isOnlineIs());
        memberStore.put("grabStatus", info.getMember().getGrabStatus());
        memberStore.put("lat", info.getMember().getLat());
        memberStore.put("gradeValue", info.getMember().getGradeValue());
        memberStore.put("specialtyTypeIds", info.getMember().getSpecialtyTypeIds());
        memberStore.put("idCard", info.getMember().getIdCard());
        memberStore.put("keepSignIn", info.getMember().getKeepSignIn());
        memberStore.put("askCount", info.getMember().getAskCount());
        memberStore.put("job", info.getMember().getJob());
        memberStore.put("intro", info.getMember().getIntro());
        memberStore.put("header", info.getMember().getHeader());
        memberStore.put("sign", info.getMember().getSign());
        memberStore.put("ycode", info.getMember().getYcode());
        memberStore.put("idCardUrl", info.getMember().getIdCardUrl());
        memberStore.put("learnTypeIds", info.getMember().getLearnTypeIds());
        memberStore.put("realName", info.getMember().getRealName());
        memberStore.put("schoolId", info.getMember().getSchoolId());
        memberStore.put("mobile", info.getMember().getMobile());
    }

    /**
     * Maps the clicked layout to an account type code and display name for BindBankActivity. The
     * alipay layout sends ACCOUNT_TYPE "2", the vx layout "3" and the bank layout "1". An id
     * outside the three cases still starts the screen, just without those extras.
     */
    @OnClick({R.id.member_page_wallet_alipay_layout, R.id.member_page_wallet_vx_layout, R.id.member_page_wallet_bank_layout})
    protected void bindTypeClick(View view) {
        Intent bindIntent = new Intent(this, BindBankActivity.class);
        switch (view.getId()) {
            case R.id.member_page_wallet_alipay_layout:
                bindIntent.putExtra("ACCOUNT_TYPE", "2");
                bindIntent.putExtra("ACCOUNT_Name", "支付宝");
                break;
            case R.id.member_page_wallet_vx_layout:
                bindIntent.putExtra("ACCOUNT_TYPE", "3");
                bindIntent.putExtra("ACCOUNT_Name", "微信");
                break;
            case R.id.member_page_wallet_bank_layout:
                bindIntent.putExtra("ACCOUNT_TYPE", "1");
                bindIntent.putExtra("ACCOUNT_Name", "银行卡");
                break;
        }
        startActivity(bindIntent);
    }

    /**
     * The final 7 is the code that WalletHandler matches against msg.what, so the two must change
     * together.
     */
    protected void loadWalletData() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_qianbao));
        NetworkRequester.getInstance().get(this, ApiPaths.memberDetail, null, new WalletHandler(this), 7);
    }

    /**
     * Only the destination class differs per layout. The intent carries no extras.
     */
    @OnClick({R.id.member_page_wallet_tran_record_layout, R.id.member_page_wallet_withdraw_record_layout, R.id.member_page_wallet_send_heart_layout, R.id.member_page_wallet_withdraw_layout, R.id.member_page_wallet_recharge_layout})
    protected void notesLayoutClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.member_page_wallet_tran_record_layout:
                intent.setClass(this, MyTransactionActivity.class);
                break;
            case R.id.member_page_wallet_withdraw_record_layout:
                intent.setClass(this, WithdrawalsRecordActivity.class);
                break;
            case R.id.member_page_wallet_send_heart_layout:
                intent.setClass(this, SendHeartActivity.class);
                break;
            case R.id.member_page_wallet_withdraw_layout:
                intent.setClass(this, WithdrawActivity.class);
                break;
            case R.id.member_page_wallet_recharge_layout:
                intent.setClass(this, MyRechargeActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * setContentView must come before binding so the views exist. Binding must come before
     * loadWalletData so the response handler finds the text fields set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_wallet_activity);
        unbinder = ButterKnife.bind(this);
        loadWalletData();
    }

    /**
     * Unbinding nulls the three text views, and the handler's null check on balance relies on this
     * when a response arrives after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Static, with a weak reference, so a pending response does not keep a destroyed activity in
     * memory. If the activity has already been collected, the message is ignored.
     */
    protected static class WalletHandler extends Handler {
        protected WeakReference<MyWalletActivity> activityRef;

        protected WalletHandler(MyWalletActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyWalletActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 7:
                        // msg.obj is expected to hold the response JSON as text. Parsing runs even
                        // when the views are gone, so the profile can still be saved below.
                        LoginUserInfo memberBean = JSON.parseObject(msg.obj.toString(), LoginUserInfo.class);
                        // Checking balance alone is enough, since the unbinder clears all three
                        // fields together. A response arriving after onDestroy skips the display
                        // but still saves.
                        if (activity.balance != null) {
                            // A money value of 12.5 shows as ￥12.5. On the next two lines the
                            // empty-string prefix turns any numeric value into text, so setText
                            // never receives a bare number.
                            activity.balance.setText("￥" + memberBean.getMember().getMoney());
                            activity.gold.setText("" + memberBean.getMember().getGold());
                            activity.cashTicketCount.setText("" + memberBean.getMember().getCashTicket());
                        }
                        activity.putMemberFields(memberBean);
                        break;
                }
            }
        }
    }
}
