/*
 * Shows a paged vertical list of question entries fetched from the server, and opens a details
 * screen when an entry is tapped. onCreateView binds the views and calls resetState, which builds
 * the adapter and requests page 1. Each scroll to the end of the list calls loadData again.
 * Replies go through InterlocutionHandler, which parses the JSON and passes it to appendPage.
 * appendPage grows both the adapter and the parallel items list, then advances pageNum. items and
 * the adapter data must stay in the same order, because click positions are used to index items.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.master.QAClassicDetailsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.QAClassInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterInterlocutionFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to null classicList.
     */
    private Unbinder unbinder;

    @BindView(R.id.master_page_qa_classic_list)
    protected RecyclerView classicList;

    private ClassicAdapter classicAdapter;

    private Activity activity;

    /**
     * Holds the same rows as the adapter in the same order, and is used to look up the id of a
     * tapped row.
     */
    private List<QAClassInfo.ListBean> items;

    /**
     * Page number sent on the next request. resetState sets it to 1 and appendPage raises it by
     * one per reply, so after the first reply a load-more asks for page 2.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qa_classic_activity, container, false);
        // Binding must come first, because resetState uses classicList right away.
        unbinder = ButterKnife.bind(MasterInterlocutionFragment.this, view);
        // Cached as the Context for loadData, the layout manager and the click listener.
        activity = getActivity();
        resetState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void resetState(){
        items = new ArrayList<>();
        pageNum = 1;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classicList.setLayoutManager(mLayoutManager);
        // Starts with no data; rows are added only by appendPage.
        classicAdapter = new ClassicAdapter(R.layout.master_page_classic_list_item, null);
        // The adapter calls this when the list is scrolled to its end while more pages are
        // expected; this is how every page after the first is fetched.
        classicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, classicList);
        classicList.setAdapter(classicAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL);
        classicList.addItemDecoration(dividerItemDecoration);
        classicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent detailsIntent = new Intent(activity, QAClassicDetailsActivity.class);
                // position indexes items, which holds the same rows in the same order as the
                // adapter, so the id belongs to the tapped row.
                detailsIntent.putExtra("QACLASS_ID", items.get(position).getId());
                startActivity(detailsIntent);
            }
        });

        // Requests page 1 at once, so the list fills on first display.
        loadData();
    }

    private void loadData(){
        // Builds the query from the current pageNum and pageSize; on the third request it sends
        // pageNum=3 and pageSize=10.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Each request gets a new handler that holds only a weak reference to this fragment. The
        // trailing 1 equals the value that handleMessage's switch accepts.
        NetworkRequester.getInstance().get(activity, ApiPaths.classicQuestionList, params, new InterlocutionHandler(MasterInterlocutionFragment.this), 1);
    }

    protected void appendPage(QAClassInfo classInfo){
        // Raised even when the page is empty, so the next request moves on to the following page.
        pageNum ++;
        if(classInfo.getList().size() > 0){
            classicAdapter.addData(classInfo.getList());
            items.addAll(classInfo.getList());
        }

        // With no further page, the adapter stops asking for more. Otherwise loadMoreComplete
        // re-arms load-more for the next scroll to the end.
        if(!classInfo.isHasNextPage()){
            classicAdapter.loadMoreEnd(true);
        }else{
            classicAdapter.loadMoreComplete();
        }
    }

    /**
     * Handles network replies on the Looper of the thread that created it. The weak reference lets
     * the fragment be collected while a request is pending; a reply that arrives after that is
     * dropped.
     */
    protected static class InterlocutionHandler extends Handler{
        protected WeakReference<MasterInterlocutionFragment> fragmentRef;

        protected InterlocutionHandler(MasterInterlocutionFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterInterlocutionFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }
            super.handleMessage(msg);
            Log.v("fumin", "msg.what = "+msg.what);
            // Only what code 1 is parsed; any other code is only logged.
            switch (msg.what) {
                case 1:
                    Log.v("fumin", "msg.what = "+msg.obj.toString());
                    // The string form of msg.obj is parsed as JSON into one page of results.
                    QAClassInfo classInfo = JSON.parseObject(msg.obj.toString(), QAClassInfo.class);
                    fragment.appendPage(classInfo);
                    break;
            }
        }
    }

    /**
     * Declared as a raw BaseQuickAdapter, so convert receives Object and casts each row to
     * QAClassInfo.ListBean.
     */
    protected class ClassicAdapter extends BaseQuickAdapter{

        public ClassicAdapter(int layoutResId, List<QAClassInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (QAClassInfo.ListBean)item);
        }

        protected void bindItem(BaseViewHolder helper, QAClassInfo.ListBean item){
            // The creation time is turned into a Long and formatted to minute precision. The
            // category text comes from CommonUtils.getTypeName applied to the row's type.
            String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));
            helper.setText(R.id.master_page_classic_list_item_answer_classfity, CommonUtils.getTypeName(item.getType())).setText(R.id.master_page_classic_list_item_answer, item.getContent()).setText(R.id.master_page_classic_list_item_time, date);
        }
    }
}
