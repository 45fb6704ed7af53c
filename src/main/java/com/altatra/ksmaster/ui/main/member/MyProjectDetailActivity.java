/*
 * Shows the details of one question. onCreate binds the views, reads the question id from the
 * intent extra "MY_QUESTION_ID" and requests ApiPaths.projectDetail with that id. The reply
 * reaches DetailHandler as a Message, and the handler holds the activity only weakly. When what is
 * 1, the handler parses the reply's text into MyRewardDetailsInfo and calls showRewardDetails to
 * fill the price and content views. After onDestroy unbinds the views, late replies are ignored.
 */
package com.altatra.ksmaster.ui.main.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyRewardDetailsInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyProjectDetailActivity extends BaseActivity {
    @BindView(R.id.main_question_detail_head_img)
    protected ImageView mainQuestionDetailHeadImg;
    @BindView(R.id.main_question_detail_head_title)
    protected TextView mainQuestionDetailHeadTitle;
    @BindView(R.id.message_replay_img)
    protected SimpleDraweeView messageReplayImg;
    @BindView(R.id.main_question_detail_name)
    protected TextView mainQuestionDetailName;
    @BindView(R.id.main_question_detail_level)
    protected TextView mainQuestionDetailLevel;
    @BindView(R.id.main_question_detail_score)
    protected TextView mainQuestionDetailScore;
    @BindView(R.id.main_question_detail_content)
    protected TextView mainQuestionDetailContent;
    @BindView(R.id.main_question_detail_bottom_btn)
    protected Button mainQuestionDetailBottomBtn;
    @BindView(R.id.main_question_detail_price)
    protected TextView mainQuestionDetailPrice;
    @BindView(R.id.main_question_detail_category)
    protected TextView mainQuestionDetailCategory;
    /**
     * Replaced in onCreate by the intent extra, which is null if the starting intent did not set
     * "MY_QUESTION_ID".
     */
    private String questionId = "";
    private Unbinder unbinder;

    /**
     * 获取问题信息
     */
    protected void loadQuestionDetail() {
        setToolbarTitle("问题详情");
        Map<String, String> map = new HashMap<>();
        map.put("id", questionId);
        Log.v("applog", "QUESTION_ID =" + questionId);
        // The handler acts only on messages whose what is 1, the same value passed here as the
        // last argument.
        NetworkRequester.getInstance().get(this, ApiPaths.projectDetail,
                map, new DetailHandler(this), 1);
    }

    /**
     * The class is static and keeps the activity in a WeakReference, so a pending request does not
     * hold a finished activity in memory.
     */
    protected static class DetailHandler extends Handler {
        protected WeakReference<MyProjectDetailActivity> activityRef;

        protected DetailHandler(MyProjectDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected or its views are unbound, the reply is
            // dropped without parsing.
            MyProjectDetailActivity activity = activityRef.get();
            // mainQuestionDetailPrice serves as the marker because clearBindings nulls every bound
            // field together.
            if (activity == null || activity.mainQuestionDetailPrice == null) {
                return;
            }
            super.handleMessage(msg);
            data(msg, activity);
        }

        void data(Message msg, MyProjectDetailActivity activity) {
            Log.v("applog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        Log.v("applog", "msg.what = " + msg.obj.toString());
                    }
                    // fastjson maps the reply's JSON text onto the fields of MyRewardDetailsInfo.
                    MyRewardDetailsInfo detailsInfo = JSON.parseObject(msg.obj
                            .toString(), MyRewardDetailsInfo.class);
                    activity.showRewardDetails(detailsInfo);
                    break;
                default:
                    break;
            }
        }
    }

    protected void showRewardDetails(MyRewardDetailsInfo detailsInfo) {
        // Appending an empty string turns the price into its string form before it is shown.
        mainQuestionDetailPrice.setText(detailsInfo.getRealPrice() + "");
        StringBuffer content = new StringBuffer();
        content.append(detailsInfo.getContent()).append("\n").append("\n")
                .append(detailsInfo.getContent());
        mainQuestionDetailContent.setText(content.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_question_detail_activity);
        // Binding must follow setContentView, or the required views would not exist and the bind
        // would fail.
        unbinder = ButterKnife.bind(this);
        questionId = getIntent().getStringExtra("MY_QUESTION_ID");
        // The request goes out only after questionId is read, so the id parameter carries the
        // extra's value.
        loadQuestionDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so any reply still in flight is dropped by
        // DetailHandler. A second unbind would throw.
        unbinder.unbind();
    }

}
