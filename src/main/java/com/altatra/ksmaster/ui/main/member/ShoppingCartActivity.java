/*
 * Shows the signed-in user's shopping cart, read from a per-user table in a local database, as
 * rows with a check box and a delete button each, plus a running total of ticked rows. onCreate
 * binds the views through ButterKnife, then initData loads the cart and installs the adapter and
 * row click handling. Each tick, untick, select-all or delete rebuilds selectedItems (id, type and
 * num maps sent as the order) and selectedBooks from the row boxes, then rewrites the price and
 * count. Commit opens order confirmation when any selected type is 17; otherwise it posts the
 * order, and PayResultHandler opens the payment page with the returned order id.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.home.ConfirmOrderActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.SerializableMap;
import com.altatra.ksmaster.util.entity.TextBookDetails;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.FlowLayoutManager;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.SpaceItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ShoppingCartActivity   购物车页面
 */

public class ShoppingCartActivity extends BaseActivity {
    /**
     * Filled by the generated binder in onCreate and nulled again when onDestroy unbinds.
     */
    protected @BindView(R.id.member_page_shopping_cart_list)
    RecyclerView shoppingCartList;
    protected @BindView(R.id.member_page_shopping_cart_total)
    TextView totalPrice;
    protected @BindView(R.id.member_page_shopping_cart_total_count)
    TextView totalCount;
    protected @BindView(R.id.message_page_withdraw_list_item_select)
    CheckBox totalSelect;

    /**
     * Returned by ButterKnife.bind in onCreate and released at the end of onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Opened in initData on the current user's cart table and closed in onDestroy.
     */
    private SqlTableDao cartDao;
    private PreferenceStore prefs;
    /**
     * Read from preferences and appended to the cart table name, so each user has a separate
     * table.
     */
    private String userId;
    /**
     * Each map holds id, type and num; selection changes replace the list rather than clear it,
     * and it is sent as is under multiOrders.
     */
    private List<Map<String, Object>> selectedItems;  //选中的产品列表
    private List<TextBookDetails> cartBooks;    //所有购物车的书籍列表
    /**
     * Built alongside selectedItems from the same rows and handed to ConfirmOrderActivity.
     */
    private List<TextBookDetails> selectedBooks;    //选中的书籍列表

    //点击事件监听
    @OnClick({R.id.member_page_shopping_cart_commit, R.id.message_page_withdraw_list_item_select})
    protected void ViewClick(View view) {
        // Both bound views share this handler, so the view id decides which branch runs.
        switch (view.getId()) {
            case R.id.member_page_shopping_cart_commit:
                // initData sets selectedItems before any click can arrive, so an empty list only
                // shows a prompt.
                if (selectedItems.size() == 0) {
                    Toast.makeText(ShoppingCartActivity.this, "请选择商品", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isExpress = false;
                    for (Map<String, Object> item : selectedItems) {
                        for (Map.Entry<String, Object> entry : item.entrySet()) {
                            // A selected item counts as express if its type prints as "17"; one
                            // match is enough, though the break only leaves the inner loop.
                            if (entry.getKey().equals("type") && entry.getValue().toString().equals("17")) {
                                isExpress = true;
                                break;
                            }
                        }
                    }
                    // The selection is wrapped under the single key multiOrders, the body both
                    // branches use.
                    Map<String, Object> shoppingOrderMap = new HashMap<>();
                    shoppingOrderMap.put("multiOrders", selectedItems);
                    // Express orders go to ConfirmOrderActivity with the books and the order map;
                    // all others are posted straight to the server.
                    if (isExpress) {
                        // The map is wrapped in SerializableMap because an Intent extra must be
                        // Serializable.
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(shoppingOrderMap);
                        Log.v("appdebug", "shoppingOrderMap = " + JSON.toJSONString(serializableMap));
                        Intent intent = new Intent(ShoppingCartActivity.this, ConfirmOrderActivity.class);
                        // The cast needs a Serializable list; wherever selectedItems gains items,
                        // selectedBooks is built as an ArrayList.
                        intent.putExtra("TEXT_BOOK_DETAILS", (Serializable) selectedBooks);
                        intent.putExtra("SHOPPING_ORDER_MAP", serializableMap);
                        startActivity(intent);
                    } else {
                        Log.v("appdebug", "shoppingOrderMap = " + JSON.toJSONString(shoppingOrderMap));
                        // The body is the JSON of the order map, and the final argument 1 is the
                        // code PayResultHandler's switch acts on.
                        NetworkRequester.getInstance().postJson(ShoppingCartActivity.this, ApiPaths.orderMultiBuy,
                                JSONArray.toJSONBytes(shoppingOrderMap), new PayResultHandler(ShoppingCartActivity.this), 1);
                    }
                }
                break;
            case R.id.message_page_withdraw_list_item_select:
                // By the time this click runs the check box has already toggled, so isChecked is
                // the new state; both lists start fresh, dropping any partial selection.
                selectedItems = new ArrayList<>();
                selectedBooks = new ArrayList<>();
                if (totalSelect.isChecked()) {
                    double priceSum = 0;
                    int count = 0;
                    // Totals are rebuilt from the whole cart; only the visible child rows have a
                    // check box to tick, with child j taken as cartBooks.get(j).
                    for (int j = 0; j < cartBooks.size(); j++) {
                        if (j < shoppingCartList.getChildCount()) {
                            CheckBox itemSelect = (CheckBox) ((LinearLayout) shoppingCartList.getChildAt(j)).findViewById(R.id.member_page_shopping_cart_list_item_select);
                            itemSelect.setChecked(true);
                        }
                        // Example: a book at 12.5 with selectNum 2 adds 25.0; two such rows give
                        // 50.0, shown as ￥50.00.
                        priceSum += cartBooks.get(j).getPrice() * cartBooks.get(j).getSelectNum();
                        count++;
                        Map<String, Object> item = new HashMap<>();
                        item.put("id", cartBooks.get(j).getId());
                        item.put("type", cartBooks.get(j).getType());
                        item.put("num", cartBooks.get(j).getSelectNum());
                        selectedItems.add(item);
                    }
                    // Every cart book counts as selected here, including rows that are not on
                    // screen.
                    selectedBooks.addAll(cartBooks);
                    totalPrice.setText("￥" + new DecimalFormat("0.00").format(priceSum));
                    totalCount.setText("" + count);
                } else {
                    // Unticking clears every visible row box and zeroes both labels; both lists
                    // end up empty.
                    selectedBooks = new ArrayList<>();
                    for (int j = 0; j < shoppingCartList.getChildCount(); j++) {
                        CheckBox itemSelect = (CheckBox) ((LinearLayout) shoppingCartList.getChildAt(j)).findViewById(R.id.member_page_shopping_cart_list_item_select);
                        itemSelect.setChecked(false);
                    }
                    totalPrice.setText("￥0.00");
                    totalCount.setText("" + 0);
                    selectedItems = new ArrayList<>();
                }
                break;
        }
    }

    protected void initData() {
        setToolbarTitle("购物车");

        selectedItems = new ArrayList<>();
        // User details come from the user-info preferences; the stored id picks which cart table
        // is read.
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        userId = (String) prefs.get("id", "");
        ClassifyDatabaseHelper databaseHelper = new ClassifyDatabaseHelper(this);
        // A writable database is needed because the delete branch removes cart rows.
        cartDao = new SqlTableDao(databaseHelper.getWritableDatabase());
        cartDao.setTableName("shopping_cart_" + userId);
        // The adapter is given this same list, and the delete branch removes from it and hands it
        // back through setNewData.
        cartBooks = cartDao.getTextBookList();

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Puts a 10 dp gap between items, converted to pixels for the current screen.
        shoppingCartList.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(this, 10)));
        shoppingCartList.setLayoutManager(flowLayoutManager);

        final CartAdapter cartAdapter = new CartAdapter(R.layout.member_page_shopping_cart_list_item, cartBooks);
        shoppingCartList.setAdapter(cartAdapter);
        // Taps arrive here only for the two child views registered in bindItem; position is the
        // adapter position of the tapped row.
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                double priceSum;
                int count;
                switch (view.getId()) {
                    case R.id.member_page_shopping_cart_list_item_delete:
                        // selectedBooks is reset before the delete so it is rebuilt from the rows
                        // still ticked.
                        selectedBooks = new ArrayList<>();
                        // The row leaves the list only if the database delete matching its
                        // shoppingid and type succeeds; otherwise nothing changes.
                        if (cartDao.deleteWhere("shoppingid = " + cartBooks.get(position).getId() + " and type = " + cartBooks.get(position).getType())) {
                            cartBooks.remove(position);
                            // setNewData hands the adapter the same, now shorter, list to redraw.
                            cartAdapter.setNewData(cartBooks);
                            priceSum = 0;
                            count = 0;
                            selectedItems = new ArrayList<>();
                            // After a delete the loop runs over the new item count, capped at the
                            // visible children, while reading views by child index, so the
                            // positions are assumed to match the shrunken list.
                            for (int j = 0; j < Math.min(cartAdapter.getItemCount(), shoppingCartList.getChildCount()); j++) {
                                CheckBox itemSelect = (CheckBox) ((LinearLayout) shoppingCartList.getChildAt(j)).findViewById(R.id.member_page_shopping_cart_list_item_select);
                                if (itemSelect.isChecked()) {
                                    priceSum += cartBooks.get(j).getPrice() * cartBooks.get(j).getSelectNum();
                                    count++;
                                    Map<String, Object> item = new HashMap<>();
                                    item.put("id", cartBooks.get(j).getId());
                                    item.put("type", cartBooks.get(j).getType());
                                    item.put("num", cartBooks.get(j).getSelectNum());
                                    selectedItems.add(item);
                                    selectedBooks.add(cartBooks.get(j));
                                }
                            }
                            // DecimalFormat 0.00 always shows two decimals, so 50.0 becomes 50.00
                            // and 0 becomes 0.00.
                            totalPrice.setText("￥" + new DecimalFormat("0.00").format(priceSum));
                            totalCount.setText("" + count);

                            // Select-all is ticked only when the ticked count equals the visible
                            // child count; with no children both are 0 and it is ticked.
                            if (count == shoppingCartList.getChildCount()) {
                                totalSelect.setChecked(true);
                            } else {
                                totalSelect.setChecked(false);
                            }
                        }
                        break;
                    // A row box tap recomputes the whole selection from every visible box instead
                    // of adjusting the old totals, so the order of taps does not matter.
                    case R.id.member_page_shopping_cart_list_item_select:
                        selectedBooks = new ArrayList<>();
                        selectedItems = new ArrayList<>();
                        priceSum = 0;
                        count = 0;
                        for (int j = 0; j < shoppingCartList.getChildCount(); j++) {
                            CheckBox itemSelect = (CheckBox) ((LinearLayout) shoppingCartList.getChildAt(j)).findViewById(R.id.member_page_shopping_cart_list_item_select);
                            if (itemSelect.isChecked()) {
                                priceSum += cartBooks.get(j).getPrice() * cartBooks.get(j).getSelectNum();
                                count++;
                                Map<String, Object> item = new HashMap<>();
                                item.put("id", cartBooks.get(j).getId());
                                item.put("type", cartBooks.get(j).getType());
                                item.put("num", cartBooks.get(j).getSelectNum());
                                selectedItems.add(item);
                                selectedBooks.add(cartBooks.get(j));
                            }
                        }

                        totalPrice.setText("￥" + new DecimalFormat("0.00").format(priceSum));
                        totalCount.setText("" + count);

                        if (count == shoppingCartList.getChildCount()) {
                            totalSelect.setChecked(true);
                        } else {
                            totalSelect.setChecked(false);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must exist before ButterKnife.bind, and binding must come before initData,
        // which uses the bound list and labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_shopping_cart_activity);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cartDao != null) {
            // Closes the database the DAO was built on in initData.
            cartDao.closeDatabase();
        }

        if (selectedItems != null) {
            selectedItems = null;
        }

        if (cartBooks != null) {
            cartBooks = null;
        }

        // Unbind runs last; a second call would throw from the binder.
        unbinder.unbind();
    }

    /**
     * 购物车适配器
     */
    private class CartAdapter extends BaseQuickAdapter {

        /**
         * A raw BaseQuickAdapter over the cart list; convert casts each item back to
         * TextBookDetails.
         */
        public CartAdapter(int layoutResId, List<TextBookDetails> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, TextBookDetails item) {
            // Each row shows name, unit price and count; the price is not formatted, so 12.5 shows
            // as ￥12.5.
            helper.setText(R.id.member_page_shopping_cart_list_item_title, item.getName())
                    .setText(R.id.member_page_shopping_cart_list_item_price, "￥" + item.getPrice())
                    .setText(R.id.member_page_shopping_cart_list_item_count, "X" + item.getSelectNum());
            CustomHeadView bookCover = helper.getView(R.id.member_page_shopping_cart_list_item_img);
            // A missing or empty cover path falls back to the placeholder background; otherwise
            // the path is appended to the resource base URL.
            if (item.getFrontCover() == null || item.getFrontCover().equals("")) {
                bookCover.setBackgroundResource(R.drawable.main_public_img_bg);
            } else {
                Uri coverUri = Uri.parse(AppConstants.resUrl + item.getFrontCover());
                bookCover.setImageUri(coverUri);
            }
            // Registering these two child clicks is what routes taps to onItemChildClick in
            // initData.
            helper.addOnClickListener(R.id.member_page_shopping_cart_list_item_select);
            helper.addOnClickListener(R.id.member_page_shopping_cart_list_item_delete);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void convert(BaseViewHolder helper, Object object) {
            // The unchecked cast holds because the adapter is only given TextBookDetails items.
            bindItem(helper, (TextBookDetails) object);
        }
    }

    /**
     * 提交订单结果的处理类
     */
    private static class PayResultHandler extends Handler {
        /**
         * A weak reference keeps a pending reply from holding a closed activity, and replies after
         * it is collected are dropped.
         */
        protected WeakReference<ShoppingCartActivity> activityRef;

        protected PayResultHandler(ShoppingCartActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShoppingCartActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("appdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // For code 1 msg.obj is read as a JSONObject whose id and supportPays are
                        // forwarded to the payment page.
                        Log.v("appdebug", "msg.what = " + msg.obj.toString());
                        JSONObject resultJson = (JSONObject) msg.obj;
                        String orderId = resultJson.getString("id");
                        String supportPays = resultJson.getString("supportPays");
                        Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("SUPPORT_PAYS", supportPays);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
