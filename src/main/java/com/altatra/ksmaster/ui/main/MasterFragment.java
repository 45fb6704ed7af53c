/*
 * Shows a paged list of cooperation questions, plus two tiles that open the recommendation and
 * software-sale screens. resetState builds the adapter and requests page one. loadCooperationList
 * posts pageNum and pageSize, and the reply comes back as message 1 on CooperationHandler, which
 * parses it into CooperationListInfo and passes it to onListLoaded. onListLoaded advances pageNum,
 * appends the rows to both the adapter and listItems, and tells the adapter whether more pages
 * exist, so the load-more listener fires the next request. listItems mirrors the adapter data so
 * child clicks can find a row's member id by position.
 */
package com.altatra.ksmaster.ui.main;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.master.CooperationListActivity;
import com.altatra.ksmaster.ui.main.master.MasterRecommendActivity;
import com.altatra.ksmaster.ui.main.master.SoftwarSalesActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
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

public class MasterFragment extends BaseFragment {

    /**
     * pageNum is the next page to request: it starts at 1 and moves forward only when a reply
     * arrives. pageSize asks for 10 rows per request.
     */
    private int pageNum = 1, pageSize = 10;

    /**
     * Holds the same rows as the adapter, in the same order, so a click position can index either
     * one; it is rebuilt whenever paging restarts.
     */
    private List<CooperationListInfo.ListBean> listItems;

    private Activity activity;
    private Unbinder unbinder;
    private CooperationAdapter adapter;

    @BindView(R.id.master_fragment_cooperation_list)
    protected RecyclerView cooperationList;

    /**
     * Request tag 1 must match case 1 in CooperationHandler, or the reply is ignored.
     */
    private void loadCooperationList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        NetworkRequester.getInstance().get(activity,
                ApiPaths.mutualQuestionList,
                params, new CooperationHandler(this), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.master_fragment, container, false);
        activity = getActivity();
        // Binding must come before resetState, which uses cooperationList straight away.
        unbinder = ButterKnife.bind(this, v);

        resetState();

        return v;
    }

    /**
     * Example: the first reply arrives with pageNum 1, which becomes 2, so the next load-more asks
     * for page 2. An empty page still advances pageNum; only the has-next flag decides whether
     * loading stops.
     */
    protected void onListLoaded(CooperationListInfo info) {
        pageNum++;
        if (info.getList().size() > 0) {
            adapter.addData(info.getList());
            listItems.addAll(info.getList());
        }
        // With no next page, load-more is ended so the listener stops firing; otherwise
        // loadMoreComplete lets it fire again at the next scroll to the bottom.
        if (!info.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }

    }

    /**
     * Starts listItems empty, wires a new empty adapter and its listeners to cooperationList, and
     * then requests the current page.
     */
    protected void resetState() {
        pageNum = 1;
        listItems = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cooperationList.setLayoutManager(layoutManager);

        // The null initial data leaves the list empty; rows arrive only through onListLoaded.
        adapter = new CooperationAdapter(R.layout.master_page_cooperation_list_item,
                null);
        // Each load-more request uses pageNum, which onListLoaded has already advanced past the
        // last page received.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadCooperationList();
            }
        }, cooperationList);

        cooperationList.setAdapter(adapter);

        cooperationList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        // A tap anywhere on a row records the module entry and opens the full cooperation list;
        // the position is not used.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(activity, "互助问答");
                Intent newIntent = new Intent(activity, CooperationListActivity.class);
                startActivity(newIntent);
            }
        });
        //子item点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from the user icon and name registered in bindItem. The
                // position indexes listItems, which stays in step with the adapter, and a row with
                // no member id does nothing.
                if (listItems.get(position).getMemberId() != null) {
                    Intent newIntent = new Intent(activity, MasterDetailsActivity.class);
                    newIntent.putExtra("MASTER_ID", listItems.get(position).getMemberId());
                    startActivity(newIntent);
                }
            }
        });


        loadCooperationList();
    }

    // Restarts paging from the first page when called with false
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both listItems and the adapter data are emptied before the request, so the reply's rows
        // start at position 0 in both and click positions still line up.
        if (!hidden) {
            pageNum = 1;
            listItems = null;
            listItems = new ArrayList<>();
            adapter.setNewData(null);
            loadCooperationList();
        }
    }

    // Releases the view bindings
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears cooperationList and the tile listeners; the bindings throw if unbind is called a
        // second time.
        unbinder.unbind();
    }

    /**
     * Both tiles share this handler; the view id chooses the tracked label and the activity to
     * open.
     */
    @OnClick({R.id.master_fragment_recommend_layout, R.id.master_fragment_softwar_sales_layout})
    protected void imgClick(View view){
        Intent intent = new Intent();
            switch (view.getId()){
                case R.id.master_fragment_recommend_layout:
                    EventTracker.trackEvent(activity,"达人推荐");
                    intent.setClass(activity,MasterRecommendActivity.class);
                    break;
                case R.id.master_fragment_softwar_sales_layout:
                    EventTracker.trackEvent(activity,"软件售卖");
                    intent.setClass(activity,SoftwarSalesActivity.class);
                    break;
                default:
                    break;
            }
        startActivity(intent);
    }

    /**
     * Static, and holds the fragment only weakly, so a pending reply does not keep the fragment
     * alive; a reply that arrives after the fragment has been collected is dropped.
     */
    private static class CooperationHandler extends Handler {
        protected WeakReference<MasterFragment> fragmentRef = null;

        protected CooperationHandler(MasterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // The string form of msg.obj is parsed as JSON into CooperationListInfo.
                        fragment.onListLoaded(JSON.parseObject(msg.obj.toString(), CooperationListInfo.class));
                        break;
                }
            }
        }
    }

    /**
     * An inner class so image clicks can reach the fragment's activity; because the base adapter
     * is raw, convert casts each item to ListBean.
     */
    private class CooperationAdapter extends BaseQuickAdapter {

        public CooperationAdapter(int layoutResId, List<CooperationListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindItem(holder, (CooperationListInfo.ListBean) item);
        }

        protected void bindItem(BaseViewHolder holder, CooperationListInfo.ListBean listBean) {
            // Long.valueOf parses the stored creation time, which is then formatted as
            // year-month-day hour:minute; a non-numeric value throws NumberFormatException.
            String dateString = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(listBean.getCreateDateTime()));
            holder.setText(R.id.master_page_cooperation_list_item_title, listBean.getTitle())
                    .setText(R.id.master_page_cooperation_list_item_content, listBean.getShortContent())
                    .setText(R.id.master_page_cooperation_list_item_user_name, listBean.getMemberNickName())
                    .setText(R.id.master_page_cooperation_list_item_time, dateString)
                    .setText(R.id.master_page_cooperation_list_item_comment_count, listBean.getCommentCount() + "");

            // onItemChildClick fires only for child views registered here.
            holder.addOnClickListener(R.id.master_page_cooperation_list_item_user_icon)
                    .addOnClickListener(R.id.master_page_cooperation_list_item_user_name);

            RecyclerView imgList = holder.getView(R.id.master_page_cooperation_list_item_img_list);
            // Images is a comma-separated list of relative paths: "a.jpg,b.jpg" becomes two URLs,
            // AppConstants.resUrl followed by each name, shown in a four-column staggered grid.
            if (listBean.getImages() != null && !listBean.getImages().equals("")) {
                String[] detailImgs = listBean.getImages().split(",");
                final ArrayList<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < detailImgs.length; ++i) {
                    imageUrls.add(AppConstants.resUrl + detailImgs[i]);
                }

                PhotoGridAdapter detailImgAdapter = new PhotoGridAdapter(mContext, imageUrls, false);
                StaggeredGridLayoutManager details_layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                imgList.setLayoutManager(details_layoutManager);
                imgList.setAdapter(detailImgAdapter);
                // imageUrls is final so the listener can capture it. The tapped index and the
                // whole URL list go to the PhotoPreview builder, which starts from the fragment's
                // activity.
                Object oldListener = imgList.getTag(R.id.master_page_cooperation_list_item_img_list);
                if (oldListener != null) {
                    imgList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                }
                RecyclerView.OnItemTouchListener touchListener = new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int imagePos) {
                        PhotoPreview.builder()
                                .setPhotos(imageUrls)
                                .setCurrentItem(imagePos)
                                .setShowDeleteButton(false)
                                .start(activity);
                    }
                });
                imgList.addOnItemTouchListener(touchListener);
                imgList.setTag(R.id.master_page_cooperation_list_item_img_list, touchListener);
            } else {
                // A row without images clears the grid's adapter so a recycled holder does not
                // keep showing another row's pictures.
                imgList.setAdapter(null);
            }
        }
    }


}
