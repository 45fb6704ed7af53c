/*
 * Shows one month of the user's withdrawal records as a paged list, together with that month's
 * total. initViews selects the current month, builds the list and adapter, and asks for page 1.
 * The adapter's load-more callback and the month picker both go through requestWithdrawals, which
 * sends pageNum and selectedTime. Each reply reaches onWithdrawalsLoaded through a MessageHandler.
 * That handler carries the requestGen it was created with, so choosing a new month or destroying
 * the screen discards late replies. onWithdrawalsLoaded advances pageNum and appends the rows.
 */
package com.altatra.ksmaster.ui.main.member;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.WithdrawalsInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.DividerItemDecoration;
import com.altatra.ksmaster.widgets.ScreenUtils;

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
 * @Description: 会员-用户提现记录
 */

public class WithdrawalsRecordActivity extends BaseActivity {

    @BindView(R.id.member_page_withdrawals_record_list) protected RecyclerView withdrawalsList;
    @BindView(R.id.member_page_withdrawals_record_date_txt) protected TextView dateTxt;
    @BindView(R.id.member_page_withdrawals_record_price) protected TextView withdrawalsPrice;

    /**
     * Milliseconds of noon on the 12th of the chosen month, sent as specDateMonth so the server
     * can tell the month.
     */
    private long selectedTime;
    /**
     * The next page to fetch, starting at 1; it is raised only when a reply arrives and is reset
     * to 1 when the month changes.
     */
    private int pageNum = 1;
    /**
     * Bumped when a new month is chosen or the screen is destroyed; replies to older requests are
     * dropped.
     */
    private int requestGen;
    private int pageSize = 10;
    protected String currentDate = "";
    protected DateDialog dateDialog;

    /**
     * A local copy of every row loaded for the current month, kept in step with the adapter's
     * data.
     */
    private List<WithdrawalsInfo.PageInfoBean.ListBean> dataList;

    private WithdrawalsAdapter adapter;

    private Unbinder unbinder;

    @OnClick(R.id.member_page_withdrawals_record_choose_date_imgview)
    protected void timeChoose() {
        // The dialog opens on today; only its year and month matter, because onDateSet ignores the
        // day.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        dateDialog = new DateDialog(this, dateSetListener, year, month, day);
        dateDialog.setCancelable(true);
        dateDialog.setTitle("");
        //隐藏日选择器，只选择年月
        DatePicker dpd = dateDialog.getDatePicker();
        // Reads the DatePicker's private mDaySpinner field to hide the day column. If the field is
        // missing or cannot be read, the stack trace is printed and the dialog still shows with
        // the day column.
        try {
            Field mDayField = dpd.getClass().getDeclaredField("mDaySpinner");
            mDayField.setAccessible(true);
            NumberPicker dayPicker = (NumberPicker) mDayField.get(dpd);
            dayPicker.setVisibility(View.GONE);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }

        dateDialog.show();
    }

    /**
     * A date dialog whose title follows the picker and shows only year and month.
     */
    protected class DateDialog extends DatePickerDialog {

        public DateDialog(Context context, OnDateSetListener callBack,
                          int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // The picker month is zero-based, so index 0 shows as 1月.
            dateDialog.setTitle(year+"年" + (month+1)+"月");
        }
    }


    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The selection is applied only while the picker view is on screen; other calls are
            // ignored.
            if(view.isShown()) {
                month += 1;
                String monthStr = "";
                // Zero-pads the one-based month for display, so index 2 becomes 3 and then "03".
                if(month < 10) {
                    monthStr = "0" + month;
                }else {
                    monthStr = month + "";
                }
                currentDate = year + "年" + monthStr + "月";
                dateTxt.setText(currentDate);
                // Noon on the 12th sits mid-month, so the timestamp stays in the chosen month. The
                // month here is not padded, and "MM" still parses a single digit.
                String dateStr = year + "-" + month + "-" + "12 12:00:00";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ParsePosition pos = new ParsePosition(0);
                Date strtodate = sdf.parse(dateStr, pos);
                selectedTime = strtodate.getTime();
                // Bumping the generation first makes any reply still pending for the old month
                // fail the check in MessageHandler.
                ++requestGen;
                // Clears the shown rows and restarts paging so the new month begins at page 1 with
                // an empty list.
                adapter.setNewData(null);
                pageNum = 1;
                dataList = null;
                dataList = new ArrayList<>();
                requestWithdrawals(String.valueOf(selectedTime));
            }
        }
    };

    /**
     * Receives one network reply. It holds the activity weakly so a pending request does not keep
     * a closed screen in memory.
     */
    protected static class MessageHandler extends Handler {

        protected WeakReference<WithdrawalsRecordActivity> activityRef;
        private final int gen;

        protected MessageHandler(WithdrawalsRecordActivity activity) {
            activityRef = new WeakReference<WithdrawalsRecordActivity>(activity);
            // Captures the generation current when the request is sent; there is one handler per
            // request.
            gen = activity.requestGen;
        }

        @Override
        public void handleMessage(Message msg) {
            WithdrawalsRecordActivity activity = activityRef.get();
            // The reply is dropped if the activity was collected or the generation has moved on
            // since the request was sent.
            if(activity != null && activity.requestGen == gen) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);

                switch (msg.what) {
                    // What code 1 matches is the value passed to get in
                    // requestWithdrawals.
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        JSONObject obj = (JSONObject)msg.obj;
                        // The reply's text form is parsed into a WithdrawalsInfo and handed to the
                        // activity.
                        activity.onWithdrawalsLoaded(JSON.parseObject(msg.obj.toString(), WithdrawalsInfo.class));
                        break;

                    default:
                        break;
                }
            }

        }
    }

    private void requestWithdrawals(String date) {
        // beginDateTime and endDateTime are sent empty, so specDateMonth alone selects the month.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("beginDateTime", "");
        params.put("endDateTime", "");
        params.put("specDateMonth", date);
        // The reply is delivered to a fresh handler tagged with the current generation, under
        // message code 1.
        NetworkRequester.getInstance().get(this, ApiPaths.withdrawList, params,
                new WithdrawalsRecordActivity.MessageHandler(this), 1);
    }

    protected void onWithdrawalsLoaded(WithdrawalsInfo info) {
        // The page number goes up as soon as any reply for the current generation arrives, so the
        // next load-more asks for the following page.
        ++pageNum;
        // The total comes from sumMap, and "0" is shown when the reply has no sumMap.
        if (info.getSumMap() != null) {
            withdrawalsPrice.setText(info.getSumMap().getTotalPrice() + "");
        } else {
            withdrawalsPrice.setText("0");
        }
        // An empty page adds nothing, but it still reaches the end-or-complete signal below.
        if(info.getPageInfo().getList().size() > 0) {
            adapter.addData(info.getPageInfo().getList());
            dataList.addAll(info.getPageInfo().getList());
        }
        // loadMoreEnd(true) stops further load-more calls once the server reports no next page;
        // otherwise loading is marked complete so the next scroll can ask again.
        if(!info.getPageInfo().isHasNextPage()) {
            adapter.loadMoreEnd(true);
        }else {
            adapter.loadMoreComplete();
        }
    }

    protected void initViews() {
        setToolbarTitle(getResources().getString(R.string.member_page_withdrawals_record_title));

        dataList = new ArrayList<>();
        Calendar c= Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it is raised by one before padding and display.
        int month = c.get(Calendar.MONTH);
        month += 1;
        String monthStr = "";
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = month + "";
        }
        int year = c.get(Calendar.YEAR);
        dateTxt.setText(year + "年" + monthStr + "月");
        // Uses the same mid-month noon as onDateSet, here with the padded month.
        String dateStr = year + "-" + monthStr + "-12 12:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = sdf.parse(dateStr, pos);

        selectedTime = strtodate.getTime();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        withdrawalsList.setLayoutManager(mLayoutManager);

        // The adapter starts with no data; rows arrive only through addData in
        // onWithdrawalsLoaded.
        adapter = new WithdrawalsAdapter(R.layout.member_my_withdrawals_list_item, null);
        // Scrolling near the end fetches the next page of the selected month, using the current
        // pageNum.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()  {
            @Override
            public void onLoadMoreRequested() {
                requestWithdrawals(String.valueOf(selectedTime));
            }
        }, withdrawalsList);

        withdrawalsList.setAdapter(adapter);
        // Adds a 7dp divider in the dividing_line color between rows.
        withdrawalsList.addItemDecoration(new DividerItemDecoration(this, 0,
                ScreenUtils.dpToPx(WithdrawalsRecordActivity.this, 7f), getResources().getColor(R.color.dividing_line)));

        // The first page is requested only after the adapter is set, because onWithdrawalsLoaded
        // writes to it.
        requestWithdrawals(String.valueOf(selectedTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_withdrawals_record_activity);
        // Binding must come before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bumping the generation makes replies that arrive after destruction skip
        // onWithdrawalsLoaded and leave the unbound views alone.
        ++requestGen;
        unbinder.unbind();
    }

    /**
     * Untyped quick adapter; convert casts each item to ListBean and passes it to bindItem.
     */
    protected class WithdrawalsAdapter extends BaseQuickAdapter {

        public WithdrawalsAdapter(int id, List<WithdrawalsInfo.PageInfoBean.ListBean> data){
            super(id, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (WithdrawalsInfo.PageInfoBean.ListBean)item);
        }

        protected void bindItem(BaseViewHolder helper, WithdrawalsInfo.PageInfoBean.ListBean info) {
            // createDateTime is parsed as epoch milliseconds, and a non-numeric value throws
            // NumberFormatException.
            String dateStr = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(info.getCreateDateTime()));
            String statusStr = "成功";
            int statusColor = getResources().getColor(R.color.main_green_success);
            // Status 1 shows as under review in the apply-button color; every other status shows
            // as success in green.
            if(info.getStatus() == 1) {
                statusStr = "审核中";
                statusColor = getResources().getColor(R.color.home_vip_apply_btn);
            }
            // The icon is picked by substring of the account: "weixin" first, then "alipay", with
            // a fallback icon for the rest.
            if (info.getAccount().contains("weixin")) {
                helper.setImageResource(R.id.member_page_my_withdrawals_list_item_head_img, R.drawable.member_page_withdraw_wx);
            } else if (info.getAccount().contains("alipay")) {
                helper.setImageResource(R.id.member_page_my_withdrawals_list_item_head_img, R.drawable.member_page_withdraw_alipay);
            } else {
                helper.setImageResource(R.id.member_page_my_withdrawals_list_item_head_img, R.drawable.member_page_withdraw_cb);
            }
            // The charge is the applied amount minus the amount paid out, with two decimals: 100.0
            // and 98.5 give "1.50".
            helper.setText(R.id.member_page_my_withdrawals_list_item_trand_type, "余额提现")
                    .setText(R.id.member_page_my_withdrawals_list_item_date, dateStr)
                    .setText(R.id.member_page_my_withdrawals_list_item_charge, "" + new DecimalFormat("0.00").format(info.getApplyMoney() - info.getShouldMoney()))
                    .setText(R.id.member_page_my_withdrawals_list_item_price, String.valueOf(info.getApplyMoney()))
                    .setText(R.id.member_page_my_withdrawals_list_item_status, statusStr)
                    .setTextColor(R.id.member_page_my_withdrawals_list_item_status, statusColor);
        }
    }
}
