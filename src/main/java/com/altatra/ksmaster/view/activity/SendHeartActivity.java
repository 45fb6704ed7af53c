/*
 * Shows a paged list of the member's sent-heart records for one calendar month, with a
 * year-and-month picker to switch months. initViews turns the current month into a millisecond
 * timestamp and fires the first request. RequestManager replies through SendHeartHandler, whose
 * message 1 carries JSON that handleSendHeartInfo appends to the adapter before advancing pageNum.
 * Scrolling to the end makes the adapter call requestHeartList again with the same timestamp,
 * while picking a new month clears the adapter, resets pageNum to 1 and starts over. pageNum,
 * infoList and selectedTimeMillis are shared by all these paths, so any new entry point must reset
 * them the same way.
 */
package com.altatra.ksmaster.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.MySendHeartInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendHeartActivity extends BaseActivity{

    /**
     * Next page to ask for; starts at 1 and grows by one per response in handleSendHeartInfo,
     * whether or not that page held rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds every row appended to the adapter, in the same order; replaced with a fresh list when
     * a new month is picked.
     */
    private List<MySendHeartInfo.ListBean> infoList;

    @BindView(R.id.member_page_send_heart_list)
    protected RecyclerView sendHeartList;

    @BindView(R.id.member_page_send_heart_price)
    protected TextView priceText;
    @BindView(R.id.member_page_send_heart_date_txt)
    protected TextView dateTxt;
    /**
     * Assigned in timeChoose before the dialog is shown; DateChooseDialog.onDateChanged reads this
     * field to retitle itself, so it must be set before the picker can change.
     */
    protected SendHeartActivity.DateChooseDialog dateDialog;

    protected String dateText = "";

    /**
     * Noon on the 12th of the chosen month in local time, sent as the specDateMonth parameter on
     * every page request for that month.
     */
    private long selectedTimeMillis;
    private int requestGeneration;
    private sendHeartAdapter adapter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_send_heart_activity);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.member_page_send_heart_choose_date_imgview)
    protected void timeChoose(){
        Calendar t = Calendar.getInstance();
        int year = t.get(Calendar.YEAR); // 获取当前年份
        int month = t.get(Calendar.MONTH);// 获取当前月份
        int day = t.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        // The picker opens on today's date; the day is passed even though its column is hidden
        // below.
        dateDialog = new DateChooseDialog(this, dateSetListener, year,month, day);
        dateDialog.setCancelable(true);
        dateDialog.setTitle("");
        DatePicker picker = dateDialog.getDatePicker();

        // hide the day column so only year and month can be chosen
        try {
            // Reaches the private day spinner of the framework DatePicker by name; if the field is
            // absent the exceptions are only printed and the dialog still opens with the day
            // column visible.
            Field f = picker.getClass().getDeclaredField("mDaySpinner");
            f.setAccessible(true);
            NumberPicker dayPicker = (NumberPicker) f.get(picker);
            dayPicker.setVisibility(View.GONE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        dateDialog.show();
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
            // Acts only while the picker is on screen, so a callback for a picker that is not
            // shown leaves the month label and the list unchanged.
            if(view.isShown()){
                String monthStr ;
                // Pads the month to two digits for the label: monthOfYear 2 gives "03",
                // monthOfYear 11 gives "12".
                if((monthOfYear+1) < 10){
                    monthStr = "0"+(monthOfYear+1);
                }else{
                    monthStr = (monthOfYear+1)+"";
                }
                dateText = year +"年"+ monthStr +"月";
                dateTxt.setText(dateText);

                // The request timestamp uses the unpadded month and a fixed day 12 at noon, a
                // point well inside any month; monthOfYear 2 yields "-3-12 12:00:00" after the
                // year, which the yyyy-MM-dd pattern still parses.
                String timeTemp = year + "-" + (monthOfYear+1) + "-" + 12 + " 12:00:00";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ParsePosition pos = new ParsePosition(0);
                selectedTimeMillis = sdf.parse(timeTemp, pos).getTime();
                // Clearing the adapter, setting pageNum back to 1 and replacing infoList must all
                // happen before the request, otherwise rows of the old month would mix with the
                // new one.
                adapter.setNewData(null);
                requestGeneration++;
                pageNum = 1;
                infoList=null;
                infoList = new ArrayList<>();
                requestHeartList(String.valueOf(selectedTimeMillis));
            }
        }
    };

    protected class DateChooseDialog extends DatePickerDialog{

        public DateChooseDialog(Context context, OnDateSetListener callBack,
                                int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month,
                                  int day) {
            super.onDateChanged(view, year, month, day);
            // Keeps the title in step with the spinners, using the 1-based month without padding.
            dateDialog.setTitle(year+"年"+(month+1)+"月");
        }
    }

    protected void initViews(){
        setToolbarTitle(getResources().getString(R.string.member_page_send_heart_title));
        infoList = new ArrayList<>();
        Calendar t = Calendar.getInstance();
        int year = t.get(Calendar.YEAR); // 获取当前年份
        int month = t.get(Calendar.MONTH);// 获取当前月份
        if((month+1) < 10){
            dateText = year +"年"+ "0"+(month+1)+"月";
        }else{
            dateText = year +"年"+ (month+1)+"月";
        }
        dateTxt.setText(dateText);

        // Same rule as onDateSet: day 12 at noon of the current month, so the first load matches
        // what a later pick of this month would request.
        String timeTemp = year + "-" + (month+1) + "-" + 12 + " 12:00:00";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        selectedTimeMillis = sdf.parse(timeTemp, pos).getTime();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sendHeartList.setLayoutManager(layoutManager);

        // Starts with no data; rows arrive only through handleSendHeartInfo.
        adapter = new sendHeartAdapter(R.layout.member_my_send_heart_list_item, null);
        // When the user scrolls to the end, asks for page pageNum of the same month; the adapter
        // waits for loadMoreComplete or loadMoreEnd before asking again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestHeartList(String.valueOf(selectedTimeMillis));
            }
        }, sendHeartList);

        sendHeartList.setAdapter(adapter);
        sendHeartList.addItemDecoration(new DividerItemDecoration(SendHeartActivity.this, DividerItemDecoration.VERTICAL));
        // First page request; it runs after the adapter is created because the reply writes into
        // adapter.
        requestHeartList(String.valueOf(selectedTimeMillis));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * Sends one page request; beginDateTime and endDateTime go as empty strings so only
     * specDateMonth selects the range. A new SendHeartHandler is made per call, and it acts only
     * on message what 1, the same number passed as the last argument here.
     */
    private void requestHeartList(String specDateMonth){
        Log.v("zhangsan", "time = " + specDateMonth);
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("beginDateTime", "");
        params.put("endDateTime", "");
        params.put("specDateMonth", specDateMonth);
        RequestManager.getInstance().sendRequest(SendHeartActivity.this, ApiUrls.MY_SEND_HEART_LIST, params, new SendHeartActivity.SendHeartHandler(this), 1);
    }

    protected void handleSendHeartInfo(MySendHeartInfo info){
        // Advances before inspecting the body: after the reply for page 1, the next load-more asks
        // for page 2, even if page 1 came back empty.
        pageNum++;
        if(info.getList().size() > 0){
            adapter.addData(info.getList());
            infoList.addAll(info.getList());
        }
        // With no next page, loadMoreEnd(true) stops further load-more calls; otherwise
        // loadMoreComplete lets the next scroll to the end fire another request.
        if(!info.isHasNextPage()){
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }

    protected class sendHeartAdapter extends BaseQuickAdapter<MySendHeartInfo.ListBean, BaseViewHolder>{

        public sendHeartAdapter(int layoutResId, @Nullable List<MySendHeartInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MySendHeartInfo.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MySendHeartInfo.ListBean item){
            // Formats the record's creation time as year-month-day hours:minutes via
            // DateFormatter.
            String sendTime = DateFormatter.formatDate("yyyy-MM-dd HH:mm", item.getCreateDateTime());
            // Fills the name, message, time, gift description and price; the price is shown after
            // a yuan sign with no further formatting.
            helper.setText(R.id.member_my_send_heart_list_item_trand_type, item.getSendNickName())
                    .setText(R.id.member_my_send_heart_list_item_content, item.getContent())
                    .setText(R.id.member_my_send_heart_list_item_date, sendTime)
                    .setText(R.id.member_my_send_heart_list_item_gift, item.getDescript())
                    .setText(R.id.member_my_send_heart_list_item_price, "￥"+item.getPrice());

            CustomImgeView headImg = (CustomImgeView) helper.getView(R.id.member_my_send_heart_list_item_head_img);
            // The head image URI is AppConfig.IMAGE_BASE_URL with the record's sendHeader path
            // appended; the member id is handed to the image view as well.
            headImg.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL+item.getSendHeader()));
            headImg.setMemberId(item.getMemberId());
        }
    }

    protected static class SendHeartHandler extends Handler{
        /**
         * Weak so a reply arriving after the activity is gone does not keep it alive; such replies
         * are dropped by the null check below.
         */
        protected WeakReference<SendHeartActivity> activityRef;
        private final int generation;

        protected SendHeartHandler(SendHeartActivity activity){
            activityRef = new WeakReference<>(activity);
            generation = activity.requestGeneration;
        }

        @Override
        public void handleMessage(Message msg) {
            SendHeartActivity activity = activityRef.get();
            if(activity != null && generation == activity.requestGeneration){
                super.handleMessage(msg);
                Log.v("zhangsan", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // msg.obj holds the JSON reply text, parsed straight into MySendHeartInfo.
                        Log.v("zhangsan", "msg.what = " +msg.obj.toString() );
                        activity.handleSendHeartInfo(JSON.parseObject(msg.obj.toString(), MySendHeartInfo.class));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, which sets the bound view fields back to null; the
        // binding's unbind throws if it runs a second time.
        unbinder.unbind();
    }
}
