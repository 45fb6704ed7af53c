/*
 * Runs the search screen: a SearchView in the toolbar, a list of past keywords kept in a local
 * SQLite table, and a flow of hot keywords fetched from the server. onCreate binds views, then
 * initData opens the history table and requests the hot words, and initToolbar wires the search
 * field. Submitting from the keyboard stores the keyword, puts it at the top of the history list
 * and posts the query; SearchHandler then opens SearchResultListActivity with the parsed result.
 * Tapping a history or hot entry only fills the search field. The history DAO stays open until
 * onDestroy closes it.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.search.SearchResultListActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.SerializableMap;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.FlowLayoutManager;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainSearchActivity extends BaseActivity {
    /**
     * searchView and searchEditText are set in initToolbar. The click listeners of both adapters
     * write into searchEditText.
     */
    protected SearchView searchView;
    private Unbinder unbinder;
    @BindView(R.id.main_search_hot_gridview)
    protected RecyclerView hotGridView;
    @BindView(R.id.main_search_history_listview)
    protected RecyclerView historyListView;
    private HistoryAdapter historyAdapter;
    private HotAdapter hotAdapter;
    @BindView(R.id.main_search_item_header_history_clear)
    protected LinearLayout historyClearLayout;
    /**
     * Opened in initData on the search_history table and closed in onDestroy. Every history change
     * updates both this DAO and historyAdapter.
     */
    private SqlTableDao historyDao;
    private SearchView.SearchAutoComplete searchEditText;

    /**
     * Empties the stored history, drops the adapter rows and hides the header that holds this
     * clear control.
     */
    @OnClick(R.id.main_search_item_header_history_clear)
    protected void HistoryClear() {
        historyDao.clearAll();
        historyAdapter.setNewData(null);
        historyClearLayout.setVisibility(View.GONE);
    }

    /**
     * Needs the bound views, so it runs after ButterKnife.bind. It also creates historyDao and
     * historyAdapter, which the search action set up in initToolbar writes to.
     */
    protected void initData() {
        ClassifyDatabaseHelper mHelper = new ClassifyDatabaseHelper(this);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        historyDao = new SqlTableDao(db);
        historyDao.setTableName("search_history");
        List historyData = historyDao.getKeywords();
        // The clear header is only made visible here, and only when history exists. With no rows
        // it keeps whatever visibility the layout gives it.
        if(historyData.size() > 0) {
            historyClearLayout.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyListView.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter(R.layout.main_search_item_history, historyData);
        historyListView.setAdapter(historyAdapter);
        historyListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // double single quotes so the keyword stays a literal inside the where clause
                String keyword = String.valueOf(view.getTag()).replace("'", "''");
                // bindHistoryItem set this tag to the row's keyword. The clause matches by text,
                // so every stored row with that text is deleted, while remove drops only the
                // tapped adapter position. A keyword such as it's becomes it''s inside the clause.
                historyDao.deleteWhere(" keyword = '" + keyword + "'");
                historyAdapter.remove(position);
                // Removing the last row hides the clear header again, as HistoryClear does.
                if(historyAdapter.getItemCount() == 0) {
                    historyClearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Hot words are laid out as wrapping items with 5 dp spacing. The adapter starts with no
        // data, and HotWordsHandler fills it when the server replies.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        hotGridView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(this, 5.0F)));
        hotGridView.setLayoutManager(flowLayoutManager);
        hotAdapter = new HotAdapter(R.layout.main_search_hot_list_item, null);
        hotGridView.setAdapter(hotAdapter);

        // Requests the hot-word entry by the code searchHotKeyWords. HotWordsHandler expects the
        // reply to be a JSON object with a value field.
        Map<String, String> params = new HashMap<>();
        params.put("code", "searchHotKeyWords");
        NetworkRequester.getInstance().get(MainSearchActivity.this, ApiPaths.sysOptionsDetail, params, new HotWordsHandler(MainSearchActivity.this), 1);
    }

    /**
     * Hides the toolbar title and shows the SearchView in its place. The SearchView's inner text
     * field, search_src_text, is styled with white text and hint at size 15.
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.GONE);
        searchView = (SearchView) toolbar.findViewById(R.id.top_toolbar_searchview);
        searchView.setVisibility(View.VISIBLE);
        searchView.onActionViewExpanded();
        toolbar.setNavigationIcon(R.drawable.back_icon);
        searchView.setQueryHint("视频\\达人\\课程\\关键字");
        searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.white));
        searchEditText.setTextSize(15);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false
                // leaves other actions to default handling. The tracked keyword is lowercased but
                // not trimmed, while the stored and sent keyword is trimmed with its case kept, so
                // typing ' Java ' tracks ' java ' and stores 'Java'.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(searchEditText.getText().toString().trim().isEmpty()) {
                        return true;
                    }
                    EventTracker.trackEvent(MainSearchActivity.this, searchEditText.getText().toString().toLowerCase());
                    //insert history
                    historyDao.insertKeyword(searchEditText.getText().toString().trim(), System.currentTimeMillis());
                    // Inserting at index 0 puts the newest keyword at the top of the visible list.
                    historyAdapter.addData(0, searchEditText.getText().toString().trim());
                    if(historyClearLayout.getVisibility() == View.GONE) {
                        historyClearLayout.setVisibility(View.VISIBLE);
                    }

                    Log.v("apptrace", "keywords = " + searchEditText.getText().toString());
                    Map<String, String> params = new HashMap<>();
                    params.put("keywords", searchEditText.getText().toString().trim());
                    SearchHandler searchHandler = new SearchHandler(MainSearchActivity.this);
                    searchHandler.keyword = searchEditText.getText().toString().trim();
                    NetworkRequester.getInstance().get(MainSearchActivity.this, ApiPaths.searchKeyword, params, searchHandler, 1);
                    return true;
                }

                return false;
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setTitleTextAppearance(this, R.style.toolbar_title_appearance);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bottom_txt_select));
        // The navigation arrow and the cancel menu item both just finish the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_search_activity);
        unbinder = ButterKnife.bind(MainSearchActivity.this);
        initData();
        initToolbar();
    }

    /**
     * Makes visible the cancel action declared in the shared search menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_toolbar_search_cancel);
        item.setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        historyDao.closeDatabase();
        unbinder.unbind();
    }

    /**
     * Returns true for every item, so no menu selection reaches the default handling. After
     * finish, the soft keyboard is hidden from the focused window when the input method is active.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_toolbar_search_cancel:
                finish();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }

        return true;
    }

    private class HistoryAdapter extends BaseQuickAdapter {

        public HistoryAdapter(int itemLayoutId, List<String> data) {
            super(itemLayoutId, data);
        }

        /**
         * The keyword goes into the delete button's tag, where the item-child listener in initData
         * reads it, and addOnClickListener routes that button's taps to that listener. Tapping the
         * rest of the row only fills the search field and toggles the keyboard; no search runs
         * until the user presses search.
         */
        protected void bindHistoryItem(BaseViewHolder helper, final String keyword) {
            helper.setText(R.id.main_search_item_history_title, keyword);
            helper.setTag(R.id.main_search_item_history_delete, keyword);
            helper.addOnClickListener(R.id.main_search_item_history_delete);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText(keyword);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindHistoryItem(helper, (String) item);
        }
    }

    private class HotAdapter extends BaseQuickAdapter {

        public HotAdapter(int itemLayoutId, List<String> data) {
            super(itemLayoutId, data);
        }

        /**
         * Behaves like a history row, filling the search field and toggling the keyboard, but only
         * the title view is clickable and there is no delete control.
         */
        protected void bindHotItem(BaseViewHolder helper, final String keyword) {
            helper.setText(R.id.main_search_hot_list_item_title, keyword);
            helper.getView(R.id.main_search_hot_list_item_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setText(keyword);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindHotItem(helper, (String) item);
        }
    }

    /**
     * Both handlers are static and hold the activity weakly, returning early once it has been
     * collected, so a late reply cannot keep the activity alive. Only what == 1 is acted on.
     */
    protected static class HotWordsHandler extends Handler {
        protected WeakReference<MainSearchActivity> activityRef;

        protected HotWordsHandler(MainSearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainSearchActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("apptrace", "msg.what = " + msg.what);

            switch(msg.what) {
                case 1:
                    JSONObject json = (JSONObject)msg.obj;
                    // value is a space-separated string. split keeps empty entries in the middle
                    // but drops trailing ones, so 'a  b ' gives [a, , b]. A missing value leaves
                    // the hot list as it was.
                    String hotWords = json.getString("value");
                    if(hotWords != null) {
                        List hotWordsList = Arrays.asList(hotWords.split(" "));
                        activity.hotAdapter.setNewData(hotWordsList);
                    }
                    break;
            }
        }
    }

    protected static class SearchHandler extends Handler {
        protected WeakReference<MainSearchActivity> activityRef;
        protected String keyword;

        protected SearchHandler(MainSearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainSearchActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            super.handleMessage(msg);
            Log.v("apptrace", "msg.what = " + msg.what);

            switch(msg.what) {
                case 1:
                    // msg.obj is turned into text and parsed into a Map, which is wrapped in
                    // SerializableMap and passed as the SEARCH_RESULT extra.
                    Map searchResult = (Map) JSON.parse(msg.obj.toString());
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(searchResult);
                    Intent intent = new Intent(activity, SearchResultListActivity.class);
                    intent.putExtra("SEARCH_RESULT", serializableMap);
                    // The keyword is the one captured when the search was submitted.
                    intent.putExtra("KEY_WORD", keyword);
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
