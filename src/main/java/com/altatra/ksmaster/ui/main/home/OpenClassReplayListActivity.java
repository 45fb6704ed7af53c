/*
 * Shows a course album's recordings as an expandable list of groups. onCreate reads the album from
 * the intent, and loadData requests the album's outline. The reply arrives on ReplayMessageHandler
 * as message 1 holding a JSON array, which is parsed and passed to showReplays. buildItems nests
 * each group's recordings under it, VideoListAdapter draws group and recording rows, and a tap
 * opens the play screen for the album.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.entity.CourseCategoryAInfo;
import com.altatra.ksmaster.util.entity.ReplayListInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenClassReplayListActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate. Unbinding in onDestroy nulls the two bound views, and
     * the handler checks for that before touching the list.
     */
    private Unbinder unbinder;

    @BindView(R.id.video_list_bottom_layout)
    protected LinearLayout bottomLayout;
    @BindView(R.id.video_list_recyclerview)
    protected RecyclerView videoRcyclerView;

    private ArrayList<MultiItemEntity> replayItems;

    /**
     * Read from the intent extra "PROGRAM_ID". If it is null, loadData closes the screen;
     * otherwise its id and name drive the request, the toolbar title and the playback intent.
     */
    private CourseCategoryAInfo.AlbumListBean albumInfo;

    protected Map<String, String> requestParams;

    // Attaches each group's recordings as expandable sub-items.
    private ArrayList<MultiItemEntity> buildItems(List<ReplayListInfo> replayInfos) {
        // Groups with 3 and 0 recordings give a two-entry list whose first entry holds 3
        // sub-items.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < replayInfos.size(); i++) {
            ReplayListInfo replayListInfo = replayInfos.get(i);
            for (int j = 0; j < replayInfos.get(i).getRecInfoList().size(); j++) {
                replayListInfo.addSubItem(replayInfos.get(i).getRecInfoList().get(j));
            }
            res.add(replayListInfo);
        }
        return res;
    }

    protected void showReplays(List<ReplayListInfo> replayInfos) {
        // A new item list and a new adapter are built on each call, and the adapter is given
        // replayItems as its data.
        replayItems = buildItems(replayInfos);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRcyclerView.setLayoutManager(manager);
        VideoListAdapter videoExpandableItemAdapter = new VideoListAdapter(replayItems);
        videoRcyclerView.setAdapter(videoExpandableItemAdapter);
        videoRcyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Opens the first group so its recordings are visible on arrival.
        videoExpandableItemAdapter.expand(0);
        videoExpandableItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is not used: the play screen receives only the album under
                // "ALBUM_INFO", and an event named after the album is logged.
                EventTracker.trackEvent(OpenClassReplayListActivity.this, albumInfo.getName() + "回放");
                Intent intent = new Intent(OpenClassReplayListActivity.this, OpenClassPlayActivity.class);
                intent.putExtra("ALBUM_INFO", albumInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Static and holding only a weak reference, so a pending reply does not keep a finished
     * activity alive. A reply is dropped if the activity is gone or unbind has cleared its views.
     */
    protected static class ReplayMessageHandler extends Handler {
        protected WeakReference<OpenClassReplayListActivity> activityRef;

        protected ReplayMessageHandler(OpenClassReplayListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenClassReplayListActivity activity = activityRef.get();
            if (activity != null && activity.videoRcyclerView != null) {
                super.handleMessage(msg);
                Log.v("ReplayLog", "msg.what = " + msg.what);
                switch (msg.what) {
                    // Code 1 matches the what value passed with the request in loadData. msg.obj's
                    // text is parsed as a JSON array of ReplayListInfo groups.
                    case 1:
                        Log.v("ReplayLog", "msg.what = " + msg.obj.toString());
                        List<ReplayListInfo> replays = JSON.parseArray(msg.obj.toString(), ReplayListInfo.class);
                        activity.showReplays(replays);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected class VideoListAdapter extends BaseMultiItemQuickAdapter {
        public VideoListAdapter(List<MultiItemEntity> data) {
            super(data);
            // View type 0 maps to the group row layout and 1 to the recording row. bindItem
            // switches on the same codes.
            addItemType(0, R.layout.video_list_recyclerview_group);
            addItemType(1, R.layout.video_list_recyclerview_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemEntity) item);
        }

        protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    final ReplayListInfo group = (ReplayListInfo) item;
                    holder.setText(R.id.video_page_list_group_title, group.getName());
                    holder.setImageResource(R.id.video_list_recyclerview_group_img_state, group.isExpanded() ?
                            R.drawable.main_message_center_open : R.drawable.main_message_center_fold);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time because expanding or collapsing
                            // earlier groups shifts this row after it was bound.
                            int pos = holder.getAdapterPosition();
                            if (group.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case 1:
                    final ReplayListInfo.RecInfoListBean child = (ReplayListInfo.RecInfoListBean) item;
                    holder.setText(R.id.video_list_child_title, child.getName());
                    break;
                default:
                    break;
            }
        }
    }

    protected void loadData() {
        bottomLayout.setVisibility(View.GONE);
        // Without an album there is nothing to request, so a toast is shown and the activity
        // finishes.
        if (albumInfo == null) {
            Toast.makeText(this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            setToolbarTitle(albumInfo.getName());
            requestParams = new HashMap<>();
            requestParams.put("albumId", String.valueOf(albumInfo.getId()));
            // The reply goes to a new ReplayMessageHandler as message 1, which handleMessage
            // parses and hands to showReplays.
            NetworkRequester.getInstance().get(this, ApiPaths.commonCourseOutlineListWithRecInfo, requestParams, new ReplayMessageHandler(this),
                    1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        // Binding must follow setContentView and precede loadData, which uses bottomLayout.
        unbinder = ButterKnife.bind(this);

        albumInfo = (CourseCategoryAInfo.AlbumListBean) getIntent().getSerializableExtra("PROGRAM_ID");
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestParams != null) {
            requestParams.clear();
        }
        // Nulls the bound views, so any reply arriving later finds videoRcyclerView null and is
        // ignored by the handler.
        unbinder.unbind();
    }
}
