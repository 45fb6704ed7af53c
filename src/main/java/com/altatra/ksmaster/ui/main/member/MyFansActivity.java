/*
 * Shows the current member's fans one page at a time. initView builds the adapter with a load-more
 * listener and asks for the first page. Each request sends the current page number and size, and
 * MyFansHandler parses the reply into MyFocus and passes it to onFansLoaded. That method advances
 * the page counter, appends the rows and tells the adapter whether more pages remain, which
 * decides whether reaching the end of the list calls loadFans again. currentPage moves only when a
 * reply is processed.
 */
package com.altatra.ksmaster.ui.main.member;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyFocus;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFansActivity extends BaseActivity {
    @BindView(R.id.member_page_focus_list)
    protected RecyclerView fansList;

    private Unbinder unbinder;
    private List <MyFocus.ListBean> fans;
    private FansListAdapter fansAdapter;
    /**
     * Page number sent with the next request; it starts at 1 and is raised only in onFansLoaded.
     */
    private int currentPage = 1;
    /**
     * Sent as pageSize with every request.
     */
    private int pageSize = 10;

    protected class FansListAdapter
            extends BaseQuickAdapter {

        public FansListAdapter(int layoutResId,
                               List <MyFocus.ListBean> data) {

            super(layoutResId, data);
        }

        /**
         * Fills one row with the nickname, the formatted creation time and the head view's member
         * data. The image URI is AppConstants.resUrl with the header value appended as plain text,
         * so the header must be a path relative to that base.
         */
        protected void bindFan(BaseViewHolder holder,
                               MyFocus.ListBean fan) {
            String cteateTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(fan.getCreateDateTime()));
            holder.setText(R.id.member_focus_fragment_list_item_title, fan.getNickName()).setText(R.id.member_focus_fragment_list_item_time, cteateTime);
            CustomHeadView head = holder.getView(R.id.member_focus_fragment_list_item_head_img);
            head.setMemberId(fan.getMemberId());
            head.setMemberType(fan.getMemberType());
            head.setStatusType(fan.getStatusType());
            head.setImageUri(Uri.parse(AppConstants.resUrl + fan.getHeader()));
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {

            MyFocus.ListBean fan = (MyFocus.ListBean) item;
            bindFan(helper, fan);
        }
    }

    private void initView() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_fans));
        fans = new ArrayList <>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fansList.setLayoutManager(layoutManager);
        // The adapter starts with no list, and rows arrive only through addData in onFansLoaded.
        // The listener is attached together with fansList, so load-more fires when that list is
        // scrolled to its end.
        fansAdapter = new FansListAdapter(R.layout.member_focus_fragment_list_item, null);
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFans();
            }
        }, fansList);
        fansList.setAdapter(fansAdapter);
        DividerItemDecoration dividers = new DividerItemDecoration(MyFansActivity.this, DividerItemDecoration.VERTICAL);
        fansList.addItemDecoration(dividers);
        // The first page is requested directly here, because load-more fires only when the end of
        // the list is reached.
        loadFans();
    }

    private void loadFans() {
        Map <String, String> params = new HashMap <>();
        params.put("pageNum", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        NetworkRequester.getInstance().get(this, ApiPaths.mfollowListFansForMe, params, new MyFansHandler(this), 1);
    }

    /**
     * Trace: the reply for page 1 sets currentPage to 2, so the next load-more sends pageNum 2.
     * The counter rises even when the returned list is empty. When isHasNextPage is false,
     * loadMoreEnd stops further load-more requests; otherwise loadMoreComplete readies the adapter
     * for the next one.
     */
    protected void onFansLoaded(MyFocus data) {
        currentPage++;
        if (data.getList().size() > 0) {
            fansAdapter.addData(data.getList());
            fans.addAll(data.getList());
        }
        if (!data.isHasNextPage()) {
            fansAdapter.loadMoreEnd(true);
        } else {
            fansAdapter.loadMoreComplete();
        }
    }

    /**
     * Static with a weak reference, like the comment-details handler, so a late reply does not
     * keep a finished activity alive.
     */
    protected static class MyFansHandler
            extends Handler {

        protected WeakReference <MyFansActivity> activityRef;

        protected MyFansHandler(MyFansActivity activity) {

            this.activityRef = new WeakReference <> (activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MyFansActivity activity =
                    activityRef.get();

            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    // Case 1 matches the code loadFans passes. The body is parsed as one MyFocus
                    // page carrying the list and the has-next-page flag.
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        activity.onFansLoaded(JSON.parseObject(msg.obj.toString(), MyFocus.class));
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_focus_activity);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears the bound list field after the activity is destroyed.
        unbinder.unbind();
    }
}
