/*
 * Shows a paged, vertical list of the members this user follows, with a divider between rows.
 * onCreate binds views and then calls initView, which builds the RecyclerView and adapter and
 * requests page 1. Each reply reaches FocusHandler, which parses the JSON into MyFocus and passes
 * it to onListLoaded. onListLoaded appends the rows, advances pageNum and tells the adapter
 * whether more pages exist. Scrolling to the end of the list makes the adapter call loadPage again
 * with the advanced pageNum.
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

public class MyFocusActivity extends BaseActivity {

    @BindView(R.id.member_page_focus_list)
    protected RecyclerView focusList;
    private Unbinder unbinder;

    private FocusListAdapter focusAdapter;
    /**
     * Kept in step with the adapter: every non-empty page added to the adapter is also appended
     * here.
     */
    private List<MyFocus.ListBean> focusItems;

    /**
     * Number of the next page to request, starting at 1. onListLoaded increments it after each
     * reply, so the second request sends pageNum=2 with pageSize=10.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * 初始化界面
     */
    private void initView() {
        /**
         * 设置标题
         */
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_focus));

        /**
         * 实例化item
         */
        focusItems = new ArrayList<MyFocus.ListBean>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        focusList.setLayoutManager(layoutManager);

        // Passing null data makes BaseQuickAdapter start with an empty list, so rows arrive only
        // through addData in onListLoaded.
        focusAdapter = new FocusListAdapter(R.layout.member_focus_fragment_list_item, null);

        // Passing focusList lets the adapter call onLoadMoreRequested when the user scrolls to the
        // end, which fetches the page in pageNum.
        focusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, focusList);

        focusList.setAdapter(focusAdapter);
        /********加分割线********/
        focusList.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));

        /**
         * 进入界面主动加载第一页内容
         */
        loadPage();
    }

    /**
     * 加载数据分页
     */
    private void loadPage() {
        Map<String, String> args = new HashMap<String, String>();
        args.put("pageNum", String.valueOf(pageNum));
        args.put("pageSize", String.valueOf(pageSize));

        // Each request gets its own FocusHandler, which holds the activity only weakly, so a reply
        // that arrives after the activity is gone is dropped.
        NetworkRequester.getInstance().get(this, ApiPaths.mfollowListForMe, args, new FocusHandler(this),
                1);
    }

    /**
     * 消息相应回调
     */
    protected void onListLoaded(MyFocus myFocus) {
        // The counter advances before the rows are checked, so even an empty page moves the next
        // request on by one.
        ++pageNum;
        // 设置数据
        if(myFocus.getList().size() > 0) {
            focusAdapter.addData(myFocus.getList());
            focusItems.addAll(myFocus.getList());
        }

        // loadMoreEnd(true) stops further load-more calls and hides the footer. loadMoreComplete
        // re-arms the listener for the next scroll to the end.
        if (!myFocus.isHasNextPage()) {
            focusAdapter.loadMoreEnd(true);
        } else {
            focusAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_focus_activity);
        // Binding must come before initView, because initView uses focusList straight away.
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets focusList back to null. The unbinder throws if unbind is called a second time.
        unbinder.unbind();
    }

    protected static class FocusHandler extends Handler {
        protected WeakReference<MyFocusActivity> activityRef;

        protected FocusHandler(MyFocusActivity activity) {
            activityRef = new WeakReference<MyFocusActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyFocusActivity activity = activityRef.get();
            // Replies that arrive after the activity has been garbage-collected are ignored.
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    // Only what == 1 is handled; msg.obj is taken to be JSON text for MyFocus, and
                    // other message codes are ignored.
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        MyFocus myFocus = JSON.parseObject(msg.obj.toString(),
                                MyFocus.class);
                        activity.onListLoaded(myFocus);
                        break;
                }
            }
        }
    }

    /**
     * 列表适配器
     */
    protected class FocusListAdapter extends BaseQuickAdapter<MyFocus.ListBean, BaseViewHolder> {

        public FocusListAdapter(int layoutResId, List<MyFocus.ListBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, MyFocus.ListBean item) {
            // The creation time is converted with Long.valueOf and formatted to minute precision
            // for the row.
            String time = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));

            helper.setText(R.id.member_focus_fragment_list_item_title, item.getToNickName())
                .setText(R.id.member_focus_fragment_list_item_time, time);

            CustomHeadView focusHead = helper.getView(R.id.member_focus_fragment_list_item_head_img);
            focusHead.setMemberId(item.getToMemberId());
            focusHead.setMemberType(item.getMemberType());
            focusHead.setStatusType(item.getStatusType());
            // The stored header path is appended to AppConstants.resUrl to build the avatar URI.
            focusHead.setImageUri(Uri.parse(AppConstants.resUrl + item.getToHeader()));

        }

        @Override
        protected void convert(BaseViewHolder helper, MyFocus.ListBean item) {
            bindItem(helper, item);
        }
    }
}
