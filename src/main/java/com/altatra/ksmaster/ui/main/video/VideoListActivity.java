/*
 * Shows the chapters of one video album as an expandable list and lets the user buy the album or
 * add it to a shopping cart. onCreate binds views, reads the album from the SUB_CATEGORY extra and
 * calls initData, which opens the preferences and cart table, sets up the bottom bar and requests
 * the chapters; VideoListHandler passes the reply to showVideoList. The buy and cart buttons
 * require a stored token, and without one they open login instead. Buying posts an order whose
 * reply PayOrderHandler turns into the payment screen, and onResume refreshes the cart button from
 * the cart table each time the screen returns.
 */
package com.altatra.ksmaster.ui.main.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.RegistSubMasterCategory;
import com.altatra.ksmaster.util.entity.VideoListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseActivity {

    @BindView(R.id.video_list_recyclerview)
    protected RecyclerView videoRcyclerView;

    @BindView(R.id.video_list_bottom_price_total)
    protected TextView albumPrice;  //总价

    @BindView(R.id.video_list_bottom_shopping_cart_text)
    protected TextView shoppingCartText;

    @BindView(R.id.video_list_bottom_shopping_cart)
    protected LinearLayout addShoppingCartLayout;
    @BindView(R.id.video_list_bottom_layout)
    protected LinearLayout bottomLayout;
    /**
     * Flat list handed to the adapter: chapter groups, each carrying its videos as sub items; the
     * item click listener reads from it by adapter position.
     */
    private ArrayList<MultiItemEntity> items;
    /**
     * The album from the SUB_CATEGORY extra; its id keys the chapter request, the order and the
     * cart row.
     */
    private RegistSubMasterCategory subCategory;

    /**
     * Parameters of the chapter request; onDestroy clears them.
     */
    protected Map<String, String> requestParams;
    private PreferenceStore prefs;
    private SqlTableDao shoppingCartDao;
    private Unbinder unbinder;
    /**
     * Set in onDestroy so that a chapter reply arriving later is not shown.
     */
    private boolean destroyed;

    /**
     * Copies each group's video list into its sub items so the expandable adapter can show them
     * beneath the group; groups keep the order of the reply, and an empty reply gives an empty
     * list.
     */
    private ArrayList<MultiItemEntity> buildItems(List<VideoListInfo> videoInfos) {
        ArrayList<MultiItemEntity> videoItems = new ArrayList<>();
        for(int i=0;i<videoInfos.size();i++) {
            VideoListInfo group = videoInfos.get(i);

            for(int k=0;k<videoInfos.get(i).getVideoInfoList().size();k++) {
                group.addSubItem(videoInfos.get(i).getVideoInfoList().get(k));
            }
            videoItems.add(group);
        }

        return videoItems;
    }

    protected void showVideoList(List<VideoListInfo> videoInfos) {
        // Kept in items so the item click listener reads the same objects the adapter shows.
        items = buildItems(videoInfos);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRcyclerView.setLayoutManager(manager);

        VideoListAdapter adapter = new VideoListAdapter(items);
        videoRcyclerView.setAdapter(adapter);
        // 添加分割线
        videoRcyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Opens the first group at start, so its videos appear right below it.
        adapter.expand(0);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is cast to a video entry, and its id goes to the player screen as
                // VIDEO_DETAILED.
                VideoListInfo.VideoInfoListBean item = (VideoListInfo.VideoInfoListBean) items.get(position);
                EventTracker.trackEvent(VideoListActivity.this, "视频点播"+item.getName());
                Intent intent = new Intent(VideoListActivity.this, VideoPlayerActivity.class);
                intent.putExtra("VIDEO_DETAILED", item.getId());
                startActivity(intent);
            }
        });

    }

    @OnClick({R.id.video_list_bottom_shopping_cart, R.id.video_list_bottom_buy})
    protected void bottomLayoutClick(View view) {
        // A missing or empty token means no user is logged in, so either button only opens the
        // login screen.
        if("".equals(prefs.get("token", ""))) {
            Intent intent = new Intent(VideoListActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.video_list_bottom_buy: {
                    AppConstants.pageIndex = 7;
                    Map<String, String> requestParams = new HashMap<>();
                    requestParams.put("videoAlbumId", subCategory.getId());
                    // Sends the album id as the order; the reply reaches PayOrderHandler with what
                    // = 1.
                    NetworkRequester.getInstance().postForm(VideoListActivity.this, ApiPaths.orderVideoAlbumBuy, requestParams,
                        new PayOrderHandler(this), 1);
                }
                    break;
                case R.id.video_list_bottom_shopping_cart: {
                    // Each user has their own cart table named after the stored id; for example,
                    // id 42 gives shopping_cart_42.
                    shoppingCartDao.setTableName("shopping_cart_" + prefs.get("id", ""));
                    // The album is stored under tag "13", the same tag existsTextBook checks. On
                    // success the button shows it as added and is disabled so the album is not
                    // added twice; on failure the button stays enabled and a toast reports the
                    // error.
                    if(shoppingCartDao.insertTextBook(subCategory.getId(), subCategory.getName() + "(专辑)",
                            subCategory.getPrice(), subCategory.getCover(), "13", 1, 0.0, "")) {
                        shoppingCartText.setText("已加入");
                        addShoppingCartLayout.setEnabled(false);
                    } else {
                        shoppingCartText.setText("加入购物车");
                        addShoppingCartLayout.setEnabled(true);
                        Toast.makeText(VideoListActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();
                    }
                }
                    break;
            }
        }

    }

    /**
     * Everything here reads subCategory and writes bound views, so onCreate must bind views and
     * set subCategory before calling it.
     */
    protected void initData() {
        setToolbarTitle(subCategory.getName());
        prefs = new PreferenceStore(VideoListActivity.this, AppConstants.userInfoTable);
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(VideoListActivity.this);
        // The writable database opened here is closed through the dao in onDestroy.
        shoppingCartDao = new SqlTableDao(dbHelper.getWritableDatabase());

        // The bar is hidden only when the price is numerically zero and gold is zero, so "0" and
        // "0.00" both count as free; a price text that is not a number makes the BigDecimal
        // constructor throw.
        if(new BigDecimal(subCategory.getPrice()).compareTo(BigDecimal.ZERO) == 0 && subCategory.getGold() == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            albumPrice.setText("￥" + subCategory.getPrice());
        }

        // Same token rule as the click handler; a logged-in user's cart table is checked for this
        // album under tag "13".
        if("".equals(prefs.get("token", ""))) {
            shoppingCartText.setText("加入购物车");
            addShoppingCartLayout.setEnabled(false);
        } else {
            shoppingCartDao.setTableName("shopping_cart_" + prefs.get("id", ""));
            if(shoppingCartDao.existsTextBook(subCategory.getId(), "13")) {
                shoppingCartText.setText("已加入");
                addShoppingCartLayout.setEnabled(false);
            } else {
                shoppingCartText.setText("加入购物车");
                addShoppingCartLayout.setEnabled(false);
            }
        }

        requestParams = new HashMap<>();
        requestParams.put("videoAlbumId", subCategory.getId());
        // Requests the album's chapters; the reply arrives at VideoListHandler with what = 1.
        NetworkRequester.getInstance().getSilently(ApiPaths.videoInfoList, requestParams,
            new VideoListHandler(this), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity);
        // Views are bound before initData, which writes to them.
        unbinder = ButterKnife.bind(this);

        subCategory = (RegistSubMasterCategory) getIntent()
                .getSerializableExtra("SUB_CATEGORY");
        initData();
    }

    /**
     * The database is closed before views are unbound. A video list reply that arrives after this
     * is dropped; other replies are dropped only once the weak reference is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if(null != requestParams) {
            requestParams.clear();
        }
        if(shoppingCartDao != null) {
            shoppingCartDao.closeDatabase();
        }
        // Unbinding comes last, after the database is closed; calling it twice would throw.
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, for example after login, so the cart button
        // follows the current token and cart table. With no token the button stays enabled, so a
        // tap leads to login.
        if("".equals(prefs.get("token", ""))) {
            shoppingCartText.setText("加入购物车");
            addShoppingCartLayout.setEnabled(true);
        } else {
            shoppingCartDao.setTableName("shopping_cart_" + prefs.get("id", ""));
            if(shoppingCartDao.existsTextBook(subCategory.getId(), "13")) {
                shoppingCartText.setText("已加入");
                addShoppingCartLayout.setEnabled(false);
            } else {
                shoppingCartText.setText("加入购物车");
                addShoppingCartLayout.setEnabled(true);
            }
        }
    }

    /**
     * Rows of type 0 use the group layout and rows of type 1 the video layout; the type comes from
     * each item's getItemType.
     */
    protected class VideoListAdapter extends BaseMultiItemQuickAdapter {
        public VideoListAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.video_list_recyclerview_group);
            addItemType(1, R.layout.video_list_recyclerview_child);
        }

        protected void convertItem(final BaseViewHolder helper, MultiItemEntity item) {
            switch (helper.getItemViewType()) {
                case 0:
                    final VideoListInfo group = (VideoListInfo) item;
                    helper.setText(R.id.video_page_list_group_title, group.getOutlineName());
                    // The arrow icon follows the group's current expanded state each time the row
                    // is bound.
                    helper.setImageResource(R.id.video_list_recyclerview_group_img_state, group.isExpanded()
                            ? R.drawable.main_message_center_open : R.drawable.main_message_center_fold);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, because expanding or collapsing
                            // an earlier group shifts the rows below it.
                            int pos = helper.getAdapterPosition();
                            if (group.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case 1:
                    final VideoListInfo.VideoInfoListBean info = (VideoListInfo.VideoInfoListBean) item;
                    helper.setText(R.id.video_list_child_title, info.getName());
                    break;
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            // The adapter is raw, so each row object is cast back to MultiItemEntity here.
            convertItem(baseViewHolder, (MultiItemEntity) o);
        }
    }

    /**
     * Holds the activity weakly so a pending reply does not keep a finished activity alive; if the
     * activity has been collected, the reply is ignored.
     */
    protected static class VideoListHandler extends Handler {
        protected WeakReference<VideoListActivity> activityRef;

        protected VideoListHandler(VideoListActivity activity) {
            super();
            activityRef = new WeakReference<VideoListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoListActivity activity = activityRef.get();

            if(activity != null) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);

                switch (msg.what) {
                    case 1:
                        // msg.obj is expected to be the JSON array text of the chapter groups.
                        Log.v("devuser", "msg.what = " + msg.obj.toString());

                        List<VideoListInfo> videoInfo = JSON.parseArray(msg.obj.toString(),
                                VideoListInfo.class);
                        // The reply is parsed first; only the display step is skipped once the
                        // activity is destroyed.
                        if(activity.destroyed) {
                            break;
                        }
                        activity.showVideoList(videoInfo);
                        break;

                }
            }
        }
    }

    private static class PayOrderHandler extends Handler {
        protected WeakReference<VideoListActivity> activityRef;

        protected PayOrderHandler(VideoListActivity activity) {
            super();
            activityRef = new WeakReference<VideoListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoListActivity activity = activityRef.get();

            if(activity != null) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devuser", "msg.what = " + msg.obj.toString());

                        // msg.obj is expected to be the order JSONObject returned by the buy
                        // request.
                        JSONObject orderInfo = (JSONObject) msg.obj;
                        String orderId = orderInfo.getString("id");
                        String payType = orderInfo.getString("supportPays");
                        // getIntValue gives 0 when maxCashTicket is absent.
                        int maxCashTicket = orderInfo.getIntValue("maxCashTicket");

                        // The payment screen receives the order id, the supported pay types and
                        // the usable voucher count.
                        Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("SUPPORT_PAYS", payType);
                        intent.putExtra("TICKET_AVAILABLE_COUNT", maxCashTicket);

                        activity.startActivity(intent);
                        break;

                }
            }
        }
    }
}
