/*
 * Shows a paged list of heart-gift records for one chosen month, opening on the current month. A
 * month is sent to the server as the epoch millis of noon on its 12th day. Each request creates a
 * fresh HeartHandler, and a reply with code 1 is parsed from JSON and passed to addHeartPage. That
 * method appends the page to both the adapter and heartList and advances pageNum. Picking another
 * month in the year-and-month dialog clears the list, resets paging and requests page one again.
 */
package com.altatra.ksmaster.ui.main.member;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.util.entity.MySendHeartInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.DividerItemDecoration;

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

public class SendHeartActivity extends BaseActivity{

    /**
     * These views are filled by ButterKnife in onCreate and cleared to null by the unbinder in
     * onDestroy.
     */
    @BindView(R.id.member_page_send_heart_price)    protected TextView priceText;
    @BindView(R.id.member_page_send_heart_date_txt) protected TextView dateTxt;
    @BindView(R.id.member_page_send_heart_list)     protected RecyclerView sendHeartList;

    /**
     * pageNum is the next page to request: it starts at 1, rises with each received page and is
     * reset to 1 on a month change.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * heartList mirrors the adapter's rows in the same order, so a click position indexes it
     * directly.
     */
    private List<MySendHeartInfo.ListBean> heartList;
    private sendHeartAdapter adapter;
    private long selectedTime;
    private Unbinder unbinder;
    /**
     * This holds the handler of the most recent request, and replies that reach any older handler
     * are dropped.
     */
    private HeartHandler currentHandler;

    protected String selectedDate = "";
    protected MonthPickerDialog datePickerDialog;

    protected void initView(){
        setToolbarTitle(getResources().getString(R.string.member_page_send_heart_title));
        heartList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        // The month is padded to two digits for display, so 3 becomes "03" while 11 stays "11".
        String label = month < 10 ? "0" + month : "" + month;
        selectedDate = year + "年" + label + "月";
        dateTxt.setText(selectedDate);

        // The month is identified by a timestamp at noon on its 12th day
        String sTime = year + "-" + month + "-12 12:00:00";
        // The unpadded month still parses with MM. The ParsePosition overload throws no checked
        // ParseException, so no try block is needed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(sTime, pos);
        selectedTime = date.getTime();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sendHeartList.setLayoutManager(layoutManager);
        // The adapter starts with no rows, and pages are appended only through addHeartPage.
        adapter = new sendHeartAdapter(R.layout.member_my_send_heart_list_item, null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This requests pageNum as already advanced by the previous addHeartPage, which
                // gives the next page.
                loadSendHeartList(String.valueOf(selectedTime));
            }
        }, sendHeartList);
        sendHeartList.setAdapter(adapter);
        sendHeartList.addItemDecoration(new DividerItemDecoration(this, 0, ScreenUtils.dpToPx(this, 7.0F), getResources().getColor(R.color.dividing_line)));
        // This requests the first page for the current month.
        loadSendHeartList(String.valueOf(selectedTime));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(KSApplication.getCurrentActivity(), MasterDetailsActivity.class);
                // The position is valid for heartList because it is appended in step with the
                // adapter's data.
                intent.putExtra("MASTER_ID", heartList.get(position).getMemberId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_send_heart_activity);
        // Binding must come before initView, because initView uses dateTxt and sendHeartList.
        unbinder = ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields and removes the date image's click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.member_page_send_heart_choose_date_imgview)
    protected void timeChoose(){
        // The dialog always opens at today's date, not at the previously selected month.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new MonthPickerDialog(this, dateSetListener, mYear, mMonth, mDay);
        datePickerDialog.setCancelable(true);
        // The title starts empty, and MonthPickerDialog.onDateChanged fills it with the year and
        // month as the user scrolls.
        datePickerDialog.setTitle("");

        // Hide the day column so that only year and month can be picked
        DatePicker dp = datePickerDialog.getDatePicker();
        try {
            // Reflection reads DatePicker's private day spinner. If the field is absent, the
            // exception is only printed and the dialog still shows with the day column visible.
            Field mDayField = dp.getClass().getDeclaredField("mDaySpinner");
            mDayField.setAccessible(true);
            NumberPicker mDayPicker = (NumberPicker)mDayField.get(dp);
            mDayPicker.setVisibility(View.GONE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    /**
     * This is a date dialog whose title follows the currently picked year and month.
     */
    protected class MonthPickerDialog extends DatePickerDialog{

        public MonthPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // The month arrives zero-based, hence the +1. datePickerDialog refers to this same
            // dialog, because timeChoose assigns it before show.
            datePickerDialog.setTitle(year + "年" + (month + 1) + "月");
        }
    }

    protected class sendHeartAdapter extends BaseQuickAdapter{

        public sendHeartAdapter(int layoutResId, List<MySendHeartInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // The adapter is used as a raw type, so each item arrives as Object and is cast to a
            // send-heart entry.
            bindHeartItem(holder, (MySendHeartInfo.ListBean) item);
        }

        protected void bindHeartItem(BaseViewHolder holder, MySendHeartInfo.ListBean heartItem){
            // The creation time is shown to the minute.
            String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm" , heartItem.getCreateDateTime());
            holder.setText(R.id.member_my_send_heart_list_item_trand_type, heartItem.getSendNickName())
                    .setText(R.id.member_my_send_heart_list_item_content, heartItem.getContent())
                    .setText(R.id.member_my_send_heart_list_item_date, date)
                    .setText(R.id.member_my_send_heart_list_item_gift, heartItem.getDescript())
                    .setText(R.id.member_my_send_heart_list_item_price, "￥" + heartItem.getPrice());
            CustomHeadView headView = holder.getView(R.id.member_my_send_heart_list_item_head_img);
            // The header path is appended to the resource base URL to form the avatar URI.
            headView.setImageUri(Uri.parse(AppConstants.resUrl + heartItem.getSendHeader()));
            headView.setMemberId(heartItem.getMemberId());
        }
    }

    /**
     * The handler is static and holds the activity only weakly, so pending replies do not keep a
     * destroyed activity in memory.
     */
    protected static class HeartHandler extends Handler{
        protected WeakReference<SendHeartActivity> activityRef;

        protected HeartHandler(SendHeartActivity activity){
            this.activityRef = new WeakReference<SendHeartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendHeartActivity activity = activityRef.get();
            // A reply is ignored when the activity is gone or when a newer request has replaced
            // currentHandler. This keeps a stale page, for example one from the previous month,
            // out of the list.
            if(null != activity && activity.currentHandler == this){
                super.handleMessage(msg);

                Log.v("tracer","msg.what = " + msg.what);
                switch (msg.what){
                    // Code 1 matches the value passed as the last argument in loadSendHeartList.
                    case 1:
                        Log.v("tracer","msg.what = " + msg.obj.toString());
                        // The reply body is taken from msg.obj's string form and parsed into one
                        // page of records.
                        activity.addHeartPage(JSON.parseObject(msg.obj.toString(), MySendHeartInfo.class));
                        break;
                }
            }
        }
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The callback takes effect only while the picker view is on screen and otherwise does
            // nothing.
            if(view.isShown()){
                String label = (month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1);

                selectedDate = year + "年" + label + "月";
                dateTxt.setText(selectedDate);

                // The same noon-on-the-12th rule as in initView turns the picked month into the
                // timestamp that is sent.
                String sTime = year + "-" + (month + 1) + "-12 12:00:00";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ParsePosition pos = new ParsePosition(0);
                Date date = sdf.parse(sTime, pos);
                selectedTime = date.getTime();

                // The adapter, page counter and mirror list are reset before page one is
                // requested, so the new month's rows do not mix with the old month's.
                adapter.setNewData(null);
                pageNum = 1;
                heartList = null;
                heartList = new ArrayList<>();
                loadSendHeartList(String.valueOf(selectedTime));
            }
        }
    };

    private void loadSendHeartList(String specDateMonth){
        Log.v("tracer", "time = " + specDateMonth);
        Map<String, String> params = new HashMap<String, String>();
        // Only specDateMonth filters the results; the begin and end times are sent empty.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("beginDateTime", "");
        params.put("endDateTime", "");
        params.put("specDateMonth", specDateMonth);

        // A fresh handler per request makes any reply still in flight from an earlier request
        // stale.
        currentHandler = new HeartHandler(this);
        NetworkRequester.getInstance().get(this
                , ApiPaths.heartListGiveMe
                , params
                , currentHandler
                , 1);
    }

    protected void addHeartPage(MySendHeartInfo heartInfo){
        // The page counter advances even when the page holds no records.
        pageNum ++;

        // Both lists get the same records in the same order, which keeps click positions aligned.
        if(heartInfo.getList().size() > 0) {
            adapter.addData(heartInfo.getList());
            heartList.addAll(heartInfo.getList());
        }

        if(!heartInfo.isHasNextPage()){
            // When the server reports no next page, further load-more requests stop. Otherwise
            // loadMoreComplete lets the next scroll to the end trigger another request.
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }
}
