/*
 * Shows the details of one course album and lets the user follow or unfollow the album's teacher.
 * onCreate reads the album from a serialized argument. onCreateView then binds the views,
 * registers for EventBus events and calls resetState, which fills the views and opens a local
 * table of followed members for the current user to choose the follow button's label. A click on
 * that button sends a follow or unfollow request, and the reply reaches FollowHandler, which flips
 * isFollowing and updates the local table to match. onResume rebuilds that table and label when
 * the stored token has changed, and onDestroyView unregisters from EventBus before the views are
 * cleared.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.CourseCategoryAInfo;
import com.altatra.ksmaster.util.entity.ReplayListInfo;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenPlayDetailsFragment extends BaseFragment {

    private Unbinder unbinder;

    private Activity activity;


    @BindView(R.id.home_play_details_fragment_class_about)
    protected WebView classAbout;

    @BindView(R.id.home_play_details_fragment_class_price)
    protected TextView classPrice;

    @BindView(R.id.home_play_details_fragment_class_teacher_icon)
    protected CustomHeadView teacherIcon;

    @BindView(R.id.home_play_details_fragment_class_grade)
    protected TextView classGrade;

    @BindView(R.id.home_play_details_fragment_class_long)
    protected TextView classLong;

    @BindView(R.id.home_play_details_fragment_class_start_time)
    protected TextView classStartTime;

    @BindView(R.id.home_play_details_fragment_class_teacher)
    protected TextView classTeacher;

    @BindView(R.id.home_play_details_fragment_class_follow_btn)
    protected Button followBtn;

    @BindView(R.id.home_play_details_fragment_class_buy_btn)
    protected Button buyBtn;

    @BindView(R.id.layout_expand_bottom_layout)
    protected LinearLayout expandBottomLayout;

    //课程父信息
    private CourseCategoryAInfo.AlbumListBean albumBean;
    //用户信息存储
    private PreferenceStore prefs;

    /**
     * Records whether the album's member is in the current user's follow table. It picks the
     * endpoint in addFollow and the branch taken in FollowHandler.
     */
    private boolean isFollowing;
    /**
     * Opened on the table for the current userId, and replaced in onResume when the stored token
     * changes.
     */
    private SqlTableDao followDao;

    private String userId;
    /**
     * An empty token means the user is not logged in. onResume compares this value with the stored
     * token to notice a login or logout.
     */
    private String token = "";


    /**
     * @return An instance of fragment OpenPlayDetailsFragment.
     */
    public static OpenPlayDetailsFragment newInstance(CourseCategoryAInfo.AlbumListBean albumBean) {
        // Passing the album through arguments rather than a field lets Android restore it when it
        // recreates the fragment. onCreate reads it back under the same "param" key.
        OpenPlayDetailsFragment fragment = new OpenPlayDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", albumBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_play_details_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();

        // Registered here and unregistered in onDestroyView, so duration events arrive only while
        // the views exist.
        EventBus.getDefault().register(this);
        // This call must come after bind, because resetState writes to the bound views.
        resetState();

        return view;
    }

    protected void resetState() {
        // A null album means no usable argument reached onCreate, so the hosting activity is
        // closed instead of showing empty views.
        if (albumBean == null) {
            Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // prefs is created only on this branch, and both addFollow and onResume read it
            // afterwards.
            prefs = new PreferenceStore(activity, AppConstants.userInfoTable);
            userId = (String) prefs.get("id",""); // 用于存储关注课程信息
            token = (String) prefs.get("token","");

            expandBottomLayout.setVisibility(View.GONE);
            // With a null base URL the intro HTML is loaded with no origin for resolving relative
            // links.
            classAbout.loadDataWithBaseURL(null,
                    CommonUtils.getHtmlContent("", albumBean.getIntro()),
                    "text/html", "utf-8", null);
            classTeacher.setText(albumBean.getMemberNickName());
            // The member's header path is appended to AppConstants.resUrl to build the avatar's
            // address.
            teacherIcon.setImageUri(Uri.parse(AppConstants.resUrl + albumBean.getMemberHeader()));
            teacherIcon.setMemberId(albumBean.getMemberId());
            teacherIcon.setMemberType(albumBean.getMemberType());
            teacherIcon.setStatusType(albumBean.getStatusType());
            classGrade.setText(CommonUtils.getGradeText(albumBean.getGrade()));
            String str = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",albumBean.getCreateDateTime());
            classStartTime.setText(str);

            //获取关注信息数据表
            ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(activity);
            // Each user gets a table named with their id appended, which keeps the followed
            // members of different accounts apart.
            followDao = new SqlTableDao(dbHelper.getWritableDatabase());
            followDao.setTableName("foucus_info_"+userId);

            //如果已登录,则用token<>""判断用户是否登陆过
            if (!token.equals("")) {
                isFollowing = followDao.existsFocus(albumBean.getMemberId());
                if (isFollowing) {
                    followBtn.setText("已关注");
                } else {
                    followBtn.setText("关注");
                }
            }else {
                followBtn.setText("关注");
            }
        }
    }

    @OnClick(R.id.home_play_details_fragment_class_follow_btn)
    protected void addFollow(View v) {

        // The token is read again because the user may have logged in since resetState ran. An
        // empty token opens LoginActivity instead of sending a request.
        token = (String) prefs.get("token","");
        if (token.equals("")) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else {

            Map<String, String> fields = new HashMap<String, String>();
            fields.put("toMemberId", String.valueOf(albumBean.getMemberId()));

            String url;
            // The endpoint depends on the current state: following sends an unfollow request,
            // otherwise an add request. Both carry only toMemberId.
            if(isFollowing) {
                url = ApiPaths.mfollowUnfollow;
            } else {
                url = ApiPaths.mfollowAdd;
            }
            // The handler holds this fragment weakly. The what code 1 is the case that
            // FollowHandler's switch handles.
            NetworkRequester.getInstance().postForm(activity, url,fields, new FollowHandler(this), 1);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so albumBean is already set when resetState uses it.
        Bundle savedArgs = getArguments();
        if (savedArgs != null) {
            albumBean = (CourseCategoryAInfo.AlbumListBean) savedArgs.getSerializable("param");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbind so that no event can reach onShowMessageEvent after
        // classLong has been set to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so classLong can be set directly. The
     * events come from OpenPlayListFragment; for example, a duration of 45 shows as 45 followed by
     * the minutes suffix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(final ReplayListInfo.RecInfoListBean replayRec) {
        classLong.setText(replayRec.getDuration()+"分钟");
    }

    @Override
    public void onResume() {
        super.onResume();
        // prefs is only set in resetState's album branch. If the album was missing it is still
        // null here, the activity is finishing and there is nothing to refresh.
        if (prefs == null) {
            return;
        }
        String nowToken = (String) prefs.get("token","");
        // The same token means the same session, so nothing is reloaded. A different token means a
        // login, a logout or another account.
        if(token.equals(nowToken)){

            Log.v("jdoe","相同");
        }else{
            Log.v("jdoe","不相同");
            userId = (String) prefs.get("id",""); // 用于存储关注课程信息
            token = (String) prefs.get("token","");
            //获取关注信息数据表
            followDao.closeDatabase();
            ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(activity);
            followDao = new SqlTableDao(dbHelper.getWritableDatabase());
            followDao.setTableName("foucus_info_"+userId);

            // Unlike resetState, this check runs even when the new token is empty, so the label
            // follows whatever the table named with the stored id holds.
            isFollowing = followDao.existsFocus(""+ albumBean.getMemberId());
            if (isFollowing) {
                followBtn.setText("已关注");
            } else {
                followBtn.setText("关注");
            }

        }


    }

    /**
     * Receives the result of the follow request. The weak reference lets the fragment be collected
     * while a request is still pending, and in that case the message is dropped.
     */
    protected static class FollowHandler extends Handler {

        protected WeakReference<OpenPlayDetailsFragment> fragmentRef;

        protected FollowHandler(OpenPlayDetailsFragment fragment) {
            fragmentRef = new WeakReference<OpenPlayDetailsFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenPlayDetailsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("jdoe", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("jdoe", "msg.what = " + msg.obj.toString());
                        // followBtn is null once onDestroyView has unbound the views, so a late
                        // reply is ignored, including its table update.
                        if (fragment.followBtn == null) {
                            break;
                        }
                        fragment.followBtn.setText("已关注");
                        // Only the what code is checked, not the reply body. Each what 1 message
                        // flips the state it finds: an unfollow deletes the member from the local
                        // table, and a follow inserts the member's nickname, header, id, grade
                        // value and score.
                        if(fragment.isFollowing) {
                            fragment.followBtn.setText("关注");
                            fragment.followDao.deleteFocusByMemberId(fragment.albumBean.getMemberId());
                            fragment.isFollowing = false;
                        } else {
                            fragment.followBtn.setText("已关注");
                            fragment.followDao.insertFocus(fragment.albumBean.getMemberNickName(),
                                    fragment.albumBean.getMemberHeader(),
                                    fragment.albumBean.getMemberId(),
                                    fragment.albumBean.getMemberGradeValue(),
                                    fragment.albumBean.getMemberScore());
                            fragment.isFollowing = true;
                        }
                        break;
                }
            }

        }
    }

}
