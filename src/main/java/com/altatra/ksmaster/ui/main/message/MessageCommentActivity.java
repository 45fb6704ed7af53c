/*
 * Lets the user rate the other party of a message order. It chooses the person being rated and the
 * option labels by whether the logged-in user sent the order, loads that member's profile into the
 * header, and posts the chosen options, free text and star value. onCreate must read the
 * ORDERS_INFO extra before setupContent, which dereferences orderInfo. The radio listener changes
 * the option grid and starRating together, and submitOnclick reads both along with the checked
 * boxes. Network replies arrive on two static Handler subclasses that reach the activity through
 * weak references.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.ResultStateActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCommentActivity extends BaseActivity {
    @BindView(R.id.message_comment_content_gridview)
    protected RecyclerView commentList;
    @BindView(R.id.message_comment_group_radio)
    protected RadioGroup commentRadio;
    @BindView(R.id.message_comment_group_radio_g_hint)
    protected TextView goodsCommentHint;
    @BindView(R.id.message_comment_content_edit)
    protected EditText commentContent;
    @BindView(R.id.message_comment_score)
    protected TextView commentScore;
    @BindView(R.id.message_comment_level)
    protected TextView commentLevel;
    @BindView(R.id.message_comment_askcount)
    protected TextView commentAskCount;
    @BindView(R.id.message_comment_name)
    protected TextView commentName;
    @BindView(R.id.message_comment_img)
    protected CustomHeadView headView;
    /**
     * Option label sets. The reply sets are shown when the current user sent the order and the
     * question sets otherwise, each with a positive, a wish and a negative list.
     */
    private String[] replyOptions = new String[]{"回复很及时", "态度非常好",
            "非常清楚", "非常敬业",
            "意见很有帮助", "非常专业"};
    private String[] replyNegativeOptions = new String[]{"完全听不懂", "感觉不专业",
            "回复很不及时", "不细致",
            "不友好"};
    private String[] replyWishOptions = new String[]{"希望讲的更透彻", "希望回复更及时",
            "希望更热情", "希望更细致"};
    private String[] questionOptions = new String[]{"提问及时", "提问态度好",
            "提问清楚", "提问认真"};
    private String[] questionNegativeOptions = new String[]{"提问完全听不懂", "感觉不专业",
            "提问回复不及时", "提问不细致",
            "提问不友好"};
    private String[] questionWishOptions = new String[]{"希望提问更透彻", "希望提问回复更及时",
            "希望提问更细致"};
    /**
     * Point at one family of label arrays, chosen once in setupContent. The radio listener only
     * switches among these three, so they must be set before any check change.
     */
    private String[] currentOptions;
    private String[] currentNegativeOptions;
    private String[] currentWishOptions;
    /**
     * Id of the member being rated, also used to fetch the profile shown in the header.
     */
    private String targetMemberId = "";
    /**
     * Star value sent on submit, kept as a string. It starts at "5" to match the positive list and
     * the visible hint that setupContent shows before any radio change.
     */
    private String starRating = "5";
    private Unbinder unbinder;
    private MessageCommentActivity.OptionAdapter optionAdapter;
    private MessageListInfo.ListBean orderInfo;
    private LoginUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_comment_activity);
        unbinder = ButterKnife.bind(this);
        // Must come before setupContent, which calls getters on orderInfo with no null check.
        // ButterKnife binding must also come first because setupContent uses the bound views.
        orderInfo = (MessageListInfo.ListBean) getIntent().getSerializableExtra("ORDERS_INFO");
        setupContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected void setupContent() {
        setToolbarTitle(getResources().getString(R.string.action_message_comment));
        PreferenceStore userInfoStore = new PreferenceStore(this, AppConstants.userInfoTable);
        // Stored user id, which defaults to "" when absent. With no stored id the equals test
        // below fails and the question branch is taken.
        String userId = (String) userInfoStore.get("id", "");
        // If the current user is the sender, they rate the receiver using the reply labels;
        // otherwise they rate the sender using the question labels. Example: a sender id of "42"
        // and a stored id of "42" give replyOptions and targetMemberId set to the receiver's id.
        if (orderInfo.getSendMemberId().equals(userId)) {
            currentOptions = replyOptions;
            currentNegativeOptions = replyNegativeOptions;
            currentWishOptions = replyWishOptions;
            targetMemberId = orderInfo.getRecvMemberId();
        } else {
            currentOptions = questionOptions;
            currentNegativeOptions = questionNegativeOptions;
            currentWishOptions = questionWishOptions;
            targetMemberId = orderInfo.getSendMemberId();
        }
        // The starting state mirrors the positive radio case, with the hint visible and
        // currentOptions in the grid.
        goodsCommentHint.setVisibility(View.VISIBLE);
        commentRadio.setOnCheckedChangeListener(checkedChangeListener);
        // Three columns. The spacing decoration below gets the same span count so the gaps line
        // up.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        commentList.setLayoutManager(layoutManager);
        optionAdapter = new MessageCommentActivity.OptionAdapter(R.layout.message_comment_content_list_item, Arrays.asList(currentOptions));
        commentList.setAdapter(optionAdapter);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.message_comment_content_group_bottom);
        commentList.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, true));
        if (targetMemberId != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", targetMemberId);
            // The profile result goes to UserInfoHandler, which fills the header through
            // bindUserInfo. The handler acts only on what == 1, the same value passed here as the
            // last argument.
            NetworkRequester.getInstance().get(this, ApiPaths.memberDetail, params, new MessageCommentActivity.UserInfoHandler(this), 1);
        }
    }

    /**
     * Each rating button sets starRating and reloads the grid with the matching list: positive
     * gives "5", wish gives "3" and negative gives "1". setNewData rebinds the rows and bindItem
     * unchecks every box, so earlier ticks are dropped when the rating changes. Ids outside the
     * three cases leave the state unchanged.
     */
    protected RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.message_comment_group_radio_g:
                    starRating = "5";
                    optionAdapter.setNewData(Arrays.asList(currentOptions));
                    goodsCommentHint.setVisibility(View.VISIBLE);
                    break;
                case R.id.message_comment_group_radio_v:
                    starRating = "3";
                    optionAdapter.setNewData(Arrays.asList(currentWishOptions));
                    goodsCommentHint.setVisibility(View.GONE);
                    break;
                case R.id.message_comment_group_radio_b:
                    starRating = "1";
                    optionAdapter.setNewData(Arrays.asList(currentNegativeOptions));
                    goodsCommentHint.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @OnClick(R.id.message_comment_submit)
    protected void submitOnclick() {
        // Builds the options value by walking the grid's current child views and appending each
        // checked label plus a comma. With "A" and "B" checked the result is "A,B,"; trim below
        // removes only whitespace, so the trailing comma stays.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < commentList.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) commentList.getChildAt(i);
            CheckBox box = (CheckBox) layout.findViewById(R.id.message_comment_content_list_item_txt);
            if (box.isChecked()) {
                sb.append(box.getText().toString()).append(",");
            }
        }
        Log.v("tester", "sb = " + sb.toString());
        // Refuses to submit only when no option is checked and the trimmed text box is also empty.
        // Either one alone is enough to send.
        if (sb.toString().trim().equals("") && commentContent.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请填写评价内容", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", orderInfo.getId());
            params.put("options", sb.toString().trim());
            params.put("content", commentContent.getText().toString().trim());
            params.put("star", starRating);
            String urlPaths = "";
            // Order type 3 or 8 posts to assessReward and every other type posts to
            // assessQuestion, with the same parameters.
            if (orderInfo.getType() == 3 || orderInfo.getType() == 8) {
                urlPaths = ApiPaths.assessReward;
            } else {
                urlPaths = ApiPaths.assessQuestion;
            }
            NetworkRequester.getInstance().postForm(this, urlPaths, params, new MessageCommentActivity.SubmitHandler(this), 1);
            // Empties the buffer after the request is handed off. The params map already holds its
            // own string from toString.
            if (sb != null && sb.length() > 0) {
                sb.setLength(0);
            }
        }
    }

    /**
     * Fills the header from the profile parsed by UserInfoHandler, so it must run only after
     * userInfo is set. Member type "D" (after trim) gets a "D" level prefix and any other type
     * gets "L", followed by gradeValue / 100. The score gets "%" appended, so 98 becomes "98%".
     */
    private void bindUserInfo() {
        headView.setImageUri(Uri.parse(AppConstants.resUrl + userInfo.getMember().getHeader()));
        headView.setMemberId(userInfo.getMember().getId());
        headView.setMemberType(userInfo.getMember().getMemberType());
        headView.setStatusType(userInfo.getMember().getStatusType());
        commentName.setText(userInfo.getMember().getNickName());
        if (userInfo.getMember().getMemberType() != null && userInfo.getMember().getMemberType().trim().equals("D")) {
            commentLevel.setText("D" + userInfo.getMember().getGradeValue() / 100);
        } else {
            commentLevel.setText("L" + userInfo.getMember().getGradeValue() / 100);
        }
        commentScore.setText(userInfo.getMember().getScore() + "%");
        commentAskCount.setText(userInfo.getMember().getAskCount() + "");
    }

    /**
     * Static so it holds no strong reference to the activity. A reply that arrives after the
     * activity is collected or its views unbound is dropped by the null check in handleMessage.
     */
    protected static class UserInfoHandler extends Handler {
        protected WeakReference<MessageCommentActivity> activityRef;

        protected UserInfoHandler(MessageCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageCommentActivity activity = activityRef.get();
            if (activity == null || activity.headView == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("tester", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // Parses msg.obj into a LoginUserInfo with fastjson and stores it before
                    // bindUserInfo reads it. Other what values are ignored.
                    activity.userInfo = JSON.parseObject(msg.obj.toString(), LoginUserInfo.class);
                    activity.bindUserInfo();
                    break;
            }
        }
    }

    /**
     * Uses the same weak-reference pattern as UserInfoHandler. A what of 1 opens
     * ResultStateActivity; any other value does nothing, so the user stays on this screen.
     */
    protected static class SubmitHandler extends Handler {
        protected WeakReference<MessageCommentActivity> activityRef;

        protected SubmitHandler(MessageCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageCommentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("tester", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(activity, ResultStateActivity.class);
                    activity.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Grid adapter of plain label strings, where each row's CheckBox shows its label.
     */
    private class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public OptionAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String item) {
            bindItem(viewHolder, item);
        }

        protected void bindItem(BaseViewHolder viewHolder, String text) {
            viewHolder.setText(R.id.message_comment_content_list_item_txt, text);
            // Resets the check state on every bind because row views are reused. Otherwise a
            // recycled row could keep a tick from a different label.
            viewHolder.setChecked(R.id.message_comment_content_list_item_txt, false);
        }
    }
}
