/*
 * Shows categories from the local "main_category" table as a horizontal carousel and posts the
 * centered category on EventBus. The query selects rows whose parentId equals the page argument,
 * followed by the extra SQL text argument; both are set by newInstance and read in onCreate.
 * onCreateView only binds the views. The list is built in resetState, which runs from the base
 * class's lazy-load hook and again whenever onVisibilityChanged reports the fragment visible. Each
 * reset reopens the database, reads the categories, closes it, and installs a new layout manager
 * and adapter.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.entity.MainCategoryInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeQAModeFragment extends BaseFragment {
    protected Unbinder unbinder;
    protected Activity activity;
    /**
     * Opened in each resetState and closed right after the query; onDestroyView closes it again
     * when set.
     */
    protected SqlTableDao database;
    /**
     * Carousel positions index this list, which centerListener relies on.
     */
    protected List<MainCategoryInfo> categories;

    @BindView(R.id.home_qa_mode_fragment_list)
    protected RecyclerView qaFragmentList;

    /**
     * Pixel widths derived from the screen width in resetState.
     */
    private int minItemWidth;
    private int maxItemWidth;
    private int screenWidth;

    /**
     * Page id and extra SQL text, both concatenated into the where clause of the category query.
     */
    private String mallPage;
    private String mallSql;
    private CategoryAdapter adapter;
    /**
     * A single shared instance, so the remove-then-add in resetState keeps exactly one
     * registration across repeated resets.
     */
    private final RecyclerView.OnScrollListener centerScrollListener = new com.azoft.carousellayoutmanager.CenterScrollListener();

    public static HomeQAModeFragment newInstance(String page, String sql) {
        Bundle bundle = new Bundle();
        // These keys are read back in onCreate.
        bundle.putString("MALL_PAGE", page);
        bundle.putString("MALL_SQL", sql);
        HomeQAModeFragment fragment = new HomeQAModeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        // Becoming visible rebuilds the carousel from the database; becoming hidden changes
        // nothing.
        if (isVisibleToUser) resetState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_qa_mode_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        // The list is not filled here; that waits for onLazyLoad or a visibility change.
        return view;
    }

    protected void resetState() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives a minimum of 302 and a maximum of 1080 − 604
        // = 476.
        minItemWidth = (int) (screenWidth * 0.28f);
        maxItemWidth = screenWidth - minItemWidth * 2;

        ClassifyDatabaseHelper ddh = new ClassifyDatabaseHelper(activity);
        database = new SqlTableDao(ddh.getWritableDatabase());
        database.setTableName("main_category");
        // mallSql is appended directly after the id, so it must begin with whatever separates it
        // from the number to form valid SQL.
        categories = database.getMainCategories(" where parentId = " + mallPage + mallSql);
        // The rows are already held in categories, so the database is closed before the list is
        // built.
        if (database != null) database.closeDatabase();

        // 0 selects horizontal orientation for the carousel.
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(0);
        adapter = new CategoryAdapter(R.layout.home_qa_mode_fragment_list_item, categories);
        qaFragmentList.setAdapter(adapter);
        qaFragmentList.setLayoutManager(layoutManager);
        qaFragmentList.setHasFixedSize(true);
        // The zoom listener scales each item by its distance from the center after every layout
        // pass.
        layoutManager.setPostLayoutListener(new com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener());
        qaFragmentList.removeOnScrollListener(centerScrollListener);
        qaFragmentList.addOnScrollListener(centerScrollListener);
        qaFragmentList.scrollToPosition(0);
        // Registered on the new layout manager each time, since the old one is replaced by this
        // reset.
        layoutManager.addOnItemSelectionListener(centerListener);
    }

    // Widens and scales each item by how close it is to the middle of the screen
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            final int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final RelativeLayout child = (RelativeLayout) recyclerView.getChildAt(i);
                final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getLeft();
                final int right = screenWidth - child.getRight();

                float sy = 0;
                if (left >= 0 && right >= 0) {
                    sy = Math.min(left, right) * 1.0f / Math.max(left, right);
                }

                float baseLT = 0.95f;
                float scaleY = baseLT + Math.abs(sy) * 0.19999999f;

                lp.width = (int) (minItemWidth + Math.abs(sy) * (maxItemWidth - minItemWidth));
                child.setLayoutParams(lp);
                child.setScaleY(scaleY);

                if (sy > 0.33333334f) ((TextView) child.getChildAt(1)).setTextColor(Color.WHITE);
                else ((TextView) child.getChildAt(1)).setTextColor(Color.BLACK);
            }
        }
    };

    protected CarouselLayoutManager.OnCenterItemSelectionListener centerListener = new CarouselLayoutManager.OnCenterItemSelectionListener() {
        @Override
        public void onCenterItemChanged(int position) {
            // A negative position means no item is centered; a new, empty MainCategoryInfo is
            // posted instead.
            if (position >= 0) {
                // Assumes categories is the list shown by the current adapter, which resetState
                // sets together.
                EventBus.getDefault().post(categories.get(position));
            } else {
                EventBus.getDefault().post(new MainCategoryInfo());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mallPage = args.getString("MALL_PAGE");
            mallSql = args.getString("MALL_SQL");
        }
    }

    @Override
    protected void onLazyLoad() {
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The database is closed once more if resetState ever opened it, before the views are
        // unbound.
        if (database != null) database.closeDatabase();
        unbinder.unbind();
    }

    private class CategoryAdapter extends BaseQuickAdapter {

        public CategoryAdapter(int layoutResId, List<MainCategoryInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MainCategoryInfo) item);
        }

        protected void bindItem(final BaseViewHolder holder, final MainCategoryInfo item) {
            holder.setText(R.id.home_qa_mode_fragment_list_item_title, item.getName());
            SimpleDraweeView imageView = holder.getView(R.id.home_qa_mode_fragment_list_item_img);
            // The cover is a path joined onto AppConstants.resUrl to form the image address.
            imageView.setImageURI(Uri.parse(AppConstants.resUrl+item.getCover()));
        }
    }
}
