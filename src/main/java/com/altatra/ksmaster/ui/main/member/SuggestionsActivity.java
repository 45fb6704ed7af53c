/*
 * Feedback page: the user types text, and submitting posts the trimmed text as the form field
 * content to the suggestion endpoint. FeedbackHandler receives the reply and, for code 9, shows a
 * success toast and closes the page. ButterKnife binds the text field in onCreate and releases it
 * in onDestroy.
 */
package com.altatra.ksmaster.ui.main.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * SuggestionsActivity   意见反馈页面
 */

public class SuggestionsActivity extends BaseActivity {
    protected @BindView(R.id.setting_requirements_content)
    EditText contentEdit;
    private Unbinder unbinder;

    //按钮监听
    @OnClick({R.id.setting_requirements_submit})
    protected void submitClick() {
        // Trimming first means input of only spaces counts as empty and sends nothing.
        if (contentEdit.getText().toString().trim().equals("")) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> suggestMap = new HashMap<>();
            suggestMap.put("content", contentEdit.getText().toString().trim());
            // The code 9 passed here matches the case FeedbackHandler acts on.
            NetworkRequester.getInstance().postForm(this, ApiPaths.suggestAdd,
                    suggestMap, new FeedbackHandler(this), 9);
        }
    }

    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.member_center_third_column_feedback));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_suggestions_activity);
        // Binding follows setContentView so the views exist, and precedes initData.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 提交意见反馈的处理类
     */
    protected static class FeedbackHandler extends Handler {
        /**
         * A weak reference lets a reply arriving after the page is gone be ignored rather than
         * keep the activity alive.
         */
        protected WeakReference<SuggestionsActivity> activityRef;

        protected FeedbackHandler(SuggestionsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SuggestionsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    // Success needs only code 9; msg.obj is logged but its content is not read.
                    case 9:
                        Log.v("appdebug", "msg.what = " + msg.obj.toString());
                        Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
