/*
 * Lists videos whose name matches the stored search keyword and opens the player for the one
 * tapped. onCreate binds the list view before initData, which sets up an empty list and adapter
 * and then requests matches by name. SearchResultHandler parses the list field of the reply and
 * replaces both the activity's list and the adapter's data. Clicks therefore look up the same list
 * the adapter shows.
 */
package com.altatra.ksmaster.ui.main.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.VideoListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSearchListActivity extends BaseActivity {

    @BindView(R.id.video_search_list_activity)
    protected RecyclerView videoList;
    private Unbinder unbinder;
    /**
     * Starts empty; each reply replaces it entirely rather than adding to it.
     */
    private List<VideoListInfo.VideoInfoListBean> videoInfos;
    private SearchResultAdapter adapter;
    private void initData() {
        setToolbarTitle("视频结果");

        videoInfos = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        videoList.setLayoutManager(manager);

        // Each result uses the same child row layout as the album screen's video rows.
        adapter = new SearchResultAdapter(R.layout.video_list_recyclerview_child, videoInfos);
        videoList.setAdapter(adapter);
        // 添加分割线
        videoList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoSearchListActivity.this, VideoPlayerActivity.class);
                // The handler swaps videoInfos together with the adapter's data, so the position
                // indexes the list on screen.
                intent.putExtra("VIDEO_DETAILED", videoInfos.get(position).getId());
                startActivity(intent);
            }
        });
        Map<String, String> params = new HashMap<>();
        // The search term sent as "name" comes from AppConstants.searchKeyword.
        params.put("name", AppConstants.searchKeyword);
        // The reply arrives at SearchResultHandler with what = 1.
        NetworkRequester.getInstance().getSilently(ApiPaths.videoInfoListVideoInfo, params,
                new SearchResultHandler(this), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_search_list_activity);
        unbinder = ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Raw adapter with one row type; convert casts each row to a video entry.
     */
    private class SearchResultAdapter extends BaseQuickAdapter {

        public SearchResultAdapter(int layoutResId, List<VideoListInfo.VideoInfoListBean> data) {
            super(layoutResId, data);
        }

        protected void convertItem(BaseViewHolder helper, VideoListInfo.VideoInfoListBean item) {
            helper.setText(R.id.video_list_child_title, item.getName());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            convertItem(baseViewHolder, (VideoListInfo.VideoInfoListBean) o);
        }
    }

    /**
     * Holds the activity weakly; a reply that arrives after the activity has been collected is
     * ignored.
     */
    private static class SearchResultHandler extends Handler {
        protected WeakReference<VideoSearchListActivity> activityRef;

        protected SearchResultHandler(VideoSearchListActivity activity) {
            super();
            activityRef = new WeakReference<VideoSearchListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoSearchListActivity activity = activityRef.get();

            if(activity != null) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);

                switch (msg.what) {
                    case 1:
                        Log.v("devuser", "msg.what = " + msg.obj.toString());

                        // msg.obj is expected to be a JSONObject whose list field holds the
                        // results; that array is turned back into text and parsed into video
                        // entries.
                        JSONObject result = (JSONObject) msg.obj;
                        List<VideoListInfo.VideoInfoListBean> videoInfo = JSON.parseArray(
                                result.getJSONArray("list").toString(), VideoListInfo.VideoInfoListBean.class);
                        // The field and the adapter are given the same list, so item clicks index
                        // exactly what is shown.
                        activity.videoInfos = videoInfo;
                        activity.adapter.setNewData(videoInfo);
                        break;

                }
            }
        }
    }
}
