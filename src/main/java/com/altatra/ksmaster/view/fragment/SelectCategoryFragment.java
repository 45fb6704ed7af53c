/*
 * Lists the child categories of one parent, each with an icon and a check box, and lets the user
 * tick up to five of them. The parent id comes from the "info" argument read in onCreate, and
 * initView requests that parent's children. CategoryHandler then fills the adapter and installs
 * the click handling once they arrive. Selections live in the static AppConfig.selectedCategoryIds
 * and selectedCategoryNames lists, so every instance of this fragment reads and changes the same
 * choices, and each change is reported to the host through CategorySelectListener.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCategoryFragment extends BaseFragment {

    @BindView(R.id.select_category_container_list)
    protected RecyclerView containerList;

    private Activity activity;

    private CategoryAdapter adapter;

    /**
     * Id of the category whose children are shown; it is read from the "info" argument and stays
     * null when there are no arguments.
     */
    private String parentId;

    /**
     * Set in onAttach only when the host context implements CategorySelectListener.
     */
    public CategorySelectListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CategorySelectListener) {
            this.listener = (CategorySelectListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        Log.v("fumin", "bundle = " + bundle);
        if (bundle != null) {
            parentId = bundle.getString("info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.select_category_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        activity = getActivity();
        initView();
        return contentView;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        containerList.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(R.layout.select_category_container_list_item, null);
        containerList.setAdapter(adapter);
        Map<String, String> args = new HashMap<>();
        args.put("parentId", parentId);
        // CategoryHandler handles the reply and also wires up item clicks.
        RequestManager.getInstance().loadData(activity, ApiUrls.CATEGORY_LIST, args, new CategoryHandler(this), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns a fragment with no arguments; a parent id is supplied through setArguments under the
     * key "info".
     */
    public static SelectCategoryFragment newInstance() {
        return new SelectCategoryFragment();
    }

    protected static class CategoryHandler extends Handler {

        protected WeakReference<SelectCategoryFragment> fragmentRef;

        protected CategoryHandler(SelectCategoryFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Held weakly, so a late reply for a discarded fragment does nothing.
            final SelectCategoryFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        return;
                    }
                    // The click listener captures listItems, which is also the adapter's data, so
                    // click positions index into this parsed list.
                    final List<ClassifyInfo> listItems = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                    fragment.adapter.setNewData(listItems);
                    fragment.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The clicked row is expected to be a LinearLayout that contains the
                            // check box.
                            LinearLayout select = (LinearLayout) view;
                            CheckBox box = (CheckBox) select.findViewById(R.id.select_category_container_list_item_select);
                            // A ticked box is unticked, and its id and name are removed from the
                            // shared lists. An unticked box is ticked and added, unless five ids
                            // are already stored. For example, with five stored, tapping a sixth
                            // shows a toast and returns without notifying the listener.
                            if (box.isChecked()) {
                                box.setChecked(false);
                                AppConfig.selectedCategoryIds.remove(listItems.get(position).getId());
                                AppConfig.selectedCategoryNames.remove(listItems.get(position).getName());
                            } else {
                                // 最多只能选 5 个，取消选择不受限制
                                if (AppConfig.selectedCategoryIds.size() >= 5) {
                                    Toast.makeText(fragment.activity, "最多可选5个学习方向", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                box.setChecked(true);
                                AppConfig.selectedCategoryIds.add(listItems.get(position).getId());
                                AppConfig.selectedCategoryNames.add(listItems.get(position).getName());
                            }
                            // After each change the listener receives the shared AppConfig lists
                            // themselves.
                            fragment.listener.onCategoriesSelected(AppConfig.selectedCategoryIds, AppConfig.selectedCategoryNames);
                        }
                    });
                }
            }
        }
    }

    private class CategoryAdapter extends BaseQuickAdapter {

        public CategoryAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCategory(helper, (ClassifyInfo) item);
        }

        /**
         * The check state is rebuilt from selectedCategoryIds on every bind, so it survives
         * scrolling and reflects choices made in other instances.
         */
        protected void bindCategory(BaseViewHolder helper, ClassifyInfo item) {
            helper.setText(R.id.select_category_container_list_item_select, item.getName());
            CustomImgeView iconView = (CustomImgeView) helper.getView(R.id.online_sub_classify_list_item_img);
            iconView.setImageUri(Uri.parse(AppConfig.imageBaseUrl + item.getCover()));
            CheckBox box = (CheckBox) helper.getView(R.id.select_category_container_list_item_select);
            // Cleared first, so a recycled row shows no stale check.
            box.setChecked(false);
            if (AppConfig.selectedCategoryIds != null && AppConfig.selectedCategoryIds.size() != 0) {
                if (AppConfig.selectedCategoryIds.contains(item.getId())) {
                    box.setChecked(true);
                }
            }
        }
    }

    public interface CategorySelectListener {
        void onCategoriesSelected(List<String> ids, List<String> names);
    }

}
