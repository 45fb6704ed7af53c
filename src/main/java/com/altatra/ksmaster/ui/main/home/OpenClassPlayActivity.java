/*
 * Shows one open-class album: a cover and play button over a video player, three tabbed pages, and
 * a bottom bar with the enroll count, danmu input and customer-service button. onCreate binds
 * views, reads the album from the "ALBUM_INFO" extra, registers with EventBus and fills the
 * content. A posted album re-runs that setup, and a posted replay entry starts playback. Clicks
 * route through superPlayerClcik: play uses the replay URL, customer service posts an enroll
 * request whose reply opens a chat and bumps the count, and danmu submit sends JSON over the
 * shared DanmuManager connection. Rotation and player callbacks switch between a 200dp portrait
 * player and full-screen landscape.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.callback.ResultCallback;
import com.altatra.ksmaster.websocket.DanmuManager;
import com.altatra.ksmaster.fragment.OpenPlayDetailsFragment;
import com.altatra.ksmaster.fragment.OpenPlayListFragment;
import com.altatra.ksmaster.fragment.OpenPlayRecommendFragment;
import com.altatra.ksmaster.play.wkvideoplayer.view.MediaController;
import com.altatra.ksmaster.play.wkvideoplayer.view.PlayerState;
import com.altatra.ksmaster.play.wkvideoplayer.view.SuperVideoPlayer;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.CourseCategoryAInfo;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.ReplayListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenClassPlayActivity extends BaseActivity {

    @BindView(R.id.class_play_btn)
    protected ImageView mPlayBtnView; //播放按钮
    @BindView(R.id.class_player_supervideoplayer)
    protected SuperVideoPlayer mSuperVideoPlayer;//播放器
    @BindView(R.id.class_palyer_backgroud_img)
    protected CustomHeadView backgroudImg;
    @BindView(R.id.home_page_class_play_tablayout)
    protected TabLayout tabLayout;
    @BindView(R.id.home_page_class_play_viewpager)
    protected ViewPager viewPager;
    @BindView(R.id.home_page_class_play_bottom_enroll_count)
    protected TextView enrollCount;
    @BindView(R.id.video_player_activity_danmu_content)
    protected EditText inputDanmu;
    @BindView(R.id.home_page_class_play_bottom_layout)
    protected LinearLayout bottomLayout;
    private Unbinder unbinder;

    /**
     * Order must match the fragments list built in setupContent, because the adapter takes its
     * page count from this array and its pages from that list.
     */
    private String[] tabTitles = new String[]{ "详情", "目录","推荐课程" };
    private List<Fragment> fragments;
    private CourseCategoryAInfo.AlbumListBean album;
    private ReplayListInfo.RecInfoListBean replayInfo;
    private PreferenceStore prefs;


    /**
     * Packs the video id and text into a two-key JSON object with fastjson and sends it over the
     * shared connection, without checking the connection itself. For example, ("commonCourse_42",
     * "hi") sends an object whose videoInfoId is commonCourse_42 and whose body is hi.
     */
    public void sendDanmu(String videoInfoId, String body) {
        Map<String, String> wsMsg = new HashMap<>();
        wsMsg.put("videoInfoId", videoInfoId);
        wsMsg.put("body", body);
        String msg = JSON.toJSONString(wsMsg);
        DanmuManager.getInstance().send(msg);
    }


    /**
     * Runs on create and again for each posted album. With no album it shows a connection-failure
     * toast and closes the activity. Otherwise it rebuilds the fragment list and sets a new
     * adapter on every run.
     */
    protected void setupContent() {
        if (album == null) {
            Toast.makeText(this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setToolbarTitle(album.getName());
        backgroudImg.setImageUri(Uri.parse(AppConstants.resUrl + album.getCover()));
        backgroudImg.setEnabled(false);

        // These preferences supply the user id, token, nickname and avatar for the click handlers
        // and for CustomerServiceHandler.
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);

        enrollCount.setText(String.valueOf(album.getEnrollCount()));

        fragments = new ArrayList<>();
        fragments.add(OpenPlayDetailsFragment.newInstance(album));
        fragments.add(OpenPlayListFragment.newInstance(album.getId()));
        fragments.add(OpenPlayRecommendFragment.newInstance(album));
        viewPager.setAdapter(new PlayPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps every page alive on either side of the current one.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies only while the player is bound. Landscape hides the toolbar, goes full screen
        // and stretches the player over the screen. Portrait restores the toolbar and window flags
        // and shrinks the player to 200dp high.
        super.onConfigurationChanged(newConfig);
        // life cycle 配置旋转方向
        if (null != mSuperVideoPlayer) {
            // 全屏播放配置
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideToolbar();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Redraws the window so the new full-screen flag takes effect.
                getWindow().getDecorView().invalidate();
                // The player is sized to fill the rotated screen.
                float width = ScreenUtils.getScreenWidth(this);
                float height = ScreenUtils.getScreenHeight(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                showToolbar();
                final WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears only the full-screen bit and leaves the other window flags as they are.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = ScreenUtils.getScreenWidth(this);
                // The 200dp height is converted to pixels, for example 600 px on a screen with
                // density 3.
                float height = ScreenUtils.dpToPx(this, 200);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.home_page_class_play_activity);
        unbinder = ButterKnife.bind(this);
        // Null when the extra is absent, in which case setupContent closes the activity.
        album = (CourseCategoryAInfo.AlbumListBean) getIntent().getSerializableExtra("ALBUM_INFO");
        // Paired with the unregister in onDestroy, which keeps EventBus from delivering events to
        // a destroyed activity.
        EventBus.getDefault().register(this);
        setupContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown releases the player and closes an open danmu connection, then unregisters and
        // unbinds. Unbinding comes last because the earlier steps still use the bound player
        // field.
        if (null != mSuperVideoPlayer) {
            mSuperVideoPlayer.removeAllViews();
            mSuperVideoPlayer.release();
        }
        if (DanmuManager.getInstance().isConnected())
            DanmuManager.getInstance().disconnect();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mSuperVideoPlayer) {
            mSuperVideoPlayer.pausePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mSuperVideoPlayer) {
            mSuperVideoPlayer.resumePlay();
        }
    }

    /**
     * Delivered on the main thread because setupContent updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(CourseCategoryAInfo.AlbumListBean album) {
        this.album = album;
        this.setupContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(ReplayListInfo.RecInfoListBean replayInfo) {
        this.replayInfo = replayInfo;
        // A URL qualifies when it contains "http", which every "https" URL also does. Any other
        // value leaves the cover and play button as they are.
        if (this.replayInfo != null && (this.replayInfo.getUrl().contains("http") || this.replayInfo.getUrl().contains("https"))) {
            mPlayBtnView.setVisibility(View.GONE);
            backgroudImg.setVisibility(View.GONE);
            mSuperVideoPlayer.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setAutoHideController(false);
            //设置播放点击控制器
            mSuperVideoPlayer.setVideoPlayCallback(playCallback);
            mSuperVideoPlayer.setPlayUrl(replayInfo.getUrl());
            mSuperVideoPlayer.setBackgroundResource(R.drawable.textbook_top);
            //开始播放视频
            mSuperVideoPlayer.startPlay();
        }
    }

    /**
     * Installed on DanmuManager by onWsManagerCallback. Each received message's text is shown on
     * the player as a danmu, and failures are only logged.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            Log.v("debuglog", "onSuccess1111 = " + result.toString());
            mSuperVideoPlayer.showDanmu(result.toString(), false);
        }

        @Override
        public void onFailure(String msg) {
            Log.v("debuglog", "onFail1111 = " + msg);
        }
    };

    /**
     * The map's contents are ignored. The event only triggers installing resultCallback as the
     * connection's receive callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWsManagerCallback(Map<String, String> data) {
        DanmuManager.getInstance().setCallback(resultCallback);
    }

    /**
     * Reread from preferences on each customer-service click; an empty value is treated as not
     * logged in.
     */
    private String token = "";

    @OnClick({R.id.home_page_class_play_customer_service, R.id.video_player_activity_danmu_submit, R.id.class_play_btn})
    protected void superPlayerClcik(View view) {
        // One handler for the three click bindings, chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.class_play_btn:
                EventTracker.trackEvent(this, (String) prefs.get("id", ""), album.getName(), "公开课回放");
                // Plays only if a replay entry with an http(s) URL has been posted; otherwise it
                // asks the user to contact support.
                if (replayInfo != null && (replayInfo.getUrl().contains("http") || replayInfo.getUrl().contains("https"))) {
                    mPlayBtnView.setVisibility(View.GONE);
                    backgroudImg.setVisibility(View.GONE);
                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                    mSuperVideoPlayer.setAutoHideController(false);
                    //设置播放点击控制器
                    mSuperVideoPlayer.setVideoPlayCallback(playCallback);
                    mSuperVideoPlayer.setPlayUrl(replayInfo.getUrl());
                    mSuperVideoPlayer.setBackgroundResource(R.drawable.textbook_top);
                    //开始播放视频
                    mSuperVideoPlayer.startPlay();
                } else {
                    Toast.makeText(this, "播放地址不存在，请联系客服", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home_page_class_play_customer_service:
                // Tracks the replay's name when one has been posted, otherwise the album's name.
                EventTracker.trackEvent(this, (String) prefs.get("id", ""),
                        replayInfo != null ? replayInfo.getName() : album.getName(), "线上班");
                token = (String) prefs.get("token", "");
                // Without a token the user is sent to log in instead of enrolling.
                if (token.equals("")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("albumId", album.getId() + "");
                    // The reply goes to a CustomerServiceHandler, which acts only on messages
                    // whose what is 1.
                    NetworkRequester.getInstance().postForm(this, ApiPaths.commonCourseAlbumEnroll, data, new CustomerServiceHandler(this), 1);
                }
                break;
            case R.id.video_player_activity_danmu_submit:
                // Sends only when the player's danmu display is on, the connection is open and the
                // trimmed input is non-empty; any failed condition shows the same "open danmu
                // first" toast. The untrimmed text is sent, with a video id such as
                // commonCourse_42 for album 42.
                if (mSuperVideoPlayer.getOpenDanmu() && DanmuManager.getInstance().isConnected() && !inputDanmu.getText().toString().trim().equals("")) {
                    sendDanmu("commonCourse_" + album.getId(), inputDanmu.getText().toString());
                } else {
                    Toast.makeText(this, "请先打开弹幕", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Serves pages from the fragments list and tab titles from tabTitles, so both must have the
     * same length.
     */
    private class PlayPagerAdapter extends FragmentStatePagerAdapter {

        public PlayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Handles the player's controls: switching full screen, finishing playback and pressing back.
     */
    private SuperVideoPlayer.VideoPlayCallback playCallback = new SuperVideoPlayer.VideoPlayCallback(){

        @Override
        public void onSwitchPageType() {
            // 横竖屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //切换为竖屏
                bottomLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                //切换为横屏
                bottomLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
            // The player stays visible; only the play button returns so a click can start the
            // replay again.
            mPlayBtnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayStateChanged(PlayerState state) {

        }

        @Override
        public void onBackClick() {
            // In landscape, back returns to portrait first; a second back then closes the
            // activity.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //切换为竖屏
                bottomLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }
    } ;

    /**
     * Static, and holding the activity through a weak reference, so a pending reply does not keep
     * a closed activity alive. A reply that arrives after the activity is gone, or after unbind
     * has nulled enrollCount, is ignored.
     */
    protected static class CustomerServiceHandler extends Handler {
        protected WeakReference<OpenClassPlayActivity> activityRef;

        protected CustomerServiceHandler(OpenClassPlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            OpenClassPlayActivity activity = activityRef.get();
            if (null != activity && null != activity.enrollCount) {
                super.handleMessage(msg);
                Log.v("debuglog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("debuglog", "msg.what = " + msg.obj.toString());
                        // The reply JSON supplies the support member's id, which becomes the
                        // chat's receiver; the sender fields come from stored preferences.
                        CustomerServiceInfo customerServiceInfo = JSON.parseObject(msg.obj.toString(), CustomerServiceInfo.class);
                        MessageListInfo.ListBean bean = new MessageListInfo.ListBean();
                        bean.setSendMemberId((String) activity.prefs.get("id", ""));
                        bean.setSendNickName((String) activity.prefs.get("nickName", ""));
                        bean.setSendHeader((String) activity.prefs.get("header", ""));
                        bean.setRecvMemberId(customerServiceInfo.getMemberId());
                        bean.setType(1000);
                        bean.setId((String) activity.prefs.get("id", ""));
                        bean.setRecvNickName("客服");
                        Intent intent = new Intent(activity, MessageChatActivity.class);
                        intent.putExtra("REPLY_ORDER_INFO", bean);
                        intent.putExtra("IS_KE_FU", true);
                        activity.startActivity(intent);

                        // After a successful enroll reply the local count goes up by one and is
                        // shown, for example 57 becomes 58.
                        activity.album.setEnrollCount(activity.album.getEnrollCount() + 1);
                        activity.enrollCount.setText(String.valueOf(activity.album.getEnrollCount()));
                        break;
                }
            }
        }
    }
}
