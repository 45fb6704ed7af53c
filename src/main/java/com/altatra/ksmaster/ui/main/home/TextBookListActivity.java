/*
 * Shows a paged list of textbooks that loads more rows as the user scrolls. From a row the user
 * can open the book's details, open its author's page, buy it at once, or add it to a cart table
 * for the user in a local database. onCreate binds views, then initViews reads the stored token
 * and user id, opens the cart DAO, wires the adapter and requests page 1. Each reply reaches
 * ActivityHandler, is parsed into TextBookInfo, and is appended to both the adapter and textBooks.
 * Click handlers look a book up in textBooks by adapter position, so the two lists must grow in
 * step.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.TextBookDetails;
import com.altatra.ksmaster.util.entity.TextBookInfo;
import com.altatra.ksmaster.widgets.AmountView;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教材销售界面
 */

public class TextBookListActivity extends BaseActivity {

    @BindView(R.id.home_page_textbook_list)
    protected RecyclerView textBookList;

    private int pageNum = 1;
    private int pageSize = 10;
    private List<TextBookDetails> textBooks;
    private TextBookAdapter textBookAdapter;
    private Unbinder unbinder;
    private SqlTableDao cartDao;
    private PreferenceStore prefs;
    private String token = "";//本地保存用户的token
    private String userId = "";//本地保存的用户ID

    /**
     * Keeps only a weak reference, so a reply arriving after the activity is gone is dropped
     * instead of keeping it alive.
     */
    private static class ActivityHandler extends Handler {
        protected WeakReference<TextBookListActivity> activityRef;

        protected ActivityHandler(TextBookListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            TextBookListActivity activity = activityRef.get();

            if (activity != null) {
                super.handleMessage(msg);

                Log.v("devlog","msg.what = " + msg.what);
                // Only code 1 is handled, matching the code loadTextBooks passes; msg.obj must be
                // JSON text for a TextBookInfo.
                switch (msg.what) {
                    case 1: {
                        Log.v("devlog","msg.what = " + msg.obj.toString());
                        activity.onBooksLoaded(JSON.parseObject(msg.obj.toString(), TextBookInfo.class));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Asks for page pageNum of size pageSize. pageNum only moves when a reply arrives, so a call
     * made before then asks for the same page again.
     */
    private void loadTextBooks() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        NetworkRequester.getInstance().get(this, ApiPaths.bookList, params, new ActivityHandler(this), 1);
    }

    protected void onBooksLoaded(TextBookInfo textBookInfo) {
        // Advances on every reply, even an empty one; after page 1 arrives the next request asks
        // for page 2.
        pageNum++;

        // Adapter data and textBooks are appended together, so position n in a click handler
        // refers to the same book in both.
        if(textBookInfo.getList().size() > 0) {
            textBookAdapter.addData(textBookInfo.getList());
            textBooks.addAll(textBookInfo.getList());
        }

        // With no next page, load-more is ended and no further requests are made; otherwise the
        // footer is reset so scrolling can trigger the next page.
        if(!textBookInfo.isHasNextPage()) {
            textBookAdapter.loadMoreEnd(true);
        } else {
            textBookAdapter.loadMoreComplete();
        }
    }
    /**
     * Must run after ButterKnife.bind, because it uses textBookList, and before onResume, which
     * uses prefs and textBookAdapter.
     */
    protected void initViews() {
        setToolbarTitle("教材销售");

        // The token and id are read as empty strings when not stored; an empty token means logged
        // out.
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        token = (String) prefs.get("token", "");
        userId = (String) prefs.get("id", "");

        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(this);
        // The writable database stays open in cartDao until onDestroy closes it.
        cartDao = new SqlTableDao(dbHelper.getWritableDatabase());

        textBooks = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        textBookList.setLayoutManager(layoutManager);
        // Starts with no rows; pages are added later through addData in onBooksLoaded.
        textBookAdapter = new TextBookAdapter(R.layout.home_page_textbook_list_item, null);
        // Tied to textBookList so that scrolling to the end calls loadTextBooks for the next page.
        textBookAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadTextBooks();
            }
        }, textBookList);
        textBookList.setAdapter(textBookAdapter);

        //点击列表中的item打开详情界面
        textBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到详情界面
                Intent it = new Intent(TextBookListActivity.this, TextBookDetailsActivity.class);
                // The detail screen gets the single book under TEXT_BOOK_DETAILS.
                it.putExtra("TEXT_BOOK_DETAILS", (Serializable) textBooks.get(position));
                startActivity(it);
            }
        });

        //列表中item子控件的监听
        textBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Shared by the buy and cart branches, which aim it at the login screen or the
                // order screen.
                Intent it = new Intent();
                switch (view.getId()) {
                    case R.id.home_page_textbook_list_item_author:
                        //跳转到导师详情界面
                        Intent masterIntent = new Intent(TextBookListActivity.this, MasterDetailsActivity.class);
                        // The author's page is found by the book's memberId.
                        masterIntent.putExtra("MASTER_ID", textBooks.get(position).getMemberId());
                        startActivity(masterIntent);
                        break;
                    case R.id.home_page_textbook_list_item_img:
                        //跳转到详情界面
                        Intent detailsIntent = new Intent(TextBookListActivity.this, TextBookDetailsActivity.class);
                        detailsIntent.putExtra("TEXT_BOOK_DETAILS", (Serializable) textBooks.get(position));
                        startActivity(detailsIntent);
                        break;
                    // The token is read again from preferences, since the user may have logged in
                    // after this screen started; a blank token sends them to LoginActivity and
                    // stops.
                    case R.id.home_page_textbook_list_item_buy_btn:
                        //点击立即购买
                        token = (String) prefs.get("token", "");
                        if(token.trim().equals("")) {
                            it.setClass(TextBookListActivity.this, LoginActivity.class);
                            startActivity(it);
                            return;
                        }

                        // The order screen takes a list, even for one book, under the same key the
                        // detail screen uses for a single book.
                        List<TextBookDetails> items = new ArrayList<>();
                        items.add(textBooks.get(position));
                        it.setClass(TextBookListActivity.this, ConfirmOrderActivity.class);
                        it.putExtra("TEXT_BOOK_DETAILS", (Serializable)items);
                        startActivity(it);
                        break;
                    // After the same login check, the book is inserted into a table named for the
                    // user, e.g. id 42 gives shopping_cart_42, with category "17" and the quantity
                    // set through the row's AmountView.
                    case R.id.home_page_textbook_list_item_shopping_cart_btn:
                        token = (String) prefs.get("token", "");
                        if(token.trim().equals("")) {
                            it.setClass(TextBookListActivity.this, LoginActivity.class);
                            startActivity(it);
                            return;
                        }

                        //获取本地保存的用户ID
                        userId = (String) prefs.get("id", "");
                        //设置在数据库中存表名
                        cartDao.setTableName("shopping_cart_" + userId);

                        //点击添加到购物车
                        Log.v("devlog", "getSelectNum = " + textBooks.get(position).getSelectNum());

                        //将商品插入到购物车中
                        boolean results = cartDao.insertTextBook(textBooks.get(position).getId(),
                                textBooks.get(position).getName(),
                                textBooks.get(position).getPrice(),
                                textBooks.get(position).getFrontCover(),
                                "17",//标记为教材类别
                                textBooks.get(position).getSelectNum(),
                                textBooks.get(position).getWeight(),
                                textBooks.get(position).getAuthor());
                        // On success the button shows added and is disabled; on failure it is
                        // re-enabled with a toast. bindItem re-enables it whenever the row is
                        // bound again.
                        Button cartButton = ((Button) view);
                        if (results) {
                            cartButton.setText("已加入");
                            cartButton.setEnabled(false);
                        } else {
                            cartButton.setText("加入购物车");
                            cartButton.setEnabled(true);
                            Toast.makeText(TextBookListActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        // The first page is requested only after the listeners are in place.
        loadTextBooks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because bind looks the views up in it.
        setContentView(R.layout.home_page_textbook_activity);

        // The returned unbinder is kept so onDestroy can clear the bound field.
        unbinder = ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate. Rereading the login data and redrawing every row lets
        // bindItem recompute the cart labels, e.g. after returning from LoginActivity.
        token = (String) prefs.get("token", "");
        userId = (String) prefs.get("id", "");
        textBookAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null only if onCreate failed before initViews created it.
        if(cartDao != null) {
            cartDao.closeDatabase();
        }

        // Clears textBookList; a second unbind on the same unbinder would throw.
        unbinder.unbind();
    }

    /**
     * A raw adapter; convert casts each item to TextBookDetails before binding it.
     */
    private class TextBookAdapter extends BaseQuickAdapter {

        public TextBookAdapter(int resId, List<TextBookDetails> data) {
            super(resId, data);
        }

        protected void bindItem(BaseViewHolder helper, final TextBookDetails book) {
            CustomHeadView headView;
            int stock;

            // A negative stock is shown as 0, e.g. -3 is displayed as "0".
            if (book.getStock() > 0) {
                stock = book.getStock();
            } else {
                stock = 0;
            }

            //这里填上具体属性值
            headView = (CustomHeadView) helper.setText(R.id.home_page_textbook_list_item_author, book.getAuthor() + " 著")
                    .setText(R.id.home_page_textbook_list_item_price, "￥" + book.getPrice())
                    .setText(R.id.home_page_textbook_list_item_sales_volume, "" + book.getSalesVolume())
                    .setText(R.id.home_page_textbook_list_item_stock, "" + stock)
                    .getView(R.id.home_page_textbook_list_item_img);
            // The cover address is AppConstants.resUrl followed by the book's frontCover path.
            headView.setImageUri(Uri.parse(AppConstants.resUrl + book.getFrontCover()));

            // A logged-out user always sees the add label. Otherwise the current user's cart table
            // is checked for this book id in category "17". This changes the table name on the
            // cartDao shared with the click handler.
            if (token.equals("")) {
                helper.setText(R.id.home_page_textbook_list_item_shopping_cart_btn, "加入购物车");
            } else {
                cartDao.setTableName("shopping_cart_" + userId);//设置表名
                if (cartDao.existsTextBook(book.getId(), "17")) {
                    helper.setText(R.id.home_page_textbook_list_item_shopping_cart_btn, "已加入");
                } else {
                    helper.setText(R.id.home_page_textbook_list_item_shopping_cart_btn, "加入购物车");
                }
            }
            // Re-enabled on every bind, so a disabled button from an earlier add lasts only until
            // the row is bound again.
            helper.getView(R.id.home_page_textbook_list_item_shopping_cart_btn).setEnabled(true);
            // Title is cleared when the name is null or empty.
            if (book.getName() != null && !book.getName().equals("")) {
                // The title is the name, a space and then the subtitle. Both spans run from the
                // name's length to the end, e.g. name "Math" and subtitle "I" give "Math I" styled
                // over 4..6, covering the space and subtitle, in the subtitle color at 12dip.
                SpannableStringBuilder ssb = new SpannableStringBuilder(book.getName());//教材标题
                ssb.append(" ");
                // With no subtitle the title is just the name with a trailing space.
                if (book.getSubTitle() != null) {
                    ssb.append(book.getSubTitle());
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_page_Subtitle_text)),
                            book.getName().length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(12, true), book.getName().length(),
                            ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.home_page_textbook_list_item_title, ssb);
            } else {
                helper.setText(R.id.home_page_textbook_list_item_title, "");
            }
            // Shown for out-of-stock items and hidden otherwise.
            if (book.getStock() <= 0) {
                helper.getView(R.id.home_page_textbook_list_item_advance).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.home_page_textbook_list_item_advance).setVisibility(View.GONE);
            }

            // Registers these children so taps on them reach the item-child click listener rather
            // than the row click.
            helper.addOnClickListener(R.id.home_page_textbook_list_item_buy_btn).
                    addOnClickListener(R.id.home_page_textbook_list_item_shopping_cart_btn).
                    addOnClickListener(R.id.home_page_textbook_list_item_img).
                    addOnClickListener(R.id.home_page_textbook_list_item_author);

            AmountView amountView = (AmountView) helper.getView(R.id.home_page_textbook_list_item_amount_view);
            // A recycled row still shows the amount of the book it held before.
            amountView.setAmount(book.getSelectNum());
            //记录商品的购买数量
            amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChanged(View view, int amount) {
                    // The amount is stored on the book itself, so it survives row recycling and is
                    // the quantity the cart insert reads.
                    book.setSelectNum(amount);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            // Called by BaseQuickAdapter for each row as it is bound.
            bindItem(helper, (TextBookDetails) o);
        }
    }
}
