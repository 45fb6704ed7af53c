/*
 * Shows a paged list of projects from the server in a pull-to-refresh RecyclerView and opens a
 * detail screen when a row is tapped. Becoming visible or a swipe refresh clears the list, sets
 * the page back to 1 and calls loadProjects, and the adapter's load-more callback calls it again
 * for each later page. Each reply reaches showProjects through a ProjectInfoHandler, which parses
 * the JSON first. showProjects moves pageIndex on, appends the page to both the adapter and the
 * projects list, and tells the adapter whether more pages remain. The projects list follows the
 * adapter's order, so a click position can be turned into a project id.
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
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.ProjectInfo;
import com.altatra.ksmaster.view.activity.ProjectDetailsActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectFragment extends BaseFragment {
    /**
     * Holds the fragment only through a weak reference, so a pending reply does not keep it
     * reachable; once the fragment is collected, its messages are dropped.
     */
    private static class ProjectInfoHandler extends Handler {
        protected WeakReference<ProjectFragment> fragmentRef;

        protected ProjectInfoHandler(ProjectFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ProjectFragment fragment = this.fragmentRef.get();
            // The identity check drops replies from any handler except the one loadProjects
            // created last, so a late reply to a request made before a refresh cannot append a
            // stale page.
            if (fragment != null && fragment.projectInfoHandler == this) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                // Only what == 1 is handled, the code loadProjects passes to fetch; msg.obj is
                // read as the JSON text of a ProjectInfo.
                if (msg.what == 1) {
                    Log.v("devtag", "msg.what = " + msg.obj.toString());
                    fragment.showProjects(JSON.parseObject(msg.obj.toString(), ProjectInfo.class));
                }
            }
        }
    }

    // Receives the response to the item click request; the result is not used.
    private static class FragmentHandler extends Handler {
        protected WeakReference<ProjectFragment> fragmentRef;

        protected FragmentHandler(ProjectFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ProjectFragment fragment = (ProjectFragment) this.fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                }
            }
        }
    }

    /**
     * Inner, not static, so bindItem can reach the fragment's resources for the status badge
     * colors.
     */
    private class ProjectAdapter extends BaseQuickAdapter<ProjectInfo.ListBean, BaseViewHolder> {
        public ProjectAdapter(int layoutResId, @Nullable List<ProjectInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectInfo.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ProjectInfo.ListBean item) {
            helper.setText(R.id.home_project_list_item_title, Html.fromHtml(item.getTitle()));
            StringBuilder builder = new StringBuilder();
            // A null nickname becomes an empty string; nickname "x", 12 clicks and 3 comments give
            // "x 12浏览 3跟帖 " followed by the formatted date.
            builder.append(item.getSendNickName() == null ? "" : item.getSendNickName()).append(" ");
            builder.append("" + item.getClickCount()).append("浏览").append(" ");
            builder.append(item.getCommentCount() + "跟帖").append(" ");
            builder.append(DateFormatter.formatDate(item.getCreateDateTime()));
            helper.setText(R.id.home_project_list_item_teacher, builder.toString());
            builder.setLength(0);
            // compareTo ignores scale, unlike BigDecimal.equals, so both 0 and 0.00 count as free,
            // and a free item shows the plain title.
            if (item.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                helper.setText(R.id.home_project_list_item_title, Html.fromHtml(item.getTitle()));
            } else {
                // Append the paid amount to the title and highlight it in the price color
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // priceType 1 adds 已付全款 and any other type 已付定金, then the price and 元; a price of
                // 50.00 with type 1 gives the title plus " 已付全款50.00元".
                ssb.append(Html.fromHtml(item.getTitle())).append(" 已付");
                if (item.getPriceType() == 1) {
                    ssb.append("全款");
                } else {
                    ssb.append("定金");
                }
                ssb.append("" + item.getPrice()).append("元");
                // Colors only the appended price text: start is the parsed title length, end is
                // the full length.
                ssb.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.main_price_color)), Html.fromHtml(item.getTitle()).length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.home_project_list_item_title, ssb);
            }

            TextView textStatus = (TextView) helper.getView(R.id.home_project_list_item_orders_status);
            textStatus.setText(DateFormatter.formatStatus(item.getStatus()));
            // Only statuses 4, 2 and 5 keep a label with a matching badge; every other status
            // blanks the text and clears any background the recycled view last had.
            if (item.getStatus() == 4) {
                textStatus.setBackground(ProjectFragment.this.getResources().getDrawable(R.drawable.shape_oval_red_white));
                textStatus.setTextColor(ProjectFragment.this.getResources().getColor(R.color.main_price_color));
            } else if (item.getStatus() == 2) {
                textStatus.setBackground(ProjectFragment.this.getResources().getDrawable(R.drawable.shape_oval_blue_white));
                textStatus.setTextColor(ProjectFragment.this.getResources().getColor(R.color.select_color));
            } else if (item.getStatus() == 5) {
                textStatus.setBackground(ProjectFragment.this.getResources().getDrawable(R.drawable.shape_oval_orange_white));
                textStatus.setTextColor(ProjectFragment.this.getResources().getColor(R.color.main_orange_color));
            } else {
                textStatus.setText("");
                textStatus.setBackground(null);
            }
            ((CustomImgeView) helper.getView(R.id.home_project_list_item_head_img)).setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getSendHeader()));
        }
    }

    private Activity activity;
    private ProjectAdapter adapter;
    @BindView(R.id.home_page_fragment_list)
    protected RecyclerView projectList;
    /**
     * The next page number to request, starting at 1; it is reset to 1 on refresh or visibility
     * and raised by showProjects after each reply.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Replaced on every loadProjects call; ProjectInfoHandler compares itself with this field to
     * ignore replies to older requests.
     */
    private ProjectInfoHandler projectInfoHandler;
    /**
     * Holds the same items in the same order as the adapter's data; the click listener looks up
     * the id here by position.
     */
    private List<ProjectInfo.ListBean> projects;
    @BindView(R.id.home_page_fragment_swipelayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_page_fragment_layout, container, false);
        // Binding has to come before resetState, which uses projectList and swipeRefreshLayout
        // straight away.
        this.unbinder = ButterKnife.bind((Object) this, contentView);
        this.activity = getActivity();
        this.resetState();
        return contentView;
    }

    private void resetState() {
        this.projects = new ArrayList();
        this.swipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.select_color));
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.projectList.setLayoutManager(manager);
        // Starts with no data; showProjects fills it page by page through addData.
        this.adapter = new ProjectAdapter(R.layout.home_project_list_item, null);
        // Registered on projectList, so scrolling to the end requests the page held in pageIndex.
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ProjectFragment.this.loadProjects();
            }
        }, this.projectList);
        this.projectList.setAdapter(this.adapter);
        this.projectList.addItemDecoration(new DividerItemDecoration(this.activity, DividerItemDecoration.VERTICAL));
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ProjectFragment.this.activity, ProjectDetailsActivity.class);
                // position indexes projects, so this is correct only while projects and the
                // adapter's data stay the same length and order.
                intent.putExtra("PROJECT_ID", ((ProjectInfo.ListBean) ProjectFragment.this.projects.get(position)).getId());
                ProjectFragment.this.startActivity(intent);
                // Report the clicked project to the server
                Map<String, String> params = new HashMap();
                params.put("id", ((ProjectInfo.ListBean) ProjectFragment.this.projects.get(position)).getId());
                // Uses a fresh FragmentHandler with what code 1.
                RequestManager.getInstance().submit(ProjectFragment.this.activity, ApiUrls.PROJECT_CLICK, params, new FragmentHandler(ProjectFragment.this), 1);
            }
        });
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Views, adapter data and projects are cleared together to keep them aligned, and
                // then page 1 is loaded; showProjects stops the refresh spinner.
                ProjectFragment.this.projectList.removeAllViews();
                ProjectFragment.this.adapter.setNewData(null);
                ProjectFragment.this.projects.clear();
                ProjectFragment.this.pageIndex = 1;
                ProjectFragment.this.loadProjects();
            }
        });
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        // Each time the fragment becomes visible, the list is rebuilt from page 1 in the same way
        // as a swipe refresh.
        if (isVisible) {
            this.projectList.removeAllViews();
            this.adapter.setNewData(null);
            this.projects.clear();
            this.pageIndex = 1;
            this.loadProjects();
        }
    }

    private void loadProjects() {
        Map<String, String> params = new HashMap();
        params.put("pageNum", String.valueOf(this.pageIndex));
        params.put("pageSize", String.valueOf(this.pageSize));
        // A new handler for each request makes any reply still pending for the previous one fail
        // the identity check.
        this.projectInfoHandler = new ProjectInfoHandler(this);
        RequestManager.getInstance().fetch(this.activity, ApiUrls.PROJECT_LIST, params, this.projectInfoHandler, 1);
    }

    protected void showProjects(ProjectInfo info) {
        // The null check covers a reply that arrives after unbind has cleared the view fields.
        if (this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
        // The page number advances even when the returned list is empty.
        this.pageIndex++;
        if (info.getList().size() > 0) {
            this.adapter.addData(info.getList());
            this.projects.addAll(info.getList());
        }
        // loadMoreComplete lets the adapter ask for another page; loadMoreEnd(true) stops further
        // requests and hides the load-more footer.
        if (info.isHasNextPage()) {
            this.adapter.loadMoreComplete();
        } else {
            this.adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; showProjects checks for that null.
        this.unbinder.unbind();
    }
}
