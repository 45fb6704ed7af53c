/*
 * Shows the member's collected cooperation entries as a paged list, following the same flow as the
 * post collection screen: resetState sets up the list and requests page 1, the adapter's load-more
 * callback requests later pages, and SoftwarSalesMessageHandler parses each reply as
 * CooperationListInfo for onListLoaded. Rows and dataList grow together so a tapped position opens
 * the matching entry's details. Each row also holds a nested image grid whose touch listener is
 * swapped on every bind, with the current listener stored as a view tag so a recycled row never
 * keeps the previous row's listener.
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
import com.altatra.ksmaster.ui.main.master.SoftwarSalesDetailsActivity;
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

/**
 * 会员中心——合作收藏 Fragment
 */

public class MemberCollectionSoftwarSalesFragment extends BaseFragment {

    private Unbinder unbinder;
    private Activity activity;
    /**
     * Next page to request, starting at 1 and advanced once per reply.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Kept in the same order as the adapter rows; the item click reads the SOFT_ID value from here
     * by position.
     */
    private List<CooperationListInfo.ListBean> dataList;
    private CollectionPostAdapter adapter;


    @BindView(R.id.member_collection_post_fragment_list)
    protected RecyclerView collectionPostList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.member_collection_post_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        resetState();

        return rootView;
    }

    /**
     * 网络请求结果的Handler，what 为 1 时 obj 为列表数据
     */
    private static class SoftwarSalesMessageHandler extends Handler {

        /**
         * A weak reference lets the fragment be collected while a request is in flight; a late
         * reply is then ignored.
         */
        protected WeakReference<MemberCollectionSoftwarSalesFragment> fragmentRef;

        protected SoftwarSalesMessageHandler(MemberCollectionSoftwarSalesFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MemberCollectionSoftwarSalesFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("jdoe", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("jdoe", "msg.what = " + msg.obj.toString());
                    // Only what 1 is handled: the reply text is parsed into a CooperationListInfo
                    // page.
                    CooperationListInfo info = JSON.parseObject(msg.obj.toString(), CooperationListInfo.class);
                    fragment.onListLoaded(info);
                    break;
            }
        }
    }

    private void loadPage() {
        Map<String, String> data = new HashMap<>();
        data.put("pageNum", String.valueOf(pageNum));
        data.put("pageSize", String.valueOf(pageSize));
        NetworkRequester.getInstance().get(activity, ApiPaths.COLLECTION_SOFTWARE,
                data, new SoftwarSalesMessageHandler(this), 1);
    }

    /**
     * pageNum advances even when the page is empty; rows are added to adapter and dataList only
     * when present, and hasNextPage chooses between ending load-more and marking this load
     * complete so the next scroll to the end can ask again. Example: replies for pages 1 and 2
     * with hasNextPage true then false leave pageNum at 3 and load-more ended.
     */
    protected void onListLoaded(CooperationListInfo info) {
        pageNum++;
        if (info.getList().size() > 0) {
            adapter.addData(info.getList());
            dataList.addAll(info.getList());
        }
        if (!info.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    protected void resetState() {
        dataList = new ArrayList<>();
        pageNum = 1;

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionPostList.setLayoutManager(manager);


        // Built with no initial rows; onListLoaded supplies all of them.
        adapter = new CollectionPostAdapter(R.layout.master_page_cooperation_list_item, null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                /**
                 * 上拉加载开始时调用
                 */
                loadPage();
            }
        }, collectionPostList);
        collectionPostList.setAdapter(adapter);

        collectionPostList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, SoftwarSalesDetailsActivity.class);
                intent.putExtra("SOFT_ID", dataList.get(position).getId());
                startActivity(intent);
            }
        });

        // Starts the first page; later pages wait for the load-more callback.
        loadPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    protected class CollectionPostAdapter extends BaseQuickAdapter {

        public CollectionPostAdapter(int layoutResId, List<CooperationListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (CooperationListInfo.ListBean) item);
        }

        /**
         * Fills one row's text fields and then rebuilds its image grid from the comma-separated
         * images string.
         */
        protected void bindItem(BaseViewHolder helper, CooperationListInfo.ListBean item) {

            String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));

            helper.setText(R.id.master_page_cooperation_list_item_title, item.getTitle())
                    .setText(R.id.master_page_cooperation_list_item_content, item.getShortContent())
                    .setText(R.id.master_page_cooperation_list_item_user_name, item.getMemberNickName())
                    .setText(R.id.master_page_cooperation_list_item_time, time)
                    .setText(R.id.master_page_cooperation_list_item_comment_count, item.getCommentCount() + "");

            RecyclerView imgListView = (RecyclerView) helper.getView(R.id.master_page_cooperation_list_item_img_list);
            // The tag keyed by the grid's own id holds the listener added by the last bind of this
            // recycled row; removing it first stops listeners from piling up, which would make one
            // tap open several previews.
            Object oldListener = imgListView.getTag(R.id.master_page_cooperation_list_item_img_list);
            if (oldListener != null) {
                imgListView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                imgListView.setTag(R.id.master_page_cooperation_list_item_img_list, null);
            }
            // A null or empty images string clears the grid adapter and leaves no touch listener
            // attached.
            if (item.getImages() == null || item.getImages().equals("")) {
                imgListView.setAdapter(null);
            } else {
                final ArrayList<String> imageUrls = new ArrayList<>();
                // Each comma-separated name gets AppConstants.resUrl prefixed, so "a.jpg,b.jpg"
                // yields two URLs; String.split drops trailing empty pieces, so a trailing comma
                // adds nothing.
                for (String img : item.getImages().split(",")) {
                    imageUrls.add(AppConstants.resUrl + img);
                }

                PhotoGridAdapter photoAdapter = new PhotoGridAdapter(activity, imageUrls, false);
                // Three columns, vertical; layout manager and adapter are replaced on every bind.
                imgListView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                imgListView.setAdapter(photoAdapter);
                RecyclerItemClickListener imgClickListener = new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens the preview on the full URL list at the tapped image's index,
                        // without a delete button.
                        PhotoPreview.builder().setPhotos(imageUrls)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(activity);
                    }
                });
                // Stored before adding so the next bind of this row can find and remove it.
                imgListView.setTag(R.id.master_page_cooperation_list_item_img_list, imgClickListener);
                imgListView.addOnItemTouchListener(imgClickListener);
            }

        }
    }
}
