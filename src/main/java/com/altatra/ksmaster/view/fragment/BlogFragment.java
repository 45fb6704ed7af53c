/*
 * Shows a paged, pull-to-refresh list of blog posts that can be filtered by category through a
 * popup grid, and opens the details, login or publish screens on taps. The category list is
 * requested when the views are built. Each list load sends the current pageNum, pageSize and
 * categoryId, and the reply comes back through a Handler that passes the parsed page to
 * onBlogsLoaded, which appends the rows and advances pageNum. Refreshing, becoming visible and
 * picking a category all clear the adapter and blogDetails, reset pageNum to 1 and reload, so
 * blogDetails stays aligned with the adapter rows for click lookups. The handlers hold the
 * fragment weakly, and the list handler drops replies that do not come from the latest request.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.BlogDetailsInfo;
import com.altatra.ksmaster.model.entity.BlogInfo;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RecyclerItemClickListener;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.util.SharedPrefs;
import com.altatra.ksmaster.view.activity.BlogDetailsActivity;
import com.altatra.ksmaster.view.activity.BlogReleaseActivity;
import com.altatra.ksmaster.view.activity.LoginActivity;
import com.altatra.ksmaster.view.adapter.ImageGridAdapter;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.c_2;

/**
 * 博客子页fragment
 */
public class BlogFragment extends BaseFragment {

    /**
     * The four views below are filled in by BlogFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and they are set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.home_page_fragment_list)
    protected RecyclerView blogList;
    @BindView(R.id.home_page_floating_release)
    protected FloatingActionButton releaseButton;
    @BindView(R.id.home_page_fragment_select)
    protected TextView classifySelect;
    @BindView(R.id.home_page_fragment_swipelayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Host activity captured in onCreateView; it is the Context for intents, requests and the
     * popup, and its window is dimmed while the popup is open.
     */
    private Activity activity;
    private SharedPrefs prefs;
    private BlogAdapter blogAdapter;
    private ClassifyAdapter classifyAdapter;
    private List<ClassifyInfo> classifyList;
    /**
     * Holds the same rows as blogAdapter in the same order, so an item click position can look up
     * its post id; every reset path clears both lists together.
     */
    private List<BlogDetailsInfo> blogDetails;
    /**
     * Sent as the categoryId request parameter; the empty default matches the id of the
     * placeholder entry that ClassifyHandler puts first in classifyList.
     */
    private String categoryId = "";
    /**
     * Next page to request; it starts at 1, is reset to 1 on every list reset and is incremented
     * in onBlogsLoaded after each reply.
     */
    private int pageNum = 1;
    private int pageSize =10;
    private PopupWindow classifyPopup;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Handler of the most recent list request; BlogInfoHandler ignores any reply whose handler is
     * no longer this one, so a reply to a request made before a reset cannot append stale rows.
     */
    private BlogInfoHandler blogInfoHandler;


    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static BlogFragment newInstance() {
        Bundle args = new Bundle();
        BlogFragment fragment = new BlogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //切换分类点击事件
    @OnClick(R.id.home_page_fragment_select)
    protected void selectClick(){
        showClassifyPopup();
    }

    //发布
    @OnClick(R.id.home_page_floating_release)
    protected void viewClick(){
        // An empty stored token, which is also the default when none is saved, counts as logged
        // out, so the login screen opens instead of the publish screen.
        if (((String) prefs.get("token", "")).equals("")) {
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            startActivity(loginIntent);
        } else {
            Intent releaseIntent = new Intent(activity, BlogReleaseActivity.class);
            startActivity(releaseIntent);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; bind must run before
        // initViews because initViews uses the bound views.
        View view = inflater.inflate(R.layout.home_page_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        initViews();
        return view;
    }

    /**
     * Sets up the list, its adapter callbacks and the refresh listener, then requests the category
     * list; blogs are not loaded here but when the fragment becomes visible, is refreshed or
     * changes category.
     */
    private void initViews() {
        prefs = new SharedPrefs(activity, AppConfig.prefsName);
        blogDetails = new ArrayList<>();
        releaseButton.setVisibility(View.VISIBLE);
        classifySelect.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.select_color));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        blogList.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows are added page by page in onBlogsLoaded.
        blogAdapter = new BlogAdapter(R.layout.home_recommend_list_item_qa, null);
        // Load-more fetches the page held in pageNum under the current categoryId.
        blogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadBlogs();
            }
        }, blogList);
        blogList.setAdapter(blogAdapter);
        blogList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        //详情页点击事件
        blogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity,BlogDetailsActivity.class);
                // The position indexes blogDetails, which mirrors the adapter's data.
                intent.putExtra("BLOG_ID",blogDetails.get(position).getId());
                startActivity(intent);
                // Besides opening the details screen, the same id is posted to the blog detail
                // endpoint with ClickHandler as the reply target.
                Map<String, String> params = new HashMap<>();
                params.put("id",blogDetails.get(position).getId());
                RequestManager.getInstance().post(activity, ApiUrls.blogDetailUrl,
                        params, new ClickHandler(BlogFragment.this), 1);
            }
        });
        //加载
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows and the mirror list are cleared and the page goes back to 1 before loading,
                // so the first reply starts a fresh list.
                blogList.removeAllViews();
                blogAdapter.setNewData(null);
                blogDetails.clear();
                pageNum = 1;
                loadBlogs();
            }
        });
        Map<String, String> params = new HashMap<>();
        // Requests the categories with parentId 0; ClassifyHandler stores the reply in
        // classifyList, which the popup reads each time it is opened.
        params.put("parentId","0");
        RequestManager.getInstance().get(activity, ApiUrls.classifyListUrl,
                params, new ClassifyHandler(BlogFragment.this), 1);
    }
    /**
     * Each time the fragment becomes visible, the list is rebuilt from page 1 with the current
     * category; becoming hidden does nothing.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        if (visible) {
            blogList.removeAllViews();
            blogAdapter.setNewData(null);
            blogDetails.clear();
            pageNum = 1;
            loadBlogs();
        }
    }

    //加载博客列表
    private void loadBlogs(){
        // Builds the page request from pageNum, pageSize and categoryId as strings, with a fixed
        // default ordering.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("orderByField","default");
        params.put("categoryId",categoryId);
        // A new handler for each request replaces blogInfoHandler, so only the reply to this
        // request is accepted.
        blogInfoHandler = new BlogInfoHandler(BlogFragment.this);
        RequestManager.getInstance().get(activity, ApiUrls.blogListUrl, params,
                blogInfoHandler, 1);
    }

    //列表列入数据
    protected void onBlogsLoaded(BlogInfo blogInfo) {
        // Stops the refresh spinner if this load came from a pull-to-refresh.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The page number advances even when the reply is empty; for example, after page 1 loads
        // pageNum is 2, and the next load-more asks for page 2.
        pageNum++;
        // Both lists get the same items so their positions stay aligned.
        if (blogInfo.getList().size() > 0) {
            blogAdapter.addData(blogInfo.getList());
            blogDetails.addAll(blogInfo.getList());
        }
        // With no next page, load-more is ended so scrolling stops requesting pages; otherwise it
        // is re-armed for the next scroll.
        if (!blogInfo.isHasNextPage()) {
            blogAdapter.loadMoreEnd(true);
        } else {
            blogAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds a new popup each time it opens, showing a 3-column grid of classifyList; a click on a
     * cell switches the category and reloads from page 1, and the window behind is dimmed to alpha
     * 0.3 until dismissListener restores it.
     */
    protected void showClassifyPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.classify_select_layout, null);
        classifyRecycler = (RecyclerView) popupView.findViewById(R.id.classify_select_list);
        //新建一个类别布局管理器，并设置为3列。
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        classifyRecycler.setLayoutManager(layoutManager);
        //类别适配器
        classifyAdapter = new ClassifyAdapter(R.layout.classify_select_list_item, classifyList);
        classifyRecycler.setAdapter(classifyAdapter);
        //设置间隔
        classifyRecycler.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.main_padding), true));
        //分类处理事件
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen entry's id becomes categoryId; picking the placeholder at index 0
                // puts back the empty default.
                classifySelect.setText(classifyList.get(position).getName());
                categoryId = classifyList.get(position).getId();
                // Redraws the grid so convert re-evaluates which RadioButton is checked.
                classifyAdapter.notifyDataSetChanged();
                blogList.removeAllViews();
                blogAdapter.setNewData(null);
                blogDetails.clear();
                pageNum = 1;
                loadBlogs();
                // Dismissing runs dismissListener, which undoes the dimming.
                classifyPopup.dismiss();
            }
        });
        //创建popupwindow并展示
        classifyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        classifyPopup.setOnDismissListener(dismissListener);
        classifyPopup.setAnimationStyle(R.style.popup_window_anim);
        classifyPopup.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.white));
        classifyPopup.setFocusable(true);
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.update();
        classifyPopup.showAtLocation(activity.findViewById(R.id.home_page_classify_main), Gravity.TOP, 0, 0);
        //设置透明度
        layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.3f;
        activity.getWindow().setAttributes(layoutParams);
    }
    /**
     * Runs on every dismissal, whether from a category pick or a tap outside.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            layoutParams.alpha = 1.0f;
            activity.getWindow().setAttributes(layoutParams);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the bound view fields are null after this.
        unbinder.unbind();
    }

    /**
     * Grid inside the category popup; it is replaced each time showClassifyPopup runs.
     */
    private RecyclerView classifyRecycler;

    //分类列表
    private class ClassifyAdapter extends BaseQuickAdapter<ClassifyInfo, BaseViewHolder> {

        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyInfo item) {
            // The cell's view is a RadioButton; it is checked when the item's id matches
            // categoryId and unchecked otherwise, so recycled cells keep no stale state.
            helper.setText(R.id.classify_select_list_item_txt, item.getName());
            if (categoryId == item.getId()) {
                ((RadioButton) helper.getView(R.id.classify_select_list_item_txt)).setChecked(true);
            } else {
                ((RadioButton) helper.getView(R.id.classify_select_list_item_txt)).setChecked(false);
            }
        }
    }

    //博客详细列表
    private class BlogAdapter extends BaseQuickAdapter<BlogDetailsInfo, BaseViewHolder> {

        public BlogAdapter(int layoutResId, @Nullable List<BlogDetailsInfo> data) {
            super(layoutResId, data);
        }

        /**
         * Fills one post row: a meta line, a title with an optional pinned prefix and a price tag,
         * the author avatar, and the covers shown as nothing, a single image or a 4-column grid.
         */
        @Override
        protected void convert(BaseViewHolder helper, final BlogDetailsInfo item) {
            // Meta line of nickname, view count with 浏览, comment count with 评论 and the formatted
            // creation time, separated by spaces, e.g. name 12浏览 3评论 followed by the date.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(item.getNickName());
            stringBuilder.append(" ");
            stringBuilder.append(item.getClickCount() + "");
            stringBuilder.append("浏览");
            stringBuilder.append(" ");
            stringBuilder.append(item.getCommentCount() + "评论");
            stringBuilder.append(" ");
            stringBuilder.append(DateFormatter.format(item.getCreateDateTime()));
            helper.setText(R.id.home_recommend_list_item_qa_teacher, stringBuilder.toString());
            stringBuilder.setLength(0);
            // The plain title is set first; both price branches below overwrite it with the styled
            // builder.
            helper.setText(R.id.home_recommend_list_item_qa_title, Html.fromHtml(item.getTitle()));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Pinned posts get a [置顶] prefix, coloured with select_color over its whole length.
            if (item.isTopIs()) {
                builder.append("[置顶]");
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.select_color)),
                        0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // lenth is where the title starts, so the title's end plus one space is where the
            // price text starts; for a pinned post titled Hi, the prefix length is 4 and the price
            // colour runs from 4+2+1=7 to the end.
            int lenth = builder.length();
            //是否付费
            if (item.getContentPrice().compareTo(BigDecimal.ZERO) == 0) {
                builder.append(Html.fromHtml(item.getTitle())).append(" ");
                builder.append("免费");
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green_color)),
                        lenth + Html.fromHtml(item.getTitle()).length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置标题
                helper.setText(R.id.home_recommend_list_item_qa_title, builder);
            } else {
                builder.append(Html.fromHtml(item.getTitle())).append(" ");
                // Paid posts show ￥ for rmb or 金币 for gold before the price; any other non-null
                // value shows just the number, and a null pay type adds no price text, so the
                // coloured span covers an empty range at the end.
                if (item.getContentSupportPays() != null) {
                    if (item.getContentSupportPays().equals("rmb")) {
                        builder.append("￥");
                    } else if (item.getContentSupportPays().equals("gold")) {
                        builder.append("金币");
                    }
                    builder.append(item.getContentPrice() + "");
                }
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_price_color)),
                        lenth + Html.fromHtml(item.getTitle()).length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.home_recommend_list_item_qa_title, builder);
            }

            // Avatar and cover paths are joined to AppConfig.imageBaseUrl to form full URIs.
            CustomImgeView headImg = (CustomImgeView) helper.getView(R.id.home_recommend_list_item_qa_head_img);
            headImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + item.getHeader()));
            RecyclerView imgList = (RecyclerView) helper.getView(R.id.home_recommend_list_item_qa_img_list);
            // covers holds space-separated paths; a null or empty value hides both image areas and
            // removes the grid adapter.
            if (item.getCovers() != null && !item.getCovers().equals("")) {
                final ArrayList<String> imageUrls = new ArrayList<>();
                String[] details = item.getCovers().split(" ");
                for (String detail : details) {
                    imageUrls.add(AppConfig.imageBaseUrl + detail);
                }
                //多于1张图时展示图片列表
                if (imageUrls.size() > 1) {
                    helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);
                    ImageGridAdapter imageAdapter = new ImageGridAdapter(activity, imageUrls, false);
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                    imgList.setLayoutManager(layoutManager);
                    imgList.setAdapter(imageAdapter);
                    //图片列表点击事件
                    Object oldListener = imgList.getTag(R.id.home_recommend_list_item_qa_img_list);
                    if (oldListener instanceof RecyclerView.OnItemTouchListener) {
                        imgList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                    }
                    RecyclerItemClickListener imgClickListener = new RecyclerItemClickListener(activity, new RecyclerItemClickListener.ItemClickCallback() {
                        @Override
                        public void onItemClick(View view, int position) {
                            c_2.a().a(imageUrls).a(position).a(false).a(activity);
                        }
                    });
                    imgList.setTag(R.id.home_recommend_list_item_qa_img_list, imgClickListener);
                    imgList.addOnItemTouchListener(imgClickListener);
                }
                //展示单张图
                else {
                    helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                    helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.VISIBLE);
                    CustomImgeView singleImg = (CustomImgeView) helper.getView(R.id.home_recommend_list_item_qa_img);
                    singleImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + item.getCovers()));
                }
            }
            //没有图片展示
            else {
                helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);
                // Drops the previous post's image adapter from a recycled row.
                imgList.setAdapter(null);
            }
        }
    }

    //分类列表请求
    private static class ClassifyHandler extends Handler {
        /**
         * A weak reference means a pending reply does not keep a destroyed fragment alive; replies
         * that arrive after the fragment is collected are dropped.
         */
        protected WeakReference<BlogFragment> fragmentRef;

        protected ClassifyHandler(BlogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * A message with what 1 carries a JSON array of categories; a null payload is ignored and
         * classifyList stays as it was.
         */
        @Override
        public void handleMessage(Message msg) {
            BlogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj == null) {
                            return;
                        }
                        // The parsed list replaces classifyList; popups opened after this show it.
                        fragment.classifyList = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                        // A placeholder entry with an empty id and the label 所属领域 is put first,
                        // and categoryId is set to its id, so the first cell of the grid is that
                        // placeholder.
                        ClassifyInfo classifyInfo = new ClassifyInfo();
                        classifyInfo.setId("");
                        classifyInfo.setName("所属领域");
                        fragment.classifyList.add(0, classifyInfo);
                        fragment.categoryId = fragment.classifyList.get(0).getId();
                        break;
                }
            }
        }
    }

    //博客列表请求
    private static class BlogInfoHandler extends Handler {
        protected WeakReference<BlogFragment> fragmentRef;
        protected BlogInfoHandler(BlogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        /**
         * Accepts what 1 only while the fragment is alive and this is still the latest list
         * handler; the payload is parsed as one BlogInfo page and passed to onBlogsLoaded.
         */
        @Override
        public void handleMessage(Message msg) {
            BlogFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.blogInfoHandler == this) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devtag", "msg.what = " + msg.obj.toString());
                        BlogInfo blogInfo = JSON.parseObject(msg.obj.toString(), BlogInfo.class);
                        fragment.onBlogsLoaded(blogInfo);
                        break;
                }
            }
        }
    }

    //博客点击请求回调
    private static class ClickHandler extends Handler{
        /**
         * Reply target for the post sent on an item click; it holds the fragment weakly like the
         * other handlers and only logs msg.what.
         */
        protected WeakReference<BlogFragment> fragmentRef;
        protected ClickHandler(BlogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            BlogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
