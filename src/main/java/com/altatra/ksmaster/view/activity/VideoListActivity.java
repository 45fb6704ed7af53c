/*
 * Shows one video album in three swipeable tabs (introduction, catalog and reviews) with a bottom
 * bar holding the price and a buy button. The album comes from the intent and is read by both
 * setupViews and payCommint. Buying posts an order request for the album id. PayOrderHandler then
 * parses the returned order and opens the payment screen with it.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.entity.OrdersInfo;
import com.altatra.ksmaster.model.entity.VideoSubClassifyInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.fragment.BooksAssessFragment;
import com.altatra.ksmaster.view.fragment.BooksDetailsFragment;
import com.altatra.ksmaster.view.fragment.VideoOutlineCatalogFragment;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频专辑界面
 */
public class VideoListActivity extends BaseActivity {

    @BindView(R.id.video_album_tablayout)
    protected TabLayout albumTabLayout;

    @BindView(R.id.video_album_page_viewpager)
    protected ViewPager albumViewPager;

    @BindView(R.id.video_list_bottom_price_total)
    protected TextView albumPrice;

    @BindView(R.id.video_list_bottom_layout)
    protected LinearLayout bottomLayout;

    private List<Fragment> fragments;
    /**
     * Must be supplied by the caller as the AlbumInfo extra, because both setup and the buy action
     * dereference it.
     */
    private VideoSubClassifyInfo.ListBean album;

    /**
     * Titles in the same order as fragments: pager position i shows fragments.get(i) under
     * tabTitles[i], so both lists must keep the same length and order.
     */
    private String[] tabTitles = {"简介","目录","评价"};


    /**
     * 立即购买
     */
    @OnClick(R.id.video_list_bottom_buy)
    protected void payCommint(){
        // 生成视频教程订单
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("videoAlbumId", album.getId());
        RequestManager.getInstance().post(this, ApiUrls.VIDEO_ALBUM_ORDER_URL,paramMap, new PayOrderHandler(this), 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        this.unbinder = ButterKnife.bind(this);
        album = (VideoSubClassifyInfo.ListBean) getIntent().getSerializableExtra("AlbumInfo");
        setupViews();
    }

    private void setupViews(){
        setToolbarTitle(album.getName());
        // compareTo is used rather than equals, so a price of 0.00 also counts as free, whereas
        // BigDecimal.equals would treat 0.00 and 0 as different because of their scale. Free
        // albums hide the bottom bar, so they cannot be bought from here.
        if(album.getPrice().compareTo(BigDecimal.ZERO)==0){
            bottomLayout.setVisibility(View.GONE);
        }else{
            bottomLayout.setVisibility(View.VISIBLE);
            albumPrice.setText("￥"+album.getPrice());
        }
        fragments=new ArrayList<>();
        fragments.add(BooksDetailsFragment.newInstance(album.getIntro()));
        fragments.add(VideoOutlineCatalogFragment.newInstance(album.getId()));
        // The reviews fragment receives the album id and the fixed value "1".
        fragments.add(BooksAssessFragment.newInstance(album.getId(),"1"));
        albumViewPager.setAdapter(new AlbumPagerAdapter(k()));
        albumTabLayout.setupWithViewPager(albumViewPager);    //绑定
        // Opens on the second tab, the catalog, rather than the first.
        albumViewPager.setCurrentItem(1);
        albumTabLayout.a(1).f();
        // With a limit of 3 and only three pages, every fragment stays alive once created, so
        // switching tabs does not rebuild them.
        albumViewPager.setOffscreenPageLimit(3);        //viewPager加载item值
    }


    /**
     * Its overrides return the fragment for a position, the page count and the title for a
     * position. The count comes from tabTitles, so fragments must hold at least that many entries.
     */
    private class AlbumPagerAdapter extends r {

        public AlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {
            return fragments.get(position);
        }

        @Override
        public int b() {
            return tabTitles.length;
        }

        @Override
        public CharSequence c(int position) {
            return tabTitles[position];
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
    }

    /**
     * 订单生成后跳转支付界面
     */
    private static class PayOrderHandler extends Handler {
        /**
         * Weak reference so that a reply arriving after the activity is destroyed starts nothing.
         */
        protected WeakReference<VideoListActivity> activityRef;

        protected PayOrderHandler(VideoListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoListActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                // Only what == 1 carries an order. The JSON in msg.obj is parsed into OrdersInfo
                // and passed to the payment screen as the OrdersInfo extra.
                if (msg.what == 1) {
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    OrdersInfo ordersInfo = JSON.parseObject(msg.obj.toString(), OrdersInfo.class);
                    Intent intent=new Intent(activity,PaymentActivity.class);
                    intent.putExtra("OrdersInfo",ordersInfo);
                    activity.startActivity(intent);
                }
            }
        }
    }

}
