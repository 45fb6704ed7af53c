/*
 * Shows the outline catalogue of one video album as an expandable list. The album id arrives in
 * the argument bundle, is read when the fragment is created, and is sent as the albumId parameter
 * of a catalogue request once the view exists. The reply comes back through a Handler that holds
 * the fragment weakly. The Handler parses the JSON array into outline groups and passes them to
 * showVideoList, which attaches each group's videos as sub-items and opens the first group.
 * Tapping a group toggles it; tapping a video starts the player screen with that video's id.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.u;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.http.ApiUrls;
import com.altatra.ksmaster.model.http.RequestManager;
import com.altatra.ksmaster.model.entity.VideoListInfo;
import com.altatra.ksmaster.view.activity.VideoPlayActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频专辑目录列表
 */

public class VideoOutlineCatalogFragment extends BaseFragment {

    private Activity activity;
    private CatalogAdapter adapter;

    @BindView(R.id.video_album_catalog_list)
    protected RecyclerView catalogList;

    private String albumId;

    /**
     * Stores the album id under the key AlbumId, the same key read back in b; a null id is kept as
     * is and later sent unchanged as the request parameter.
     */
    public static VideoOutlineCatalogFragment newInstance(String albumId) {
        Bundle bundle = new Bundle();
        bundle.putString("AlbumId", albumId);
        VideoOutlineCatalogFragment albumCatalogFragment = new VideoOutlineCatalogFragment();
        albumCatalogFragment.g(bundle);
        return albumCatalogFragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Bundle bundle = p();
        // Without arguments albumId stays null, and the request in initView still goes out with
        // that null value.
        if (bundle != null) {
            albumId = bundle.getString("AlbumId");
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_outline_catalog_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = v();
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        catalogList.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows appear only after the handler delivers the response.
        adapter = new CatalogAdapter(null);
        catalogList.setAdapter(adapter);
        catalogList.addItemDecoration(new u(activity, u.VERTICAL));
        Map<String, String> params = new HashMap<String, String>();
        params.put("albumId", albumId);
        // CatalogHandler acts only on messages whose what is 1 and reads the response text from
        // msg.obj.
        RequestManager.getInstance().sendRequest(activity, ApiUrls.VIDEO_OUTLINE_CATALOG, params, new CatalogHandler(this), 1);
    }

    /**
     * Each outline becomes one top-level row with its videos registered as sub-items, and
     * expand(0) then inserts the first outline's videos below it. For example, outlines with 3 and
     * 2 videos give 5 visible rows: the first outline, its 3 videos, and the collapsed second
     * outline.
     */
    private void showVideoList(List<VideoListInfo> videoListInfos) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < videoListInfos.size(); i++) {
            VideoListInfo videoListInfo = videoListInfos.get(i);
            for (int j = 0; j < videoListInfos.get(i).getVideoInfoList().size(); j++) {
                videoListInfo.addSubItem(videoListInfos.get(i).getVideoInfoList().get(j));
            }
            res.add(videoListInfo);
        }
        adapter.setNewData(res);
        adapter.expand(0);
    }

    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }

    /**
     * Row layouts are chosen by item type: 0 for an outline group and 1 for a video, matching the
     * casts in bindItem.
     */
    private class CatalogAdapter extends BaseMultiItemQuickAdapter {

        public CatalogAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.video_list_recyclerview_group);
            addItemType(1, R.layout.video_list_recyclerview_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemEntity) item);
        }

        protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
            // Switches on the holder's view type, so a type-0 row must hold a VideoListInfo and a
            // type-1 row a VideoInfoListBean, or the cast fails.
            switch (holder.getItemViewType()) {
                case 0:
                    final VideoListInfo videoListInfo = (VideoListInfo) item;
                    holder.setText(R.id.video_page_list_group_title, videoListInfo.getOutlineName());
                    // The arrow image shows the group's expanded state as of this bind.
                    holder.setImageResource(R.id.video_list_recyclerview_group_img_state, videoListInfo.isExpanded() ? R.drawable.main_message_center_open : R.drawable.main_message_center_fold);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position at click time rather than bind time, because rows
                            // shift as groups above open and close.
                            int position = holder.getAdapterPosition();
                            if (videoListInfo.isExpanded())
                                collapse(position);
                            else
                                expand(position);
                        }
                    });
                    break;
                case 1:
                    final VideoListInfo.VideoInfoListBean videoInfo = (VideoListInfo.VideoInfoListBean) item;
                    holder.setText(R.id.video_list_child_title, videoInfo.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, VideoPlayActivity.class);
                            intent.putExtra("VideoId",videoInfo.getId());
                            VideoOutlineCatalogFragment.this.startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }


    /**
     * Static, with only a weak reference, so a pending response does not keep a destroyed fragment
     * alive; once the fragment is collected, messages are ignored.
     */
    protected static class CatalogHandler extends Handler {

        protected WeakReference<VideoOutlineCatalogFragment> fragmentRef;

        protected CatalogHandler(VideoOutlineCatalogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoOutlineCatalogFragment videoOutlineCatalogFragment = fragmentRef.get();
            if (videoOutlineCatalogFragment != null) {
                super.handleMessage(msg);
                Log.v("fumin","msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin","msg.what = " + msg.obj.toString());
                        // Parses the text in msg.obj as a JSON array of VideoListInfo objects
                        // before handing it to the fragment.
                        List<VideoListInfo> videoListInfos = JSON.parseArray(msg.obj.toString(), VideoListInfo.class);
                        videoOutlineCatalogFragment.showVideoList(videoListInfos);
                        break;
                }
            }
        }
    }
}
