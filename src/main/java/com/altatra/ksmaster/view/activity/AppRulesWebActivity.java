/*
 * Opens a WebView screen: the toolbar shows the "TITLE" extra and the WebView loads the page at
 * the "WEB_URL" extra. WebContentHandler offers a second way to fill the same WebView. For message
 * code 1 whose obj is a JSON object, it renders that object's "content" field as HTML at 75
 * percent text size. It holds the activity weakly and does nothing once the activity is gone.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;

import java.lang.ref.WeakReference;

public class AppRulesWebActivity extends BaseActivity {
    @BindView(R.id.main_app_rules_webview)
    protected WebView rulesWebview;
    private Unbinder unbinder;
    private String webUrl;
    private String title;
    protected int releaseOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_rules_web_activity);
        // Binding must precede setupWebView, which uses rulesWebview.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        releaseOrder = intent.getIntExtra("RELEASE_ORDER", 0);
        webUrl = intent.getStringExtra("WEB_URL");
        title = intent.getStringExtra("TITLE");
        setupWebView();
    }

    protected void setupWebView() {
        setToolbarTitle(title);
        rulesWebview.loadUrl(webUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected static class WebContentHandler extends Handler {
        protected WeakReference<AppRulesWebActivity> activityRef;

        protected WebContentHandler(AppRulesWebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppRulesWebActivity activity = activityRef.get();
            if (null == activity)
                return;
            super.handleMessage(msg);
            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // This null check only guards the log line. The cast below still requires
                    // msg.obj to be a fastjson JSONObject.
                    if (null != msg.obj) {
                        Log.v("devtag", "msg.what = " + msg.obj.toString());
                    }
                    String content = ((JSONObject)msg.obj).getString("content");
                    WebSettings webSettings = activity.rulesWebview.getSettings();
                    webSettings.setSupportZoom(true);
                    // Zoom support allows pinch zoom. A text zoom of 75 draws text at 75 percent
                    // of its normal size.
                    webSettings.setTextZoom(75);
                    // With a null base URL, WebView uses about:blank as the base, so relative
                    // links in the content have nothing real to resolve against.
                    activity.rulesWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    break;
            }
        }
    }
}
