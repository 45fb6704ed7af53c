/*
 * Loads the user's collected questions page by page and appends them to a vertical RecyclerView;
 * tapping a row opens QuestionDetailsActivity for that entry's related id. onCreateView binds the
 * view and calls resetState, which builds a fresh adapter and requests page 1. RequestManager
 * replies through a MessageHandler with code 1, the handler parses the JSON and calls
 * showQuestions, and the adapter's load-more listener calls requestQuestions again for the next
 * page. pageNum and infoList are shared state: each reply advances pageNum and adds the same items
 * to both infoList and the adapter.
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
import com.altatra.ksmaster.view.activity.QuestionDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutualCollectionFragment extends BaseFragment {
    private Activity activity;

    @BindView(R.id.my_question_list)
    protected RecyclerView questionList;

    /**
     * Next page to request, starting at 1; showQuestions raises it once per reply, so after page 1
     * arrives the next request sends "2".
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private CollectionAdapter adapter;
    /**
     * Holds the same rows as the adapter in the same order, so a click position from the adapter
     * can index into it.
     */
    private List<MutualCollectInfo.ListBean> infoList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_question_activity, container, false);
        unbinder = ButterKnife.bind(this, view);

        activity = this.v();

        // resetState configures questionList, so it has to run after ButterKnife has bound that
        // field.
        resetState();

        return view;
    }

    /**
     * Starts over from page 1 with an empty infoList and a new adapter and listeners, then
     * requests the first page.
     */
    private void resetState() {
        infoList = new ArrayList<>();
        pageNum = 1;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(linearLayoutManager);

        // The adapter starts with no data; rows are added only by addData in showQuestions.
        adapter = new CollectionAdapter(R.layout.my_question_list_item, null);
        // When the list scrolls to its end, the adapter calls this listener, which requests
        // whatever page pageNum currently holds.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestQuestions();
            }
        },questionList);
        questionList.setAdapter(adapter);
        questionList.addItemDecoration(new DividerItemDecoration(
                activity, DividerItemDecoration.VERTICAL));


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(activity, QuestionDetailsActivity.class);
                // Indexing infoList by the adapter position works only because showQuestions adds
                // each page to both lists together.
                i.putExtra("QUESTION_ID", infoList.get(position).getRelatedId());
                startActivity(i);
            }
        });

        requestQuestions();
    }

    /**
     * Holds the fragment weakly so a pending reply does not keep it alive; if the fragment is
     * already collected, the message is dropped.
     */
    protected static class MessageHandler extends Handler {
        protected WeakReference<MutualCollectionFragment> fragmentRef;

        protected MessageHandler(MutualCollectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MutualCollectionFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);

                // 1 is the code passed to sendRequest in requestQuestions; any other code is only
                // logged. msg.obj must be non-null JSON text.
                if (msg.what == 1) {
                    Log.v("devlog", "msg.what = " + msg.obj.toString());

                    MutualCollectInfo info = JSON.parseObject(msg.obj.toString(), MutualCollectInfo.class);

                    fragment.showQuestions(info);
                }
            }
        }
    }

    /**
     * Sends every parameter as a string, for example pageNum 3 gives pageNum "3", pageSize "10"
     * and type "2", and has the reply delivered to a new MessageHandler with code 1.
     */
    private void requestQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", "2");
        RequestManager.getInstance().sendRequest(activity, ApiUrls.MUTUAL_COLLECTION_LIST, params, new MutualCollectionFragment.MessageHandler(this), 1);
    }

    /**
     * pageNum advances even when the page is empty. hasNextPage false stops further load-more
     * requests; otherwise loadMoreComplete re-arms the listener for the next page.
     */
    protected void showQuestions(MutualCollectInfo info) {
        pageNum++;
        if (info.getList().size() > 0) {
            adapter.addData(info.getList());
            infoList.addAll(info.getList());
        }
        if (!info.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void l() {
        // The super call runs first, then the ButterKnife bindings made in onCreateView are
        // released.
        super.l();
        unbinder.unbind();
    }


    /**
     * Extends the raw BaseQuickAdapter type, so convert receives Object and casts it to ListBean.
     */
    private class CollectionAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MutualCollectInfo.ListBean) item);
        }

        public CollectionAdapter(int layoutResId, @Nullable List<MutualCollectInfo.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Each row shows the formatted creation time and the title.
         */
        protected void bindItem(BaseViewHolder holder, MutualCollectInfo.ListBean item) {
            holder.setText(R.id.my_question_list_item_info, DateFormatter.formatDate(item.getCreateDateTime()));
            holder.setText(R.id.my_question_list_item_title, item.getTitle());
        }
    }
}
