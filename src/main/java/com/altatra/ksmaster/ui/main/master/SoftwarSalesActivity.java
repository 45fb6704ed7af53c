/*
 * Shows a paged list of software-sale posts. initView sets up the RecyclerView and adapter and
 * makes the first requestList call, which posts pageNum and pageSize through NetworkRequester with
 * a ListHandler. The handler parses the JSON reply and calls onListLoaded. That method appends the
 * rows to both the adapter and items, advances pageNum and tells the adapter whether more pages
 * remain, and the adapter's load-more callback then calls requestList again. Tapping a row opens
 * SoftwarSalesDetailsActivity, and tapping the poster's icon or name opens MasterDetailsActivity.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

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
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.CooperationListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

/**
 * <br><b>包名:</b> com.altatra.ksmaster.ui.main.master
 * <br><b>描述:</b> 软件销售列表
 *
 */
public class SoftwarSalesActivity extends BaseActivity
{
    @BindView(R.id.master_page_cooperation_list)        protected RecyclerView          softwarList;
    @BindView(R.id.master_page_cooperation_list_release)protected FloatingActionButton mfloatBtn;
    private Unbinder unbinder;
    /**
     * Next page to ask for; it starts at 1 and rises by one after each parsed reply, so the second
     * request sends pageNum=2.
     */
    private int       pageNum = 1;
    private int       pageSize = 10;
    private ListAdapter adapter;
    /**
     * Holds the same rows in the same order as the adapter's data, so a click position can index
     * into it; onListLoaded appends to both together.
     */
    private List<CooperationListInfo.ListBean> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_cooperation_list_activity);
        // Must run after setContentView so the bound views exist, and before initView, which uses
        // them.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null; a second unbind would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * 初始化控件
     */
    protected void initView(){
        setToolbarTitle("软件售卖");
        // The floating button is bound but hidden, so this screen offers no release action.
        mfloatBtn.setVisibility(View.GONE);
        items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwarList.setLayoutManager(layoutManager);
        // Starts with no rows; rows arrive only through addData in onListLoaded.
        adapter = new ListAdapter(R.layout.master_page_cooperation_list_item, null);
        // Passing softwarList lets the adapter notice scrolling to the end and call requestList
        // for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestList();
            }
        }, softwarList);
        softwarList.setAdapter(adapter);
        softwarList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转详情
                Intent softwar = new Intent(SoftwarSalesActivity.this, SoftwarSalesDetailsActivity.class);
                // Indexing items by the adapter position works because items and the adapter data
                // are appended in step.
                softwar.putExtra("SOFT_ID", items.get(position).getId());
                startActivity(softwar);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the user icon and user name are registered as child click views in
                // bindItem; a post with no member id ignores the tap.
                if (items.get(position).getMemberId()!=null){
                    Intent master = new Intent(SoftwarSalesActivity.this, MasterDetailsActivity.class);
                    master.putExtra("MASTER_ID",items.get(position).getMemberId());
                    startActivity(master);
                }
            }
        });
        //第一次加载
        requestList();
    }



    /**
     * Runs on the looper of the thread that created it, here the UI thread. The weak reference
     * keeps a pending request from holding a closed activity, and a reply that arrives after the
     * activity is gone is dropped.
     */
    private static class ListHandler extends Handler {

        protected WeakReference<SoftwarSalesActivity> activityRef;

        protected ListHandler(SoftwarSalesActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SoftwarSalesActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin",  "msg.what = " + msg.what);
                switch (msg.what) {
                    // Code 1 is the what value passed to get in requestList; any other
                    // code is ignored.
                    case 1:
                        Log.v("fumin",  "msg.what = " + msg.obj.toString());
                        // The text of msg.obj is parsed as JSON into a CooperationListInfo.
                        CooperationListInfo info = JSON.parseObject(msg.obj.toString(), CooperationListInfo.class);
                        activity.onListLoaded(info);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 软件列表
     */
    private void requestList() {

            // Called for the first page from initView and for each later page by the load-more
            // callback; the page sent is the current pageNum.
            Map<String, String> params = new HashMap<>();
            //当前页数
            params.put("pageNum", String.valueOf(pageNum));
            //每页条数
            params.put("pageSize", String.valueOf(pageSize));
            //搜索关键字
            params.put("keyword", AppConstants.searchKeyword);

            // A new ListHandler is made for each request, and the trailing 1 comes back as
            // msg.what.
            NetworkRequester.getInstance().get(this, ApiPaths.softList,
                    params, new ListHandler(this), 1);
        }


    /**
     * 接口返回:软件列表
     */
    protected void onListLoaded(CooperationListInfo info){

        // Advances even when the page is empty; after page 3 is loaded, for example, the next
        // request asks for page 4.
        pageNum++;
            // The adapter and items are appended together so click positions stay aligned.
            if (info.getList().size() > 0) {
                adapter.addData(info.getList());
                items.addAll(info.getList());
            }

            // With no next page, loadMoreEnd(true) ends load-more so no further requests fire;
            // otherwise loadMoreComplete lets the next scroll to the end request again.
            if (!info.isHasNextPage()) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
    }


    private class ListAdapter extends BaseQuickAdapter<CooperationListInfo.ListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<CooperationListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Fills one row with the title, short text, poster nickname, comment count as text and
         * creation time, which is passed through Long.valueOf and formatted with the pattern
         * yyyy-MM-dd HH:mm.
         */
        protected void bindItem(BaseViewHolder helper, CooperationListInfo.ListBean item) {
            String shortContent = item.getShortContent();
            String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));
            helper.setText(R.id.master_page_cooperation_list_item_title, item.getTitle())
                    .setText(R.id.master_page_cooperation_list_item_content, shortContent)
                    .setText(R.id.master_page_cooperation_list_item_user_name, item.getMemberNickName())
                    .setText(R.id.master_page_cooperation_list_item_time, time)
                    .setText(R.id.master_page_cooperation_list_item_comment_count, item.getCommentCount() + "");

            // Registers the icon and name as child click views so their taps reach the activity's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.master_page_cooperation_list_item_user_icon)
                    .addOnClickListener(R.id.master_page_cooperation_list_item_user_name);

            //添加图片列表
            RecyclerView imgList = (RecyclerView) helper.getView(R.id.master_page_cooperation_list_item_img_list);
            // Images arrive as one comma-separated string; "a.jpg,b.jpg" yields two URLs, each
            // prefixed with AppConstants.resUrl and shown in a three-column grid.
            if (item.getImages() != null && !item.getImages().equals("")){
                String[] images = item.getImages().split(",");

                final ArrayList<String> imageUrls = new ArrayList<>();
                for (String str : images) {
                    imageUrls.add(AppConstants.resUrl + str);
                }

                final PhotoGridAdapter gridAdapter = new PhotoGridAdapter(mContext, imageUrls, false);
                imgList.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
                imgList.setAdapter(gridAdapter);
                // A tap on a picture passes the full URL list and the tapped position to the PhotoPreview
                // builder chain along with the activity.
                Object oldListener = imgList.getTag(R.id.master_page_cooperation_list_item_img_list);
                if (oldListener instanceof RecyclerView.OnItemTouchListener) {
                    imgList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                }
                RecyclerView.OnItemTouchListener imgListener = new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //查看大图
                        PhotoPreview.builder()
                                .setPhotos(imageUrls)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(SoftwarSalesActivity.this);
                    }
                });
                imgList.addOnItemTouchListener(imgListener);
                imgList.setTag(R.id.master_page_cooperation_list_item_img_list, imgListener);
            } else {
                // Rows are recycled, so clearing the adapter keeps an earlier post's pictures from
                // showing on a post without images.
                imgList.setAdapter(null);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, CooperationListInfo.ListBean item) {
            // The adapter calls convert for each row it shows; all the binding is in bindItem.
            bindItem(helper, item);
        }
    }


}
