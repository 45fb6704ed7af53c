/*
 * Shows a paged list of entries fetched from the collection list endpoint, and a tap opens
 * BlogDetailsActivity for that entry. Creating the view inflates the layout, binds questionList
 * and calls resetState, which builds a fresh adapter and requests page one. Each request goes
 * through RequestManager with a FragmentHandler. A message whose what is 1 is parsed as
 * MutualCollectInfo and passed to onDataLoaded, which advances pageIndex and appends rows. The
 * adapter's load-more callback calls loadData again for the next page.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.MutualCollectInfo;
import com.altatra.ksmaster.view.activity.BlogDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlogCollectionFragment extends BaseFragment{

    @BindView(R.id.my_question_list)
    protected RecyclerView questionList;

    private Activity activity;

    /**
     * Kept in step with the adapter's rows so that a click position indexes the matching entry.
     */
    private List<MutualCollectInfo.ListBean> items;

    private CollectionAdapter adapter;

    /**
     * Next page number to request. It starts at 1 and rises by one per response, so after two
     * loaded pages it is 3.
     */
    private int pageIndex = 1;

    private int pageSize = 10;

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater,
                  @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_question_activity,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = v();
        // This private resetState hides the base class one; it rebuilds the list, adapter and
        // first request on every view creation, and pageIndex is reset, so a recreated view
        // starts again from the first page.
        resetState();
        return view;
    }

    private void resetState() {
        pageIndex = 1;
        items = new ArrayList<MutualCollectInfo.ListBean>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);
        adapter = new CollectionAdapter(R.layout.my_question_list_item, null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, questionList);
        questionList.setAdapter(adapter);
        questionList.addItemDecoration(new DividerItemDecoration(activity, RecyclerView.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, BlogDetailsActivity.class);
                // Indexing items by the adapter position works because items and the adapter
                // receive the same pages in the same order.
                intent.putExtra("BLOG_ID", items.get(position).getRelatedId());
                a(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        // type is always sent as the fixed value 4. FragmentHandler acts only on messages whose
        // what is 1.
        params.put("type", "4");
        RequestManager.getInstance().sendRequest(activity, ApiUrls.COLLECTION_LIST, params, new FragmentHandler(this), 1);
    }

    protected void onDataLoaded(MutualCollectInfo data) {
        // pageIndex advances on every response, even an empty page. An empty list adds nothing.
        // When hasNextPage is false, load-more ends; otherwise the adapter is told the current
        // load finished so it can ask again.
        pageIndex++;
        if (data.getList().size() > 0) {
            adapter.addData(data.getList());
            items.addAll(data.getList());
        }
        if (!data.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void l() {
        super.l();
        // Releases the ButterKnife bindings made in a(...), which clears questionList.
        unbinder.unbind();
    }

    private class CollectionAdapter extends BaseQuickAdapter<MutualCollectInfo.ListBean, BaseViewHolder> {

        public CollectionAdapter(int layoutResId, @Nullable List<MutualCollectInfo.ListBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, final MutualCollectInfo.ListBean item) {
            helper.setText(R.id.my_question_list_item_info,
                    DateFormatter.format(item.getCreateDateTime()));
            helper.setText(R.id.my_question_list_item_title,
                    item.getTitle());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MutualCollectInfo.ListBean listBean) {
            bindItem(baseViewHolder, listBean);
        }
    }


    protected static class FragmentHandler extends Handler {

        /**
         * The weak reference lets a fragment that is gone be collected, and messages arriving
         * after that are dropped.
         */
        protected WeakReference<BlogCollectionFragment> fragmentRef;
        protected FragmentHandler(BlogCollectionFragment fragment) {
            fragmentRef = new WeakReference<BlogCollectionFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BlogCollectionFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("trace", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("trace", "msg.what = " + msg.obj.toString());
                    // msg.obj is turned into a string and parsed by fastjson into
                    // MutualCollectInfo. Other what values are only logged.
                    fragment.onDataLoaded(JSON.parseObject(msg.obj.toString(), MutualCollectInfo.class));
                    break;
            }
        }
    }
}
