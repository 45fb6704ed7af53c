/*
 * Shows a two-level, expandable list of categories read from the local classify database, with a
 * checkbox on each sub category, and returns the checked ones to the caller. onCreate binds the
 * views and reads the TITLE and CATEGORY_SET extras. Then initData opens the database, builds the
 * parent groups with their sub items and expands the first group. checkedCategories is shared by
 * the list building, the adapter's checkboxes and both exits. The back key and the toolbar's
 * navigation button each put that set under SELECT_CATEGORY with result code 5001 and finish;
 * onDestroy closes the database and unbinds the views.
 */
package com.altatra.ksmaster.ui.main.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.util.entity.MainCategoryInfo;
import com.altatra.ksmaster.util.entity.SubMainCategroy;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MasterCategoryActivity extends BaseActivity {
    @BindView(R.id.common_master_category_activity_list)
    protected RecyclerView categoryList;

    protected String title;
    /**
     * Pre-selected items passed in by the caller; they are matched against database rows by
     * comparing ids with equals.
     */
    protected HashSet<SubMainCategroy> initialCategories;
    /**
     * The selection returned to the caller; it holds the sub category objects built from the
     * database rows.
     */
    protected HashSet<SubMainCategroy> checkedCategories;
    protected SqlTableDao categoryDao;

    private Unbinder unbinder;

    /**
     * Queries parent categories (parentId 0), then each one's sub categories by parentId,
     * attaching them as sub items and adding to checkedCategories every sub item whose id matches
     * an initial one. For example, initial ids {7} and parent 3 with subs 7 and 8 yield one group
     * holding two items, with sub 7 checked.
     */
    private ArrayList<MultiItemEntity> buildCategoryItems() {
        categoryDao.setTableName("main_category");
        List<MainCategoryInfo> registMasterCategories = categoryDao.getMainCategories(" where parentId = 0");
        Log.v("appdebug", "registMasterCategories = " + registMasterCategories);
        ArrayList<MultiItemEntity> categories = new ArrayList<>();
        for (int i = 0; i < registMasterCategories.size(); i++) {
            MainCategoryInfo category = registMasterCategories.get(i);
            // The where clause is built by appending the parent's id to the text.
            List<SubMainCategroy> subItems = categoryDao.getSubMainCategories(" where parentId = " + registMasterCategories.get(i).getId());
            for (int j = 0; j < subItems.size(); j++) {
                category.addSubItem(subItems.get(j));
                for (SubMainCategroy initial : initialCategories) {
                    if (initial.getId().equals(subItems.get(j).getId())) {
                        checkedCategories.add(subItems.get(j));
                    }
                }
            }
            categories.add(category);
        }
        return categories;
    }

    /**
     * The toolbar's own title is blanked and the text is shown in the inherited titleView instead.
     */
    @Override
    protected void setToolbarTitle(String title) {
        final Toolbar toolbarView =  (Toolbar)toolbar;
        toolbarView.setTitle("");
        titleView.setText(title);
        setSupportActionBar(toolbarView);
        toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("SELECT_CATEGORY", checkedCategories);
                setResult(5001, returnIntent);
                finish();
            }
        });
    }

    /**
     * Must run after ButterKnife.bind and after the extras are read, as it uses categoryList and
     * initialCategories.
     */
    protected void initData() {
        setToolbarTitle(title);
        ClassifyDatabaseHelper databaseHelper = new ClassifyDatabaseHelper(this);
        // The database stays open for the activity's life; onDestroy closes it through the dao.
        categoryDao = new SqlTableDao(databaseHelper.getWritableDatabase());
        // Without CATEGORY_SET the set is empty, so the matching loops find nothing and
        // onDestroy's clear does not hit null.
        if (initialCategories == null) {
            initialCategories = new HashSet<>();
        }
        // This starts empty and is filled in buildCategoryItems from initialCategories, so a
        // pre-selected item that never gets bound is still in the returned set.
        checkedCategories = new HashSet<>();
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        CategoryAdapter categoryAdapter = new CategoryAdapter(buildCategoryItems());
        categoryList.setAdapter(categoryAdapter);
        // Only the first group starts opened; the rest wait for a tap on their header.
        categoryAdapter.expand(0);
    }

    /**
     * Adapter for the flat list of group headers and their sub items; row type 0 or 1 picks the
     * layout and the binding branch.
     */
    protected class CategoryAdapter extends BaseMultiItemQuickAdapter {
        public CategoryAdapter(List<MultiItemEntity> data) {
            super(data);
            // 0: group header, 1: selectable sub category
            addItemType(0, com.altatra.ksmaster.R.layout.home_open_class_expandlist_group_item);
            addItemType(1, com.altatra.ksmaster.R.layout.common_master_category_activity_list_item);
        }

        protected void bindItem(com.chad.library.adapter.base.BaseViewHolder holder, com.chad.library.adapter.base.entity.MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    final MainCategoryInfo category = (MainCategoryInfo) item;
                    holder.setText(com.altatra.ksmaster.R.id.home_open_class_expandlist_group_item_title, category.getName());
                    holder.setImageResource(com.altatra.ksmaster.R.id.home_open_class_list_group_img_state, category.isExpanded() ? com.altatra.ksmaster.R.drawable.main_message_center_open : com.altatra.ksmaster.R.drawable.main_message_center_fold);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, since expanding or collapsing a
                            // group above moves this row.
                            int pos = holder.getAdapterPosition();
                            if (category.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case 1:
                    final SubMainCategroy categroy = (SubMainCategroy) item;
                    holder.setText(com.altatra.ksmaster.R.id.common_master_category_activity_list_item_title, categroy.getName());
                    final CheckBox selectCategory = holder.getView(com.altatra.ksmaster.R.id.common_master_category_activity_list_item_checkbox);
                    // Without this, setChecked below would fire the listener left from the item
                    // this recycled view showed before, adding or removing that other item.
                    selectCategory.setOnCheckedChangeListener(null);
                    // The checkbox reflects the shared selection, not what the recycled view last
                    // showed.
                    selectCategory.setChecked(checkedCategories.contains(categroy));
                    // Any row whose id is in the initial set is checked and kept in the selection;
                    // a HashSet keeps an item equal to one already in it only once.
                    for(SubMainCategroy categorySet: initialCategories) {
                        Log.v("appdebug", "categorySet = " + categorySet.getId());
                        if (categorySet.getId().equals(categroy.getId())) {
                            // The previous listener of a recycled view was removed above, so
                            // pre-checking an item does not call it.
                            holder.setChecked(com.altatra.ksmaster.R.id.common_master_category_activity_list_item_checkbox, true);
                            checkedCategories.add(categroy);
                        }
                    }
                    // A recycled view takes its checked state from checkedCategories before an
                    // initial id can match here.
                    selectCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // A user's tap updates the shared selection; the loop after it only
                            // logs.
                            if (isChecked) {
                                checkedCategories.add(categroy);
                            } else {
                                Log.v("appdebug", "is remove = " + checkedCategories.remove(categroy));
                            }
                            for (SubMainCategroy category:checkedCategories) {
                                Log.v("appdebug", "ssssss = " + category.getId() + " / " + checkedCategories.size());
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * The base adapter calls this for each bound row; it forwards to bindItem.
         */
        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindItem(holder, (MultiItemEntity) item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_master_category_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("TITLE");
            // Unchecked cast; a missing extra gives null, which initData replaces with an empty
            // set.
            initialCategories = (HashSet<SubMainCategroy>) intent.getSerializableExtra("CATEGORY_SET");
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        initialCategories.clear();
        // After this close the dao's database is shut, so no query may run past this point.
        categoryDao.closeDatabase();
        unbinder.unbind();
    }

    /**
     * The back key is handled here so the selection goes back to the caller, yet the method still
     * returns false after finishing; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isNext = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("SELECT_CATEGORY", checkedCategories);
            // 5001 is the same code the toolbar's navigation uses, so the caller sees one result
            // either way.
            setResult(5001, returnIntent);
            finish();
        } else {
            isNext = super.onKeyDown(keyCode, event);
        }

        return isNext;
    }
}
