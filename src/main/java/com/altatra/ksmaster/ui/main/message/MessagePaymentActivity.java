/*
 * Lets the user fill in a paid consultation request and submit it. onCreate reads a pay mode and
 * request parameters from the launching intent. applyPayMode then shows the layouts for that mode,
 * and initViews builds the photo grid and the price grid. The time pickers, the photo picker and
 * the price list write into shared fields (selectedTime, selectedPhotos, selectedPrice).
 * paySubmitClick checks those fields and copies them into paymentParams, then compresses any
 * photos and posts everything as a multipart request. PaymentHandler receives the response and
 * opens either ResultStatusActivity or MessagePayCommitActivity, depending on whether the selected
 * price costs nothing.
 */
package com.altatra.ksmaster.ui.main.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.ui.main.ResultStatusActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.PaymentPriceInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 咨询支付
 */
public class MessagePaymentActivity extends BaseActivity {
    /**
     * Fields marked BindView are filled by ButterKnife.bind in onCreate and nulled again by unbind
     * in onDestroy, so they are usable only between those two calls.
     */
    @BindView(R.id.message_payment_img_problem_description_layout)
    protected LinearLayout problemDescLayout;
    @BindView(R.id.message_payment_img_problem_description_text)
    protected EditText problemDescText;

    @BindView(R.id.message_payment_tel_sonsult_layout)
    protected LinearLayout telSonsultLayout;
    @BindView(R.id.message_payment_tel_sonsult_tel_no)
    protected EditText telNo;
    @BindView(R.id.message_payment_tel_sonsult_price_list)
    protected RecyclerView telPriceList;

    @BindView(R.id.message_payment_tel_sonsult_type_radio)
    protected RadioGroup RadioGroupType;
    @BindView(R.id.message_payment_way_gold_img)
    protected ImageView goldImg;

    @BindView(R.id.member_page_payment_updata_img_list)
    protected RecyclerView upDataImgList;
    @BindView(R.id.message_payment_apprentice_hint_layout)
    protected LinearLayout apprenticeHintLayout;
    @BindView(R.id.message_payment_remote_hint_layout)
    protected LinearLayout remoteHintLayout;
    @BindView(R.id.message_payment_img_hint_layout)
    protected LinearLayout imgHintLayout;
    @BindView(R.id.message_payment_tell_hint_layout)
    protected LinearLayout telHintLayout;
    @BindView(R.id.message_payment_tel_appointment_layout)
    protected LinearLayout appointmentLayout;

    @BindView(R.id.message_payment_tel_now_layout)
    protected TextView nowLayout;
    @BindView(R.id.message_payment_tel_select_start_time)
    protected TextView startTime;
    @BindView(R.id.message_payment_tel_select_end_time)
    protected TextView endTime;

    @BindView(R.id.message_payment_remote_qq)
    protected EditText remoteQQ;

    /**
     * The TextView that a confirmed time is written to. selectTime sets it to startTime or endTime
     * just before it opens the picker.
     */
    protected TextView timeTarget;
    private Unbinder unbinder;

    protected Intent intent;

    /**
     * Grid adapter over selectedPhotos, created in initViews and told to redraw whenever the photo
     * selection changes.
     */
    protected PhotoGridAdapter imgAdapter;

    private String freeCount;

    /**
     * Request parameters handed over in the intent. paySubmitClick adds its own entries to this
     * map, which stays null if the intent carried none.
     */
    protected Map<String, String> paymentParams;
    /**
     * Price options taken from the intent. initViews needs this list to be non-null and non-empty.
     */
    private List<PaymentPriceInfo> priceList;

    /**
     * The price option whose radio button is checked. It starts at the first option and is read by
     * the adapter, by the submit and by the response handler.
     */
    private PaymentPriceInfo selectedPrice;

    /**
     * Paths of the chosen photos. The field is never reassigned; only the contents of this list
     * change.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Working text of the time picker, written as the hour and the minute joined by a colon.
     */
    private String selectedTime;

    private AlertDialog timeDialog;

    /**
     * Title of the chosen mode, forwarded to MessagePayCommitActivity. It keeps its initial value
     * when the mode is unknown.
     */
    private String categoryType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_payment_activity);
        // Binding must happen before applyPayMode, because applyPayMode and initViews use the
        // bound views.
        unbinder = ButterKnife.bind(this);

        intent = getIntent();
        // Without an intent, applyPayMode and initViews are skipped, so neither grid is set up.
        if (intent != null) {
            int payMode = intent.getIntExtra("PAY_MODE", 0);
            freeCount = intent.getStringExtra("DAY_FREE_COUNT");
            applyPayMode(payMode, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the picker and from the preview are handled alike. The list is refilled
        // from the returned paths, or emptied when none come back.
        if ((resultCode == RESULT_OK) && ((requestCode == PhotoPicker.REQUEST_CODE) || (requestCode == PhotoPreview.REQUEST_CODE))) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // The list is emptied and refilled rather than replaced, so it stays the same object
            // that was passed to PhotoGridAdapter and to later picker calls. The adapter is then
            // told to redraw.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }

            imgAdapter.notifyDataSetChanged();
        }
    }

    protected void applyPayMode(int payMode, Intent intent) {
        // Both extras are cast without a check. A missing parameter map leaves paymentParams as it
        // was.
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("PROBLEM_DESCRIPTION_KEY");
        priceList = (List<PaymentPriceInfo>) intent.getSerializableExtra("YYYY");
        if (params != null) {
            paymentParams = params;
        }

        // Each known mode sets the toolbar title and categoryType from the same string and reveals
        // one hint layout. The visibility set here is what paySubmitClick later uses to decide
        // which inputs are required.
        switch (payMode) {
            //图片咨询
            case 1004:
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_image_sonsult));
                categoryType = getResources().getString(R.string.home_page_free_qa_image_sonsult);
                imgHintLayout.setVisibility(View.VISIBLE);
                break;

            //电话咨询
            case 1005:
                telSonsultLayout.setVisibility(View.VISIBLE);

                telHintLayout.setVisibility(View.VISIBLE);

                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_tel_sonsult));
                categoryType = getResources().getString(R.string.home_page_free_qa_tel_sonsult);

                // Telephone mode prefills the number field from the mobile entry of the stored
                // user info.
                PreferenceStore preference = new PreferenceStore(this, AppConstants.userInfoTable);
                telNo.setText((String) preference.get("mobile", ""));
                // Option a is checked before the listener is attached, so this first check never
                // reaches the listener. That is why nowLayout is made visible by hand on the next
                // line.
                RadioGroupType.check(R.id.message_payment_tel_sonsult_type_radio_a);
                nowLayout.setVisibility(View.VISIBLE);

                RadioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Only one of nowLayout and appointmentLayout is visible at a time.
                        // paySubmitClick requires a start and an end time only while
                        // appointmentLayout is visible.
                        switch (checkedId) {
                            case R.id.message_payment_tel_sonsult_type_radio_a:
                                nowLayout.setVisibility(View.VISIBLE);
                                appointmentLayout.setVisibility(View.GONE);
                                break;

                            case R.id.message_payment_tel_sonsult_type_radio_b:
                                appointmentLayout.setVisibility(View.VISIBLE);
                                nowLayout.setVisibility(View.GONE);
                                break;

                            default:
                                break;
                        }
                    }
                });

                break;

            //远程协助
            case 1006:
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_remote_assistance));
                categoryType = getResources().getString(R.string.home_page_free_qa_remote_assistance);
                remoteHintLayout.setVisibility(View.VISIBLE);
                break;

            //拜师学艺
            case 1007:
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_an_apprentice));
                categoryType = getResources().getString(R.string.home_page_free_qa_an_apprentice);
                apprenticeHintLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // Runs for every mode, including unknown ones, so the grids are always built once an
        // intent is present.
        initViews();
    }

    /**
     * Returns true only when both strings contain a colon, both parse, and the end is strictly
     * later than the start. Equal times, an earlier end or a parse failure all give false, since a
     * failed parse leaves diff at 0. A string without a colon, such as "9" against "10:00", shows
     * a toast and returns false.
     */
    protected boolean isTimeRangeValid(String startTime, String endTime) {

        if(startTime.contains(":") && endTime.contains(":")) {
            SimpleDateFormat dft = new SimpleDateFormat("");
            Date beginTime = null;
            Date finishTime = null;
            Long diff = 0L;
            try {
                beginTime = dft.parse(startTime);
                finishTime = dft.parse(endTime);

                //两个时间difference
                diff = finishTime.getTime() - beginTime.getTime();

            } catch (ParseException ex) {
                ex.printStackTrace();
            }

            if(diff >= 0) {
                if (diff == 0) {
                    return false;
                } else if (diff > 0) {
                    return true;
                }
            }
        } else {
            Toast.makeText(this, "时间格式错误", Toast.LENGTH_SHORT).show();
        }

        return false;

    }

    /**
     * Opens a 24-hour time picker in a dialog. With type 1 the confirmed time is written to
     * timeTarget without a check; with type 2 it is written only if it is later than the text in
     * startTime. timeTarget must be set before this method is called.
     */
    protected void showTimePicker(final int type) {
        // The dialog is shown before its window content is set, and the picker and the confirm
        // button are looked up in that window afterwards, so these steps must keep this order.
        timeDialog = new AlertDialog.Builder(this).create();
        timeDialog.show();
        timeDialog.getWindow().setContentView(R.layout.member_page_apply_master_select_orders_time_dialog);

        Calendar calendar = Calendar.getInstance();
        // Starts from the current time, so confirming without touching the picker still produces a
        // value. Minutes are not zero-padded, so 9:05 becomes "9:5".
        selectedTime = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) +
                ":" +
                String.valueOf(calendar.get(Calendar.MINUTE));

        ((TimePicker) timeDialog.getWindow().findViewById(R.id.time_picker)).setIs24HourView(true);// 设置24小时格式

        ((TimePicker) timeDialog.getWindow().findViewById(R.id.time_picker))
                .setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hour,
                                              int minute) {

                        selectedTime = Integer
                                .toString(hour)
                                + ":"
                                + Integer
                                .toString(minute);

                    }


                });

        timeDialog.getWindow().findViewById(R.id.time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SimpleDateFormat sdf;
                try {
                    // Normalises the text by parsing it and formatting it again. When parsing
                    // fails, selectedTime keeps the raw hour:minute text.
                    sdf = new SimpleDateFormat("");
                    selectedTime = sdf.format(sdf.parse(selectedTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                switch (type) {
                    case 1:
                        // The start time is accepted without a range check, even when an end time
                        // has already been set.
                        timeTarget.setText(selectedTime);
                        timeDialog.dismiss();
                        break;
                    case 2:
                        // When the range is invalid the dialog stays open, so the user can pick
                        // another time.
                        if(isTimeRangeValid(startTime.getText().toString(), selectedTime)) {
                            timeTarget.setText(selectedTime);
                            timeDialog.dismiss();
                        } else {
                            Toast.makeText(MessagePaymentActivity.this, "结束时间必须大于起始时间", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Builds the four-column photo grid and the four-column price grid and preselects a price.
     * Both grids read shared fields, so this must run after applyPayMode has loaded priceList.
     */
    protected void initViews() {
        imgAdapter = new PhotoGridAdapter(this, selectedPhotos, true);
        upDataImgList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        upDataImgList.setAdapter(imgAdapter);

        upDataImgList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" item
                if (imgAdapter.getItemViewType(position) == 1) {
                    // The picker allows at most three photos and is given the current selection,
                    // so its result replaces the whole list in onActivityResult.
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(MessagePaymentActivity.this);
                } else {
                    // Any other item opens a preview that starts at the tapped position.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(MessagePaymentActivity.this);
                }
            }
        }));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        telPriceList.setLayoutManager(gridLayoutManager);

        // Preselects the first option. A missing or empty priceList fails here.
        selectedPrice = priceList.get(0);

        final PriceListAdpater plAdapter = new PriceListAdpater(R.layout.message_payment_activity_price_list_item, priceList);
        telPriceList.setAdapter(plAdapter);

        telPriceList.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing), true));

        plAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Changing selectedPrice and then redrawing every item makes bindItem check only
                // the radio of the matching option.
                selectedPrice = priceList.get(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Draws each price option as a radio button labelled with its description.
     */
    protected class PriceListAdpater extends BaseQuickAdapter {

        public PriceListAdpater(int layoutResId, List<PaymentPriceInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem(baseViewHolder, (PaymentPriceInfo) o);
        }

        protected void bindItem(BaseViewHolder holder, PaymentPriceInfo child) {
            holder.setText(R.id.message_payment_activity_list_item_select, child.getDescript());
            RadioButton radio = holder.getView(R.id.message_payment_activity_list_item_select);

            // The listener is cleared before setChecked, so a listener left on a recycled view is
            // not fired by this programmatic change.
            radio.setOnCheckedChangeListener(null);

            // Options are matched by id rather than by object. An item with a null id would throw
            // here.
            if(child.getId().equals(selectedPrice.getId())) {
                radio.setChecked(true);
            } else {
                radio.setChecked(false);
            }
        }
    }

    /**
     * Both time views lead here, and the view id decides which field receives the picked time.
     */
    @OnClick({R.id.message_payment_tel_select_start_time, R.id.message_payment_tel_select_end_time })
    protected void selectTime(View v) {

        switch (v.getId()) {
            case R.id.message_payment_tel_select_start_time:
                timeTarget = startTime;
                showTimePicker(1);
                break;
            case R.id.message_payment_tel_select_end_time:
                // The end picker opens only once the start field has text, so type 2 always has a
                // start time to compare against.
                if(startTime.getText() != null && !startTime.getText().equals("")) {
                    timeTarget = endTime;
                    showTimePicker(2);
                } else {
                    Toast.makeText(this, "请先选择开始接单时间", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Posts paymentParams and the files as one multipart request. The trailing 1 is the value
     * PaymentHandler checks in msg.what.
     */
    private void uploadFiles(List<File> selectedPhotos) {
        NetworkRequester.getInstance().postMultipart(this, ApiPaths.orderEasyBuy, "files", selectedPhotos, paymentParams, new PaymentHandler(this), 1);
    }

    /**
     * Compresses each chosen photo with Luban and collects the results in the order they finish.
     * The upload starts only after the last one arrives, under a loading dialog that cannot be
     * cancelled.
     */
    private void compressAndUpload(List<String> photos) {
        final List<File> files = new ArrayList<>();
        final SweetAlertDialog loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("");
        loadingDialog.setCancelable(false);

        Luban.with(this).load(photos)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Guarded so that repeated start callbacks show the dialog only once.
                        if(!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.v("devtag", "file = " + file.getPath());
                        files.add(file);
                        Log.v("devtag", "selectedPhotos = " + selectedPhotos.size() + " / fileList" );
                        // The upload starts only when the number of results equals the number of
                        // selected photos. With three photos, it fires on the third onSuccess.
                        if(selectedPhotos.size() == files.size()) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            uploadFiles(files);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog and adds no file. The count check in
                        // onSuccess then cannot be met, so this attempt sends no upload.
                        Log.v("devtag", "onError = " + e.toString());
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }).launch();
    }

    @OnClick({R.id.message_page_payment_commit_btn})
    protected void paySubmitClick() {
        // The description is always required. The checks that follow depend on which layouts
        // applyPayMode or the radio group made visible.
        if (problemDescText.getText().toString().trim().equals("")) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            // Needs paymentParams from the intent and selectedPrice from initViews.
            paymentParams.put("", selectedPrice.getId());
            paymentParams.put("content", problemDescText.getText().toString().trim());
            paymentParams.put("images", "");

            // Each check below returns early when its input is missing, and entries already put in
            // the map stay there. A later submit overwrites them under the same keys.
            if(telHintLayout.getVisibility() == View.VISIBLE) {
                if (telNo.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    paymentParams.put("", telNo.getText().toString().trim());
                }
            }

            if(remoteHintLayout.getVisibility() == View.VISIBLE) {
                if (remoteQQ.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    paymentParams.put("qq", remoteQQ.getText().toString().trim());
                }
            }

            if(appointmentLayout.getVisibility() == View.VISIBLE) {
                if (startTime.getText().toString().trim().equals("") || endTime.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请设置预约时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Seconds are appended, so a picked "9:30" is sent as "9:30:00".
                    paymentParams.put("subscribeBeginDateTime", "" + startTime.getText().toString().trim() + ":00");
                    paymentParams.put("subscribeEndDateTime", "" + endTime.getText().toString().trim() + ":00");
                }
            }

            // Without photos, the request is sent at once with a null file list. Otherwise it goes
            // out after compression.
            if(selectedPhotos.size() == 0) {
                uploadFiles(null);
            } else {
                compressAndUpload(selectedPhotos);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is cleared only when it exists, but unbind runs on every call. A second unbind
        // would throw.
        if(paymentParams != null) {
            paymentParams.clear();
        }
        unbinder.unbind();
    }

    /**
     * Holds the activity only weakly, so a pending response does not keep a destroyed activity in
     * memory. If the activity has been collected, the message is ignored.
     */
    private static class PaymentHandler extends Handler {
        protected WeakReference<MessagePaymentActivity> activityRef;

        protected PaymentHandler(MessagePaymentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MessagePaymentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            super.handleMessage(msg);

            Log.v("devtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devtag", "msg.what = " + msg.obj.toString());

                    // When both gold and price are zero, payment is skipped: the event is tracked
                    // and the result screen opens. compareTo ignores scale, so a value of 0.00
                    // also counts as zero.
                    if(activity.selectedPrice.getGold().compareTo(BigDecimal.ZERO) == 0 && activity.selectedPrice.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                        //用户行为统计

                        PreferenceStore preferenceStore = new PreferenceStore(activity, AppConstants.userInfoTable);
                        Object memberId = preferenceStore.get("", "");
                        String eventName = "";

                        EventTracker.trackEvent(activity, (String) memberId, eventName, "", "", "");

                        activity.startActivity(new Intent(activity, ResultStatusActivity.class));
                        return;
                    }

                    // Otherwise msg.obj must be a fastjson JSONObject. Its order id and
                    // supportPays are forwarded, together with categoryType, to
                    // MessagePayCommitActivity.
                    JSONObject json = (JSONObject) msg.obj;
                    String orderId = json.getString("");

                    Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                    intent.putExtra("ORDER_ID", orderId);
                    intent.putExtra("SUPPORT_PAYS", json.getString("supportPays"));
                    intent.putExtra("CATEGORY_TYPE", activity.categoryType);

                    activity.startActivity(intent);

                    break;

                default:
                    break;

            }
        }
    }

}
