/*
 * Collects an account number, plus a bank name when the account type is "1", and posts it as a
 * form to the midnoAdd endpoint. On a success reply, the returned BankInfo goes back to the
 * calling screen with result code 10002 and this screen closes. onCreate reads the ACCOUNT_TYPE
 * and ACCOUNT_Name extras before initViews runs, because that method uses both to shape the
 * form. The reply arrives through a static Handler that holds only a weak reference, so a reply
 * that comes after the activity is gone is dropped.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.altatra.ksmaster.util.entity.BankInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AddBindAccountActivity extends BaseActivity {

    private Unbinder unbinder;
    private String accountType;
    private String accountName;
    private PreferenceStore prefs;
    @BindView(R.id.member_page_add_bind_account_name) protected TextView realName;
    @BindView(R.id.member_page_add_bind_account_bank_txt) protected TextView bankNameHint;
    @BindView(R.id.member_page_add_bind_account_bank_edit) protected EditText bankName;
    @BindView(R.id.member_page_add_bind_account_card_id_edit) protected EditText bankCardId;

    /**
     * Shows an explanation of the real-name field in a one-button dialog; pressing the button only
     * dismisses the dialog, and no fields change.
     */
    @OnClick(R.id.member_page_add_bind_account_hint_icon)
    protected void hintIconClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddBindAccountActivity.this);
        builder.setTitle("真实姓名说明");
        builder.setMessage("为保证账户资金安全，只能绑定认证用户本人的账号。");
        builder.setNeutralButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the form sent to midnoAdd and hands AddBindAccountHandler the result; the handler
     * acts only on msg.what 1, the same value passed as the last argument here. accountType must
     * be non-null, which relies on onCreate having found the ACCOUNT_TYPE extra.
     */
    @OnClick(R.id.member_page_add_bind_submit)
    protected void addBankClick() {
        Map<String, String> params = new HashMap<>();
        params.put("idNo",bankCardId.getText().toString().trim());
        // Example: type "1" with card " 6222 " and bank "ABC" sends idNo=6222, bank=ABC, type=1;
        // any other type sends only idNo and type, matching initViews hiding the bank inputs.
        if (accountType.equals("1")) {
            params.put("bank",bankName.getText().toString().trim());
        }
        params.put("type",accountType);
        NetworkRequester.getInstance().postForm(AddBindAccountActivity.this, ApiPaths.midnoAdd,
                params, new AddBindAccountHandler(this), 1);


    }

    /**
     * Adapts the form to the account type and prefills the real name from the user-info
     * preferences, showing an empty string when none is stored. It touches bound views, so it must
     * run after ButterKnife.bind.
     */
    protected void initViews() {
        setToolbarTitle("添加" + accountName);
        if (!accountType.equals("1")) {
            bankNameHint.setVisibility(View.GONE);
            bankName.setVisibility(View.GONE);
        }
        bankCardId.setHint("请输入" + accountName +"号");
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        realName.setText((String)prefs.get("realName",""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_add_bind_account_activity);
        // The returned Unbinder is kept so onDestroy can release the view references and click
        // listeners.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        accountType = intent.getStringExtra("ACCOUNT_TYPE");
        accountName = intent.getStringExtra("ACCOUNT_Name");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Receives the midnoAdd reply; being static and holding only a weak reference, it does not
     * keep a finished activity alive while a request is pending.
     */
    protected static class AddBindAccountHandler extends Handler {

        protected WeakReference<AddBindAccountActivity> activityRef;

        protected AddBindAccountHandler(AddBindAccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null here means the activity was already collected, so the reply is ignored.
            AddBindAccountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devtag", "msg.what = " + msg.obj.toString());
                    // Parses the reply body into a BankInfo; the result code 10002 and key
                    // "BANK_INFO" are the values BindBankActivity.onActivityResult checks for its
                    // request 10001.
                    BankInfo info = JSON.parseObject(msg.obj.toString(), BankInfo.class);
                    Intent intent = new Intent();
                    intent.putExtra("BANK_INFO", info);
                    activity.setResult(10002, intent);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
