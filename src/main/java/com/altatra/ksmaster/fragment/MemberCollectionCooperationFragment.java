/*
 * Shows a paged list of cooperation posts from the collection endpoint, each row with an optional
 * photo grid. onCreateView binds the list and calls resetState, which builds a fresh adapter and
 * requests page 1; further pages are requested when the adapter's load-more listener fires. Each
 * response comes back through CooperationHandler, is parsed from JSON and passed to appendPage,
 * which advances pageNum and appends rows to both the adapter and cooperationList. Tapping a row
 * opens its details by indexing cooperationList with the row position, and tapping a photo opens a
 * preview of that row's photos.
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
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.master.CooperationDetailsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.CooperationListInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class MemberCollectionCooperationFragment extends BaseFragment {

    /**
     * The context for the layout manager, intents, photo adapters and the network request; set in
     * onCreateView.
     */
    private Activity activity;

    @BindView(R.id.member_collection_post_fragment_list)
    protected RecyclerView collectionPostList;

    private Unbinder unbinder;

    /**
     * Holds the same rows as the adapter in the same order; the row click listener reads it by
     * position.
     */
    private List<CooperationListInfo.ListBean> cooperationList;

    private CollectionPostAdapter adapter;

    /**
     * Next page to request; resetState sets it to 1 and each handled response raises it by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View collectionFragment = inflater.inflate(R.layout.member_collection_post_fragment, container, false);
        unbinder = ButterKnife.bind(this, collectionFragment);
        activity = getActivity();
        resetState();
        return collectionFragment;
    }

    /**
     * Only paging parameters are sent; the trailing 1 is the message code that CooperationHandler
     * handles as a list response.
     */
    private void requestCooperationList() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNum", String.valueOf(pageNum));
        requestMap.put("pageSize", String.valueOf(pageSize));
        NetworkRequester.getInstance().get(activity, ApiPaths.mcollectListForMutualQuestion, requestMap,
                new CooperationHandler(this), 1);
    }

    protected void appendPage(CooperationListInfo ds) {
        // Raised even for an empty page, so after page 1 arrives the next load-more asks for page
        // 2.
        pageNum ++;
        if (ds.getList().size() > 0) {
            adapter.addData(ds.getList());
            cooperationList.addAll(ds.getList());
        }

        // When the server reports no next page, loadMoreEnd stops further requests; otherwise
        // loadMoreComplete rearms load-more for the page in pageNum.
        if (!ds.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    // Delivers list responses to the fragment without keeping it alive
    private static class CooperationHandler extends Handler {
        /**
         * Held weakly, so a pending request does not keep a closed fragment in memory.
         */
        protected WeakReference<MemberCollectionCooperationFragment> fragmentRef;

        protected CooperationHandler(MemberCollectionCooperationFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberCollectionCooperationFragment fragment = this.fragmentRef.get();
            // A response that arrives after the fragment has been collected is dropped.
            if (null != fragment) {
                super.handleMessage(msg);
                Log.v("applog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // msg.obj is expected to hold the JSON text of one page.
                        Log.v("applog", "msg.what = " + msg.obj.toString());
                        CooperationListInfo cooperationListInfo = JSON.parseObject(msg.obj.toString(),
                                CooperationListInfo.class);
                        fragment.appendPage(cooperationListInfo);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected void resetState() {
        cooperationList = new ArrayList<>();
        // Reset so that a recreated view starts from the first page, not from where the old view
        // stopped.
        pageNum = 1;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionPostList.setLayoutManager(linearLayoutManager);
        // Passing null starts the adapter empty; rows arrive only through appendPage.
        adapter = new CollectionPostAdapter(R.layout.master_page_cooperation_list_item, null);

        // Fires when the list reaches its end and asks for the page held in pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestCooperationList();
            }
        }, collectionPostList);

        collectionPostList.setAdapter(adapter);
        collectionPostList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CooperationDetailsActivity.class);
                // The position indexes cooperationList, which is kept equal to the adapter's rows.
                intent.putExtra("COOPERATION_DETAILS_ID", cooperationList.get(position).getId());
                startActivity(intent);
            }
        });

        // The first request, sent for page 1.
        requestCooperationList();
    }

    protected class CollectionPostAdapter extends BaseQuickAdapter<CooperationListInfo.ListBean, BaseViewHolder> {

        public CollectionPostAdapter(int layoutResId, List<CooperationListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CooperationListInfo.ListBean item) {
            bindItemView(helper, item);
        }

        protected void bindItemView(BaseViewHolder helper, CooperationListInfo.ListBean item) {

            // The creation time is shown to the minute.
            String dateTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));

            helper.setText(R.id.master_page_cooperation_list_item_title, item.getTitle())
                    .setText(R.id.master_page_cooperation_list_item_content, item.getShortContent())
                    .setText(R.id.master_page_cooperation_list_item_user_name, item.getMemberNickName())
                    .setText(R.id.master_page_cooperation_list_item_time, dateTime)
                    .setText(R.id.master_page_cooperation_list_item_comment_count, "" + item.getCommentCount());

            // Rows without images hide the grid, so a recycled row does not show a
            // previous post's grid.
            if (item.getImages() != null) {
                // image names come comma-separated and are relative to the resource base URL
                final ArrayList<String> photoUrls = new ArrayList<>();
                // For example, "a.jpg,b.jpg" becomes two URLs, each made of resUrl followed by one
                // name.
                for (String img : item.getImages().split(",")) {
                    photoUrls.add(AppConstants.resUrl + img);
                }
                RecyclerView cooperationImgList = helper.getView(R.id.master_page_cooperation_list_item_img_list);
                cooperationImgList.setVisibility(View.VISIBLE);

                // A new grid adapter is built on each bind, using this row's URLs.
                PhotoGridAdapter imageAdapter = new PhotoGridAdapter(activity, photoUrls, false);
                // Lays the photos out in three staggered columns that scroll vertically.
                cooperationImgList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                cooperationImgList.setAdapter(imageAdapter);
                // The listener from an earlier bind is removed before a new one is added, so a
                // recycled row keeps a single listener.
                RecyclerView.OnItemTouchListener oldListener = (RecyclerView.OnItemTouchListener) cooperationImgList.getTag(R.id.master_page_cooperation_list_item_img_list);
                if (oldListener != null) {
                    cooperationImgList.removeOnItemTouchListener(oldListener);
                }
                RecyclerView.OnItemTouchListener photoClickListener = new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PhotoPreview.builder()
                                .setPhotos(photoUrls)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(activity);
                    }
                });
                cooperationImgList.addOnItemTouchListener(photoClickListener);
                cooperationImgList.setTag(R.id.master_page_cooperation_list_item_img_list, photoClickListener);
            } else {
                helper.getView(R.id.master_page_cooperation_list_item_img_list).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound list field; calling it again without a new bind would throw.
        unbinder.unbind();
    }
}
