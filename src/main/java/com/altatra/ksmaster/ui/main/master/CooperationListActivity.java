/*
 * Shows a paged list of cooperation posts fetched from the server, with a button that opens
 * CooperationReleaseActivity and reloads the list after a successful post. loadData sends the
 * current page number, the page size and the shared search keyword; ListHandler parses the reply
 * on the main thread and passes it to handleListResult, which appends the items and moves pageNum
 * forward. The adapter's data and listItems are kept in step, because the click handlers index
 * listItems by adapter position. Both back and toolbar navigation start MainActivity and finish
 * this screen.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.CooperationListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class CooperationListActivity extends BaseActivity {
    @BindView(R.id.master_page_cooperation_list)
    protected RecyclerView cooperationList;
    @BindView(R.id.master_page_cooperation_list_release)
    protected FloatingActionButton releaseBtn;
    private CooperationAdapter adapter;
    private Unbinder unbinder;
    /**
     * Holds the same items as the adapter, appended in the same call, so a click position in the
     * adapter points to the same item here.
     */
    private List<CooperationListInfo.ListBean> listItems;
    /**
     * One-based page to request next; handleListResult moves it forward after each reply, and a
     * refresh sets it back to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private void initList() {
        listItems = new ArrayList<>();
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        cooperationList.setLayoutManager(ms);

        // With null data the adapter starts from its own empty list, and rows arrive only through
        // addData.
        adapter = new CooperationAdapter(R.layout.master_page_cooperation_list_item, null);
        // Fires when the user scrolls to the end of cooperationList; each call fetches whatever
        // page pageNum holds at that moment.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, cooperationList);
        cooperationList.setAdapter(adapter);
        cooperationList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CooperationListActivity.this,
                        CooperationDetailsActivity.class);
                // Reads listItems instead of the adapter's data, which works only while both lists
                // hold the same items in the same order.
                intent.putExtra("COOPERATION_DETAILS_ID", listItems.get(position).getId());
                startActivity(intent);
            }
        });

        // Child clicks come from the user icon and name views registered in convert; a post with
        // no member id opens nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listItems.get(position).getMemberId() != null) {
                    Intent intent = new Intent(CooperationListActivity.this,
                            MasterDetailsActivity.class);
                    intent.putExtra("MASTER_ID", listItems.get(position).getMemberId());
                    startActivity(intent);
                }
            }
        });

        // Fetches the first page; every later page comes from the load-more listener.
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The keyword is shared static state, so whatever another screen stored there also filters
        // this list.
        params.put("keyword", AppConstants.searchKeyword);
        // The reply arrives on ListHandler with what set to 1, the value the handler switches on.
        NetworkRequester.getInstance().get(CooperationListActivity.this, ApiPaths.mutualQuestionList,
                params, new ListHandler(this), 1);
    }

    protected void handleListResult(CooperationListInfo cooperation) {
        // Moves forward on every reply, even one with no items, so the next request asks for the
        // page after. For example, the first reply moves pageNum from 1 to 2.
        pageNum += 1;
        if (cooperation.getList().size() > 0) {
            adapter.addData(cooperation.getList());
            listItems.addAll(cooperation.getList());
        }

        // loadMoreEnd(true) stops further load requests and hides the load-more footer;
        // loadMoreComplete lets the next scroll to the end request again.
        if (!cooperation.isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    protected void initToolbar() {
        // Uses the toolbar and title view held by BaseActivity; the cast needs super.toolbar to be
        // a v7 Toolbar.
        Toolbar toolbar = (Toolbar) super.toolbar;
        toolbar.setTitle("");
        super.titleView.setText("");
        setSupportActionBar(toolbar);
        // The navigation icon starts MainActivity instead of returning to the previous screen,
        // then closes this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(CooperationListActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used in releaseClick, and 10002 the result
        // CooperationReleaseActivity sets after a successful post; only that pair reloads the list
        // from page 1.
        if (requestCode == 10001
                && resultCode == 10002) {
            //发布成功后刷新列表
            pageNum = 1;
            listItems = null;
            listItems = new ArrayList<>();
            // Emptying both the adapter and listItems before loadData keeps them aligned, since
            // the reloaded first page is appended to both.
            adapter.setNewData(null);
            loadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_cooperation_list_activity);
        // Binding must come before initToolbar and initList, which both use the bound views.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private class CooperationAdapter extends BaseQuickAdapter<CooperationListInfo.ListBean,
            BaseViewHolder> {

        public CooperationAdapter(int layoutResId,
                                  List<CooperationListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CooperationListInfo.ListBean item) {
            // createDateTime is parsed with Long.valueOf, so a value that is not numeric throws
            // NumberFormatException while the row binds.
            String createDate = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",
                    Long.valueOf(item.getCreateDateTime()));
            holder.setText(R.id.master_page_cooperation_list_item_title, item.getTitle())
                    .setText(R.id.master_page_cooperation_list_item_content, item.getShortContent())
                    .setText(R.id.master_page_cooperation_list_item_user_name, item.getMemberNickName())
                    .setText(R.id.master_page_cooperation_list_item_time, createDate)
                    .setText(R.id.master_page_cooperation_list_item_comment_count,
                            "" + item.getCommentCount());
            // These two child ids are what make onItemChildClick in initList fire.
            holder.addOnClickListener(R.id.master_page_cooperation_list_item_user_icon)
                    .addOnClickListener(R.id.master_page_cooperation_list_item_user_name);

            RecyclerView uploadImgList = holder.getView(
                    R.id.master_page_cooperation_list_item_img_list);

            // images holds comma-separated paths, each prefixed with AppConstants.resUrl; for
            // example "a.jpg,b.jpg" gives two full URLs.
            if (item.getImages() != null && !item.getImages().equals("")) {
                String[] imgRoots = item.getImages().split(",");
                final ArrayList<String> imageUrls = new ArrayList<>();
                for (String root : imgRoots) {
                    imageUrls.add(AppConstants.resUrl + root);
                }

                final PhotoGridAdapter imageAdapter = new PhotoGridAdapter(mContext, imageUrls, false);
                uploadImgList.setLayoutManager(new StaggeredGridLayoutManager(3,
                        StaggeredGridLayoutManager.VERTICAL));
                uploadImgList.setAdapter(imageAdapter);
                // Rows are recycled, so the touch listener from an earlier bind is kept as a view
                // tag and removed here; without this, each rebind would add another listener that
                // previews an older item's images.
                Object oldListener = uploadImgList.getTag(R.id.master_page_cooperation_list_item_img_list);
                if (oldListener instanceof RecyclerView.OnItemTouchListener) {
                    uploadImgList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
                }
                RecyclerView.OnItemTouchListener imgListener = new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PhotoPreview.builder().setPhotos(imageUrls)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(CooperationListActivity.this);
                    }
                });
                uploadImgList.addOnItemTouchListener(imgListener);
                uploadImgList.setTag(R.id.master_page_cooperation_list_item_img_list, imgListener);
            } else {
                // A row without images drops its grid adapter, so a recycled row does not show
                // another post's pictures.
                uploadImgList.setAdapter(null);
            }
        }
    }

    /**
     * Holds the activity only weakly, so a pending reply does not keep a closed activity in
     * memory; replies that arrive after it is collected are ignored.
     */
    private static class ListHandler extends Handler {
        protected WeakReference<CooperationListActivity> activityRef;

        protected ListHandler(CooperationListActivity activity) {
            this.activityRef = new WeakReference<CooperationListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationListActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        // msg.obj is taken as the JSON text of a CooperationListInfo.
                        CooperationListInfo list = JSON.parseObject(msg.obj.toString(),
                                CooperationListInfo.class);
                        activity.handleListResult(list);
                        break;
                }
            }
        }
    }

    /**
     * Started for a result so that onActivityResult can see 10002 when a post succeeds.
     */
    @OnClick(R.id.master_page_cooperation_list_release)
    protected void releaseClick() {
        Intent intent = new Intent(CooperationListActivity.this,
                CooperationReleaseActivity.class);
        startActivityForResult(intent, 10001);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like toolbar navigation: MainActivity is started and this activity is
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
