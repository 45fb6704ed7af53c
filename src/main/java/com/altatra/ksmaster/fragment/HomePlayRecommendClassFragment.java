/*
 * Shows a paged list of online classes filtered by the category and tags of a class item passed in
 * as an argument, and posts the tapped class on EventBus. onCreate reads the item, and
 * onCreateView binds the views and calls setupViews. setupViews builds the adapter and requests
 * the first page. ClassListHandler parses each JSON reply and hands it to onClassesLoaded, which
 * appends rows, advances pageNum and tells the adapter whether more pages exist. The adapter's
 * load-more callback then calls requestClasses for the next page. The classes list grows alongside
 * the adapter data so that click positions can be resolved.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.OnlineClassInfo;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomePlayRecommendClassFragment extends BaseFragment {
    /**
     * One-based number of the next page to request; incremented on every reply.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private Unbinder unbinder;
    private Activity activity;
    private ClassListAdapter adapter;

    @BindView(R.id.home_play_recommend_class_fragment_list)
    protected RecyclerView recommendList;

    /**
     * Read from the "param" argument; null when the fragment has no arguments, which setupViews
     * treats as failure.
     */
    protected OnlineClassInfo.ListBean classItem;
    /**
     * Holds the same rows, in the same order, as the adapter, so a clicked position indexes the
     * matching class.
     */
    private List<OnlineClassInfo.ListBean> classes;

    public static HomePlayRecommendClassFragment newInstance(OnlineClassInfo.ListBean param) {
        HomePlayRecommendClassFragment fragment = new HomePlayRecommendClassFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the fragment weakly, so a reply that arrives after the fragment is collected is
     * dropped.
     */
    protected static class ClassListHandler extends Handler {

        protected WeakReference<HomePlayRecommendClassFragment> fragmentRef;

        protected ClassListHandler(HomePlayRecommendClassFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePlayRecommendClassFragment fragment = fragmentRef.get();

            if (fragment != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin","msg.what iiiiii = "+msg.obj.toString());
                        // The reply must be a single JSON object holding the page list and the
                        // hasNextPage flag.
                        OnlineClassInfo info = JSON.parseObject(msg.obj.toString(), OnlineClassInfo.class);
                        fragment.onClassesLoaded(info);
                        break;
                }
            }
        }
    }

    private class ClassListAdapter extends BaseQuickAdapter {

        public ClassListAdapter(int layoutResId, List<OnlineClassInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (OnlineClassInfo.ListBean) item);
        }

        protected void bindItem(final BaseViewHolder holder, final OnlineClassInfo.ListBean item) {
            holder.setText(R.id.home_play_recommend_class_fragment_list_item_class_name, item.getName())
                    .setText(R.id.home_play_recommend_class_fragment_list_item_class_teacher, item.getMemberNickName())
                    .setText(R.id.home_play_recommend_class_fragment_list_item_class_grade, item.getGrade()+"");
            CustomHeadView imageView =  holder.getView(R.id.home_play_recommend_class_fragment_list_item_img);
            // The cover is a path joined onto AppConstants.resUrl to form the image address.
            imageView.setImageUri(Uri.parse(AppConstants.resUrl+item.getCover()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_play_recommend_class_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        setupViews();
        return view;
    }

    protected void setupViews() {
        // With no class item there is nothing to filter by, so the host activity is finished. The
        // method returns before any adapter is set.
        if (classItem == null) {
            Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        classes = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendList.setLayoutManager(layoutManager);
        // The adapter starts with no rows; pages are appended by onClassesLoaded.
        adapter = new ClassListAdapter(R.layout.home_play_recomment_class_fragment_list_item, null);
        // Fires when the list is scrolled to its end, requesting page pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestClasses();
            }
        }, recommendList);
        recommendList.setAdapter(adapter);
        recommendList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pageNum = 1;
                // The position indexes classes, which is filled in step with the adapter data.
                EventBus.getDefault().post(classes.get(position));
            }
        });
        requestClasses();
    }

    /**
     * Sends the request for page pageNum. The category
     * and tags are trimmed, so the class item must carry both.
     */
    private void requestClasses() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("categoryId", classItem.getCategoryId().trim());
        params.put("tags", classItem.getTags().trim());
        // Request code 1 matches the only case ClassListHandler handles.
        NetworkRequester.getInstance().get(activity, ApiPaths.onlineClassList, params, new ClassListHandler(this), 1);
    }

    protected void onClassesLoaded(OnlineClassInfo info) {
        // pageNum advances even for an empty page. For example, after the first reply it is 2, so
        // the next load-more request asks for page 2.
        pageNum++;
        // An empty page appends nothing to either list.
        if (info.getList().size() > 0) {
            adapter.addData(info.getList());
            classes.addAll(info.getList());
        }
        // With no next page, load-more is ended; otherwise the adapter is told this load finished
        // and may ask again.
        if (!info.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            classItem = (OnlineClassInfo.ListBean) args.getSerializable("param");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the single bind in onCreateView; a second unbind would throw.
        unbinder.unbind();
    }
}
