/*
 * Shows a rules page in a WebView. onCreate reads the title, URL and release order from the
 * launching Intent, binds the views, may hide the bottom layout, then loads the page. The
 * suggestion button opens SuggestionsActivity unless the release order is 1, and onDestroy
 * releases the view bindings.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.member.SuggestionsActivity;
import com.altatra.ksmaster.widgets.BaseActivity;

public class AppRulesActivity extends BaseActivity
{
    @BindView(R.id.main_app_rules_webview)
    protected WebView rulesWebview;
    @BindView(R.id.main_app_rules_bottom_layout)
    protected LinearLayout bottomLayout;

    private Unbinder unbinder;
    private String   title;
    private String   webUrl;
    /**
     * Defaults to 0 when the Intent has no RELEASE_ORDER extra; only the value 1 blocks the
     * suggestion screen.
     */
    protected int releaseOrder;

    protected void loadRulesPage()
    {
        setToolbarTitle(title);
        rulesWebview.loadUrl(webUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_rules_activity);
        // Binding must come before the title check and loadRulesPage, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        releaseOrder = intent.getIntExtra("RELEASE_ORDER",0);
        webUrl = intent.getStringExtra("WEB_URL");
        title = intent.getStringExtra("TITLE");

        // The TITLE extra must be present: getStringExtra returns null for a missing key, and
        // calling equals on null throws.
        if(title.equals("用户协议"))
            //标题为用户协议时，隐藏底部布局
        {
            bottomLayout.setVisibility(View.GONE);
        }
        loadRulesPage();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick (R.id.main_app_rules_suggest_btn)
    protected void suggestOnClick()
    {
        if(releaseOrder != 1)
            startActivity(new Intent(this,SuggestionsActivity.class));
    }
}
