/*
 * Shows a paged, vertically scrolling list of collected entries, each with a formatted creation
 * time and a title, and opens a details screen for the tapped entry. onCreateView binds the views
 * and calls resetState, which wires the adapter and requests the first page. requestPage posts the
 * page number, page size and type to the collect-list endpoint with a FragmentHandler, and that
 * handler parses a reply with what 1 and passes it to onListLoaded. onListLoaded appends the rows
 * to both the adapter and items and advances pageNum, so each later load-more request asks for the
 * next page.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.u;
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
import com.altatra.ksmaster.view.activity.SourceCodeDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeCollectionFragment extends BaseFragment {
    /**
     * Page to request next. It starts at 1 and is advanced only when a response has been handled.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private Activity activity;
    @BindView(R.id.my_question_list)
    protected RecyclerView questionList;

    private CodeAdapter adapter;
    /**
     * Holds the same rows in the same order as the adapter's data, so a clicked position can be
     * looked up here.
     */
    private List<MutualCollectInfo.ListBean> items;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_question_activity, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = v();

        resetState();
        return rootView;
    }

    /**
     * Starts again from page 1 with an empty list, then builds the layout, adapter and listeners
     * before issuing the first request.
     */
    private void resetState() {
        pageNum = 1;
        items = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);

        // The adapter starts with no data, so rows appear only through onListLoaded.
        adapter = new CodeAdapter(R.layout.my_question_list_item, null);
        // Scrolling to the end of questionList triggers a request for the current pageNum, which
        // onListLoaded has already moved past the last loaded page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestPage();
            }
        }, questionList);
        questionList.setAdapter(adapter);

        questionList.addItemDecoration(new u(activity, u.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(activity, SourceCodeDetailsActivity.class);
                // Position i indexes items, which mirrors the adapter row for row.
                intent.putExtra("SOURCE_CODE_ID", items.get(i).getRelatedId());
                startActivity(intent);
            }
        });

        requestPage();
    }

    private void requestPage() {
        Map<String, String> args = new HashMap<>();
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", String.valueOf(pageSize));
        // The trailing request code 1 is the value FragmentHandler's switch matches.
        args.put("type", "3");
        RequestManager.getInstance().post(activity, ApiUrls.MUTUAL_COLLECT_LIST, args, new FragmentHandler(this), 1);
    }

    protected void onListLoaded(MutualCollectInfo info) {
        // The page number is advanced before the contents are checked, so an empty page still
        // moves on. For example, after page 1 loads, the next request asks for page 2.
        pageNum++;

        if (info.getList().size() > 0) {
            adapter.addData(info.getList());
            items.addAll(info.getList());
        }

        // With no next page, loadMoreEnd(true) stops further load-more calls. Otherwise
        // loadMoreComplete lets the next scroll to the end trigger another request.
        if (!info.isHasNextPage()) adapter.loadMoreEnd(true);
        else adapter.loadMoreComplete();
    }

    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }

    /**
     * Holds the fragment only weakly, so a reply that arrives after the fragment is gone is
     * dropped instead of keeping the fragment alive.
     */
    protected static class FragmentHandler extends Handler {
        protected WeakReference<CodeCollectionFragment> fragmentRef;

        protected FragmentHandler(CodeCollectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CodeCollectionFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            super.handleMessage(msg);

            Log.v("applog", "msg.what = " + msg.what);

            switch (msg.what) {
                case 1:
                    Log.v("applog", "msg.what = " + msg.obj.toString());
                    // The reply body is read as JSON text from msg.obj and mapped to
                    // MutualCollectInfo before being appended.
                    fragment.onListLoaded(JSON.parseObject(msg.obj.toString(), MutualCollectInfo.class));
                    break;
            }
        }
    }

    private class CodeAdapter extends BaseQuickAdapter<MutualCollectInfo.ListBean, BaseViewHolder> {

        public CodeAdapter(int layoutResId, @Nullable List<MutualCollectInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MutualCollectInfo.ListBean item) {
            bindItem(helper, item);
        }

        /**
         * Puts the formatted creation time in the info view and the title in the title view of
         * each row.
         */
        protected void bindItem(BaseViewHolder holder, MutualCollectInfo.ListBean info) {
            holder.setText(R.id.my_question_list_item_info, DateFormatter.format(info.getCreateDateTime()));
            holder.setText(R.id.my_question_list_item_title, info.getTitle());
        }
    }
}
