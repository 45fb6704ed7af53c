/*
 * Shows an online class: a cover image, the enrollment count, a three-tab pager (details,
 * catalogue, recommended classes), a replay video player and a danmaku channel. The class object
 * comes from the intent and from EventBus events, and each arrival rebuilds the screen through
 * initView. A RecInfoListBean event supplies the replay URL and starts playback. A Map event
 * attaches the danmaku callback to the shared DanmuManager. Button taps go through
 * superPlayerClcik. The customer-service tap posts an enrollment request, and ClassServiceHandler
 * answers it by opening a support chat. Orientation changes switch between a 200dp player with a
 * toolbar and a full-screen player.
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
import android.support.v4.app.FragmentPagerAdapter;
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
import com.altatra.ksmaster.fragment.HomePlayDetailsFragment;
import com.altatra.ksmaster.fragment.HomePlayListFragment;
import com.altatra.ksmaster.fragment.HomePlayRecommendClassFragment;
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
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.OnlineClassInfo;
import com.altatra.ksmaster.util.entity.OnlinePlayInfo;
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

/**
 * 课程播放
 */
public class ClassPlayActivity extends BaseActivity {
    @BindView(R.id.class_palyer_backgroud_img)
    protected CustomHeadView backgroudImg;

    @BindView(R.id.class_play_btn)
    protected ImageView mPlayBtnView;

    @BindView(R.id.class_player_supervideoplayer)
    protected SuperVideoPlayer mSuperVideoPlayer;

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
     * Holds the tab fragments in the same order as titles. The adapter returns these instances by
     * position, so the two arrays must stay the same length.
     */
    private List<Fragment> fragments;
    /**
     * Its length, 3, sets both the page count and the spacing of the adapter's item ids.
     */
    private String[] titles = {"详情", "目录", "推荐课程"};
    private OnlineClassInfo.ListBean classInfo;
    private OnlinePlayInfo.RecInfoListBean recInfo;
    private PreferenceStore prefs;
    /**
     * Counts the adapters created so far. Each new ClassPagerAdapter increments it, so every pager
     * rebuild gets item ids it has never used.
     */
    private int pagerGeneration;

    /**
     * Runs from onCreate and again for each class event. Each run replaces the fragment list,
     * installs a new adapter and rereads the saved token. classInfo must be non-null here.
     */
    protected void initView() {
        setToolbarTitle(classInfo.getName());
        backgroudImg.setImageUri(Uri.parse(AppConstants.resUrl + classInfo.getCover()));
        backgroudImg.setEnabled(false);
        prefs = new PreferenceStore(this,AppConstants.userInfoTable);
        token = (String) prefs.get("token","");
        enrollCount.setText(String.valueOf(classInfo.getEnrollCount()));
        // viewpager
        fragments = new ArrayList<>();
        fragments.add(HomePlayDetailsFragment.newInstance(classInfo));
        fragments.add(HomePlayListFragment.newInstance(classInfo.getId()));
        fragments.add(HomePlayRecommendClassFragment.newInstance(classInfo));
        viewPager.setAdapter(new ClassPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three pages alive from any tab, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(2);
        // The tabs are created from the adapter's getPageTitle, which gives the three titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Does nothing until onWsManagerCallback registers it with DanmuManager. After that, each
     * socket message is passed as raw text to the player's showDanmu.
     */
    private ResultCallback dataCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object response) {
            Log.v("fumin", "onSuccess1111 = " + response.toString());
            mSuperVideoPlayer.showDanmu(response.toString(),false);

        }

        @Override
        public void onFailure(String msg) {
            Log.v("fumin", "onFail1111 = " + msg);
        }
    };

    /**
     * Sends one JSON object with the keys videoInfoId and body over the danmaku socket. For
     * example, sendDanmu("onlineClass_12", "hi") sends videoInfoId "onlineClass_12" and body "hi".
     */
    public void sendDanmu(String id,String content) {
        // 发送弹幕
        Map<String, String> req = new HashMap<>();
        req.put("videoInfoId", id);
        req.put("body", content);
        String params = JSON.toJSONString(req);
        DanmuManager.getInstance().send(params);

    }

    /**
     * Reread from preferences in initView and on every customer-service tap. An empty string sends
     * the user to LoginActivity.
     */
    private String token = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Given to the player before each playback start. It links the player's full-screen and back
     * controls to this activity's orientation.
     */
    private SuperVideoPlayer.VideoPlayCallback videoPlayCallback = new SuperVideoPlayer.VideoPlayCallback() {
        @Override
        public void onSwitchPageType() {
            // The decision uses the orientation the activity last requested, not the current
            // configuration. Returning to portrait also shows the bottom bar again, since it is
            // hidden for landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                bottomLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayStateChanged(PlayerState playerState) {

        }

        @Override
        public void onPlayFinish() {
            // When a video ends, the play button reappears so the user can restart it through
            // superPlayerClcik.
            mPlayBtnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBackClick() {
            // In landscape, the player's back control only returns to the portrait player. The
            // activity finishes only from portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 切换横竖屏时更改
        if (mSuperVideoPlayer != null) {
            // Landscape calls hideToolbar, sets the full-screen flag and sizes the player to the
            // screen's width and height. Portrait reverses this, with the player at screen width
            // and 200dp tall.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//当前为横屏
                //设置全屏
                hideToolbar();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏属性
                getWindow().getDecorView().invalidate();
                float width = ScreenUtils.getScreenWidth(this);//得到屏幕宽度
                float height = ScreenUtils.getScreenHeight(this);//得到屏幕高度
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//当前为竖屏
                showToolbar();
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Clearing the bit in the window attributes undoes the FLAG_FULLSCREEN set for
                // landscape.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = ScreenUtils.getScreenWidth(this);//得到屏幕宽度
                float height = ScreenUtils.dpToPx(this, 200);//竖屏下视频高度200dp
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SOFT_INPUT_ADJUST_PAN pans the window instead of resizing it, so opening the keyboard to
        // type a danmaku does not squeeze the player and pager.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.home_page_class_play_activity);
        unbinder = ButterKnife.bind(this);
        // The ONLINE_ClASS extra must hold an OnlineClassInfo.ListBean, because initView
        // dereferences it at once.
        classInfo = (OnlineClassInfo.ListBean) getIntent().getSerializableExtra("ONLINE_ClASS");
        // Registration lets the three @Subscribe methods receive class, replay and socket events.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means no event handler runs against a screen being torn down.
        EventBus.getDefault().unregister(this);
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.removeAllViews();
            mSuperVideoPlayer.release();
        }
        // DanmuManager is a shared instance, and it is disconnected only if a connection is open.
        if (DanmuManager.getInstance().isConnected()) {
            DanmuManager.getInstance().disconnect();
        }
        // Unbinding comes last. It nulls enrollCount, which ClassServiceHandler checks so that it
        // can drop late replies.
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) {
            // Playback pauses when the screen leaves the foreground; onResume resumes it.
            mSuperVideoPlayer.pausePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.resumePlay();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(OnlineClassInfo.ListBean classInfo) {
        // A newly posted class replaces the current one, and initView rebuilds the pager with a
        // new adapter.
        this.classInfo = classInfo;
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(OnlinePlayInfo.RecInfoListBean recInfo) {
        this.recInfo = recInfo;
        // Playback starts only when the replay URL contains "http", and getUrl must not return
        // null. recInfo is kept so that later taps on the play button can replay it.
        if (this.recInfo != null && (this.recInfo.getUrl().contains("http") || this.recInfo.getUrl().contains("https"))) {
            mPlayBtnView.setVisibility(View.GONE);
            backgroudImg.setVisibility(View.GONE);
            mSuperVideoPlayer.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setAutoHideController(false);
            mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
            mSuperVideoPlayer.setPlayUrl(this.recInfo.getUrl());
            mSuperVideoPlayer.startPlay();//开始播放视频
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWsManagerCallback(Map<String,String> o) {
        // Any Map<String,String> posted on the bus acts only as a signal. Its contents are
        // ignored, and the socket callback is attached or reattached.
        DanmuManager.getInstance().setCallback(dataCallback);
    }

    @OnClick({R.id.class_play_btn,R.id.video_player_activity_danmu_submit,R.id.home_page_class_play_customer_service})
    protected void superPlayerClcik(View view) {
        switch (view.getId()) {
            case R.id.class_play_btn:
                // The tap is tracked with the user id from preferences and the class name, before
                // the URL is checked.
                EventTracker.trackEvent(this,(String) prefs.get("id", ""), classInfo.getName(), "线上班");
                Log.v("fumin", "recInfoListBean = " + (recInfo == null));
                // 播放回放课程
                if (recInfo != null && (recInfo.getUrl().contains("http") || recInfo.getUrl().contains("https"))) {
                    mPlayBtnView.setVisibility(View.GONE);
                    backgroudImg.setVisibility(View.GONE);
                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                    mSuperVideoPlayer.setAutoHideController(false);
                    mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
                    mSuperVideoPlayer.setPlayUrl(recInfo.getUrl());
                    mSuperVideoPlayer.startPlay();//开始播放视频
                } else {
                    Toast.makeText(this, "播放地址不存在，请联系客服", Toast.LENGTH_SHORT).show();
                }
                break;
            // Reached through @OnClick when the danmaku submit button is tapped.
            case R.id.video_player_activity_danmu_submit:
                // A message is sent only when the player's danmaku display is on, the socket is
                // connected and the trimmed input is not empty. The untrimmed text is what gets
                // sent, tagged with "onlineClass_" plus the class id.
                if (!mSuperVideoPlayer.getOpenDanmu() || !DanmuManager.getInstance().isConnected() ||
                        inputDanmu.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请先打开弹幕", Toast.LENGTH_SHORT).show();
                } else {
                    sendDanmu("onlineClass_"+classInfo.getId(),inputDanmu.getText().toString());
                }
                break;
            case R.id.home_page_class_play_customer_service:
                EventTracker.trackEvent(this,(String) prefs.get("id", ""), classInfo.getName(), "线上班");
                // The token is reread on each tap, so a login finished in LoginActivity takes
                // effect on the next tap.
                token = (String) prefs.get("token","");
                if (token.equals("")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("classId", classInfo.getId() + "");
                    // The class id is posted as a string. ClassServiceHandler handles the reply
                    // under message code 1.
                    NetworkRequester.getInstance().postForm(this, ApiPaths.onlineClassEnroll,
                            params, new ClassServiceHandler(this), 1);
                }
                break;
        }
    }

    /**
     * FragmentPagerAdapter names the fragments it caches after getItemId. Reusing ids across
     * rebuilds would therefore return the old fragments instead of the new ones.
     */
    private class ClassPagerAdapter extends FragmentPagerAdapter {
        /**
         * The outer counter is incremented when each adapter is created. For the first adapter,
         * the counter becomes 1 and idBase is 3, giving ids 3, 4 and 5. The second adapter gets 6,
         * 7 and 8, so no two generations overlap.
         */
        private final long idBase = (long) ++pagerGeneration * titles.length;

        public ClassPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return idBase + position;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Receives the enrollment reply on the main thread. It holds the activity weakly so that a
     * pending request does not keep it alive.
     */
    protected static class ClassServiceHandler extends Handler {
        protected WeakReference<ClassPlayActivity> activityRef;

        protected ClassServiceHandler(ClassPlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ClassPlayActivity activity = activityRef.get();
            // The reply is dropped if the activity has been collected or its views are unbound;
            // unbind clears enrollCount.
            if (activity == null || activity.enrollCount == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("fumin", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("fumin", "msg.what = " + msg.obj);
                    // A null payload is taken to mean no agent is online.
                    if (msg.obj == null) {
                        Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CustomerServiceInfo customerServiceInfo = JSON.parseObject(msg.obj.toString(),
                            CustomerServiceInfo.class);
                    // Builds the chat entry from the current user's id, nickname and header in
                    // preferences, addressed to the agent's memberId from the reply.
                    MessageListInfo.ListBean meInfo = new MessageListInfo.ListBean();
                    meInfo.setSendMemberId((String) activity.prefs.get("id",""));
                    meInfo.setSendNickName((String)activity.prefs.get("nickName",""));
                    meInfo.setSendHeader((String)activity.prefs.get("header",""));
                    meInfo.setType(1000);
                    meInfo.setId((String)activity.prefs.get("id",""));
                    meInfo.setRecvMemberId(customerServiceInfo.getMemberId());
                    meInfo.setRecvNickName("客服");
                    Intent intent = new Intent(activity, MessageChatActivity.class);
                    intent.putExtra("REPLY_ORDER_INFO", meInfo);
                    intent.putExtra("IS_KE_FU", true);
                    activity.startActivity(intent);
                    // The count shown is raised locally by one, for example from 25 to 26, without
                    // being fetched again.
                    activity.classInfo.setEnrollCount(activity.classInfo.getEnrollCount() + 1);
                    activity.enrollCount.setText(String.valueOf(activity.classInfo.getEnrollCount()));
                    break;
                default:
                    break;
            }
        }
    }
}
