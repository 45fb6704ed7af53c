/*
 * Lists, page by page, the fans of the member whose id arrives as the MEMBER_ID extra. initView
 * sets up the RecyclerView and the adapter and requests the first page; each later page is
 * requested through the adapter's load-more callback. Every request goes through loadFans with the
 * current pageNum. FansHandler parses the reply into MyFocus, and showFocusPage appends the rows
 * and tells the adapter whether more pages remain.
 */
package com.altatra.ksmaster.ui.main.home;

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

public class MemberFansActivity extends BaseActivity {

    private Unbinder unbinder;

    //adapter
    private FansListAdapter adapter;

    @BindView(R.id.member_page_focus_list)
    protected RecyclerView fansList;

    //page load data
    private int pageNum = 1;
    /**
     * pageNum starts at 1 and goes up by one per reply; each request asks for pageSize rows.
     */
    private int pageSize = 10;
    private String memberId;

    /**
     * Accumulates every row received, in the same order as the adapter's data.
     */
    private List<MyFocus.ListBean> focusItems;

    private void initView() {

        setToolbarTitle("他的粉丝列表");
        focusItems = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fansList.setLayoutManager(manager);

        // Created with no data list, so the adapter starts empty and grows only through addData.
        adapter = new MemberFansActivity.FansListAdapter(R.layout.member_focus_fragment_list_item, null);
        // Tied to fansList; each trigger fetches the page that pageNum currently names.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                loadFans();

            }
        }, fansList);

        fansList.setAdapter(adapter);
        fansList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Requests page 1 once the adapter is attached.
        loadFans();
    }

    private void loadFans(){

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum + "");
        paramsMap.put("pageSize", pageSize + "");
        // memberId comes from the MEMBER_ID extra, so onCreate must read it before initView calls
        // this method.
        paramsMap.put("memberId", memberId);

        NetworkRequester.getInstance().get(this,
                ApiPaths.mfollowListFans, paramsMap, new MemberFansActivity.FansHandler(this), 1);
    }

    protected void showFocusPage(MyFocus myFocus){
        // Incremented even for an empty page, so the next request always asks for the page after
        // the one just answered.
        pageNum++;
        if(myFocus.getList().size() > 0) {

            adapter.addData(myFocus.getList());
            focusItems.addAll(myFocus.getList());
        }

        // With no next page, loadMoreEnd(true) ends loading and hides the load-more footer;
        // otherwise loadMoreComplete lets the next load-more trigger request the page that pageNum
        // now names.
        if(!myFocus.isHasNextPage())
            adapter.loadMoreEnd(true);
        else
            adapter.loadMoreComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_focus_activity);

        unbinder = ButterKnife.bind(this);
        memberId = getIntent().getStringExtra("MEMBER_ID");
        initView();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * The weak reference keeps a pending request from holding the activity; replies are handled
     * only while the activity is still reachable.
     */
    protected static class FansHandler extends Handler {

        protected WeakReference<MemberFansActivity> activityRef;

        protected FansHandler(MemberFansActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MemberFansActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("apptrace", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("apptrace", "msg.what = " + msg.obj.toString());
                        // fastjson turns the reply text into a MyFocus page that holds the rows
                        // and the hasNextPage flag.
                        MyFocus myFocus = JSON.parseObject(msg.obj.toString(), MyFocus.class);
                        activity.showFocusPage(myFocus);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * BaseQuickAdapter calls convert for each row, and convert forwards to bindItem.
     */
    protected class FansListAdapter extends BaseQuickAdapter<MyFocus.ListBean, BaseViewHolder> {

        public FansListAdapter(int layoutResId, List<MyFocus.ListBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, MyFocus.ListBean item) {

            // Long.valueOf throws NumberFormatException if createDateTime is not numeric;
            // otherwise the value is formatted with the pattern year-month-day hour:minute.
            String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",
                    Long.valueOf(item.getCreateDateTime()));

            helper.setText(R.id.member_focus_fragment_list_item_title, item.getNickName())
                    .setText(R.id.member_focus_fragment_list_item_time, date);

            CustomHeadView headView = helper.getView(R.id.member_focus_fragment_list_item_head_img);
            headView.setMemberId(item.getMemberId());
            headView.setMemberType(item.getMemberType());
            headView.setStatusType(item.getStatusType());
            // The head image URL is the resource base URL with the member's header path appended.
            headView.setImageUri(Uri.parse(AppConstants.resUrl + item.getHeader()));
        }

        @Override
        protected void convert(BaseViewHolder helper, MyFocus.ListBean item) {

            bindItem(helper, item);
        }
    }
}
