/*
 * Lists recommended online classes in a RecyclerView, one page at a time. resetState builds a
 * fresh list and adapter and requests page 1; the adapter's load-more listener asks for each later
 * page. RecommendHandler parses every reply and passes it to appendPage, which adds the rows,
 * advances pageNum and tells the adapter whether more pages follow. classList mirrors the
 * adapter's rows, so a tapped position can be turned into a class id that opens
 * OnlinePlayActivity.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.OnlineSubClassifyInfo;
import com.altatra.ksmaster.view.activity.OnlinePlayActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineRecommendClassFragment extends BaseFragment
{
    @BindView(R.id.online_recommend_class_list)
    protected RecyclerView onlineRecommendClassList;

    /**
     * Kept in step with the adapter's data, because the click listener looks up the tapped
     * position here.
     */
    private List<OnlineSubClassifyInfo.ListBean> classList;
    private ClassListAdapter adapter;
    /**
     * The next page to request, starting at 1 and advanced only in appendPage, so a request with
     * no usable reply asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String categoryId;
    private Activity activity;

    /**
     * The id is stored under "id", which b reads back into categoryId.
     */
    public static OnlineRecommendClassFragment newInstance(String id)
    {
        Bundle args = new Bundle();
        args.putString("id", id);
        OnlineRecommendClassFragment fragment = new OnlineRecommendClassFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState)
    {
        super.b(savedInstanceState);
        Bundle bundle = p();
        if (bundle != null)
        {
            categoryId = bundle.getString("id");
        }
    }

    @Nullable
    @Override
    public View a(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.online_recommend_class_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = v();
        // Runs after binding, because it needs onlineRecommendClassList and activity.
        resetState();
        return view;
    }

    /**
     * Starts paging from scratch: an empty classList, pageNum 1 and a new adapter, then the
     * request for the first page.
     */
    private void resetState()
    {
        classList = new ArrayList<>();
        pageNum = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onlineRecommendClassList.setLayoutManager(layoutManager);
        adapter = new ClassListAdapter(R.layout.online_sub_classify_list_item, null);
        // The load-more listener is tied to the RecyclerView and calls requestPage as the list
        // nears its end; each call uses the current pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                requestPage();
            }
        }, onlineRecommendClassList);
        onlineRecommendClassList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent intent = new Intent(activity, OnlinePlayActivity.class);
                // With CLEAR_TOP, an OnlinePlayActivity already in the task is brought forward
                // with the activities above it closed, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OnlineClassId",classList.get(position).getId());
                a(intent);
            }
        });
        requestPage();
    }

    private void requestPage()
    {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("recommendIs", "true");
        RequestManager.getInstance().get(activity, ApiUrls.RECOMMEND_CLASS_LIST, params, new RecommendHandler(this), 1);
    }

    /**
     * pageNum grows on every reply, even an empty one. For example, page 1 returning 10 rows with
     * a next page leaves pageNum at 2 and calls loadMoreComplete. A later page returning 3 rows
     * with no next page calls loadMoreEnd(true), which stops further load-more requests.
     */
    protected void appendPage(OnlineSubClassifyInfo onlineSubClassify)
    {
        pageNum++;
        if (onlineSubClassify.getList().size() > 0)
        {
            adapter.addData(onlineSubClassify.getList());
            classList.addAll(onlineSubClassify.getList());
        }
        if (!onlineSubClassify.isHasNextPage())
        {
            adapter.loadMoreEnd(true);
        }
        else
        {
            adapter.loadMoreComplete();
        }
    }


    /**
     * Only what == 1 is handled. The fragment is held weakly, so a reply for a collected fragment
     * is dropped.
     */
    protected static class RecommendHandler extends Handler
    {
        protected WeakReference<OnlineRecommendClassFragment> fragmentRef;

        protected RecommendHandler(OnlineRecommendClassFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            OnlineRecommendClassFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            super.handleMessage(msg);
            Log.v("tester", "msg.what = " + msg.what);

            switch (msg.what)
            {
                case 1:
                    // A null reply changes nothing: no rows are added and pageNum stays the same.
                    if(msg.obj == null)
                    {
                        return;
                    }
                    OnlineSubClassifyInfo onlineSubClassify = JSON.parseObject(msg.obj.toString(), OnlineSubClassifyInfo.class);
                    fragment.appendPage(onlineSubClassify);

                    break;
            }
        }
    }

    @Override
    public void l()
    {
        // The bindings are released after super.l(), and onlineRecommendClassList is nulled.
        super.l();
        unbinder.unbind();
    }

    /**
     * An inner class, so its row code can reach the fragment's state; each row is filled in
     * convert from one ListBean.
     */
    private class ClassListAdapter extends BaseQuickAdapter<OnlineSubClassifyInfo.ListBean, BaseViewHolder>
    {

        public ClassListAdapter(int layoutResId, @Nullable List<OnlineSubClassifyInfo.ListBean> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OnlineSubClassifyInfo.ListBean item)
        {
            // Views are recycled, so the tags are set visible or hidden for every row.
            if(item.isOpenIs())
            {
                helper.getView(R.id.online_sub_classify_list_item_open_class_tag).setVisibility(View.VISIBLE);
                helper.getView(R.id.online_sub_classify_list_item_open_class_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.online_sub_classify_list_item_open_class_time,
                        "直播时间：" + DateFormatter.formatTime("HH:mm", item.getBeginTime()) + "-" + DateFormatter.formatTime("HH:mm", item.getEndTime()));
            }
            else
            {
                helper.getView(R.id.online_sub_classify_list_item_open_class_tag).setVisibility(View.GONE);
                helper.getView(R.id.online_sub_classify_list_item_open_class_time).setVisibility(View.GONE);
            }

            // The live tag shows only while the current time lies strictly between the begin and
            // end dates. With begin 1000 and end 2000, a current time of 1500 shows it, and 2000
            // hides it.
            if(DateFormatter.currentTime() > item.getBeginDate() && DateFormatter.currentTime() < item.getEndDate())
            {
                helper.getView(R.id.online_sub_classify_list_item_online_tag).setVisibility(View.VISIBLE);
            }
            else
            {
                helper.getView(R.id.online_sub_classify_list_item_online_tag).setVisibility(View.GONE);
            }

            String price;
            // compareTo treats 0.00 as free, while equals would not because it also compares
            // scale.
            if(item.getPrice().compareTo(BigDecimal.ZERO)==0)
            {
                price = "免费";
            }
            else
            {
                price = "￥ " + item.getPrice();
            }

            helper.setText(R.id.online_sub_classify_list_item_title, item.getName())
                    .setText(R.id.online_sub_classify_list_item_teacher,item.getNickName())
                    .setText(R.id.online_sub_classify_list_item_price, price);
            CustomImgeView imageView = (CustomImgeView) helper.getView(R.id.online_sub_classify_list_item_img);
            // The cover path is appended to imageBaseUrl to build the image address.
            imageView.setImageUri(Uri.parse(AppConfig.imageBaseUrl+item.getCover()));
        }
    }
}
