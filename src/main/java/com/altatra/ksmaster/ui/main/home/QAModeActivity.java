/*
 * Shows the free question-and-answer categories as tabs and sends a tap on one of three help
 * options to the payment screen. At creation the main categories with parentId 0 and easyIs 1 are
 * read from the local database. One HomeQAModeFragment is built per category, and the pager and
 * tab strip are wired to that list, so a tab's index is also its category's index. A category
 * picked inside a fragment arrives as a MainCategoryInfo over EventBus and is kept in
 * selectedCategory. A help tap first prepares the payment Intent and its parameter map in fields,
 * then posts a product-list request; QAModeHandler attaches the parsed prices to that Intent and
 * starts it.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.fragment.HomeQAModeFragment;
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.message.MessagePaymentActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MainCategoryInfo;
import com.altatra.ksmaster.util.entity.PaymentPriceInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答系列的Activity
 */

public class QAModeActivity extends BaseActivity {

    /**
     * These four views are filled by ButterKnife.bind in onCreate and set back to null by
     * unbinder.unbind in onDestroy, so they can only be used between those two calls.
     */
    @BindView(R.id.home_page_qa_mode_hint)
    protected TextView qaModeHint;
    @BindView(R.id.home_free_qa_tablayout)
    protected TabLayout qaTabLayout;
    @BindView(R.id.home_free_qa_viewpager)
    protected ViewPager qaViewPager;
    @BindView(R.id.home_free_qa_select_list)
    protected RecyclerView selectList;

    /**
     * 学徒点击事件
     */
    @OnClick(R.id.home_free_qa_apprentice_layout)
    protected void ApprenticeClick(){
        // Clears the shared search keyword before opening CatechismActivity, so any other screen
        // that reads AppConstants.searchKeyword sees the cleared value.
        AppConstants.searchKeyword = "";
        startActivity(new Intent(this, CatechismActivity.class));
    }

    /**
     * 三种帮助的点击事件
     * @param v 点击View对象
     */
    @OnClick({R.id.home_free_qa_image_sonsult_layout, R.id.home_free_qa_tel_layout, R.id.home_free_qa_remote_assistance_layout})
    protected void helpWayClick(View v){
        // params is sent with the product-list request, while payParams travels inside the payment
        // Intent; both are rebuilt on every tap, so a newer tap replaces the Intent that the
        // handler will start.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        payIntent = new Intent(this, MessagePaymentActivity.class);
        payParams = new HashMap<>();
        // 导航栏选择的分类
        if (selectedCategory != null && selectedCategory.getId() != null && !selectedCategory.getId().equals("")) {
            payParams.put("mainCategoryId", selectedCategory.getId());
        }
        // 未选择时使用当前Tab的分类
        else {
            payParams.put("mainCategoryId", categories.get(qaTabLayout.getSelectedTabPosition()).getId());
        }
        // Each help option sets its own category code (1, 2 or 3) and PAY_MODE (1004, 1005 or
        // 1006); only image consultation also forwards the day's free count.
        switch (v.getId()){
            case R.id.home_free_qa_image_sonsult_layout:
                params.put("category", "1");
                payIntent.putExtra("DAY_FREE_COUNT", dayFreeCount);
                payIntent.putExtra("PAY_MODE", 1004);
                payIntent.putExtra("PROBLEM_DESCRIPTION_KEY", (Serializable) payParams);
                break;
            case R.id.home_free_qa_tel_layout:
                params.put("category", "2");
                payIntent.putExtra("PAY_MODE", 1005);
                payIntent.putExtra("PROBLEM_DESCRIPTION_KEY", (Serializable) payParams);
                break;
            case R.id.home_free_qa_remote_assistance_layout:
                params.put("category", "3");
                payIntent.putExtra("PAY_MODE", 1006);
                payIntent.putExtra("PROBLEM_DESCRIPTION_KEY", (Serializable) payParams);
                break;
        }
        // Only the three ids in the switch are bound to this method, so category is always set
        // here; the code is stored as an int in the shared static pageIndex, so telephone's "2"
        // becomes 2.
        AppConstants.pageIndex = Integer.parseInt(params.get("category"));
        // The reply comes back to QAModeHandler with what 1, and the payment Intent is started
        // there rather than here.
        NetworkRequester.getInstance().get(this, ApiPaths.sysProductList, params, new QAModeHandler(this), 1);
    }

    /**
     * Activity功能请使用{@link #initViews()}函数
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_free_q_a_activity);
        // Binding must happen before initViews, which writes to qaModeHint, qaViewPager and
        // qaTabLayout; the EventBus registration on the next step is matched by unregister in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        // 注册EventBus事件
        EventBus.getDefault().register(this);
        // getStringExtra gives null when the caller did not supply the extra; the value is
        // forwarded unchanged to the image-consultation payment.
        dayFreeCount = getIntent().getStringExtra("DAY_FREE_COUNT");
        initViews();
    }

    /**
     * 加载toolbar上的menu
     * @param menu.
     * @return .
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        // The rule item is hidden in the menu resource until this call shows it; its tap is
        // handled in onOptionsItemSelected.
        menu.findItem(R.id.action_question_rule).setVisible(true);
        return true;
    }

    /**
     * Clears the payment map, drops the fragment list, closes the category DAO and undoes the
     * EventBus registration and view binding made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payParams != null)
            payParams.clear();
        if (tabFragments != null)
            tabFragments = null;
        if (categoryDao != null)
            categoryDao.closeDatabase();
        // 注销EventBus事件
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 选项点击事件
     * @param item item.
     * @return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_question_rule:
                Intent intent = new Intent(this, AppRulesActivity.class);
                // The rule page address is the shared web base followed by the question-rule path;
                // AppRulesActivity reads it from WEB_URL, with the title in TITLE.
                intent.putExtra("WEB_URL", AppConstants.webUrl + ApiPaths.questionRuleUrl);
                intent.putExtra("TITLE", "问答规则");
                startActivity(intent);
                break;
        }
        // Returns true for every item, including items the switch does not handle.
        return true;
    }

    protected void initViews() {
        // 设置标题
        setToolbarTitle(getResources().getString(R.string.home_page_qa_free_title));
        qaModeHint.setText(getResources().getString(R.string.home_page_free_qa_bottom_prompt_txt));
        ClassifyDatabaseHelper classifyDatabaseHelper = new ClassifyDatabaseHelper(QAModeActivity.this);
        // The category query runs synchronously on the calling thread, and the DAO is closed once
        // categories holds the result in memory.
        categoryDao = new SqlTableDao(classifyDatabaseHelper.getWritableDatabase());
        // 主分类表
        categoryDao.setTableName("main_category");
        // Only top-level categories (parentId 0) flagged easyIs 1 are shown; the order of this
        // list sets both tab order and fragment order.
        categories = categoryDao.getMainCategories(" where parentId = 0 and easyIs = 1");
        if (categoryDao != null)
            categoryDao.closeDatabase();
        tabFragments = new ArrayList<>();
        for (MainCategoryInfo mainCategory: categories) {
            // Each fragment gets its category id and the same easyIs filter, so its own list
            // matches the rule used for the tabs.
            tabFragments.add(HomeQAModeFragment.newInstance(mainCategory.getId(), " and easyIs = 1 "));
        }
        qaViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle, so each tab
        // shows its category's name.
        qaTabLayout.setupWithViewPager(qaViewPager);
    }

    // Fragment数据源
    private List<Fragment> tabFragments;
    // 主分类数据
    protected List<MainCategoryInfo> categories;
    // 主分类数据操作数据库
    protected SqlTableDao categoryDao;
    private Unbinder unbinder;
    /**
     * Set only by onShowMessageEvent; it stays null until a category event arrives.
     */
    protected MainCategoryInfo selectedCategory;
    /**
     * Holds mainCategoryId for the payment screen and is cleared in onDestroy.
     */
    private Map<String, Object> payParams;
    // 选择的支付方式
    private Intent payIntent;
    // 用户可免费次数
    private String dayFreeCount;

    /**
     * EventBus的调用
     * @param selectedMainCategoryInfo 选择的主分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MainCategoryInfo selectedMainCategoryInfo) {
        // 保存点击的主分类
        selectedCategory = selectedMainCategoryInfo;
        // ThreadMode.MAIN delivers this on the main thread, the same thread as the click handlers
        // that read selectedCategory.
        Log.v("devtag", "id = " + selectedMainCategoryInfo.getId() + " / name = " + selectedMainCategoryInfo.getName());
    }

    /**
     * Holds the activity only weakly, so a pending network reply does not keep a destroyed
     * activity alive; a reply that arrives after the activity is gone is dropped.
     */
    protected static class QAModeHandler extends Handler {
        protected WeakReference<QAModeActivity> activityRef;
        protected QAModeHandler(QAModeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            QAModeActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                // Only what 1, the code passed with the request in helpWayClick, is handled; any
                // other code is only logged.
                switch (msg.what) {
                    case 1:
                        Log.v("devtag", "msg.what = " + msg.obj.toString());
                        // msg.obj is parsed as a JSON array of PaymentPriceInfo, added as the YYYY
                        // extra, and then the Intent prepared by the latest helpWayClick is
                        // started.
                        List<PaymentPriceInfo> list = JSON.parseArray(msg.obj.toString(), PaymentPriceInfo.class);
                        activity.payIntent.putExtra("YYYY", (Serializable) list);
                        activity.startActivity(activity.payIntent);
                        break;
                }
            }
        }
    }

    /**
     * Serves pages from tabFragments and titles from categories; both lists come from the same
     * loop in initViews, so their sizes and positions always agree.
     */
    private class TabFragmentAdapter extends FragmentPagerAdapter {

        public TabFragmentAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position position
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initViews instead of creating a new one, so each
            // position always maps to the same instance.
            return tabFragments.get(position);
        }

        /**
         * Remove a page for the given position.
         *
         * @param container container
         * @param position  position
         * @param object    object
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            // Equals tabFragments.size(), because initViews adds exactly one fragment per
            // category.
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }
}
