/*
 * Shows the details of one question passed in by the launching intent, and lets the user cancel
 * it, comment on it or send a heart. onCreate binds the views, reads the list entry and sets up
 * the toolbar, then calls loadQuestion. loadQuestion clears this question's unread counters and
 * requests its details from the server. DetailHandler parses the JSON reply and hands it to
 * showDetails, which fills the views. The cancel button posts to an endpoint chosen by question
 * type, and CancelHandler closes the screen when the request succeeds. Back and toolbar navigation
 * both finish with result code 10007.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.QuestionDetails;
import com.altatra.ksmaster.util.entity.UserInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.EventBus;

public class MessageQuestionDetailActivity extends BaseActivity {
    private Unbinder unbinder;
    /**
     * Set once in onCreate from the "QUESTION_INFO" extra. The click handlers and loadQuestion all
     * read it, so it must not be null.
     */
    private MessageListInfo.ListBean          questionInfo;
    @BindView(R.id.message_question_detail_head_img)
    protected       ImageView                 mDetailHeadImg;
    @BindView(R.id.message_question_detail_head_title)
    protected       TextView                  mDetailHeadTitle;
    @BindView(R.id.message_replay_img)
    protected       CustomHeadView            messageReplayImg;
    @BindView(R.id.message_question_detail_name)
    protected       TextView                  mDetailName;
    @BindView(R.id.message_question_detail_level)
    protected       TextView                  mDetailLevel;
    @BindView(R.id.message_question_detail_score)
    protected       TextView                  mDetailScore;
    @BindView(R.id.message_question_detail_content)
    protected       TextView                  mDetailContent;
    @BindView(R.id.message_question_detail_price)
    protected       TextView                  mDetailPrice;
    @BindView(R.id.message_question_detail_price_hint)
    protected       TextView                  mDetailPriceHint;
    @BindView(R.id.message_question_detail_category)
    protected       TextView                  mDetailCategory;
    @BindView(R.id.message_question_detail_img_list)
    protected       RecyclerView              mDetailImgList;
    @BindView(R.id.message_question_detail_cancel)
    protected       FloatingActionButton      cancelBtn;
    @BindView(R.id.message_question_detail_bottom_layout)
    protected       LinearLayout              bottomLayout;


    @OnClick(R.id.message_question_detail_cancel)
    protected void cancelOrderClick() {
        // The question id is the only form parameter sent to whichever cancel endpoint is chosen.
        Map<String, String> params = new HashMap<>();
        params.put("id", questionInfo.getId());

        // The cancel endpoint depends on the question type
        String url = "";
        // For example, type 8 selects rewardSorry and type 5 selects projectSorry.
        if (questionInfo.getType() == 1 || questionInfo.getType() == 2 || questionInfo.getType() == 4) {
            url = ApiPaths.questionSorry;
        } else if (questionInfo.getType() == 3 || questionInfo.getType() == 8) {
            url = ApiPaths.rewardSorry;
        } else if (questionInfo.getType() == 5 || questionInfo.getType() == 9) {
            url = ApiPaths.projectSorry;
        }
        // The reply goes to CancelHandler, which acts only on a message whose what is 1.
        NetworkRequester.getInstance().postForm(this, url, params, new CancelHandler(this), 1);
    }

    @OnClick({R.id.message_question_detail_bottom_comment_btn, R.id.message_question_detail_bottom_send_heart_btn})
    protected void ViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.message_question_detail_bottom_comment_btn:
                intent.setClass(MessageQuestionDetailActivity.this, MessageCommentActivity.class);
                // The whole list entry is handed to the comment screen rather than just its id.
                intent.putExtra("ORDERS_INFO", questionInfo);
                break;
            case R.id.message_question_detail_bottom_send_heart_btn:
                intent.setClass(MessageQuestionDetailActivity.this, MessageSingleNodeActivity.class);
                // The heart goes to the other member of the question.
                String userId = (String) new PreferenceStore(this, AppConstants.userInfoTable).get("id", "");
                // For example, if the stored user id equals getSendMemberId, the user asked the
                // question, so the receiver's id is passed; otherwise the sender's id is passed.
                intent.putExtra("OTHER_MEMBER_ID", questionInfo.getSendMemberId().equals(userId)
                        ? questionInfo.getRecvMemberId() : questionInfo.getSendMemberId());
                break;
            default:

                break;
        }
        // Reached for both bound buttons once the switch has set the target class and extras.
        startActivity(intent);

    }

    private void loadQuestion() {
        PreferenceStore unreadCountStore = new PreferenceStore(KSApplication.getAppContext(), AppConstants.unreadCountKey);
        // The unread counter is keyed by question id and stored as a long 0 in a preferences table
        // shared across the app.
        unreadCountStore.put(questionInfo.getId(), 0L);
        // Only categories 2 and 3 get the bottom action bar and the database update. Of those,
        // only the receiving member sees the cancel button.
        if (questionInfo.getCategory() == 2 || questionInfo.getCategory() == 3) {
            bottomLayout.setVisibility(View.VISIBLE);
            PreferenceStore preferenceStore = new PreferenceStore(this, AppConstants.userInfoTable);
            String userId = (String) preferenceStore.get("id", "");
            if (questionInfo.getRecvMemberId().equals(userId)) {
                cancelBtn.setVisibility(View.VISIBLE);
            }
            ClassifyDatabaseHelper classifyDatabaseHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
            SqlTableDao messageDao = new SqlTableDao(classifyDatabaseHelper.getWritableDatabase());
            // Each user has their own read-notify table, named by appending the stored user id.
            messageDao.setTableName("read_notify_" + preferenceStore.get("id", ""));
            // Passes 0 together with the question id and type to the read-notify table.
            messageDao.updateNumByCid(0, questionInfo.getId(), questionInfo.getType());
            // The helper is closed right after this single update, so the DAO must not be used
            // afterwards.
            classifyDatabaseHelper.close();

            // Posts a fresh UserInfo on the default EventBus so that subscribers elsewhere can
            // react.
            EventBus.getDefault().post(new UserInfo());
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", questionInfo.getId());
        // The reply is delivered to DetailHandler, which calls showDetails on success.
        NetworkRequester.getInstance().get(this, ApiPaths.questionDetail, params, new DetailHandler(this), 1);
    }

    /**
     * Fills every detail view from the server reply. It runs on the handler's thread after the
     * views are bound.
     */
    protected void showDetails(QuestionDetails response) {
        mDetailHeadTitle.setText(CommonUtils.getTypeName(response.getType()));
        mDetailName.setText(response.getMemberNickName());
        // The level letter follows member type, and the number is the grade value divided by 100
        // with integer division. For example, a grade of 350 shows "L3", or "D3" for type D.
        if (response.getMemberType() != null && response.getMemberType().trim().equals("D")) {
            mDetailLevel.setText("D" + response.getMemberGradeValue() / 100);
        } else {
            mDetailLevel.setText("L" + response.getMemberGradeValue() / 100);
        }

        mDetailScore.setText(String.valueOf(response.getMemberScore()));

        // With both price and gold at zero, the default label stays and the hint is hidden.
        // Otherwise gold is shown when the price is zero, else the price. For example, price 0
        // with gold 50 gives "50金币", and price 12.50 gives "12.50元". compareTo is used so that
        // 0.00 also counts as zero.
        String price = "免费咨询";
        if (response.getRealPrice().compareTo(BigDecimal.ZERO) == 0 && response.getRealGold() == 0) {
            mDetailPriceHint.setVisibility(View.GONE);
        } else {
            if (response.getRealPrice().compareTo(BigDecimal.ZERO) == 0) {
                price = response.getRealGold() + "金币";
            } else {
                price = response.getRealPrice() + "元";
            }
        }
        mDetailPrice.setText(price);
        mDetailCategory.setText(CommonUtils.getContactCategoryName(response.getCategory()));

        // The header path from the server is relative, so it is joined to AppConstants.resUrl.
        messageReplayImg.setImageUri(Uri.parse(AppConstants.resUrl + response.getMemberHeader()));
        messageReplayImg.setStatusType(response.getStatusType());
        messageReplayImg.setMemberType(response.getMemberType());
        messageReplayImg.setMemberId(response.getSendMemberId());


        // The body is the content followed by a blank line. After that come an optional phone
        // line, an optional time range and an optional QQ line.
        StringBuffer str = new StringBuffer();
        str.append(response.getContent()).append("\n").append("\n");
        if (response.getTel() != null && !response.getTel().trim().equals("")) {
            str.append("电话：").append(response.getTel());
        }
        // A timestamp of 0 means no appointment time. Only hours and minutes are shown, so a begin
        // and end time give "begin - end" on one line.
        if (response.getSubscribeBeginDateTime() != 0) {
            String beginTime = CommonUtils.formatDateTime("HH:mm", response.getSubscribeBeginDateTime());
            str.append("\n").append("\n").append("预约时间：").append(beginTime);
        }
        // QQ is appended on its own line after the phone and the time range.
        if (response.getSubscribeEndDateTime() != 0) {
            String endTime = CommonUtils.formatDateTime("HH:mm", response.getSubscribeEndDateTime());
            str.append(" - ").append(endTime);
        }
        if (response.getQq() != null && !response.getQq().trim().equals("")) {
            str.append("\n").append("\n").append("QQ：").append(response.getQq());
        }
        mDetailContent.setText(str.toString());
        // Images arrive as one comma-separated string of relative paths. For example,
        // "a.jpg,b.jpg" becomes two full URLs.
        if (response.getImages() != null && !response.getImages().equals("")) {
            final ArrayList<String> imgList = new ArrayList<>();
            String[] imgUrl = response.getImages().split(",");
            for (String item : imgUrl) {
                imgList.add(AppConstants.resUrl + item);
            }
            PhotoGridAdapter gridAdapter = new PhotoGridAdapter(this, imgList, false);
            // The grid has three columns.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            mDetailImgList.setLayoutManager(gridLayoutManager);
            mDetailImgList.setAdapter(gridAdapter);
            // Tapping a thumbnail opens a preview of the whole list at the tapped position, with
            // deletion disabled.
            mDetailImgList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder().setPhotos(imgList).setCurrentItem(position).setShowDeleteButton(false).start(MessageQuestionDetailActivity.this);
                }
            }));
        }
    }

    protected void initToolbar() {
        // toolbar and titleView come from BaseActivity; the cast assumes the layout provides a
        // support Toolbar.
        final Toolbar mToolbar = (Toolbar) toolbar;
        // The built-in title is blanked so that only titleView shows the screen name.
        mToolbar.setTitle("");
        titleView.setText("问题详情");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same result code as the back key, so the caller sees one outcome for
                // both ways out.
                setResult(10007);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_question_detail_activity);
        // Views must be bound before loadQuestion, which changes the visibility of bottomLayout
        // and cancelBtn.
        unbinder = ButterKnife.bind(this);
        // Read before initToolbar and loadQuestion; loadQuestion dereferences it straight away.
        questionInfo = (MessageListInfo.ListBean) getIntent().getSerializableExtra("QUESTION_INFO");
        initToolbar();
        loadQuestion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. A detail reply that arrives later sees a null
        // mDetailHeadTitle and is ignored.
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key sets result 10007 and finishes; every other key falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10007);
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Holds the activity weakly, so a pending network reply does not keep a destroyed screen in
     * memory.
     */
    protected static class DetailHandler extends Handler {
        protected WeakReference<MessageQuestionDetailActivity> activityRef;

        protected DetailHandler(MessageQuestionDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageQuestionDetailActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // The null check on mDetailHeadTitle skips replies that arrive after
                        // onDestroy has unbound the views.
                        if (msg.obj != null && activity.mDetailHeadTitle != null) {
                            Log.v("devtag", "msg.what = " + msg.obj.toString());
                            // fastjson maps the raw reply text onto QuestionDetails before it is
                            // displayed.
                            QuestionDetails response = JSON.parseObject(msg.obj.toString(), QuestionDetails.class);
                            activity.showDetails(response);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Handles the cancel reply and holds the activity weakly, as DetailHandler does.
     */
    protected static class CancelHandler extends Handler {
        protected WeakReference<MessageQuestionDetailActivity> activityRef;

        protected CancelHandler(MessageQuestionDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageQuestionDetailActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                    // On success it shows a confirmation toast and finishes without setting a
                    // result code. Other message codes are ignored.
                    case 1:
                        Toast.makeText(activity, "撤单成功!", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;

                }
            }
        }
    }

}
