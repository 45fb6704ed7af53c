/*
 * Shows the detail screen for one software listing. It posts the listing id to the detail
 * endpoint. When DetailHandler parses the reply, refreshDetailView builds a header (author, text,
 * images, price options, buy and cart buttons), puts it above a paged comment list and requests
 * the first comment page. Each request is answered by its own static Handler that holds the
 * activity weakly and writes back into shared fields such as detailInfo, selectedItem, pageNum and
 * collectAction. Clicks on collect, comment, report, buy and cart all read detailInfo, so they
 * depend on the detail reply having arrived. Cart state lives in a local table named per member
 * id, and the two popups share popupWindow, optionList and windowParams.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.member.ShoppingCartActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.SoftCommentListInfo;
import com.altatra.ksmaster.util.entity.VideoCommentList;
import com.altatra.ksmaster.util.entity.SoftwarSalesDateilasInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

/**
 * Activity that loads a listing's details and comments, lets the user pick a price item, buy it,
 * add it to the cart, collect the listing, comment on it, report it or contact customer service.
 */
public class SoftwarSalesDetailsActivity extends BaseActivity {

    @BindView(R.id.master_page_softwar_sales_details_comment_list)
    protected RecyclerView commentList;
    @BindView(R.id.master_page_softwar_sales_details_collection)
    protected TextView collectionText;
    @BindView(R.id.master_page_softwar_sales_details_collection_icon)
    protected ImageView collectionImg;

    /**
     * Window attributes captured when a popup opens; alpha is dropped to 0.30 there and set back
     * to 1.0 by popupDismissListener.
     */
    protected WindowManager.LayoutParams windowParams;
    /**
     * The popup currently shown, price or comment; every open replaces it, and CommentPostHandler
     * dismisses it after a comment is accepted.
     */
    protected PopupWindow popupWindow;
    /**
     * Reassigned by whichever popup opened last; submitCommentListener reads rating bars from its
     * children, so it must refer to the comment popup's star list when a comment is submitted.
     */
    protected RecyclerView optionList;
    /**
     * Text box of the comment popup, set in showCommentPopup and read by submitCommentListener.
     */
    protected EditText commentEdit;

    private Unbinder unbinder;
    private SoftwarSalesDetailsActivity.CommentAdapter commentAdapter;
    /**
     * Running copy of every comment row added to the adapter; replaced with a fresh list after a
     * comment is posted.
     */
    private List<VideoCommentList> commentItems;
    private PreferenceStore prefs;
    /**
     * Cached login token; an empty string is treated as a guest throughout, and onResume compares
     * it with the stored value to detect a login change.
     */
    private String token = "";
    private String softId, memberId;
    /**
     * pageNum is the next comment page to request, starting at 1; it grows by one per reply and is
     * reset to 1 after posting a comment and when initData reloads the screen.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Price item that buy and add-to-cart act on; chosen from the grid in the header or from the
     * price popup.
     */
    private SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean selectedItem;
    /**
     * Endpoint used by the last collect click; CollectHandler checks which constant it holds to
     * decide whether to mark the listing collected or uncollected.
     */
    private String collectAction;
    /**
     * Parsed detail reply; null until DetailHandler runs, and most click paths dereference it.
     */
    private SoftwarSalesDateilasInfo detailInfo;
    private Button cartButton;
    /**
     * Local cart table access; its table name is set to "shopping_cart_" plus memberId before each
     * lookup or insert.
     */
    private SqlTableDao cartDao;
    private ClassifyDatabaseHelper dbHelper;
    private DividerItemDecoration commentDivider;
    /**
     * Kept as fields because CollectHandler and the price selection listeners update these header
     * views after refreshDetailView has built them.
     */
    private TextView collectCountText;
    private TextView priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softwar_sales_datails_activity);

        unbinder = ButterKnife.bind(this);
        // The listing id must be read before initData, which sends it as the "id" of the detail
        // request.
        softId = getIntent().getStringExtra("SOFT_ID");

        // Starts the request chain: initData posts the detail request, and its handler then builds
        // the header and loads comments.
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        // Turns on the customer-service action; its click is handled in onOptionsItemSelected.
        menu.findItem(R.id.action_sign_up_service).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate; after this the bound view fields are
        // null.
        unbinder.unbind();
        if (dbHelper != null)
            dbHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_sign_up_service:
                // Re-reads the token so a login done in another screen is seen before the request.
                token = (String) prefs.get("token", "");
                if(token.equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // Asks for customer-service info; CustomerServiceHandler either opens a chat with
                // the returned agent or shows a toast when the reply has no object.
                NetworkRequester.getInstance().get(SoftwarSalesDetailsActivity.this, ApiPaths.kefuGet, null,
                        new SoftwarSalesDetailsActivity.CustomerServiceHandler(this), 1);
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the whole screen when the stored token differs from the cached one. For example,
        // if a guest with "" logs in and the store now holds a token, initData runs again so the
        // detail request asks for status and the cart button reflects that member's table.
        if(!token.equals((String) prefs.get("token", "")))
            initData();
    }

    @OnClick({R.id.master_page_softwar_sales_details_collection_icon, R.id.master_page_softwar_sales_details_collection,
            R.id.master_page_softwar_sales_details_comment, R.id.master_page_softwar_sales_details_comment_icon,
            R.id.master_page_softwar_sales_details_report})
    protected void layoutClick(View v) {
        // Every bound view here needs a login; a blank or empty token opens the login screen
        // instead of acting.
        if(token.trim().equals("")) {
            Intent loginIntent = new Intent();
            loginIntent.setClass(this, LoginActivity.class);
            startActivity(loginIntent);
        } else if (detailInfo != null) {
            switch (v.getId()) {
                case R.id.master_page_softwar_sales_details_collection:
                case R.id.master_page_softwar_sales_details_collection_icon:
                    Map<String, String> collectMap = new HashMap<>();
                    // The collect request always sends the listing id; only the endpoint changes.
                    collectMap.put("id", detailInfo.getSoft().getId());
                    // Chooses the direction of the toggle: no status info uses softCollect;
                    // otherwise the current collectIs picks the opposite, so true leads to
                    // softUncollect and false to softCollect.
                    if (detailInfo.getStatusInfo() == null)
                        collectAction = ApiPaths.softCollect;
                    else {
                        if (detailInfo.getStatusInfo().isCollectIs())
                            collectAction = ApiPaths.softUncollect;
                        else
                            collectAction = ApiPaths.softCollect;
                    }
                    // The reply goes to CollectHandler, which flips the icon, text and count using
                    // collectAction.
                    NetworkRequester.getInstance().postForm(this, collectAction, collectMap,
                            new SoftwarSalesDetailsActivity.CollectHandler(this), 1);
                    break;
                case R.id.master_page_softwar_sales_details_comment:
                case R.id.master_page_softwar_sales_details_comment_icon:
                    //若已经评论过了，直接弹出相关信息
                    if (detailInfo.getStatusInfo().isCommentIs())
                        Toast.makeText(this, "您已经评论过了", Toast.LENGTH_SHORT).show();
                    else
                        showCommentPopup();
                    break;
                case R.id.master_page_softwar_sales_details_report:
                    // The report screen receives a fixed module label, the listing id as the
                    // related id, and the listing owner as the member being reported.
                    final Intent intent = new Intent(this, MasterReportActivity.class);
                    intent.putExtra("MODULE_STRING", "软件售卖举报");
                    intent.putExtra("RELATED_ID", detailInfo.getSoft().getId());
                    intent.putExtra("TO_MEMBER_ID", detailInfo.getSoft().getMemberId());
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Requests page pageNum with pageSize rows for the current listing. CommentListHandler passes
     * the reply to onCommentsLoaded, which advances pageNum, so each call fetches the next page.
     * This needs detailInfo to be loaded.
     */
    private void loadComments() {
        final Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("softId", detailInfo.getSoft().getId());
        NetworkRequester.getInstance().get(this, ApiPaths.softCommentList, params, new SoftwarSalesDetailsActivity.CommentListHandler(this), 1);
    }

    /**
     * Shared by both popups: when either closes, the window goes back to full opacity.
     */
    public PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener(){
        @Override
        public void onDismiss() {
            windowParams.alpha = 1.0f;
            getWindow().setAttributes(windowParams);
        }
    };

    /**
     * Reads login data, opens the cart table, sends the detail request and sets up an empty
     * comment list with paging. It runs from onCreate and again from onResume after a token
     * change, and each run replaces prefs, cartDao, commentItems and commentAdapter.
     */
    protected void initData() {
        setToolbarTitle("软件详情");

        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        token = (String) prefs.get("token", "");
        // memberId names the member's cart table, so it must be current before any cart lookup.
        memberId = (String) prefs.get("id", "");

        /* 创建数据库帮助类实例 */
        if (dbHelper == null)
            dbHelper = new ClassifyDatabaseHelper(this);

        /* 创建表操作实例 */
        cartDao = new SqlTableDao(dbHelper.getWritableDatabase());

        commentItems = new ArrayList<>();
        pageNum = 1;

        final Map<String, String> detailMap = new HashMap<>();
        detailMap.put("id", softId);
        // The server is asked for per-user status (collected, commented) only when a token exists;
        // guests send "false".
        if (token.equals(""))
            detailMap.put("isStatus", "false");
        else
            detailMap.put("isStatus", "true");

        // DetailHandler calls refreshDetailView, which ends with loadComments, so the first
        // comment page is always requested after the details arrive.
        NetworkRequester.getInstance().get(SoftwarSalesDetailsActivity.this, ApiPaths.softDetail, detailMap,
                new SoftwarSalesDetailsActivity.DetailHandler(SoftwarSalesDetailsActivity.this), 1);

        final LinearLayoutManager commentListManager = new LinearLayoutManager(this);
        commentListManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(commentListManager);
        // Starts with no data; refreshDetailView adds the header later, and comment pages are
        // appended by onCommentsLoaded.
        commentAdapter = new SoftwarSalesDetailsActivity.CommentAdapter(R.layout.softwar_sales_details_comment_list_item, null);
        // Fires when the list is scrolled to its end and requests the page in pageNum.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        }, commentList);
        commentList.setAdapter(commentAdapter);
        if (commentDivider == null) {
            commentDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            commentList.addItemDecoration(commentDivider);
        }
    }

    /**
     * Appends one page of comments and updates the adapter's paging state.
     */
    protected void onCommentsLoaded(SoftCommentListInfo info) {
        // Advances even for an empty page. For example, after page 1 returns 10 rows with
        // hasNextPage true, pageNum becomes 2 and loadMoreComplete lets the next scroll ask for
        // page 2.
        pageNum++;
        if (info.getList().size() > 0) {
            commentAdapter.addData(info.getList());
            commentItems.addAll(info.getList());
        }
        // On the last page loadMoreEnd(true) stops further load-more requests; otherwise
        // loadMoreComplete re-arms the listener.
        if (!info.isHasNextPage()) {
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Fills the collect bar and builds the header view from detailInfo, wires its buttons, then
     * requests the first comment page.
     */
    private void refreshDetailView() {
        /* null - 游客 未收藏
        *  true - 已收藏
        *  false - 未收藏 */
        if (detailInfo.getStatusInfo() == null) {
            collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
            collectionText.setText("收藏");
        } else {
            if (detailInfo.getStatusInfo().isCollectIs()) {
                /* 收藏了 */
                collectionImg.setImageResource(R.drawable.main_likes_icon_blue_select);
                collectionText.setText("已收藏");
            } else {
                /* 未收藏 */
                collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
                collectionText.setText("收藏");
            }
        }
        // The creation time is shown as "yyyy-MM-dd HH:mm".
        final String releaseTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", detailInfo.getSoft().getCreateDateTime());
        // Inflated without a parent because it is handed to the comment adapter as a header, so it
        // scrolls together with the comments.
        View headView = getLayoutInflater().inflate(R.layout.master_page_softwar_sales_details_head, null);
        CustomHeadView headImg = (CustomHeadView) headView.findViewById(R.id.master_page_cooperation_details_moderator_heart_img);
        TextView softwarTitle = (TextView) headView.findViewById(R.id.master_page_softwar_sales_details_title);
        TextView softwarContent = (TextView) headView.findViewById(R.id.master_page_softwar_sales_details_content);
        TextView accountName = (TextView) headView.findViewById(R.id.master_page_softwar_sales_details_name);
        RecyclerView priceList = (RecyclerView) headView.findViewById(R.id.master_page_softwar_sales_details_price_list);
        TextView releaseTimeText = headView.findViewById(R.id.master_page_softwar_sales_details_release_time);
        Button buyButton = headView.findViewById(R.id.master_page_softwar_sales_details_buy_btn);
        ImageView shoppingCartIcon = headView.findViewById(R.id.master_page_softwar_sales_detials_head_shopping_cart_icon);
        cartButton = headView.findViewById(R.id.master_page_softwar_sales_details_shopping_cart_btn);
        collectCountText = headView.findViewById(R.id.master_page_softwar_sales_details_collection_count);
        priceText = headView.findViewById(R.id.master_page_softwar_sales_details_price);

        // Avatar and image paths from the server are relative and are prefixed with
        // AppConstants.resUrl.
        headImg.setImageUri(Uri.parse(AppConstants.resUrl + detailInfo.getSoft().getMemberHeader()));
        headImg.setMemberId(detailInfo.getSoft().getMemberId());
        headImg.setMemberType(detailInfo.getSoft().getMemberType());
        headImg.setStatusType(detailInfo.getSoft().getStatusType());
        softwarTitle.setText(detailInfo.getSoft().getTitle());
        softwarContent.setText(detailInfo.getSoft().getContent());
        accountName.setText(detailInfo.getSoft().getMemberNickName());
        releaseTimeText.setText(releaseTime);
        // The count is shown as plain text; CollectHandler later adjusts it by one locally after
        // each toggle.
        collectCountText.setText("" + detailInfo.getSoft().getCollectCount());
        // Starts as an empty bean so selectedItem is not null even when the listing has no price
        // items.
        selectedItem = new SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean();
        if (detailInfo.getSoft().getSoftItemList() != null && detailInfo.getSoft().getSoftItemList().size() > 0) {
            // With items present, the first one is preselected; its price is shown, and
            // PriceSelectAdapter checks its radio button by matching ids.
            selectedItem = detailInfo.getSoft().getSoftItemList().get(0);
            priceText.setText("" + detailInfo.getSoft().getSoftItemList().get(0).getPrice());
            // Price options are shown in a two-column grid with even spacing.
            priceList.setLayoutManager(new GridLayoutManager(this, 2));
            final SoftwarSalesDetailsActivity.PriceSelectAdapter priceAdapter = new SoftwarSalesDetailsActivity.PriceSelectAdapter(R.layout.softwar_sales_price_list_item,
                    detailInfo.getSoft().getSoftItemList());
            priceList.setAdapter(priceAdapter);
            priceList.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing), true));
            priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a cell changes selectedItem, shows its price and, for a member,
                    // checks the cart button for it; notifyDataSetChanged rebinds every cell so
                    // only the cell whose id matches selectedItem stays checked.
                    selectedItem = detailInfo.getSoft().getSoftItemList().get(position);
                    priceText.setText("" + selectedItem.getPrice());
                    if (!token.equals("")) {
                        boolean inCart = cartDao.existsTextBook(String.valueOf(selectedItem.getId()), "16");
                        cartButton.setText(inCart ? "已加入" : "加入购物车");
                        cartButton.setEnabled(!inCart);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // The buy button, cart button, cart icon and price share actionClickListener, which
        // branches on the view id.
        buyButton.setOnClickListener(actionClickListener);
        cartButton.setOnClickListener(actionClickListener);
        shoppingCartIcon.setOnClickListener(actionClickListener);
        priceText.setOnClickListener(actionClickListener);

        // Guests always see an enabled add button. For a logged-in member, the cart table is
        // checked for the selected price item's id (the id an add stores; "null" when the listing
        // has no items) with the tag "16", and a match shows "已加入" disabled.
        if (token.equals("")) {
            cartButton.setText("加入购物车");
            cartButton.setEnabled(true);
        } else {
            cartDao.setTableName("shopping_cart_" + memberId);
            if (cartDao.existsTextBook(String.valueOf(selectedItem.getId()), "16")) {
                cartButton.setText("已加入");
                cartButton.setEnabled(false);
            } else {
                cartButton.setText("加入购物车");
                cartButton.setEnabled(true);
            }
        }

        // Images arrive as one comma-separated string of paths. For example, "a.png,b.png" becomes
        // two URLs, each prefixed with resUrl, shown in a three-column grid.
        if (detailInfo.getSoft().getImages() != null) {
            final ArrayList<String> imageUrls = new ArrayList<>();
            for (String s : detailInfo.getSoft().getImages().split(",")) {
                imageUrls.add(AppConstants.resUrl + s);
            }
            RecyclerView listView = (RecyclerView) headView.findViewById(R.id.master_page_softwar_sales_details_upload_img_list);
            PhotoGridAdapter imgAdapter = new PhotoGridAdapter(this, imageUrls, false);
            listView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            listView.setAdapter(imgAdapter);
            listView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping an image passes the full URL list and the tapped position on.
                    PhotoPreview.builder().setPhotos(imageUrls).setCurrentItem(position).setShowDeleteButton(false).start(SoftwarSalesDetailsActivity.this);
                }
            }));
        }

        // The header is attached only after all its views are filled in; comments are then
        // requested below it.
        commentAdapter.addHeaderView(headView);

        loadComments();
    }

    /**
     * Handles the buy button, cart icon and add-to-cart button in the header, all of which act on
     * selectedItem.
     */
    protected View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.master_page_softwar_sales_details_price:
                    // Opens the popup list of price items.
                    showPricePopup();
                    break;
                case R.id.master_page_softwar_sales_details_buy_btn:
                    // A listing without price items leaves an empty bean with no price to buy.
                    if (selectedItem.getPrice() == null)
                        break;
                    //0元时不能购买
                    if (selectedItem.getPrice().compareTo(BigDecimal.ZERO) == 0)
                        Toast.makeText(SoftwarSalesDetailsActivity.this, "该软件信息暂时不能购买，请选择其他或者联系客服！", Toast.LENGTH_SHORT).show();
                    else {
                        //售卖软件
                        AppConstants.pageIndex = 7;
                        // Buying is refused when the selected price compares equal to zero;
                        // otherwise the selected item's id is posted, and PayHandler opens the
                        // payment screen with the returned order.
                        final Map<String, String> payParams = new HashMap<>();
                        payParams.put("softItemId", selectedItem.getId());
                        NetworkRequester.getInstance().postForm(SoftwarSalesDetailsActivity.this, ApiPaths.orderSoftBuy, payParams,
                                new SoftwarSalesDetailsActivity.PayHandler(SoftwarSalesDetailsActivity.this),1);
                    }
                    break;
                case R.id.master_page_softwar_sales_detials_head_shopping_cart_icon:
                    /**
                     * 查看购物车
                     */
                    intent = new Intent();
                    // Re-reads the token so a login finished elsewhere is honoured; the cart icon
                    // then opens the cart or the login screen.
                    token = (String) prefs.get("token", "");
                    if(token.trim().equals("")) {
                        intent.setClass(SoftwarSalesDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(SoftwarSalesDetailsActivity.this, ShoppingCartActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Adding to the cart needs a login and a selected price that is neither null nor
                // zero.
                case R.id.master_page_softwar_sales_details_shopping_cart_btn:
                    /* 添加购物车 */
                    token = (String) prefs.get("token", "");
                    if(token.trim().equals("")) {
                        intent = new Intent();
                        intent.setClass(SoftwarSalesDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        //0元时不能加入购物车
                        if (selectedItem.getPrice() == null || selectedItem.getPrice().compareTo(BigDecimal.ZERO) == 0)
                            Toast.makeText(SoftwarSalesDetailsActivity.this, "该软件信息暂时不能加入购物车，请选择其他或者联系客服！", Toast.LENGTH_SHORT).show();
                        else {
                            // Selects this member's cart table before inserting.
                            cartDao.setTableName("shopping_cart_" + memberId);

                            // The cart thumbnail is the first image path: "a.png,b.png" gives
                            // "a.png", a single path is used as is, and a null or empty string
                            // leaves "".
                            String softImg = "";
                            if (detailInfo.getSoft().getImages() != null && !detailInfo.getSoft().getImages().equals("")) {
                                if (detailInfo.getSoft().getImages().contains(",")) {
                                    softImg = detailInfo.getSoft().getImages().substring(0, detailInfo.getSoft().getImages().indexOf(","));
                                } else {
                                    softImg = detailInfo.getSoft().getImages();
                                }
                            }

                            // Stores the selected item id, listing title, price as a double,
                            // thumbnail, the tag "16" and a quantity of 1; the returned flag
                            // decides the button state.
                            boolean added = cartDao.insertTextBook(selectedItem.getId(),
                                    detailInfo.getSoft().getTitle(),
                                    selectedItem.getPrice().doubleValue(),
                                    softImg,
                                    "16", 1, 0.0, "");
                            // On success the button shows "已加入" and is disabled; on failure it
                            // stays enabled and a toast is shown.
                            if (added) {
                                cartButton.setText("已加入");
                                cartButton.setEnabled(false);
                            } else {
                                cartButton.setText("加入购物车");
                                cartButton.setEnabled(true);
                                Toast.makeText(SoftwarSalesDetailsActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Validates and sends a new comment from the comment popup.
     */
    protected View.OnClickListener submitCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blank or whitespace-only text is rejected with a toast before anything is sent.
            if(commentEdit.getText().toString().trim().equals(""))
                Toast.makeText(SoftwarSalesDetailsActivity.this, "请填写评论内容", Toast.LENGTH_SHORT).show();
            else {
                final Map<String, String> commentMap = new HashMap<>();
                double commentScore = 0, currentScore;
                RelativeLayout currentLL;
                RatingBar ratingBar;
                // Adds up the rating bars of the star rows currently laid out in optionList, each
                // multiplied by 0.4. For example, five rows at 4 stars give 5 × 4 × 0.4 = 8.0.
                for (int i = 0; i < optionList.getChildCount(); i++) {
                    currentLL = (RelativeLayout) optionList.getChildAt(i);
                    ratingBar = (RatingBar) currentLL.findViewById(R.id.video_page_player_star_item_ratingbar);
                    currentScore = ratingBar.getRating() * 0.4;
                    commentScore += currentScore;
                }
                // The score is sent as text built from the double, for example "8.0", together
                // with the listing id and the comment text as typed.
                commentMap.put("score", "" + commentScore);
                commentMap.put("softId", detailInfo.getSoft().getId());
                commentMap.put("content", commentEdit.getText().toString());
                for (Map.Entry<String, String> entry : commentMap.entrySet()) {
                    Log.v("devlog", "mss.key = " + entry.getKey() + ",value = " + entry.getValue());
                }
                // CommentPostHandler closes the popup, marks the listing as commented and reloads
                // comments from page 1.
                NetworkRequester.getInstance().postForm(SoftwarSalesDetailsActivity.this, ApiPaths.softCommentAdd, commentMap,
                        new SoftwarSalesDetailsActivity.CommentPostHandler(SoftwarSalesDetailsActivity.this), 1);
            }
        }
    };

    /**
     * Returns the five fixed criteria labels, one star row each in the comment popup; their number
     * decides how many ratings the score sums.
     */
    protected List<String> getEvaluationItems() {
        String eStr[] = new String[] { "内容详细", "通俗易懂", "生动形象", "是否有帮助", "知识讲解透彻"};
        List<String> list = new ArrayList<>();
        for(String s : eStr) {
            list.add(s);
        }
        return list;
    }

    /**
     * Shows the listing's price items in a centered popup. Choosing one updates selectedItem, the
     * price text and the cart button for that item, then closes the popup.
     */
    protected void showPricePopup() {
        final View popupView = getLayoutInflater().inflate(R.layout.main_softwar_sales_details_price_popup, null);
        // Overwrites optionList, which the comment popup also uses.
        optionList = popupView.findViewById(R.id.softwar_sales_details_price_popup_list);
        optionList.setLayoutManager(new LinearLayoutManager(SoftwarSalesDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        final PriceAdapter priceAdapter = new PriceAdapter(R.layout.softwar_sales_details_price_list_item, detailInfo.getSoft().getSoftItemList());
        optionList.setAdapter(priceAdapter);
        optionList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedItem = detailInfo.getSoft().getSoftItemList().get(position);
                priceText.setText("" + selectedItem.getPrice());

                // Recomputes the cart button for the newly chosen item id, using the same rule as
                // refreshDetailView: guests get an enabled button, members are checked against
                // their table.
                if (token.equals("")) {
                    cartButton.setText("加入购物车");
                    cartButton.setEnabled(true);
                } else {
                    cartDao.setTableName("shopping_cart_" + memberId);
                    if (cartDao.existsTextBook(selectedItem.getId(), "16")) {
                        cartButton.setText("已加入");
                        cartButton.setEnabled(false);
                    } else {
                        cartButton.setText("加入购物车");
                        cartButton.setEnabled(true);
                    }
                }

                popupWindow.dismiss();
            }
        });
        // Wrap-content popup; being focusable and outside-touchable lets a tap outside dismiss it,
        // which in turn runs popupDismissListener.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(popupDismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(SoftwarSalesDetailsActivity.this, R.drawable.shape_bottom_anim_dialog_btn_white));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchored to the activity root view and centered.
        popupWindow.showAtLocation((View) findViewById(R.id.softwar_sales_details_activity), Gravity.CENTER, 0, 0);

        // Dims the screen behind the popup; popupDismissListener restores it.
        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.30f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Shows the comment popup with the star rows, a text box and a submit button. It sets
     * optionList and commentEdit, which submitCommentListener reads.
     */
    protected void showCommentPopup(){
        final View popupView = getLayoutInflater().inflate(R.layout.main_comment_star_popup, null);
        optionList = popupView.findViewById(R.id.main_comment_star_popup_star_list);
        final Button submitButton = popupView.findViewById(R.id.main_comment_star_popup_submit);
        commentEdit = popupView.findViewById(R.id.main_comment_star_popup_edit);
        optionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final SoftwarSalesDetailsActivity.StarListAdapter starAdapter = new SoftwarSalesDetailsActivity.StarListAdapter(R.layout.video_page_player_star_item, getEvaluationItems());
        optionList.setAdapter(starAdapter);
        // Adds a 5dp gap between star rows.
        optionList.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(this, 5.0f)));

        submitButton.setOnClickListener(submitCommentListener);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(popupDismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_bottom_anim_dialog_btn_white));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation((View) findViewById(R.id.softwar_sales_details_activity),
                Gravity.CENTER, 0, 0);

        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.30f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Receives the detail reply, stores it in detailInfo and builds the screen.
     */
    private static class DetailHandler extends Handler {
        protected WeakReference<SoftwarSalesDetailsActivity> activityRef;

        protected DetailHandler(SoftwarSalesDetailsActivity activity) {
            activityRef = new WeakReference<SoftwarSalesDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is held weakly; a reply that arrives after it is gone is dropped.
            final SoftwarSalesDetailsActivity activity = activityRef.get();
            if (activity != null && activity.commentList != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                // Only what == 1 is acted on; other codes only reach the log.
                switch (msg.what) {
                    case 1:
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        // Parses the reply text into detailInfo, replacing any earlier result.
                        activity.detailInfo = JSON.parseObject(msg.obj.toString(), SoftwarSalesDateilasInfo.class);
                        // An empty status bean is filled in so later isCollectIs and isCommentIs
                        // reads never see a null status.
                        if (activity.detailInfo.getStatusInfo() == null) {
                            activity.detailInfo.setStatusInfo(new SoftwarSalesDateilasInfo.StatusInfoBean());
                        }
                        activity.refreshDetailView();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Applies a finished collect or uncollect to the local state and views.
     */
    private static class CollectHandler extends Handler {
        protected WeakReference<SoftwarSalesDetailsActivity> activityRef;

        protected CollectHandler(SoftwarSalesDetailsActivity activity) {
            activityRef = new WeakReference<SoftwarSalesDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SoftwarSalesDetailsActivity activity = activityRef.get();
            if (activity != null && activity.collectionImg != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        // Branches on which endpoint constant collectAction holds; layoutClick
                        // always assigns one of these two constants.
                        if(activity.collectAction == ApiPaths.softUncollect) {
                            activity.collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
                            activity.detailInfo.getStatusInfo().setCollectIs(false);
                            activity.collectionText.setText("收藏");
                            // Adjusts the count locally instead of reloading; for example, 12
                            // becomes 11 on uncollect and 13 on collect.
                            activity.detailInfo.getSoft().setCollectCount(activity.detailInfo.getSoft().getCollectCount() - 1);
                            Toast.makeText(activity, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                        } else if (activity.collectAction == ApiPaths.softCollect) {
                            activity.collectionImg.setImageResource(R.drawable.main_likes_icon_blue_select);
                            activity.detailInfo.getStatusInfo().setCollectIs(true);
                            activity.collectionText.setText("已收藏");
                            activity.detailInfo.getSoft().setCollectCount(activity.detailInfo.getSoft().getCollectCount() + 1);
                            Toast.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT).show();
                        }
                        activity.collectCountText.setText("" + activity.detailInfo.getSoft().getCollectCount());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Parses one page of comments and hands it to onCommentsLoaded.
     */
    private static class CommentListHandler extends Handler {
        protected WeakReference<SoftwarSalesDetailsActivity> activityRef;

        protected CommentListHandler(SoftwarSalesDetailsActivity activity) {
            activityRef = new WeakReference<SoftwarSalesDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SoftwarSalesDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        final SoftCommentListInfo commentListInfo = JSON.parseObject(msg.obj.toString(), SoftCommentListInfo.class);
                        activity.onCommentsLoaded(commentListInfo);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * After a comment is accepted, closes the popup, marks the listing as commented and restarts
     * paging.
     */
    private static class CommentPostHandler extends Handler {
        protected WeakReference<SoftwarSalesDetailsActivity> activityRef;

        protected CommentPostHandler(SoftwarSalesDetailsActivity activity) {
            activityRef = new WeakReference<SoftwarSalesDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SoftwarSalesDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null)
                            Log.v("devlog", "msg.what = " + msg.obj.toString());
                        activity.popupWindow.dismiss();
                        // Marking the listing as commented makes later comment clicks show the
                        // toast instead of reopening the popup.
                        activity.detailInfo.getStatusInfo().setCommentIs(true);
                        // Clears the rows and resets pageNum to 1 before loadComments, so the list
                        // is rebuilt from the first page and includes the new comment.
                        activity.commentAdapter.setNewData(null);
                        activity.commentItems = null;
                        activity.commentItems = new ArrayList<>();
                        activity.pageNum = 1;
                        activity.loadComments();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Turns the order reply into a switch to the payment screen.
     */
    private static class PayHandler extends Handler {
        protected WeakReference<SoftwarSalesDetailsActivity> activityRef;

        protected PayHandler(SoftwarSalesDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SoftwarSalesDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                Intent intent;
                switch (msg.what) {
                    case 1:
                        Log.v("devlog", "msg.what = " + msg.obj.toString());
                        // Unlike the other handlers, this one casts the reply object directly to a
                        // JSONObject instead of parsing its text.
                        JSONObject orderInfo = (JSONObject) msg.obj;
                        String orderId = orderInfo.getString("id");
                        String supportPays = orderInfo.getString("supportPays");
                        // maxCashTicket defaults to 0 when the field is absent, since getIntValue
                        // returns a primitive.
                        int maxCashTicket = orderInfo.getIntValue("maxCashTicket");
                        /* 跳转到支付界面 */
                        intent = new Intent(activity, MessagePayCommitActivity.class);
                        // The payment screen receives the order id, the supported pay methods
                        // string and the ticket count as extras.
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("SUPPORT_PAYS", supportPays);
                        intent.putExtra("TICKET_AVAILABLE_COUNT", maxCashTicket);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens a chat with the customer-service agent returned by the server.
     */
    protected static class CustomerServiceHandler extends Handler {
        protected WeakReference<SoftwarSalesDetailsActivity> activityRef;

        protected CustomerServiceHandler(SoftwarSalesDetailsActivity activity) {
            activityRef = new WeakReference<SoftwarSalesDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SoftwarSalesDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // A null reply object means no agent was returned; a toast is shown and no
                        // chat opens.
                        if (msg.obj == null) {
                            Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.v("devlog", "msg.what = " + msg.obj.toString());
                            final CustomerServiceInfo serviceInfo = JSON.parseObject(msg.obj.toString(), CustomerServiceInfo.class);
                            /* 客服信息 */
                            MessageListInfo.ListBean replyOrderInfo = new MessageListInfo.ListBean();
                            replyOrderInfo.setSendMemberId((String) activity.prefs.get("id", ""));
                            replyOrderInfo.setSendNickName((String) activity.prefs.get("nickName", ""));
                            replyOrderInfo.setSendHeader((String) activity.prefs.get("header", ""));
                            replyOrderInfo.setRecvMemberId(serviceInfo.getMemberId());
                            replyOrderInfo.setRecvNickName("客服");
                            replyOrderInfo.setEndIs(false);
                            replyOrderInfo.setType(1000);
                            replyOrderInfo.setId((String) activity.prefs.get("id", "") );
                            Intent intent = new Intent(activity, MessageChatActivity.class);
                            intent.putExtra("REPLY_ORDER_INFO", replyOrderInfo);
                            // IS_KE_FU marks the chat screen as a customer-service conversation.
                            intent.putExtra("IS_KE_FU", true);
                            activity.startActivity(intent);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Binds each comment row: nickname, time, content, score and avatar.
     */
    private class CommentAdapter extends BaseQuickAdapter {

        public CommentAdapter(int layoutResId, List<VideoCommentList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCommentItem(helper, (VideoCommentList) item);
        }

        protected void bindCommentItem(BaseViewHolder helper, VideoCommentList item) {
            // Times use the same "yyyy-MM-dd HH:mm" format as the header.
            final String releaseTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", item.getCreateDateTime());
            helper.setText(R.id.softwar_sales_details_comment_list_item_name, item.getMemberNickName())
                    .setText(R.id.softwar_sales_details_comment_list_item_time, releaseTime)
                    .setText(R.id.softwar_sales_details_comment_list_item_content, item.getContent())
                    .setText(R.id.softwar_sales_details_comment_list_item_score, "" + item.getScore());
            final CustomHeadView headView = helper.getView(R.id.softwar_sales_details_comment_list_item_head_img);
            headView.setImageUri(Uri.parse(AppConstants.resUrl + item.getMemberHeader()));
            headView.setMemberId(item.getMemberId());
            headView.setMemberType(item.getMemberType());
            headView.setStatusType(item.getStatusType());
        }
    }

    /**
     * Binds rows of the price popup with the item name and its price prefixed by "￥".
     */
    private class PriceAdapter extends BaseQuickAdapter {

        public PriceAdapter(int layoutResId, List<SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindPriceItem(helper, (SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean) item);
        }

        protected void bindPriceItem(BaseViewHolder helper, SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean item) {
            helper.setText(R.id.softwar_sales_details_price_list_item_title, item.getName())
            .setText(R.id.softwar_sales_details_price_list_item_price, "￥" + item.getPrice());
        }
    }

    /**
     * Binds the header's price grid as radio buttons labelled with the price, "元" and the name.
     */
    private class PriceSelectAdapter extends BaseQuickAdapter {

        public PriceSelectAdapter(int layoutResId, List<SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSelectableItem(helper, (SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean) item);
        }

        protected void bindSelectableItem(BaseViewHolder helper, SoftwarSalesDateilasInfo.SoftBean.SoftItemListBean item) {
            helper.setText(R.id.softwar_sales_price_list_item_select, item.getPrice() + "元 " + item.getName());
            RadioButton selectButton = helper.getView(R.id.softwar_sales_price_list_item_select);
            // Clears any listener before setChecked, so the change made while binding a recycled
            // view does not fire an old listener.
            selectButton.setOnCheckedChangeListener(null);
            // A cell is checked only when its id equals selectedItem's id, which keeps a single
            // checked cell after notifyDataSetChanged.
            if (item.getId().equals(selectedItem.getId()))
                selectButton.setChecked(true);
            else
                selectButton.setChecked(false);
        }
    }

    /**
     * Closes the current popup on an item click.
     */
    protected AdapterView.OnItemClickListener optionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long l) {
            popupWindow.dismiss();
        }
    };

    /**
     * Binds one star row per criterion in the comment popup.
     */
    protected class StarListAdapter extends BaseQuickAdapter {

        public StarListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindStarItem(helper, (String) item);
        }

        protected void bindStarItem(BaseViewHolder helper, String item) {
            helper.setText(R.id.video_page_player_star_item_text, item);
            // Registers the rating bar as a child click target of the row.
            helper.addOnClickListener(R.id.video_page_player_star_item_ratingbar);
        }
    }
}
