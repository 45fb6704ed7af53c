/*
 * Shows a rules screen whose toolbar title comes from the "TITLE" extra. Its text box is filled
 * with a fixed string resource when the title matches the single case in setupContent; any other
 * title leaves the text as the layout defines it. The suggest button just closes the screen.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;

public class AppRulesActivity extends BaseActivity {
    @BindView(R.id.main_app_rules_bottom_layout)
    protected LinearLayout bottomLayout;
    @BindView(R.id.main_app_rules_edittext)
    protected EditText rulesText;

    private Unbinder unbinder;
    private String webUrl;
    private String title;
    protected int releaseOrder;

    @OnClick(R.id.main_app_rules_suggest_btn)
    protected void viewClick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_rules_activity);
        // Bound before setupContent, which writes into rulesText.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        releaseOrder = intent.getIntExtra("RELEASE_ORDER", 0);
        webUrl = intent.getStringExtra("WEB_URL");
        title = intent.getStringExtra("TITLE");
        setupContent();
    }

    private void setupContent() {
        setToolbarTitle(title);
        // A String switch needs a non-null value, so without the "TITLE" extra this line throws
        // NullPointerException.
        switch (title){
            case "现金券领取规则":
                rulesText.setText(getResources().getString(R.string.app_rules_juan));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
