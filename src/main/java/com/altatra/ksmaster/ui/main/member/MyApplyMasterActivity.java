/*
 * Shows and submits the form through which a member applies as, or edits their profile as, an
 * expert: specialty categories, a daily time window, four priced service lists and, for
 * applicants, payout accounts. onCreate reads an ApplyMasterInfo from the intent, and initData
 * fills the views from it according to the stored memberType and the application status. Clicks
 * route through selectOrdersTime to a time picker dialog, a price popup or the category screen.
 * The fields priceType and timeTargetView tell the shared listeners which target is being edited.
 * nextBtnClick validates the form and posts it to one of two endpoints, whose replies go to the
 * nested Handler classes.
 */
package com.altatra.ksmaster.ui.main.member;

import android.app.Activity;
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
import android.view.Menu;
import android.view.MenuItem;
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
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.common.MasterCategoryActivity;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.ApplyMasterInfo;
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
import java.util.Map;

/**
 * 达人申请编辑界面
 */

public class MyApplyMasterActivity extends BaseActivity {
    @BindView(R.id.member_page_my_apply_master_member_info_layout)
    protected LinearLayout memberInfoLayout;
    @BindView(R.id.member_page_my_apply_master_select_start_time)
    protected TextView startTime;
    @BindView(R.id.member_page_my_apply_master_select_end_time)
    protected TextView endTime;
    @BindView(R.id.member_page_my_apply_master_weixin_pay_text)
    protected EditText wxPayEdit;
    @BindView(R.id.member_page_my_apply_master_alipay_text)
    protected EditText alipayEdit;
    @BindView(R.id.member_page_my_apply_master_bank_cardid_text)
    protected EditText bankCardIDEdit;
    @BindView(R.id.member_page_my_apply_master_bank_text)
    protected EditText bankNameEdit;
    @BindView(R.id.member_page_my_apply_master_real_name_text)
    protected EditText realNameEdit;
    @BindView(R.id.member_page_my_apply_master_an_apprentice_text)
    protected TextView apprenticeText;
    @BindView(R.id.member_page_my_apply_master_tel_sonsult_text)
    protected TextView telText;
    @BindView(R.id.member_page_my_apply_master_img_sonsult_text)
    protected TextView imgText;
    @BindView(R.id.member_page_my_apply_master_remote_assistance_text)
    protected TextView remoteText;
    @BindView(R.id.member_page_my_apply_master_next_btn)
    protected Button applyNextBtn;
    @BindView(R.id.member_page_my_apply_master_orders_layout)
    protected LinearLayout masterOrdersLayout;
    @BindView(R.id.member_page_my_apply_master_orders_checkbox)
    protected CheckBox masterOrdersCheck;
    @BindView(R.id.member_page_my_apply_master_goods_text)
    protected TextView goodsContext;
    /**
     * Window attributes captured when the price popup opens; the dismiss listener reuses this same
     * object to restore full opacity.
     */
    protected WindowManager.LayoutParams windowParams;
    /**
     * The price popup currently on screen; priceSubmitListener dismisses it once every row is
     * valid.
     */
    protected PopupWindow popupWindow;
    private AlertDialog timeDialog;
    /**
     * View that the time picker's confirm button writes into; selectOrdersTime sets it to
     * startTime or endTime just before calling showTimePicker.
     */
    protected TextView timeTargetView;
    /**
     * Screen width in dp, computed once in initData and used to size the price popup.
     */
    protected int screenWidthDp;
    protected Map<String, String> requestParams;
    /**
     * Categories currently chosen. initData seeds it from applyInfo, onActivityResult replaces it
     * with the returned set, and it is passed back to the category screen as the starting
     * selection.
     */
    protected HashSet<SubMainCategroy> selectedCategories;
    /**
     * Comma-separated category ids sent as specialtyTypeIds on submit; starts empty and is
     * overwritten by initData or onActivityResult.
     */
    protected String specialtyTypeIds = "";
    protected String specialtyTypeNames = "";
    private Unbinder unbinder;
    private String memberType;
    /**
     * Time picked in the open dialog; it is built as unpadded "H:m" while the wheel moves and
     * normalised to "HH:mm" on confirm.
     */
    private String selectedTime;
    /**
     * Application data from the intent. The price popup edits its four price lists in place, and
     * nextBtnClick serializes those same lists.
     */
    protected ApplyMasterInfo applyInfo;
    RecyclerView priceRecyclerView;
    PriceAdapter priceAdapter;
    /**
     * Which price list the popup edits: 1 image, 2 telephone, 3 remote assistance, 4 apprentice.
     * Both PriceAdapter.convert and priceSubmitListener read it, so it must be set before
     * showPricePopup.
     */
    protected int priceType = 0;
    /**
     * Copied from applyInfo in onCreate. A value of 0 with a memberType other than "D" leaves the
     * form blank, and 4 selects the same layout as memberType "D".
     */
    protected int applyStatus = 0;
    /**
     * 结束回调函数
     */
    public PopupWindow.OnDismissListener onPopupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            //恢复不透明
            windowParams.alpha = 1f;
            getWindow().setAttributes(windowParams);
        }
    };

    /**
     * Must run after ButterKnife binding and after applyInfo is set, because it writes into bound
     * views and reads applyInfo. Three layouts result: memberType "D" or status 4 gets the profile
     * editor with a save button and the order-grab checkbox; any other non-zero status gets the
     * applicant view with the personal fields prefilled; otherwise the empty application form is
     * shown.
     */
    private void initData() {
        //获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // 屏幕宽度（像素）
        int width = metrics.widthPixels;
        // 屏幕宽度（dp）
        screenWidthDp = (int) (width / metrics.density);

        selectedCategories = new HashSet<>();
        //用户数据库
        PreferenceStore userDB = new PreferenceStore(MyApplyMasterActivity.this, AppConstants.userInfoTable);
        memberType = (String) userDB.get("memberType", "");
        // Existing experts and members with a stored application both get their saved values
        // shown.
        if (memberType.equals("D") || applyStatus != 0) {
            //显示价格的信息
            ClassifyDatabaseHelper mDbHeper = new ClassifyDatabaseHelper(this);
            //获取数据库对象
            SqlTableDao categoryDao = new SqlTableDao(mDbHeper.getWritableDatabase());
            categoryDao.setTableName("main_category");
            //显示的类型名
            String strSpecialTypeIds = applyInfo.getSpecialtyTypeIds();
            // Null, empty and "0" all mean no categories are stored, so the label keeps its
            // default text.
            if (strSpecialTypeIds != null && !strSpecialTypeIds.equals("") && !strSpecialTypeIds.equals("0")) {
                List<String> categoryList = Arrays.asList(strSpecialTypeIds.split(","));
                StringBuilder goodsNameText = new StringBuilder();
                for (String categoryIdTxt : categoryList) {
                    long categoryId;
                    try {
                        // Ids are trimmed and unparsable ones are skipped, so "3, 7,x" looks up
                        // ids 3 and 7 only.
                        categoryId = Long.parseLong(categoryIdTxt.trim());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // Each id is looked up in the local main_category table. An id with no row is
                    // left out of both the label and selectedCategories.
                    SubMainCategroy subMainCategroy = categoryDao.getSubMainCategory(" where id = " + categoryId);
                    if (subMainCategroy != null) {
                        goodsNameText.append(subMainCategroy.getName()).append(",");
                        selectedCategories.add(subMainCategroy);
                    }
                }
                if (goodsNameText.length() > 0) {
                    // Drops the trailing comma left by the loop.
                    goodsContext.setText(goodsNameText.substring(0, goodsNameText.length() - 1));
                }
            }

            mDbHeper.close();
            // The raw stored string is kept for submission, not the list of ids that were found in
            // the table.
            specialtyTypeIds = applyInfo.getSpecialtyTypeIds();
            startTime.setText(CommonUtils.formatTime(applyInfo.getFreeTimeBegin()));
            endTime.setText(CommonUtils.formatTime(applyInfo.getFreeTimeEnd()));
            // One buffer is reused for all four price lists and reset with setLength(0) between
            // them. For example, prices 10 and 15 show as "10,15", and an empty list leaves its
            // label untouched.
            StringBuffer tmpBuffer = new StringBuffer();
            for (PaymentPriceInfo tmpPrice : applyInfo.getImgPriceItems()) {
                tmpBuffer.append("" + tmpPrice.getPrice()).append(",");
            }
            if (tmpBuffer.length() > 0) {
                imgText.setText(tmpBuffer.substring(0, tmpBuffer.length() - 1));
            }
            tmpBuffer.setLength(0);
            for (PaymentPriceInfo tmpPrice : applyInfo.getTelPriceItems()) {
                tmpBuffer.append("" + tmpPrice.getPrice()).append(",");
            }
            if (tmpBuffer.length() > 0) {
                telText.setText(tmpBuffer.substring(0, tmpBuffer.length() - 1));
            }
            tmpBuffer.setLength(0);
            for (PaymentPriceInfo tmpPrice : applyInfo.getRemotePriceItems()) {
                tmpBuffer.append("" + tmpPrice.getPrice()).append(",");
            }
            if (tmpBuffer.length() > 0) {
                remoteText.setText(tmpBuffer.substring(0, tmpBuffer.length() - 1));
            }
            tmpBuffer.setLength(0);
            for (PaymentPriceInfo tmpPrice : applyInfo.getApprenticePriceItems()) {
                tmpBuffer.append("" + tmpPrice.getPrice()).append(",");
            }
            if (tmpBuffer.length() > 0) {
                apprenticeText.setText(tmpBuffer.substring(0, tmpBuffer.length() - 1));
            }
            if (memberType.equals("D") || applyStatus == 4) {
                setToolbarTitle("达人资料");
                //设置全局数据
                memberInfoLayout.setVisibility(View.GONE);
                applyNextBtn.setText("保存");
                // The stored grabStatus sets the checkbox row. "2" keeps the row hidden, "1" shows
                // it checked, "3" shows it unchecked, and any other value shows it in its default
                // state.
                String masterOrdersStatus = (String) userDB.get("grabStatus", "");
                if (!masterOrdersStatus.equals("2")) {
                    masterOrdersLayout.setVisibility(View.VISIBLE);
                    if (masterOrdersStatus.equals("1")) {
                        masterOrdersCheck.setChecked(true);
                    } else if (masterOrdersStatus.equals("3")) {
                        masterOrdersCheck.setChecked(false);
                    }
                }
            } else {

                setToolbarTitle("申请中");
                //设置全局数据
                memberInfoLayout.setVisibility(View.VISIBLE);
                // Applicant mode: the personal and payout fields are shown and filled from
                // applyInfo so they can be edited.
                applyNextBtn.setText(getResources().getString(R.string.main_page_next_txt));
                //个人信息
                realNameEdit.setText(applyInfo.getRealName());
                bankNameEdit.setText(applyInfo.getBankName());
                bankCardIDEdit.setText(applyInfo.getBankNo());
                alipayEdit.setText(applyInfo.getAlipay());
                wxPayEdit.setText(applyInfo.getWeixin());
            }
        } else {
            setToolbarTitle(getResources().getString(R.string.member_center_sub_column_apply_master));
            memberInfoLayout.setVisibility(View.VISIBLE);
            applyNextBtn.setText(getResources().getString(R.string.main_page_next_txt));
        }
    }

    /**
     * 显示价格的弹出菜单
     */
    protected <T> void showPricePopup(T priceList) {
        View layout = getLayoutInflater().inflate(R.layout.member_page_apply_master_price_popup, null);
        priceRecyclerView = layout.findViewById(R.id.member_page_apply_master_price_popup_list);
        Button submitBtn = layout.findViewById(R.id.member_page_apply_master_price_popup_submit);
        priceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        priceAdapter = new PriceAdapter(R.layout.member_page_apply_master_price_popup_list_item, (List) priceList);
        priceRecyclerView.setAdapter(priceAdapter);
        priceRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        submitBtn.setOnClickListener(priceSubmitListener);

        // Width is the screen width less 30 dp, converted back to pixels; a 360 dp screen gives a
        // 330 dp popup.
        popupWindow = new PopupWindow(layout, ScreenUtils.dpToPx(this, screenWidthDp - 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置onDismiss监听器，当PopupWindow消失时归位原来的界面，销毁窗体
        popupWindow.setOnDismissListener(onPopupDismissListener);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        // 设置背景
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(MyApplyMasterActivity.this, R.drawable.shape_bottom_anim_dialog_btn_white));
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(true);
        // 更新popupWindow的状态
        popupWindow.update();
        // 在屏幕中央显示
        popupWindow.showAtLocation((View) findViewById(R.id.member_player_my_apply_master_main_layout), Gravity.CENTER, 0, 0);
        //设置半透明
        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Reads the price typed in each on-screen row back into the PaymentPriceInfo at the same index
     * in the list chosen by priceType. It then writes the joined prices into the matching summary
     * label and closes the popup. Row i of the RecyclerView is paired with item i of the list.
     */
    protected View.OnClickListener priceSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (priceType) {
                case 1:
                    StringBuffer tmpBuffer = new StringBuffer();
                    for (int i = 0; i < priceRecyclerView.getChildCount(); i++) {
                        //父view
                        LinearLayout tmpItem = (LinearLayout) priceRecyclerView.getChildAt(i);
                        //价格
                        EditText tmpText = tmpItem.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        // An empty row shows a toast and returns without dismissing the popup.
                        // Rows before it have already been written into applyInfo, but the summary
                        // label keeps its old text.
                        if (tmpText.getText().toString().trim().equals("")) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Builds the label text; rows holding 10, 15 and 20 become "10,15,20" once
                        // the trailing comma is cut.
                        tmpBuffer.append(tmpText.getText().toString().trim()).append(",");

                        // Updates the stored item in place, so the new price is what nextBtnClick
                        // later serializes.
                        PaymentPriceInfo info = applyInfo.getImgPriceItems().get(i);
                        try {
                            info.setPrice(new BigDecimal(tmpText.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    String strTmpText = tmpBuffer.toString();
                    String saveGoodsText = "";
                    if (strTmpText.length() > 0) {
                        saveGoodsText = strTmpText.substring(0, strTmpText.length() - 1);
                    }
                    imgText.setText(saveGoodsText);
                    break;
                // Cases 2 to 4 repeat the case 1 steps for the telephone, remote assistance and
                // apprentice lists and their labels.
                case 2:
                    tmpBuffer = new StringBuffer();
                    for (int i = 0; i < priceRecyclerView.getChildCount(); i++) {
                        //父view
                        LinearLayout tmpItem = (LinearLayout) priceRecyclerView.getChildAt(i);
                        //价格
                        EditText tmpText = tmpItem.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        if (tmpText.getText().toString().trim().equals("")) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tmpBuffer.append(tmpText.getText().toString().trim()).append(",");

                        PaymentPriceInfo info = applyInfo.getTelPriceItems().get(i);
                        try {
                            info.setPrice(new BigDecimal(tmpText.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    strTmpText = tmpBuffer.toString();
                    saveGoodsText = "";
                    if (strTmpText.length() > 0) {
                        saveGoodsText = strTmpText.substring(0, strTmpText.length() - 1);
                    }
                    telText.setText(saveGoodsText);
                    break;
                case 3:
                    tmpBuffer = new StringBuffer();
                    for (int i = 0; i < priceRecyclerView.getChildCount(); i++) {
                        //父view
                        LinearLayout tmpItem = (LinearLayout) priceRecyclerView.getChildAt(i);
                        //价格
                        EditText tmpText = tmpItem.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        if (tmpText.getText().toString().trim().equals("")) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tmpBuffer.append(tmpText.getText().toString().trim()).append(",");

                        PaymentPriceInfo info = applyInfo.getRemotePriceItems().get(i);
                        try {
                            info.setPrice(new BigDecimal(tmpText.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    strTmpText = tmpBuffer.toString();
                    saveGoodsText = "";
                    if (strTmpText.length() > 0) {
                        saveGoodsText = strTmpText.substring(0, strTmpText.length() - 1);
                    }
                    remoteText.setText(saveGoodsText);
                    break;
                case 4:
                    tmpBuffer = new StringBuffer();
                    for (int i = 0; i < priceRecyclerView.getChildCount(); i++) {
                        //父view
                        LinearLayout tmpItem = (LinearLayout) priceRecyclerView.getChildAt(i);
                        //价格
                        EditText tmpText = tmpItem.findViewById(R.id.member_page_apply_master_price_popup_list_item_price);
                        if (tmpText.getText().toString().trim().equals("")) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tmpBuffer.append(tmpText.getText().toString().trim()).append(",");

                        PaymentPriceInfo info = applyInfo.getApprenticePriceItems().get(i);
                        try {
                            info.setPrice(new BigDecimal(tmpText.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(MyApplyMasterActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    strTmpText = tmpBuffer.toString();
                    saveGoodsText = "";
                    if (strTmpText.length() > 0) {
                        saveGoodsText = strTmpText.substring(0, strTmpText.length() - 1);
                    }
                    apprenticeText.setText(saveGoodsText);
                    break;
            }
            // Reached only when every row had a price; an unmatched priceType just closes the
            // popup.
            popupWindow.dismiss();
        }
    };

    /**
     * 检查时间段是否有效
     */
    protected boolean isTimeRangeValid(String leftTime, String rightTime) {
        if (leftTime.contains(":") && rightTime.contains(":")) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");

            Date beginTime = null;
            Date endTime = null;
            // Stays 0 if parsing fails, which makes the method return false.
            long between = 0;
            try {
                beginTime = format.parse(leftTime);
                endTime = format.parse(rightTime);
                //得到时间差
                between = endTime.getTime() - beginTime.getTime();//得到两者的毫秒数
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (between >= 0 && between != 0 && between > 0) {
                return true;
            }

        } else {
            // Only the missing-colon case shows a toast here; other false results leave the
            // message to the caller.
            Toast.makeText(this, "时间格式错误", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 显示时间选择器
     */
    protected void showTimePicker(int type) {
        timeDialog = new AlertDialog.Builder(MyApplyMasterActivity.this).create();
        timeDialog.show();

        //设置对话框布局
        timeDialog.getWindow().setContentView(R.layout.member_page_apply_master_select_orders_time_dialog);
        //获取当前时间
        Calendar nowTime = Calendar.getInstance();
        // Seeds selectedTime with the current time so that confirming without moving the wheel
        // still yields a value; a time of 9:05 is built as "9:5".
        selectedTime = nowTime.get(Calendar.HOUR_OF_DAY) + ":" + nowTime.get(Calendar.MINUTE);
        ((TimePicker) (timeDialog.getWindow().findViewById(R.id.time_picker))).setIs24HourView(true);    //这行代码是设置24小时制

        ((TimePicker) (timeDialog.getWindow().findViewById(R.id.time_picker))).setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectedTime = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
            }
        });
        timeDialog.getWindow().findViewById(R.id.time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date date = sdf.parse(selectedTime);    //要转化的字符串
                    // Reformats through HH:mm so that "9:5" becomes "09:05", the form that
                    // isTimeRangeValid and the submit expect.
                    selectedTime = sdf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                switch (type) {
                    case 1:
                        //设置时间并关闭对话框
                        timeTargetView.setText(selectedTime);
                        timeDialog.dismiss();
                        break;
                    // For the end time the dialog stays open when the check fails, so another time
                    // can be picked.
                    case 2:
                        //检查起始时间是否正确
                        if (isTimeRangeValid(startTime.getText().toString(), selectedTime)) {
                            //设置时间并关闭对话框
                            timeTargetView.setText(selectedTime);
                            timeDialog.dismiss();
                        } else {
                            Toast.makeText(MyApplyMasterActivity.this, "结束时间必须大于起始时间", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Binds each PaymentPriceInfo to a row, putting the price into the editable field and
     * getDescript into the unit label. All four priceType cases bind the same way; with any other
     * priceType a row keeps its layout defaults.
     */
    protected class PriceAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public PriceAdapter(int layoutResId, List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            PaymentPriceInfo tmpInfo;
            switch (priceType) {
                case 1:
                    tmpInfo = (PaymentPriceInfo) item;
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_price, "" + tmpInfo.getPrice());   //设置文本
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_unit, tmpInfo.getDescript());   //设置文本
                    break;
                case 2:
                    tmpInfo = (PaymentPriceInfo) item;
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_price, "" + tmpInfo.getPrice());   //设置文本
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_unit, tmpInfo.getDescript());   //设置文本
                    break;
                case 3:
                    tmpInfo = (PaymentPriceInfo) item;
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_price, "" + tmpInfo.getPrice());   //设置文本
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_unit, tmpInfo.getDescript());   //设置文本
                    break;
                case 4:
                    tmpInfo = (PaymentPriceInfo) item;
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_price, "" + tmpInfo.getPrice());   //设置文本
                    helper.setText(R.id.member_page_apply_master_price_popup_list_item_unit, tmpInfo.getDescript());   //设置文本
                    break;
            }
        }
    }

    @Override
    protected List<String> getDemoList() {
        List<String> demoList = new ArrayList<>();
        String[] strings = {"元/次 10分钟", "元/次 15分钟", "元/次 20分钟", "元/次 30分钟"};
        for (int i = 0; i < strings.length; i++) {
            demoList.add(strings[i]);
        }
        return demoList;
    }

    @OnClick(R.id.member_page_my_apply_master_next_btn)
    protected void nextBtnClick() {
        // The label still reading its placeholder means no category was chosen.
        if (goodsContext.getText().toString().trim().equals("请选择") || specialtyTypeIds == null || specialtyTypeIds.trim().equals("")) {
            Toast.makeText(MyApplyMasterActivity.this, "请选择擅长领域", Toast.LENGTH_SHORT).show();
            return;
        }
        if (startTime.getText().toString().equals("") || endTime.getText().toString().equals("")) {
            Toast.makeText(MyApplyMasterActivity.this, "请设置接单时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imgText.getText().toString().trim().equals("")) {
            Toast.makeText(MyApplyMasterActivity.this, "请输入图文咨询价格", Toast.LENGTH_SHORT).show();
            return;
        }
        if (telText.getText().toString().equals("")) {
            Toast.makeText(MyApplyMasterActivity.this, "请输入电话咨询价格", Toast.LENGTH_SHORT).show();
            return;
        }
        if (remoteText.getText().toString().equals("")) {
            Toast.makeText(MyApplyMasterActivity.this, "请输入远程协助价格", Toast.LENGTH_SHORT).show();
            return;
        }
        if (apprenticeText.getText().toString().equals("")) {
            Toast.makeText(MyApplyMasterActivity.this, "请输入收徒价格", Toast.LENGTH_SHORT).show();
            return;
        }
        requestParams = new HashMap<>();
        Log.v("devtrace", "specialtyTypeIds = " + specialtyTypeIds);
        requestParams.put("specialtyTypeIds", specialtyTypeIds.trim());
        // Only the time of day varies. It is sent after a fixed date prefix with seconds appended,
        // so "09:00" becomes the prefix followed by " 09:00:00".
        requestParams.put("freeTimeBegin", "2018-03-17 " + startTime.getText().toString().trim() + ":00");
        requestParams.put("freeTimeEnd", "2018-03-17 " + endTime.getText().toString().trim() + ":00");
        // These lists hold the prices edited in the popup, because priceSubmitListener updates
        // them in place.
        requestParams.put("imgProductItems", JSON.toJSONString(applyInfo.getImgPriceItems()));
        requestParams.put("telProductItems", JSON.toJSONString(applyInfo.getTelPriceItems()));
        requestParams.put("remoteProductItems", JSON.toJSONString(applyInfo.getRemotePriceItems()));
        requestParams.put("apprenticeProductItems", JSON.toJSONString(applyInfo.getApprenticePriceItems()));
        // Same condition as initData's profile mode; applyInfo.getStatus() equals applyStatus as
        // set in onCreate.
        if (memberType.equals("D") || applyInfo.getStatus() == 4) {
            String masterOrdersStatus = "";
            if (masterOrdersCheck.isChecked()) {
                masterOrdersStatus = "1";
            } else {
                masterOrdersStatus = "3";
            }
            // A checked box sends grabStatus "1" and an unchecked one sends "3"; these are the
            // values initData reads back.
            requestParams.put("grabStatus", masterOrdersStatus);
            NetworkRequester.getInstance().postForm(MyApplyMasterActivity.this, ApiPaths.memberUpdateDaren, requestParams, new ModifySuccessHandler(MyApplyMasterActivity.this), 1);
        } else {
            //检查银行输入信息是否正确
            if (realNameEdit.getText().toString().trim().equals("")) {
                Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            //银行账号，银行名称，卡号,微信,支付宝至少有一个
            if (bankNameEdit.getText().toString().trim().equals("") &&
                    bankCardIDEdit.getText().toString().trim().equals("") &&
                    alipayEdit.getText().toString().trim().equals("") &&
                    wxPayEdit.getText().toString().trim().equals("")) {
                Toast.makeText(this, "三个账户请必须填写一个", Toast.LENGTH_SHORT).show();
                return;
            }
            //支付宝，微信
            else if (alipayEdit.getText().toString().trim().equals("") && wxPayEdit.getText().toString().trim().equals("")) {
                //银行账号，银行名称，卡号
                if (bankNameEdit.getText().toString().trim().equals("") || bankCardIDEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "银行用户请必须同时填写开户行和卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Reaching here means a real name is set and either Alipay or WeChat is filled, or
            // both bank name and card number are. For example, a bank name alone fails the second
            // check, while a card number plus WeChat passes.
            requestParams.put("realName", realNameEdit.getText().toString().trim());
            requestParams.put("bankName", bankNameEdit.getText().toString().trim());
            requestParams.put("bankNo", bankCardIDEdit.getText().toString().trim());
            requestParams.put("alipay", alipayEdit.getText().toString().trim());
            requestParams.put("weixin", wxPayEdit.getText().toString().trim());
            // All four payout fields are sent, empty ones as empty strings; ApplySuccessHandler
            // opens the next screen when it gets what == 1.
            NetworkRequester.getInstance().postForm(MyApplyMasterActivity.this, ApiPaths.mapplySave, requestParams, new ApplySuccessHandler(MyApplyMasterActivity.this), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5001) {
            selectedCategories = (HashSet<SubMainCategroy>) data.getSerializableExtra("SELECT_CATEGORY");
            StringBuffer idsBuffer = new StringBuffer();
            StringBuffer namesBuffer = new StringBuffer();
            // HashSet order is unspecified, so ids and names come out in no fixed order. Both
            // buffers follow the same iteration, though, so they stay aligned.
            for (SubMainCategroy tmpCategory : selectedCategories) {
                Log.v("devtrace", "categorySet = " + tmpCategory.getId());
                idsBuffer.append(tmpCategory.getId()).append(",");
                namesBuffer.append(tmpCategory.getName()).append(",");
            }
            specialtyTypeIds = idsBuffer.toString();
            specialtyTypeNames = namesBuffer.toString();
            // Cuts the last comma, so "3,7," becomes "3,7"; an empty set leaves both strings
            // empty.
            if (specialtyTypeIds.contains(",")) {
                specialtyTypeIds = specialtyTypeIds.substring(0, specialtyTypeIds.lastIndexOf(","));
            }
            if (specialtyTypeNames.contains(",")) {
                specialtyTypeNames = specialtyTypeNames.substring(0, specialtyTypeNames.lastIndexOf(","));
            }
            if (specialtyTypeNames != null && !specialtyTypeNames.equals("")) {
                goodsContext.setText(specialtyTypeNames);
            } else {
                // With no names, the text is cleared and the hint shows the placeholder instead.
                goodsContext.setText("");
                goodsContext.setHint("请选择");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_page_my_apply_master_actiivty);
        unbinder = ButterKnife.bind(this);
        applyInfo = (ApplyMasterInfo) getIntent().getSerializableExtra("APPLY_MASTER_INFO");
        applyStatus = applyInfo.getStatus();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        menu.findItem(R.id.action_daren_ft_rules).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestParams != null) {
            requestParams.clear();
        }
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_daren_ft_rules:
                Intent intent = new Intent(this, AppRulesActivity.class);
                // The page address is the app's web base URL joined with the rules path.
                intent.putExtra("WEB_URL", AppConstants.webUrl + ApiPaths.darenFtUrl);
                intent.putExtra("TITLE", "问答规则");
                startActivity(intent);
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not handled.
        return true;
    }

    @OnClick({R.id.member_page_my_apply_master_select_start_time, R.id.member_page_my_apply_master_select_end_time,
            R.id.member_page_my_apply_master_img_price_layout, R.id.member_page_my_apply_master_tel_price_layout,
            R.id.member_page_my_apply_master_remote_assistance_layout, R.id.member_page_my_apply_master_apprentice_layout,
            R.id.member_page_my_apply_master_goods_layout, R.id.member_page_my_apply_master_bank_layout
    })
    protected void selectOrdersTime(View view) {
        switch (view.getId()) {
            case R.id.member_page_my_apply_master_select_start_time:
                timeTargetView = startTime;
                showTimePicker(1);
                break;
            case R.id.member_page_my_apply_master_select_end_time:
                // The end time can be picked only once a start time is present, because its check
                // compares against startTime.
                if (startTime.getText() == null || startTime.getText().equals("")) {
                    Toast.makeText(MyApplyMasterActivity.this, "请先选择开始接单时间", Toast.LENGTH_SHORT).show();
                } else {
                    timeTargetView = endTime;
                    showTimePicker(2);
                }
                break;
            case R.id.member_page_my_apply_master_img_price_layout:
                priceType = 1;
                showPricePopup((applyInfo.getImgPriceItems()));
                break;
            case R.id.member_page_my_apply_master_tel_price_layout:
                priceType = 2;
                showPricePopup(applyInfo.getTelPriceItems());
                break;
            case R.id.member_page_my_apply_master_remote_assistance_layout:
                priceType = 3;
                showPricePopup(applyInfo.getRemotePriceItems());
                break;
            case R.id.member_page_my_apply_master_apprentice_layout:
                priceType = 4;
                showPricePopup(applyInfo.getApprenticePriceItems());
                break;
            case R.id.member_page_my_apply_master_goods_layout:
                Intent intent = new Intent(this, MasterCategoryActivity.class);
                intent.putExtra("CATEGORY_SET", selectedCategories);
                intent.putExtra("TITLE", getResources().getString(R.string.member_page_personla_data_goods_field));
                // The result comes back through onActivityResult, which does not check the request
                // code 1001.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Holds the activity weakly so that a late reply does not keep a finished activity alive;
     * messages arriving after it is collected are dropped. Only what == 1 shows a toast.
     */
    protected static class ModifySuccessHandler extends Handler {
        protected WeakReference<MyApplyMasterActivity> activityRef;

        protected ModifySuccessHandler(MyApplyMasterActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyApplyMasterActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devtrace", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, "修改成功!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Uses the same weak-reference guard. On what == 1 it confirms, then opens
     * MyApplyMasterCardIDActivity and leaves this screen on the stack.
     */
    protected static class ApplySuccessHandler extends Handler {
        protected WeakReference<Activity> activityRef;

        protected ApplySuccessHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devtrace", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity, "提交成功!", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, MyApplyMasterCardIDActivity.class));

                    break;
            }
        }
    }
}
