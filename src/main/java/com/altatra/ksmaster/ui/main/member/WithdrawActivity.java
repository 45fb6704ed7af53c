/*
 * Shows the user's balance and three withdrawal methods, which sit in fixed list slots: "bank" at
 * 0, "weixin" at 1 and "alipay" at 2. The user picks a method and an amount, then submits through
 * a verification chain. withdrawSubmit calls requestImgCode(1), whose response opens
 * showImgCodeDialog. Confirming that dialog calls requestSmsCode, whose success opens
 * showPayPopup, and a completed code there posts the withdrawal. initViews reads the mobile number
 * and balance from preferences and starts two requests: BankListHandler fills account data into
 * the slots, and ChargeHandler shows the charge. onActivityResult replaces a slot with an account
 * chosen in BindBankActivity. In every handler here, msg.what == 1 is the only case that acts.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PayPsdInputView;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.BankInfo;
import com.altatra.ksmaster.util.entity.WithdrawTypeInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.member_page_withdraw_balance)
    protected TextView balance;

    @BindView(R.id.member_page_withdraw_balance_edit)
    protected EditText balanceEdit;

    @BindView(R.id.member_page_withdraw_list)
    protected RecyclerView withdrawList;

    @BindView(R.id.member_page_withdraw_balance_charge)
    protected TextView withdrawCharge;

    /**
     * Empty until initViews reads it from preferences; withdrawSubmit refuses to start the chain
     * while it is empty, and both code requests send it as "mobile".
     */
    private String mobile = "";
    /**
     * The balance string from preferences; it is shown in balance and copied whole into
     * balanceEdit by withdrawAll.
     */
    private String money;

    private Unbinder unbinder;

    /**
     * Shared with withdrawAdapter, which displays this same list. onActivityResult and
     * BankListHandler address its entries by position, so the slot order from buildWithdrawTypes
     * must not change.
     */
    private List<WithdrawTypeInfo> withdrawTypes;
    private WithdrawTypeAdapter withdrawAdapter;


    /**
     * Created by showPayPopup and dismissed by SubmitResultHandler after a successful submission.
     */
    protected PopupWindow popupWindow;
    protected WindowManager.LayoutParams windowParams;
    /**
     * Restores full window opacity after showPayPopup dimmed it to 0.3.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WithdrawActivity.this.windowParams.alpha = 1.0f;
            WithdrawActivity.this.getWindow().setAttributes(WithdrawActivity.this.windowParams);
        }
    };

    /**
     * The "bank" slot starts checked and the other two unchecked, so exactly one method is
     * selected from the start. All account fields start empty, and submission is refused until
     * BankListHandler or onActivityResult supplies an account.
     */
    private List<WithdrawTypeInfo> buildWithdrawTypes() {
        List<WithdrawTypeInfo> data = new ArrayList<>();
        data.add(new WithdrawTypeInfo("银行卡", "1", "", "", true, R.drawable.member_page_withdraw_cb, "bank"));
        data.add(new WithdrawTypeInfo("微信", "3", "", "", false, R.drawable.member_page_withdraw_wx, "weixin"));
        data.add(new WithdrawTypeInfo("支付宝", "2", "", "", false, R.drawable.member_page_withdraw_alipay, "alipay"));

        return data;
    }


    /**
     * codeImageView is kept after the dialog is built so that requestImgCode(2) can swap in a
     * fresh captcha image.
     */
    protected CommonDialog imgCodeDialog;
    protected ImageView codeImageView;

    /**
     * Tapping the image calls requestImgCode(2), which only replaces the bitmap in this dialog.
     * Confirming dismisses the dialog and passes the typed text, unchecked and possibly empty, to
     * requestSmsCode.
     */
    protected void showImgCodeDialog(Bitmap bitmap) {
        imgCodeDialog = new CommonDialog(this);
        imgCodeDialog.setDialogTitle(getResources().getString(R.string.main_dialog_common_img_code_title));

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.main_dialog_common_edit_img, null);
        dialogView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        final EditText codeEdit = (EditText) dialogView.findViewById(R.id.main_dialog_common_edit_img_edit);
        codeImageView = (ImageView) dialogView.findViewById(R.id.main_dialog_common_edit_img_img);
        codeImageView.setImageBitmap(bitmap);
        codeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestImgCode(2);
            }
        });

        imgCodeDialog.addCustomView(dialogView);

        imgCodeDialog.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgCodeDialog.dismiss();
                requestSmsCode(codeEdit.getText().toString());
            }
        });

        imgCodeDialog.show();
    }

    /**
     * Sends the mobile number, the captcha text and vcodeStyle "5". Only a success response (what
     * == 1) advances the flow, by opening the code-entry popup; any other result leaves the user
     * on the current screen.
     */
    protected void requestSmsCode(String captchaCode) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captchaCode", captchaCode);
        params.put("vcodeStyle", "5");
        NetworkRequester.getInstance().postForm(this, ApiPaths.memberSendMobileCode, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        params.clear();
                        showPayPopup();
                        break;
                    default:
                        break;
                }
            }
        }, 1);
    }

    /**
     * type 1 opens a new captcha dialog, and type 2 refreshes the image in the dialog already
     * open. Type 2 depends on codeImageView having been set by an earlier type 1 call.
     */
    protected void requestImgCode(final int type) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        NetworkRequester.getInstance().postForm(this, ApiPaths.memberGetCaptcha, params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                params.clear();
                switch (msg.what) {
                    case 1:
                        Log.v("appdebug", "msg.obj = " + msg.obj.toString());
                        JSON result = (JSON) msg.obj;
                        // The response object is expected to hold a base64 "imgData" field, which
                        // is decoded into the captcha bitmap.
                        Bitmap bitmap = CommonUtils.base64ToBitmap(((JSONObject) msg.obj).getString("imgData"));
                        switch (type) {
                            case 1:
                                showImgCodeDialog(bitmap);
                                break;
                            case 2:
                                codeImageView.setImageBitmap(bitmap);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }, 1);
    }

    /**
     * Builds the bottom popup where the SMS code is typed. The code-end callback checks two things
     * before posting: the amount must be non-empty, and the selected method must have an account
     * id.
     */
    protected void showPayPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.withdraw_input_tel_code_popup, null);
        PayPsdInputView payPsdInputView = (PayPsdInputView) contentView.findViewById(R.id.withdraw_input_tel_code);
        payPsdInputView.setCodeEndListener(new PayPsdInputView.CodeEndListener() {
            @Override
            public void onCodeEnd(String code) {
                Log.v("appdebug", "code entered");
                if (balanceEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(WithdrawActivity.this, "提现金额不能为0", Toast.LENGTH_SHORT).show();
                } else {
                    String withdrawNO = "";
                    String withdrawType = "";
                    // Exactly one entry is checked at any time, because buildWithdrawTypes, the
                    // select click and onActivityResult each leave one checked. The loop therefore
                    // picks that entry's type and account id.
                    for (WithdrawTypeInfo info : withdrawTypes) {
                        if (info.isCheck()) {
                            withdrawType = info.getType();
                            withdrawNO = info.getAccountId();
                        }
                    }
                    Log.v("appdebug", "withdrawNO = " + withdrawNO);
                    if (withdrawNO.trim().equals("")) {
                        Toast.makeText(WithdrawActivity.this, "选择的提现方式账号不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        final Map<String, String> params = new HashMap<>();
                        params.put("money", balanceEdit.getText().toString().trim());
                        params.put("style", withdrawType);
                        params.put("idNoId", withdrawNO);
                        params.put("code", code);
                        // Logs each request parameter but masks the value of "code".
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            Log.v("appdebug", "key = " + entry.getKey() + " / value = "
                                    + ("code".equals(entry.getKey()) ? "***" : entry.getValue()));
                        }
                        // SubmitResultHandler holds only a weak reference, so a pending response
                        // does not keep a closed activity alive.
                        NetworkRequester.getInstance().postForm(WithdrawActivity.this, ApiPaths.withdrawAdd, params, new SubmitResultHandler(WithdrawActivity.this), 1);
                    }
                }
            }
        });
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.background_white));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchors the popup to the bottom of the root view main_withdraw_activity.
        popupWindow.showAtLocation((View) findViewById(R.id.main_withdraw_activity), Gravity.BOTTOM,
                0, 0);
        // windowParams is read here, after the popup is shown; dismissListener reuses this object
        // to restore an alpha of 1.0.
        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code passed to startActivityForResult in initViews, and 10002 is
        // the only result code handled. The extra key "BNAK_INFO" must match, spelled as it
        // stands, the key BindBankActivity puts.
        if (requestCode == 10001 && resultCode == 10002) {
            BankInfo bankInfo = (BankInfo) data.getSerializableExtra("BNAK_INFO");
            if (bankInfo != null) {
                for (WithdrawTypeInfo info : withdrawTypes) {
                    info.setCheck(false);
                }
                // Account type "1" replaces slot 0, "2" replaces slot 2, and any other type
                // replaces slot 1. All checks are cleared first, so the new entry becomes the only
                // selected method.
                if (bankInfo.getAccountType().equals("1")) {
                    String accountSuffix = "";
                    // Ids longer than 8 characters show only their last 4: "1234567890123456"
                    // becomes "3456" after the prefix. An id of 8 characters or fewer is shown
                    // whole.
                    if (bankInfo.getIdNo().length() > 8) {
                        accountSuffix = bankInfo.getIdNo().substring(bankInfo.getIdNo().length() - 4);
                    } else {
                        accountSuffix = bankInfo.getIdNo();
                    }
                    // The bank slot takes the bank's name from bankInfo, while the other two slots
                    // keep their fixed names.
                    withdrawTypes.set(0, new WithdrawTypeInfo(bankInfo.getBank(), bankInfo.getAccountType(), "尾号" + accountSuffix, bankInfo.getId(), true, R.drawable.member_page_withdraw_cb, "bank"));
                    withdrawAdapter.setNewData(withdrawTypes);
                } else if (bankInfo.getAccountType().equals("2")) {
                    WithdrawTypeInfo info = new WithdrawTypeInfo("支付宝", bankInfo.getAccountType(), bankInfo.getIdNo(), bankInfo.getId(), true, R.drawable.member_page_withdraw_alipay, "alipay");
                    withdrawTypes.set(2, info);
                    withdrawAdapter.setNewData(withdrawTypes);
                } else {
                    WithdrawTypeInfo info = new WithdrawTypeInfo("微信", bankInfo.getAccountType(), bankInfo.getIdNo(), bankInfo.getId(), true, R.drawable.member_page_withdraw_wx, "weixin");
                    withdrawTypes.set(1, info);
                    withdrawAdapter.setNewData(withdrawTypes);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_withdraw_activity);
        // Binding must follow setContentView so the ids can be found; the unbinder is kept so
        // onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        // Activity的一些初始化操作

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the bound view fields are null. That is why ChargeHandler checks
        // withdrawCharge before using it when a response arrives late.
        unbinder.unbind();
    }

    private class WithdrawTypeAdapter extends BaseQuickAdapter<WithdrawTypeInfo, BaseViewHolder> {
        public WithdrawTypeAdapter(int layoutResId, List<WithdrawTypeInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawTypeInfo item) {
            fillItem(helper, item);
        }

        /**
         * Fills the name, account value, icon and a hint built from the name, and the check box
         * mirrors isCheck. Registering the two child ids routes their clicks to the listener set
         * in initViews.
         */
        protected void fillItem(BaseViewHolder helper, WithdrawTypeInfo info) {
            helper.setText(R.id.message_page_withdraw_list_item_name, info.getName())
                    .setText(R.id.message_page_withdraw_list_item_account, info.getValue())
                    .setImageResource(R.id.message_page_withdraw_list_item_icon, info.getImg())
                    .setText(R.id.message_page_withdraw_list_item_statu_hint, "选择" + info.getName());

            if (info.isCheck()) {
                helper.setChecked(R.id.message_page_withdraw_list_item_select, true);
            } else {
                helper.setChecked(R.id.message_page_withdraw_list_item_select, false);
            }

            helper.addOnClickListener(R.id.message_page_withdraw_list_item_select)
                    .addOnClickListener(R.id.message_page_withdraw_list_item_statu_layout);
        }
    }

    /**
     * On success this shows a toast, dismisses the code popup, opens MainActivity and finishes
     * this screen. If the activity has already been collected, the response is ignored.
     */
    protected static class SubmitResultHandler extends Handler {
        protected WeakReference<WithdrawActivity> activityRef;

        protected SubmitResultHandler(WithdrawActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WithdrawActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("appdebug", "msg.what = " + msg.obj.toString());
                        Toast.makeText(activity, "提现申请提交成功", Toast.LENGTH_SHORT).show();
                        activity.popupWindow.dismiss();
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Parses the account array into BankInfo objects, and the HashSet drops entries that are equal
     * under BankInfo's equals. Type "1" fills slot 0, "2" fills slot 2 and "3" fills slot 1; other
     * types are ignored. When several accounts share a type, the last one iterated wins. An empty
     * result leaves the slots unchanged.
     */
    protected static class BankListHandler extends Handler {
        protected WeakReference<WithdrawActivity> activityRef;

        protected BankListHandler(WithdrawActivity activity) {
            activityRef = new WeakReference<>(activity);;
        }

        @Override
        public void handleMessage(Message msg) {
            WithdrawActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Log.v("appdebug", "msg.what = " + msg.obj.toString());
                            List<BankInfo> bankListData = JSON.parseArray(msg.obj.toString(), BankInfo.class);
                            Set<BankInfo> bankInfoSet = new HashSet<>(bankListData);
                            if (bankInfoSet != null && bankInfoSet.size() != 0) {
                                Log.v("appdebug", "bankListData = " + bankInfoSet.size());
                                for (BankInfo info : bankInfoSet) {
                                    if (info.getType().equals("1")) {
                                        activity.withdrawTypes.get(0).setValue(info.getIdNo());
                                        activity.withdrawTypes.get(0).setAccountId(info.getId());
                                    }
                                    if (info.getType().equals("2")) {
                                        activity.withdrawTypes.get(2).setValue(info.getIdNo());
                                        activity.withdrawTypes.get(2).setAccountId(info.getId());
                                    }
                                    if (info.getType().equals("3")) {
                                        activity.withdrawTypes.get(1).setValue(info.getIdNo());
                                        activity.withdrawTypes.get(1).setAccountId(info.getId());
                                    }
                                }
                                activity.withdrawAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads "value" as a fraction, multiplies it by 100 and truncates the result, so 0.125 becomes
     * 12.5 and then 12.
     */
    protected static class ChargeHandler extends Handler {
        protected WeakReference<WithdrawActivity> activityRef;

        protected ChargeHandler(WithdrawActivity activity) {
            activityRef = new WeakReference<>(activity);;
        }

        @Override
        public void handleMessage(Message msg) {
            WithdrawActivity activity = activityRef.get();
            // withdrawCharge is null once unbind has run, so a response that arrives after
            // onDestroy is ignored.
            if (activity != null && activity.withdrawCharge != null) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            Double value = ((JSONObject) msg.obj).getDouble("value") * 100;
                            activity.withdrawCharge.setText(value.intValue() + "");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads the mobile number and balance, builds the shared list before the adapter that displays
     * it, then wires clicks, amount input rules and the two startup requests.
     */
    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.member_page_withdraw_title));
        PreferenceStore sp = new PreferenceStore(this, AppConstants.userInfoTable);
        mobile = (String) sp.get("mobile", "");
        money = (String) sp.get("money", "");
        balance.setText(money + "元");

        withdrawTypes = buildWithdrawTypes();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        withdrawList.setLayoutManager(linearLayoutManager);
        withdrawAdapter = new WithdrawTypeAdapter(R.layout.member_page_withdraw_list_item, withdrawTypes);
        withdrawList.setAdapter(withdrawAdapter);
        withdrawList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The select box unchecks every entry, checks the tapped one and refreshes the list. The
        // status area opens BindBankActivity to choose an account of that row's type, with request
        // code 10001, which onActivityResult handles.
        withdrawAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.message_page_withdraw_list_item_select:
                        for (WithdrawTypeInfo info : withdrawTypes) {
                            info.setCheck(false);
                        }
                        withdrawTypes.get(position).setCheck(true);
                        withdrawAdapter.setNewData(withdrawTypes);
                        break;
                    case R.id.message_page_withdraw_list_item_statu_layout:
                        Intent intent = new Intent(WithdrawActivity.this, BindBankActivity.class);
                        intent.putExtra("IS_CHOOSE", true);
                        intent.putExtra("ACCOUNT_TYPE", withdrawTypes.get(position).getTypeId());
                        intent.putExtra("ACCOUNT_Name", withdrawTypes.get(position).getName());
                        startActivityForResult(intent, 10001);
                        break;
                    default:
                        break;
                }
            }
        });

        balanceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 设置输入的是float类型
        balanceEdit.setFilters(new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Once the current text is longer than 6 characters, new input is rejected. So
                // "123456" still accepts "7", but further typing is blocked. Deleting still works,
                // because the deleted range is replaced with "" either way.
                if (dest.toString().length() > 6) {
                    return "";
                } else if (source.equals(".") && dest.toString().length() == 0) {
                    // Typing "." into an empty field inserts "0.", so the amount never begins with
                    // a bare point.
                    return "0.";
                } else if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // With two digits after the point, for example "12.34", typing that adds
                    // characters after the point is rejected. Edits before the point remain
                    // allowed.
                    if (dest.toString().substring(index).length() == 3 && dstart > index && end - start > dend - dstart) {
                        return "";
                    }
                }
                return null;
            }
        }});

        // The two requests run independently, and either response may arrive first.
        NetworkRequester.getInstance().get(this, ApiPaths.midnoList, null, new BankListHandler(this), 1);

        Map<String, String> params = new HashMap<>();
        // Asks the options service for the "withdrawCharge" option that ChargeHandler shows.
        params.put("code", "withdrawCharge");
        NetworkRequester.getInstance().get(this, ApiPaths.sysOptionsDetail, params, new ChargeHandler(this), 1);
    }

    @OnClick(R.id.member_page_withdraw_all)
    protected void withdrawAll() {
        balanceEdit.setText(money);
    }

    @OnClick(R.id.member_page_withdraw_submit)
    protected void withdrawSubmit() {
        // An empty mobile number stops the chain with a toast, because both code requests need it.
        if (mobile.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.main_tel_not_allow_prompt), Toast.LENGTH_SHORT).show();
        } else {
            // Starts the chain: captcha image, then SMS code, then the code popup that submits the
            // withdrawal.
            requestImgCode(1);
        }
    }
}
