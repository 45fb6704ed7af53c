/*
 * Shows the member's blogs as a paged list with a delete button on each row. loadBlogs asks for
 * page pageNum of size pageSize for the member id stored in prefs. BlogListHandler parses the
 * reply into BlogInfo, and onBlogsLoaded appends it, advances pageNum and tells the adapter
 * whether more pages exist, which drives the next load-more request. blogList mirrors the
 * adapter's rows position for position, so row clicks and deletes read ids from it. A delete posts
 * the row's id, and DeleteHandler removes that row from both lists when the server returns
 * true.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.entity.BlogDetailsInfo;
import com.altatra.ksmaster.model.entity.BlogInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.config.AppConfig;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBlogActivity extends BaseActivity {
    /**
     * Bound to my_question_list; the screen reuses the my_question_* layout and ids.
     */
    @BindView(R.id.my_question_list)
    protected RecyclerView myBlogList;

    private String memberId;
    private BlogAdapter adapter;
    private List<BlogDetailsInfo> blogList;
    /**
     * Next page to request, starting at 1; it advances only when a page arrives.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Row whose delete request was sent last; DeleteHandler removes its own row, found by item,
     * when the answer comes back.
     */
    private int clickedPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_question_activity);
        this.unbinder = ButterKnife.bind(this);

        initView();
    }

    private void initView()
    {
        setToolbarTitle("我的博客");
        SharedPrefs prefs = new SharedPrefs(MyBlogActivity.this, AppConfig.PREFS_NAME);
        // Member id read from the prefs key id; if it is missing, memberId is sent as an empty
        // string.
        memberId = (String) prefs.get("id", "");

        blogList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myBlogList.setLayoutManager(layoutManager);
        // Starts with no data; rows are added only through addData in onBlogsLoaded.
        adapter = new BlogAdapter(R.layout.my_question_list_item, null);
        // Scrolling to the end requests the next page using the current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadBlogs();
            }
        }, myBlogList);
        myBlogList.setAdapter(adapter);
        myBlogList.addItemDecoration(new DividerItemDecoration(MyBlogActivity.this, LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyBlogActivity.this, BlogDetailsActivity.class);
                // blogList holds the same items in the same order as the adapter, so position
                // picks the right id.
                intent.putExtra("BLOG_ID", blogList.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child click registered in bindItem, the delete button, arrives here.
                clickedPosition = position;
                Map<String, String> params = new HashMap<>();
                params.put("id", blogList.get(position).getId());
                DeleteHandler handler = new DeleteHandler(MyBlogActivity.this);
                handler.blog = blogList.get(position);

                RequestManager.getInstance().post(
                        MyBlogActivity.this, ApiUrls.DELETE_BLOG_URL,
                        params, handler, 1);
            }
        });

        loadBlogs();
    }

    private void loadBlogs()
    {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("memberId", memberId);

        RequestManager.getInstance().get(
                MyBlogActivity.this, ApiUrls.BLOG_LIST_URL,
                params, new BlogListHandler(MyBlogActivity.this), 1);
    }

    /**
     * what == 1 carries the page as JSON text in msg.obj, which is parsed into BlogInfo.
     */
    private static class BlogListHandler extends Handler {
        protected WeakReference<MyBlogActivity> activityRef;

        protected BlogListHandler(MyBlogActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyBlogActivity activity = activityRef.get();
            if (activity == null)
                return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            // status == 1，成功
            if (msg.what == 1) {
                Log.v("devlog", "msg.what = " + msg.obj.toString());
                activity.onBlogsLoaded(JSON.parseObject(msg.obj.toString(), BlogInfo.class));
            }
        }
    }

    private static class DeleteHandler extends Handler {
        protected WeakReference<MyBlogActivity> activityRef;
        private BlogDetailsInfo blog;

        protected DeleteHandler(MyBlogActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyBlogActivity activity = activityRef.get();
            if (activity == null)
                return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            // status == 1，成功
            if (msg.what == 1) {
                // msg.obj is a Boolean here, and only true removes the row. The same position is
                // removed from the adapter and from blogList so the two stay aligned.
                if ((boolean)msg.obj) {
                    int index = activity.blogList.indexOf(blog);
                    if (index >= 0) {
                        activity.adapter.remove(index);
                        activity.blogList.remove(index);
                    }
                }
            }
        }
    }

    /**
     * Every response advances pageNum, even an empty page. For example, after page 1 with
     * hasNextPage true, pageNum is 2 and loadMoreComplete lets the next scroll ask for page 2.
     * When hasNextPage is false, loadMoreEnd(true) stops further requests.
     */
    protected void onBlogsLoaded(BlogInfo blogInfo)
    {
        pageNum ++;
        if (blogInfo.getList().size() > 0){
            adapter.addData(blogInfo.getList());
            blogList.addAll(blogInfo.getList());
        }
        if(!blogInfo.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    private class BlogAdapter extends BaseQuickAdapter<BlogDetailsInfo, BaseViewHolder> {

        public BlogAdapter(int layoutResId, @Nullable List<BlogDetailsInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlogDetailsInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, BlogDetailsInfo blog) {
            // 底部信息：1.是公开的：评论数 发表时间；2.付费的：付费方式 价格 评论数 发表时间
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(blog.getCommentCount() + "评论");
            strBuilder.append(" ");
            strBuilder.append(DateFormatter.formatTime(blog.getCreateDateTime()));
            holder.setText(R.id.my_question_list_item_info,strBuilder.toString());
            strBuilder.setLength(0);

            SpannableStringBuilder strStyleBuilder = new SpannableStringBuilder();
            // compareTo ignores scale, so a price of 0.00 also counts as free, which equals would
            // not.
            if (blog.getContentPrice().compareTo(BigDecimal.ZERO) == 0) {
                strStyleBuilder.append("免费").append(" ");
                // The span is set before the comment count and date are appended, so only the
                // price prefix is colored.
                strStyleBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_color)),
                        0, strStyleBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Example: an rmb price of 5 with 3 comments reads "￥5 3评论 " followed by the
                // formatted time, with only "￥5 " in main_price_color.
                if (blog.getContentSupportPays().equals("rmb")) {
                    strStyleBuilder.append("￥").append(blog.getContentPrice() + "").append(" ");
                } else if (blog.getContentSupportPays().equals("gold")) {
                    strStyleBuilder.append("金币").append(blog.getContentPrice() + "").append(" ");
                }
                strStyleBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_price_color)),
                        0, strStyleBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            strStyleBuilder.append(blog.getCommentCount() + "评论").append(" ");
            strStyleBuilder.append(DateFormatter.formatTime(blog.getCreateDateTime()));

            // Replaces the plain text set earlier on the same view.
            holder.setText(R.id.my_question_list_item_info,strStyleBuilder);
            // Titles may hold HTML, which is rendered rather than shown as markup.
            holder.setText(R.id.my_question_list_item_title, Html.fromHtml(blog.getTitle()));
            // The delete button is made visible and registered as a child click, so
            // onItemChildClick receives its taps.
            holder.getView(R.id.my_question_list_item_delete).setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.my_question_list_item_delete);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
