/*
 * Shows a paged, pull-to-refresh list of questions that can be filtered by a top-level category
 * picked from a popup grid. On view creation it asks for first-level categories. Each time the
 * fragment becomes visible, the user pulls to refresh or a category is picked, it clears the list,
 * sets pageNum back to 1 and calls loadQuestions, and the adapter's load-more callback calls it
 * again for later pages. Replies arrive through static Handler subclasses that hold weak
 * references and write into the fragment's shared fields: classifies, categoryId, questions and
 * pageNum. Tapping a row opens that question's details and separately posts a click record.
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
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.entity.QAInfo;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RecyclerItemClickListener;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.view.activity.QuestionDetailsActivity;
import com.altatra.ksmaster.view.adapter.ImageGridAdapter;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

/**
 * 问答
 */

public class QuestionAnswerFragment extends BaseFragment {

    /**
     * These three fields are filled by the generated view binding during onCreateView and are set
     * back to null when onDestroyView unbinds.
     */
    @BindView(R.id.home_page_fragment_list)
    protected RecyclerView qaList;

    @BindView(R.id.home_page_fragment_select)
    protected TextView classifySelect;

    @BindView(R.id.home_page_fragment_swipelayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Cached in onCreateView and used as the Context for requests, layout managers, item clicks
     * and the popup window.
     */
    private Activity activity;

    /**
     * Top-level categories set by ClassifyListHandler, with a placeholder entry at index 0; it
     * stays null until that reply arrives.
     */
    private List<ClassifyInfo> classifies;

    /**
     * Holds the same rows in the same order as the adapter, so a click position maps to the right
     * question; it is cleared together with the adapter data on every reset.
     */
    private List<QAInfo.ListBean> questions;

    private PopupWindow classifyPopup;

    private RecyclerView classifyList;

    private ClassifyAdapter classifyAdapter;

    private QuestionAdapter adapter;

    /**
     * Window attributes captured when the popup opens; dismissListener restores the alpha through
     * this same object.
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * Next page to request; it is reset to 1 on each reload and advanced by showQuestions after
     * every successful reply, even one with no rows.
     */
    private int pageNum = 1;

    private int pageSize = 10;

    /**
     * Handler of the most recent list request; QuestionListHandler ignores any reply whose handler
     * is no longer this one, so a page from an earlier reload is dropped.
     */
    private QuestionListHandler questionListHandler;

    /**
     * Sent as the categoryId query value; it is set from the picked category or from the
     * placeholder first entry.
     */
    private String categoryId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_page_fragment_layout, container, false);
        // The unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, contentView);
        activity = getActivity();
        // initView needs the bound views and the activity field set above.
        initView();
        return contentView;
    }

    private void initView() {
        questions = new ArrayList<>();
        classifySelect.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.select_color));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qaList.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows are added through addData in showQuestions.
        adapter = new QuestionAdapter(R.layout.home_recommend_list_item_qa, null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadQuestions uses the current pageNum, which showQuestions has already moved
                // past the last loaded page.
                loadQuestions();
            }
        }, qaList);
        qaList.setAdapter(adapter);
        qaList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, QuestionDetailsActivity.class);
                // The position indexes questions, which mirrors the adapter's rows.
                intent.putExtra("QUESTION_ID", questions.get(position).getId());
                startActivity(intent);
                //记录用户点击问答的行为
                Map<String, String> map = new HashMap<>();
                map.put("id", questions.get(position).getId());
                // The click record goes through sendRequest rather than loadData, and its reply
                // reaches LogHandler, which only logs the result code.
                RequestManager.getInstance().sendRequest(activity,
                        ApiUrls.QUESTION_CLICK, map,
                        new LogHandler(QuestionAnswerFragment.this), 1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as in onVisibleChanged and the category pick: empty the adapter and
                // the mirror list, go back to page 1, then reload.
                qaList.removeAllViews();
                adapter.setNewData(null);
                questions.clear();
                pageNum = 1;
                loadQuestions();
            }
        });
        //加载一级标签
        Map<String, String> args = new HashMap<>();
        // A parentId of 0 requests first-level categories, and ClassifyListHandler stores them in
        // classifies.
        args.put("parentId", "0");
        RequestManager.getInstance().loadData(activity, ApiUrls.CATEGORY_LIST, args, new ClassifyListHandler(this), 1);
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // Becoming hidden does nothing; becoming visible always reloads from page 1.
        if (visible) {
            //当界面重新被打开的时候，重新加载一遍数据
            qaList.removeAllViews();
            adapter.setNewData(null);
            questions.clear();
            pageNum = 1;
            loadQuestions();
        }
    }

    /**
     * Builds the list query from pageNum, pageSize (10) and categoryId, and replaces
     * questionListHandler before sending so that only this request's reply is applied. For
     * example, after two successful pages pageNum is 3, so the next call asks for pageNum=3 and
     * pageSize=10.
     */
    private void loadQuestions() {
        Map<String, String> args = new HashMap<>();
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", String.valueOf(pageSize));
        args.put("orderByField", "default");
        args.put("categoryId", categoryId);
        questionListHandler = new QuestionListHandler(this);
        RequestManager.getInstance().loadData(activity, ApiUrls.QUESTION_LIST, args, questionListHandler, 1);
    }

    @OnClick(R.id.home_page_fragment_select)
    protected void selectClick() {
        showClassifyPopup();
    }

    /**
     * Applies one page of results: it stops the refresh spinner, advances pageNum and appends the
     * rows to both the adapter and questions. It then ends load-more with loadMoreEnd(true) when
     * hasNextPage is false, or re-arms it with loadMoreComplete otherwise.
     */
    protected void showQuestions(QAInfo qaInfo) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // pageNum is advanced before the row count is checked, so a page with no rows still moves
        // the counter on.
        pageNum++;
        if (qaInfo.getList().size() > 0) {
            adapter.addData(qaInfo.getList());
            questions.addAll(qaInfo.getList());
        }
        if (!qaInfo.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Inflates a new popup on each open that shows classifies in a 3-column grid, and dims the
     * activity window to alpha 0.3 until the popup is dismissed.
     */
    protected void showClassifyPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.classify_select_layout, null);
        classifyList = (RecyclerView) popupView.findViewById(R.id.classify_select_list);
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        classifyList.setLayoutManager(manager);
        // The grid uses classifies directly as its data, placeholder entry included.
        classifyAdapter = new ClassifyAdapter(R.layout.classify_select_list_item, classifies);
        classifyList.setAdapter(classifyAdapter);
        classifyList.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.main_padding), true));
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a category updates the label and categoryId, redraws the grid so the
                // radio state follows categoryId, reloads the questions from page 1 and closes the
                // popup.
                classifySelect.setText(classifies.get(position).getName());
                categoryId = classifies.get(position).getId();
                classifyAdapter.notifyDataSetChanged();
                qaList.removeAllViews();
                QuestionAnswerFragment.this.adapter.setNewData(null);
                questions.clear();
                pageNum = 1;
                loadQuestions();
                classifyPopup.dismiss();
            }
        });
        // Full width; the height is a fixed 600 pixels.
        classifyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        classifyPopup.setOnDismissListener(dismissListener);
        classifyPopup.setAnimationStyle(R.style.popup_window_anim);
        classifyPopup.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.white));
        // Being focusable and outside-touchable, with a background set, lets a tap outside or the
        // back key dismiss the popup, which then runs dismissListener.
        classifyPopup.setFocusable(true);
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.update();
        // Anchored at the top of the view home_page_classify_main, which is looked up in the
        // activity's layout.
        classifyPopup.showAtLocation(activity.findViewById(R.id.home_page_classify_main), Gravity.TOP, 0, 0);
        //设置背景半透明
        windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * Restores full window opacity when the popup closes, using the attributes that
     * showClassifyPopup saved in windowParams.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            windowParams.alpha = 1.0f;
            activity.getWindow().setAttributes(windowParams);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null.
        unbinder.unbind();
    }

    /**
     * 处理加载问答列表请求的返回
     */
    protected static class QuestionListHandler extends Handler {

        /**
         * A weak reference, so a pending reply does not keep the fragment alive; once the
         * reference is cleared, the message does nothing.
         */
        protected WeakReference<QuestionAnswerFragment> fragmentRef;

        protected QuestionListHandler(QuestionAnswerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            QuestionAnswerFragment fragment = fragmentRef.get();
            // Only the handler created by the latest loadQuestions call acts on its reply.
            if (fragment != null && fragment.questionListHandler == this) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                // A what of 1 carries the page JSON in msg.obj. Any other value stops the spinner
                // and marks load-more as failed.
                if (msg.what == 1) {
                    Log.v("fumin", "msg.what = " + msg.obj.toString());
                    QAInfo qaInfo = JSON.parseObject(msg.obj.toString(), QAInfo.class);
                    fragment.showQuestions(qaInfo);
                } else {
                    if (fragment.swipeRefreshLayout != null) {
                        fragment.swipeRefreshLayout.setRefreshing(false);
                    }
                    fragment.adapter.loadMoreFail();
                }
            }
        }
    }

    /**
     * 处理加载分类列表请求的返回
     */
    private static class ClassifyListHandler extends Handler {

        protected WeakReference<QuestionAnswerFragment> fragmentRef;

        protected ClassifyListHandler(QuestionAnswerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            QuestionAnswerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    // A success with no body leaves classifies unchanged.
                    if (msg.obj == null) {
                        return;
                    }
                    // Replaces classifies with the parsed list, puts a placeholder with an empty
                    // id first and makes categoryId that id. For example, a reply with three
                    // categories gives a four-item list.
                    fragment.classifies = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                    ClassifyInfo classifyInfo = new ClassifyInfo();
                    classifyInfo.setId("");
                    classifyInfo.setName("所属领域");
                    fragment.classifies.add(0, classifyInfo);
                    fragment.categoryId = fragment.classifies.get(0).getId();
                }
            }
        }
    }

    /**
     * 处理点击记录请求的返回，不做其他处理
     */
    protected static class LogHandler extends Handler {

        protected WeakReference<QuestionAnswerFragment> fragmentRef;

        protected LogHandler(QuestionAnswerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only logs the result code, and only while the fragment is still reachable.
            QuestionAnswerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
            }
        }
    }

    /**
     * Binds one QAInfo.ListBean per row: a meta line, a title with the bounty added when unitPrice
     * is not zero, the author avatar, and either no cover image, one cover or a grid of several.
     */
    private class QuestionAdapter extends BaseQuickAdapter {

        public QuestionAdapter(int layoutResId, @Nullable List<QAInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindQuestion(helper, (QAInfo.ListBean) item);
        }

        protected void bindQuestion(BaseViewHolder helper, QAInfo.ListBean item) {
            StringBuilder sb = new StringBuilder();
            // The meta line is the nickname, the reply count and the formatted creation time,
            // separated by spaces.
            sb.append(item.getMemberNickName());
            sb.append(" ");
            sb.append(item.getAnswerCount() + "回复");
            sb.append(" ");
            sb.append(DateFormatter.format(item.getCreateDateTime()));
            helper.setText(R.id.home_recommend_list_item_qa_teacher, sb.toString());

            sb.setLength(0);
            // compareTo is used instead of equals so that both 0 and 0.00 count as zero;
            // BigDecimal.equals also compares scale.
            if (item.getUnitPrice().compareTo(BigDecimal.ZERO) == 0) {
                helper.setText(R.id.home_recommend_list_item_qa_title, Html.fromHtml(item.getTitle()));
            } else {
                // The total is unitPrice × maxGoodCount, and the remainder subtracts unitPrice ×
                // currentGoodCount. For example, price 2, max 5 and current 3 give a total of 10
                // and 4 left.
                BigDecimal total = item.getUnitPrice().multiply(item.getMaxGoodCount());
                BigDecimal left = total.subtract(item.getUnitPrice().multiply(item.getCurrentGoodCount()));
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(Html.fromHtml(item.getTitle()));
                style.append(" 赏金￥").append(total + "").append(" (剩余￥").append(left + "").append(")");
                // The span starts just past the space after the title and runs to the end, so only
                // the bounty text is coloured.
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_price_color)),
                        Html.fromHtml(item.getTitle()).length() + 1,
                        style.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.home_recommend_list_item_qa_title, style);
            }
            CustomImgeView imgeView = (CustomImgeView) helper.getView(R.id.home_recommend_list_item_qa_head_img);
            imgeView.setImageUri(Uri.parse(AppConfig.imageBaseUrl + item.getHeader()));
            RecyclerView imgListView = (RecyclerView) helper.getView(R.id.home_recommend_list_item_qa_img_list);
            // Covers is a space-separated list of image paths. A null or empty value hides both
            // image areas and detaches any adapter left over from a recycled row.
            if (item.getCovers() == null || item.getCovers().equals("")) {
                helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);
                imgListView.setAdapter(null);
            } else {
                final ArrayList<String> list = new ArrayList<>();
                for (String s : item.getCovers().split(" ")) {
                    list.add(AppConfig.imageBaseUrl + s);
                }
                // Two or more covers go into a 4-column staggered grid; a single cover uses the
                // separate single-image view.
                if (list.size() > 1) {
                    helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);
                    ImageGridAdapter imgAdapter = new ImageGridAdapter(activity, list, false);
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                    imgListView.setLayoutManager(layoutManager);
                    imgListView.setAdapter(imgAdapter);
                    // The listener of the previous binding is removed, so a recycled row keeps one.
                    Object oldListener = imgListView.getTag(R.id.home_recommend_list_item_qa_img_list);
                    if (oldListener instanceof RecyclerView.OnItemTouchListener) {
                        imgListView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                    }
                    RecyclerItemClickListener imgClickListener = new RecyclerItemClickListener(activity, new RecyclerItemClickListener.ItemClickCallback() {
                        @Override
                        public void onItemClick(View v, int position) {
                            // Opens a preview of all covers starting at the tapped one, with no
                            // delete button.
                            PhotoPreview.builder().setPhotos(list).setCurrentItem(position).setShowDeleteButton(false).start(activity);
                        }
                    });
                    imgListView.setTag(R.id.home_recommend_list_item_qa_img_list, imgClickListener);
                    imgListView.addOnItemTouchListener(imgClickListener);
                } else {
                    helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                    helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.VISIBLE);
                    CustomImgeView image = (CustomImgeView) helper.getView(R.id.home_recommend_list_item_qa_img);
                    // With one cover, the whole covers string is that single path.
                    image.setImageUri(Uri.parse(AppConfig.imageBaseUrl + item.getCovers()));
                }
            }
        }
    }

    /**
     * Shows each category as a radio button labelled with its name, checked when it matches the
     * current categoryId.
     */
    private class ClassifyAdapter extends BaseQuickAdapter {

        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindClassify(helper, (ClassifyInfo) item);
        }

        protected void bindClassify(BaseViewHolder helper, ClassifyInfo item) {
            helper.setText(R.id.classify_select_list_item_txt, item.getName());
            // == compares string references, not contents, so this match depends on both sides
            // holding the same String instance.
            ((RadioButton) helper.getView(R.id.classify_select_list_item_txt)).setChecked(categoryId == item.getId());
        }
    }
}
