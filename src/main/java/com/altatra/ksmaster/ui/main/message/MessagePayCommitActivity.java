/*
 * Lets the user choose how to pay for an order and submits that payment. onCreate reads the order
 * id, the supported pay methods and the count of usable cash tickets from the launching intent.
 * initPayOptions then selects WeChat by default and requests member details, which
 * CashTicketHandler uses to show or hide the cash-ticket row and decide how many tickets to spend.
 * Radio changes keep payStyle and the ticket row in step. paySubmitClick posts the order, and
 * PayResultHandler finishes a free order, hands off to Alipay or WeChat, or reports success for
 * gold and balance payments.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.ResultStatusActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.AliPayHelper;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.AliPayResultInfo;
import com.altatra.ksmaster.util.entity.PayResultInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单支付确认页
 */
public class MessagePayCommitActivity extends BaseActivity {
    /**
     * Bound to radio_d, which payTypeChanged maps to "fund"; initPayOptions disables it when
     * supportPays contains "nofund".
     */
    @BindView(R.id.message_page_pay_commit_radio_d)
    protected RadioButton fundRadioBtn;
    /**
     * Bound to radio_c, which payTypeChanged maps to "gold"; initPayOptions disables it unless
     * supportPays contains "gold".
     */
    @BindView(R.id.message_page_pay_commit_radio_c)
    protected RadioButton goldRadioBtn;
    @BindView(R.id.message_page_pay_commit_radiogroup)
    protected RadioGroup payRadioGroup;
    @BindView(R.id.message_page_pay_commit_cash_ticket_txt)
    protected TextView cashTicketText;
    @BindView(R.id.message_page_pay_commit_cash_ticket_layout)
    protected RelativeLayout cashTicketLayout;
    @BindView(R.id.message_page_pay_commit_checkbox)
    protected CheckBox cashTickeCheckBox;

    private Unbinder unbinder;
    private String orderId;
    private IWXAPI wxApi;
    /**
     * Replaced in onCreate by the SUPPORT_PAYS extra, so it can become null; initPayOptions then
     * skips both method checks.
     */
    protected String supportPays = "";
    private int cashTicketCount = 0;//可用的现金券数量
    /**
     * Set by CashTicketHandler to the smaller of the usable and held counts, and sent only while
     * the checkbox is checked.
     */
    private int cashTicketUsed = 0;//使用的现金券数量

    /**
     * The default "weixin" matches radio_a, which initPayOptions checks first; PayResultHandler
     * also branches on this value when the reply arrives.
     */
    private String payStyle = "weixin";
    private String categoryType = "";    // 用于统计

    /**
     * Set from the member-detail reply; when false, picking WeChat, Alipay or balance leaves the
     * ticket row hidden.
     */
    private boolean cashTicketEnabled = false;//现金券可用

    /**
     * Holds the activity weakly, so a pay reply that arrives after the activity is gone is dropped
     * at the null check.
     */
    private static class PayResultHandler extends Handler {
        protected WeakReference<MessagePayCommitActivity> activityRef;

        protected PayResultHandler(MessagePayCommitActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MessagePayCommitActivity activity = activityRef
                    .get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("jdoe", "msg.what = " + msg.what);
            // Only code 1 is handled, the code paySubmitClick passes with this handler.
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        Log.v("jdoe", "msg.what = " + msg.obj.toString());
                        // The reply is cast to JSONObject; a payType of "free" skips any
                        // third-party payment and leaves at once.
                        if ("free".equals(((JSONObject) msg.obj).getString("payType"))) {
                            //免费订单无需支付，直接跳转
                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // When AppConstants.pageIndex is 1 the result page opens, otherwise
                            // the main page.
                            if(AppConstants.pageIndex == 1)
                                intent.setClass(activity, ResultStatusActivity.class);
                            else
                                intent.setClass(activity, MainActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            PreferenceStore store = new PreferenceStore(activity,
                                    AppConstants.userInfoTable);
                            String userId = (String) store.get("id", "");
                            // The branch follows the activity's payStyle at the time the reply
                            // arrives, not a field of the reply; an unknown value does nothing.
                            switch (activity.payStyle) {
                                case "alipay":
                                    // Re-parses the reply's JSON text into AliPayResultInfo; its
                                    // result is what AliPayHelper.pay receives.
                                    AliPayResultInfo aliPayResultInfo = JSON.parseObject(msg.obj.toString(), AliPayResultInfo.class);
                                    EventTracker.trackEvent(activity, userId, activity.categoryType, aliPayResultInfo.getProductName(), aliPayResultInfo.getTotalAmount(), activity.payStyle);
                                    //支付宝支付
                                    AliPayHelper aliPayHelper = new AliPayHelper(activity);
                                    aliPayHelper.pay(aliPayResultInfo.getResult());
                                    break;
                                case "weixin":
                                    // Same re-parse for WeChat; startWeixinPay builds the request
                                    // from the nested result fields.
                                    PayResultInfo payResultInfo = JSON.parseObject(msg.obj.toString(), PayResultInfo.class);
                                    EventTracker.trackEvent(activity, userId, activity.categoryType, payResultInfo.getProductName(), payResultInfo.getTotalAmount(), activity.payStyle);
                                    activity.startWeixinPay(payResultInfo);
                                    break;
                                // Gold and balance payments are settled by the server call itself,
                                // so a reply here counts as success with no further client step.
                                case "fund":
                                case "gold":
                                    //金币支付与用余额支付
                                    JSONObject jo = (JSONObject) msg.obj;
                                    EventTracker.trackEvent(activity, userId, activity.categoryType, jo.getString("productName"), jo.getString("totalAmount"), activity.payStyle);
                                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                                    CommonUtils.onPaySuccess(activity);
                                    break;
                            }

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Handles the member-detail reply requested in initPayOptions and decides whether cash tickets
     * can be offered.
     */
    protected static class CashTicketHandler extends Handler{
        protected WeakReference<MessagePayCommitActivity> activityRef;

        protected CashTicketHandler(MessagePayCommitActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MessagePayCommitActivity activity = activityRef.get();
            if (activity == null || activity.cashTicketText == null) {
                return;
            }
            super.handleMessage(msg);

            Log.v("jdoe", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // getIntValue gives 0 when member.cashTicket is missing, which hides the
                    // ticket row below.
                    int totalTicket = jsonObject.getJSONObject("member").getIntValue("cashTicket");
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append("可用").append(String.valueOf(activity.cashTicketCount)).append("张");
                    stringBuilder.append("，");
                    stringBuilder.append("当前共有").append(String.valueOf(totalTicket)).append("张");
                    // Colors the usable count, from index 2 just past the two-character prefix up
                    // to the first "张"; with 3 usable and 5 held the text is "可用3张，当前共有5张" and
                    // this span covers "3".
                    stringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                            R.color.home_vip_apply_btn)), 2, stringBuilder.toString().indexOf("张"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colors the held count, from just after "有" up to the last "张", covering "5"
                    // in the same example.
                    stringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                            R.color.home_vip_apply_btn)),
                            stringBuilder.toString().indexOf("有") + 1,
                            stringBuilder.toString().lastIndexOf("张"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.cashTicketText.setText(stringBuilder);
                    // Either count being zero disables tickets; the flag also stops later radio
                    // changes from showing the row.
                    if (activity.cashTicketCount == 0 || totalTicket == 0) {
                        activity.cashTicketEnabled = false;
                        activity.cashTicketLayout.setVisibility(View.GONE);
                    } else {
                        activity.cashTicketEnabled = true;
                        activity.cashTicketLayout.setVisibility(View.VISIBLE);
                        // Spends the smaller count: 3 usable and 5 held gives 3, while 3 usable
                        // and 2 held gives 2.
                        if (totalTicket > activity.cashTicketCount)
                            activity.cashTicketUsed = activity.cashTicketCount;
                        else
                            activity.cashTicketUsed = totalTicket;
                        activity.cashTickeCheckBox.setEnabled(true);
                    }
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_page_pay_commit_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("ORDER_ID");
        supportPays = intent.getStringExtra("SUPPORT_PAYS");
        // Defaults to 0, which makes CashTicketHandler hide the ticket row.
        cashTicketCount = intent.getIntExtra("TICKET_AVAILABLE_COUNT", 0);
        // categoryType keeps "" when the extra is absent; it feeds only EventTracker.
        if(intent.getStringExtra("CATEGORY_TYPE") != null)
            categoryType = intent.getStringExtra("CATEGORY_TYPE");
        initPayOptions();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ViewUnbinder.unbind nulls the bound view fields and detaches their listeners; a second
        // call throws.
        unbinder.unbind();
    }

    @OnClick(R.id.message_page_pay_commit_rule)
    protected void appRulesClick() {
        Intent intent = new Intent(this, AppRulesActivity.class);
        // The rules page URL is AppConstants.webUrl followed by ApiPaths.ticketRuleUrl.
        intent.putExtra("WEB_URL", AppConstants.webUrl + ApiPaths.ticketRuleUrl);
        intent.putExtra("TITLE", "现金券领取规则");
        startActivity(intent);
    }


    @OnClick(R.id.message_page_pay_commit_btn)
    protected void paySubmitClick() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("payStyle", payStyle);
        // The server receives the ticket count as a string, or "0" when the box is unchecked.
        if(cashTickeCheckBox.isChecked())
            params.put("cashTicket", "" + cashTicketUsed);
        else
            params.put("cashTicket", "0");
        //还原现金券状态
        cashTicketLayout.setVisibility(View.GONE);
        cashTickeCheckBox.setChecked(false);
        // Only non-gold payments clear cashTicketEnabled; choosing gold already hid the row and
        // unchecked the box, so its request carries no tickets and the row may reappear for
        // another method.
        if(!("gold".equals(payStyle))){
            cashTicketEnabled = false;
        }
        // The reply comes back to PayResultHandler with code 1.
        NetworkRequester.getInstance().postForm(this, ApiPaths.payOrder,
                params, new PayResultHandler(this), 1);
    }

    protected void initPayOptions() {
        setToolbarTitle("支付方式");
        // Checking radio_a fires payTypeChanged, setting "weixin"; cashTicketEnabled is still
        // false here, so the row stays hidden until the member reply arrives.
        payRadioGroup.check(R.id.message_page_pay_commit_radio_a);
        //获取现金券数量
        NetworkRequester.getInstance().get(this, ApiPaths.memberDetail,
                null, new CashTicketHandler(this), 1);

        if (supportPays != null) {
            if (supportPays.contains("nofund")) fundRadioBtn.setEnabled(false);
            if (!supportPays.contains("gold")) goldRadioBtn.setEnabled(false);
        }
    }

    @OnCheckedChanged({R.id.message_page_pay_commit_radio_a,
            R.id.message_page_pay_commit_radio_b,
            R.id.message_page_pay_commit_radio_c,
            R.id.message_page_pay_commit_radio_d})
    protected void payTypeChanged(CompoundButton button, boolean checked) {
        // Called for both the button being checked and the one being unchecked; only the checked
        // call acts.
        switch (button.getId()) {
            case R.id.message_page_pay_commit_radio_a:
                if (checked) {
                    Log.v("jdoe", "微信支付");
                    payStyle = "weixin";
                    if(cashTicketEnabled)
                        cashTicketLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.message_page_pay_commit_radio_b:
                if (checked) {
                    Log.v("jdoe", "支付宝支付");
                    payStyle = "alipay";
                    if(cashTicketEnabled)
                        cashTicketLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.message_page_pay_commit_radio_c:
                if (checked) {
                    Log.v("jdoe", "金币支付");
                    payStyle = "gold";
                    // Gold never carries tickets, so it hides the row and unchecks the box; the
                    // other branches only ever show the row, never hide it.
                    cashTicketLayout.setVisibility(View.GONE);
                    cashTickeCheckBox.setChecked(false);
                }
                break;
            case R.id.message_page_pay_commit_radio_d:
                if (checked) {
                    Log.v("jdoe", "余额支付");
                    payStyle = "fund";
                    if(cashTicketEnabled)
                        cashTicketLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    private void startWeixinPay(final PayResultInfo result) {
        // Creates the WeChat API and registers the app before any request is sent.
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = result.getResult().getAppid();
                req.partnerId = result.getResult().getMch_id();
                req.prepayId = result.getResult().getPrepay_id();
                // The package value is the fixed "Sign=WXPay" string the WeChat app-pay request
                // expects; every other field is copied from the server's result.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = result.getResult().getNonce_str();
                req.timeStamp = result.getResult().getTimeStamp();
                req.sign = result.getResult().getSign();
                wxApi.sendReq(req);
            }
        };
        // A new thread is started for each payment request.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
