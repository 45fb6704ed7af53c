/*
 * Shows the master-application agreement in a web view and lets the user continue only after
 * agreeing. Reaching the bottom of the page enables the agreement check box. The next button then
 * opens MyApplyMasterActivity, forwarding the ApplyMasterInfo passed to this screen under the same
 * extra key.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.entity.ApplyMasterInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.ScrollWebView;

/**
 * 个人中心-达人申请入驻协议
 *
 */

public class MyApplyMasterAgreementActivity extends BaseActivity {

    @BindView(R.id.member_page_apply_master_agreement_webview)
    protected ScrollWebView masterAgreementWebview;
    @BindView(R.id.member_page_apply_master_agreement_checkbox)
    protected CheckBox agreementBox;

    private Unbinder unbinder;

    protected ApplyMasterInfo applyInfo;

    protected void initAgreementView(){
        setToolbarTitle("申请达人协议");
        // The page address joins the base web URL with the agreement path.
        masterAgreementWebview.loadUrl(AppConstants.webUrl + ApiPaths.memberDrUrl);
        masterAgreementWebview.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollUp(int scrollX, int scrollY, int oldX, int oldY) {

            }

            @Override
            public void onScrollDown(int scrollX, int scrollY, int oldX, int oldY) {

            }

            // The check box is enabled here once the page has been scrolled to its end, and
            // nothing here disables it again.
            @Override
            public void onScrollToBottom(int scrollX, int scrollY, int oldX, int oldY) {
                agreementBox.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.member_page_apply_master_agreement_next_btn)
    protected void nextBtnClick(View view){
        // Without the check box ticked, only a toast is shown. This screen stays open after it
        // starts the next one.
        if (agreementBox.isChecked()){
            Intent applyIntent = new Intent(MyApplyMasterAgreementActivity.this, MyApplyMasterActivity.class);
            applyIntent.putExtra("APPLY_MASTER_INFO", applyInfo);
            startActivity(applyIntent);
        } else {
            Toast.makeText(MyApplyMasterAgreementActivity.this, "请同意达人协议", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_apply_master_agreement_activity);
        unbinder = ButterKnife.bind(this);

        // May be null if the intent lacks the extra; it is forwarded as is.
        applyInfo = (ApplyMasterInfo) getIntent().getSerializableExtra("APPLY_MASTER_INFO");

        initAgreementView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
