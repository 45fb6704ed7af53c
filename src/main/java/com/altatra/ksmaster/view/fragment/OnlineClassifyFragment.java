/*
 * Shows the categories for parentId "0" in a two-column grid. onCreateView binds the view and
 * calls initView, which sets up the grid and sends the request. ClassifyHandler parses the reply,
 * puts an extra "hot" entry with an empty id at the front, hands the list to the adapter, and sets
 * a click listener that opens OnlineSubClassifyActivity with the chosen ClassifyInfo. The unbinder
 * is kept in its own classifyUnbinder field and released in l.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.view.activity.OnlineSubClassifyActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineClassifyFragment extends BaseFragment {

    @BindView(R.id.video_page_classify_list)
    protected RecyclerView onlineClassifyList;

    private Activity activity;
    private ClassifyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_classify_layout, container, false);

        classifyUnbinder = ButterKnife.bind(this, view);

        activity = v();

        initView();

        return view;
    }

    private Unbinder classifyUnbinder;

    private void initView() {

        // The span count of 2 matches the 2 passed to GridSpacingItemDecoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        onlineClassifyList.setLayoutManager(gridLayoutManager);
        adapter = new ClassifyAdapter(R.layout.video_page_gridview_item, null);
        onlineClassifyList.setAdapter(adapter);
        onlineClassifyList.addItemDecoration(new GridSpacingItemDecoration(2, z().getDimensionPixelSize(R.dimen.main_padding), true));

        Map<String, String> params = new HashMap<>();
        params.put("parentId", "0");
        // The reply goes to a ClassifyHandler with code 1.
        RequestManager.getInstance().sendRequest(activity, ApiUrls.CLASSIFY_LIST, params, new ClassifyHandler(this), 1);
    }
    protected static class ClassifyHandler extends Handler {
        protected WeakReference<OnlineClassifyFragment> fragmentRef;

        protected ClassifyHandler(OnlineClassifyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final OnlineClassifyFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);

                if (msg.what == 1) {
                    // A null reply leaves the grid empty and sets no click listener.
                    if (msg.obj == null) {
                        return;
                    }
                    final List<ClassifyInfo> list = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                    // Prepend a "hot" category marked by an empty id
                    ClassifyInfo classifyInfo = new ClassifyInfo();
                    classifyInfo.setName("热门");
                    classifyInfo.setId("");
                    // After the insert, server item k sits at position k + 1; for example, 3
                    // server items give a list of 4.
                    list.add(0, classifyInfo);
                    fragment.adapter.setNewData(list);
                    // The listener is set here because it captures this list, and click positions
                    // index the same list that was given to setNewData.
                    fragment.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent i = new Intent(fragment.activity, OnlineSubClassifyActivity.class);
                            // ClassifyInfo has to implement Serializable, or this cast throws
                            // ClassCastException.
                            i.putExtra("ClassifyInfo", (Serializable) list.get(position));
                            fragment.startActivity(i);
                        }
                    });
                }
            }
        }
    }

    private class ClassifyAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (ClassifyInfo) item);
        }

        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        /**
         * Each cell shows the category name and an image picked by the id.
         */
        protected void bindItem(BaseViewHolder holder, ClassifyInfo item) {
            holder.setText(R.id.video_page_list_item_title, item.getName());
            CustomImgeView imgView = holder.getView(R.id.vieo_page_list_item_img);

            // The "hot" entry uses a bundled image, the others their cover
            if (item.getId().equals("")) {
                imgView.setImageUri(Uri.parse("res://com.yblt.hct/2131165467"));
            } else {
                // The cover path is appended to IMAGE_BASE_URL as is; for example, cover "a.png"
                // gives IMAGE_BASE_URL + "a.png".
                imgView.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getCover()));
            }
        }
    }

    @Override
    public void l() {
        // Calls super first, then releases the bindings made in onCreateView.
        super.l();
        classifyUnbinder.unbind();
    }
}
