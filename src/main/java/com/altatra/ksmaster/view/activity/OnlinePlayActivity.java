/*
 * Shows one online class: a video player above a four-tab pager, with a sign-up bar below.
 * onCreate reads the class id from the launching intent and requests the class details.
 * DetailsHandler stores the parsed reply and builds the tabs, and onDetailsLoaded, the
 * DetailsListener callback, loads the cover and plays the class's ad video. Catalog entries and
 * speed changes arrive as event bus messages; a speed change goes through the one SpeedController
 * that the lifecycle methods also hand to the player. A sign-up tap posts the class id, and the
 * reply may open a chat for the number it carries.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.g;
import cn.jzvd.h;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.util.SharedPrefs;
import com.altatra.ksmaster.model.entity.OnlineCatalogInfo;
import com.altatra.ksmaster.model.entity.OnlineDetailsInfo;
import com.altatra.ksmaster.model.entity.SpeedEvent;
import com.altatra.ksmaster.player.MyJZVideoPlayerStandard;
import com.altatra.ksmaster.player.SpeedController;
import com.altatra.ksmaster.view.fragment.BooksAssessFragment;
import com.altatra.ksmaster.view.fragment.OnlineCatalogFragment;
import com.altatra.ksmaster.view.fragment.OnlinePlayDetailsFragment;
import com.altatra.ksmaster.view.fragment.OnlineRecommendClassFragment;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.ToastUtil;
import com.tbruyelle.rxpermissions.d;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class OnlinePlayActivity extends BaseActivity
    implements OnlinePlayDetailsFragment.DetailsListener
{
  @BindView(R.id.toolbar_tab)
  protected TabLayout onlinePlayTabLayout;
  @BindView(R.id.main_vp_container)
  protected ViewPager onlinePlayViewPager;

  @BindView(R.id.online_play_bottom_layout)
  protected LinearLayout bottomLayout;
  @BindView(R.id.video_player_activity_danmu_layout)
  protected LinearLayout danmuLayout;

  @BindView(R.id.app_bar_layout)
  protected AppBarLayout appBarLayout;
  @BindView(R.id.online_play_bottom_enroll_count)
  protected TextView enrollCount;
  @BindView(R.id.video_player_activity_danmu_content)
  protected EditText danMuContent;

  @BindView(R.id.onlines_video_palyer_backgroud_img)
  protected CustomImgeView backgroudImg;

  @BindView(R.id.super_vod_player_view)
  protected MyJZVideoPlayerStandard videoPlayer;

  /**
   * Read from the "OnlineClassId" extra, which OnlineSubClassifyActivity fills from the tapped
   * row; every sign-up request sends this value, and a missing extra leaves it null.
   */
  private String classId;
  /**
   * Stays null until DetailsHandler has parsed the detail reply; the sign-up tap and the catalog
   * callback both read it.
   */
  private OnlineDetailsInfo details;

  /**
   * One controller per screen, so a speed event changes the same instance that onResume and
   * onPause hand to the player.
   */
  SpeedController mediaInterface;

  private String token;
  private SharedPrefs prefs;

  private List<Fragment> fragments;
  /**
   * getCount takes the page count from this array, so fragments must hold the same number of
   * entries in the same order: details, catalog, assessment, recommended.
   */
  private String[] titles = {"详情", "目录", "评价","推荐课程"};

  private String defaultVideoUrl = "http://media.example/vod/sample/v.f30.mp4";

  /**
   * Does nothing until details have arrived, so a tap before the detail request has answered is
   * ignored.
   */
  @OnClick(R.id.online_play_bottom_sign_up) protected void viewOnClick(View v) {
    if (v.getId() == R.id.online_play_bottom_sign_up) {
      if (details == null) {
        return;
      }
      // The reply goes to ServiceQqHandler, which looks for a "qq" value in it rather than any
      // sign-up status field.
      Map<String, String> map = new HashMap<>();
      map.put("id", classId);
      RequestManager.getInstance()
          .post(this, ApiUrls.SIGN_UP, map, new ServiceQqHandler(this), 1);
    }
  }

  // Called when a SpeedEvent is posted; switches the playback speed
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onMessageEventPostSpeed(SpeedEvent event) {
    // With POSTING mode this runs on whichever thread posted the event.
    mediaInterface.setSpeed(event.getSpeed());
    Toast.makeText(this, "正在切换倍速:" + event.getSpeed(), Toast.LENGTH_LONG)
        .show();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.online_play_activity);

    // The returned binder is the generated OnlinePlayActivity_ViewBinding; unbinding it in
    // onDestroy nulls these view fields again.
    unbinder = ButterKnife.bind(this);

    EventBus.getDefault().a(this);

    classId = getIntent().getStringExtra("OnlineClassId");

    mediaInterface = new SpeedController();

    // Only the request starts here; the tabs are built later, when the reply arrives in
    // DetailsHandler.
    loadDetails();
  }

  private void loadDetails() {
    prefs = new SharedPrefs(this, AppConfig.PREFS_NAME);
    // An absent token comes back as the "" default, so the check below never sees null.
    token = (String) prefs.get("token", "");
    Map<String, String> map = new HashMap<>();
    map.put("id", classId);
    // needStatus is "true" only when a non-empty token is stored; a device with no saved token
    // sends "false".
    if(!token.equals("")){
      map.put("needStatus", "true");
    }else {
      map.put("needStatus", "false");
    }
    RequestManager.getInstance()
        .get(this, ApiUrls.PLAY_DETAILS, map, new DetailsHandler(this), 1);
  }

  /**
   * Static and holding only a weak reference, so a reply still queued does not keep a finished
   * activity in memory.
   */
  private static class DetailsHandler extends Handler {
    protected WeakReference<OnlinePlayActivity> activityRef;

    protected DetailsHandler(OnlinePlayActivity context) {
      this.activityRef = new WeakReference<>(context);
    }

    @Override public void handleMessage(Message msg) {
      OnlinePlayActivity context = activityRef.get();
      // The view binding's unbind in onDestroy nulls onlinePlayViewPager, so a reply that lands
      // after the screen is gone is dropped here instead of building views.
      if (context != null && context.onlinePlayViewPager != null) {

        super.handleMessage(msg);

        Log.v("AppDebug", "msg.what = " + msg.what);

        // Only what == 1 parses the body; any other code is just logged.
        if (msg.what == 1) {
          Log.v("AppDebug", "msg.what = " + msg.obj.toString());
          context.details = JSON.parseObject(msg.obj.toString(), OnlineDetailsInfo.class);
          // setupViews reads details, so it has to run after the assignment above.
          context.setupViews();
        }
      }
    }
  }

  /**
   * Fills the title and enroll count and builds the four tabs, all from the details just parsed.
   */
  private void setupViews() {
    setToolbarTitle(details.getOnlineClass().getName());

    enrollCount.setText(details.getOnlineClass().getEnrollCount()+"");

    // The list is filled before the adapter is attached because getItem reads it by position.
    fragments = new ArrayList<>();

    fragments.add(OnlinePlayDetailsFragment.newInstance(details.getOnlineClass().getId()));
    fragments.add(OnlineCatalogFragment.newInstance(details.getOnlineClass().getId()));
    fragments.add(BooksAssessFragment.newInstance(details.getOnlineClass().getId(), "3"));
    fragments.add(OnlineRecommendClassFragment.newInstance(details.getOnlineClass().getCategoryId()));

    onlinePlayViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

    // Runs after setAdapter so the tabs are created from the adapter's page titles.
    onlinePlayTabLayout.setupWithViewPager(onlinePlayViewPager);

    // With four pages, a limit of 4 keeps every page alive once created, so switching tabs does
    // not rebuild the fragments.
    onlinePlayViewPager.setOffscreenPageLimit(4);
  }

  /**
   * Serves fragments[i] as page i and labels it titles[i].
   */
  private class ViewPagerAdapter extends r {
    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      // Four pages, taken from titles; fragments must have at least as many entries or getItem
      // fails.
      return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }

  /**
   * Replaces the current class id with the chosen catalog entry's id; a later sign-up tap still
   * sends the class id the screen was opened with.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoPlayCallback(OnlineCatalogInfo.RecInfoListBean bean) {
    playUrl(bean.getUrl());
    // The id is changed after playback starts; later readers of details see the catalog entry's
    // id, not the class's.
    details.getOnlineClass().setId(bean.getId());
  }

  /**
   * Loads the url into the player, hides the cover, shows the player (each only if not already in
   * that state), then makes the final call on the player.
   */
  private void playUrl(String url) {
    videoPlayer.setUp(url, 0, "");
    if (backgroudImg.getVisibility() == View.VISIBLE) {
      backgroudImg.setVisibility(View.GONE);
    }

    if (videoPlayer.getVisibility() == View.GONE) {
      videoPlayer.setVisibility(View.VISIBLE);
    }

    videoPlayer.f();
  }

  @Override public void onDetailsLoaded(OnlineDetailsInfo details) {
    Log.v("AppDebug", "url = " + details.getOnlineClass().getAdVideoUrl());
    // The cover path is appended to AppConfig.IMG_BASE_URL, so details must carry a path relative
    // to that base.
    backgroudImg.setImageUri(Uri.parse(AppConfig.IMG_BASE_URL + details.getOnlineClass().getCover()));
    // This uses the details passed in, which hide the field of the same name; the field is not
    // updated here.
    if (details != null && details.getOnlineClass().getAdVideoUrl() != null) {
      playUrl(details.getOnlineClass().getAdVideoUrl());
    } else {
      ToastUtil.show("播放地址为空");
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // The player's static flags and media interface are shared by every player in the process, so
    // this screen reinstalls its own on each resume.
    resetPlayerState();
    JZVideoPlayer.setMediaInterface(mediaInterface);
    if (videoPlayer.F == 5) {
      JZVideoPlayer.d();
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.toolbar_icon_menu, menu);

    // The share item is switched on explicitly for this screen.
    menu.findItem(R.id.action_icon_share).setVisible(true);

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_icon_share) {
      d.a(this).c("android.permission.WRITE_EXTERNAL_STORAGE").g(new Action1<Boolean>() {
        @Override public void call(Boolean granted) {
          handlePermission(granted);
        }

        public void handlePermission(Boolean granted) {
          // shareApp runs only when the permission is granted; a denial does nothing.
          if (granted) {
            shareApp();
          }
        }
      });
    }
    // Returns true for every item, so no menu selection reaches the superclass.
    return true;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results to the share library so a share flow that started another activity gets its
    // outcome.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  private static class ServiceQqHandler extends Handler {
    protected WeakReference<OnlinePlayActivity> activityRef;

    protected ServiceQqHandler(OnlinePlayActivity context) {
      this.activityRef = new WeakReference<>(context);
    }

    @Override public void handleMessage(Message msg) {
      OnlinePlayActivity context = activityRef.get();
      if (context != null) {

        super.handleMessage(msg);

        Log.v("AppDebug", "msg.what = " + msg.what);

        if (msg.what == 1) {
          Log.v("AppDebug", "msg.what = " + msg.obj.toString());

          // Unlike DetailsHandler, this cast needs msg.obj to already be a JSONObject, not just
          // text.
          String qq = ((JSONObject) msg.obj).getString("qq");

          // A missing or empty number shows a toast instead of opening the chat.
          if(qq != null && !qq.equals("")){
            context.openQqChat(qq);
          }else {
            ToastUtil.show("客服QQ为空");
          }
        }
      }
    }
  }

  /**
   * Puts the number into a chat URI as the uin parameter and opens it with ACTION_VIEW; without
   * the app installed only a toast appears.
   */
  private void openQqChat(String qq) {
    if(isQqInstalled(this)){
      String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      startActivity(intent);
    }else {
      ToastUtil.show("请安装QQ客户端");
    }
  }

  /**
   * Scans every installed package for an exact package-name match; a null package list counts as
   * not installed.
   */
  public static boolean isQqInstalled(Context context) {
    PackageManager installedPackages = context.getPackageManager();
    List<PackageInfo> pinfo = installedPackages.getInstalledPackages(0);
    if (pinfo != null) {
      for (int i = 0; i < pinfo.size(); i++) {
        String pn = pinfo.get(i).packageName;
        if (pn.equals("com.tencent.mobileqq")) {
          return true;
        }
      }
    }
    return false;
  }

  @Override protected void onPause() {
    super.onPause();
    if (videoPlayer.F == 3) {
      JZVideoPlayer.e();
    }
    JZVideoPlayer.setMediaInterface(mediaInterface);
    JZVideoPlayer.v = 4;
    JZVideoPlayer.w = 1;
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().c(this);
    JZVideoPlayer.a();
    // After this the view fields are null, which is what DetailsHandler checks to drop late
    // replies.
    unbinder.unbind();
  }

  private void resetPlayerState() {
    JZVideoPlayer.v = 0;
    JZVideoPlayer.w = 1;
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Both paths return false; when handleBackPress says the player took the press, the screen
    // stays open, otherwise it finishes.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      if (handleBackPress()) {
        return false;
      }
      finish();
      return false;
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * Returns true when the player takes the press, after writing the current time to
   * JZVideoPlayer.A. Example: a press at 1000 ms taken by the player sets A to 1000; a second at
   * 1200 ms is 200 ms later, under 300, so this returns false and onKeyUp finishes the activity.
   */
  public boolean handleBackPress() {
    // ignore back presses that follow the previous one within 300 ms
    if (System.currentTimeMillis() - JZVideoPlayer.A < 300L) {
      return false;
    }
    if (h.b() != null) {
      JZVideoPlayer.A = System.currentTimeMillis();
      if (g.a(h.a().T, cn.jzvd.c.c())) {
        JZVideoPlayer videoPlayer = h.b();
        videoPlayer.a(videoPlayer.G == 2 ? 8 : 10);
        h.a().E();
      } else {
        JZVideoPlayer.c();
      }
      return true;
    } else if (h.a() != null && (h.a().G == 2
        || h.a().G == 3)) {
      JZVideoPlayer.A = System.currentTimeMillis();
      JZVideoPlayer.c();
      return true;
    }
    return false;
  }
}
