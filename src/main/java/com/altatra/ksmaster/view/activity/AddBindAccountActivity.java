/*
 * Shows a form for binding an account of the type given in the launching Intent, shows the stored
 * real name, and posts the entered number to the bind endpoint. onCreate reads ACCOUNT_TYPE and
 * ACCOUNT_Name before initView, because initView needs both. Only type "1" shows and sends the
 * bank-name field. The submit click sends the request with a BindResultHandler. On message 1 that
 * handler parses the reply into a BankInfo, returns it under BANK_INFO with result code 10002, and
 * finishes the page.
 */
package com.altatra.ksmaster.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.BankInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加绑定账号页面
 */
public class AddBindAccountActivity extends BaseActivity {

    /**
     * Created in initView over AppConfig.PREFS_NAME and used only to read the stored real name.
     */
    private SharedPrefs prefs;

    /**
     * Display only: the real name is shown to the user but is never put into the bind request.
     */
    @BindView(R.id.member_page_add_bind_account_name)
    protected TextView realName;

    /**
     * Hidden together with bankName whenever accountType is not "1".
     */
    @BindView(R.id.member_page_add_bind_account_bank_txt)
    protected TextView bankNameHint;

    @BindView(R.id.member_page_add_bind_account_bank_edit)
    protected EditText bankName;

    @BindView(R.id.member_page_add_bind_account_card_id_edit)
    protected EditText bankCardId;

    private Unbinder unbinder;

    /**
     * Value of the ACCOUNT_TYPE extra, sent as "type". initView and addBankClick call equals on
     * it, so the extra must be present before either runs.
     */
    private String accountType;

    /**
     * Value of the ACCOUNT_Name extra, used in the toolbar title and in the card-number hint.
     */
    private String accountName;


    /**
     * Shows a one-button dialog explaining that only the verified user's own account can be bound;
     * the button just dismisses it.
     */
    @OnClick(R.id.member_page_add_bind_account_hint_icon)
    protected void hintIconClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

    @OnClick(R.id.member_page_add_bind_submit)
    protected void addBankClick() {
        // Values are trimmed but not validated, so an empty field is sent as an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("idNo", bankCardId.getText().toString().trim());
        // Example: with accountType "2" the bank field stays hidden and the request carries only
        // idNo and type.
        if (accountType.equals("1")) {
            params.put("bank", bankName.getText().toString().trim());
        }
        params.put("type", accountType);

        RequestManager.getInstance().request(this, ApiUrls.ADD_BIND_ACCOUNT, params, new BindResultHandler(this), 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_add_bind_account_activity);
        // Kept so onDestroy can release the view bindings.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Read before initView, which builds the title, hint and field visibility from these two
        // values.
        accountType = intent.getStringExtra("ACCOUNT_TYPE");
        accountName = intent.getStringExtra("ACCOUNT_Name");
        initView();
    }

    protected void initView() {

        setToolbarTitle("添加" + accountName);
        if (!accountType.equals("1")) {
            bankNameHint.setVisibility(View.GONE);
            bankName.setVisibility(View.GONE);
        }

        // Example: an accountName of X gives the hint "请输入X号".
        bankCardId.setHint("请输入" + accountName + "号");

        // 从本地参数获取用户信息
        prefs = new SharedPrefs(this, AppConfig.PREFS_NAME);
        // 获取真实姓名
        realName.setText((String) prefs.get("realName", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Static and holding only a WeakReference, so a pending reply does not keep a closed activity
     * alive; replies that arrive after the activity is collected are ignored.
     */
    protected static class BindResultHandler extends Handler {
        protected WeakReference<AddBindAccountActivity> activityRef;

        protected BindResultHandler(AddBindAccountActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AddBindAccountActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("AppDebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("AppDebug", "msg.what = " + msg.obj.toString());
                        // Expects msg.obj to carry the reply body, whose string form is BankInfo
                        // JSON.
                        BankInfo bankInfo = JSON.parseObject(msg.obj.toString(), BankInfo.class);
                        Intent intent = new Intent();
                        intent.putExtra("BANK_INFO", bankInfo);
                        // The caller receives result code 10002 and reads the new account from the
                        // BANK_INFO extra.
                        activity.setResult(10002, intent);
                        activity.finish();
                        break;
                }
            }
        }
    }
}
