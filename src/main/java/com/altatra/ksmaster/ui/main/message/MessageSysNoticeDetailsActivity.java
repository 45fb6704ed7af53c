/*
 * Shows the page at NOTICE_URL in a WebView with JavaScript on, no cache and zoom controls. The
 * progress bar appears when a page starts, follows the load progress and hides when the page
 * finishes. JavaScript alerts are shown as native dialogs, and one fixed URL is blocked with a
 * toast.
 */
package com.altatra.ksmaster.ui.main.message;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.widgets.BaseActivity;

public class MessageSysNoticeDetailsActivity extends BaseActivity {

    @BindView(R.id.message_sys_notice_details_activity_webview)
    protected WebView noticeDetailsWebView;
    @BindView(R.id.progressbar)
    protected ProgressBar progressBar;

    private Unbinder unbinder;

    private String noticeUrl;

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override//点击超链接时回调
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("KsWebLog","拦截url:"+url);
            // Any other URL falls through to the default handling, which lets the WebView load it
            // itself.
            if(url.equals("http://www.google.com/")){
                Toast.makeText(MessageSysNoticeDetailsActivity.this,"国内不能访问google,拦截该url",Toast.LENGTH_LONG).show();
                return true;//表示将此事件拦截
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient chromeClient = new WebChromeClient(){

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog's button has no listener, so tapping it only closes the dialog.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定",null);
            b.setCancelable(false);
            b.create().show();
            // The result is confirmed at once, before the user taps, so the page's script carries
            // on without waiting for the dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is passed straight to the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("KsWebLog","网页标题:"+title);
        }
    };

    @JavascriptInterface
    public void getClient(String jsonResult) {
        Log.i("KsWebLog", "html调用客户端:" + jsonResult);
    }

    protected void initWebView()
    {
        setToolbarTitle("公告");

        noticeDetailsWebView.loadUrl(noticeUrl);
        noticeDetailsWebView.setWebChromeClient(chromeClient);
        noticeDetailsWebView.setWebViewClient(webViewClient);
        WebSettings settings = noticeDetailsWebView.getSettings();
        settings.setJavaScriptEnabled(true);//可用JS
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_sys_notice_details_activity);

        unbinder = ButterKnife.bind(this);

        // Read before initWebView, which loads this URL.
        noticeUrl = getIntent().getStringExtra("NOTICE_URL");

        initWebView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The WebView is destroyed after super.onDestroy to free its resources, and the field is
        // nulled before unbind clears it too.
        noticeDetailsWebView.destroy();
        noticeDetailsWebView = null;

        unbinder.unbind();
    }
}
