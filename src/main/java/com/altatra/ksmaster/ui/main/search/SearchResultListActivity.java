/*
 * Lists the outcome of a search as one row per result type with its match count, and opens that
 * type's screen when a row is tapped. onCreate reads the keyword and a SerializableMap of
 * type-to-count entries from the launching Intent. populateResults then turns each non-empty entry
 * into a single-entry row map for the adapter. The adapter draws the icon, name and count and
 * stores the type key as the row view's tag, which the click listener reads back to choose the
 * target activity.
 */
package com.altatra.ksmaster.ui.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.entity.SerializableMap;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the search results grouped by type, with the number of matches per type.
 */
public class SearchResultListActivity extends BaseActivity {

    @BindView(R.id.search_result_list)
    protected RecyclerView resultList;

    private Unbinder unbinder;

    /**
     * Maps each result type key to its match count, as read in onCreate; it must be set before
     * setupTitleAndList runs.
     */
    private Map<String, Object> searchResult;

    private String keyWord = "";

    private void setupTitleAndList() {
        setToolbarTitle("搜索结果");
        populateResults();
    }

    private void populateResults() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Row order follows the iteration order of whatever Map the SerializableMap carries.
        for (Map.Entry<String, Object> entry : searchResult.entrySet()) {
            Log.v("kslog", "getValue = " + entry.getValue());
            // Rows whose count is null, "" or "0" are dropped.
            if(entry.getValue() != null && !String.valueOf(entry.getValue()).equals("") && !String.valueOf(entry.getValue()).equals("0")) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Each row is a one-entry map, so the adapter gets both the type and the count
                // from a single item.
                map.put(entry.getKey(), entry.getValue());
                list.add(map);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(linearLayoutManager);

        ResultItemAdapter resultAdapter = new ResultItemAdapter(R.layout.search_result_list_item, list);
        resultList.setAdapter(resultAdapter);
        resultList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyword goes into the shared AppConstants.searchKeyword on every tap, before
                // the target activity starts.
                AppConstants.searchKeyword = keyWord;
                Intent intent = new Intent();
                // the item's tag holds the result type key
                String type = (String)view.getTag();
                intent.setClass(SearchResultListActivity.this, CommonUtils.getTargetActivity(type));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_list_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null when KEY_WORD is absent, which replaces the "" default.
        keyWord = intent.getStringExtra("KEY_WORD");
        SerializableMap serializableMap = (SerializableMap) intent
                .getSerializableExtra("SEARCH_RESULT");
        // SEARCH_RESULT must hold a SerializableMap, since getMap is called on it directly, before
        // the list is built.
        searchResult = (Map<String, Object>) serializableMap.getMap();
        setupTitleAndList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears resultList through the Butter Knife unbinder after the base class teardown.
        unbinder.unbind();
    }

    private class ResultItemAdapter extends BaseQuickAdapter {

        public ResultItemAdapter(int layoutResId, List<Map<String, Object>> data) {
            super(layoutResId, data);
        }

        /**
         * Loops over the single entry of a row map: for row {"x": 3}, the icon and name come from
         * "x", the count reads "3", and the tag is "x". If a map had more entries, the last one
         * would win for every view.
         */
        protected void bindResultItem(BaseViewHolder helper, Map<String, Object> item) {
            for(Map.Entry<String, Object> entry : item.entrySet()) {
                helper.setImageResource(R.id.search_result_list_item_head_img,
                        CommonUtils.getTypeIcon(entry.getKey()));
                helper.setText(R.id.search_result_list_item_type,
                        CommonUtils.getTypeName(entry.getKey()));
                helper.setText(R.id.search_result_list_item_result_count,
                        entry.getValue() + "");
                // The click listener in populateResults casts this tag back to a String type key.
                helper.itemView.setTag(entry.getKey());
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindResultItem(helper, (Map<String, Object>)item);
        }
    }
}
