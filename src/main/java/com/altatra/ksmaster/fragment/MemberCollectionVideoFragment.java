/*
 * Shows the member's collected courses in one unpaged list. onCreateView binds the views and calls
 * requestCollections, which sends a single request without parameters; VideoMessageHandler takes
 * the reply, pulls its list array into VideoCollectInfo objects and passes them to showList.
 * showList sets up the RecyclerView, adapter and divider around that list, and a tap opens the
 * video player for the tapped course. There is no load-more, so the list shows only what that one
 * reply holds.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.video.VideoPlayerActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.VideoCollectInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 会员中心——课程收藏 Fragment
 */

public class MemberCollectionVideoFragment extends BaseFragment {

    private Unbinder unbinder;
    private Activity activity;

    @BindView(R.id.member_collection_video_fragment_list)
    protected RecyclerView collectionVideoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.member_collection_video_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        requestCollections();
        return rootView;
    }

    /**
     * 网络请求结果的Handler，what 为 1 时 obj 为包含 list 的 JSON
     */
    protected static class VideoMessageHandler extends Handler {

        /**
         * Weak so a pending reply does not hold a fragment that has been destroyed; such a reply
         * is dropped.
         */
        protected WeakReference<MemberCollectionVideoFragment> fragmentRef;

        protected VideoMessageHandler(MemberCollectionVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MemberCollectionVideoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("jdoe", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("jdoe", "msg.what = " + msg.obj.toString());
                    // Unlike the other collection screens, msg.obj is used as a JSONObject
                    // directly, and only its list array is parsed; other what codes are ignored.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    List<VideoCollectInfo> info = JSON.parseArray(jsonObject.getJSONArray("list").toString(), VideoCollectInfo.class);
                    fragment.showList(info);
                    break;
            }
        }
    }

    /**
     * Returns without doing anything when collectionVideoList is null, which is its state once
     * onDestroyView has unbound the views, so a reply arriving after the view is gone is
     * discarded.
     */
    protected void showList(final List<VideoCollectInfo> videoList) {
        if (collectionVideoList == null) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionVideoList.setLayoutManager(manager);

        // The parsed list itself becomes the adapter's data, and the click handler indexes that
        // same list, so positions match.
        final CollectionAdapter adapter = new CollectionAdapter(R.layout.member_collection_video_list_item, videoList);
        collectionVideoList.setAdapter(adapter);
        collectionVideoList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                // The course id is sent as a string extra, so a numeric id 42 is passed as "42".
                intent.putExtra("VIDEO_DETAILED", String.valueOf(videoList.get(position).getVideoInfoId()));
                startActivity(intent);
            }
        });
    }

    protected void requestCollections() {
        // Passes null for the parameter map, so no page number or size is sent, unlike the paged
        // screens.
        NetworkRequester.getInstance().get(activity, ApiPaths.COLLECTION_VIDEO,
                null, new VideoMessageHandler(this), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    protected class CollectionAdapter extends BaseQuickAdapter {

        public CollectionAdapter(int layoutResId, List<VideoCollectInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (VideoCollectInfo) item);
        }

        /**
         * Shows the name, the member nickname, and the like and collect counts converted with
         * String.valueOf.
         */
        protected void bindItem(BaseViewHolder helper, VideoCollectInfo item) {
            helper.setText(R.id.member_collection_video_list_item_class_name, item.getName())
                    .setText(R.id.member_collection_video_list_item_class_teacher, item.getMemberNickName())
                    .setText(R.id.member_collection_video_list_item_class_like_count, String.valueOf(item.getLikeCount()))
                    .setText(R.id.member_collection_video_list_item_class_collec_count, String.valueOf(item.getCollecCount()))
            ;
        }
    }
}
