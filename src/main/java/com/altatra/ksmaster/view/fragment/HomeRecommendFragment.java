/*
 * Shows the home page's recommended feed as a paged list. The list reloads on pull-down and each
 * time the fragment becomes visible, and it grows by load-more at its end. loadRecommendList sends
 * a request whose reply reaches RecommendHandler, which parses the JSON, drops entries whose type
 * is outside 1 to 7, and passes the rest to onRecommendLoaded. That method appends them to both
 * the adapter and recommendItems and advances pageNum. RecommendAdapter picks one of three row
 * layouts by entry type, and the item click listener opens a details screen chosen by the same
 * type.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RecyclerItemClickListener;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.RecommendInfo;
import com.altatra.ksmaster.view.adapter.ImageGridAdapter;
import com.altatra.ksmaster.view.activity.BlogDetailsActivity;
import com.altatra.ksmaster.view.activity.NoticeActivity;
import com.altatra.ksmaster.view.activity.OnlinePlayActivity;
import com.altatra.ksmaster.view.activity.ProjectDetailsActivity;
import com.altatra.ksmaster.view.activity.QuestionDetailsActivity;
import com.altatra.ksmaster.view.activity.SourceCodeDetailsActivity;
import com.altatra.ksmaster.view.activity.VideoPlayActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.c_2;

/**
 * 首页 推荐
 */
public class HomeRecommendFragment extends BaseFragment {

    @BindView(R.id.home_page_fragment_swipelayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.home_page_fragment_list)
    protected RecyclerView recommendList;

    /**
     * Host activity used as the context for requests, layout managers, intents and image grids;
     * set once in onCreateView.
     */
    private Activity activity;
    private RecommendAdapter adapter;

    /**
     * Mirrors the adapter's rows in the same order, because the click listener looks entries up
     * here by adapter position; every reset and every append touches both lists together.
     */
    private List<RecommendInfo.ListBean> recommendItems;
    /**
     * 1-based page to request next; reset to 1 on refresh or visibility, and raised by one after
     * each loaded page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Handler of the latest request only; replies that arrive through an older handler are ignored
     * by the identity check in handleMessage.
     */
    private RecommendHandler currentHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_page_fragment_layout, container, false);
        // Views are bound before resetState runs, since resetState configures the bound swipe
        // layout and list.
        unbinder = ButterKnife.bind(this, root);

        activity = v();

        resetState();

        return root;
    }

    /**
     * Builds a fresh empty list, adapter and listeners; it does not load data itself, as the first
     * load comes from onVisibleChanged or a pull-down.
     */
    private void resetState() {
        swipeRefreshLayout.setColorSchemeColors(z().getColor(R.color.select_color));

        recommendItems = new ArrayList<RecommendInfo.ListBean>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recommendList.setLayoutManager(layoutManager);

        // Starts with no data; rows arrive only through addData in onRecommendLoaded.
        adapter = new RecommendAdapter(null);
        // When the user scrolls to the end, the next pageNum is requested with the same page size.
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) () -> {
            loadRecommendList();
        }, recommendList);
        recommendList.setAdapter(adapter);
        recommendList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        // Chooses the target screen and the extra key from the entry type; each of types 1 to 7
        // sends its relatedId under a different key, for example type 4 opens
        // QuestionDetailsActivity with QUESTION_ID.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            if (recommendItems.get(position).getType() == 1) {
                intent.setClass(activity, VideoPlayActivity.class);
                intent.putExtra("VideoId", recommendItems.get(position).getRelatedId());
            } else if (recommendItems.get(position).getType() == 2) {
                intent.setClass(activity, OnlinePlayActivity.class);
                intent.putExtra("OnlineClassId", recommendItems.get(position).getRelatedId());
            } else if (recommendItems.get(position).getType() == 3) {
                intent.setClass(activity, NoticeActivity.class);
                intent.putExtra("NOTICE_ID", recommendItems.get(position).getRelatedId());
            } else if (recommendItems.get(position).getType() == 4) {
                intent.setClass(activity, QuestionDetailsActivity.class);
                intent.putExtra("QUESTION_ID", recommendItems.get(position).getRelatedId());
            } else if (recommendItems.get(position).getType() == 5) {
                intent.setClass(activity, ProjectDetailsActivity.class);
                intent.putExtra("PROJECT_ID", recommendItems.get(position).getRelatedId());
            } else if (recommendItems.get(position).getType() == 6) {
                intent.setClass(activity, SourceCodeDetailsActivity.class);
                intent.putExtra("SOURCE_CODE_ID", recommendItems.get(position).getRelatedId());
            } else if (recommendItems.get(position).getType() == 7) {
                intent.setClass(activity, BlogDetailsActivity.class);
                intent.putExtra("BLOG_ID", recommendItems.get(position).getRelatedId());
            } else {
                // Any other type opens nothing; the handler already filters such entries out, so
                // this branch only guards against it.
                return;
            }
            startActivity(intent);
        });

        // A pull-down clears both the adapter and recommendItems and restarts at page 1, so a
        // refreshed page never mixes with old rows.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            recommendList.removeAllViews();
            adapter.setNewData(null);
            recommendItems.clear();
            pageNum = 1;
            loadRecommendList();
        });
    }

    /**
     * Repeats the pull-down reset each time the fragment turns visible, so the feed is reloaded
     * from page 1 on every return.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        if(visible) {
            recommendList.removeAllViews();
            adapter.setNewData(null);
            recommendItems.clear();
            pageNum = 1;
            loadRecommendList();
        }
    }

    /**
     * Only logs the hint; loading is driven by onVisibleChanged instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.v("ksdebug", "isVisibleToUser === " + isVisibleToUser);
    }

    /**
     * Requests one page of the feed, for example pageNum=1 and pageSize=10 on the first load.
     */
    private void loadRecommendList() {
        Map<String, String> params = new HashMap<String, String>();


        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // A new handler per request replaces the previous one, so a late reply to an earlier
        // request, such as a load-more overtaken by a refresh, is dropped.
        currentHandler = new RecommendHandler(this);
        RequestManager.getInstance().request(activity, ApiUrls.RECOMMEND_LIST_URL, params,
                currentHandler, 1);
    }

    /**
     * Stops the refresh spinner if it is showing, then adds the page to the adapter and to
     * recommendItems in the same order so their positions stay aligned.
     */
    protected void onRecommendLoaded(RecommendInfo recommendInfo) {

        if (swipeRefreshLayout != null && swipeRefreshLayout.b()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Advances even when the filtered page is empty, so the next load-more asks for the
        // following page.
        pageNum++;
        if (recommendInfo.getList().size() > 0) {
            adapter.addData(recommendInfo.getList());
            recommendItems.addAll(recommendInfo.getList());
        }
        // With no next page, load-more is ended for good; otherwise it is marked complete so the
        // next scroll to the end can trigger it again.
        if (!recommendInfo.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Static with a weak reference, so a pending reply does not keep a destroyed fragment alive;
     * if the fragment is gone, the message is ignored.
     */
    protected static class RecommendHandler extends Handler {
        protected WeakReference<HomeRecommendFragment> fragmentRef;

        protected RecommendHandler(HomeRecommendFragment fragment) {

            fragmentRef = new WeakReference<HomeRecommendFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeRecommendFragment fragment = fragmentRef.get();

            // Handles the message only when the fragment still exists and this handler belongs to
            // its latest request.
            if (fragment != null && fragment.currentHandler == this) {
                super.handleMessage(msg);

                Log.v("ksdebug", "msg.what = " + msg.what);

                // Only messages with what 1, the value loadRecommendList passes to the request,
                // are parsed as a feed page.
                if (msg.what == 1) {
                    Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                    RecommendInfo recommendInfo = JSON.parseObject(msg.obj.toString(), RecommendInfo.class);

                    // Keeps only types 1 to 7, the ones the adapter has layouts for and the click
                    // listener can route. For example, a page typed [1, 9, 4] becomes [1, 4].
                    List<RecommendInfo.ListBean> list = new ArrayList<RecommendInfo.ListBean>();

                    for (int i = 0; i < recommendInfo.getList().size(); i++) {
                        if (recommendInfo.getList().get(i).getType() == 1 || recommendInfo.getList().get(i).getType() == 2 || recommendInfo.getList().get(i).getType() == 3
                                || recommendInfo.getList().get(i).getType() == 4 || recommendInfo.getList().get(i).getType() == 5 || recommendInfo.getList().get(i).getType() == 6
                                || recommendInfo.getList().get(i).getType() == 7) {
                            list.add(recommendInfo.getList().get(i));
                        }
                    }

                    // The filtered list replaces the parsed one before delivery, so
                    // onRecommendLoaded sees only displayable entries.
                    recommendInfo.setList(list);
                    fragment.onRecommendLoaded(recommendInfo);

                }
            }
        }


    }

    /**
     * Renders entries with three layouts keyed by entry type: video for 1 and 2, question style
     * for 3, 4, 6 and 7, and project for 5.
     */
    private class RecommendAdapter extends BaseQuickAdapter<RecommendInfo.ListBean, BaseViewHolder> {

        public RecommendAdapter(@Nullable List<RecommendInfo.ListBean> data) {
            super(data);

            // The row's view type is the entry's own type value, so bindItem can switch on
            // holder.getItemViewType() and get the same numbers.
            setMultiTypeDelegate(new MultiTypeDelegate<RecommendInfo.ListBean>() {
                @Override
                protected int getItemType(RecommendInfo.ListBean recommend) {
                    return typeOf(recommend);
                }

                protected int typeOf(RecommendInfo.ListBean recommend) {
                    return recommend.getType();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.home_recommend_list_item_video)
                    .registerItemType(2, R.layout.home_recommend_list_item_video)
                    .registerItemType(3, R.layout.home_recommend_list_item_qa)
                    .registerItemType(4, R.layout.home_recommend_list_item_qa)
                    .registerItemType(5, R.layout.home_recommend_list_item_project)
                    .registerItemType(6, R.layout.home_recommend_list_item_qa)
                    .registerItemType(7, R.layout.home_recommend_list_item_qa);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RecommendInfo.ListBean o) {
            bindItem(baseViewHolder, o);
        }

        /**
         * Fills a row by its view type. Layouts are shared between types and rows are recycled, so
         * each branch sets the visibility of optional views explicitly rather than relying on the
         * layout's defaults.
         */
        protected void bindItem(BaseViewHolder holder, RecommendInfo.ListBean item) {
            switch (holder.getItemViewType()) {
                case 1:
                case 2:

                    // Video rows: a colored tag prefix, then the title with its HTML rendered.
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    if (item.getType() == 1) {
                        ssb.append("[视频]").append(Html.fromHtml(item.getTitle()));
                        // The span covers 0 to 4, the four characters of "[视频]".
                        ssb.setSpan(new ForegroundColorSpan
                                        (mContext.getResources().getColor(R.color.shape_orange_color)), 0, 4
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (item.getType() == 2) {
                        ssb.append("[线上班]").append(Html.fromHtml(item.getTitle()));
                        // "[线上班]" is five characters, hence the end index 5.
                        ssb.setSpan(new ForegroundColorSpan
                                        (mContext.getResources().getColor(R.color.select_color)), 0, 5
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.setText(R.id.home_recommend_list_item_video_title, ssb);

                    ssb.clear();

                    // Meta line: nickname, then the comment count except for type 2, then the
                    // formatted creation time, for example "name 12评论 <time>".
                    StringBuilder sb = new StringBuilder();
                    sb.append(item.getNickName());
                    sb.append(" ");

                    if (item.getType() != 2) {
                        sb.append(item.getCommentCount() + "评论");
                        sb.append(" ");
                    }

                    sb.append(DateFormatter.formatTime(item.getCreateDateTime()));
                    holder.setText(R.id.home_recommend_list_item_video_teacher, sb.toString());

                    sb.setLength(0);

                    CustomImgeView headImgView = holder.getView(R.id.home_recommend_list_item_video_head_img);
                    headImgView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getHeader()));

                    CustomImgeView videoMainImg = holder.getView(R.id.vieo_page_list_item_video_img);
                    videoMainImg.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getImgs()));
                    break;
                case 3:
                case 4:
                case 6:
                case 7:
                    // Question-style rows for announcements, blogs, source code and questions
                    // share one layout; type 3 hides the avatar, and the other types show it
                    // again, because the view may have been recycled from a type 3 row.
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                    if (item.getType() == 3) {
                        holder.getView(R.id.home_recommend_list_item_qa_head_img).setVisibility(View.GONE);
                        ssb1.append("[公告]").append(Html.fromHtml(item.getTitle()));
                        ssb1.setSpan(new ForegroundColorSpan
                                        (mContext.getResources().getColor(R.color.green_color)), 0, 4
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (item.getType() == 7) {
                        holder.getView(R.id.home_recommend_list_item_qa_head_img).setVisibility(View.VISIBLE);
                        CustomImgeView headImgView1 = holder.getView(R.id.home_recommend_list_item_qa_head_img);
                        headImgView1.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getHeader()));
                        ssb1.append("[博客]").append(Html.fromHtml(item.getTitle()));
                        ssb1.setSpan(new ForegroundColorSpan
                                        (mContext.getResources().getColor(R.color.shape_orange_color)), 0, 4
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Blog price comes from the JSON in extInfo, read from contentPrice and
                        // contentSupportPays.
                        JSONObject extentInfo = JSONObject.parseObject(item.getExtInfo());

                        BigDecimal price = extentInfo.getBigDecimal("contentPrice");

                        // Nonzero price: " ￥" plus the price when the pay type is rmb, otherwise "
                        // 金币" plus the price; zero shows " 免费".
                        if (price.compareTo(BigDecimal.ZERO) != 0) {

                            if (extentInfo.getString("contentSupportPays").equals("rmb")) {
                                ssb1.append(" ￥");
                            } else {
                                ssb1.append(" 金币");
                            }

                            ssb1.append(price + "");
                            // Title length + 5 skips the four-character prefix, the title and the
                            // space. With a five-character title, the prefix ends at 4, the title
                            // at 9, the space sits at 9, and the colored span starts at 10 on the
                            // currency mark.
                            ssb1.setSpan(new ForegroundColorSpan(mContext.getResources().
                                            getColor(R.color.main_price_color)),
                                    Html.fromHtml(item.getTitle()).length() + 5,
                                    ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {

                            ssb1.append(" 免费");
                            ssb1.setSpan(new ForegroundColorSpan(mContext.getResources().
                                            getColor(R.color.green_color)),
                                    Html.fromHtml(item.getTitle()).length() + 5,
                                    ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    } else if (item.getType() == 6) {
                        holder.getView(R.id.home_recommend_list_item_qa_head_img).setVisibility(View.VISIBLE);
                        CustomImgeView headImgView1 = holder.getView(R.id.home_recommend_list_item_qa_head_img);
                        headImgView1.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getHeader()));
                        ssb1.append("[源码]").append(Html.fromHtml(item.getTitle()));
                        ssb1.setSpan(new ForegroundColorSpan
                                        (mContext.getResources().getColor(R.color.main_page_sub_title_text)), 0, 4
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Source code uses the same price layout as blogs, but it reads the keys
                        // price and supportPays.
                        JSONObject extentInfo = JSONObject.parseObject(item.getExtInfo());

                        BigDecimal price = extentInfo.getBigDecimal("price");

                        if (price.compareTo(BigDecimal.ZERO) != 0) {

                            if (extentInfo.getString("supportPays").equals("rmb")) {
                                ssb1.append(" ￥");
                            } else {
                                ssb1.append(" 金币");
                            }

                            ssb1.append(price + "");
                            ssb1.setSpan(new ForegroundColorSpan(mContext.getResources().
                                            getColor(R.color.main_price_color)),
                                    Html.fromHtml(item.getTitle()).length() + 5,
                                    ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {

                            ssb1.append(" 免费");
                            ssb1.setSpan(new ForegroundColorSpan(mContext.getResources().
                                            getColor(R.color.green_color)),
                                    Html.fromHtml(item.getTitle()).length() + 5,
                                    ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    } else if (item.getType() == 4) {
                        holder.getView(R.id.home_recommend_list_item_qa_head_img).setVisibility(View.VISIBLE);
                        CustomImgeView headImgView1 = holder.getView(R.id.home_recommend_list_item_qa_head_img);
                        headImgView1.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getHeader()));
                        ssb1.append("[问答]").append(Html.fromHtml(item.getTitle()));
                        ssb1.setSpan(new ForegroundColorSpan
                                        (mContext.getResources().getColor(R.color.main_price_color)), 0, 4
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Question bounty: total = unitPrice × maxGoodCount and remaining = total
                        // − unitPrice × currentGoodCount. For example, 2, 5 and 3 give " 赏金￥10
                        // (剩余￥4)". A zero unitPrice adds no bounty text.
                        JSONObject extentInfo = JSONObject.parseObject(item.getExtInfo());

                        BigDecimal price = extentInfo.getBigDecimal("unitPrice");
                        if (price.compareTo(BigDecimal.ZERO) != 0) {
                            BigDecimal currentGoodCount = extentInfo.getBigDecimal("currentGoodCount");
                            BigDecimal maxGoodCount = extentInfo.getBigDecimal("maxGoodCount");
                            BigDecimal total = price.multiply(maxGoodCount);
                            BigDecimal remaining = total.subtract(price.multiply(currentGoodCount));
                            ssb1.append(" 赏金￥").append(total + "")
                                    .append(" (剩余￥").append(remaining + "").append(")");
                            ssb1.setSpan(new ForegroundColorSpan(mContext.getResources().
                                            getColor(R.color.main_price_color)),
                                    Html.fromHtml(item.getTitle()).length() + 5,
                                    ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    holder.setText(R.id.home_recommend_list_item_qa_title, ssb1);

                    ssb1.clear();


                    StringBuilder sb1 = new StringBuilder();

                    // Meta line by type: questions show the answer count as 回复, source code and
                    // blogs show the answer count as 评论, and announcements show only the time.
                    if (item.getType() == 4) {
                        sb1.append(item.getNickName());
                        sb1.append(" ");
                        sb1.append(item.getAnswerCount() + "回复");
                        sb1.append(" ");
                    } else if (item.getType() == 6 || item.getType() == 7) {
                        sb1.append(item.getNickName());
                        sb1.append(" ");
                        sb1.append(item.getAnswerCount() + "评论");
                        sb1.append(" ");
                    }

                    sb1.append(DateFormatter.formatTime(item.getCreateDateTime()));

                    holder.setText(R.id.home_recommend_list_item_qa_teacher, sb1.toString());

                    sb1.setLength(0);

                    RecyclerView recyclerView = holder.getView(R.id.home_recommend_list_item_qa_img_list);

                    // Images are a space-separated string. At most three are kept, and paths
                    // without "http" get IMAGE_BASE_URL prepended. For example, "a.jpg b.jpg c.jpg
                    // d.jpg" yields three full URLs.
                    if (item.getImgs() != null && !item.getImgs().equals("")) {

                        String[] imgPath = item.getImgs().split(" ");
                        final ArrayList<String> list = new ArrayList<String>();

                        for (String path : imgPath) {

                            if (list.size() == 3) {
                                break;
                            }

                            if (path.contains("https") || path.contains("http")) {
                                list.add(path);
                            } else {
                                list.add(AppConfig.IMAGE_BASE_URL + path);//图片路径不全
                            }
                        }

                        // Two or more images go into a four-column grid, and the single-image
                        // frame is hidden; the old adapter and child views are cleared first so a
                        // recycled row shows no stale images.
                        if (list.size() > 1) {
                            recyclerView.setAdapter(null);
                            recyclerView.removeAllViews();
                            holder.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.VISIBLE);
                            holder.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);

                            ImageGridAdapter adapter = new ImageGridAdapter(activity, list, false);
                            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(adapter);
                            // The tag doubles as a marker: a non-null tag means this recycled list
                            // already has its touch listener, so only one is ever added. The tag
                            // is then set to the current list.
                            boolean hasClickListener = recyclerView.getTag() != null;
                            recyclerView.setTag(list);
                            if (!hasClickListener) {
                                recyclerView.a(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.ItemClickCallback() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // The listener reads the image list from the tag at click
                                        // time rather than capturing it, so a recycled row acts on
                                        // the images it currently shows.
                                        c_2.a()
                                                .a((ArrayList<String>) recyclerView.getTag())
                                                .a(position)
                                                .a(false)
                                                .a(activity);
                                    }
                                }));
                            }
                        } else {
                            // With exactly one image, the grid is cleared and hidden and the
                            // single image view shows the raw string, prefixed with IMAGE_BASE_URL
                            // unless it already contains "http".
                            recyclerView.setAdapter(null);
                            recyclerView.removeAllViews();
                            holder.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                            holder.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.VISIBLE);

                            CustomImgeView mainImgeView = holder.getView(R.id.home_recommend_list_item_qa_img);

                            if (item.getImgs().contains("https") || item.getImgs().contains("http")) {
                                mainImgeView.setImageUri(Uri.parse(item.getImgs()));
                            } else {
                                mainImgeView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getImgs()));
                            }

                        }
                    } else {
                        // No images: both the grid and the single-image frame are hidden, and the
                        // grid is emptied.
                        holder.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                        holder.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);

                        recyclerView.setAdapter(null);
                        recyclerView.removeAllViews();
                    }
                    break;
                case 5:
                    // Project rows: an orange "[项目]" prefix, then, for a nonzero price in extInfo,
                    // " 已付" with 全款 when priceType is 1 or 定金 otherwise, followed by the price and
                    // 元.
                    SpannableStringBuilder ssb2 = new SpannableStringBuilder();
                    ssb2.append("[项目]").append(Html.fromHtml(item.getTitle()));
                    ssb2.setSpan(new ForegroundColorSpan
                                    (mContext.getResources().getColor(R.color.shape_orange_color)), 0, 4
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    JSONObject extentInfo = JSONObject.parseObject(item.getExtInfo());
                    BigDecimal price = extentInfo.getBigDecimal("price");

                    // Unlike the other branches, a missing price is treated like zero here and
                    // adds no payment text.
                    if (price != null && price.compareTo(BigDecimal.ZERO) != 0) {
                        int priceType = extentInfo.getIntValue("priceType");

                        ssb2.append(" 已付");
                        if (priceType == 1) {
                            ssb2.append("全款");
                        } else {
                            ssb2.append("定金");
                        }
                        ssb2.append(price + "").append("元");
                        // The span starts at title length + 4, right after "[项目]" and the title,
                        // so the leading space of " 已付" is colored too.
                        ssb2.setSpan(new ForegroundColorSpan(mContext.getResources().
                                        getColor(R.color.main_price_color)),
                                Html.fromHtml(item.getTitle()).length() + 4,
                                ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    holder.setText(R.id.home_recommend_list_item_project_title, ssb2);
                    ssb2.clear();

                    // Meta line is just the nickname and the formatted creation time.
                    StringBuilder sb2 = new StringBuilder();

                    sb2.append(item.getNickName());
                    sb2.append(" ");
                    sb2.append(DateFormatter.formatTime(item.getCreateDateTime()));

                    holder.setText(R.id.home_recommend_list_item_project_teacher, sb2.toString());

                    sb2.setLength(0);

                    // The project avatar always comes from IMAGE_BASE_URL plus the header path.
                    CustomImgeView headImgView2 = holder.getView(R.id.home_recommend_list_item_project_head_img);
                    headImgView2.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getHeader()));

                    break;
            }


        }
    }


}
