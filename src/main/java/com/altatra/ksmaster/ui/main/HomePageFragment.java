/*
 * Runs the app's home screen: a banner carousel, a free-question count and nine tiles that open
 * other activities, plus a local cache of catalog tables kept in step with the server.
 * onCreateView binds the views and calls resetState, which sizes the banner area and sends three
 * requests. Their replies come back as Messages to static Handler subclasses. The version-check
 * reply opens the cache database into cacheDb. For each table whose version comparison returns 1,
 * it starts that table's load and records the server version; the load's reply then replaces the
 * table's rows. Every handler reaches the fragment through a WeakReference and acts only on
 * messages whose what is 1.
 */
package com.altatra.ksmaster.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.home.CatechismActivity;
import com.altatra.ksmaster.ui.main.home.FastQAModeActivity;
import com.altatra.ksmaster.ui.main.home.OnlineTutoringClassActivity;
import com.altatra.ksmaster.ui.main.home.OpenClassActivity;
import com.altatra.ksmaster.ui.main.home.QAModeActivity;
import com.altatra.ksmaster.ui.main.home.ReleaseOrderActivity;
import com.altatra.ksmaster.ui.main.home.RewardForHelpActivity;
import com.altatra.ksmaster.ui.main.home.TextBookListActivity;
import com.altatra.ksmaster.ui.main.home.VIPActivity;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.VersionUtils;
import com.altatra.ksmaster.util.entity.FClassifyInfo;
import com.altatra.ksmaster.util.entity.MainCategoryInfo;
import com.altatra.ksmaster.util.entity.SClassifyInfo;
import com.altatra.ksmaster.util.entity.VersionInfo;
import com.altatra.ksmaster.util.entity.VideoOutLineInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.BannerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends BaseFragment {

    private String param;
    /**
     * Captured in onCreateView and used as the Context for requests, preferences, the database
     * helper and every Intent; it stays null until the view has been created.
     */
    private Activity activity;
    private PreferenceStore prefs;
    private Unbinder unbinder;
    /**
     * Opened by VersionCheckHandler and closed and cleared in onDestroyView; each cache handler
     * skips its write while this is null.
     */
    protected SqlTableDao cacheDb;
    /**
     * Filled from the stored preferences in resetState; it starts as an empty string.
     */
    private String userId = "";

    @BindView(R.id.home_page_banner)
    protected ConvenientBanner homePageBanner;
    @BindView(R.id.home_page_framelayout)
    protected FrameLayout homeFragmeLayout;
    @BindView(R.id.home_page_free_day_free_count)
    protected TextView freeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_page_fragment, container, false);
        // Binding has to come before resetState, which reads homeFragmeLayout and homePageBanner.
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        resetState();
        return rootView;
    }

    /**
     * Called by BannerHandler with one URL per banner entry. The null check covers a reply that
     * arrives after onDestroyView has unbound the views. Each page is drawn by a new
     * BannerViewHolder from the creator.
     */
    public void setBannerImages(List<String> image) {
        if (homePageBanner == null) return;
        homePageBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {

            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, image);

        // Item clicks are accepted and ignored.
        homePageBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {

            @Override
            public void onItemClick(int index) {

            }
        });
    }

    protected void resetState() {
        // Needs activity, which onCreateView() sets just before calling this, so it must not run before the
        // view is created.
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int heigth = metrics.heightPixels;
        // The banner frame fills the width and gets a height of width / 2.33, truncated to int.
        // For a screen 1080 pixels wide that is 1080 / 2.33 = 463.5, so 463 pixels.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(width / 2.33));
        homeFragmeLayout.setLayoutParams(llp);
        // The two drawables are the indicator's unselected and selected states, in that order.
        homePageBanner.setPageIndicator(new int[]{ R.drawable.shape_goods_details_top_index_normal,
                R.drawable.shape_goods_details_top_index_select});
        homePageBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        prefs = new PreferenceStore(activity, AppConstants.userInfoTable);
        String token = (String) prefs.get("token", "");
        userId = (String) prefs.get("id", "");
        Map<String, String> params = new HashMap<>();
        params.put("grpName", "index_banner");
        // The three requests go out together, and their replies can arrive in any order; only the
        // version-check reply opens cacheDb.
        NetworkRequester.getInstance().get(activity, ApiPaths.adInfoList,
                params, new BannerHandler(this), 1);
        NetworkRequester.getInstance().get(activity, ApiPaths.questionGetFree, null ,
                new FreeCountHandler(this), 1);
        NetworkRequester.getInstance().get(activity, ApiPaths.dataVersionList, null ,
                new VersionCheckHandler(this), 1);

    }

    /**
     * These four loaders are started only from VersionCheckHandler after it has opened cacheDb, so
     * each one's handler finds cacheDb set unless the view was destroyed in the meantime.
     */
    protected  void loadVideoCategory() {
        NetworkRequester.getInstance().get(activity, ApiPaths.videoCategoryList, null ,
                new VideoCategoryHandler(this), 1);
    }

    protected  void loadVideoAlbum() {
        NetworkRequester.getInstance().get(activity, ApiPaths.videoAlbumList, null ,
                new VideoAlbumHandler(this), 1);
    }

    protected  void loadVideoOutline() {
        NetworkRequester.getInstance().get(activity, ApiPaths.videoOutlineList, null ,
                new VideoOutlineHandler(this), 1);
    }

    protected  void loadMainCategory() {
        NetworkRequester.getInstance().get(activity, ApiPaths.mainCategoryList, null ,
                new MainCategoryHandler(this), 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first creation the Bundle is null and param stays null.
        if (savedInstanceState != null) {
            param = savedInstanceState.getString("param");
        }
        System.out.println("mParam");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The free count is refetched when the fragment is shown again (no longer hidden).
        if (!hidden) {
            NetworkRequester.getInstance().get(activity, ApiPaths.questionGetFree, null ,
                    new FreeCountHandler(this), 1);
        }

    }

    @OnClick({R.id.home_page_open_class_layout, R.id.home_page_vip_layout,
            R.id.home_page_online_class_layout})
    protected void bottomClick(View view) {
        // Each case records a tracking event under its label and picks the target activity;
        // startActivity runs once after the switch, whichever of the three ids was clicked.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.home_page_open_class_layout:
                EventTracker.trackEvent(activity, "公开课");
                intent.setClass(activity, OpenClassActivity.class);
                break;
            case R.id.home_page_vip_layout:
                EventTracker.trackEvent(activity, "VIP会员");
                intent.setClass(activity, VIPActivity.class);
                break;
            case R.id.home_page_online_class_layout:
                EventTracker.trackEvent(activity, "线上辅导班");
                intent.setClass(activity, OnlineTutoringClassActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where no version-check reply came, so cacheDb was never
        // opened.
        if (cacheDb != null) cacheDb.closeDatabase();
        cacheDb = null;
        // After this the bound views are null. A network reply that comes in later skips
        // freeCount and the banner.
        unbinder.unbind();
    }

    @OnClick({R.id.home_page_free_qa_layout, R.id.home_page_fast_qa_layout, R.id.home_page_catechism_layout,
            R.id.home_page_seek_layout, R.id.home_page_project_order_layout, R.id.home_page_textbook_layout})
    protected void homePageClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.home_page_free_qa_layout:
                EventTracker.trackEvent(activity, "入门提问");
                intent.setClass(activity, QAModeActivity.class);
                // Free mode passes 1001 as QA_MODE along with the current text of freeCount, which
                // is whatever the last FreeCountHandler reply set, or the text from the layout if
                // none has arrived.
                intent.putExtra("QA_MODE", 1001);
                intent.putExtra("DAY_FREE_COUNT", freeCount.getText().toString());
                break;
            case R.id.home_page_fast_qa_layout:
                EventTracker.trackEvent(activity, "快速提问");
                intent.setClass(activity, FastQAModeActivity.class);
                // Fast mode passes 1002 and no free count.
                intent.putExtra("QA_MODE", 1002);
                break;
            case R.id.home_page_catechism_layout:
                EventTracker.trackEvent(activity, "达人问答");
                intent.setClass(activity, CatechismActivity.class);
                // An empty videoAlbumId is passed explicitly.
                intent.putExtra("videoAlbumId", "");
                break;
            case R.id.home_page_seek_layout:
                EventTracker.trackEvent(activity, "悬赏求助");
                intent.setClass(activity, RewardForHelpActivity.class);
                break;
            case R.id.home_page_project_order_layout:
                EventTracker.trackEvent(activity, "项目接单");
                intent.setClass(activity, ReleaseOrderActivity.class);
                break;
            case R.id.home_page_textbook_layout:
                EventTracker.trackEvent(activity, "教材销售");
                intent.setClass(activity, TextBookListActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("ksdebug", "ddddd = " + getClass().getName());
        // The carousel auto-turns every 4000 ms while the fragment is resumed. onPause() stops it again.
        homePageBanner.startTurning(4000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        homePageBanner.stopTurning();
    }

    /**
     * Handles the ad-list reply. It holds the fragment only weakly, so a pending reply does not
     * keep a destroyed fragment from being collected. When get() returns null, the message is
     * dropped.
     */
    protected static class BannerHandler extends Handler {
        protected WeakReference<HomePageFragment> fragmentRef;

        protected BannerHandler(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is read once into a local, so the fragment cannot be collected partway through
            // handling.
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        // msg.obj is parsed from its string form as a JSON array of objects. For a
                        // reply like [{url: a}, {url: b}], image becomes [a, b]; an entry without
                        // a url key adds null.
                        List<Map> map = (List<Map>) JSON.parse(msg.obj.toString());
                        List<String> image = new ArrayList<>();
                        for (Map<String, Object> temp : map) {
                            image.add((String) temp.get("url"));
                        }
                        fragment.setBannerImages(image);
                        break;
                }
            }
        }
    }

    /**
     * Shows the free-question reply as text; an instance is created in resetState and again each
     * time onHiddenChanged reports the fragment shown.
     */
    protected static class FreeCountHandler extends Handler {
        protected WeakReference<HomePageFragment> fragmentRef;

        protected FreeCountHandler(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // A reply with no object leaves the previous count on screen.
                        if (msg.obj != null && fragment.freeCount != null) {
                            Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                            fragment.freeCount.setText(msg.obj.toString());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Replaces every row of the video_category table with the parsed reply.
     */
    protected static class VideoCategoryHandler extends Handler {
        protected WeakReference<HomePageFragment> fragmentRef;

        protected VideoCategoryHandler(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // If onDestroyView has closed and cleared cacheDb, the reply is dropped
                        // without being parsed.
                        if (fragment.cacheDb == null) break;
                        // parseArray reads the string form of msg.obj into FClassifyInfo objects,
                        // one per array element.
                        List<FClassifyInfo> classifyList = JSON.parseArray(msg.obj.toString(), FClassifyInfo.class);
                        // setTableName switches the current table of the shared DAO, so the
                        // clearAll and insert that follow act on video_category. Each handler sets
                        // its own table before writing because the other handlers change it too.
                        fragment.cacheDb.setTableName("video_category");
                        fragment.cacheDb.clearAll();
                        fragment.cacheDb.insertClassifyList(classifyList);
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        break;
                }
            }
        }
    }

    /**
     * Compares the server's table versions with the local version_info rows and starts a reload
     * for each table that the comparison marks. It is also the only place where cacheDb is opened.
     */
    protected static class VersionCheckHandler extends Handler {
        protected WeakReference<HomePageFragment> fragmentRef;

        protected VersionCheckHandler(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        List<VersionInfo> versionList = JSON.parseArray(msg.obj.toString(), VersionInfo.class);
                        // A reply that arrives after the view is gone stops here, after parsing
                        // but before any database is opened.
                        if (fragment.getView() == null) break;
                        // Each version-check reply opens a fresh writable database through the
                        // helper.
                        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(fragment.activity);
                        // cacheDb is first assigned here, so the other cache handlers depend on
                        // this response arriving first. If one of their loads starts before a
                        // version check has run, cacheDb is still null and they skip the
                        // reload.
                        fragment.cacheDb = new SqlTableDao(dbHelper.getWritableDatabase());
                        fragment.cacheDb.setTableName("version_info");
                        List<VersionInfo> localVersionList = fragment.cacheDb.getVersionList();
                        // Entries are paired by position i, so the check relies on the local and
                        // server lists naming the codes in the same order, and the loop runs over
                        // the size of the local list.
                        for (int i = 0; i < localVersionList.size(); i++) {
                            Log.v("ksdebug", "version = " + localVersionList.get(i).getVersion() + "--" + versionList.get(i).getVersion());
                            // A table is reloaded only when compareVersion(local, server) returns
                            // exactly 1; any other result leaves it as it is. The codes handled
                            // are videoCategory, videoAlbum, videoOutline and mainCategory; any
                            // other code is passed over.
                            if (1 == VersionUtils.compareVersion(localVersionList.get(i).getVersion(), versionList.get(i).getVersion())) {
                                switch (versionList.get(i).getCode()) {
                                    case "videoCategory":
                                        // The load is only sent here, and its reply is stored
                                        // later. The new server version is written to version_info
                                        // right away, before that reply has arrived.
                                        fragment.loadVideoCategory();
                                        fragment.cacheDb.setTableName("version_info");
                                        fragment.cacheDb.updateColumnByWhere("version", versionList.get(i).getVersion(), "code", "videoCategory");
                                        break;
                                    case "videoAlbum":
                                        fragment.loadVideoAlbum();
                                        fragment.cacheDb.setTableName("version_info");
                                        fragment.cacheDb.updateColumnByWhere("version", versionList.get(i).getVersion(), "code", "videoAlbum");
                                        break;
                                    case "videoOutline":
                                        fragment.loadVideoOutline();
                                        fragment.cacheDb.setTableName("version_info");
                                        fragment.cacheDb.updateColumnByWhere("version", versionList.get(i).getVersion(), "code", "videoOutline");
                                        break;
                                    case "mainCategory":
                                        fragment.loadMainCategory();
                                        fragment.cacheDb.setTableName("version_info");
                                        fragment.cacheDb.updateColumnByWhere("version", versionList.get(i).getVersion(), "code", "mainCategory");
                                        break;
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Unlike the other cache handlers, this one expects msg.obj to be a JSONObject already. It
     * takes that object's list array and parses the elements into SClassifyInfo rows for
     * video_album.
     */
    protected static class VideoAlbumHandler extends Handler {
        protected WeakReference<HomePageFragment> fragmentRef;

        protected VideoAlbumHandler(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        if (fragment.cacheDb == null) break;
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<SClassifyInfo> albumList = JSON.parseArray(jsonArray.toString(), SClassifyInfo.class);
                        fragment.cacheDb.setTableName("video_album");
                        fragment.cacheDb.clearAll();
                        fragment.cacheDb.insertSecondClassifyList(albumList);
                        break;
                }
            }
        }
    }

    /**
     * Replaces the main_category table with the parsed reply, after the same cacheDb check as the
     * other cache handlers.
     */
    protected static class MainCategoryHandler extends Handler {
        protected WeakReference<HomePageFragment> fragmentRef;

        protected MainCategoryHandler(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        if (fragment.cacheDb == null) break;
                        List<MainCategoryInfo> categoryList = JSON.parseArray(msg.obj.toString(), MainCategoryInfo.class);
                        fragment.cacheDb.setTableName("main_category");
                        // clearAll runs before the insert, so the table holds only the rows from
                        // the latest reply; an empty reply array leaves it empty.
                        fragment.cacheDb.clearAll();
                        fragment.cacheDb.insertMainCategoryList(categoryList);
                        break;
                }
            }
        }
    }

    /**
     * Stores the outline reply in video_outline the same way: clear the table, then insert every
     * parsed entry.
     */
    protected static class VideoOutlineHandler extends Handler {
        protected WeakReference<HomePageFragment> fragmentRef;

        protected VideoOutlineHandler(HomePageFragment fragment) {
            this.fragmentRef = new WeakReference<HomePageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        if (fragment.cacheDb == null) break;
                        List<VideoOutLineInfo> outlineInfoList = JSON.parseArray(msg.obj.toString(), VideoOutLineInfo.class);
                        fragment.cacheDb.setTableName("video_outline");
                        fragment.cacheDb.clearAll();
                        fragment.cacheDb.insertOutlineList(outlineInfoList);
                        break;
                }
            }
        }
    }
}
