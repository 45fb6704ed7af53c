/*
 * Shows a paged list of forum posts of one fixed type, with each post's author, grade and reply
 * count. Tapping a row opens the post's details, and tapping the bottom layout opens the editor.
 * onCreateView binds the views and calls resetState, which builds the adapter and requests page 1;
 * reaching the end of the list requests the next page. RecollectionsHandler parses each reply and
 * passes it to appendPage, which extends the adapter and items and advances pageNum. The details
 * and editor screens receive the same type value as the list request.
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

public class MasterRecollectionsFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.master_page_testimonial_list)
    protected RecyclerView testimonialList;

    private TestimonialAdapter adapter;

    private Activity activity;

    /**
     * Holds the same rows as the adapter in the same order, so a click position can be used to
     * look up a row's id.
     */
    private List<BBSListInfo.ListBean> items;

    /**
     * Page number sent on the next request. It starts at 1 and each reply raises it by one, so the
     * third request asks for page 3.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Sent as the type query parameter, and passed as BBS_TYPE to the editor and to the details
     * screen.
     */
    private String type = "5";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.student_testimonial_activity, container, false);
        // Binding must come before resetState, which uses testimonialList.
        unbinder = ButterKnife.bind(MasterRecollectionsFragment.this, v);
        activity = getActivity();
        resetState();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.master_page_testimonial_bottom_layout)
    protected void sendLayoutClick(){
        Intent intent = new Intent(activity, BBSRicheditorActivity.class);
        intent.putExtra("BBS_TYPE", type);
        startActivity(intent);
    }

    protected void resetState(){
        // items and the adapter are both replaced here, so they start empty together.
        items = new ArrayList<>();
        pageNum = 1;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        testimonialList.setLayoutManager(mLayoutManager);
        // The adapter starts with no data; rows are added only by appendPage.
        adapter = new TestimonialAdapter(R.layout.master_page_recruitment_info_list_child, null);
        // Runs when the list reaches its end while more pages are expected; each call requests the
        // current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, testimonialList);
        testimonialList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL);
        testimonialList.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent detailsIntent = new Intent(activity, AskedClassicDetailsActivity.class);
                // The tapped row's id and the list's type together identify the post for the
                // details screen.
                detailsIntent.putExtra("ASKED_INFO_ID", items.get(position).getId());
                detailsIntent.putExtra("BBS_TYPE", type);
                startActivity(detailsIntent);
            }
        });

        // Initial request, for page 1.
        loadData();
    }

    private void loadData(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Each request gets its own handler holding a weak reference to this fragment. The
        // trailing 1 equals the value the handler's switch accepts.
        NetworkRequester.getInstance().get(activity, ApiPaths.bbsList, params, new RecollectionsHandler(MasterRecollectionsFragment.this), 1);
    }

    protected void appendPage(BBSListInfo infoData){
        // Raised even when the page is empty, so the next request moves on to the following page.
        pageNum ++;
        if(infoData.getList().size() > 0){
            adapter.addData(infoData.getList());
            items.addAll(infoData.getList());
        }

        // With no next page, the adapter stops load-more. Otherwise loadMoreComplete re-arms it
        // for the next scroll to the end.
        if(!infoData.isHasNextPage()){
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }

    protected static class RecollectionsHandler extends Handler{
        protected WeakReference<MasterRecollectionsFragment> fragmentRef;

        protected RecollectionsHandler(MasterRecollectionsFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has been collected is dropped.
            MasterRecollectionsFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }
            super.handleMessage(msg);
            Log.v("fumin", "msg.what = "+msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("fumin", "msg.what = "+msg.obj.toString());
                    // For what code 1, the reply's string form is parsed as JSON and appended as
                    // one page. Other codes are only logged.
                    fragment.appendPage(JSON.parseObject(msg.obj.toString(), BBSListInfo.class));
                    break;
            }
        }
    }

    /**
     * Declared as a raw adapter, so convert gets Object and casts it to BBSListInfo.ListBean.
     */
    protected class TestimonialAdapter extends BaseQuickAdapter{

        public TestimonialAdapter(int layoutResId, List<BBSListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (BBSListInfo.ListBean) item);
        }

        protected void bindItem(BaseViewHolder helper, BBSListInfo.ListBean bean){
            // The creation time is turned into a Long and formatted to minute precision.
            final String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(bean.getCreateDateTime()));
            // The grade text is a fixed label followed by "L" and the grade value, so a grade of 4
            // ends in "L4". The reply count is shown as plain digits.
            helper.setText(R.id.master_page_recruitment_info_list_child_title, bean.getTitle())
                    .setText(R.id.master_page_recruitment_info_list_child_name, bean.getMemberNickName())
                    .setText(R.id.master_page_recruitment_info_list_child_rank_text, "\u7b49\u7ea7 L" + bean.getMemberGradeValue())
                    .setText(R.id.master_page_recruitment_info_list_child_reply_count, String.valueOf(bean.getReplyCount()))
                    .setText(R.id.master_page_recruitment_info_list_child_time, date);
            // Registers the reply icon, so taps on it are reported through the adapter's
            // item-child click callback instead of the row click.
            helper.addOnClickListener(R.id.master_page_recruitment_info_list_child_reply_icon);
        }
    }
}
