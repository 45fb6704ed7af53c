/*
 * Shows a paged, filterable list of online classes. On view creation it asks for the category
 * list; ClassifyHandler puts an "all" entry with an empty id in front, selects it and starts the
 * first page load. Each page goes from loadOnlineList through OnlineListHandler into
 * showOnlineList, which appends rows and advances pageNum, and the adapter's load-more callback
 * repeats this until the server reports no next page. Choosing a category in the grid popup resets
 * paging and reloads. A row tap builds an OnlinePlayActivity intent, and the buy control submits
 * an order that PaymentHandler turns into a PaymentActivity intent.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.entity.OnlineSubClassifyInfo;
import com.altatra.ksmaster.model.entity.OrdersInfo;
import com.altatra.ksmaster.view.activity.OnlinePlayActivity;
import com.altatra.ksmaster.view.activity.PaymentActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线商铺
 */

public class MallOnlineFragment extends BaseFragment {


    @BindView(R.id.mall_sub_pager_list)
    protected RecyclerView onlineList;

    @BindView(R.id.mall_sub_pager_select)
    protected TextView selectText;

    /**
     * Category popup; a new one is built on every open in showClassifyPopup.
     */
    protected PopupWindow popupWindow;
    /**
     * Window attributes captured when the popup opens; alpha is set to 0.3 there and back to 1 by
     * dismissListener.
     */
    protected WindowManager.LayoutParams windowParams;
    protected RecyclerView classifySelectList;

    /**
     * Filled from v() in onCreateView and used as the Context for every request, layout and
     * intent, so it must be set before initList runs.
     */
    private Activity activity;

    private OnlineAdapter onlineAdapter;
    /**
     * Kept beside the adapter rows so a tapped position can be turned into a class id;
     * showOnlineList appends the same page to both in one call, which keeps the positions aligned.
     */
    private List<OnlineSubClassifyInfo.ListBean> onlineItems;

    /**
     * Null until ClassifyHandler runs, then the server list with the synthetic "all" entry at
     * index 0; the popup adapter shows this same list.
     */
    private List<ClassifyInfo> classifies;

    /**
     * Next page to request, starting at 1; raised after each shown response and reset to 1 on a
     * category change.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Empty string for the "all" entry; besides filtering the request, it decides which radio
     * button in the popup is checked.
     */
    private String categoryId;

    /**
     * Handler of the latest list request; OnlineListHandler ignores a reply unless it is still
     * this handler, so a page that is still in flight when the category changes is dropped.
     */
    private OnlineListHandler onlineListHandler;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malll_sub_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        activity = v();
        // initList touches the bound views and the activity field, so it has to follow the bind
        // and the assignment above.
        initList();
        return view;
    }

    private void initList() {
        selectText.setVisibility(View.VISIBLE);
        onlineItems = new ArrayList<OnlineSubClassifyInfo.ListBean>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onlineList.setLayoutManager(layoutManager);

        // The adapter starts empty; rows only arrive through showOnlineList.
        onlineAdapter = new OnlineAdapter(R.layout.mall_online_list_item, null);
        // Called by the adapter library when the list is scrolled to its end; it requests the
        // current pageNum for the current categoryId.
        onlineAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOnlineList();
            }
        }, onlineList);
        onlineList.setAdapter(onlineAdapter);
        onlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, OnlinePlayActivity.class);
                // If an OnlinePlayActivity is already in the task, the activities above it are
                // cleared instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OnlineClassId", onlineItems.get(position).getId());
                MallOnlineFragment.this.a(intent);
            }
        });

        // Fires for the buy control registered in bindOnlineItem; the row's class id is posted as
        // an order and PaymentHandler handles the reply.
        onlineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("onlineClassId", onlineItems.get(position).getId());
                RequestManager.getInstance().submitRequest(activity, ApiUrls.ONLINE_CLASS_ORDER, map, new PaymentHandler(MallOnlineFragment.this), 1);
            }
        });

        // No page is requested here; ClassifyHandler starts the first page load once categories
        // arrive, so categoryId is already set when it runs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", "0");
        RequestManager.getInstance().queryRequest(activity, ApiUrls.CLASSIFY_LIST, params, new ClassifyHandler(MallOnlineFragment.this), 1);
    }

    /**
     * Sends the current page request, for example pageNum=3 and pageSize=10 after two pages have
     * loaded, filtered by categoryId and ordered by the sort field. A new handler is created and
     * stored on every call, which marks all earlier requests as stale.
     */
    private void loadOnlineList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("categoryId", categoryId);
        params.put("orderByField", "sort");

        onlineListHandler = new OnlineListHandler(MallOnlineFragment.this);
        RequestManager.getInstance().queryRequest(activity, ApiUrls.ONLINE_CLASS_LIST, params, onlineListHandler, 1);
    }

    /**
     * pageNum advances even when the page is empty. With no next page, loadMoreEnd(true) ends
     * load-more; otherwise loadMoreComplete lets the next scroll to the end load again.
     */
    protected void showOnlineList(OnlineSubClassifyInfo onlineSubClassifyInfo) {
        pageNum ++;
        if (onlineSubClassifyInfo.getList().size() > 0) {
            onlineAdapter.addData(onlineSubClassifyInfo.getList());
            onlineItems.addAll(onlineSubClassifyInfo.getList());
        }
        if (!onlineSubClassifyInfo.isHasNextPage()) {
            onlineAdapter.loadMoreEnd(true);
        } else {
            onlineAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.mall_sub_pager_select)
    protected void selectViewClick() {
        // Until the category response arrives, classifies is null and only the toast is shown.
        if (classifies == null || classifies.size() == 0) {
            Toast.makeText(activity, "没有分类了!", Toast.LENGTH_SHORT).show();
        } else {
            showClassifyPopup();
        }
    }

    /**
     * Builds a new three-column grid popup over classifies, 600 px high, below the select text,
     * and dims the activity window to 0.3 alpha while it is open.
     */
    protected void showClassifyPopup() {
        View popView = R().inflate(R.layout.classify_select_layout, null);

        classifySelectList = (RecyclerView) popView.findViewById(R.id.classify_select_list);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        classifySelectList.setLayoutManager(layoutManager);

        final ClassifyAdapter classifyAdapter = new ClassifyAdapter(R.layout.classify_select_list_item, classifies);
        classifySelectList.setAdapter(classifyAdapter);
        // The spacing decoration goes onto a RecyclerView that was just inflated, so the
        // decorations do not pile up across openings.
        classifySelectList.addItemDecoration(new GridSpacingItemDecoration(3, z().getDimensionPixelSize(R.dimen.main_padding), true));

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                categoryId = classifies.get(position).getId();
                // Rebinds the grid so that the radio buttons follow the new categoryId.
                classifyAdapter.notifyDataSetChanged();
                // Resets paging before the reload: page 1, empty adapter and empty onlineItems.
                // The handler that loadOnlineList stores then causes any reply to an older request
                // to be discarded.
                pageNum = 1;
                onlineAdapter.setNewData(null);
                onlineItems = null;
                onlineItems = new ArrayList<>();
                loadOnlineList();
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        // Focusable and outside-touchable popups can close without a category choice, and the
        // listener restores the alpha on every kind of dismiss.
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.white));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(activity.findViewById(R.id.mall_sub_pager_select), 0, 0);

        // The same attributes object is kept in windowParams so that dismissListener can set alpha
        // back to 1.
        windowParams = activity.getWindow().getAttributes();

        windowParams.alpha = 0.3f;
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * Restores full window opacity; depends on showClassifyPopup having set windowParams.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            windowParams.alpha = 1f;
            activity.getWindow().setAttributes(windowParams);
        }
    };

    @Override
    public void l() {
        super.l();
        // Clears onlineList and selectText and detaches the select click listener; a second unbind
        // throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Binds one class row: name, nick name, price after a ￥ sign, and a cover URL built from
     * AppConfig.IMAGE_BASE_URL plus the cover path.
     */
    private class OnlineAdapter extends BaseQuickAdapter<OnlineSubClassifyInfo.ListBean, BaseViewHolder> {

        public OnlineAdapter(int layoutResId, @Nullable List<OnlineSubClassifyInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, OnlineSubClassifyInfo.ListBean onlineItem) {
            bindOnlineItem(viewHolder, onlineItem);
        }

        protected void bindOnlineItem(BaseViewHolder viewHolder, OnlineSubClassifyInfo.ListBean onlineItem) {
            viewHolder.setText(R.id.mall_online_list_item_title, onlineItem.getName())
                    .setText(R.id.mall_online_list_item_teacher, onlineItem.getNickName())
                    .setText(R.id.mall_online_list_item_price, "￥ " + onlineItem.getPrice());

            CustomImgeView img = viewHolder.getView(R.id.mall_online_list_item_img);
            img.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + onlineItem.getCover()));

            // Sends clicks on the buy button to the child-click listener set in initList instead
            // of the row click.
            viewHolder.addOnClickListener(R.id.mall_online_list_item_buy);
        }
    }

    /**
     * Shows each category as a radio button whose checked state comes from categoryId.
     */
    protected class ClassifyAdapter extends BaseQuickAdapter<ClassifyInfo, BaseViewHolder> {

        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ClassifyInfo classifyInfo) {
            bindClassify(viewHolder, classifyInfo);
        }

        protected void bindClassify(BaseViewHolder viewHolder, ClassifyInfo classifyInfo) {
            viewHolder.setText(R.id.classify_select_list_item_txt, classifyInfo.getName());
            RadioButton rb = viewHolder.getView(R.id.classify_select_list_item_txt);
            // The checked state is set on every bind, so recycled views do not keep an old
            // selection. Example: when categoryId is "", only the "all" entry is checked.
            rb.setChecked(TextUtils.equals(categoryId, classifyInfo.getId()));
        }
    }

    /**
     * Holds the fragment weakly, so a late response does not keep it alive; responses arriving
     * after collection are dropped. Only what == 1 with a non-null body, for the latest request,
     * is handled.
     */
    private static class OnlineListHandler extends Handler {
        protected WeakReference<MallOnlineFragment> fragmentRef;

        protected OnlineListHandler(MallOnlineFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MallOnlineFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("xiaolan", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    if (msg.obj == null) return;
                    if (fragment.onlineListHandler != this) return;
                    OnlineSubClassifyInfo onlineSubClassifyInfo = JSON.parseObject(msg.obj.toString(), OnlineSubClassifyInfo.class);
                    fragment.showOnlineList(onlineSubClassifyInfo);
                }
            }
        }
    }

    /**
     * Handles the category reply: it parses the array, inserts "全部" with an empty id at index 0,
     * selects it and starts the first page load. A null body leaves classifies null. It holds the
     * fragment weakly and drops the reply after the fragment is collected.
     */
    protected static class ClassifyHandler extends Handler {
        protected WeakReference<MallOnlineFragment> fragmentRef;

        protected ClassifyHandler(MallOnlineFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MallOnlineFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("xiaolan", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    if (msg.obj == null) return;
                    fragment.classifies = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                    ClassifyInfo classifyInfo = new ClassifyInfo();
                    classifyInfo.setId("");
                    classifyInfo.setName("全部");
                    // Inserted after parsing, so index 0 of both classifies and the popup grid is
                    // the unfiltered choice.
                    fragment.classifies.add(0, classifyInfo);
                    fragment.categoryId = fragment.classifies.get(0).getId();
                    fragment.loadOnlineList();
                }
            }
        }
    }

    /**
     * Turns an order reply with what == 1 and a non-null body into a PaymentActivity intent that
     * carries the parsed OrdersInfo under the key "OrdersInfo"; a reply that arrives after the
     * fragment is collected is dropped.
     */
    private static class PaymentHandler extends Handler {
        protected WeakReference<MallOnlineFragment> fragmentRef;

        protected PaymentHandler(MallOnlineFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MallOnlineFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("xiaolan", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    if (msg.obj == null) return;
                    Log.v("xiaolan", "msg.what = " + msg.obj.toString());
                    OrdersInfo ordersInfo= JSON.parseObject(msg.obj.toString(), OrdersInfo.class);

                    Intent intent = new Intent(fragment.activity, PaymentActivity.class);
                    intent.putExtra("OrdersInfo", ordersInfo);
                    fragment.a(intent);
                }
            }
        }
    }
}
