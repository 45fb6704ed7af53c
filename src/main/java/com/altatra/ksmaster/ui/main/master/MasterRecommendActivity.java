/*
 * Shows recommended members as a paged list, loading ten per page and appending pages as the user
 * scrolls to the end. requestRecommendList sends pageNum and pageSize, and RecommendHandler parses
 * the reply and calls onRecommendLoaded. That method advances pageNum, appends rows to both the
 * adapter and recommendList, and tells the adapter whether more pages remain. recommendList
 * mirrors the adapter's rows, so a tap at a position reads that member's id and opens
 * MasterDetailsActivity.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.net.Uri;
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
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MasterRecommendInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterRecommendActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.master_page_master_recomment_list)
    protected RecyclerView recommentList;

    private MasterRecommendActivity.RecommendAdapter adapter;
    /**
     * Next page to request, starting at 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Kept in the same order as the adapter's data so click positions index into it.
     */
    private List<MasterRecommendInfo.ListBean> recommendList;

    private class RecommendAdapter extends BaseQuickAdapter {
        public RecommendAdapter(int layoutResId, List<MasterRecommendInfo.ListBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, MasterRecommendInfo.ListBean item) {
            helper.setText(R.id.master_page_master_recomment_list_item_name, item.getNickName())
                    .setText(R.id.master_page_master_recomment_list_item_score, (item.getScore() + "%"))
                    .setText(R.id.master_page_master_recomment_list_item_content, item.getSign());
            // A null member type is treated as not "D".
            if(item.getMemberType() != null && item.getMemberType().trim().equals("D"))
            {
                // Level comes from integer division of gradeValue: 350 gives 3, 99 gives 0. The
                // prefix is D for member type "D" and L otherwise.
                int level = item.getGradeValue()/100;
                helper.setText(R.id.master_page_master_recomment_list_item_level, "D" + level);
            }
            else
            {
                int level = item.getGradeValue()/100;
                helper.setText(R.id.master_page_master_recomment_list_item_level, "L" + level);
            }
            // The head view takes an avatar URI built from resUrl plus the header path, along with
            // the member's id, type and status type.
            CustomHeadView headView = (CustomHeadView) helper.getView(R.id.master_page_master_recomment_list_item_head_img);
            headView.setImageUri(Uri.parse(AppConstants.resUrl + item.getHeader()));
            headView.setMemberId(item.getId());
            headView.setMemberType(item.getMemberType());
            headView.setStatusType(item.getStatusType());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MasterRecommendInfo.ListBean) item);
        }
    }

    private static class RecommendHandler extends Handler {
        protected WeakReference<MasterRecommendActivity> activityRef;

        protected RecommendHandler(MasterRecommendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the activity has been collected is dropped.
            MasterRecommendActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        // The whole reply string is parsed as one MasterRecommendInfo page.
                        activity.onRecommendLoaded(JSON.parseObject(msg.obj.toString(), MasterRecommendInfo.class));
                        break;
                }
            }
        }
    }

    private void requestRecommendList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        NetworkRequester.getInstance().get(MasterRecommendActivity.this, ApiPaths.memberRecommendDaren, params, new MasterRecommendActivity.RecommendHandler(this), 1);
    }

    protected void onRecommendLoaded(MasterRecommendInfo recommendInfo) {
        // pageNum advances on every reply, even an empty one, so the next load-more asks for the
        // following page.
        pageNum++;
        if(recommendInfo.getList().size() > 0) {
            adapter.addData(recommendInfo.getList());
            recommendList.addAll(recommendInfo.getList());
        }
        if(!recommendInfo.isHasNextPage()) {
            // loadMoreEnd(true) stops paging and hides the end footer. loadMoreComplete re-arms
            // loading for the next scroll to the bottom.
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    protected void initView() {
        setToolbarTitle("达人推荐");

        // Created before the first request so onRecommendLoaded can append to it.
        recommendList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recommentList.setLayoutManager(manager);
        // With null data the adapter starts with no rows; pages arrive through addData.
        adapter = new MasterRecommendActivity.RecommendAdapter(R.layout.master_page_master_recomment_list_item, null);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestRecommendList();
            }
        }, recommentList);
        recommentList.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recommentList.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Members without an id are not opened.
                if(recommendList.get(position).getId()!=null)
                {
                    Intent intent = new Intent(MasterRecommendActivity.this, MasterDetailsActivity.class);
                    intent.putExtra("MASTER_ID",recommendList.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        // Requests page 1; later pages come from load-more.
        requestRecommendList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_master_recomment_activity);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
