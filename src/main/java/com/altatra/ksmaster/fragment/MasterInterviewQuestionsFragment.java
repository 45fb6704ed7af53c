/*
 * Shows a paged list of forum posts of one fixed type. Tapping a row opens that post's details,
 * and tapping the bottom layout opens the editor. onCreateView binds the views and calls
 * resetState, which resets paging and calls setupList to build the adapter and fetch page 1;
 * scrolling to the end fetches more pages. Replies go through InterviewHandler, which parses the
 * JSON and passes it to appendPage. appendPage extends both the adapter and the items list and
 * advances pageNum. bbsType is sent with every list request and is also passed to the editor and
 * to the details screen.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.master.AskedClassicDetailsActivity;
import com.altatra.ksmaster.ui.main.master.BBSRicheditorActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.BBSListInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterInterviewQuestionsFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.master_page_asked_classic_list)
    protected RecyclerView askedClassicList;

    private AskedClassicAdapter adapter;

    private Activity activity;

    /**
     * Holds the same rows as the adapter in the same order; the click listener reads ids from it
     * by position.
     */
    private List<BBSListInfo.ListBean> items;

    /**
     * Page number sent on the next request: 1 after resetState, then one higher after each reply.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Sent as the type query parameter, and passed as BBS_TYPE to both the editor and the details
     * screen.
     */
    private String bbsType = "3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.master_page_asked_classic_activity, container, false);
        // Binding must come before resetState, because setupList uses askedClassicList.
        unbinder = ButterKnife.bind(MasterInterviewQuestionsFragment.this, v);
        activity = getActivity();
        resetState();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls askedClassicList and removes the bottom layout's click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.master_page_asked_classic_bottom_layout)
    protected void sendLayoutClick(){
        Intent intent = new Intent(activity, BBSRicheditorActivity.class);
        intent.putExtra("BBS_TYPE", bbsType);
        startActivity(intent);
    }

    protected void resetState(){
        // pageNum is reset before setupList, so the initial load inside it requests page 1.
        pageNum = 1;
        setupList();
    }

    protected void setupList(){
        // Replaced by an empty list at the same time as the adapter is replaced, so the two stay
        // aligned.
        items = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        askedClassicList.setLayoutManager(mLayoutManager);
        adapter = new AskedClassicAdapter(R.layout.master_page_asked_classic_list_item, null);
        // Runs when the list reaches its end while more pages are expected; each call requests the
        // current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, askedClassicList);
        askedClassicList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL);
        askedClassicList.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent detailsIntent = new Intent(activity, AskedClassicDetailsActivity.class);
                // Both extras identify the post for the details screen: the tapped row's id and
                // the list's type.
                detailsIntent.putExtra("ASKED_INFO_ID", items.get(position).getId());
                detailsIntent.putExtra("BBS_TYPE", bbsType);
                startActivity(detailsIntent);
            }
        });

        // Initial request, for page 1.
        loadData();
    }

    private void loadData(){
        Map<String, String> params = new HashMap<String, String>();
        // With pageNum 2, the query is type=3, pageNum=2, pageSize=10.
        params.put("type", bbsType);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Each request gets its own handler holding a weak reference to this fragment. The
        // trailing 1 equals the value the handler's switch accepts.
        NetworkRequester.getInstance().get(activity, ApiPaths.bbsList, params, new InterviewHandler(MasterInterviewQuestionsFragment.this), 1);
    }

    protected void appendPage(BBSListInfo classInfo){
        // Raised on every reply, empty or not, so the next request asks for the following page.
        pageNum ++;
        if(classInfo.getList().size() > 0){
            adapter.addData(classInfo.getList());
            items.addAll(classInfo.getList());
        }

        // With no next page, the adapter stops load-more. Otherwise loadMoreComplete lets the next
        // scroll to the end trigger another request.
        if(!classInfo.isHasNextPage()){
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }

    protected static class InterviewHandler extends Handler{
        protected WeakReference<MasterInterviewQuestionsFragment> fragmentRef;

        protected InterviewHandler(MasterInterviewQuestionsFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterInterviewQuestionsFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }
            super.handleMessage(msg);
            Log.v("fumin", "msg.what = "+msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("fumin", "msg.what = "+msg.obj.toString());
                    BBSListInfo classInfo = JSON.parseObject(msg.obj.toString(), BBSListInfo.class);
                    fragment.appendPage(classInfo);
                    break;
            }
        }
    }

    /**
     * Declared as a raw adapter, so convert gets Object and casts it to BBSListInfo.ListBean.
     */
    protected class AskedClassicAdapter extends BaseQuickAdapter{

        public AskedClassicAdapter(int layoutResId, List<BBSListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (BBSListInfo.ListBean) item);
        }

        protected void bindItem(BaseViewHolder helper, BBSListInfo.ListBean item){
            helper.setText(R.id.master_page_asked_classic_list_item_title, item.getTitle());
            helper.setText(R.id.master_page_asked_classic_list_item_content, item.getTitle());
            // The creation time is turned into a Long and formatted to minute precision.
            helper.setText(R.id.master_page_asked_classic_list_item_date, CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime())));
            // The icons are shown or hidden here for each row.
            if(item.isTopIs()){
                helper.getView(R.id.master_page_asked_classic_list_item_is_top_icon).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.master_page_asked_classic_list_item_is_top_icon).setVisibility(View.GONE);
            }
            if(item.isGoodIs()){
                helper.getView(R.id.master_page_asked_classic_list_item_is_good_icon).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.master_page_asked_classic_list_item_is_good_icon).setVisibility(View.GONE);
            }
        }
    }
}
