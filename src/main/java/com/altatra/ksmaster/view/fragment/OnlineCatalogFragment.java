/*
 * Shows the catalog of one class as expandable groups. newInstance puts the class id in the
 * arguments, b reads it into classId, and onCreateView binds the list and calls initView, which
 * requests CATALOG_LIST for that id. CatalogInfoHandler parses the reply and showCatalog turns
 * each outline into a group with its records as children. Tapping a group toggles it. Tapping a
 * child requests CATALOG_DETAIL, and RecInfoHandler parses that reply into a RecInfoListBean and
 * passes it to EventBus.a().d. Both handlers hold the fragment only weakly.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.OnlineCatalogInfo;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineCatalogFragment extends BaseFragment {

    @BindView(R.id.online_catalog_fragment_list)
    protected RecyclerView onlineCatalogList;

    private Activity activity;
    private CatalogAdapter adapter;
    /**
     * Stays null when the fragment has no arguments bundle; in that case null is put into the
     * request parameters as classId.
     */
    private String classId;


    /**
     * The argument is stored under "id" and read back as classId.
     */
    public static OnlineCatalogFragment newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("id", classId);
        OnlineCatalogFragment fragment = new OnlineCatalogFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);

        Bundle bundle = this.p();
        if (bundle != null) {
            classId = bundle.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.online_catalog_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        activity = this.v();

        // initView uses onlineCatalogList and classId, so it must come after the bind.
        initView();

        return view;
    }

    private void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onlineCatalogList.setLayoutManager(linearLayoutManager);
        // Starts empty; rows appear only through setNewData in showCatalog.
        adapter = new CatalogAdapter(null);
        onlineCatalogList.setAdapter(adapter);
        onlineCatalogList.addItemDecoration(new DividerItemDecoration(
                activity, DividerItemDecoration.VERTICAL));

        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        // The reply goes to a CatalogInfoHandler with code 1.
        RequestManager.getInstance().sendRequest(activity, ApiUrls.CATALOG_LIST, params, new OnlineCatalogFragment.CatalogInfoHandler(this), 1);
    }

    @Override
    public void l() {
        // Calls super first, then releases the bindings made in onCreateView.
        super.l();
        unbinder.unbind();
    }

    /**
     * Weak reference, so a late catalog reply does nothing once the fragment has been collected.
     */
    protected static class CatalogInfoHandler extends Handler {
        protected WeakReference<OnlineCatalogFragment> fragmentRef;

        protected CatalogInfoHandler(OnlineCatalogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OnlineCatalogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);

                // 1 matches the code used in initView; msg.obj must be a non-null JSON array.
                if (msg.what == 1) {
                    List<OnlineCatalogInfo> infoList = JSON.parseArray(msg.obj.toString(), OnlineCatalogInfo.class);

                    fragment.showCatalog(infoList);
                }
            }
        }
    }

    // Attaches each outline's records as expandable children and opens the first group
    private void showCatalog(List<OnlineCatalogInfo> infoList) {
        // For two outlines with 3 and 0 records, res holds two groups and the first carries 3 sub
        // items. Children are not in res itself; the adapter inserts them only when a group
        // expands. getRecInfoList must be non-null for every outline.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            OnlineCatalogInfo item = infoList.get(i);
            for (int j = 0; j < infoList.get(i).getRecInfoList().size(); j++) {
                item.addSubItem(infoList.get(i).getRecInfoList().get(j));
            }
            res.add(item);
        }

        adapter.setNewData(res);
        // Opens the first group so its children are listed directly below it.
        adapter.expand(0);
    }


    /**
     * Multi-type adapter: each item's MultiItemEntity type picks the layout, 0 for an outline
     * group and 1 for a record child.
     */
    private class CatalogAdapter extends BaseMultiItemQuickAdapter {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemEntity) item);
        }

        public CatalogAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0x0, R.layout.video_list_recyclerview_group);
            addItemType(0x1, R.layout.video_list_recyclerview_child);
        }

        protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
            // The holder's view type is the item type registered in the constructor, which makes
            // the casts in each case match.
            switch (holder.getItemViewType()) {
                case 0x0:
                    final OnlineCatalogInfo info = (OnlineCatalogInfo) item;
                    holder.setText(R.id.video_page_list_group_title, info.getOutlineName());
                    holder.setImageResource(R.id.video_list_recyclerview_group_img_state, info.isExpanded() ? R.drawable.main_message_center_open : R.drawable.main_message_center_fold);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not bind time, because expanding
                            // or collapsing an earlier group shifts the positions of later rows.
                            int pos = holder.getAdapterPosition();
                            if (info.isExpanded()) {
                                // The adapter's own collapse and expand remove or insert this
                                // group's children after it.
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case 0x1:
                    final OnlineCatalogInfo.RecInfoListBean childinfo = (OnlineCatalogInfo.RecInfoListBean) item;
                    holder.setText(R.id.video_list_child_title, childinfo.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Map<String, String> params = new HashMap<>();
                            params.put("id", childinfo.getId());
                            // RecInfoHandler is static, so the outer fragment is passed in
                            // explicitly; each tap sends its own request with code 1.
                            RequestManager.getInstance().sendRequest(activity, ApiUrls.CATALOG_DETAIL, params, new OnlineCatalogFragment.RecInfoHandler(OnlineCatalogFragment.this), 1);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Same weak-reference pattern as CatalogInfoHandler, applied to the detail reply for one
     * tapped record.
     */
    protected static class RecInfoHandler extends Handler {
        protected WeakReference<OnlineCatalogFragment> fragmentRef;

        protected RecInfoHandler(OnlineCatalogFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OnlineCatalogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);

                if (msg.what == 1) {
                    // The detail reply is parsed into the same RecInfoListBean type that the child
                    // rows display.
                    OnlineCatalogInfo.RecInfoListBean info = JSON.parseObject(msg.obj.toString(), OnlineCatalogInfo.RecInfoListBean.class);

                    EventBus.a().d(info);
                }
            }
        }
    }
}
