/*
 * Runs a paid consultation order screen: a pay mode read from the launching intent decides which
 * sections are visible and what the toolbar shows, then a grid of price options and a photo grid
 * are set up. Validation in paySubmitClick depends on which hint and appointment layouts
 * setupPayMode and the radio group left visible. Without photos the collected payParams are posted
 * directly; otherwise Luban compresses the photos first and the upload starts once every file has
 * come back. The network reply is handled by PayResultHandler, which opens
 * MessagePayCommitActivity.
 */
package com.altatra.ksmaster.ui.main.home;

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
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.PaymentPriceInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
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

public class QADetailsMasterActivity extends BaseActivity {
    /**
     * Fields marked with BindView are filled by the generated binder in onCreate and nulled again
     * in onDestroy, so they are only usable in between.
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
    @BindView(R.id.message_payment_tel_appointment_layout)
    protected LinearLayout appointmentLayout;
    @BindView(R.id.message_payment_tell_hint_layout)
    protected LinearLayout telHintLayout;
    @BindView(R.id.message_payment_tel_now_layout)
    protected TextView nowLayout;
    @BindView(R.id.message_payment_tel_select_start_time)
    protected TextView startTime;
    @BindView(R.id.message_payment_tel_select_end_time)
    protected TextView endTime;

    @BindView(R.id.message_payment_remote_qq)
    protected EditText remoteQQ;
    @BindView(R.id.message_payment_remote_hint_layout)
    protected LinearLayout remoteHintLayout;

    @BindView(R.id.message_payment_apprentice_hint_layout)
    protected LinearLayout apprenticeHintLayout;

    @BindView(R.id.message_payment_img_hint_layout)
    protected LinearLayout imgHintLayout;

    /**
     * Returned by ButterKnife.bind in onCreate and used once in onDestroy; calling unbind a second
     * time throws.
     */
    private Unbinder unbinder;
    protected Intent launchIntent;
    /**
     * Starts as the first price entry in initViews and changes with each grid tap; its id is sent
     * as mproductId and decides which radio button is checked.
     */
    private PaymentPriceInfo selectedPrice;
    /**
     * Working value of the time dialog, hours and minutes joined by a colon; the dialog's
     * listeners rewrite it while it is open.
     */
    private String selectedTime;
    /**
     * Must be set by selectTime before showTimePicker runs, since the confirm button writes the
     * chosen time into whichever view this holds.
     */
    protected TextView pickedTimeView;
    private AlertDialog timeDialog;
    /**
     * One list object for the whole activity: it is passed to PhotoGridAdapter and to the picker,
     * and onActivityResult refills it in place instead of replacing it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Built anew on each commit and kept as a field because, when photos need compressing,
     * uploadFiles reads it later from the compression callback.
     */
    protected Map<String, String> payParams;
    protected PhotoGridAdapter imageAdapter;

    /**
     * Compresses the selected images asynchronously and calls uploadFiles only after as many files
     * have arrived as photos were selected; with 3 photos, the upload starts on the third
     * onSuccess. The progress dialog cannot be cancelled by the user and is dismissed at that
     * point or on an error.
     */
    private void compressAndUpload(List<String> selectedPhotos) {
        final List<File> fileList = new ArrayList<>();

        // shown while the images are compressed
        final SweetAlertDialog pd = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pd.setTitleText("");
        pd.setCancelable(false);

        // ignoreBy sets Luban's size threshold below which an image is left uncompressed; the
        // filter passes only non-empty paths that do not end in .gif, compared case-insensitively.
        Luban.with(this).load(selectedPhotos).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // Guards against showing the same dialog again if onStart is delivered more than
                // once.
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

            @Override
            public void onSuccess(File file) {
                Log.v("QADetails", "file = " + file.getPath());
                fileList.add(file);
                Log.v("QADetails",
                        "selectedPhotos = " + selectedPhotos.size() + " / fileList");
                if (selectedPhotos.size() == fileList.size()) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }

                    uploadFiles(fileList);
                }
            }

            // An error only closes the dialog; since fileList can then no longer reach the
            // selection's size, no upload comes from this run, and a new commit starts with a
            // fresh fileList.
            @Override
            public void onError(Throwable e) {
                Log.v("QADetails", "onError = " + e.toString());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }).launch();
    }

    // Opens the payment confirmation screen once the order has been created.
    private static class PayResultHandler extends Handler {
        /**
         * Held weakly so a reply arriving after the activity is gone does not keep it in memory;
         * in that case the message is dropped.
         */
        protected WeakReference<QADetailsMasterActivity> activityRef;

        protected PayResultHandler(QADetailsMasterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QADetailsMasterActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("QADetails", "msg.what = " + msg.what);
                // Only what 1 is acted on; for it msg.obj must be a fastjson JSONObject, and its
                // supportPays string is forwarded together with an order id read from the same
                // object.
                switch (msg.what) {
                    case 1: {
                        Log.v("QADetails", "msg.what = " + msg.obj.toString());
                        JSONObject jsonObject = (JSONObject) msg.obj;

                        String orderId = jsonObject.getString("");

                        Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID", orderId);
                        intent.putExtra("SUPPORT_PAYS", jsonObject.getString("supportPays"));
                        activity.startActivity(intent);
                    }
                    break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posts payParams as a multipart request to orderDarenBuy with the files under the part name
     * files; the no-photo path of paySubmitClick passes null here. The reply goes to a new
     * PayResultHandler, with 1 as the final argument.
     */
    private void uploadFiles(List<File> fileList) {
        NetworkRequester
                .getInstance()
                .postMultipart(this, ApiPaths.orderDarenBuy, "files", fileList, payParams,
                        new PayResultHandler(this), 1);
    }

    /**
     * Returns true only when both strings contain a colon, both parse, and the end is strictly
     * later than the start. Without a colon a toast is shown and false returned; a ParseException
     * leaves delta at 0, so a parse failure also gives false. Equal times give delta 0 and an end
     * 30 minutes before the start gives -1800000 ms, both false.
     */
    protected boolean isTimeRangeValid(String startTime, String endTime) {
        boolean isValid = false;
        if (startTime.contains(":") && endTime.contains(":")) {
            SimpleDateFormat sdf = new SimpleDateFormat("");

            long delta = 0;
            try {
                Date startTimeDate = sdf.parse(startTime);
                Date endTimeDate = sdf.parse(endTime);
                delta = endTimeDate.getTime() - startTimeDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (delta >= 0) {
                if (delta == 0) {
                    isValid = false;
                } else {
                    if (delta > 0) {
                        isValid = true;
                    }
                }
            }
        } else {
            Toast.makeText(this, "\u65f6\u95f4\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * Reveals the sections for the given pay mode; sections not touched here keep their layout
     * visibility. Whatever the mode, including the 0 used when the intent has no PAY_MODE,
     * initViews runs afterwards, so the price list extra is read in every case.
     */
    protected void setupPayMode(int payMode) {
        switch (payMode) {
            case 1005: {
                // Mode 1005 shows the phone section and its hint; a visible telHintLayout is what
                // later makes a phone number mandatory in paySubmitClick.
                telSonsultLayout.setVisibility(View.VISIBLE);
                telHintLayout.setVisibility(View.VISIBLE);
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_tel_sonsult));
                PreferenceStore preferenceStore =
                        new PreferenceStore(this, AppConstants.userInfoTable);
                // Pre-fills the phone field from the stored mobile value, falling back to an empty
                // string.
                String telno = (String) preferenceStore.get("mobile", "");
                telNo.setText(telno);

                // The first option is checked before the listener is attached, so that check does
                // not fire it and nowLayout is shown by hand. Choosing the second option shows
                // appointmentLayout, which makes start and end times mandatory on commit.
                RadioGroupType.check(R.id.message_payment_tel_sonsult_type_radio_a);
                nowLayout.setVisibility(View.VISIBLE);
                RadioGroupType.setOnCheckedChangeListener(
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
            }
            break;

            // Modes 1004, 1006 and 1007 only reveal a hint layout and set the title; the
            // remoteHintLayout shown for 1006 makes the QQ field mandatory on commit.
            case 1004: {
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_image_sonsult));
                imgHintLayout.setVisibility(View.VISIBLE);
            }
            break;

            case 1006: {
                remoteHintLayout.setVisibility(View.VISIBLE);
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_remote_assistance));
            }
            break;

            case 1007: {
                apprenticeHintLayout.setVisibility(View.VISIBLE);
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_an_apprentice));
            }
            break;
            default:
                break;
        }

        initViews();
    }

    /**
     * Opens a dialog with a 24-hour TimePicker; pickMode 1 writes the confirmed time straight into
     * pickedTimeView, while pickMode 2 writes it only if it is later than startTime's text,
     * otherwise shows a toast and leaves the dialog open.
     */
    protected void showTimePicker(final int pickMode) {
        timeDialog = new AlertDialog.Builder(this).create();
        // show comes before setContentView because the dialog builds its default content on first
        // show, which would replace a layout set earlier.
        timeDialog.show();
        timeDialog.getWindow().setContentView(R.layout.member_page_apply_master_select_orders_time_dialog);
        final Calendar calendar = Calendar.getInstance();
        // Seeds the value with the current time so confirming without touching the picker still
        // yields a time; the numbers are not padded, so 9:05 is built as 9:5.
        selectedTime = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar
                .get(Calendar.MINUTE));
        TimePicker timePicker = ((TimePicker) timeDialog.getWindow().findViewById(R.id.time_picker));
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectedTime = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
            }
        });

        timeDialog.getWindow().findViewById(R.id.time_sure).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("");

                    // The raw text is parsed and formatted back through the same formatter; if
                    // parsing throws, selectedTime keeps its raw text and is still used below.
                    Date timeDate = sdf.parse(selectedTime);
                    selectedTime = sdf.format(timeDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                switch (pickMode) {
                    case 1: {
                        pickedTimeView.setText(selectedTime);
                        timeDialog.dismiss();
                    }
                    break;

                    case 2: {
                        // The end choice is checked against the start view's current text, so a
                        // start time must have been confirmed first.
                        if (isTimeRangeValid(startTime.getText().toString(), selectedTime)) {
                            pickedTimeView.setText(selectedTime);
                            timeDialog.dismiss();
                        } else {
                            Toast.makeText(QADetailsMasterActivity.this,
                                    "\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u8d77\u59cb\u65f6\u95f4", Toast
                                    .LENGTH_SHORT)
                                    .show();
                        }
                    }
                    break;

                    default:
                        break;
                }

            }
        });
    }

    /**
     * Builds both grids; launchIntent must be set and its YYYY extra must hold a non-empty list of
     * PaymentPriceInfo, since the first entry becomes the default selection.
     */
    protected void initViews() {
        imageAdapter = new PhotoGridAdapter(this, selectedPhotos, true);
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        upDataImgList.setLayoutManager(sglm);

        upDataImgList.setAdapter(imageAdapter);
        upDataImgList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // View type 1 opens the picker, limited to three photos with the camera offered
                // and the current selection pre-marked; any other cell opens a preview of the
                // selection at the tapped position. Both report back through onActivityResult.
                if (imageAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(QADetailsMasterActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(QADetailsMasterActivity.this);
                }
            }
        }));

        // Prices sit in four columns, matching the span count given to the spacing decoration
        // below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        telPriceList.setLayoutManager(gridLayoutManager);
        final List<PaymentPriceInfo> priceList = (List<PaymentPriceInfo>) launchIntent
                .getSerializableExtra("YYYY");
        selectedPrice = priceList.get(0);
        final PriceListAdpater adpater = new PriceListAdpater(R.layout
                .message_payment_activity_price_list_item, priceList);

        telPriceList.setAdapter(adpater);
        telPriceList.addItemDecoration(new GridSpacingItemDecoration(4, getResources()
                .getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing), true));

        adpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Updating selectedPrice and redrawing every row moves the check mark, since each
                // row decides its checked state by comparing ids in bindPriceItem.
                selectedPrice = priceList.get(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected class PriceListAdpater extends BaseQuickAdapter {
        public PriceListAdpater(int layoutResId, List<PaymentPriceInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindPriceItem(helper, (PaymentPriceInfo) item);
        }

        protected void bindPriceItem(BaseViewHolder helper, PaymentPriceInfo paymentPriceInfo) {
            // The label is the price followed by the description, joined with no separator.
            helper.setText(R.id.message_payment_activity_list_item_select,
                    paymentPriceInfo.getPrice() + paymentPriceInfo.getDescript());
            RadioButton radioButton = helper.getView(R.id.message_payment_activity_list_item_select);
            // The listener is cleared before setChecked so changing the state of a reused row
            // cannot trigger a listener left from an earlier binding.
            radioButton.setOnCheckedChangeListener(null);
            // getId must be non-null here, because equals is called on it.
            if (paymentPriceInfo.getId().equals(selectedPrice.getId())) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker and preview both return the list under SELECTED_PHOTOS; a successful result with
        // no data or no list empties the selection, since clearing happens before anything is
        // added.
        if (resultCode == RESULT_OK) {
            if ((requestCode == PhotoPreview.REQUEST_CODE) || (requestCode == PhotoPicker.REQUEST_CODE)) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }

                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_payment_activity);
        // Binding must come before setupPayMode, which touches bound views; with no intent the
        // screen stays unconfigured and neither grid is set up.
        unbinder = ButterKnife.bind(this);
        launchIntent = getIntent();

        if (launchIntent != null) {
            setupPayMode(launchIntent.getIntExtra("PAY_MODE", 0));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the parameter map, then releases the view bindings; the bound fields are null
        // afterwards.
        super.onDestroy();
        if (payParams != null) {
            payParams.clear();
        }
        unbinder.unbind();
    }

    /**
     * Checks only the visible sections, in the order phone, QQ, appointment, and stops at the
     * first empty one with a toast and nothing sent. Each map built here carries images as an
     * empty string, while the photos travel as multipart files.
     */
    @OnClick(R.id.message_page_payment_commit_btn)
    protected void paySubmitClick() {
        payParams = new HashMap<>();
        payParams.put("mproductId", selectedPrice.getId());
        payParams.put("content", problemDescText.getText().toString());
        payParams.put("images", "");

        if (telHintLayout.getVisibility() == View.VISIBLE) {
            if (telNo.getText().toString().trim().equals("")) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            } else {
                payParams.put("", telNo.getText().toString().trim());
            }
        }

        if (remoteHintLayout.getVisibility() == View.VISIBLE) {
            if (remoteQQ.getText().toString().trim().equals("")) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            } else {
                payParams.put("qq", remoteQQ.getText().toString().trim());
            }
        }

        if (appointmentLayout.getVisibility() == View.VISIBLE) {
            if (startTime.getText().toString().trim().equals("") || endTime.getText()
                    .toString().trim().equals("")) {
                Toast.makeText(this, "\u8bf7\u8bbe\u7f6e\u9884\u7ea6\u65f6\u95f4", Toast
                        .LENGTH_SHORT)
                        .show();
                return;
            } else {
                // Seconds are appended to each appointment time, so 14:30 is sent as 14:30:00.
                payParams.put("subscribeBeginDateTime", "" + startTime.getText()
                        .toString().trim() + ":00");
                payParams.put("subscribeEndDateTime", "" + endTime.getText()
                        .toString().trim() + ":00");
            }
        }

        // With no photos the parameters go out at once with null as the file list; otherwise
        // compression runs first and uploadFiles is called from its callback.
        if (selectedPhotos.size() == 0) {
            uploadFiles(null);
        } else {
            compressAndUpload(selectedPhotos);
        }
    }

    /**
     * Both time views share this handler, which sets pickedTimeView to the tapped view before
     * opening the picker in the matching mode.
     */
    @OnClick({R.id.message_payment_tel_select_start_time, R.id.message_payment_tel_select_end_time})
    protected void selectTime(View v) {
        switch (v.getId()) {
            case R.id.message_payment_tel_select_start_time: {
                pickedTimeView = startTime;
                showTimePicker(1);
            }
            break;

            case R.id.message_payment_tel_select_end_time: {
                // When this check on startTime's text passes, a toast is shown and no dialog
                // opens; otherwise endTime becomes the target and the picker opens in end mode.
                if (startTime.getText() == null || startTime.getText().equals("")) {
                    Toast.makeText(this, "\u8bf7\u5148\u9009\u62e9\u5f00\u59cb\u63a5\u5355\u65f6\u95f4",
                            Toast.LENGTH_SHORT).show();
                } else {
                    pickedTimeView = endTime;
                    showTimePicker(2);
                }
            }
            break;

            default:
                break;
        }
    }
}
