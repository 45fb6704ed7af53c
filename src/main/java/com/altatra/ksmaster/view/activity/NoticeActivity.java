/*
 * Shows one notice as HTML in a WebView. onCreate binds the view, reads the notice id from the
 * launching intent, and calls loadNotice, which sends the id to the notice-detail endpoint.
 * NoticeHandler receives the reply, takes its content field, passes it through
 * DateFormatter.formatHtml, and loads the result into the WebView.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.notice_activity_content)
    protected WebView noticeContent;

    /**
     * Overwritten in onCreate. getStringExtra returns null when NOTICE_ID is absent, and the
     * request then carries a null id.
     */
    private String noticeId = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity);
        // unbinder is inherited rather than declared here; onDestroy releases it.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        noticeId = intent.getStringExtra("NOTICE_ID");

        loadNotice();
    }


    private void loadNotice() {
        setToolbarTitle("公告");
        Map<String, String> params = new HashMap<>();
        params.put("id", noticeId);
        // NoticeHandler acts only on msg.what 1, the same number passed here, so the two must
        // change together.
        RequestManager.getInstance().sendRequest(this, ApiUrls.NOTICE_DETAIL, params, new NoticeHandler(this), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Holds the activity weakly, so a pending reply does not keep it alive and is dropped once it
     * has been collected.
     */
    private static class NoticeHandler extends Handler {
        protected WeakReference<NoticeActivity> activityRef;

        protected NoticeHandler(NoticeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NoticeActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // Unlike the wallet reply, msg.obj is cast straight to a fastjson
                        // JSONObject, and any other type throws ClassCastException.
                        JSONObject object = (JSONObject) msg.obj;
                        String originalHtml = DateFormatter.formatHtml("", object.getString("content"));
                        // With a null base URL the page loads as about:blank, so relative links in
                        // the notice have no site to resolve against.
                        activity.noticeContent.loadDataWithBaseURL(null, originalHtml, "text/html", "utf-8", null);
                        break;
                }
            }
        }
    }
}
