/*
 * Shows one reward question in detail. onCreate binds the views, reads the question id from the
 * launching intent and calls initData. initData requests the reward detail for that id and passes
 * a RewardDetailHandler to receive the reply. The handler parses the JSON reply into
 * MyRewardDetailsInfo and calls showDetail, which fills the price and content views. The handler
 * reaches the activity only through a weak reference, and showDetail checks the bound views, so a
 * reply that arrives after teardown changes nothing.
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

/**
 * @Description: 我的悬赏历史详情，我的问题详情
 */

public class MyRewardDetailActivity extends BaseActivity {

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


    private Unbinder unbinder;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent; that value
     * is then sent as the id parameter unchanged.
     */
    private String questionId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_question_detail_activity);
        unbinder = ButterKnife.bind(this);
        questionId = getIntent().getStringExtra("MY_QUESTION_ID");
        initData();
    }

    protected void showDetail(MyRewardDetailsInfo info) {
        // Both views are null once onDestroy has unbound them, so a late reply stops here.
        if (mainQuestionDetailPrice == null || mainQuestionDetailContent == null) {
            return;
        }
        // Appending an empty string turns the price into text, whatever its numeric type.
        mainQuestionDetailPrice.setText(info.getOrginPrice() + "");
        StringBuffer sb = new StringBuffer();
        // Shows the title, then a blank line, then the body: for title T and content C the view
        // shows T, an empty line, and C.
        sb.append(info.getTitle()).append("\n").append("\n").append(info.getContent());
        mainQuestionDetailContent.setText(sb.toString());
    }

    protected void initData() {
        setToolbarTitle("问题详情");
        Map<String, String> maps = new HashMap<>();
        maps.put("id", questionId);
        NetworkRequester.getInstance().get(this, ApiPaths.rewardDetail, maps,
                new RewardDetailHandler(this), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected static class RewardDetailHandler extends Handler {
        /**
         * Weak, so a pending reply does not keep a finished activity in memory.
         */
        protected WeakReference<MyRewardDetailActivity> activityRef;

        protected RewardDetailHandler(MyRewardDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyRewardDetailActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                // Only message code 1 is handled; any other code is logged and then ignored.
                switch (msg.what) {
                    case 1:
                        Log.v("devtag", "msg.what = " + msg.obj.toString());
                        // The string form of msg.obj is parsed as JSON directly into the detail
                        // entity.
                        MyRewardDetailsInfo details = JSON.parseObject(msg.obj.toString(), MyRewardDetailsInfo.class);
                        activity.showDetail(details);
                        break;

                }
            }
        }
    }
}
