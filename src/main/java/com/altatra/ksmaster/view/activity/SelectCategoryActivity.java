/*
 * Runs the study-category picker. It loads a list of parent categories from the server into the
 * left list, and each row opens a SelectCategoryFragment for that category's id. The fragment
 * reports choices back through onCategoriesSelected, which updates the summary text. The save
 * button returns result 10002 to the caller. That caller reads the selection from AppConfig's
 * static lists, so no data travels in the result itself. The category request's reply comes back
 * on a weakly held static handler.
 */
package com.altatra.ksmaster.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.adapter.CategoryAdapter;
import com.altatra.ksmaster.view.fragment.SelectCategoryFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCategoryActivity extends BaseActivity implements SelectCategoryFragment.CategorySelectListener {
    @BindView(R.id.select_category_list)
    protected ListView selectCategoryList;
    @BindView(R.id.select_category_content)
    protected TextView selectContent;

    private CategoryAdapter categoryAdapter;
    private SelectCategoryFragment categoryFragment;

    /**
     * The handler holds only a WeakReference, so a slow category request does not keep a closed
     * picker alive. Replies that arrive after the activity is gone are ignored.
     */
    protected static class CategoryListHandler extends Handler {
        protected WeakReference<SelectCategoryActivity> activityRef;

        protected CategoryListHandler(SelectCategoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectCategoryActivity categoryActivity = activityRef.get();

            if (categoryActivity != null) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);
                switch (msg.what) {
                    // 1 matches the code passed with the category request. A null payload is
                    // ignored, and otherwise the payload text is parsed as a JSON array of
                    // ClassifyInfo.
                    case 1:
                        if (msg.obj == null) {
                            return;
                        }

                        List<ClassifyInfo> infos = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);

                        categoryActivity.setupCategoryList(infos);
                        break;
                }
            }
        }
    }

    /**
     * No result Intent is attached. RegisterActivity checks only the code 10002 and then reads
     * AppConfig.
     */
    @OnClick(R.id.select_category_submit_btn)
    protected void saveClick() {
        setResult(10002);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_category_activity);

        unbinder = ButterKnife.bind(this);

        loadTopCategories();
    }

    private void loadTopCategories() {
        setToolbarTitle("学习方向");

        // Shows any earlier selection from the shared list before the server reply arrives, using
        // the same bracket-stripping step as RegisterActivity.
        if (AppConfig.selectedCategoryNames.size() == 0) {
            selectContent.setText("");
        } else {
            selectContent.setText(AppConfig.selectedCategoryNames.toString().substring(1, AppConfig.selectedCategoryNames.toString().length() - 1));
        }

        Map<String, String> params = new HashMap<String, String>();
        // This first list is requested with parentId "0". The fragments are later given a category
        // id as their parent instead.
        params.put("parentId", "0");

        RequestManager.getInstance().get(this, ApiUrls.CATEGORY_LIST, params, new CategoryListHandler(this), 1);
    }

    /**
     * When the categories list is not empty, the first entry is shown right away at the end of
     * this method.
     */
    private void setupCategoryList(final List<ClassifyInfo> categories) {
        categoryAdapter = new CategoryAdapter(this, categories);
        selectCategoryList.setAdapter(categoryAdapter);
        selectCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the clicked row as selected and redraws the list, then swaps in the
                // fragment for that row's category id.
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();

                showCategoryFragment(categories.get(position).getId());
            }
        });

        if (!categories.isEmpty()) {
            showCategoryFragment(categories.get(0).getId());
        }
    }

    private void showCategoryFragment(String parentId) {
        // Each call builds a new fragment and passes the parent id to it in a Bundle under the key
        // "info".
        SelectCategoryFragment selectCategoryFragment = SelectCategoryFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.select_category_fragment_container, selectCategoryFragment);

        Bundle bundle = new Bundle();
        bundle.putString("info", parentId);
        selectCategoryFragment.setArguments(bundle);

        transaction.commit();
    }

    @Override
    public void onCategoriesSelected(List<String> ids, List<String> names) {
        // Only the names change the summary. An empty list clears the text, and the id list is
        // not used here.
        if (names.size() == 0) {
            selectContent.setText("");
        } else {
            selectContent.setText(names.toString().substring(1, names.toString().length() - 1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the superclass teardown.
        unbinder.unbind();
    }
}
