/*
 * Shows a tabbed screen of top-level question categories. When one of three help options is
 * tapped, it fetches that option's product price list and opens QADetailsActivity with it.
 * onCreate binds the views and calls setupViews, which reads the categories from the local
 * database and puts one HomeQAModeFragment per category behind the tabs. helpWayClick prepares
 * detailIntent and posts a request; FastQAModeHandler later parses the reply, attaches the prices
 * to that same detailIntent and starts it, so the intent field is state shared between the click
 * and the response. selectedCategory is set by onShowMessageEvent and takes precedence over the
 * visible tab.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.altatra.ksmaster.util.entity.MainCategoryInfo;
import com.altatra.ksmaster.util.entity.PaymentPriceInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FastQAModeActivity extends BaseActivity {
    private Unbinder unbinder;

    @BindView(R.id.home_page_qa_mode_hint)
    protected TextView qaModeHint;
    @BindView(R.id.home_free_qa_tablayout)
    protected TabLayout qaTabLayout;
    @BindView(R.id.home_free_qa_viewpager)
    protected ViewPager qaViewPager;

    /**
     * Top-level categories in database order; index i here matches fragment i, tab i and pager
     * page i.
     */
    protected List<MainCategoryInfo> categories;
    protected SqlTableDao categoryDao;
    /**
     * Last category passed to onShowMessageEvent; helpWayClick prefers its id over the current
     * tab's category.
     */
    protected MainCategoryInfo selectedCategory;

    private List<Fragment> fragments;
    /**
     * Built by helpWayClick and completed by FastQAModeHandler when the price list arrives; a
     * second tap before the reply replaces it, and the reply then starts the newer intent.
     */
    private Intent detailIntent;
    private Map<String, Object> extraParams;

    @OnClick(R.id.home_free_qa_apprentice_layout)
    protected void ApprenticeClick() {
        AppConstants.searchKeyword = "";
        Intent intent = new Intent(this, CatechismActivity.class);
        startActivity(intent);
    }

    /**
     * Each help option maps to a fixed category code and pay mode: image consult gives category
     * "1" and PAY_MODE 1004, phone gives "2" and 1005, remote assistance gives "3" and 1006.
     */
    @OnClick({R.id.home_free_qa_image_sonsult_layout, R.id.home_free_qa_tel_layout,R.id.home_free_qa_remote_assistance_layout})
    protected void helpWayClick(View v) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        detailIntent = new Intent(this, QADetailsActivity.class);
        extraParams =new HashMap<>();
        // A null or empty selected id falls back to the category under the selected tab, e.g. with
        // tab 1 selected the id of categories.get(1) is sent.
        if(selectedCategory!=null&&selectedCategory.getId()!=null&&!selectedCategory.getId().equals("")) {
            extraParams.put("mainCategoryId", selectedCategory.getId());
        } else {
            extraParams.put("mainCategoryId", categories.get(qaTabLayout.getSelectedTabPosition()).getId());
        }
        switch (v.getId()) {
            case R.id.home_free_qa_image_sonsult_layout:
                params.put("category", "1");
                detailIntent.putExtra("PAY_MODE", 1004);
                detailIntent.putExtra("PROBLEM_DESCRIPTION_KEY", (Serializable)extraParams);
                break;
            case R.id.home_free_qa_tel_layout:
                params.put("category", "2");
                detailIntent.putExtra("PAY_MODE", 1005);
                detailIntent.putExtra("PROBLEM_DESCRIPTION_KEY", (Serializable)extraParams);
                break;
            case R.id.home_free_qa_remote_assistance_layout:
                params.put("category", "3");
                detailIntent.putExtra("PAY_MODE", 1006);
                detailIntent.putExtra("PROBLEM_DESCRIPTION_KEY", (Serializable)extraParams);
                break;
            default:
                break;
        }
        // Parses the category code chosen in the switch, so tapping the phone option stores 2 in
        // the shared pageIndex.
        AppConstants.pageIndex = Integer.parseInt(params.get("category"));
        // The request does not open the detail screen itself; the trailing 1 is the only msg.what
        // value FastQAModeHandler acts on, and that handler launches detailIntent once the price
        // list is parsed.
        NetworkRequester.getInstance().get(this, ApiPaths.sysProductList, params,
                new FastQAModeHandler(this), 1);
    }

    //setup view widgets
    protected void setupViews() {
        //set toolbar view
        this.setToolbarTitle(getResources().getString(R.string.home_page_qa_fast_title));
        //set hint information
        qaModeHint.setText(getResources().getString(R.string.home_page_fast_qa_bottom_prompt_txt));

        // get main category info from local database
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(this);
        // Categories are read once here and the database is closed right after, so the pager works
        // only from the in-memory list.
        categoryDao = new SqlTableDao(dbHelper.getWritableDatabase());
        categoryDao.setTableName("main_category");
        // parentId = 0 limits the query to top-level categories.
        categories = categoryDao.getMainCategories(" where parentId = 0");
        if (categoryDao != null) {
            categoryDao.closeDatabase();
        }

        // init fragment information
        fragments = new ArrayList<>();
        // One fragment per category, created in the same order so the adapter can index both lists
        // with the same position.
        for(MainCategoryInfo category : categories) {
            fragments.add(HomeQAModeFragment.newInstance(category.getId(),""));
        }
        // set viewpager adapter
        qaViewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));
        // Keeps one page on each side of the current page alive while swiping.
        qaViewPager.setOffscreenPageLimit(1);
        // Tabs take their labels from CategoryPagerAdapter.getPageTitle, i.e. the category names.
        qaTabLayout.setupWithViewPager(qaViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the bound views exist, and binding must come
        // before setupViews, which uses them.
        setContentView(R.layout.home_free_q_a_activity);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupViews();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        MenuItem questionRule = menu.findItem(R.id.action_question_rule);
        // Forces the question-rule item to show on this screen.
        questionRule.setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(extraParams != null) {
            extraParams.clear();
        }
        if(categoryDao != null) {
            categoryDao.closeDatabase();
        }
        EventBus.getDefault().unregister(this);
        // Unbinding runs last; a second call would throw, because the unbinder clears its target
        // after the first call.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_question_rule:
                //启动问答规则
                Intent ruleIntent = new Intent(this, AppRulesActivity.class);
                // The rules are a web page: the shared base web URL plus the rule path is passed
                // to AppRulesActivity under the title "Q&A rules".
                String url = AppConstants.webUrl + ApiPaths.questionRuleUrl;
                ruleIntent.putExtra("WEB_URL", url);
                ruleIntent.putExtra("TITLE", "问答规则");
                startActivity(ruleIntent);
            default:
                break;
        }
        // Every menu item is reported as handled, whichever item was tapped.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MainCategoryInfo event) {
        this.selectedCategory = event;
    }
    /**
     * Holds the activity weakly so a pending network reply does not keep a destroyed activity
     * alive; if the activity has been collected, the reply is dropped.
     */
    protected static class FastQAModeHandler extends Handler {
        protected WeakReference<FastQAModeActivity> activityRef;

        protected FastQAModeHandler(FastQAModeActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            FastQAModeActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // The reply body is a JSON array of PaymentPriceInfo, which is attached to
                        // detailIntent under "YYYY" before the detail screen is started.
                        List<PaymentPriceInfo> paymentPriceInfos = JSON.parseArray(msg.obj.toString(), PaymentPriceInfo.class);
                        activity.detailIntent.putExtra("YYYY",(Serializable) paymentPriceInfos);
                        activity.startActivity(activity.detailIntent);
                    }
                    break;
                    default:break;
                }
            }
        }
    }

    /**
     * Serves the prebuilt fragments and the category names; getCount uses the category list, so
     * both lists must stay the same length.
     */
    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

    }
}
