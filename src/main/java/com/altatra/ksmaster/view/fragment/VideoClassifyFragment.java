/*
 * Shows video categories in a two-column grid whose entries open VideoSubClassifyActivity.
 * initView builds the grid with an empty adapter and requests the top-level categories with
 * parentId 0. VideoClassifyHandler parses the reply, prepends a 热门 entry with an empty id,
 * replaces the adapter data, and installs the click listener that passes the chosen ClassifyInfo
 * to the next screen. Until that reply arrives the grid is empty and taps do nothing.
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
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.view.activity.VideoSubClassifyActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoClassifyFragment extends BaseFragment {
    /**
     * Created in the inflating method and released in l(); it must exist before l() runs.
     */
    private Unbinder classifyUnbinder;
    private VideoClassifyAdapter classifyAdapter;
    private Activity activity;

    @BindView(R.id.video_page_classify_list)
    protected RecyclerView videoClassifyList;

    /**
     * Inflates the grid layout, binds the annotated view and stores v() in activity before
     * initView, because initView uses both.
     */
    @Override
    @Nullable
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_classify_layout, container, false);

        classifyUnbinder = ButterKnife.bind(this, view);
        activity = v();
        initView();
        return view;
    }
    private void initView() {

        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        videoClassifyList.setLayoutManager(manager);
        classifyAdapter = new VideoClassifyAdapter(R.layout.video_page_gridview_item, null);
        videoClassifyList.setAdapter(classifyAdapter);
        videoClassifyList.addItemDecoration(new GridSpacingItemDecoration(2,
                z().getDimensionPixelSize(R.dimen.main_padding), true));

        Map<String, String> classifyParams = new HashMap<>();
        classifyParams.put("parentId", "0");
        RequestManager.getInstance().fetchData(activity,ApiUrls.classifyListUrl, classifyParams, new VideoClassifyHandler(this), 1);
    }
    /**
     * Calls super.l() and then releases the views bound in the inflating method.
     */
    @Override
    public void l() {
        super.l();
        classifyUnbinder.unbind();
    }

    private class VideoClassifyAdapter extends BaseQuickAdapter<ClassifyInfo, BaseViewHolder> {
        public VideoClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyInfo item) {
            bindVideoClassifyItem(helper, item);
        }

        protected void bindVideoClassifyItem(BaseViewHolder helper, ClassifyInfo classifyInfo) {
            helper.setText(R.id.video_page_list_item_title, classifyInfo.getName());
            CustomImgeView cover = (CustomImgeView) helper.getView(R.id.vieo_page_list_item_img);
            if (classifyInfo.getId().equals("")) {
                cover.setImageUri(Uri.parse("res://app.example/2131165467"));
            } else {
                cover.setImageUri(Uri.parse(AppConfig.imageBaseUrl + classifyInfo.getCover()));
            }


        }

    }
    /**
     * Receives the category reply. The fragment is held weakly and the reply is ignored once it is
     * gone; a what 1 message with a body fills the grid, while other codes are only logged.
     */
    protected static class VideoClassifyHandler extends Handler {
        protected WeakReference<VideoClassifyFragment> fragmentRef;

        protected VideoClassifyHandler(VideoClassifyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoClassifyFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("appdebug", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // A null body leaves the grid empty and no click listener set.
                    if (msg.obj == null) {
                        return;
                    }

                    final List<ClassifyInfo> classifies = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);

                    ClassifyInfo infoNew = new ClassifyInfo();
                    infoNew.setName("热门");
                    infoNew.setId("");
                    classifies.add(0, infoNew);
                    fragment.classifyAdapter.setNewData(classifies);
                    // The listener is installed only here, and its position indexes classifies,
                    // the list just handed to the adapter, so position 0 is the inserted 热门 entry.
                    fragment.classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(fragment.activity, VideoSubClassifyActivity.class);
                            // The cast requires ClassifyInfo to implement Serializable; otherwise
                            // it throws ClassCastException when an entry is tapped.
                            intent.putExtra("VideoClassifyInfo", (Serializable) classifies.get(position));
                            fragment.a(intent);
                        }
                    });
                    break;
            }
        }
    }
}
