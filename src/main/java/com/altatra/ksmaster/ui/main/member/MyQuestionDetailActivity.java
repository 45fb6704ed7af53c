/*
 * Shows the details of one question: onCreate binds the views, reads the question id from the
 * intent and asks the server for that question. The reply arrives on DetailHandler, which parses
 * it into questionDetails and calls showDetails to fill in the asker's name, level, score, price,
 * category, the content with contact details, and an image grid. Once details are loaded, the
 * bottom button opens MasterDetailsActivity for the member who received the question. The handler
 * holds the activity only weakly and checks a bound view first, so a reply arriving after
 * onDestroy is dropped.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.QuestionDetails;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class MyQuestionDetailActivity extends BaseActivity {
    /**
     * These fields are filled in by the view binder from the layout, so they are not private, and
     * they become null again once onDestroy calls unbind.
     */
    @BindView(R.id.main_question_head_layout) protected LinearLayout headLayout;
    @BindView(R.id.main_question_detail_head_img) protected ImageView mainQuestionDetailHeadImg;
    @BindView(R.id.main_question_detail_head_title) protected TextView mainQuestionDetailHeadTitle;
    @BindView(R.id.main_question_detail_name) protected TextView mainQuestionDetailName;
    @BindView(R.id.main_question_detail_level) protected TextView mainQuestionDetailLevel;
    @BindView(R.id.main_question_detail_score) protected TextView mainQuestionDetailScore;
    @BindView(R.id.main_question_detail_content) protected TextView mainQuestionDetailContent;
    @BindView(R.id.main_question_detail_bottom_btn) protected Button mainQuestionDetailBottomBtn;
    @BindView(R.id.main_question_detail_price) protected TextView mainQuestionDetailPrice;
    @BindView(R.id.main_question_detail_category) protected TextView mainQuestionDetailCategory;
    @BindView(R.id.main_question_detail_price_hint) protected TextView mainQuestionDetailPriceHint;
    @BindView(R.id.message_replay_img) protected SimpleDraweeView messageReplayImg;
    @BindView(R.id.main_question_detail_img_list) protected RecyclerView mainQuestionDetailImgList;
    private Unbinder unbinder;
    /**
     * Set only by DetailHandler from the server reply, so it stays null until that reply has been
     * parsed.
     */
    private QuestionDetails questionDetails;
    /**
     * Replaced in onCreate by the MY_QUESTION_ID extra, which is null if the intent does not carry
     * it.
     */
    private String questionId = "";

    /**
     * questionDetails is null until the detail reply is parsed, so a tap before then is
     * ignored.
     */
    @OnClick(R.id.main_question_detail_bottom_btn)
    protected void bottomViewClick() {
        if (questionDetails == null) {
            return;
        }
        Intent intent = new Intent(MyQuestionDetailActivity.this, MasterDetailsActivity.class);
        // The receiving member's id is passed as MASTER_ID, the key the master details screen is
        // opened with here.
        intent.putExtra("MASTER_ID", questionDetails.getRecvMemberId());
        startActivity(intent);
    }

    /**
     * Sets the title and hides headLayout, then sends a GET carrying the question id.
     * DetailHandler acts only on messages whose what is 1, the same value passed as the last
     * argument here.
     */
    protected void loadQuestionDetail() {
        setToolbarTitle("问题详情");
        headLayout.setVisibility(View.GONE);

        Map<String, String> posts = new HashMap<String, String>();
        posts.put("id", questionId);

        NetworkRequester.getInstance().get(this, ApiPaths.questionDetail, posts, new DetailHandler(this), 1);
    }

    /**
     * Needs questionDetails to be non-null, which holds because DetailHandler is its only caller
     * and sets the field just before calling it.
     */
    protected void showDetails() {
        mainQuestionDetailHeadTitle.setText(CommonUtils.getTypeName(questionDetails.getType()));
        mainQuestionDetailName.setText(questionDetails.getMemberNickName());

        // getMemberType() is trimmed before comparing, and a null type is not "D".
        if(questionDetails.getMemberType() != null && questionDetails.getMemberType().trim().equals("D")) {
            // The level is the letter followed by the grade value divided by 100, so with an
            // integer grade of 250 this shows D2 and any other member type shows L2.
            mainQuestionDetailLevel.setText("D" + (questionDetails.getMemberGradeValue() / 100));
        } else {
            mainQuestionDetailLevel.setText("L" + (questionDetails.getMemberGradeValue() / 100));
        }

        // The score is shown as given with a percent sign appended, for example 87 becomes "87%".
        mainQuestionDetailScore.setText(questionDetails.getMemberScore() + "%");

        //设置价格
        if(questionDetails.getRealPrice().compareTo(BigDecimal.ZERO) == 0 && questionDetails.getRealGold() == 0) {
            mainQuestionDetailPriceHint.setVisibility(View.GONE);
            mainQuestionDetailPrice.setText("免费咨询");
        } else {
            String price;

            // A money price takes precedence; the gold amount is shown only when the money price
            // is zero, so a realPrice of 0 with a realGold of 50 shows 50 followed by the gold
            // unit.
            if(questionDetails.getRealPrice().compareTo(BigDecimal.ZERO) == 0) {
                price = questionDetails.getRealGold() + "金币";
            } else {
                price = questionDetails.getRealPrice() + "元";
            }
            mainQuestionDetailPrice.setText(price);
        }

        mainQuestionDetailCategory.setText(CommonUtils.getContactCategoryName(questionDetails.getCategory()));

        // Builds the content text: the question, a blank line, then one contact line. The phone
        // number wins over QQ, and QQ appears only when the phone number is null or blank.
        StringBuffer contentBuffer = new StringBuffer();
        contentBuffer.append(questionDetails.getContent()).append("\n").append("\n");

        if(questionDetails.getTel() != null && !questionDetails.getTel().trim().equals("")) {
            contentBuffer.append("电话：").append(questionDetails.getTel());

            // Zero means no time is set. Begin and end are checked separately and each is
            // formatted as HH:mm, with the end time added after " - ".
            if(questionDetails.getSubscribeBeginDateTime() != 0) {
                String beginTime = CommonUtils.formatDateTime("HH:mm", questionDetails.getSubscribeBeginDateTime());
                contentBuffer.append("\n").append("\n").append("预约时间：").append(beginTime);
            }

            if(questionDetails.getSubscribeEndDateTime() != 0) {
                String endTime = CommonUtils.formatDateTime("HH:mm", questionDetails.getSubscribeEndDateTime());
                contentBuffer.append(" - ").append(endTime);
            }
        } else if(questionDetails.getQq() != null && !questionDetails.getQq().trim().equals("")) {
            contentBuffer.append("QQ：").append(questionDetails.getQq());
        }

        mainQuestionDetailContent.setText(contentBuffer.toString());

        // Images arrive as one comma-separated string of relative paths, and each path is prefixed
        // with AppConstants.resUrl, so "a.jpg,b.jpg" gives two full URLs. A null or empty string
        // leaves the grid without an adapter.
        final ArrayList<String> images = new ArrayList<String>();
        if(questionDetails.getImages() != null && !questionDetails.getImages().equals("")) {
            String[] imgStrings = questionDetails.getImages().split(",");

            for(String str : imgStrings) {
                images.add(AppConstants.resUrl + str);
            }

            PhotoGridAdapter adapter = new PhotoGridAdapter(MyQuestionDetailActivity.this, images, false);
            // The grid lays images out in three vertical columns.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            mainQuestionDetailImgList.setLayoutManager(layoutManager);
            mainQuestionDetailImgList.setAdapter(adapter);
            // images is final so this listener can capture it. A tap opens PhotoPreview over the
            // whole list at the tapped position, with its delete button hidden.
            mainQuestionDetailImgList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder().setPhotos(images).setCurrentItem(position).setShowDeleteButton(false).start(MyQuestionDetailActivity.this);
                }
            }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_question_detail_activity);
        // Binding has to come before loadQuestionDetail because that method uses headLayout.
        unbinder = ButterKnife.bind(this);

        questionId = getIntent().getStringExtra("MY_QUESTION_ID");
        loadQuestionDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound views are null, which is the signal DetailHandler checks before
        // it touches the activity.
        unbinder.unbind();
    }

    /**
     * A static handler holding only a weak reference, so a pending network reply does not keep a
     * finished activity in memory.
     */
    protected static class DetailHandler extends Handler {
        protected WeakReference<MyQuestionDetailActivity> activityRef;
        protected DetailHandler(MyQuestionDetailActivity activity) {
            activityRef = new WeakReference<MyQuestionDetailActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MyQuestionDetailActivity activity = activityRef.get();
            // A null mainQuestionDetailHeadTitle means unbind has already run, so the reply is
            // ignored instead of being written into views that are gone.
            if (activity != null && activity.mainQuestionDetailHeadTitle != null) {
                super.handleMessage(msg);
                Log.v("jdoe", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("jdoe", "msg.what = " + msg.obj.toString());
                        // The string form of msg.obj is parsed as JSON into QuestionDetails before
                        // the views are filled.
                        activity.questionDetails = JSON.parseObject(msg.obj.toString(), QuestionDetails.class);
                        activity.showDetails();
                        break;
                    default: break;
                }
            }
        }
    }
}
