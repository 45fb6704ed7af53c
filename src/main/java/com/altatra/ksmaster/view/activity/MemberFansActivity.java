/*
 * Shows a paged list of the fans of the member whose id arrives under "MEMBER_ID". initView sets
 * up the RecyclerView and adapter, then requests the first page. FansHandler parses each reply
 * into MyFocus and passes it to addFans, which advances pageNum, appends the items and tells the
 * adapter whether more pages remain. The adapter's load-more listener calls loadFans again, and
 * that call uses the advanced pageNum.
 */
package com.altatra.ksmaster.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.u;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.MyFocus;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberFansActivity extends BaseActivity {

    private String memberId;
    /**
     * The next page to request, counted from 1; only addFans advances it. For example, the first
     * request sends 1 and the next sends 2.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private List<MyFocus.ListBean> fans;
    private FansListAdapter adapter;
    /**
     * Holds the binding so that onDestroy can clear the bound list field.
     */
    private Unbinder unbinder;
    @BindView(R.id.member_page_focus_list)
    protected RecyclerView fansList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_focus_activity);
        unbinder = ButterKnife.bind(this);

        memberId = getIntent().getStringExtra("MEMBER_ID");
        initView();
    }

    private void initView() {
        setToolbarTitle("他的粉丝列表");

        fans = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        fansList.setLayoutManager(llm);
        // The adapter starts with no data; items reach it only through addData in addFans.
        adapter = new FansListAdapter(R.layout.member_focus_fragment_list_item, null);
        // The listener is tied to fansList and calls loadFans when more rows are wanted.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                loadFans();
            }
        },fansList);
        fansList.setAdapter(adapter);
        // vertical divider between list items
        fansList.addItemDecoration(new u(this, u.VERTICAL));
        loadFans();
    }

    private void loadFans() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("memberId", memberId);
        RequestManager.getInstance().get(this, ApiUrls.MEMBER_FANS, params, new FansHandler(this), 1);
    }

    protected void addFans(MyFocus focus) {
        // The page number advances even when the returned page is empty.
        pageNum += 1;
        // Empty pages skip addData, but the hasNextPage check below still runs.
        if(focus.getList().size()> 0){
            adapter.addData(focus.getList());
            fans.addAll(focus.getList());
        }

        // loadMoreEnd stops further load-more calls once the server reports no next page;
        // loadMoreComplete lets the listener fire again.
        if (!focus.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected static class FansHandler extends Handler {

        protected WeakReference<MemberFansActivity> activityRef;

        protected FansHandler(MemberFansActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected activity makes the reference return null, and the reply is then ignored.
            MemberFansActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("applog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("applog", "msg.what = " + msg.obj.toString());
                    // msg.obj is expected to hold the JSON text of one page of results.
                    MyFocus focus = JSON.parseObject(msg.obj.toString(), MyFocus.class);
                    activity.addFans(focus);
                }
            }
        }
    }

    protected class FansListAdapter extends BaseQuickAdapter<MyFocus.ListBean, BaseViewHolder> {

        public FansListAdapter(int layoutResId, @Nullable List<MyFocus.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyFocus.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MyFocus.ListBean item) {
            // The creation time is formatted as "yyyy-MM-dd HH:mm" for the item's subtitle line.
            String subTitle = DateFormatter.format("yyyy-MM-dd HH:mm", item.getCreateDateTime());
            helper.setText(R.id.member_focus_fragment_list_item_title, item.getNickName())
                    .setText(R.id.member_focus_fragment_list_item_time, subTitle);

            CustomImgeView headImg = helper.getView(R.id.member_focus_fragment_list_item_head_img);
            // The head image receives both the item's member id and the image address built from
            // imageBaseUrl plus the header path.
            headImg.setMemberId(item.getMemberId());

            headImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + item.getHeader()));
        }
    }
}
