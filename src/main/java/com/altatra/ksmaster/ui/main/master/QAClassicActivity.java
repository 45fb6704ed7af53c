/*
 * Shows a paged list of classic questions. initView sets up the RecyclerView and adapter and
 * fetches the first page; the adapter's load-more callback requests each later page. LoadHandler
 * parses the JSON reply into QAClassInfo and passes it to onPageLoaded. onPageLoaded appends rows
 * to both the adapter and classInfoList and advances pageNum. Tapping a row opens
 * QAClassicDetailsActivity with that entry's id, related id and type.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.entity.QAClassInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QAClassicActivity extends BaseActivity {
    @BindView(R.id.master_page_qa_classic_list)
    protected RecyclerView classicList;

    private ClassicAdapter adapter;
    private Unbinder unbinder;

    /**
     * pageNum is the next page to fetch, counted from 1. Only onPageLoaded advances it, so a reply
     * whose what is not 1 leaves it unchanged.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Mirrors the adapter's data so a tapped row can be looked up by position. Both lists must be
     * appended together, or positions would point at the wrong entry.
     */
    private List<QAClassInfo.ListBean> classInfoList = new ArrayList<>();

    protected void initView(){
        setToolbarTitle(getResources().getString(R.string.master_square_qa_txt));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classicList.setLayoutManager(mLayoutManager);

        // The adapter starts with no rows; rows only arrive through onPageLoaded.
        adapter = new ClassicAdapter(R.layout.master_page_classic_list_item,null);
        // Passing classicList ties the load-more trigger to this RecyclerView, so scrolling to its
        // end calls requestPage.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestPage();
            }
        }, classicList);
        classicList.setAdapter(adapter);

        classicList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QAClassicActivity.this,QAClassicDetailsActivity.class);
                // The id is passed as getId returns it, while relatedId and type are converted to
                // strings first.
                intent.putExtra("QACLASS_ID", classInfoList.get(position).getId());
                intent.putExtra("relatedId",String.valueOf(classInfoList.get(position).getRelatedId()));
                intent.putExtra("type",String.valueOf(classInfoList.get(position).getType()));

                startActivity(intent);
            }
        });

        // The first page is fetched at once; later pages come only from the load-more callback.
        requestPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_classic_activity);

        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void requestPage(){
        Map<String,String> params = new HashMap<>();
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));

        // pageNum and pageSize are sent as string parameters, for example pageNum 2 and pageSize
        // 10 for the second page.
        NetworkRequester.getInstance().get(this, ApiPaths.classicQuestionList,
                params,new LoadHandler(this),1);
    }

    protected void onPageLoaded(QAClassInfo value){
        // pageNum advances on every parsed reply, even an empty one; after the first page it is 2.
        pageNum += 1;
        if(value.getList().size() > 0){
            adapter.addData(value.getList());
            classInfoList.addAll(value.getList());
        }

        // loadMoreEnd(true) marks the last page so no further load-more requests follow.
        // loadMoreComplete lets the next scroll to the end request the page now in pageNum.
        if(!value.isHasNextPage()){
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }

    protected class ClassicAdapter extends BaseQuickAdapter<QAClassInfo.ListBean, BaseViewHolder> {

        public ClassicAdapter(int layoutResId, List<QAClassInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QAClassInfo.ListBean item) {
            bindItem(helper,item);
        }

        protected void bindItem(BaseViewHolder helper , QAClassInfo.ListBean item){
            // The creation time is formatted as yyyy-MM-dd HH:mm, and CommonUtils.getTypeName
            // turns the type code into a label.
            String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",item.getCreateDateTime());

            helper.setText(R.id.master_page_classic_list_item_answer_classfity, CommonUtils.getTypeName(item.getType()))
                    .setText(R.id.master_page_classic_list_item_answer,item.getContent())
                    .setText(R.id.master_page_classic_list_item_time,time);
        }

    }

    protected static class LoadHandler extends Handler {
        /**
         * The weak reference lets the activity be collected if it is destroyed before a page
         * arrives; in that case the reply is dropped.
         */
        protected WeakReference<QAClassicActivity> activityRef;

        protected LoadHandler(QAClassicActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QAClassicActivity activity = activityRef.get();
            if(activity != null){
                super.handleMessage(msg);
                Log.v("fumin","msg.what = "+msg.what);

                switch (msg.what){
                    case 1:
                        Log.v("fumin","msg.what = "+msg.obj.toString());
                        // For what == 1, the string form of msg.obj is parsed as JSON into
                        // QAClassInfo and passed to onPageLoaded. Other codes are only logged.
                        activity.onPageLoaded(JSON.parseObject(msg.obj.toString(),QAClassInfo.class));
                        break;
                }
            }
        }
    }
}
