/*
 * Shows a paged, pull-to-refresh list of source-code entries filtered by a category picked from a
 * popup grid. initViews wires the list adapter, load-more, row clicks and refresh, and requests
 * the category list once. Becoming visible, pulling to refresh and picking a category all clear
 * the adapter and sourceCodeList, reset pageNum to 1 and call loadSourceCodes. Replies come back
 * through static Handler subclasses that hold the fragment weakly. SourceListHandler also drops a
 * reply unless it is the handler of the latest page request. Row clicks open
 * SourceCodeDetailsActivity and send a separate click-record request.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.altatra.ksmaster.model.entity.SourceCodeDetails;
import com.altatra.ksmaster.model.entity.SourceCodeInfo;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.RecyclerItemClickListener;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.util.SharedPrefs;
import com.altatra.ksmaster.view.activity.SourceCodeDetailsActivity;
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

public class SourceCodeFragment extends BaseFragment {
    /**
     * Mirror of the adapter rows in the same order, used to map a clicked position to an entry id;
     * every reset clears it along with the adapter, and every page appends to both.
     */
    private List<SourceCodeDetails> sourceCodeList;
    private SourceCodeAdapter codeAdapter;
    /**
     * Category sent with every page request. It starts empty, is set to the empty id of the first
     * popup entry when categories arrive, and is replaced by the picked entry's id in the popup.
     */
    private String categoryId = "";

    /**
     * Next page number to request, starting at 1 and advanced after each reply; with pageSize 10,
     * the third load after a reset sends pageNum 3 and pageSize 10.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Handler of the newest page request. loadSourceCodes replaces it each time, and
     * SourceListHandler compares itself with this field so a reply to an older request, such as
     * one sent before a refresh, is ignored.
     */
    private SourceListHandler sourceListHandler;

    /**
     * Categories from the server with a leading empty-id entry added. It is null until
     * SourceClassifyHandler stores it, and the popup adapter takes whatever it holds when the
     * popup opens.
     */
    private List<ClassifyInfo> classifyList;

    private ClassifySelectAdapter classifyAdapter;
    private Activity activity;
    /**
     * Only created here; nothing reads it.
     */
    private SharedPrefs prefs;
    /**
     * Window attributes captured in showClassifyPopup after the popup is shown; dismissListener
     * writes them back with alpha 1.0, so it relies on showClassifyPopup having run first.
     */
    private WindowManager.LayoutParams windowParams;
    private PopupWindow popupWindow;
    private RecyclerView classifyRecycler;
    @BindView(R.id.home_page_fragment_list)
    protected RecyclerView codeList;
    @BindView(R.id.home_page_fragment_select)
    protected TextView classifySelect;



    @OnClick(R.id.home_page_fragment_select)
    protected void selectClick(){
                showClassifyPopup();
    }
    @BindView(R.id.home_page_fragment_swipelayout)
    protected SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Inflates the list layout, binds the annotated views and stores v() in activity before
     * initViews, because initViews and all later requests use both the bound views and that field.
     */
    @Override
    @Nullable
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity=v();
        initViews();
        return view;
    }
    private void initViews() {
        prefs = new SharedPrefs(activity, AppConfig.prefsName);

        sourceCodeList = new ArrayList<>();


        classifySelect.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeColors(z().getColor(R.color.select_color));

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        codeList.setLayoutManager(manager);
        // The adapter starts with no rows; data only arrives through addData in
        // onSourceCodeLoaded, and the load-more listener tied to codeList calls loadSourceCodes
        // when the end of the list is reached.
        codeAdapter = new SourceCodeAdapter(R.layout.home_recommend_list_item_qa, null);
        codeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadSourceCodes();
            }
        }, codeList);
        codeList.setAdapter(codeAdapter);
        codeList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        codeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, SourceCodeDetailsActivity.class);
                intent.putExtra("SOURCE_CODE_ID", sourceCodeList.get(position).getId());
                a(intent);
                // The click-record request is sent after the details screen is started;
                // ClickRecordHandler only logs its reply.
                Map<String, String> recordClickParams = new HashMap<>();
                recordClickParams.put("id", sourceCodeList.get(position).getId());
                RequestManager.getInstance().sendRequest(activity, ApiUrls.sourceCodeClickUrl, recordClickParams,
                        new ClickRecordHandler(SourceCodeFragment.this), 1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as onVisibleChanged and the popup click: without clearing the adapter
                // and sourceCodeList first, page 1 would be appended after the old rows.
                codeList.removeAllViews();
                codeAdapter.setNewData(null);
                sourceCodeList.clear();
                pageNum = 1;
                loadSourceCodes();
            }
        });

        // Categories are requested once per view creation with parentId 0; opening the popup
        // before this reply arrives gives the grid a null list.
        Map<String, String> params = new HashMap<>();
        params.put("parentId", "0");
        RequestManager.getInstance().fetchData(activity,ApiUrls.classifyListUrl, params, new SourceClassifyHandler(this), 1);
    }


    /**
     * Each time the fragment becomes visible the list is rebuilt from page 1 with the current
     * categoryId, so a category chosen earlier stays in effect.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        if (visible) {
            codeList.removeAllViews();
            codeAdapter.setNewData(null);
            sourceCodeList.clear();
            pageNum = 1;
            loadSourceCodes();
        }
    }
    /**
     * Builds the page query from pageNum, pageSize, a fixed default order and categoryId. A new
     * SourceListHandler is stored before sending, so any reply still pending for an earlier
     * request fails the identity check and is dropped.
     */
    private void loadSourceCodes() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderByField", "default");
        params.put("categoryId", categoryId);
        sourceListHandler = new SourceListHandler(this);
        RequestManager.getInstance().fetchData(activity,ApiUrls.sourceCodeListUrl, params, sourceListHandler, 1);
    }
    /**
     * Handles one page reply: stops the refresh indicator, advances pageNum even when the page is
     * empty, and appends the rows to both the adapter and sourceCodeList. When hasNextPage is
     * false the adapter's load-more is ended, so no further page is asked for until a reset;
     * otherwise load-more is marked complete and may fire again.
     */
    protected void onSourceCodeLoaded(SourceCodeInfo sourceCodeInfo) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.b()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        pageNum++;
        if (sourceCodeInfo.getList().size() > 0) {
            codeAdapter.addData(sourceCodeInfo.getList());
            sourceCodeList.addAll(sourceCodeInfo.getList());
        }
        if (!sourceCodeInfo.isHasNextPage()) {
            codeAdapter.loadMoreEnd(true);
        } else {
            codeAdapter.loadMoreComplete();
        }

    }
    /**
     * Restores full window opacity when the popup closes, undoing the dimming applied in
     * showClassifyPopup.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            windowParams.alpha = 1.0f;
            activity.getWindow().setAttributes(windowParams);
        }
    };

    /**
     * Builds a fresh popup on each call: a 3-column grid over classifyList, full width and 600
     * pixels tall, focusable and closed by outside touches, shown at the top of the
     * home_page_classify_main view. Once it is shown the window is dimmed to alpha 0.3, which
     * dismissListener restores to 1.0.
     */
    protected void showClassifyPopup(){
        View contentView = R().inflate(
                R.layout.classify_select_layout, null);

        classifyRecycler = (RecyclerView) contentView.findViewById(R.id.classify_select_list);

        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        classifyRecycler.setLayoutManager(manager);
        classifyAdapter = new ClassifySelectAdapter(R.layout.classify_select_list_item, classifyList);
        classifyRecycler.setAdapter(classifyAdapter);
        classifyRecycler.addItemDecoration(new GridSpacingItemDecoration(3, z().getDimensionPixelSize(R.dimen.main_padding), true));

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking an entry updates the label and categoryId and redraws the grid so the
                // radio state follows. It then runs the usual reset and reload from page 1 before
                // closing the popup.
                classifySelect.setText(classifyList.get(position).getName());
                categoryId = classifyList.get(position).getId();
                classifyAdapter.notifyDataSetChanged();


                codeList.removeAllViews();
                codeAdapter.setNewData(null);
                sourceCodeList.clear();
                pageNum = 1;
                loadSourceCodes();
                popupWindow.dismiss();
            }
        });
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT, 600);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(android.support.v4.content.c.a(activity, R.color.white));

        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 刷新状态
        popupWindow.update();
        // 设置位置
        popupWindow.showAtLocation(activity.findViewById(R.id.home_page_classify_main),
                Gravity.TOP, 0, 0);

        windowParams = activity.getWindow().getAttributes();
        // 设置背景透明度(0.0-1.0 0表示完全透明,1表示不透明)
        windowParams.alpha = 0.3f;
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * Calls super.V() and then releases the views bound in the inflating method; the binding
     * throws IllegalStateException if it is unbound a second time.
     */
    @Override
    public void V() {
        super.V();
        unbinder.unbind();
    }

    private class SourceCodeAdapter extends BaseQuickAdapter<SourceCodeDetails, BaseViewHolder> {
        public SourceCodeAdapter(int layoutResId, @Nullable List<SourceCodeDetails> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SourceCodeDetails item) {
            bindSourceCodeItem(helper, item);
        }

        /**
         * Fills one row. The info line joins the nickname, the click count with 浏览, the comment
         * count with 评论 and the formatted date, so an entry by dev with 12 clicks and 3 comments
         * reads dev 12浏览 3评论 followed by the date. The title is then rebuilt as styled text with
         * an optional pinned marker and a colored price. The cover images are shown as a grid, as
         * a single image, or not at all.
         */
        protected void bindSourceCodeItem(final BaseViewHolder helper, final SourceCodeDetails sourceCodeDetails) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append(sourceCodeDetails.getNickName());
            infoBuilder.append(" ");
            infoBuilder.append(sourceCodeDetails.getClickCount() + "");
            infoBuilder.append("浏览");
            infoBuilder.append(" ");
            infoBuilder.append(sourceCodeDetails.getCommentCount() + "评论");
            infoBuilder.append(" ");
            infoBuilder.append(com.altatra.ksmaster.model.util.DateFormatter.format(sourceCodeDetails.getCreateDateTime()));
            helper.setText(R.id.home_recommend_list_item_qa_teacher, infoBuilder.toString());
            infoBuilder.setLength(0);
            // This plain title is always overwritten below, since both price branches set the
            // title view again with the styled version.
            helper.setText(R.id.home_recommend_list_item_qa_title, Html.fromHtml(sourceCodeDetails.getTitle()));
            SpannableStringBuilder styledWorksInfo = new SpannableStringBuilder();
            if (sourceCodeDetails.isTopIs()) {
                styledWorksInfo.append("[顶置]");
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(
                        mContext.getResources().getColor(R.color.select_color));
                styledWorksInfo.setSpan(orangeSpan, 0, styledWorksInfo.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // Offset where the title starts; the price span begins after the title plus one space.
            // For a pinned entry titled Demo, preLength is 4 and the span starts at 4 + 4 + 1 = 9.
            // For an unpinned free one the text is Demo 免费 and the green span covers offsets 5 to
            // 7.
            int preLength = styledWorksInfo.length();
            // compareTo treats 0 and 0.00 alike, whereas BigDecimal.equals would also compare
            // scale.
            if (sourceCodeDetails.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                styledWorksInfo.append(Html.fromHtml(sourceCodeDetails.getTitle())).append(" ");
                styledWorksInfo.append("免费");
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(
                        mContext.getResources().getColor(R.color.green_color));
                styledWorksInfo.setSpan(orangeSpan,
                        preLength + Html.fromHtml(sourceCodeDetails.getTitle()).length() + 1,
                        styledWorksInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.home_recommend_list_item_qa_title, styledWorksInfo);
            } else {
                styledWorksInfo.append(Html.fromHtml(sourceCodeDetails.getTitle())).append(" ");
                // The prefix depends on supportPays: rmb gives ￥, gold gives 金币, and any other
                // value shows the bare number.
                if (sourceCodeDetails.getSupportPays().equals("rmb")) {
                    styledWorksInfo.append("￥");
                } else if (sourceCodeDetails.getSupportPays().equals("gold")) {
                    styledWorksInfo.append("金币");
                }
                styledWorksInfo.append(sourceCodeDetails.getPrice() + "");
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(
                        mContext.getResources().getColor(R.color.main_price_color));
                styledWorksInfo.setSpan(orangeSpan,
                        preLength + Html.fromHtml(sourceCodeDetails.getTitle()).length() + 1,
                        styledWorksInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.home_recommend_list_item_qa_title, styledWorksInfo);
            }

            CustomImgeView headImg = (CustomImgeView) helper.getView(R.id.home_recommend_list_item_qa_head_img);
            headImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + sourceCodeDetails.getHeader()));

            RecyclerView questionImgList = (RecyclerView) helper.getView(R.id.home_recommend_list_item_qa_img_list);
            // Covers is a space-separated list of paths. Null or empty hides both image views and
            // detaches the grid adapter. A value such as a.png b.png yields two urls and the
            // 4-column grid, while a single path uses the one-image view with the whole covers
            // string appended to imageBaseUrl.
            if (sourceCodeDetails.getCovers() == null || sourceCodeDetails.getCovers().equals("")) {
                helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);
                questionImgList.setAdapter(null);
            } else {
                final ArrayList<String> urls = new ArrayList<>();
                String[] imageList = sourceCodeDetails.getCovers().split(" ");
                for (String url : imageList) {
                    urls.add(AppConfig.imageBaseUrl + url);
                }
                if (urls.size() > 1) {
                    helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.VISIBLE);
                    helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.GONE);
                    ImageGridAdapter adapter = new ImageGridAdapter(activity, urls, false);
                    questionImgList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
                    questionImgList.setAdapter(adapter);

                    // One touch listener per grid; it previews the urls of the latest binding.
                    boolean hasClickListener = questionImgList.getTag() != null;
                    questionImgList.setTag(urls);
                    // A tag already present means this recycled view got its listener on an
                    // earlier binding; adding another would stack listeners that each open a
                    // preview.
                    if (!hasClickListener) {
                        questionImgList.a(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.ItemClickCallback() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // 预览所点击的图片
                                PhotoPreview.builder()
                                        .setPhotos((ArrayList<String>) questionImgList.getTag())
                                        .setCurrentItem(position)
                                        .setShowDeleteButton(false)
                                        .start(SourceCodeFragment.this.activity);
                            }
                        }));
                    }
                } else {
                    helper.getView(R.id.home_recommend_list_item_qa_img_list).setVisibility(View.GONE);
                    helper.getView(R.id.home_recommend_list_item_qa_img_layout).setVisibility(View.VISIBLE);
                    CustomImgeView questionImg = (CustomImgeView) helper.getView(R.id.home_recommend_list_item_qa_img);
                    questionImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + sourceCodeDetails.getCovers()));
                }
            }
        }
    }

    /**
     * Adapter for the category popup; each entry is a radio button whose checked state comes from
     * comparing its id with categoryId.
     */
    private class ClassifySelectAdapter extends BaseQuickAdapter<ClassifyInfo, BaseViewHolder> {
        public ClassifySelectAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyInfo item) {
            bindClassifyItem(helper, item);
        }
        protected void bindClassifyItem(BaseViewHolder helper, ClassifyInfo classifyInfo) {
            helper.setText(R.id.classify_select_list_item_txt, classifyInfo.getName());
            RadioButton button = helper.getView(R.id.classify_select_list_item_txt);
            button.setChecked(categoryId == classifyInfo.getId());
        }
    }
    /**
     * Receives page replies. The fragment is held weakly so a pending request does not keep it
     * alive, and a reply is dropped when the fragment is gone or this handler is no longer the one
     * loadSourceCodes stored. A message with what 1 carries a JSON body parsed into
     * SourceCodeInfo; other codes are only logged.
     */
    protected static class SourceListHandler extends Handler {
        protected WeakReference<SourceCodeFragment> fragmentRef;

        protected SourceListHandler(SourceCodeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SourceCodeFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.sourceListHandler != this) {
                return;
            }
            super.handleMessage(msg);
            Log.v("appdebug", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("appdebug", "msg.what = " + msg.obj.toString());
                    fragment.onSourceCodeLoaded(JSON.parseObject(msg.obj.toString(), SourceCodeInfo.class));
                    break;
            }
        }
    }

    /**
     * Receives the category reply. A what 1 message with a body is parsed into classifyList, and a
     * leading entry with an empty id and the label 所属领域 is inserted at position 0. categoryId is
     * then set to that empty id, while a null body leaves classifyList untouched.
     */
    private static class SourceClassifyHandler extends Handler {
        protected WeakReference<SourceCodeFragment> fragmentRef;

        protected SourceClassifyHandler(SourceCodeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SourceCodeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("appdebug", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    if (msg.obj == null) {
                        return;
                    }
                    fragment.classifyList = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                    ClassifyInfo infoNew = new ClassifyInfo();
                    infoNew.setId("");
                    infoNew.setName("所属领域");
                    fragment.classifyList.add(0, infoNew);
                    fragment.categoryId = fragment.classifyList.get(0).getId();
                    break;
            }
        }
    }

    /**
     * Receives the click-record reply, holding the fragment weakly and ignoring the message once
     * it is gone.
     */
    private static class ClickRecordHandler extends Handler {
        protected WeakReference<SourceCodeFragment> fragmentRef;

        protected ClickRecordHandler(SourceCodeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SourceCodeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            // the click record result is only logged
            Log.v("appdebug", "msg.what = " + msg.what);
        }
    }
}
