/*
 * Shows a searchable, paged grid of experts fetched from the member search endpoint, with a
 * three-tab drop-down menu for category, sort order and multi-choice filters. Every menu choice or
 * keyboard search updates shared query state (mainCategoryId, orderByField, filterParams and
 * lastKeyword), then calls resetList, which goes back to page 1 and calls loadMasters.
 * loadMasters posts the request with an ActivityHandler. The handler parses the reply and calls
 * appendMasters, which advances pageNum and tells the adapter whether more pages exist, so
 * scrolling to the end triggers the next loadMasters. Category lists come from a local SQLite
 * table through SqlTableDao, which initToolbar must create before initData runs.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.MainCategoryAdapter;
import com.altatra.ksmaster.adapter.OptionAdapter;
import com.altatra.ksmaster.adapter.SubCategoryAdapter;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.entity.CatechismFilter;
import com.altatra.ksmaster.util.entity.CatechismSection;
import com.altatra.ksmaster.util.entity.MainCategoryInfo;
import com.altatra.ksmaster.util.entity.MasterRecommendInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;
import com.yyydjk.library.DropDownMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatechismActivity extends BaseActivity {

    /**
     * Tab labels in drop-down order: category, sort, filter. When a tab's "不限" option (index 0) is
     * picked, its text goes back to its label here.
     */
    private String[] tabTitles = {"擅长领域", "排序", "筛选"};

    @BindView(R.id.home_page_catechism_dropDownMenu)
    protected DropDownMenu mDropDownMenu;

    /**
     * Sub-categories currently shown in the right list. Index 0 is always the "不限" placeholder
     * added by getSubCategories, so a click position maps straight into this list.
     */
    private List<MainCategoryInfo> subCategories;
    /**
     * Flat list of header and option rows for the filter grid. Option rows carry their own checked
     * state, which is read at submit.
     */
    private List<CatechismSection> filterSections;
    private FilterAdapter filterAdapter;
    /**
     * Drop-down panels in the same order as tabTitles, because DropDownMenu pairs panels and
     * titles by position.
     */
    private List<View> dropDownViews = new ArrayList<>();
    private MasterAdapter masterAdapter;
    /**
     * Mirrors the rows added to masterAdapter so that a click position can be turned into an
     * expert id. It must be reset together with the adapter.
     */
    private List<MasterRecommendInfo.ListBean> masterList;

    private SearchView searchView;
    private SearchView.SearchAutoComplete searchEditText;
    private Unbinder unbinder;
    private boolean morePagesAvailable = true;
    /**
     * Next page to request, counting from 1. appendMasters increments it after each reply, and
     * resetList sets it back to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    protected SqlTableDao categoryDao;
    /**
     * Extra body fields set by the filter panel, keyed by a section header's value
     * (filterCategorys, filterPrices or filterGrades). They override the empty defaults that
     * loadMasters puts in first.
     */
    protected Map<String, String> filterParams = new HashMap<>();
    /**
     * An empty string means no category restriction. A null from the intent is turned into "" by
     * initData.
     */
    protected String mainCategoryId = "";
    /**
     * An empty string means no sort field is requested.
     */
    protected String orderByField = "";
    private String lastKeyword = "";
    private String lastCategoryFilter = "";
    private String lastOrderFilter = "";

    /**
     * Each header row's value is a request parameter name, and the options below it supply the
     * values sent in that parameter. Order matters, because the submit handler assigns each option
     * to the nearest header above it.
     */
    public static List<CatechismSection> buildFilterSections() {
        List<CatechismSection> sections = new ArrayList<>();

        sections.add(new CatechismSection(true, "咨询类型", "filterCategorys", true));
        sections.add(new CatechismSection(new CatechismFilter("图文咨询", "1", false)));
        sections.add(new CatechismSection(new CatechismFilter("电话咨询", "2", false)));
        sections.add(new CatechismSection(new CatechismFilter("远程协助", "3", false)));
        sections.add(new CatechismSection(new CatechismFilter("收徒", "4", false)));

        sections.add(new CatechismSection(true, "价格区间", "filterPrices", true));
        sections.add(new CatechismSection(new CatechismFilter("0-10", "0-10", false)));
        sections.add(new CatechismSection(new CatechismFilter("11-30", "11-30", false)));
        sections.add(new CatechismSection(new CatechismFilter("31-50", "31-50", false)));
        sections.add(new CatechismSection(new CatechismFilter("51以上", "50-1000000", false)));

        sections.add(new CatechismSection(true, "达人等级", "filterGrades", true));
        sections.add(new CatechismSection(new CatechismFilter("D0-D10", "0-10", false)));
        sections.add(new CatechismSection(new CatechismFilter("D11-D30", "11-30", false)));
        sections.add(new CatechismSection(new CatechismFilter("D31-D50", "31-50", false)));
        sections.add(new CatechismSection(new CatechismFilter("D51以上", "51-100000", false)));

        return sections;
    }

    /**
     * Starts a fresh query: the page goes back to 1, both the mirror list and the adapter are
     * emptied, then page 1 is requested. Call it after changing any query state.
     */
    private void resetList() {
        pageNum = 1;
        masterList = null;
        masterList = new ArrayList<>();
        masterAdapter.setNewData(null);
        loadMasters();
    }

    /**
     * Every request first sends all three filter keys as empty strings, then putAll lets
     * filterParams overwrite only the ones the user picked. For example, with only phone
     * consultation checked, filterCategorys becomes "2," while filterPrices and filterGrades stay
     * "".
     */
    private void loadMasters() {
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("pageNum", String.valueOf(pageNum));
        bodyParams.put("pageSize", String.valueOf(pageSize));
        bodyParams.put("mainCategoryId", mainCategoryId);
        bodyParams.put("orderByField", orderByField);
        bodyParams.put("nickName", lastKeyword);
        bodyParams.put("filterCategorys", "");
        bodyParams.put("filterPrices", "");
        bodyParams.put("filterGrades", "");
        bodyParams.putAll(filterParams);

        // The reply arrives on ActivityHandler with what = 1.
        NetworkRequester.getInstance().get(this,
                ApiPaths.memberSearchDaren, bodyParams, new ActivityHandler(this), 1);
    }

    /**
     * Called by the handler with one parsed page of results.
     */
    protected void appendMasters(MasterRecommendInfo masterListInfo) {
        // Incremented even for an empty page, so the next load-more asks for the following page.
        pageNum++;
        if (masterListInfo.getList().size() > 0) {
            masterAdapter.addData(masterListInfo.getList());
            masterList.addAll(masterListInfo.getList());
        }

        // loadMoreEnd stops further load-more callbacks for this data set, while loadMoreComplete
        // re-arms them. The setNewData(null) call in resetList starts a new set.
        if (!masterListInfo.isHasNextPage()) {
            masterAdapter.loadMoreEnd(true);
        } else {
            masterAdapter.loadMoreComplete();
        }
    }

    /**
     * Reads the children of the given parent from main_category and puts a "不限" entry with no id
     * in front, so real sub-categories start at index 1.
     */
    protected List<MainCategoryInfo> getSubCategories(String id) {
        categoryDao.setTableName("main_category");
        List<MainCategoryInfo> categoryInfo = categoryDao.getMainCategories(" where parentId = " + id);
        MainCategoryInfo placeholder = new MainCategoryInfo();
        placeholder.setName("不限");
        categoryInfo.add(0, placeholder);
        return categoryInfo;
    }

    /**
     * Opens the category database first, because initData and its helpers read categoryDao.
     */
    protected void initToolbar() {
        ClassifyDatabaseHelper classifyDatabaseHelper = new ClassifyDatabaseHelper(this);
        categoryDao = new SqlTableDao(classifyDatabaseHelper.getWritableDatabase());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.GONE);

        searchView = (SearchView) toolbar.findViewById(R.id.top_toolbar_searchview);
        searchView.setVisibility(View.VISIBLE);
        searchView.onActionViewExpanded();
        searchView.setQueryHint("达人关键词");

        searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        // The search box starts filled with the keyword currently held in AppConstants.searchKeyword.
        searchEditText.setText(AppConstants.searchKeyword);
        lastKeyword = AppConstants.searchKeyword;
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.white));
        searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.white));
        searchEditText.setTextSize(15);
        // Only the keyboard search action runs a query. It stores the trimmed text in
        // lastKeyword, which loadMasters sends as nickName, then restarts the list.
        // Other actions return false so default handling continues.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The tracked keyword is lowercased and untrimmed, while the query uses the
                    // trimmed text in its original case.
                    EventTracker.trackEvent(CatechismActivity.this, searchEditText.getText().toString().toLowerCase());
                    Log.v("appdebug", "keywords = " + searchEditText.getText().toString());
                    lastKeyword = searchEditText.getText().toString().trim();
                    resetList();
                    return true;
                } else {
                    return false;
                }
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        toolbar.setTitleTextAppearance(this, R.style.toolbar_title_appearance);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bottom_txt_select));

        // The navigation button closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs after onCreate has read mainCategoryId from the intent. A missing extra gives null,
     * which is changed to "" so the request never carries null.
     */
    protected void initData() {
        if (mainCategoryId == null) {
            mainCategoryId = "";
        }
        masterList = new ArrayList<>();

        initDropDownMenu();
    }

    /**
     * Top-level categories are the rows whose parentId is 0.
     */
    protected List<MainCategoryInfo> getTopCategories() {
        categoryDao.setTableName("main_category");
        return categoryDao.getMainCategories(" where parentId = 0");
    }

    /**
     * Labels are indexed the same as orderFields in initDropDownMenu, so the two arrays must keep
     * the same length and order.
     */
    protected List<String> getSortOptions() {
        List<String> options = new ArrayList<>();
        String[] optionArray = {"不限", "综合排序", "咨询人数", "好评", "等级"};
        for (String option : optionArray) {
            options.add(option);
        }
        return options;
    }

    @Override
    public void onBackPressed() {
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_catechism_activity);
        unbinder = ButterKnife.bind(this);
        mainCategoryId = getIntent().getStringExtra("videoAlbumId");
        initToolbar();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbar_search_menu, menu);
        MenuItem editItem = menu.findItem(R.id.action_toolbar_search_cancel);
        editItem.setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (categoryDao != null) {
            categoryDao.closeDatabase();
        }
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_toolbar_search_cancel:
                finish();
        }

        return true;
    }

    /**
     * Builds the three panels and the expert grid, hands them to mDropDownMenu, then requests page
     * 1. It assumes main_category has at least one top-level row, since it calls get(0).
     */
    protected void initDropDownMenu() {
        //分类的DropDownMenu
        View categoryView = getLayoutInflater().inflate(R.layout.home_page_catechism_classify_downmenu, null);
        final ListView catechismClassify = (ListView) categoryView.findViewById(R.id.home_page_catechism_classify_downmenu_left_list);
        final ListView catechismClassifyRight = (ListView) categoryView.findViewById(R.id.home_page_catechism_classify_downmenu_right_list);

        final List<MainCategoryInfo> mainCategories = getTopCategories();
        // The right list starts with the children of the first top-level category.
        subCategories = getSubCategories(mainCategories.get(0).getId());

        final MainCategoryAdapter mainCategoryAdapter = new MainCategoryAdapter(this, mainCategories);
        catechismClassify.setAdapter(mainCategoryAdapter);
        final SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(this, subCategories);
        catechismClassifyRight.setAdapter(subCategoryAdapter);
        // A left click only swaps the right list. The query does not change until a right-hand
        // item is picked.
        catechismClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                mainCategoryAdapter.setSelectedPosition(i);
                mainCategoryAdapter.notifyDataSetChanged();
                subCategories = getSubCategories(mainCategories.get(i).getId());
                subCategoryAdapter.setItems(subCategories);
                subCategoryAdapter.notifyDataSetChanged();
            }
        });
        catechismClassifyRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is "不限", which clears the category filter; any other position uses
                // that sub-category's id. The tab then shows the chosen name, or its default label
                // for position 0.
                mainCategoryId = position == 0 ? "" : subCategories.get(position).getId();
                resetList();
                mDropDownMenu.setTabText(position == 0 ? tabTitles[0] : subCategories.get(position).getName());
                mDropDownMenu.closeMenu();
            }
        });

        //排序
        final String[] orderFields = {"default", "default", "askCount", "score", "grade"};
        // orderFields gives the sort field for each option position. Index 0 is never sent because
        // the click handler maps it to "". For example, picking "好评" (position 3) sends
        // orderByField "score".
        View sortView = getLayoutInflater().inflate(R.layout.home_page_catechism_sort_downmenu, null);
        ListView sortList = (ListView) sortView.findViewById(R.id.home_page_catechism_sort_downmenu_list);
        final OptionAdapter optionAdapter = new OptionAdapter(this, getSortOptions());
        sortList.setAdapter(optionAdapter);
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                optionAdapter.setSelectedPosition(i);
                optionAdapter.notifyDataSetChanged();
                orderByField = i == 0 ? "" : orderFields[i];
                resetList();
                mDropDownMenu.setTabText(i == 0 ? tabTitles[1] : getSortOptions().get(i));
                mDropDownMenu.closeMenu();
            }
        });

        //筛选
        filterSections = buildFilterSections();

        View filterView = getLayoutInflater().inflate(R.layout.home_page_catechism_filter_downmenu, null);
        RecyclerView filterList = (RecyclerView) filterView.findViewById(R.id.home_page_catechism_filter_downmenu_list);
        Button resetButton = (Button) filterView.findViewById(R.id.home_page_catechism_filter_downmenu_reset);
        Button submitButton = (Button) filterView.findViewById(R.id.home_page_catechism_filter_downmenu_submit);

        // Lays out four filter options per row.
        filterList.setLayoutManager(new GridLayoutManager(this, 4));
        filterAdapter = new FilterAdapter(R.layout.home_page_catechism_filter_downmenu_child, R.layout.home_page_catechism_filter_group, filterSections);
        filterList.setAdapter(filterAdapter);
        // Flips the checked flag on the clicked row's filter. Nothing is sent until submit is
        // pressed.
        filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                boolean check = filterSections.get(position).catechismFilter.isCheck();
                if (check) {
                    filterSections.get(position).catechismFilter.setCheck(false);
                } else {
                    filterSections.get(position).catechismFilter.setCheck(true);
                }
            }
        });

        // One listener serves both buttons and switches on the view id.
        resetButton.setOnClickListener(filterButtonListener);
        submitButton.setOnClickListener(filterButtonListener);

        dropDownViews.add(categoryView);
        dropDownViews.add(sortView);
        dropDownViews.add(filterView);

        //列表
        RecyclerView userRecyclerView = new RecyclerView(this);
        userRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        userRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        masterAdapter = new MasterAdapter(R.layout.home_catechism_gridview_item, null);
        masterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMasters();
            }
        }, userRecyclerView);

        userRecyclerView.setAdapter(masterAdapter);
        // Tapping an avatar opens MasterDetailsActivity for that expert. position indexes
        // masterList, which holds rows in the same order as the adapter.
        masterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CatechismActivity.this, MasterDetailsActivity.class);
                intent.putExtra("MASTER_ID", masterList.get(position).getId());
                startActivity(intent);
            }
        });

        int left = getResources().getDimensionPixelSize(R.dimen.home_master_details_padding_left);
        int spanCount = 4;
        // The spacing decoration uses four columns, matching the grid layout manager above.
        userRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, left, true));

        //顶部menu
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropDownViews, userRecyclerView);

        // Requests the first page once the grid is in place.
        loadMasters();
    }

    /**
     * Reset clears every option and redraws the grid. Submit rebuilds filterParams from the
     * checked options and restarts the list.
     */
    protected View.OnClickListener filterButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_page_catechism_filter_downmenu_reset:
                    for (int i = 0; i < filterSections.size(); i++) {
                        if (!filterSections.get(i).isHeader) {
                            filterSections.get(i).catechismFilter.setCheck(false);
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                    break;
                case R.id.home_page_catechism_filter_downmenu_submit:
                    // sb collects the checked values for the current section and is cleared at
                    // each header, so each key's map entry is overwritten with the growing string.
                    // For example, checking 0-10 and 31-50 under prices gives filterPrices =
                    // "0-10,31-50,". A section with nothing checked gets no entry, so loadMasters
                    // sends "" for it.
                    StringBuffer sb = new StringBuffer();
                    String key = "";
                    // Cleared first so that sections checked in an earlier submit but unchecked
                    // now do not stay in the request.
                    if (filterParams != null) {
                        filterParams.clear();
                    }

                    for (int i = 0; i < filterSections.size(); i++) {
                        CatechismSection section = filterSections.get(i);
                        boolean header = section.isHeader;
                        if (header) {
                            sb.setLength(0);
                            key = section.getValue();
                        } else {
                            boolean check = section.catechismFilter.isCheck();
                            if (check) {
                                sb.append(section.catechismFilter.getValue()).append(",");
                                filterParams.put(key, sb.toString());
                            }
                        }
                    }
                    resetList();
                    mDropDownMenu.closeMenu();
                    break;
            }
        }
    };

    /**
     * Binds one expert cell: the nickname text, and an avatar loaded from AppConstants.resUrl
     * joined with the item's header path. It registers the avatar as the child view whose clicks
     * reach the item-child listener.
     */
    protected class MasterAdapter extends BaseQuickAdapter<MasterRecommendInfo.ListBean, BaseViewHolder> {
        public MasterAdapter(int layoutResId, List<MasterRecommendInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MasterRecommendInfo.ListBean item) {
            helper.setText(R.id.free_qa_gridview_item_txt, item.getNickName());
            helper.addOnClickListener(R.id.free_qa_gridview_item_img);

            CustomHeadView draweeView = helper.getView(R.id.free_qa_gridview_item_img);
            Uri uri = Uri.parse(AppConstants.resUrl + item.getHeader());
            draweeView.setImageUri(uri);
        }
    }

    /**
     * Raw section adapter: convert and convertHead cast each row to CatechismSection and forward
     * to convertChild or convertHeader.
     */
    protected class FilterAdapter extends BaseSectionQuickAdapter {

        public FilterAdapter(int layoutResId, int sectionHeadResId, List<CatechismSection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        protected void convertHeader(BaseViewHolder helper, CatechismSection item) {
            helper.setText(R.id.home_page_catechism_filter_group_title, item.header);
        }

        protected void convertChild(BaseViewHolder helper, CatechismSection item) {
            helper.setText(R.id.home_page_catechism_filter_downmenu_child_title, item.catechismFilter.getName());
            helper.addOnClickListener(R.id.home_page_catechism_filter_downmenu_child_title);
            CheckBox checkBox = (CheckBox) helper.getView(R.id.home_page_catechism_filter_downmenu_child_title);
            checkBox.setChecked(item.catechismFilter.isCheck());
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            convertChild(baseViewHolder, (CatechismSection) o);
        }

        @Override
        protected void convertHead(BaseViewHolder baseViewHolder, SectionEntity sectionEntity) {
            convertHeader(baseViewHolder, (CatechismSection) sectionEntity);
        }
    }

    /**
     * Keeps only a weak reference, so a pending reply does not hold on to the activity. Messages
     * that arrive after the activity is gone are ignored.
     */
    protected static class ActivityHandler extends Handler {
        protected WeakReference<CatechismActivity> activityRef;

        protected ActivityHandler(CatechismActivity activity) {
            this.activityRef = new WeakReference<CatechismActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CatechismActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("appdebug", "msg.what = " + msg.obj.toString());
                        // Clears the shared keyword whenever any page arrives. Later requests,
                        // such as load-more or menu changes, still send lastKeyword as nickName.
                        AppConstants.searchKeyword = "";
                        JSONObject masterInfo = (JSONObject) msg.obj;
                        // Parses the text form of msg.obj into the page model passed to
                        // appendMasters.
                        MasterRecommendInfo masterListInfo = JSON.parseObject(msg.obj.toString(), MasterRecommendInfo.class);
                        activity.appendMasters(masterListInfo);
                        break;
                }
            }
        }
    }
}
