/*
 * Lists the user's fans in pages of ten with load-more. loadFans requests page pageNum,
 * FocusHandler parses the JSON reply into MyFocus, and onFocusLoaded appends the rows and advances
 * pageNum. It then either re-arms load-more or ends it when hasNextPage is false. Each row shows
 * the fan's nickname, follow time and avatar.
 */
package com.altatra.ksmaster.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

public class MyFansActivity extends BaseActivity {
    @BindView(R.id.member_page_focus_list)
    protected RecyclerView fansList;

    /**
     * Declared in this class, so this.unbinder in onCreate and onDestroy refers to this field.
     */
    private Unbinder unbinder;
    private FansListAdapter adapter;
    private List<MyFocus.ListBean> focusList;
    /**
     * Next page to ask for; it starts at 1 and advances on each response.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_focus_activity);
        this.unbinder = ButterKnife.bind(this);

        initView();
    }

    private void initView()
    {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_fans));
        focusList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fansList.setLayoutManager(layoutManager);
        // Starts empty; rows arrive only through onFocusLoaded.
        adapter = new FansListAdapter(R.layout.member_focus_fragment_list_item, null);
        // Reaching the end of the list asks for the page held in pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadFans();
            }
        }, fansList);
        fansList.setAdapter(adapter);
        fansList.addItemDecoration(new DividerItemDecoration(MyFansActivity.this, LinearLayoutManager.VERTICAL));

        loadFans();
    }

    private void loadFans()
    {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        // Only paging parameters are sent; no member id is passed.
        RequestManager.getInstance().get(
                this, ApiUrls.FANS_LIST_URL,
                params, new FocusHandler(this), 1);
    }

    /**
     * A what of 1 carries the page as JSON in msg.obj; other values are logged and fail the load. The weak
     * reference lets a closed activity be collected while a request is pending.
     */
    protected static class FocusHandler extends Handler {
        protected WeakReference<MyFansActivity> activityRef;

        protected FocusHandler(MyFansActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyFansActivity activity = activityRef.get();
            if (activity == null)
                return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            // status == 1，成功
            if (msg.what == 1) {
                Log.v("devlog", "msg.what = " + msg.obj.toString());
                activity.onFocusLoaded(JSON.parseObject(msg.obj.toString(), MyFocus.class));
            } else {
                activity.adapter.loadMoreFail();
            }
        }
    }

    /**
     * Follows the same paging rule as the blog list: pageNum grows with every response, and
     * hasNextPage false ends load-more for good.
     */
    protected void onFocusLoaded(MyFocus focus)
    {
        pageNum ++;
        if (focus.getList().size() > 0){
            adapter.addData(focus.getList());
            focusList.addAll(focus.getList());
        }
        if(!focus.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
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

        protected void bindItem(BaseViewHolder holder, MyFocus.ListBean fans) {
            // createDateTime is parsed as a long before formatting, so it must be a numeric
            // string; the row shows it as yyyy-MM-dd HH:mm.
            String createTime = DateFormatter.formatDate("yyyy-MM-dd HH:mm", Long.valueOf(fans.getCreateDateTime()));
            holder.setText(R.id.member_focus_fragment_list_item_title,fans.getNickName())
                    .setText(R.id.member_focus_fragment_list_item_time,createTime);
            CustomImgeView imgeView = holder.getView(R.id.member_focus_fragment_list_item_head_img);
            // The avatar view gets the fan's member id as well as the image address, which is
            // built by prefixing IMAGE_BASE_URL to the header value.
            imgeView.setMemberId(fans.getMemberId());
            imgeView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + fans.getHeader()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }
}
