/*
 * onCreate reads the category from the intent and, when it is present, initViews builds a
 * three-column grid and asks for the first page. Each page reply reaches onClassesLoaded through
 * ListHandler, which appends the rows and advances pageNum; the adapter's load-more callback asks
 * for the next page. The adapter rows and the classes list are filled together, so a tapped
 * position indexes both. A buy tap posts an order, and PayHandler opens the payment screen with
 * the returned fields. An image tap opens ClassPlayActivity with that class. Both handlers hold
 * the activity weakly and drop replies once it is collected.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.entity.OnlineCategoryInfo;
import com.altatra.ksmaster.util.entity.OnlineClassInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the online classes of a category, paged, with buy and play actions.
 */

public class SyllabusActivity extends BaseActivity {
    /**
     * Set in onCreate and released in onDestroy, where unbinding nulls syllabusList and
     * topImgView.
     */
    private Unbinder unbinder;
    @BindView(R.id.home_page_syllabus_list) protected RecyclerView syllabusList;
    @BindView(R.id.home_online_class_list_item_img) protected CustomHeadView topImgView;
    private SyllabusAdapter adapter;
    /**
     * Supplies the title, header image path and categoryId for every page request; when it is
     * null, onCreate finishes the activity before any view is set up.
     */
    protected OnlineCategoryInfo category;
    /**
     * Holds the same rows as the adapter in the same order, so an adapter click position indexes
     * it directly; created in initViews.
     */
    private  List<OnlineClassInfo.ListBean> classes;
    /**
     * Next page to request, starting at 1. It is raised only in onClassesLoaded, not when a
     * request is sent, so it advances only after a reply is handled.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Only what code 1 is handled, the code loadClasses passes; the reply text is parsed as
     * OnlineClassInfo. The weak reference lets the activity be collected while a request is still
     * pending.
     */
    protected static class ListHandler extends Handler{
        protected WeakReference<SyllabusActivity> activityRef;
        protected ListHandler(SyllabusActivity context){
            activityRef = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            SyllabusActivity activity = activityRef.get();
            if(activity != null){
                super.handleMessage(msg);
                Log.v("applog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        OnlineClassInfo classesInfo = JSON.parseObject(msg.obj.toString(), OnlineClassInfo.class);
                        activity.onClassesLoaded(classesInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * For what code 1, obj must be a fastjson JSONObject. Its id, supportPays and maxCashTicket go
     * to MessagePayCommitActivity as ORDER_ID, SUPPORT_PAYS and TICKET_AVAILABLE_COUNT. A missing
     * maxCashTicket reads as 0.
     */
    private static class PayHandler extends Handler{
        protected WeakReference<SyllabusActivity> activityRef;
        protected PayHandler(SyllabusActivity context){
            activityRef = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            SyllabusActivity activity = activityRef.get();
            if(activity != null){
                super.handleMessage(msg);
                Log.v("applog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        Log.v("applog", "msg.what = " + msg.obj.toString());
                        JSONObject jsonObj = (JSONObject) msg.obj;
                        String orderId = jsonObj.getString("id");
                        String supportPays = jsonObj.getString("supportPays");
                        int maxCashTicket = jsonObj.getIntValue("maxCashTicket");
                        Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("SUPPORT_PAYS", supportPays);
                        intent.putExtra("TICKET_AVAILABLE_COUNT", maxCashTicket);
                        activity.startActivity(intent);

                        break;
                    }
                }
            }
        }
    }


    /**
     * Sends pageNum and pageSize as strings, for example "1" and "10" on the first call, with the
     * category id and sort ordering. The reply goes to a new ListHandler tagged 1.
     */
    private void loadClasses(){
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderByField", "sort");
        params.put("categoryId", String.valueOf(category.getId()));
        NetworkRequester.getInstance().get(this, ApiPaths.onlineClassList, params,
                new ListHandler(this), 1);


    }

    /**
     * Advances pageNum first, then appends a non-empty page to both the adapter and classes so the
     * two stay aligned. Without a next page, load-more is ended; otherwise the loading state is
     * cleared so the next scroll to the end can request again.
     */
    protected void onClassesLoaded(OnlineClassInfo classesInfo){
        pageNum++;
        if(classesInfo.getList().size() > 0){
            adapter.addData(classesInfo.getList());
            classes.addAll(classesInfo.getList());
        }
        if(!classesInfo.isHasNextPage()){
            adapter.loadMoreEnd(true);
        }
        else{
            adapter.loadMoreComplete();
        }
    }
    /**
     * Called only from onCreate, and only when category is not null.
     */
    protected void initViews(){
        String title = category.getName();
        setToolbarTitle(title);
        classes = new ArrayList<>();
        topImgView.setImageUri(Uri.parse(AppConstants.resUrl + category.getLearnPathImg()));
        // Three columns, matching the span count given to GridSpacingItemDecoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        syllabusList.setLayoutManager(layoutManager);

        // Starts without data; rows arrive only through onClassesLoaded.
        adapter = new SyllabusAdapter(R.layout.home_page_syllabus_list_item, null);
        // Attached to syllabusList, so scrolling near the end calls loadClasses with the current
        // pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadClasses();
            }
        }, syllabusList);
        syllabusList.setAdapter(adapter);
        syllabusList.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing), true));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.home_page_syllabus_list_item_buy_btn: {
                        Map<String, String> params = new HashMap<>();
                        // The position indexes classes, which mirrors the adapter's rows.
                        params.put("onlineClassId", String.valueOf(classes.get(position).getId()));
                        NetworkRequester.getInstance().postForm(SyllabusActivity.this,ApiPaths.orderOnlineClassBuy,
                                params, new PayHandler(SyllabusActivity.this), 1);
                        break;
                    }
                    case R.id.home_page_syllabus_list_item_img: {
                        // Records a tracking event whose label ends with the class name, then
                        // opens the player with that class.
                        EventTracker.trackEvent(SyllabusActivity.this, "线上班" + classes.get(position).getName());
                        Intent intent = new Intent();
                        intent.setClass(SyllabusActivity.this, ClassPlayActivity.class);
                        // The row is passed as a Serializable extra, so the cast needs ListBean to
                        // be Serializable.
                        intent.putExtra("ONLINE_ClASS", (Serializable) classes.get(position));
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
        // Fetches page 1; every later page comes from the load-more listener.
        loadClasses();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_syllabus_activity);
        unbinder = ButterKnife.bind(this);
        // A missing or wrong-typed category ends the activity before the views use category,
        // because initViews dereferences it at once.
        category = (OnlineCategoryInfo)this.getIntent().getSerializableExtra("ONLINE_CATEGORY");
        if(category == null){
            Toast.makeText(this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();

        }
        else{
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields; unbind works only once.
        unbinder.unbind();
    }

    /**
     * Binds each row's name, price and cover, and registers the buy button and cover image as
     * child click targets for the listener set in initViews.
     */
    private class SyllabusAdapter extends BaseQuickAdapter<OnlineClassInfo.ListBean, BaseViewHolder> {
        public SyllabusAdapter(int layoutResId, List<OnlineClassInfo.ListBean> data) {
            super(layoutResId, data);
        }

        protected void convertItem(BaseViewHolder helper, OnlineClassInfo.ListBean item) {
            helper.setText(R.id.home_page_syllabus_list_item_title, item.getName());
            // Prefixes the price with a currency sign and a space, so a price of 99 shows the
            // sign, a space, then 99.
            helper.setText(R.id.home_page_syllabus_list_item_sum, "\uffe5 "+item.getPrice());
            ((CustomHeadView)helper.getView(R.id.home_page_syllabus_list_item_img)).setImageUri(Uri.parse(AppConstants.resUrl+item.getCover()));
            helper.addOnClickListener(R.id.home_page_syllabus_list_item_buy_btn)
                    .addOnClickListener(R.id.home_page_syllabus_list_item_img);

        }

        @Override
        protected void convert(BaseViewHolder helper, OnlineClassInfo.ListBean item) {
            convertItem(helper, item);
        }
    }
}
