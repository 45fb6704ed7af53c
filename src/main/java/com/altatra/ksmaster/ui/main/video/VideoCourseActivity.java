/*
 * Shows a three-column grid of video albums read from the local video_album table. The grid holds
 * either the albums of one category passed in the starting Intent or the albums whose name matches
 * the current search keyword. onCreate binds the views first, then picks one of the two loaders
 * depending on whether a CATEGORY extra is present. Both loaders fill subCategories, hand that
 * same list to a CourseAdapter, and open VideoListActivity with the tapped album under
 * SUB_CATEGORY. Views are released through the unbinder in onDestroy.
 */
package com.altatra.ksmaster.ui.main.video;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.entity.RegistMasterCategory;
import com.altatra.ksmaster.util.entity.RegistSubMasterCategory;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.util.List;

public class VideoCourseActivity extends BaseActivity {
    @BindView(R.id.video_page_course_list)
    protected RecyclerView courseList;
    @BindView(R.id.video_page_course_top_img)
    protected CustomHeadView topImg;

    private Unbinder unbinder;
    /**
     * The click listeners index into this list by adapter position, so it has to stay the same
     * list that was handed to the adapter.
     */
    protected List<RegistSubMasterCategory> subCategories;

    /**
     * 显示所有分类子类目
     */
    protected void bindCategory(RegistMasterCategory category) {
        setToolbarTitle(category.getCategoryName());
        // The header image URL is the resource base URL with the category's learn-path image path
        // appended; the 2.33 ratio fixes the banner's height relative to its width.
        topImg.setImageUri(Uri.parse(AppConstants.resUrl + category.getLearnPathImg()));
        topImg.setAspectRatio(2.33f);

        ClassifyDatabaseHelper helper = new ClassifyDatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        SqlTableDao dao = new SqlTableDao(db);
        dao.setTableName("video_album");
        // Loads the albums whose categoryId column matches this category's id before the helper is
        // closed.
        subCategories = dao.getSubCategoriesByColumn("categoryId", category.getId());
        helper.close();

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        courseList.setLayoutManager(manager);
        CourseAdapter courseAdapter = new CourseAdapter(R.layout.video_page_gridview_item, subCategories);
        courseList.setAdapter(courseAdapter);
        // The span count of three matches the layout manager above, so the decoration spaces the
        // same columns the grid lays out.
        courseList.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.video_page_gridview_horizontalSpacing), true));

        // A tap on a whole cell logs a tracking event named by the fixed label prefix plus the
        // album name, then opens VideoListActivity carrying that album under SUB_CATEGORY.
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(VideoCourseActivity.this, "视频点播" + subCategories.get(position).getName());
                Intent intent = new Intent(VideoCourseActivity.this, VideoListActivity.class);
                intent.putExtra("SUB_CATEGORY", subCategories.get(position));
                startActivity(intent);
            }
        });

        // Child clicks come from the cover image registered in bindCourseItem and behave exactly
        // like a cell tap.
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(VideoCourseActivity.this, "视频点播" + subCategories.get(position).getName());
                Intent intent = new Intent(VideoCourseActivity.this, VideoListActivity.class);
                intent.putExtra("SUB_CATEGORY", subCategories.get(position));
                startActivity(intent);
            }
        });

    }

    /**
     * 搜索
     */
    protected void showSearchResults() {
        setToolbarTitle("专辑结果");
        // Search results have no category banner, so the header image is removed from the layout
        // rather than left blank.
        topImg.setVisibility(View.GONE);

        ClassifyDatabaseHelper helper = new ClassifyDatabaseHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        SqlTableDao dao = new SqlTableDao(db);
        dao.setTableName("video_album");
        // escape single quotes so the keyword stays inside the SQL literal
        String keyword = String.valueOf(AppConstants.searchKeyword).replace("'", "''");
        // Percent signs on both sides make this a contains match; for example, math becomes name
        // like '%math%'.
        subCategories = dao.getSubCategoriesWhere("name like '%" + keyword + "%'");
        helper.close();

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        courseList.setLayoutManager(manager);
        CourseAdapter courseAdapter = new CourseAdapter(R.layout.video_page_gridview_item, subCategories);
        courseList.setAdapter(courseAdapter);
        courseList.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.video_page_gridview_horizontalSpacing), true));

        // Unlike the category view, a tap on a search result opens the album without logging a
        // tracking event.
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoCourseActivity.this, VideoListActivity.class);
                intent.putExtra("SUB_CATEGORY", subCategories.get(position));
                startActivity(intent);
            }
        });

        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoCourseActivity.this, VideoListActivity.class);
                intent.putExtra("SUB_CATEGORY", subCategories.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_page_course_activity);
        unbinder = ButterKnife.bind(this);

        // A missing CATEGORY extra selects search mode; both loaders run after ButterKnife.bind
        // because they use courseList and topImg.
        RegistMasterCategory category = (RegistMasterCategory) getIntent().getSerializableExtra("CATEGORY");
        if (category == null) {
            showSearchResults();
        } else {
            bindCategory(category);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This call nulls courseList and topImg and would throw if it were made a second time.
        unbinder.unbind();
    }

    /**
     * Adapts each album to the grid item layout: convert delegates to bindCourseItem, which sets
     * the title, loads the cover from the resource base URL, and registers the cover image for
     * child clicks.
     */
    protected class CourseAdapter extends BaseQuickAdapter<RegistSubMasterCategory, BaseViewHolder> {

        public CourseAdapter(int layoutResId, List<RegistSubMasterCategory> data) {
            super(layoutResId, data);
        }

        protected void bindCourseItem(BaseViewHolder holder, RegistSubMasterCategory mCourse) {
            holder.setText(R.id.video_page_video_category_list_item_title, mCourse.getName());
            CustomHeadView itemImg = (CustomHeadView) holder.getView(R.id.vieo_page_gridview_item_img);
            itemImg.setImageUri(Uri.parse(AppConstants.resUrl + mCourse.getCover()));
            holder.addOnClickListener(R.id.vieo_page_gridview_item_img);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegistSubMasterCategory mCourse) {
            bindCourseItem(helper, mCourse);
        }
    }
}
