/*
 * Shows the training text of one video in a WebView, offers a download of its attachment, and
 * lists related posts below it in a paged RecyclerView. The VideoDetailsInfo passed in the intent
 * drives the whole screen: its name becomes the toolbar title, its text is rendered, and its id is
 * sent as relatedId with each page request. Page replies come back on TrainingListHandler, which
 * parses the JSON and calls onListLoaded. That method advances pageNum, appends the rows to both
 * the adapter and listItems, and tells the adapter whether more pages remain. Tapping a row opens
 * the post's details and separately posts a click record.
 */
package com.altatra.ksmaster.view.activity;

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
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.download.DownloadManager2;
import com.altatra.ksmaster.model.entity.BBSInfo;
import com.altatra.ksmaster.model.entity.VideoDetailsInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingTextActivity extends BaseActivity{

    @BindView(R.id.training_text_list)
    protected RecyclerView trainingTextList;

    @BindView(R.id.training_text_content)
    protected WebView trainingTextContent;

    /**
     * One-based page index sent with each request; only onListLoaded advances it, after a page has
     * arrived.
     */
    private int pageNum=1;
    private int pageSize=10;
    private VideoDetailsInfo videoDetails;

    /**
     * Mirrors the adapter's rows in the same order, so a click position can be mapped back to its
     * post id; both lists are appended together in onListLoaded.
     */
    private List<BBSInfo.ListBean> listItems;
    private TrainingListAdapter listAdapter;

    /**
     * An empty attachment path stops here with a toast. Otherwise the full URL is the base URL
     * plus that path. If no download exists for that URL, one is started and named after the video
     * with a suffix; if one exists, the download list screen opens instead of starting a
     * duplicate.
     */
    @OnClick(R.id.training_text_download_btn)
    protected void  downClick(){
        if(videoDetails.getVideoInfo().getTrainingAttachUrl().equals("")){
            ToastUtil.show("课件地址不存在");
            return;
        }
        String urlStr=AppConfig.BASE_URL+videoDetails.getVideoInfo().getTrainingAttachUrl();
        if(DownloadManager2.getInstance(this).findDownload(urlStr)==null){
            DownloadManager2.getInstance(this).startDownload(urlStr,videoDetails.getVideoInfo().getName()+"作业");
        }else{
            Intent intent =new Intent(this,DownloadActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_text_activity);
        this.unbinder= ButterKnife.bind(this);
        // The caller must supply this extra, because setupViews, loadData and downClick all
        // dereference it.
        videoDetails = (VideoDetailsInfo)getIntent().getSerializableExtra("VideoDetailsInfo");
        setupViews();
    }


    private void setupViews(){
        setToolbarTitle(videoDetails.getVideoInfo().getName());
        listItems = new ArrayList<>();
        // Both the base URL and the history URL are null; the training text is wrapped as an HTML
        // page by DateFormatter before it is loaded.
        trainingTextContent.loadDataWithBaseURL(null, DateFormatter.wrapHtml("" ,videoDetails.getVideoInfo().getTrainingText()), "text/html", "utf-8", null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trainingTextList.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows are added only through onListLoaded.
        listAdapter = new TrainingListAdapter(R.layout.video_play_training_list_item, null);
        // The adapter calls back when the list is scrolled near its end, and the callback asks for
        // the page held in pageNum.
        listAdapter.setOnLoadMoreListener( new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        },trainingTextList);
        trainingTextList.setAdapter(listAdapter);
        trainingTextList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(TrainingTextActivity.this,TrainingDetailsActivity.class);
                // The position indexes listItems, which works because listItems and the adapter
                // data are kept in the same order.
                intent.putExtra("RelatedId",listItems.get(position).getId());
                startActivity(intent);
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("id",listItems.get(position).getId());
                // TrainingClickHandler only logs the reply, and the details screen has already
                // been started whatever the result.
                RequestManager.getInstance().post(TrainingTextActivity.this, ApiUrls.POST_CLICK_URL,paramMap, new TrainingClickHandler(TrainingTextActivity.this), 1);
            }
        });
        // Requests the first page right away; later pages come from the load-more callback.
        loadData();
    }

    private void loadData(){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNum",String.valueOf(pageNum));
        paramMap.put("pageSize",String.valueOf(pageSize));
        paramMap.put("relatedId", videoDetails.getVideoInfo().getId());
        // Sent as the same fixed value with every page request.
        paramMap.put("type","1");
        RequestManager.getInstance().get(this, ApiUrls.RELATED_POSTS_URL,paramMap, new TrainingListHandler(this), 1);
    }


    /**
     * Called by TrainingListHandler on the main thread with a parsed page. An empty page adds no
     * rows but still advances pageNum and still updates the load-more state. When hasNextPage is
     * false, loadMoreEnd(true) stops further load-more requests; otherwise loadMoreComplete lets
     * the next scroll to the end fire another request.
     */
    protected  void onListLoaded(BBSInfo data){
        pageNum++;
        if(data.getList().size()>0) {
            listAdapter.addData(data.getList());
            listItems.addAll(data.getList());
        }
        if(!data.isHasNextPage()) {
            listAdapter.loadMoreEnd(true);
        }else {
            listAdapter.loadMoreComplete();
        }
    }


    /**
     * 列表适配器
     */
    private class TrainingListAdapter extends BaseQuickAdapter<BBSInfo.ListBean,BaseViewHolder> {

        public TrainingListAdapter(int resId, @Nullable List<BBSInfo.ListBean> dataList) {
            super(resId, dataList);
        }

        @Override
        protected void convert(BaseViewHolder holder, BBSInfo.ListBean dataEntity) {
            bindItem(holder,dataEntity);
        }


        protected void bindItem(BaseViewHolder holder,BBSInfo.ListBean countInfo){
            // Formats the post's creation time with the pattern shown before it is placed in the
            // row.
            String createTime= DateFormatter.formatTime("yyyy-MM-dd HH:mm",countInfo.getCreateDateTime());
            holder.setText(R.id.video_play_training_list_item_name,  countInfo.getMemberNickName())
                    .setText(R.id.video_play_training_list_item_likes_count,countInfo.getLikeCount()+"")
                    .setText(R.id.video_play_training_list_item_comment_count,countInfo.getCommentCount()+"")
                    .setText(R.id.video_play_training_list_item_time,createTime);

            // The level label is the member type letter followed by gradeValue divided by 100 with
            // integer division; for example, type V with gradeValue 250 gives V2. Only V members
            // show the VIP icon, and D and every other type hide it. Any type other than D or V is
            // shown with the letter L.
            if(countInfo.getMemberType().equals("D")){
                holder.setText(R.id.video_play_training_list_item_level,"等级 D"+ (countInfo.getGradeValue()/100));
                View view = holder.getView(R.id.video_play_training_list_item_vip_icon);
                view.setVisibility(View.GONE);
            }else  if(countInfo.getMemberType().equals("V")){
                holder.setText(R.id.video_play_training_list_item_level,"等级 V"+ (countInfo.getGradeValue()/100));
                holder.setImageResource(R.id.video_play_training_list_item_vip_icon, R.drawable.vip_on);
                holder.getView(R.id.video_play_training_list_item_vip_icon).setVisibility(View.VISIBLE);
            }else{
                holder.setText(R.id.video_play_training_list_item_level,"等级 L"+ (countInfo.getGradeValue()/100));
                View view = holder.getView(R.id.video_play_training_list_item_vip_icon);
                view.setVisibility(View.GONE);
            }

            CustomImgeView headImg=holder.getView(R.id.video_play_training_list_item_head_img);
            // The head image receives both the member id and an image URI built from the base URL
            // and the header path.
            headImg.setMemberId(countInfo.getMemberId());
            headImg.setImageUri(Uri.parse(AppConfig.BASE_URL + countInfo.getHeader()));

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the bound view fields and the download button's
        // listener.
        this.unbinder.unbind();
    }

    /**
     * 列表数据加载控制
     */
    protected static class TrainingListHandler extends Handler {
        /**
         * Weak reference so that a reply arriving after the activity is gone does not keep it
         * alive; in that case handleMessage does nothing.
         */
        protected WeakReference<TrainingTextActivity> activityRef;

        protected TrainingListHandler(TrainingTextActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingTextActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                // Only what == 1 is parsed as a page, and msg.obj must then hold JSON matching
                // BBSInfo; any other code marks the load-more as failed so it can be retried.
                if (msg.what == 1) {
                    activity.onListLoaded(JSON.parseObject(msg.obj.toString(),BBSInfo.class));
                } else {
                    activity.listAdapter.loadMoreFail();
                }
            }
        }
    }

    /**
     * 列表项点击请求的回调
     */
    protected static class TrainingClickHandler extends Handler {
        /**
         * Same weak-reference rule as the list handler; this handler only logs the reply code.
         */
        protected WeakReference<TrainingTextActivity> activityRef;

        protected TrainingClickHandler(TrainingTextActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingTextActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
            }
        }
    }


}
