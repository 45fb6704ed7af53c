/*
 * Lets the user bind one payment account, named by the ACCOUNT_TYPE extra, by posting a single
 * field to memberUpdate. The type itself is the form parameter name, and "alipay" and "weixin"
 * also get their own label and icon. The value stored in preferences under that same key sets the
 * screen state: a non-empty value is shown read-only and the submit button is hidden. On a success
 * reply the handler writes the entered value under the type key and closes the screen, so the next
 * visit opens in the bound state.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity {

    /**
     * Used as both the form parameter name and the preference key; onCreate replaces it with the
     * intent extra.
     */
    private String accountType = "";
    private String submittedAccount = "";
    private Unbinder unbinder;
    private PreferenceStore prefs;
    @BindView(R.id.member_page_bind_account_type_name) protected TextView typeName;
    @BindView(R.id.member_page_bind_account_type_icon) protected ImageView bindIcon;
    @BindView(R.id.member_page_bind_account_account_txt) protected EditText inputAccount;
    @BindView(R.id.member_page_bind_account_submit_btn) protected Button submitBtn;

    @OnClick(R.id.member_page_bind_account_submit_btn)
    protected void bindAccountClick() {
        // Example: type "alipay" with input " abc " sends alipay=abc; the handler acts only on
        // msg.what 1, matching the last argument.
        Map<String, String> param = new HashMap<>();
        submittedAccount = inputAccount.getText().toString().trim();
        param.put(accountType, submittedAccount);
        NetworkRequester.getInstance().postForm(BindAccountActivity.this, ApiPaths.memberUpdate,
                param, new BindAccountHandler(this), 1);
    }


    /**
     * Reads preferences and the bound views, so it needs prefs created here and ButterKnife.bind
     * already done in onCreate.
     */
    protected void initViews() {
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        setToolbarTitle(getResources().getString(R.string.member_page_bind_account_title));
        // Types other than the two cases keep the label and icon from the layout.
        switch (accountType) {
            case "alipay":
                typeName.setText("支付宝");
                bindIcon.setImageResource(R.drawable.member_page_wallet_alipay);
                break;
            case "weixin":
                typeName.setText("微信");
                bindIcon.setImageResource(R.drawable.member_page_wallet_wx);
                break;
        }
        // An empty string, the default when nothing is stored, means unbound; any stored text
        // locks the field and removes the submit button.
        boolean isBind = !((String) prefs.get(accountType, "")).equals("");
        if (isBind) {
            submitBtn.setVisibility(View.GONE);
            inputAccount.setText((String) prefs.get(accountType, ""));
            inputAccount.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_bind_account_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        accountType = intent.getStringExtra("ACCOUNT_TYPE");
        // finish() only asks for the activity to close, so initViews below still runs with the
        // empty type.
        if (accountType.equals("")) {
            Toast.makeText(this, "数据错误，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Static with a weak reference, so a pending memberUpdate reply does not hold a closed
     * activity.
     */
    protected static class BindAccountHandler extends Handler {

        protected WeakReference<BindAccountActivity> activityRef;

        protected BindAccountHandler(BindAccountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindAccountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // Stores the trimmed input as it was sent, under the account-type key that
                    // initViews checks.
                    activity.prefs.put(activity.accountType, activity.submittedAccount);
                    Toast.makeText(activity, "提交成功!", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;

                default:
            }
        }
    }
}
