/*
 * Shows a user's withdrawal records for one calendar month, with a paged list and the month's
 * total. On creation the current month becomes a millisecond timestamp in dateMillis, and
 * loadRecords asks for page pageIndex of that month. ResultHandler parses each response and passes
 * it to showRecords, which appends rows, advances pageIndex and tells the adapter whether more
 * pages exist. Scrolling to the end loads the next page with the same dateMillis. Picking another
 * month in the year/month dialog clears the list, resets pageIndex to 1 and starts again from the
 * first page.
 */
package com.altatra.ksmaster.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.entity.WithdrawalsInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录
 */
public class WithdrawalsRecordActivity extends BaseActivity {
    @BindView(R.id.member_page_withdrawals_record_list)
    protected RecyclerView withdrawalsList;
    @BindView(R.id.member_page_withdrawals_record_date_txt)
    protected TextView dateTxt;
    /**
     * Text of the month picked in the dialog, for example "年" and "月" around a year and a
     * zero-padded month; initViews writes the current month straight to dateTxt without setting
     * it.
     */
    protected String dateText = "";
    @BindView(R.id.member_page_withdrawals_record_price)
    protected TextView withdrawalsPrice;

    private Unbinder unbinder;
    /**
     * Next page to request, 1-based; showRecords increments it after each response and a date
     * change resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Bumped whenever the month changes; replies to requests sent for an earlier value are
     * dropped.
     */
    private int loadGeneration;
    /**
     * Set in onDestroy, after which the bound views are no longer available.
     */
    private boolean destroyed;
    /**
     * Mirror of the rows handed to the adapter; it is replaced with a new empty list whenever the
     * month changes.
     */
    private List<WithdrawalsInfo.PageInfoBean.ListBean> records;
    private WithdrawalsAdapter adapter;
    /**
     * Instant sent as specDateMonth: noon on the 12th of the chosen month, in the device's default
     * time zone.
     */
    private long dateMillis;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog
            .OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // The callback does nothing unless the picker view is currently shown.
            if (datePicker.isShown()) {
                // DatePicker months are 0-based, so index 2 gives (2 + 1) = 3, padded to "03";
                // index 9 gives "10" with no padding.
                String monthStr = (i1 + 1) < 10 ? "0" + (i1 + 1) : (i1 + 1) + "";

                dateText = i + "年" + monthStr + "月";
                dateTxt.setText(dateText);
                // The month here is not padded, for example "-3-12 12:00:00"; a lenient
                // SimpleDateFormat still reads one digit for "MM".
                String dateStr = i + "-" + (i1 + 1) + "-" + "12 12:00:00";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ParsePosition pos = new ParsePosition(0);
                Date strtodate = formatter.parse(dateStr, pos);
                dateMillis = strtodate.getTime();

                // Order matters: the adapter is emptied and pageIndex set back to 1 before
                // loading, so page 1 of the new month does not get appended to the old rows.
                adapter.setNewData(null);
                pageIndex = 1;
                loadGeneration++;
                records = null;
                records = new ArrayList<>();
                loadRecords(String.valueOf(dateMillis));
            }
        }
    };

    /**
     * Date dialog whose title follows the spinners, showing the year and the unpadded month, for
     * example month index 2 becomes "3月".
     */
    protected class TitledDatePickerDialog extends DatePickerDialog {

        public TitledDatePickerDialog(Context context, OnDateSetListener callBack, int year,
                int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // Writes to the outer datePickerDialog field, which timeChoose assigns before calling
            // show, so changes only happen once it is set.
            datePickerDialog.setTitle(year + "年" + (month + 1) + "月");

        }

    }

    protected TitledDatePickerDialog datePickerDialog;

    @OnClick(R.id.member_page_withdrawals_record_choose_date_imgview)
    protected void timeChoose() {
        Calendar currentTime = Calendar.getInstance();
        int year = currentTime.get(Calendar.YEAR);
        int month = currentTime.get(Calendar.MONTH);
        int day = currentTime.get(Calendar.DATE);
        // The dialog opens on today's date, and each click creates a new dialog that replaces the
        // field.
        datePickerDialog = new TitledDatePickerDialog(this, dateSetListener, year, month, day);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle("");

        // 隐藏日选择，只保留年月
        DatePicker dp = datePickerDialog.getDatePicker();
        // Reads DatePicker's private mDaySpinner by reflection and hides it, leaving only year and
        // month; if the field is not found, the stack trace is printed and the dialog shows the
        // day column as well.
        try {
            Field field = dp.getClass().getDeclaredField("mDaySpinner");
            field.setAccessible(true);
            NumberPicker np = (NumberPicker) field.get(dp);
            np.setVisibility(View.GONE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        datePickerDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_withdrawals_record_activity);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.member_page_withdrawals_record_title));
        records = new ArrayList<>();
        Calendar currentTime = Calendar.getInstance();
        int month = currentTime.get(Calendar.MONTH);
        String monthStr = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
        dateTxt.setText(currentTime.get(Calendar.YEAR) + "年" + monthStr + "月");

        // Same noon-on-the-12th rule as the date listener, but here the month is already
        // zero-padded.
        String dateStr = currentTime.get(Calendar.YEAR) + "-" + monthStr + "-" + "12 12:00:00";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(dateStr, pos);
        dateMillis = strtodate.getTime();

        RecyclerView.LayoutManager llManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) llManager).setOrientation(LinearLayoutManager.VERTICAL);
        withdrawalsList.setLayoutManager(llManager);
        // The adapter starts with no data; rows arrive only through addData in showRecords.
        adapter = new WithdrawalsAdapter(R.layout.member_my_withdrawals_list_item, null);
        // When the list scrolls to its end, the next page is requested for the month still held in
        // dateMillis.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(String.valueOf(dateMillis));
            }
        }, withdrawalsList);
        withdrawalsList.setAdapter(adapter);
        withdrawalsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        loadRecords(String.valueOf(dateMillis));
    }

    /**
     * beginDateTime and endDateTime are always sent empty, so only specDateMonth selects the
     * period; the result comes back through a new ResultHandler that holds this activity weakly.
     */
    private void loadRecords(String specDateTime) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("beginDateTime", "");
        params.put("endDateTime", "");
        params.put("specDateMonth", specDateTime);
        WithdrawalsRecordActivity.ResultHandler handler = new WithdrawalsRecordActivity
                .ResultHandler(this);
        handler.generation = loadGeneration;
        RequestManager.getInstance().sendRequest(this, ApiUrls.WITHDRAWALS_RECORD, params, handler, 1);
    }

    protected class WithdrawalsAdapter extends BaseQuickAdapter<WithdrawalsInfo.PageInfoBean
            .ListBean, BaseViewHolder> {

        public WithdrawalsAdapter(int layoutResId, @Nullable
                List<WithdrawalsInfo.PageInfoBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawalsInfo.PageInfoBean.ListBean item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, WithdrawalsInfo.PageInfoBean.ListBean
                item) {
            String date = DateFormatter.format("yyyy-MM-dd HH:mm", item.getCreateDateTime());
            // Status 1 shows "审核中" in orange; any other value shows "成功" in green.
            String tradeStatus = item.getStatus() == 1 ? "审核中" : "成功";
            int price_color = item.getStatus() == 1 ? getResources().getColor(R.color
                    .shape_orange_color) : getResources().getColor(R.color.main_green_success);
            StringBuilder trade_type_sb = new StringBuilder();
            trade_type_sb.append(item.getBankName()).append(" 尾号");
            // Keeps only the last two characters of the account, for example "6217" gives "17"; an
            // account of two characters or fewer is shown whole.
            if (item.getAccount().length() > 2) {
                trade_type_sb.append(item.getAccount().substring(item.getAccount().length() - 2));
            } else {
                trade_type_sb.append(item.getAccount());
            }

            helper.setText(R.id.member_page_my_withdrawals_list_item_trand_type, trade_type_sb
                    .toString())
                    .setText(R.id.member_page_my_withdrawals_list_item_date, date)
                    .setText(R.id.member_page_my_withdrawals_list_item_charge, "" + new
                            DecimalFormat("0.00").format((item.getApplyMoney() - item
                            .getShouldMoney())))
                    .setText(R.id.member_page_my_withdrawals_list_item_price, String.valueOf(item
                            .getApplyMoney()))
                    .setText(R.id.member_page_my_withdrawals_list_item_status, tradeStatus)
                    .setTextColor(R.id.member_page_my_withdrawals_list_item_status, price_color);
        }
    }

    protected void showRecords(WithdrawalsInfo data) {
        // pageIndex is advanced for every response, even an empty one, so the next load-more asks
        // for the following page.
        pageIndex++;
        // The total is overwritten on every page and falls back to "0" when the response has no
        // sumMap.
        if (data.getSumMap() != null) {
            withdrawalsPrice.setText(data.getSumMap().getTotalPrice() + "");
        } else {
            withdrawalsPrice.setText("0");
        }

        if (data.getPageInfo().getList().size() > 0) {
            adapter.addData(data.getPageInfo().getList());
            records.addAll(data.getPageInfo().getList());
        }

        // Passing true to loadMoreEnd in BaseQuickAdapter hides the "no more data" footer once the
        // last page has arrived; otherwise loadMoreComplete allows another load-more.
        if (!data.getPageInfo().isHasNextPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Releases the view references bound in onCreate.
        unbinder.unbind();
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending reply does not
     * keep the activity alive; a reply that arrives after the activity is collected is dropped.
     */
    protected static class ResultHandler extends Handler {
        protected WeakReference<WithdrawalsRecordActivity> activityRef;
        protected int generation;

        protected ResultHandler(WithdrawalsRecordActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final WithdrawalsRecordActivity activity = activityRef.get();
            if (activity != null && !activity.destroyed && generation == activity.loadGeneration) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                // Only what == 1 is handled, the same value loadRecords passes as the last
                // argument to sendRequest; msg.obj is turned into a string and parsed into
                // WithdrawalsInfo.
                if (msg.what == 1) {
                    Log.v("fumin", "msg.what = " + msg.obj.toString());
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    WithdrawalsInfo data = JSON.parseObject(msg.obj.toString(), WithdrawalsInfo
                            .class);
                    activity.showRecords(data);
                }
            }
        }
    }
}
