/*
 * Shows the albums of one video category. It reads a ClassifyInfo from the launching intent,
 * requests that category's subcategories, and then pages through album requests, appending each
 * page to a RecyclerView that loads more on scroll. Replies arrive as Messages with what equal to
 * 1 on two Handler subclasses; each holds the activity only weakly and parses the JSON with
 * fastjson. The subcategory reply must come first, because it sets categoryId and triggers the
 * first page. The toolbar select action opens a popup grid of those subcategories, and choosing
 * one restarts paging from page 1 under that id.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.entity.VideoSubClassifyInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSubClassifyActivity extends BaseActivity {
    @BindView(R.id.video_sub_classify_list)
    protected RecyclerView videoSubClassifyList;
    @BindView(R.id.video_sub_classify_learning_img)
    protected CustomImgeView learningImg;
    /**
     * A new popup is built on each showClassifyPopup call.
     */
    protected PopupWindow popupWindow;
    protected RecyclerView classifyRecyclerView;
    /**
     * Captured from the window when the popup is shown; dismissListener writes it back with full
     * opacity.
     */
    protected WindowManager.LayoutParams windowParams;
    private ClassifyInfo classifyInfo;
    private VideoListAdapter videoAdapter;
    /**
     * Mirrors the adapter's rows so that an item click position can index it. Both are appended
     * together in appendVideoList and reset together when the category changes.
     */
    private List<VideoSubClassifyInfo.ListBean> videoList;
    private List<ClassifyInfo> classifyList;
    /**
     * The category id sent with every album request. The subcategory reply sets it to the id of
     * the prepended "全部" entry, which is the parent category's own id.
     */
    private String categoryId;
    /**
     * The next page to request. It starts at 1, advances on each album reply, and is reset to 1
     * when the category changes.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int videoListGeneration;
    protected EditText searchEdit;
    /**
     * Undoes the 0.3 dimming applied in showClassifyPopup once the popup closes.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            windowParams.alpha = 1.0f;
            VideoSubClassifyActivity.this.getWindow().setAttributes(windowParams);
        }
    };

    /**
     * Binds each subcategory name into a RadioButton cell for the popup grid.
     */
    protected class ClassifyAdapter extends BaseQuickAdapter {

        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertClassify(helper, (ClassifyInfo) item);
        }

        protected void convertClassify(BaseViewHolder helper, ClassifyInfo item) {
            helper.setText(R.id.classify_select_list_item_txt, item.getName());
            // Checks the cell whose id matches the current categoryId, so the popup shows which
            // category is active.
            RadioButton btn = (RadioButton) helper.getView(R.id.classify_select_list_item_txt);
            btn.setChecked(categoryId != null && categoryId.equals(item.getId()));
        }
    }

    /**
     * Receives the subcategory reply. The weak reference lets the activity be collected while a
     * request is pending; a reply that arrives after that is dropped.
     */
    protected static class ClassifyListHandler extends Handler {
        protected WeakReference<VideoSubClassifyActivity> activityRef;

        protected ClassifyListHandler(VideoSubClassifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoSubClassifyActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("VideoSubClassify", "msg.what = " + msg.what);
                switch (msg.what) {
                    // 1 is the code passed to sendRequest in setupViews; any other value is only
                    // logged.
                    case 1:
                        // A null body is ignored, so no list is built and no first page is
                        // requested.
                        if (msg.obj == null) {
                            return;
                        }

                        activity.classifyList = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                        // Prepends an entry named "全部" that carries the parent's own id. Choosing
                        // it lists the whole parent category, and it becomes the initial
                        // selection.
                        ClassifyInfo info = new ClassifyInfo();
                        info.setId(activity.classifyInfo.getId());
                        info.setName("全部");
                        activity.classifyList.add(0, info);
                        // The first selection is index 0, the prepended entry, and loading the
                        // first album page starts from here.
                        activity.categoryId = activity.classifyList.get(0).getId();
                        activity.loadVideoList();

                        break;
                }
            }
        }
    }

    /**
     * Uses the same weak-reference pattern as ClassifyListHandler, for album page replies; each
     * reply is parsed into a VideoSubClassifyInfo and appended.
     */
    protected static class VideoListHandler extends Handler {
        protected WeakReference<VideoSubClassifyActivity> activityRef;
        protected int generation;

        protected VideoListHandler(VideoSubClassifyActivity activity) {
            activityRef = new WeakReference<>(activity);
            generation = activity.videoListGeneration;
        }

        @Override
        public void handleMessage(Message msg) {
            VideoSubClassifyActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("VideoSubClassify", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj == null || generation != activity.videoListGeneration) {
                            return;
                        }
                        activity.appendVideoList(JSON.parseObject(msg.obj.toString(), VideoSubClassifyInfo.class));
                        break;
                }
            }
        }
    }

    private class VideoListAdapter extends BaseQuickAdapter {

        public VideoListAdapter(int layoutResId, @Nullable List<VideoSubClassifyInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertVideo(helper, (VideoSubClassifyInfo.ListBean) item);
        }

        protected void convertVideo(BaseViewHolder helper, VideoSubClassifyInfo.ListBean item) {
            // The teacher line joins the nickname and lesson count; for example, nickname "T" with
            // 12 videos gives "T·12课节". Play count and score are turned into text by concatenating
            // them with an empty string.
            helper.setText(R.id.video_sub_classify_list_item_title, item.getName())
                    .setText(R.id.video_sub_classify_list_item_teacher, item.getMemberNickName() + "·" + item.getVideoCount() + "课节")
                    .setText(R.id.video_sub_classify_list_item_video_count, "" + item.getPlayCount())
                    .setText(R.id.video_sub_classify_list_item_video_grade, "" + item.getScoreTotal());
            CustomImgeView img = (CustomImgeView)helper.getView(R.id.vieo_page_list_item_img);
            // The cover is a relative path, so AppConfig.IMAGE_URL_PREFIX is prepended before it
            // is parsed as a URI.
            img.setImageUri(Uri.parse(AppConfig.IMAGE_URL_PREFIX + item.getCover()));
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_sub_classify_activity);
        // The unbinder is kept in a field that onDestroy later releases.
        unbinder = ButterKnife.bind(this);
        // setupViews reads classifyInfo at once, so the launching intent must carry the
        // "VideoClassifyInfo" extra.
        classifyInfo = (ClassifyInfo) getIntent().getSerializableExtra("VideoClassifyInfo");
        setupViews();
    }

    private void setupViews() {
        setToolbarTitle(classifyInfo.getName());
        // Both a null and an empty image path hide the learning-path image completely.
        if (classifyInfo.getLearnPathImg() != null && !classifyInfo.getLearnPathImg().equals("")) {
            learningImg.setImageUri(Uri.parse(AppConfig.IMAGE_URL_PREFIX + classifyInfo.getLearnPathImg()));
        } else {
            this.learningImg.setVisibility(View.GONE);
        }

        // The list is created before the adapter, so item clicks and appends always have a list to
        // use.
        videoList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoSubClassifyList.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive only through appendVideoList.
        videoAdapter = new VideoListAdapter(R.layout.video_sub_classify_list_item, null);
        // When the list scrolls to its end, this requests page pageNum, which the previous reply
        // has already advanced.
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadVideoList();
            }
        }, videoSubClassifyList);
        videoSubClassifyList.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoSubClassifyActivity.this, VideoListActivity.class);
                // The position indexes videoList, which stays in step with the adapter's data. The
                // chosen album is passed to VideoListActivity as a Serializable under "AlbumInfo".
                intent.putExtra("AlbumInfo", (Serializable) videoList.get(position));
                startActivity(intent);
            }
        });

        // The subcategory request is keyed by parentId. Its reply goes to ClassifyListHandler with
        // code 1, which then starts album loading.
        Map<String, String> map = new HashMap<>();
        map.put("parentId", classifyInfo.getId());
        RequestManager.getInstance().sendRequest(this, ApiUrls.SUB_CATEGORY_LIST, map, new ClassifyListHandler(this), 1);
    }

    private void loadVideoList() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("categoryId", categoryId);
        // An empty categoryId orders the albums by playCount; any other id orders them by sort.
        map.put("orderByField", categoryId.equals("") ? "playCount" : "sort");
        RequestManager.getInstance().sendRequest(this, ApiUrls.ALBUM_LIST, map, new VideoListHandler(this), 1);
    }

    protected void appendVideoList(VideoSubClassifyInfo videoSubClassifyInfo) {
        // The page counter advances on every reply, even an empty one, so the next request asks
        // for the following page.
        pageNum++;
        // An empty page adds no rows but still updates the load-more state below.
        if (videoSubClassifyInfo.getList().size() > 0) {
            videoAdapter.addData(videoSubClassifyInfo.getList());
            videoList.addAll(videoSubClassifyInfo.getList());
        }
        // When there is no next page, load-more ends; otherwise it is marked complete and can fire
        // again.
        if (!videoSubClassifyInfo.isHasNextPage()) {
            //没有下一页时,显示没有更多数据布局
            videoAdapter.loadMoreEnd(true);
        } else {
            videoAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds a fresh popup that lists classifyList in a three-column grid below the toolbar, then
     * dims the window behind it.
     */
    protected void showClassifyPopup() {
        View convertView = getLayoutInflater().inflate(R.layout.classify_select_layout, null);
        classifyRecyclerView = (RecyclerView) convertView.findViewById(R.id.classify_select_list);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        classifyRecyclerView.setLayoutManager(layoutManager);
        ClassifyAdapter classifyAdapter = new ClassifyAdapter(R.layout.classify_select_list_item, classifyList);
        classifyRecyclerView.setAdapter(classifyAdapter);
        classifyRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.main_padding), true));

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a category restarts paging: page 1, a cleared adapter and list, then a
                // new first request. notifyDataSetChanged rebinds the cells so the new selection
                // appears checked.
                categoryId = classifyList.get(position).getId();
                classifyAdapter.notifyDataSetChanged();

                pageNum = 1;
                videoListGeneration++;
                videoAdapter.setNewData(null);
                videoList = null;
                videoList = new ArrayList<VideoSubClassifyInfo.ListBean>();
                loadVideoList();

                popupWindow.dismiss();
            }
        });

        // The popup is as wide as its parent and 600 pixels tall.
        popupWindow = new PopupWindow(convertView, LinearLayout.LayoutParams.MATCH_PARENT, 600);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        Drawable bg = android.support.v4.content.c.a(this, R.color.white);
        popupWindow.setBackgroundDrawable(bg);
        // Being focusable and touchable outside lets a tap outside the popup close it, and closing
        // it fires dismissListener, which restores the opacity.
        popupWindow.setFocusable(true);
        //点击外部可以消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(toolbar, 0, 0);

        // The dimming is applied after the popup is shown, and windowParams is kept so
        // dismissListener can restore it.
        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_icon_menu, menu);
        // The select action is made visible only when the category id is non-empty; otherwise the
        // menu stays as inflated.
        if (classifyInfo.getId().equals("")) {
            return true;
        }

        MenuItem menuItem = menu.findItem(R.id.action_icon_select);
        menuItem.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_icon_select) {
            // The reply handler always prepends one entry, so classifyList is null or empty only
            // before a successful subcategory reply.
            if (classifyList != null && classifyList.size() != 0) {
                showClassifyPopup();
            } else {
                Toast.makeText(this, "没有分类了!", Toast.LENGTH_SHORT).show();
            }
        }

        // Returns true for every item, so no item falls through to the superclass.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings after the superclass has torn the activity down.
        unbinder.unbind();
    }
}
