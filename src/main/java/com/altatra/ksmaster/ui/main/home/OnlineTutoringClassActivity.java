/*
 * Shows the online-class screen: a banner sized from the screen width and a three-column grid of
 * categories, both filled by two network requests that initView starts. Replies arrive through
 * static Handler subclasses that hold the activity weakly, parse the JSON in msg.obj with fastjson
 * and call back into showBanners or setupCategoryList. ButterKnife binds the three views in
 * onCreate before initView runs, and onDestroy releases them. A toolbar item requests a service
 * contact and, when one comes back, opens MessageChatActivity with a conversation prefilled from
 * values held in PreferenceStore.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.OnlineCategoryInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.BannerViewHolder;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses setToolbarTitle from BaseActivity; the bound view fields are valid only between
 * ButterKnife.bind in onCreate and unbind in onDestroy.
 */
public class OnlineTutoringClassActivity extends BaseActivity{

    private Unbinder unbinder;
    /**
     * Created in initView and later read by CustomerServiceHandler for the user's id, nickName and
     * header, so it is null until initView has run.
     */
    private PreferenceStore prefs;

    /**
     * These three fields are assigned directly by OnlineTutoringClassActivity$$ViewBinder, so they
     * must stay non-private and their ids must exist in the layout.
     */
    @BindView(R.id.home_online_class_banner)
    protected ConvenientBanner onlineBanner;


    /**
     * Container whose height initView derives from the screen width.
     */
    @BindView(R.id.home_online_class_framelayout)
    protected FrameLayout olineFrameLayou;

    @BindView(R.id.home_online_class_gridview)
    protected RecyclerView onlineList;


    /**
     * Called by CategoryListHandler with the parsed list; the same list backs the adapter and both
     * click listeners, so a position always maps to categories.get(position). A new adapter is
     * built on every call.
     */
    protected void setupCategoryList(final List<OnlineCategoryInfo> categories) {

        final GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        onlineList.setLayoutManager(layoutManager);

        final OnlineClassAdapter adapter =new  OnlineClassAdapter(R.layout.video_page_gridview_item, categories);
        onlineList.setAdapter(adapter);

        onlineList.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing), true));
        // Image taps land here because bindCategory registers the image with addOnClickListener;
        // taps elsewhere in the cell reach the item listener below, which does the same work.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tracked event joins a fixed prefix with the category name, so each category
                // is counted separately.
                EventTracker.trackEvent(OnlineTutoringClassActivity.this, "线上班" + categories.get(position).getName());
                Intent syllabus = new Intent(OnlineTutoringClassActivity.this,SyllabusActivity.class);
                // Passing the object as an extra requires OnlineCategoryInfo to be Serializable or
                // Parcelable.
                syllabus.putExtra("ONLINE_CATEGORY", categories.get(position));
                startActivity(syllabus);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(OnlineTutoringClassActivity.this,"线上班" + categories.get(position).getName());
                Intent syllabus = new Intent(OnlineTutoringClassActivity.this,SyllabusActivity.class);
                syllabus.putExtra("ONLINE_CATEGORY",categories.get(position));
                startActivity(syllabus);
            }
        });
    }

    /**
     * Called by BannerHandler with URLs in server order; it hands the banner a factory that
     * returns a new BannerViewHolder each time, together with the URL list, and registers a
     * position callback that only shows a toast.
     */
    public void showBanners(List<String> urls) {
        onlineBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                                 @Override
                                 public Object createHolder() {
                                     return new BannerViewHolder();
                                 }
                             }, urls);
        onlineBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener(){
            @Override
            public void onItemClick(int position) {
                Toast.makeText(OnlineTutoringClassActivity.this,"点击了第"+position+"banner",Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Must run after ButterKnife.bind because it touches the bound views. It sizes the banner
     * frame, passes the two index drawables and CENTER_HORIZONTAL to the banner, then fires both
     * requests. The banner request sends grpName=class_banner and the category request sends no
     * parameters; their replies may arrive in either order, since each fills a different view.
     */
    protected void initView() {

        setToolbarTitle(getResources().getString(R.string.home_page_online_class));
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);

        // The display metrics supply the screen width in pixels used for the banner height below.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);


        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Banner height follows the screen width at a fixed aspect ratio
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(screenWidth/2.33));
        // For example, a 1080-pixel-wide screen gives (int)(1080 / 2.33) = 463 pixels, the cast
        // truncating the fraction. The params type must match the frame's parent layout, which is
        // a LinearLayout.
        olineFrameLayou.setLayoutParams(layoutParams);


        onlineBanner.setPageIndicator(new int[] {R.drawable.shape_goods_details_top_index_normal,R.drawable.shape_goods_details_top_index_select});
        onlineBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        Map<String,String> param = new HashMap<String, String>();
        param.put("grpName", "class_banner");
        // Each request gets its own handler holding only a weak reference, so a reply that arrives
        // after the activity is collected is dropped instead of touching its views.
        NetworkRequester.getInstance().get(this, ApiPaths.adInfoList, param, new BannerHandler(this),1);

        NetworkRequester.getInstance().get(this, ApiPaths.onlineCategoryList, null, new CategoryListHandler(this),1);
    }

    /**
     * Order matters: setContentView must come before bind so the ids resolve, and bind before
     * initView so the fields are non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.online_tutoring_class_activity);
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        // Forces the service item visible; its click is handled in onOptionsItemSelected.
        menu.findItem(R.id.action_sign_up_service).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        // unbind throws if it is called twice, so this must stay its only caller.
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Every item, known or not, returns true, so nothing falls through to the superclass. The
     * service item requests kefuGet, and CustomerServiceHandler turns the reply into a chat screen
     * or a toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sign_up_service:
                NetworkRequester.getInstance().get(this, ApiPaths.kefuGet, null, new CustomerServiceHandler(this),1);
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        onlineBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        onlineBanner.startTurning(4000L);
    }

    /**
     * Expects msg.obj to be a JSON array of objects and collects each object's url value in order,
     * e.g. [{"url":"a.jpg"},{"url":"b.jpg"}] yields [a.jpg, b.jpg]. An object without a url key
     * adds a null entry.
     */
    protected static class BannerHandler extends Handler {

        protected WeakReference<OnlineTutoringClassActivity> activityRef;

        protected BannerHandler( OnlineTutoringClassActivity activity) {
            this.activityRef = new WeakReference<OnlineTutoringClassActivity>(activity);
        }

        public void handleMessage(Message msg) {

            OnlineTutoringClassActivity activity = activityRef.get();
            // A cleared reference means the activity is gone, so the reply is ignored; the same
            // check guards the other two handlers.
            if (activity!= null && activity.onlineBanner != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                // Only what == 1 is acted on; any other value is merely logged.
                switch (msg.what) {
                    case 1:
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        List<Map> mapList = (List<Map>)JSON.parse(msg.obj.toString());
                        List<String> stringList = new ArrayList<>();
                        for( Map element : mapList ){
                            stringList.add((String)element.get("url"));
                        }
                        activity.showBanners(stringList);
                        break;

                }
            }
        }

    }

    /**
     * Parses msg.obj as a JSON array of OnlineCategoryInfo and hands the list to
     * setupCategoryList.
     */
    protected static class CategoryListHandler extends Handler {
        protected WeakReference<OnlineTutoringClassActivity> activityRef;

        protected CategoryListHandler(OnlineTutoringClassActivity activity) {

            this.activityRef = new WeakReference<OnlineTutoringClassActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            OnlineTutoringClassActivity activity = activityRef.get();
            if (null != activity) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (activity.onlineList != null) {
                            activity.setupCategoryList(JSON.parseArray(msg.obj.toString(),OnlineCategoryInfo.class));
                        }
                        break;
                }

            }
        }
    }

    protected static class CustomerServiceHandler extends Handler {

        protected WeakReference<OnlineTutoringClassActivity> activityRef;

        protected CustomerServiceHandler(OnlineTutoringClassActivity activity) {

            this.activityRef = new WeakReference<OnlineTutoringClassActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OnlineTutoringClassActivity activity = activityRef.get();
            if (null != activity) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // A null payload means no contact was returned, so only a toast is shown
                        // and no chat opens.
                        if (null == msg.obj) {
                            Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.v("devlog", "msg.what = " + msg.obj.toString());
                            CustomerServiceInfo item = JSON.parseObject(msg.obj.toString(), CustomerServiceInfo.class);
                            // Sender fields come from the stored profile, each defaulting to an
                            // empty string when its key is missing, the receiver id comes from the
                            // response, and id reuses the user's own id.
                            MessageListInfo.ListBean bean = new MessageListInfo.ListBean();
                            bean.setSendMemberId((String) activity.prefs.get("id", ""));
                            bean.setSendNickName((String) activity.prefs.get("nickName", ""));
                            bean.setSendHeader((String) activity.prefs.get("header", ""));
                            bean.setRecvMemberId(item.getMemberId());
                            bean.setRecvNickName("客服" );
                            bean.setEndIs(false);
                            bean.setType(1000);
                            bean.setId((String) activity.prefs.get("id", ""));

                            Intent chat = new Intent(activity, MessageChatActivity.class);
                            chat.putExtra("REPLY_ORDER_INFO", bean);
                            chat.putExtra("IS_KE_FU", true);
                            activity.startActivity(chat);
                        }
                        break;
                }

            }
        }
    }

    /**
     * Non-static inner class, so it can reach the activity; BaseQuickAdapter calls convert once
     * per visible cell, which delegates to bindCategory.
     */
    protected class OnlineClassAdapter extends BaseQuickAdapter<OnlineCategoryInfo, BaseViewHolder> {
        public OnlineClassAdapter(int layoutResId, List<OnlineCategoryInfo> data) {
            super(layoutResId, data);
        }

        protected void bindCategory(BaseViewHolder helper,OnlineCategoryInfo category) {
            helper.setText(R.id.video_page_video_category_list_item_title, category.getName());

            CustomHeadView headView = helper.getView(R.id.vieo_page_gridview_item_img);
            // The cover path is appended to AppConstants.resUrl, so a cover of x.png loads resUrl
            // followed by x.png.
            headView.setImageUri(Uri.parse(AppConstants.resUrl + category.getCover()));

            // Registering the image is what makes onItemChildClick in setupCategoryList fire when
            // it is tapped.
            helper.addOnClickListener(R.id.vieo_page_gridview_item_img);
        }

        @Override
        protected void convert(BaseViewHolder helper, OnlineCategoryInfo item) {
            bindCategory(helper, item);
        }

    }
}
