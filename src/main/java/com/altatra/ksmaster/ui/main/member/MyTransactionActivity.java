/*
 * Lists the member's money records for one calendar month, with income and payment totals, and
 * loads them page by page. initData shows the current month, turns it into a timestamp and
 * requests the first page. Scrolling to the end requests the next page through the adapter's
 * load-more callback. Each reply goes to a TransactionHandler that carries the loadGeneration
 * value from when its request was sent, and onTransactionsLoaded then advances pageNum, updates
 * the totals and appends rows. Picking another month resets the page, the list and the generation,
 * so replies still in flight for the old month are dropped.
 */
package com.altatra.ksmaster.ui.main.member;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.MyTransactionInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.DividerItemDecoration;
import com.altatra.ksmaster.widgets.ScreenUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 我的交易
 */

public class MyTransactionActivity extends BaseActivity {
    @BindView(R.id.member_my_transaction_list)
    protected RecyclerView transactionList;
    @BindView(R.id.member_my_transaction_date_txt)
    protected TextView dateTxt;
    @BindView(R.id.member_my_transaction_income)
    protected TextView incomeText;
    @BindView(R.id.member_my_transaction_payment)
    protected TextView paymentText;
    protected String dateText = "";
    private Unbinder unbinder;
    /**
     * Mirrors the rows appended to the adapter; it is replaced by a new empty list whenever the
     * month changes.
     */
    private List<MyTransactionInfo.PageInfoBean.ListBean> transactions;
    /**
     * Milliseconds for noon on the 12th of the shown month; every page request sends it as
     * specDateMonth.
     */
    private long monthTimestamp;
    private TrandAdapter adapter;
    /**
     * The next page to request, starting at 1; it advances on each accepted reply and resets to 1
     * when the month changes.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Goes up on each month change so replies to earlier months can be told apart.
     */
    private int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_transaction_activity);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_jiaoyi));
        transactions = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        int month = date.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so 1 is added, and months below 10 get a leading zero:
        // index 2 gives 03, index 10 gives 11.
        String monthString = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
        dateTxt.setText(date.get(Calendar.YEAR) + "年" + monthString + "月");

        // Builds noon on the 12th of the current month; the month number here is not padded, which
        // the yyyy-MM-dd HH:mm:ss pattern still parses.
        String dateString = date.get(Calendar.YEAR) + "-" + (month + 1) + "-12 12:00:00";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // SimpleDateFormat uses the device's default time zone, so the timestamp is local noon.
        Date strtodate = formatter.parse(dateString, pos);
        monthTimestamp = strtodate.getTime();

        LinearLayoutManager transactionManager = new LinearLayoutManager(this);
        transactionManager.setOrientation(LinearLayoutManager.VERTICAL);
        transactionList.setLayoutManager(transactionManager);
        adapter = new TrandAdapter(R.layout.member_my_transaction_list_item, null);
        // Runs when the list reaches its end while more pages are expected; it reads
        // monthTimestamp at call time, so it loads the next page of whichever month is shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadTransactions(String.valueOf(monthTimestamp));
            }
        }, transactionList);
        transactionList.setAdapter(adapter);
        // A divider 7 dp tall, converted to pixels for this screen and drawn in the dividing_line
        // colour.
        transactionList.addItemDecoration(new DividerItemDecoration(this,
                0, ScreenUtils.dpToPx(this, 7.0F),
                getResources().getColor(R.color.dividing_line)));
        loadTransactions(String.valueOf(monthTimestamp));
    }

    private void loadTransactions(String specDateMonth) {
        Map<String, String> maps = new HashMap<>();
        maps.put("pageNum", String.valueOf(pageNum));
        maps.put("pageSize", String.valueOf(pageSize));
        // The begin and end bounds are sent empty; only specDateMonth selects the month.
        maps.put("beginDateTime", "");
        maps.put("endDateTime", "");
        maps.put("specDateMonth", specDateMonth);
        // Each request gets a new handler, stamped with the current loadGeneration.
        NetworkRequester.getInstance().get(this, ApiPaths.mmoneyRecordsList, maps,
                new TransactionHandler(this), 1);
    }

    protected static class TransactionHandler extends Handler {
        protected WeakReference<MyTransactionActivity> activityRef;
        /**
         * The generation when the request was sent, compared with the activity's value when the
         * reply arrives.
         */
        private final int generation;

        protected TransactionHandler(MyTransactionActivity activity) {
            activityRef = new WeakReference<>(activity);
            generation = activity.loadGeneration;
        }

        @Override
        public void handleMessage(Message msg) {
            MyTransactionActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // A reply for a month that has since been replaced is ignored, so its rows
                        // and totals never mix into the new list and it does not advance pageNum.
                        if (generation != activity.loadGeneration) {
                            break;
                        }
                        Log.v("devtag", "msg.what = " + msg.obj.toString());
                        MyTransactionInfo transactionInfo = JSON.parseObject(msg.obj.toString(), MyTransactionInfo.class);
                        activity.onTransactionsLoaded(transactionInfo);
                        break;

                }
            }
        }
    }

    protected void onTransactionsLoaded(MyTransactionInfo transactionInfo) {
        // Incremented before the view check, so the page counter moves forward even when the views
        // are already unbound.
        pageNum++;
        if (incomeText == null) {
            return;
        }
        // Without a sum map, both totals show 0.
        if (transactionInfo.getSumMap() != null) {
            incomeText.setText(String.valueOf(transactionInfo.getSumMap().getIncomePrice()));
            paymentText.setText(String.valueOf(transactionInfo.getSumMap().getPayPrice()));
        } else {
            incomeText.setText("0");
            paymentText.setText("0");
        }
        // Rows go to both the adapter and the mirror list; an empty page adds nothing.
        if (transactionInfo.getPageInfo().getList().size() > 0) {
            adapter.addData(transactionInfo.getPageInfo().getList());
            transactions.addAll(transactionInfo.getPageInfo().getList());
        }
        // With no next page, load-more is ended and true hides its footer; otherwise it is
        // re-armed for the next scroll to the end.
        if (!transactionInfo.getPageInfo().isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    protected class TrandAdapter extends BaseQuickAdapter<MyTransactionInfo.PageInfoBean.ListBean, BaseViewHolder> {


        public TrandAdapter(int layoutResId, List<MyTransactionInfo.PageInfoBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyTransactionInfo.PageInfoBean.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MyTransactionInfo.PageInfoBean.ListBean item) {
            // createDateTime is converted to a Long and formatted with the yyyy-MM-dd HH:mm
            // pattern; the type picks both the icon and the label through CommonUtils.
            String stringDate = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));
            helper.setImageResource(R.id.member_page_my_transaction_list_item_head_img, CommonUtils.getTypeIcon(item.
                    getType()))
                    .setText(R.id.member_page_my_transaction_list_item_trand_type, CommonUtils.getTypeName(item.getType()))
                    .setText(R.id.member_page_my_transaction_list_item_descript, item.getDescript())
                    .setText(R.id.member_page_my_transaction_list_item_date, stringDate);
            // The income flag picks the prefix: 收入 for income, 支出 for payment, followed by the
            // price.
            if (item.isIncomeIs()) {
                helper.setText(R.id.member_page_my_transaction_list_item_price, "收入：" + item.getPrice());
            } else {
                helper.setText(R.id.member_page_my_transaction_list_item_price, "支出：" + item.getPrice());
            }
        }
    }

    @OnClick(R.id.member_my_transaction_choose_date_imgview)
    protected void timeChoose() {
        // The dialog opens on today's date, not on the month now shown.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new TransactionDatePickerDialog(this, dateSetListener, year, month, day);
        datePickerDialog.setCancelable(true);
        // Empty at first; TransactionDatePickerDialog sets year and month as the title when the
        // picked date changes.
        datePickerDialog.setTitle("");
        DatePicker dp = datePickerDialog.getDatePicker();
        // Hide the day column so only year and month can be picked
        try {
            // Reads the private mDaySpinner field of the platform DatePicker; if that field is not
            // found, the exception is printed and the dialog still shows with its day column.
            Field f = dp.getClass().getDeclaredField("mDaySpinner");
            f.setAccessible(true);
            NumberPicker mDay = (NumberPicker) f.get(dp);
            mDay.setVisibility(View.GONE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    protected TransactionDatePickerDialog datePickerDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Acts only while the picker is on screen; otherwise the month stays as it is.
            if (view.isShown()) {
                int month = monthOfYear + 1;
                String monthString = month < 10 ? "0" + month : month + "";
                dateText = year + "年" + monthString + "月";
                dateTxt.setText(dateText);

                // As in initData, this is noon on the 12th of the picked month; monthOfYear is
                // zero-based, so picking the fourth month gives monthOfYear 3 and month 4.
                String dateString = year + "-" + month + "-" + "12 12:00:00";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ParsePosition pos = new ParsePosition(0);
                Date strtodate = formatter.parse(dateString, pos);
                monthTimestamp = strtodate.getTime();
                // The adapter is emptied, paging restarts at 1 and loadGeneration goes up before
                // the new request, so the handler built for it carries the new generation and any
                // older reply is dropped.
                adapter.setNewData(null);
                pageNum = 1;
                loadGeneration++;
                transactions = null;
                transactions = new ArrayList<>();
                loadTransactions(String.valueOf(monthTimestamp));
            }
        }
    };

    protected class TransactionDatePickerDialog extends DatePickerDialog {

        public TransactionDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // Keeps the title in step with the spinners; zero-based month 0 shows as 1月 after the
            // year.
            datePickerDialog.setTitle(year + "年" + (month + 1) + "月");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields and detaches the date image's click listener.
        unbinder.unbind();
    }
}
