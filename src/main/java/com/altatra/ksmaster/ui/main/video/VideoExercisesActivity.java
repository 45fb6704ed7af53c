/*
 * Displays the exercise text passed in the EXERCISES_CONTENT extra inside a WebView, wrapped by
 * CommonUtils.getHtmlContent under a fixed heading.
 */
package com.altatra.ksmaster.ui.main.video;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.widgets.BaseActivity;

public class VideoExercisesActivity extends BaseActivity {
    @BindView(R.id.video_page_exercises_webview)
    protected WebView exercisesWebView;
    private String exercisesContent = "";

    private Unbinder unbinder;

    private void loadExercises() {
        setToolbarTitle("课后习题");
        // With a null base URL, relative links in the content have no base to resolve against; the
        // content is declared as UTF-8 HTML.
        exercisesWebView.loadDataWithBaseURL(null,
                CommonUtils.getHtmlContent("课后练习", exercisesContent),
                "text/html", "utf-8", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_page_exercises_activity);
        unbinder = ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, which replaces the empty default;
        // loadExercises runs only after bind, so the WebView field is already set.
        exercisesContent = getIntent().getStringExtra("EXERCISES_CONTENT");
        loadExercises();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
