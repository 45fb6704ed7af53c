/*
 * Video page with a banner carousel and a three-column grid of categories read from the local
 * "video_category" table. onCreateView binds views, then resetState sizes the banner, loads
 * categories, wires grid taps to open VideoCourseActivity and requests banner data. The response
 * reaches BannerHandler, which extracts URLs and calls loadBanners. The banner auto-scrolls
 * between onResume and onPause, and onDestroyView unbinds the views and closes the database
 * helper.
 */
package com.altatra.ksmaster.ui.main;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.home.VIPActivity;
import com.altatra.ksmaster.ui.main.video.VideoCourseActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.RegistMasterCategory;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.BannerViewHolder;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.video_page_banner)
    protected ConvenientBanner videoBanner;

    @BindView(R.id.video_page_framelayout)
    protected FrameLayout videoFrameLayou;

    @BindView(R.id.video_page_recyclerview)
    protected RecyclerView videoPageList;

    /**
     * Kept so onDestroyView can null the bound views.
     */
    private Unbinder unbinder;
    private Activity activity;

    /**
     * Shared by the adapter and both click listeners; a click position indexes straight into this
     * list.
     */
    protected List<RegistMasterCategory> categories;
    protected SqlTableDao categoryDao;
    private ClassifyDatabaseHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Captured before resetState, which relies on it for system services, the database and
        // intents.
        activity = getActivity();

        resetState();
        return view;
    }

    /**
     * Replaces the carousel pages with one BannerViewHolder per URL, in list order.
     */
    public void loadBanners(List<String> urls){
        videoBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, urls);

        // Set an click listener for the content
        videoBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(activity, "点击了第" + position + "banner", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void resetState() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // The banner frame is given a width-to-height ratio of 2.33; a 1080 px wide screen gives
        // (int)(1080/2.33) = 463 px.
        videoFrameLayou.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(width/2.33)));

        // The first drawable marks unselected pages and the second marks the current page.
        videoBanner.setPageIndicator(new int[]{R.drawable.shape_goods_details_top_index_normal, R.drawable.shape_goods_details_top_index_select});
        videoBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        helper = new ClassifyDatabaseHelper(activity);
        // The helper is kept in a field so onDestroyView can close it.
        categoryDao = new SqlTableDao(helper.getWritableDatabase());
        // The table name must be set before reading, since getRegistMasterCategories is called on
        // this same dao.
        categoryDao.setTableName("video_category");
        categories = categoryDao.getRegistMasterCategories();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        videoPageList.setLayoutManager(gridLayoutManager);

        VideoPageAdapter videoPageAdapter = new VideoPageAdapter(R.layout.video_page_gridview_item, categories);
        videoPageList.setAdapter(videoPageAdapter);
        videoPageList.addItemDecoration(new GridSpacingItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.video_page_gridview_horizontalSpacing),true));

        // Tapping the cell and tapping its image both log the category and open its course screen,
        // so either tap does the same thing.
        videoPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(activity,"视频点播" + categories.get(position).getCategoryName());
                Intent intent = new Intent(activity, VideoCourseActivity.class);
                intent.putExtra("CATEGORY", categories.get(position));
                startActivity(intent);
            }
        });

        // Fires for the image, which bindCategory registers with addOnClickListener.
        videoPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(activity,"视频点播" + categories.get(position).getCategoryName());
                Intent intent = new Intent(activity, VideoCourseActivity.class);
                intent.putExtra("CATEGORY", categories.get(position));
                startActivity(intent);
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("grpName", "video_banner");
        // The last argument, 1, is the message code that BannerHandler handles as banner data.
        NetworkRequester.getInstance().get(activity, ApiPaths.adInfoList, params, new BannerHandler(this), 1);
    }

    /**
     * Called by the binder's debounced listener on the apply-VIP layout.
     */
    @OnClick(R.id.video_page_apply_vip_layout)
    protected void applyVIPClick(){
        Intent intent = new Intent(activity, VIPActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls videoBanner, which BannerHandler checks so that a late response is
        // dropped.
        unbinder.unbind();
        helper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages advance every 4000 ms while the fragment is resumed.
        videoBanner.startTurning(4000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoBanner.stopTurning();
    }

    /**
     * Holds the fragment weakly, so a pending network reply does not keep a destroyed fragment
     * alive.
     */
    protected static class BannerHandler extends Handler {
        protected WeakReference<VideoFragment> fragmentRef;

        protected BannerHandler(VideoFragment fragment){
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoFragment fragment = fragmentRef.get();
            // Drops the message once the fragment is gone or its views have been unbound.
            if(fragment==null || fragment.videoBanner==null) return;
            super.handleMessage(msg);
            Log.v("rowan","msg.what = " + msg.what);
            switch (msg.what){
                case 1:
                {
                    if(msg.obj != null){
                        // Expects a JSON array of objects with a "url" field;
                        // [{"url":"a"},{"url":"b"}] becomes ["a","b"], and an object without "url"
                        // adds null.
                        Object object = JSON.parse(msg.obj.toString());
                        List<String> mediaTags=new ArrayList<String>();
                        for(Map item : (List<Map>)object){
                            String url = (String)item.get("url");
                            mediaTags.add(url);
                        }
                        fragment.loadBanners(mediaTags);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Uses the raw adapter type, so convert casts each item to RegistMasterCategory.
     */
    protected class VideoPageAdapter extends BaseQuickAdapter {

        public VideoPageAdapter(int layoutResId, List<RegistMasterCategory> data) {
            super(layoutResId, data);
        }

        protected void bindCategory(BaseViewHolder bh, RegistMasterCategory data) {
            bh.setText(R.id.video_page_video_category_list_item_title, data.getCategoryName());
            CustomHeadView headView = (CustomHeadView) bh.getView(R.id.vieo_page_gridview_item_img);
            // The cover is a path relative to AppConstants.resUrl, joined by plain string
            // concatenation.
            headView.setImageUri(Uri.parse(AppConstants.resUrl+data.getCover()));
            bh.addOnClickListener(R.id.vieo_page_gridview_item_img);
        }

        @Override
        protected void convert(BaseViewHolder bh, Object data) {
            bindCategory(bh, (RegistMasterCategory)data);
        }
    }
}
