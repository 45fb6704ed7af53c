/*
 * Shows the list of members that a given member follows, loaded one page at a time as the user
 * scrolls. onCreate reads MEMBER_ID from the intent before calling initViews, which sets up the
 * RecyclerView and adapter and requests the first page. Each reply reaches FocusHandler, which
 * parses it into MyFocus and calls onFocusPageLoaded to append rows and advance the page number.
 * The adapter's load-more callback then requests the next page with the same memberId.
 */
package com.altatra.ksmaster.ui.main.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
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
import com.altatra.ksmaster.util.entity.MyFocus;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberAboutActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.member_page_focus_list)
    protected RecyclerView focusList;

    private FocusListAdapter focusAdapter;
    /**
     * 1-based index of the next page to request; it advances only when a reply arrives, and 10
     * items are asked for per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Mirror of every row added to the adapter.
     */
    private List<MyFocus.ListBean> focusItems;
    private String memberId;

    private void initViews() {
        setToolbarTitle("他的关注列表");

        focusItems = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        focusList.setLayoutManager(layoutManager);

        // The adapter starts with no data; rows arrive only through onFocusPageLoaded.
        focusAdapter = new FocusListAdapter(R.layout.member_focus_fragment_list_item, null);
        // Fires when the user scrolls near the end of focusList and requests the page at the
        // current pageNum.
        focusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFocusPage();
            }
        }, focusList);
        focusList.setAdapter(focusAdapter);
        //设置item之前的间隔样式
        focusList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // First page request; the reply comes back through FocusHandler.
        loadFocusPage();
    }

    private void loadFocusPage() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // memberId must already be set on the first call, which is why onCreate reads it before
        // initViews.
        params.put("memberId", memberId);
        NetworkRequester.getInstance().get(this, ApiPaths.mfollowList, params,
                new FocusHandler(this), 1);
    }

    protected void onFocusPageLoaded(MyFocus focus) {
        // Advances even for an empty page, so after page 1 arrives the next request sends pageNum
        // 2.
        pageNum++;
        if (focus.getList().size() > 0) {
            focusAdapter.addData(focus.getList());
            focusItems.addAll(focus.getList());
        }
        // A false hasNextPage ends paging through loadMoreEnd; otherwise loadMoreComplete resets
        // the load-more state so the next scroll can request again.
        if (!focus.isHasNextPage()) {
            //数据全部加载完毕
            focusAdapter.loadMoreEnd(true);
        } else {
            //成功获取更多数据
            focusAdapter.loadMoreComplete();
        }
    }

    /**
     * Holds the activity weakly, so a reply that arrives after the activity is gone is dropped
     * instead of keeping the activity alive.
     */
    protected static class FocusHandler extends Handler {
        protected WeakReference<MemberAboutActivity> activityRef;

        protected FocusHandler(MemberAboutActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberAboutActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // The reply text is parsed into a MyFocus page carrying the rows and the
                        // hasNextPage flag.
                        MyFocus focus = JSON.parseObject(msg.obj.toString(), MyFocus.class);
                        activity.onFocusPageLoaded(focus);
                    }
                    break;
                    default:break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_focus_activity);
        unbinder = ButterKnife.bind(this);
        // Read before initViews, because its first request sends this id.
        memberId = getIntent().getStringExtra("MEMBER_ID");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected class FocusListAdapter extends BaseQuickAdapter<MyFocus.ListBean, BaseViewHolder> {

        public FocusListAdapter(int layoutResId, List<MyFocus.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyFocus.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MyFocus.ListBean item) {
            // The stored creation time is turned into a Long and shown in yyyy-MM-dd HH:mm form.
            String createTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));
            helper.setText(R.id.member_focus_fragment_list_item_title, item.getToNickName())
                    .setText(R.id.member_focus_fragment_list_item_time, createTime);

            // The head image gets the followed member's id, type and status, plus an image URI
            // built by prefixing the shared resource base URL to the header path.
            CustomHeadView headImage = (CustomHeadView)helper.getView(R.id.member_focus_fragment_list_item_head_img);
            headImage.setMemberId(item.getToMemberId());
            headImage.setMemberType(item.getMemberType());
            headImage.setStatusType(item.getStatusType());
            headImage.setImageUri(Uri.parse(AppConstants.resUrl + item.getToHeader()));
        }
    }
}
