/*
 * Shows and edits a master's profile for the signed-in member. onCreate reads a LoginUserInfo from
 * the intent, and initData fills the specialties, the free-time range, the order-taking toggle and
 * four price lists from it. Each edit path clears the shared params map, puts only its own changed
 * keys and calls submitMasterInfo. The edit paths are the category screen's result, the end-time
 * picker, the order toggle, and the price popup fed by PriceListHandler. UpdateHandler receives
 * the reply, closes any open editor and copies the saved grabStatus or specialty ids into
 * loginUserInfo.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.common.MasterCategoryActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.LoginUserInfo;
import com.altatra.ksmaster.util.entity.PaymentPriceInfo;
import com.altatra.ksmaster.util.entity.SubMainCategroy;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.ScreenUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * @description ：Activity—我的页—达人资料
 */
public class MyMasterInfoActivity extends BaseActivity {
    /**
     * Screen width in dp, set in initData as pixel width over density. For example, 1080 px at
     * density 3.0 gives 360. showPricePopup sizes the popup from it.
     */
    protected int screenWidthDp;
    /**
     * The price popup currently open. UpdateHandler dismisses it after a successful save.
     */
    protected PopupWindow pricePopup;
    private RecyclerView priceList;
    private PriceAdapter priceAdapter;
    /**
     * The products of the chosen priceType. The adapter displays them, and priceSubmitListener
     * writes the edited prices back into them by position.
     */
    private List<PaymentPriceInfo> priceItems;
    /**
     * Window attributes captured when showPricePopup dims the screen. popupDismissListener
     * restores alpha through the same object, so it depends on showPricePopup having run first.
     */
    protected WindowManager.LayoutParams windowParams;
    /**
     * The TextView that the time dialog's confirm button writes into. selectOrdersTime sets it
     * before opening the picker.
     */
    protected TextView timeTarget;

    private Unbinder unbinder;
    private AlertDialog timeDialog;
    /**
     * Time text from the picker. It is unpadded "H:m" while the picker moves and is normalized to
     * "HH:mm" on confirm.
     */
    private String selectedTime;
    private LoginUserInfo loginUserInfo;
    /**
     * Comma-joined category ids. initData loads the member's value, onActivityResult replaces it
     * with the new selection, and UpdateHandler copies it into the member after a successful save.
     */
    private String specialtyIds = "";
    private String specialtyNames = "";
    private HashSet<SubMainCategroy> selectedCategories;
    /**
     * Form fields for the next submitMasterInfo call. Each editor clears it first, so a request
     * carries only one edit's keys, and UpdateHandler reads those same keys to learn what was
     * saved.
     */
    private HashMap<String, String> params;

    @BindView(R.id.member_page_my_master_info_goods_text)
    TextView mGoodsText;
    @BindView(R.id.member_page_my_master_info_goods_layout)
    LinearLayout mGoodsLayout;
    @BindView(R.id.member_page_my_master_info_select_start_time)
    TextView mSelectStartTime;
    @BindView(R.id.member_page_my_master_info_select_end_time)
    TextView mSelectEndTime;
    @BindView(R.id.member_page_my_master_info_img_sonsult_text)
    TextView mImgSonsultText;
    @BindView(R.id.member_page_my_master_info_tel_sonsult_text)
    TextView mTelSonsultText;
    @BindView(R.id.member_page_my_master_info_tel_price_layout)
    LinearLayout mTelPriceLayout;
    @BindView(R.id.member_page_my_master_info_remote_assistance_text)
    TextView mRemoteAssistanceTxt;
    @BindView(R.id.member_page_my_master_info_remote_assistance_layout)
    LinearLayout mRemoteAssistanceLayout;
    @BindView(R.id.member_page_my_master_info_an_apprentice_text)
    TextView mAnApprenticeText;
    @BindView(R.id.member_page_my_master_info_apprentice_layout)
    LinearLayout mApprenticeLayout;
    @BindView(R.id.member_page_my_apply_master_orders_layout)
    protected LinearLayout masterOrdersLayout;
    @BindView(R.id.member_page_my_apply_master_orders_checkbox)
    protected CheckBox masterOrdersCheck;
    /**
     * Product category from "1" to "4", set by selectOrdersPrice. PriceListHandler filters by it
     * and priceSubmitListener switches on it.
     */
    protected String priceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_master_info_activity);
        // Views must be bound before initData, because initData writes into them. The unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        // initData uses this value without a null check, so the activity must be started with a
        // MASTER_INFO extra.
        loginUserInfo = (LoginUserInfo) getIntent().getSerializableExtra("MASTER_INFO");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. UpdateHandler checks masterOrdersCheck for null, so
        // replies that arrive after this point are ignored.
        unbinder.unbind();
    }

    /**
     * Called once from onCreate. The category database is opened only for the specialty lookups
     * and closed before the rest is read from loginUserInfo.
     */
    private void initData(){
        setToolbarTitle("达人资料");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidthDp = (int) (dm.widthPixels / dm.density);
        selectedCategories = new HashSet<>();
        params = new HashMap<>();
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(this);
        SqlTableDao dao = new SqlTableDao(dbHelper.getWritableDatabase());
        dao.setTableName("main_category");
        String specialtyTypeIds = loginUserInfo.getMember().getSpecialtyTypeIds();
        // An empty string and "0" both mean no specialties, which leaves mGoodsText untouched.
        // Otherwise each id in, say, "3,7" is looked up in main_category and ids with no row are
        // skipped. Each category found is added to selectedCategories and contributes its name to
        // the joined text.
        if (specialtyTypeIds != null && !specialtyTypeIds.equals("") && !specialtyTypeIds.equals("0")) {
            List<String> indexs = Arrays.asList(specialtyTypeIds.split(","));
            StringBuilder builder = new StringBuilder();
            for (String index : indexs) {
                SubMainCategroy subMainCategroy = dao.getSubMainCategory(" where id = " + index);
                if (subMainCategroy != null) {
                    builder.append(subMainCategroy.getName()).append(",");
                    selectedCategories.add(subMainCategroy);
                }
            }
            // Drops the trailing comma, so "A,B," becomes "A,B". If no id matched, the text keeps
            // its layout value.
            if (builder.length() > 0) {
                mGoodsText.setText(builder.substring(0, builder.length() - 1));
            }
        }
        dbHelper.close();
        // Holds the member's current ids until a category result replaces them.
        specialtyIds = loginUserInfo.getMember().getSpecialtyTypeIds();
        mSelectStartTime.setText(CommonUtils.formatTime(loginUserInfo.getMember().getFreeTimeBegin()));
        mSelectEndTime.setText(CommonUtils.formatTime(loginUserInfo.getMember().getFreeTimeEnd()));
        String grabStatus=loginUserInfo.getMember().getGrabStatus();
        // Status "2" leaves the toggle row as the layout has it. "1" shows the row checked and "3"
        // shows it unchecked, matching the values that selectIsOrders sends. Any other status
        // shows the row with the checkbox in its layout state.
        if (!grabStatus.equals("2")){
            masterOrdersLayout.setVisibility(View.VISIBLE);
            if (grabStatus.equals("1")){
                masterOrdersCheck.setChecked(true);
            }else if (grabStatus.equals("3")){
                masterOrdersCheck.setChecked(false);
            }
        }

        // Each product list is shown as its prices joined by commas, so 10 and 20 become "10,20".
        // An empty list leaves that text as the layout has it, and the buffer is reset between
        // lists.
        StringBuffer sb = new StringBuffer();
        for (PaymentPriceInfo img : loginUserInfo.getProducts().getImgList()) sb.append(img.getPrice() + "").append(",");
        if (sb.length() > 0) mImgSonsultText.setText(sb.substring(0, sb.length() - 1));
        sb.setLength(0);
        for (PaymentPriceInfo tel : loginUserInfo.getProducts().getTelList()) sb.append(tel.getPrice() + "").append(",");
        if (sb.length() > 0) mTelSonsultText.setText(sb.substring(0, sb.length() - 1));
        sb.setLength(0);
        for (PaymentPriceInfo remote : loginUserInfo.getProducts().getRemoteList()) sb.append(remote.getPrice() + "").append(",");
        if (sb.length() > 0) mRemoteAssistanceTxt.setText(sb.substring(0, sb.length() - 1));
        sb.setLength(0);
        for (PaymentPriceInfo apprentice : loginUserInfo.getProducts().getApprenticeList()) sb.append(apprentice.getPrice() + "").append(",");
        if (sb.length() > 0) mAnApprenticeText.setText(sb.substring(0, sb.length() - 1));
        sb.setLength(0);
    }

    /**
     * Dispatches on view id. The specialties case opens MasterCategoryActivity with the current
     * set under request code 1001. Its reply comes back through onActivityResult, which acts only
     * on result code 5001.
     */
    @OnClick({R.id.member_page_my_master_info_goods_text, R.id.member_page_my_master_info_select_start_time,
            R.id.member_page_my_master_info_select_end_time})
    protected void selectOrdersTime(View v) {
        switch (v.getId()) {
            case R.id.member_page_my_master_info_goods_text:
                Intent intent = new Intent(this, MasterCategoryActivity.class);
                intent.putExtra("CATEGORY_SET", selectedCategories);
                intent.putExtra("TITLE", getResources().getString(R.string.member_page_personla_data_goods_field));
                startActivityForResult(intent, 1001);
                break;
            case R.id.member_page_my_master_info_select_start_time:
                timeTarget = mSelectStartTime;
                showTimePicker(1);
                break;
            case R.id.member_page_my_master_info_select_end_time:
                // The end time can be picked only once a start time is shown, because
                // showTimePicker(2) validates the end against it.
                if (mSelectStartTime.getText() != null && !mSelectStartTime.getText().equals("")) {
                    timeTarget = mSelectEndTime;
                    showTimePicker(2);
                } else {
                    Toast.makeText(this, "请先选择开始接单时间", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns true only when both strings contain ":", parse as HH:mm and the end is strictly
     * later. "09:00" to "17:30" is 30,600,000 ms and passes. Equal times fail, and so does "18:00"
     * to "09:00", so a range cannot cross midnight. A parse failure leaves the difference at 0 and
     * returns false. A missing ":" also shows a format toast.
     */
    protected boolean isValidTimeRange(String start, String end) {
        boolean valid = false;
        if (start.contains(":") && end.contains(":")) {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date startDate;
            long mis = 0;
            try {
                startDate = df.parse(start);
                Date endDate = df.parse(end);
                mis = endDate.getTime() - startDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (mis >= 0 && mis != 0 && mis > 0) {
                valid = true;
            }
        } else {
            Toast.makeText(this, "时间格式错误", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    // type 1: start time, type 2: end time (submits the range)
    protected void showTimePicker(final int type) {
        // A new dialog is built on every call and stored in timeDialog, where UpdateHandler finds
        // it to dismiss after a save.
        timeDialog = new AlertDialog.Builder(this).create();
        timeDialog.show();
        timeDialog.getWindow().setContentView(R.layout.member_page_apply_master_select_orders_time_dialog);
        Calendar calendar = Calendar.getInstance();
        // Starts from the current clock time, so confirming without moving the picker uses the
        // present time. For example, 9:05 is stored as "9:5" until confirm.
        selectedTime = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE));
        ((TimePicker) timeDialog.getWindow().findViewById(R.id.time_picker)).setIs24HourView(true);
        ((TimePicker) timeDialog.getWindow().findViewById(R.id.time_picker)).setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                // Hour and minute are stored unpadded, so 7 and 3 give "7:3".
                selectedTime = Integer.toString(hour) + ":" + Integer.toString(minute);
            }
        });
        timeDialog.getWindow().findViewById(R.id.time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-formatting with HH:mm turns "7:3" into "07:03" before the text is shown or
                // compared.
                try {
                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                    Date parse = df.parse(selectedTime);
                    selectedTime = df.format(parse);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                switch (type) {
                    // The start time is only set on screen, and nothing is sent until an end time
                    // is confirmed.
                    case 1:
                        timeTarget.setText(selectedTime);
                        timeDialog.dismiss();
                        break;
                    // On a valid range both times are sent together, as freeTimeBegin and
                    // freeTimeEnd, with a fixed date prefix and seconds appended. The dialog then
                    // stays open until UpdateHandler dismisses it on success. An invalid range
                    // shows a toast and keeps the dialog open.
                    case 2:
                        if (isValidTimeRange(mSelectStartTime.getText().toString(), selectedTime)) {
                            timeTarget.setText(selectedTime);
                            if (params != null) params.clear();
                            params.put("freeTimeBegin", "2018-03-17 " + mSelectStartTime.getText().toString().trim() + ":00");
                            params.put("freeTimeEnd", "2018-03-17 " + mSelectEndTime.getText().toString().trim() + ":00");
                            submitMasterInfo();
                        } else {
                            Toast.makeText(MyMasterInfoActivity.this, "结束时间必须大于起始时间", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Receives the product list reply. The activity is held weakly so that a pending reply does
     * not keep a closed screen alive, and the message is dropped if the activity has been
     * collected.
     */
    protected static class PriceListHandler extends Handler {

        protected WeakReference<MyMasterInfoActivity> activityRef;

        protected PriceListHandler(MyMasterInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyMasterInfoActivity activity = activityRef.get();
            if (null != activity) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // msg.obj is parsed as a JSON array of products, and only those whose
                        // category equals the current priceType are kept. For example, priceType
                        // "2" keeps only category "2" items. The popup then opens with that
                        // subset.
                        List<PaymentPriceInfo> priceList = JSON.parseArray(msg.obj.toString(), PaymentPriceInfo.class);
                        activity.priceItems = new ArrayList<>();
                        for (PaymentPriceInfo priceInfo : priceList) if (priceInfo.getCategory().equals(activity.priceType)) activity.priceItems.add(priceInfo);
                        activity.showPricePopup();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows priceItems in a vertical list with a submit button, centered over the main layout, and
     * dims the window to alpha 0.3 until popupDismissListener restores it. The width comes from
     * passing screenWidthDp minus 30 to ScreenUtils.dpToPx, for example 330 on a 360 dp screen.
     */
    protected void showPricePopup() {
        View contentView = getLayoutInflater().inflate(R.layout.member_page_apply_master_price_popup, null);
        priceList = contentView.findViewById(R.id.member_page_apply_master_price_popup_list);
        Button priceSubmit = contentView.findViewById(R.id.member_page_apply_master_price_popup_submit);
        priceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        priceAdapter = new PriceAdapter(R.layout.member_page_apply_master_price_popup_list_item, priceItems);
        priceList.setAdapter(priceAdapter);
        priceList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        priceSubmit.setOnClickListener(priceSubmitListener);
        pricePopup = new PopupWindow(contentView, ScreenUtils.dpToPx(this, screenWidthDp - 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        pricePopup.setOnDismissListener(popupDismissListener);
        pricePopup.setAnimationStyle(R.style.popup_window_anim);
        pricePopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_bottom_anim_dialog_btn_white));
        // Focusable and outside-touchable let a touch outside close the popup, which fires
        // popupDismissListener.
        pricePopup.setFocusable(true);
        pricePopup.setOutsideTouchable(true);
        pricePopup.update();
        pricePopup.showAtLocation((View) findViewById(R.id.member_page_my_master_info_main_layout), Gravity.CENTER, 0, 0);
        // 设置背景颜色变暗
        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Reads the edited prices for the current priceType and submits them. The i-th child view of
     * the list is read and written into priceItems item i, so this relies on the items being laid
     * out as children in order. A blank or non-numeric price shows a toast and returns before
     * anything is sent.
     */
    protected View.OnClickListener priceSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (params != null) params.clear();
            switch (priceType) {
                case "1": // 图文咨询
                    // Builds the shown text from the trimmed inputs, so "10" and " 20 " give
                    // "10,20". The list is then stored back on the products and sent as a JSON
                    // array under its own key.
                    StringBuffer imgSb = new StringBuffer();
                    for (int i = 0; i < priceList.getChildCount(); i++) {
                        LinearLayout itemView = (LinearLayout) priceList.getChildAt(i);
                        EditText priceEdit = itemView.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        if (priceEdit.getText().toString().trim().equals("")) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        imgSb.append(priceEdit.getText().toString().trim()).append(",");
                        try {
                            // The untrimmed text is parsed here, so input such as "1.2.3" or a
                            // price with surrounding spaces raises NumberFormatException.
                            priceItems.get(i).setPrice(new BigDecimal(priceEdit.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The filtered list replaces the whole image list on the products.
                    loginUserInfo.getProducts().setImgList(priceItems);
                    String img = imgSb.toString();
                    if (img.length() > 0) img = img.substring(0, img.length() - 1);
                    mImgSonsultText.setText(img);
                    params.put("imgProductItems", JSON.toJSONString(loginUserInfo.getProducts().getImgList()));
                    imgSb.setLength(0);
                    break;
                case "2": // 电话咨询
                    // Same steps as case "1", stored in the phone list and sent as
                    // telProductItems.
                    StringBuffer telSb = new StringBuffer();
                    for (int i = 0; i < priceList.getChildCount(); i++) {
                        LinearLayout itemView = (LinearLayout) priceList.getChildAt(i);
                        EditText priceEdit = itemView.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        if (priceEdit.getText().toString().trim().equals("")) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        telSb.append(priceEdit.getText().toString().trim()).append(",");
                        try {
                            priceItems.get(i).setPrice(new BigDecimal(priceEdit.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    loginUserInfo.getProducts().setTelList(priceItems);
                    String tel = telSb.toString();
                    if (tel.length() > 0) tel = tel.substring(0, tel.length() - 1);
                    mTelSonsultText.setText(tel);
                    params.put("telProductItems", JSON.toJSONString(loginUserInfo.getProducts().getTelList()));
                    telSb.setLength(0);
                    break;
                case "3": // 远程协助
                    // Same steps as case "1", stored in the remote list and sent as
                    // remoteProductItems.
                    StringBuffer remoteSb = new StringBuffer();
                    for (int i = 0; i < priceList.getChildCount(); i++) {
                        LinearLayout itemView = (LinearLayout) priceList.getChildAt(i);
                        EditText priceEdit = itemView.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        if (priceEdit.getText().toString().trim().equals("")) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        remoteSb.append(priceEdit.getText().toString().trim()).append(",");
                        try {
                            priceItems.get(i).setPrice(new BigDecimal(priceEdit.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    loginUserInfo.getProducts().setRemoteList(priceItems);
                    String remote = remoteSb.toString();
                    if (remote.length() > 0) remote = remote.substring(0, remote.length() - 1);
                    mRemoteAssistanceTxt.setText(remote);
                    params.put("remoteProductItems", JSON.toJSONString(loginUserInfo.getProducts().getRemoteList()));
                    remoteSb.setLength(0);
                    break;
                case "4": // 纳为徒弟
                    // Same steps as case "1", stored in the apprentice list and sent as
                    // apprenticeProductItems.
                    StringBuffer apprenticeSb = new StringBuffer();
                    for (int i = 0; i < priceList.getChildCount(); i++) {
                        LinearLayout itemView = (LinearLayout) priceList.getChildAt(i);
                        EditText priceEdit = itemView.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        if (priceEdit.getText().toString().trim().equals("")) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        apprenticeSb.append(priceEdit.getText().toString().trim()).append(",");
                        try {
                            priceItems.get(i).setPrice(new BigDecimal(priceEdit.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyMasterInfoActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    loginUserInfo.getProducts().setApprenticeList(priceItems);
                    String apprentice = apprenticeSb.toString();
                    if (apprentice.length() > 0) apprentice = apprentice.substring(0, apprentice.length() - 1);
                    mAnApprenticeText.setText(apprentice);
                    params.put("apprenticeProductItems", JSON.toJSONString(loginUserInfo.getProducts().getApprenticeList()));
                    apprenticeSb.setLength(0);
                    break;
            }
            // params now holds one category's list, so only those prices are sent.
            submitMasterInfo();
        }
    };

    /**
     * Undoes the dimming from showPricePopup through the same windowParams object.
     */
    public PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            windowParams.alpha = 1.0f;
            getWindow().setAttributes(windowParams);
        }
    };

    /**
     * Handles the save reply from submitMasterInfo. Only what code 1 is acted on, and params is
     * read to learn which field was saved.
     */
    protected static class UpdateHandler extends Handler {

        protected WeakReference<MyMasterInfoActivity> activityRef;

        protected UpdateHandler(MyMasterInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyMasterInfoActivity activity = activityRef.get();
            if (null != activity && activity.masterOrdersCheck != null) {
                super.handleMessage(msg);
                Log.v("devuser", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // Both editors are closed only here, so the time dialog and the price
                        // popup stay up until a save succeeds. Any other what value leaves them
                        // open.
                        if (activity.timeDialog != null && activity.timeDialog.isShowing()) activity.timeDialog.dismiss();
                        if (activity.pricePopup != null && activity.pricePopup.isShowing()) activity.pricePopup.dismiss();
                        // The toggle is flipped only after the server accepts the change. The
                        // stored status is then the value that selectIsOrders sent.
                        if(activity.params.get("grabStatus")!=null){
                            activity.masterOrdersCheck.setChecked(!activity.masterOrdersCheck.isChecked());
                            activity.loginUserInfo.getMember().setGrabStatus(activity.params.get("grabStatus"));
                        }
                        // Only the id string is copied. The names were already put on screen in
                        // onActivityResult.
                        if (activity.params.get("specialtyTypeIds")!=null) activity.loginUserInfo.getMember().setSpecialtyTypeIds(activity.specialtyIds);
                        Toast.makeText(activity, "修改成功!", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posts the current params as a form to memberUpdateDaren, with a new UpdateHandler and what
     * code 1. UpdateHandler reads params again when the reply arrives, so an edit made before then
     * changes what it records.
     */
    protected void submitMasterInfo() {
        NetworkRequester.getInstance().postForm(
                this,
                ApiPaths.memberUpdateDaren,
                params,
                new UpdateHandler(this),
                1
        );
    }

    @OnClick(R.id.member_page_my_apply_master_orders_layout)
    protected void selectIsOrders() {
        if (params!=null) params.clear();
        // Requests the opposite of the current state: checked sends "3" and unchecked sends "1".
        String s=masterOrdersCheck.isChecked()?"3":"1";
        params.put("grabStatus",s);
        submitMasterInfo();
    }

    /**
     * Maps the clicked row to priceType: image "1", phone "2", remote "3", apprentice "4". It then
     * requests the full product list, which PriceListHandler filters by priceType before opening
     * the popup.
     */
    @OnClick({R.id.member_page_my_master_info_img_price_layout, R.id.member_page_my_master_info_tel_price_layout,
            R.id.member_page_my_master_info_remote_assistance_layout, R.id.member_page_my_master_info_apprentice_layout})
    protected void selectOrdersPrice(View v) {
        switch (v.getId()) {
            case R.id.member_page_my_master_info_img_price_layout:
                priceType = "1";
                break;
            case R.id.member_page_my_master_info_tel_price_layout:
                priceType = "2";
                break;
            case R.id.member_page_my_master_info_remote_assistance_layout:
                priceType = "3";
                break;
            case R.id.member_page_my_master_info_apprentice_layout:
                priceType = "4";
                break;
        }
        NetworkRequester.getInstance().get(this, ApiPaths.mproductList, null, new PriceListHandler(this), 1);
    }

    /**
     * Shows each product's price in an editable field and its description as the unit.
     * priceSubmitListener later reads those fields back.
     */
    protected class PriceAdapter extends BaseQuickAdapter<PaymentPriceInfo, BaseViewHolder> {

        public PriceAdapter(int layoutResId, List<PaymentPriceInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaymentPriceInfo item) {
            bindPriceItem(helper, item);
        }

        protected void bindPriceItem(BaseViewHolder holder, PaymentPriceInfo data) {
            holder.setText(R.id.member_page_apply_master_price_popup_list_item_price, data.getPrice() + "");
            holder.setText(R.id.member_page_apply_master_price_popup_list_item_unit, data.getDescript());
        }
    }

    /**
     * Only result code 5001 is handled. The returned set replaces selectedCategories and is joined
     * into ids and names without the trailing comma, so ids 3 and 7 give "3,7". An unchanged id
     * string returns early without updating the text, and an empty selection clears the text and
     * shows a hint.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5001) {
            selectedCategories = (HashSet<SubMainCategroy>) data.getSerializableExtra("SELECT_CATEGORY");
            StringBuffer ids = new StringBuffer();
            StringBuffer names = new StringBuffer();
            for (SubMainCategroy categroy : selectedCategories) {
                Log.v("devuser", "categorySet = " + categroy.getId());
                ids.append(categroy.getId()).append(",");
                names.append(categroy.getName()).append(",");
            }
            specialtyIds = ids.toString();
            specialtyNames = names.toString();
            if (specialtyIds.contains(",")) specialtyIds = specialtyIds.substring(0, specialtyIds.lastIndexOf(","));
            if (specialtyIds.equals(loginUserInfo.getMember().getSpecialtyTypeIds())) return;
            if (specialtyNames.contains(",")) specialtyNames = specialtyNames.substring(0, specialtyNames.lastIndexOf(","));
            if (specialtyNames != null && !specialtyNames.equals("")) mGoodsText.setText(specialtyNames);
            else {
                mGoodsText.setText("");
                mGoodsText.setHint("请选择");
            }
        }
        // This runs for a category selection that does not take the early return, and it then
        // submits the current specialtyIds.
        if (resultCode != 5001) return;
        if(params!=null) params.clear();
        Log.v("devuser","specialtyTypeIds = "+specialtyIds);
        // Sent trimmed. On success UpdateHandler stores specialtyIds in the member.
        params.put("specialtyTypeIds",specialtyIds.trim());
        submitMasterInfo();
    }
}
