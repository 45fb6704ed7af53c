/*
 * Shows a paged, scrollable list of the member's collected videos and opens the player for a
 * tapped row. onCreateView binds the views and calls resetState, which sets up the RecyclerView
 * and adapter and requests the first page. The adapter's load-more callback then calls loadData
 * for each later page. Each reply goes to a MemberCollectionVideoHandler, which parses the JSON
 * and hands it to handleCollectInfo; that method advances pageNum, appends the rows and tells the
 * adapter whether more pages remain. collectList is kept in step with the adapter's rows, so a
 * click position can be mapped back to its item.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.VideoCollectInfo;
import com.altatra.ksmaster.view.activity.VideoPlayActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberCollectionVideoFragment extends BaseFragment {
    /**
     * Holds the ButterKnife binding made in onCreateView; l() clears it.
     */
    private Unbinder collectionUnbinder;
    @BindView(R.id.member_collection_video_fragment_list)
    protected RecyclerView collectionVideoList;
    private Activity activity;
    private CollectionAdapter adapter;
    /**
     * Rows in the same order as the adapter's data. Both are appended together in
     * handleCollectInfo, so one click position indexes both.
     */
    private List<VideoCollectInfo.ListBean> collectList;
    /**
     * The 1-based page that the next loadData call requests. handleCollectInfo increments it after
     * each reply, so the requests go 1, 2, 3 and so on.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_collection_video_fragment, container, false);
        collectionUnbinder = ButterKnife.bind(this, view);
        activity = v();
        // resetState touches collectionVideoList, so it must run after ButterKnife.bind has set
        // that field.
        resetState();
        return view;
    }

    /**
     * Starts over from page 1 with an empty collectList and a new adapter, attaches the layout
     * manager, divider and listeners, then requests the first page.
     */
    protected  void resetState(){
        collectList = new  ArrayList<>();
        pageNum = 1;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionVideoList.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; rows only arrive through addData in handleCollectInfo.
        adapter = new CollectionAdapter(R.layout.member_collection_video_list_item,null);
        // Called when the list reaches its end. It fetches whatever page pageNum now holds.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        },collectionVideoList);
        collectionVideoList.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        collectionVideoList.a(itemDecoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                // collectList mirrors the adapter, so the position picks the same item that was
                // tapped. Its related id is passed to the player as a string under "VideoId".
                intent.putExtra("VideoId",String.valueOf(collectList.get(position).getRelatedId()));
                a(intent);
            }
        });
        loadData();
    }

    /**
     * Sends pageNum, pageSize and type "1" to the collection list endpoint. A new handler, holding
     * only a weak reference to this fragment, receives the reply and acts only on messages whose
     * what is 1.
     */
    private void loadData(){
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", "1");
        RequestManager.getInstance().sendRequest(activity, ApiUrls.MY_COLLECTION_LIST, params, new MemberCollectionVideoHandler(this), 1);
    }

    protected void handleCollectInfo(VideoCollectInfo collectInfo){
        // The page counter advances on every reply, even an empty one. After the page 1 reply,
        // pageNum is 2.
        pageNum ++;
        // An empty page adds no rows, but the load-more state below is still updated.
        if(collectInfo.getList().size() > 0){
            adapter.addData(collectInfo.getList());
            collectList.addAll(collectInfo.getList());
        }
        // When the server reports no next page, the adapter stops asking for more. Otherwise
        // loadMoreComplete lets the next scroll to the end trigger loadData again.
        if(!collectInfo.isHasNextPage()){
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }

    /**
     * The weak reference keeps a pending reply from holding the fragment in memory. If the
     * fragment has already been collected, the message is dropped.
     */
    protected static class MemberCollectionVideoHandler extends Handler{
        protected  WeakReference<MemberCollectionVideoFragment> fragmentRef;
        protected MemberCollectionVideoHandler(MemberCollectionVideoFragment  fragment){
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            MemberCollectionVideoFragment fragment = fragmentRef.get();
            if(fragment != null){
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " +msg.what);
                switch (msg.what){
                    case 1:
                        Log.v("fumin", "msg.what = " +msg.obj.toString());
                        // Turns the reply text into a VideoCollectInfo with fastjson before
                        // passing it to the fragment.
                        VideoCollectInfo collectInfo = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString(), VideoCollectInfo.class);
                        fragment.handleCollectInfo(collectInfo);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * convert runs once for each row shown and passes the row to bindItem.
     */
    protected class CollectionAdapter extends BaseQuickAdapter<VideoCollectInfo.ListBean,BaseViewHolder> {
        public CollectionAdapter(int layoutResId, @Nullable List<VideoCollectInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoCollectInfo.ListBean item) {
            bindItem(helper, item);
        }

        /**
         * Fills the name and nickname, puts the play count as text into the like-count view, and
         * loads the cover from AppConfig.IMAGE_BASE_URL with the item's cover path appended.
         */
        protected void bindItem(BaseViewHolder helper, VideoCollectInfo.ListBean item){
            helper.setText(R.id.member_collection_video_list_item_class_name, item.getName())
                    .setText(R.id.member_collection_video_list_item_class_teacher, item.getNickName())
                    .setText(R.id.member_collection_video_list_item_class_like_count, String.valueOf(item.getPlayCount()));
            CustomImgeView imgeView = helper.getView(R.id.member_page_my_collection_video_img);
            imgeView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getCover()));
        }
    }

    /**
     * Runs the base version first, then clears the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void l() {
        super.l();
        collectionUnbinder.unbind();
    }
}
