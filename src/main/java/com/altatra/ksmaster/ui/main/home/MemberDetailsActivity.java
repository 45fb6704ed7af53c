/*
 * Shows a member's profile, lets a logged-in user follow or unfollow that member, and opens a
 * message screen or the member's about list. onCreate reads the MASTER_ID extra, and initData
 * requests the member detail; UserInfoHandler parses the reply into memberInfo and calls
 * showUserInfo, which fills the views and opens focusDao. focusDao is one DAO shared by every
 * lookup, and setTableName switches its target table before each query; a per-user table named
 * from userId records whom this user follows. Tapping follow posts to the add or unfollow endpoint
 * chosen by isFollowing, and FollowHandler flips the label and the local table when the reply
 * arrives.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageSingleNodeActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.util.entity.SubMainCategroy;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDetailsActivity extends BaseActivity {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, which nulls the view
     * fields the handlers check.
     */
    private Unbinder unbinder;

    @BindView(R.id.home_member_details_img)
    SimpleDraweeView homeMemberDetailsImg;

    @BindView(R.id.home_member_details_name)
    TextView homeMemberDetailsName;

    @BindView(R.id.home_member_details_sex_icon)
    ImageView homeMemberDetailsSexIcon;

    @BindView(R.id.home_member_details_level)
    TextView homeMemberDetailsLevel;

    @BindView(R.id.home_member_details_praise)
    TextView homeMemberDetailsPraise;

    @BindView(R.id.home_member_details_sign)
    TextView homeMemberDetailsSign;

    @BindView(R.id.home_member_details_goods)
    TextView homeMemberDetailsGoods;

    @BindView(R.id.home_member_details_age)
    TextView homeMemberDetailsAge;

    @BindView(R.id.home_member_details_city)
    TextView homeMemberDetailsCity;

    @BindView(R.id.home_member_details_school)
    TextView homeMemberDetailsSchool;

    @BindView(R.id.home_member_details_follow_btn)
    Button homeMemberDetailsFollowBtn;

    @BindView(R.id.home_member_details_give_heart_btn)
    Button homeMemberDetailsGiveHeartBtn;

    @BindView(R.id.home_member_details_about_count)
    protected TextView mAboutCount;

    @BindView(R.id.home_member_details_like_count)
    protected TextView mLikeCount;

    @BindView(R.id.home_member_details_follow_count)
    protected TextView mFollowCount;

    private PreferenceStore preferences;
    /**
     * The shown member's id, sent as id to the detail request, as MEMBER_ID to the about screen
     * and as OTHER_MEMBER_ID to the message screen.
     */
    private String masterId = "";
    /**
     * Cached login token, where empty means not logged in; onResume compares it with the stored
     * token to detect a login.
     */
    private String token = "";
    private String userId = "";
    /**
     * Null until UserInfoHandler parses the detail reply; addFollow and the about click do nothing
     * while it is null.
     */
    private LoginUserInfo.MemberBean memberInfo;
    /**
     * Opened in showUserInfo on a writable database. Because setTableName changes the DAO's state,
     * every use first sets the table it needs.
     */
    private SqlTableDao focusDao;
    /**
     * Mirrors whether masterId is in this user's local follow table; it picks the endpoint in
     * addFollow and the branch taken in FollowHandler.
     */
    private boolean isFollowing = false;

    /**
     * Reads memberInfo, which is null until the detail response arrives, so a tap before then
     * is ignored; the count checked is the fans count shown in mAboutCount.
     */
    @OnClick(R.id.home_member_details_about_count_layout)
    protected void AboutLayoutClcik(){
        if (memberInfo == null) return;
        if (memberInfo.getFansCount() > 0) {
            Intent intent = new Intent(this, MemberAboutActivity.class);
            intent.putExtra("MEMBER_ID", masterId);
            startActivity(intent);
        } else {
            Toast.makeText(this, "当前暂无关注其他人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both buttons land here and are told apart by view id.
     */
    @OnClick({R.id.home_member_details_follow_btn, R.id.home_member_details_give_heart_btn})
    protected void addFollow(View view){
        // Read fresh on each tap so a login made after the screen opened is seen; an empty token
        // sends the user to LoginActivity instead of acting.
        token = (String) preferences.get("token", "");
        if(token.equals("")){
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            switch (view.getId()) {
                case R.id.home_member_details_follow_btn:
                    if (memberInfo == null) break;
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("toMemberId", memberInfo.getId());

                    String url;
                    // Example: when the local table already lists masterId, isFollowing is true
                    // and the tap posts to the unfollow path. The label and the table change only
                    // when FollowHandler receives the reply.
                    if (isFollowing)
                        url = ApiPaths.mfollowUnfollow;
                    else
                        url = ApiPaths.mfollowAdd;

                    // The result arrives on FollowHandler, which holds this activity only weakly.
                    NetworkRequester.getInstance().postForm(this, url, paramsMap, new FollowHandler(this), 1);
                    break;
                case R.id.home_member_details_give_heart_btn:
                    Intent intent = new Intent(this, MessageSingleNodeActivity.class);
                    intent.putExtra("OTHER_MEMBER_ID", masterId);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_member_details_activity);
        unbinder = ButterKnife.bind(this);
        // Read before initData because the detail request sends it as the id parameter.
        masterId = getIntent().getStringExtra("MASTER_ID");
        initData();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The refresh runs only when the token in preferences differs from the cached one.
        // Example: a tap on follow with no login caches an empty token and opens LoginActivity; on
        // return the newly stored token differs, so the follow label is rebuilt from that user's
        // table.
        if(focusDao != null && !token.equals((String) preferences.get("token", ""))) {
            userId = (String) preferences.get("id", "");
            // focusDao is created in showUserInfo, so a resume before the detail response arrives
            // skips this refresh.
            focusDao.setTableName("foucus_info_" + userId);

            isFollowing = focusDao.existsFocus(masterId);
            if (isFollowing)
                homeMemberDetailsFollowBtn.setText("已关注");
            else
                homeMemberDetailsFollowBtn.setText("关注");
        }
    }

    /**
     * Must run after masterId is read; it also loads the preferences that addFollow and onResume
     * read later.
     */
    protected void initData() {

        setToolbarTitle("用户资料");
        preferences = new PreferenceStore(this, AppConstants.userInfoTable);
        token = (String) preferences.get("token", "");
        userId = (String) preferences.get("id", "");

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", masterId);

        NetworkRequester.getInstance().get(this, ApiPaths.memberDetail,
                paramsMap, new UserInfoHandler(this), 1);
    }

    /**
     * Called only from UserInfoHandler after memberInfo is set, since every line here reads it.
     */
    protected void showUserInfo() {

        //user info
        homeMemberDetailsName.setText(memberInfo.getNickName());
        // Appending an empty string makes the value a String, so setText never takes a number as a
        // string resource id.
        homeMemberDetailsAge.setText(memberInfo.getAge() + "");
        //level
        if (memberInfo.getMemberType() != null && memberInfo.getMemberType().trim().equals("D")) {
            // A memberType of D, after trimming spaces, gets a D prefix; any other type, or a null
            // one, gets L. The prefix is followed by the grade value divided by 100.
            homeMemberDetailsLevel.setText("D" + memberInfo.getGradeValue() / 100);
        } else {
            homeMemberDetailsLevel.setText("L" + memberInfo.getGradeValue() / 100);
        }
        // Score is shown with a percent sign appended.
        homeMemberDetailsPraise.setText(memberInfo.getScore() + "%");
        //count
        mAboutCount.setText( memberInfo.getFansCount() + "");
        mFollowCount.setText( memberInfo.getFollowCount() + "");
        mLikeCount.setText( memberInfo.getLikeCount() + "");
        homeMemberDetailsSign.setText(memberInfo.getSign());

        // The DAO is created here rather than in onCreate, which is why onResume checks it for
        // null.
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(this);
        focusDao = new SqlTableDao(dbHelper.getWritableDatabase());
        // Without a token there is no per-user table to check, so the label falls back to the
        // follow text and isFollowing is left unchanged.
        if(!token.equals("")) {
            focusDao.setTableName("foucus_info_" + userId);

            isFollowing = focusDao.existsFocus(masterId);
            if (isFollowing)
                homeMemberDetailsFollowBtn.setText("已关注");
            else
                homeMemberDetailsFollowBtn.setText("关注");
        }else {
            homeMemberDetailsFollowBtn.setText("关注");
        }

        //school
        focusDao.setTableName("school");
        // sqlEscapeString wraps the id in quotes, so a school id of 12 yields the clause where id
        // = '12' against the school table.
        homeMemberDetailsSchool.setText(focusDao.getNameWhere(" where id = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(memberInfo.getSchoolId()).trim())));
        //city
        focusDao.setTableName("area");
        // Reads the city through getProvinceById on the area table and shows the name of the
        // returned row.
        homeMemberDetailsCity.setText(focusDao.getProvinceById(memberInfo.getCityId() + "").getName());
        //goods
        focusDao.setTableName("main_category");
        String goodsStr = memberInfo.getLearnTypeIds();
        if(goodsStr != null && !goodsStr.equals("")) {
            // Example: learnTypeIds "3, 7" splits into "3" and " 7", and each is trimmed and
            // looked up in main_category. Names A and B build "A,B," and the trailing comma is
            // then cut to give "A,B". Ids with no row are skipped, and if none match, the goods
            // text is left as it was.
            List<String> stringList = Arrays.asList(goodsStr.split(","));

            StringBuilder stringBuilder = new StringBuilder();
            SubMainCategroy mainCategroy;
            for (String s : stringList) {
                mainCategroy = focusDao.getSubMainCategory(" where id = " + DatabaseUtils.sqlEscapeString(s.trim()));
                if (mainCategroy != null)
                    stringBuilder.append(mainCategroy.getName()).append(",");
            }

            if (stringBuilder.length() > 0) {
                homeMemberDetailsGoods.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
            }
            stringBuilder.setLength(0);
        }
    }

    /**
     * Receives the detail reply; the weak reference lets the activity be collected while a request
     * is still pending.
     */
    protected static class UserInfoHandler extends Handler {

        protected WeakReference<MemberDetailsActivity> activityRef;

        protected UserInfoHandler(MemberDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MemberDetailsActivity activity = activityRef.get();
            // unbind in onDestroy nulls homeMemberDetailsName, so a reply that arrives after the
            // screen is destroyed is dropped.
            if (activity != null && activity.homeMemberDetailsName != null) {
                super.handleMessage(msg);
                Log.v("apptrace", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // fastjson maps the reply text onto MemberBean before showUserInfo reads
                        // it.
                        activity.memberInfo = JSON.parseObject(msg.obj.toString(), LoginUserInfo.MemberBean.class);
                        activity.showUserInfo();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Receives the follow or unfollow reply and applies it to the label and the local table.
     */
    protected static class FollowHandler extends Handler {

        protected WeakReference<MemberDetailsActivity> activityRef;

        protected FollowHandler(MemberDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MemberDetailsActivity activity = activityRef.get();
            // Same guard as in UserInfoHandler, using the follow button field that unbind nulls.
            if (activity != null && activity.homeMemberDetailsFollowBtn != null) {
                super.handleMessage(msg);
                Log.v("apptrace", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("apptrace", "msg.what = " + msg.obj.toString());
                        // isFollowing still holds the state from before the request, so true here
                        // means the unfollow call has just returned.
                        if (activity.isFollowing) {
                            activity.homeMemberDetailsFollowBtn.setText("关注");
                            // The table name is set again because showUserInfo leaves focusDao
                            // pointing at main_category.
                            activity.focusDao.setTableName("foucus_info_" + activity.userId);
                            activity.focusDao.deleteFocusByMemberId(activity.masterId);
                            activity.isFollowing = false;
                        } else {
                            activity.homeMemberDetailsFollowBtn.setText("已关注");
                            activity.focusDao.setTableName("foucus_info_" + activity.userId);
                            // Stores the name, header, id, grade as text and score, so the
                            // per-user table gains a row for this member.
                            activity.focusDao.insertFocus(activity.memberInfo.getNickName(), activity.memberInfo.getHeader(), activity.memberInfo.getId(),
                                    activity.memberInfo.getGradeValue() + "", activity.memberInfo.getScore());
                            activity.isFollowing = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
