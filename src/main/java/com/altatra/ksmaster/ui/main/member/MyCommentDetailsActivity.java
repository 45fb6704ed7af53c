/*
 * Shows the two sides of one assessment record. On start it reads a record id from the launching
 * intent and requests that record from the server. The JSON reply comes back through
 * MyCommentHandler, is parsed into a MyComment.ListBean and fills two cards. Which side goes on
 * the "own" card is decided per record by comparing the sender id with the id stored in the
 * user-info preferences. ButterKnife binds the views in onCreate before loadDetails runs, and
 * onDestroy releases them, so the views are usable only between those two calls.
 */
package com.altatra.ksmaster.ui.main.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.MyComment;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MyCommentDetailsActivity extends BaseActivity {
    @BindView(R.id.member_page_my_comment_details_own_content)
    TextView memberPageMyCommentDetailsOwnContent;
    @BindView(R.id.member_page_my_comment_details_own_time)
    TextView memberPageMyCommentDetailsOwnTime;
    @BindView(R.id.member_page_my_comment_details_own_option)
    TextView memberPageMyCommentDetailsOwnOption;
    @BindView(R.id.member_page_my_comment_details_own_layout)
    CardView memberPageMyCommentDetailsOwnLayout;
    @BindView(R.id.member_page_my_comment_details_own_score)
    TextView memberPageMyCommentDetailsOwnScore;
    @BindView(R.id.member_page_my_comment_details_others_content)
    TextView memberPageMyCommentDetailsOthersContent;
    @BindView(R.id.member_page_my_comment_details_others_time)
    TextView memberPageMyCommentDetailsOthersTime;
    @BindView(R.id.member_page_my_comment_details_others_option)
    TextView memberPageMyCommentDetailsOthersOption;
    @BindView(R.id.member_page_my_comment_details_others_layout)
    CardView memberPageMyCommentDetailsOthersLayout;
    @BindView(R.id.member_page_my_comment_details_others_score)
    TextView memberPageMyCommentDetailsOthersScore;

    private Unbinder unbinder;
    private String questionId = "";

    /**
     * Static nested class, so it holds no implicit reference to the activity. The weak reference
     * lets a reply that arrives after the activity is gone be dropped instead of keeping the
     * activity in memory.
     */
    protected static class MyCommentHandler
            extends Handler {

        protected WeakReference <MyCommentDetailsActivity> activityRef;

        protected MyCommentHandler(MyCommentDetailsActivity activity) {
            this.activityRef = new WeakReference <> (activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // This is null once the activity has been collected, and then the message is ignored.
            MyCommentDetailsActivity activity =
                    activityRef.get();

            if (activity != null && activity.unbinder != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    // Code 1 is the one loadDetails passes to sendRequest, so only the
                    // assessment-detail reply reaches fillDetails; any other code is only logged.
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // msg.obj is turned into text and parsed as a single ListBean, so the
                        // reply body must be one record object, not a list.
                        activity.fillDetails(JSON.parseObject(msg.obj.toString(), MyComment.ListBean.class));
                        break;
                }
            }
        }
    }

    protected void fillDetails(MyComment.ListBean data) {
        // Both times arrive as numeric strings. Long.valueOf throws NumberFormatException on
        // anything else, and it does so before any view is touched.
        String cteateTimeOwn = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(data.getSendCreateDateTime()));
        String cteateTimeOthers = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(data.getRecvCreateDateTime()));
        // The logged-in member's id is read from the user-info store, with an empty string as the
        // default when none is stored.
        String id = (String) new PreferenceStore(this, AppConstants.userInfoTable).get("id", "");
        // The "own" cards show the side written by the logged-in member
        if (data.getSendMemberId().equals(id)) {
            memberPageMyCommentDetailsOwnContent.setText(data.getSendMemberContent());
            memberPageMyCommentDetailsOwnTime.setText(cteateTimeOwn);
            memberPageMyCommentDetailsOwnOption.setText(data.getSendMemberOptions());
            memberPageMyCommentDetailsOwnScore.setText(CommonUtils.formatStar(data.getSendMemberStar()));

            memberPageMyCommentDetailsOthersContent.setText(data.getRecvMemberContent());
            memberPageMyCommentDetailsOthersTime.setText(cteateTimeOthers);
            memberPageMyCommentDetailsOthersOption.setText(data.getRecvMemberOptions());
            memberPageMyCommentDetailsOthersScore.setText(CommonUtils.formatStar(data.getRecvMemberStar()));
        } else {
            memberPageMyCommentDetailsOwnContent.setText(data.getRecvMemberContent());
            memberPageMyCommentDetailsOwnTime.setText(cteateTimeOthers);
            memberPageMyCommentDetailsOwnOption.setText(data.getRecvMemberOptions());
            memberPageMyCommentDetailsOwnScore.setText(CommonUtils.formatStar(data.getRecvMemberStar()));

            memberPageMyCommentDetailsOthersContent.setText(data.getSendMemberContent());
            memberPageMyCommentDetailsOthersTime.setText(cteateTimeOwn);
            memberPageMyCommentDetailsOthersOption.setText(data.getSendMemberOptions());
            memberPageMyCommentDetailsOthersScore.setText(CommonUtils.formatStar(data.getSendMemberStar()));
        }

    }

    /**
     * Sends the record id as "id" to the assessment-detail path. The Handler is created here on
     * the main thread, so it binds to the main looper, and fillDetails runs later on the UI thread
     * rather than inside this call.
     */
    protected void loadDetails() {
        setToolbarTitle("问题详情");
        Map<String, String> params = new HashMap<>();
        params.put("id", questionId);
        NetworkRequester.getInstance().get(this, ApiPaths.assessDetail,
                params, new MyCommentHandler(this), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_comment_details_activity);
        unbinder = ButterKnife.bind(this);
        // The id comes from the "MY_QUESTION_ID" extra; if that extra is missing, this is null and
        // null goes into the request map.
        questionId = getIntent().getStringExtra("MY_QUESTION_ID");
        loadDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is finished.
        unbinder.unbind();
        unbinder = null;
    }
}
