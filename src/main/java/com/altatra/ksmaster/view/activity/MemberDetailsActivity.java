/*
 * Loads one member's profile and shows it. onCreate reads the member id from the Intent.
 * loadDetails then sends a GET to MEMBER_DETAILS. When DetailsHandler gets a reply with what == 1,
 * it parses the JSON into masterDetails and calls bindDetails, which fills the views and builds a
 * pager with a single tab. The stored "token" preference decides two things: whether the request
 * asks for follow status, and whether the follow and heart buttons act or open LoginActivity. The
 * follow button flips the local follow state and the stored followCount, then posts a follow or
 * unfollow request.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.MasterDetailsInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.view.fragment.MemberDetailsFragment;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDetailsActivity extends BaseActivity {


    @BindView(R.id.member_details_head_img)
    CustomImgeView memberDetailsHeadImg;
    @BindView(R.id.member_details_name_txt)
    TextView memberDetailsNameTxt;
    @BindView(R.id.member_details_sign)
    TextView memberDetailsSign;
    @BindView(R.id.member_details_name_msg_layout)
    LinearLayout memberDetailsNameMsgLayout;
    @BindView(R.id.member_details_follow)
    Button memberDetailsFollow;
    @BindView(R.id.member_details_send_heart)
    Button memberDetailsSendHeart;
    @BindView(R.id.member_details_level_icon)
    ImageView memberDetailsLevelIcon;
    @BindView(R.id.member_details_level_text)
    TextView memberDetailsLevelText;
    @BindView(R.id.member_details_level)
    TextView memberDetailsLevel;
    @BindView(R.id.member_details_likes_icon)
    ImageView memberDetailsLikesIcon;
    @BindView(R.id.member_details_likes_text)
    TextView memberDetailsLikesText;
    @BindView(R.id.member_details_score)
    TextView memberDetailsScore;
    @BindView(R.id.member_details_personal_message_layout)
    LinearLayout memberDetailsPersonalMessageLayout;
    @BindView(R.id.member_details_top_line_layout)
    LinearLayout memberDetailsTopLineLayout;
    @BindView(R.id.member_details_about_count)
    TextView memberDetailsAboutCount;
    @BindView(R.id.member_details_focus_layout)
    LinearLayout memberDetailsFocusLayout;
    @BindView(R.id.member_details_fans_count)
    TextView memberDetailsFansCount;
    @BindView(R.id.member_details_fans_layout)
    LinearLayout memberDetailsFansLayout;
    @BindView(R.id.member_center_send_question_count)
    TextView memberDetailsSendCount;
    @BindView(R.id.member_center_reply_question_count)
    TextView memberDetailsReplyCount;
    @BindView(R.id.member_center_best_question_count)
    TextView memberDetailsBestAnswerCount;
    @BindView(R.id.member_details_like_count)
    TextView memberDetailsLikeCount;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.member_details_container)
    ViewPager memberDetailsContainer;


    /**
     * Created in loadDetails and read again by viewOnClick, so clicks depend on loadDetails having
     * run first; onCreate guarantees that.
     */
    private SharedPrefs preferences;

    /**
     * Assigned only by DetailsHandler once the detail reply arrives; bindDetails and the follow
     * branch of viewOnClick both read it.
     */
    protected MasterDetailsInfo masterDetails;
    /**
     * Filled in bindDetails; TabPagerAdapter.getItem indexes it by position, so it must hold at
     * least as many entries as tabTitles.
     */
    private List<Fragment> fragments;
    /**
     * The length of this array is the page count of the pager; one title means one page.
     */
    private String[] tabTitles = new String[]{"资料"};

    /**
     * Sent as the "id" request parameter, compared with the user's own stored id, sent as
     * "toMemberId", and passed on to the heart, follow-list and fans activities.
     */
    private String memberId;

    /**
     * An empty token is treated as logged out; it is re-read from preferences at load time and
     * again on every button click.
     */
    private String token = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_details_activity);
        // Kept so that onDestroy can call unbind, which nulls every bound view field.
        unbinder = ButterKnife.bind(this);
        // Callers must use the "MEMBERID" key; the activities this screen opens are given the id
        // under other keys.
        memberId = getIntent().getStringExtra("MEMBERID");

        // Only starts the request; the views stay empty until DetailsHandler delivers the reply.
        loadDetails();
    }


    private void loadDetails() {
        setTitle("");
        // Preferences are opened here, so they exist before any click handler reads them.
        preferences = new SharedPrefs(this, AppConfig.prefsName);
        token = (String) preferences.get("token", "");

        Map<String, String> params = new HashMap<>();
        params.put("id", memberId);
        // Follow status is requested only when a token is stored. For example, an empty token
        // sends isSearchFollow=false.
        if (token.equals("")) {
            params.put("isSearchFollow", "false");
        } else {
            params.put("isSearchFollow", "true");
        }
        RequestManager.getInstance().get(this, ApiUrls.MEMBER_DETAILS, params, new DetailsHandler(this), 1);
    }

    private void bindDetails() {

        // This label and colour pair must match the pair that viewOnClick sets when it toggles the
        // follow state.
        if (masterDetails.isIsFollow()) {
            memberDetailsFollow.setText("已关注");
            memberDetailsFollow.setTextColor(getResources().getColor(R.color.main_page_thr_title_text));
        } else {
            memberDetailsFollow.setText("+关注");
            memberDetailsFollow.setTextColor(getResources().getColor(R.color.shape_orange_color));
        }

        // Member type "D" selects the talent title and the "D" level prefix; any other type uses
        // the member title and "L". The level is gradeValue / 100 in integer division, so 350
        // shows as "D3" or "L3".
        if (masterDetails.getMember().getMemberType().equals("D")) {
            setToolbarTitle("达人详情");
            memberDetailsLevel.setText("D"+(masterDetails.getMember().getGradeValue() / 100));
        } else {
            setToolbarTitle("会员详情");
            memberDetailsLevel.setText("L"+(masterDetails.getMember().getGradeValue() / 100));
        }


        memberDetailsNameTxt.setText(masterDetails.getMember().getNickName());
        // Prefixing "" turns each count into a string, so setText receives text rather than an
        // int, which TextView would read as a resource id.
        memberDetailsAboutCount.setText("" + masterDetails.getMember().getFollowCount());
        memberDetailsFansCount.setText("" + masterDetails.getMember().getFansCount());
        memberDetailsLikeCount.setText("" + masterDetails.getMember().getLikeCount());
        memberDetailsSendCount.setText(String.valueOf(masterDetails.getMember().getSendQuestionCount()));
        memberDetailsReplyCount.setText("" + masterDetails.getMember().getReplyQuestionCount());
        memberDetailsBestAnswerCount.setText("" + masterDetails.getMember().getGoodAssessCount());
        // The score is shown with a percent sign appended; for example, 87 becomes "87%".
        memberDetailsScore.setText(masterDetails.getMember().getScore() + "%");
        memberDetailsSign.setText(masterDetails.getMember().getSign());
        // The header value is a path appended to AppConfig.imageBaseUrl to form the full image
        // address.
        memberDetailsHeadImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + masterDetails.getMember().getHeader()));


        // The list is rebuilt on each bind, with one fragment made from the member object to match
        // the single tab title.
        fragments = new ArrayList<>();
        fragments.add(MemberDetailsFragment.newInstance(masterDetails.getMember()));

        // The adapter is attached only after fragments is filled, because getItem reads it.
        // setupWithViewPager then takes the tab labels from getPageTitle.
        memberDetailsContainer.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        toolbarTab.setupWithViewPager(memberDetailsContainer);
        memberDetailsContainer.setOffscreenPageLimit(3);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. From here on the bound view fields are null, and a second
        // unbind would throw.
        unbinder.unbind();
    }


    @OnClick({R.id.member_details_follow, R.id.member_details_send_heart})
    protected void viewOnClick(View v) {

        // The token is re-read so that a login made while this screen was open is seen at click
        // time.
        token = (String) preferences.get("token", "");
        // Without a token the method opens LoginActivity and returns, so neither the follow action
        // nor the heart action runs.
        if (token.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            Toast.makeText(this, "", Toast.LENGTH_SHORT);
            return;
        }

        Intent intent;

        switch (v.getId()) {
            case R.id.member_details_follow:
                String id = (String) preferences.get("id", "");
                // If the stored own id equals memberId, a toast is shown and no request is sent,
                // which blocks following oneself.
                if (id.equals(memberId)) {
                    ToastUtil.show("请关注其他人");
                    return;
                }
                // The stored followCount defaults to 0 and is adjusted locally by one; for
                // example, 5 becomes 4 on unfollow or 6 on follow.
                if (masterDetails == null) {
                    return;
                }
                int followCount = (int) preferences.get("followCount",0);
                String url;
                // The label, the colour and masterDetails are flipped before the request is sent.
                // FollowResultHandler only logs the reply, so the shown state does not depend on
                // the server's answer.
                if (masterDetails.isIsFollow()) {

                    memberDetailsFollow.setText("+关注");

                    memberDetailsFollow.setTextColor(getResources().getColor(R.color.shape_orange_color));

                    masterDetails.setIsFollow(false);

                    url = ApiUrls.UNFOLLOW_MEMBER;
                    preferences.put("followCount",(followCount-1));
                } else {

                    memberDetailsFollow.setText("已关注");
                    memberDetailsFollow.setTextColor(getResources().getColor(R.color.main_page_thr_title_text));
                    masterDetails.setIsFollow(true);

                    url = ApiUrls.FOLLOW_MEMBER;
                    preferences.put("followCount", (followCount+1));
                }

                // Follow and unfollow send the same "toMemberId" parameter; only the URL chosen
                // above differs.
                Map<String, String> params = new HashMap<>();
                params.put("toMemberId", memberId);
                RequestManager.getInstance().post(this, url, params, new FollowResultHandler(this), 1);

                break;
            case R.id.member_details_send_heart:
                // GiveHeartActivity receives the member id under the "OTHER_MEMBER_ID" key.
                intent = new Intent(this, GiveHeartActivity.class);
                intent.putExtra("OTHER_MEMBER_ID", memberId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Unlike viewOnClick, this method has no login check; both branches open a list activity with
     * the id under "MEMBER_ID".
     */
    @OnClick({R.id.member_details_focus_layout, R.id.member_details_fans_layout})
    protected void infoOnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.member_details_focus_layout:
                intent.setClass(this, MemberAboutActivity.class);
                intent.putExtra("MEMBER_ID", memberId);
                break;
            case R.id.member_details_fans_layout:
                intent.setClass(this, MemberFansActivity.class);
                intent.putExtra("MEMBER_ID", memberId);
                break;
        }
        // Only the focus and fans layouts are wired to this method, so the Intent always has a
        // class set by the time it is started.
        startActivity(intent);
    }


    /**
     * Holds the activity through a WeakReference so that a pending reply does not keep a finished
     * activity alive; it only logs the result.
     */
    private static class FollowResultHandler extends Handler {

        protected WeakReference<MemberDetailsActivity> activityRef;

        protected FollowResultHandler(MemberDetailsActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberDetailsActivity activity = activityRef.get();
            // A null reference means the activity has already been collected, and the message is
            // dropped.
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("applog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("applog", "msg.what = " + msg.obj.toString());
                }
            }
        }
    }


    /**
     * On what == 1 it treats msg.obj as a JSON string, parses it into MasterDetailsInfo, stores it
     * and binds it; other what values are only logged.
     */
    protected static class DetailsHandler extends Handler {

        protected WeakReference<MemberDetailsActivity> activityRef;

        protected DetailsHandler(MemberDetailsActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("applog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("applog", "msg.what = " + msg.obj.toString());

                    // masterDetails must be assigned before bindDetails runs, because bindDetails
                    // reads it immediately.
                    if (activity.memberDetailsFollow == null) {
                        return;
                    }
                    activity.masterDetails = JSON.parseObject(msg.obj.toString(), MasterDetailsInfo.class);
                    activity.bindDetails();
                }
            }
        }
    }


    /**
     * A non-static inner class, so it reads the activity's fragments and tabTitles directly.
     */
    private class TabPagerAdapter extends r {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // Position must be less than fragments.size(), which bindDetails ensures for the
            // single tab.
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            // The count comes from tabTitles, not from fragments, so the two must stay the same
            // length.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles[position];
        }
    }
}
