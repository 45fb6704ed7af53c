/*
 * Shows a form for sending a help request, in one of several modes chosen by the "PAY_MODE" intent
 * extra. onCreate binds the views, and applyPaymentMode takes the request map from the intent,
 * shows the sections for the mode, and builds the photo grid and price grid in initLists. On
 * submit, paySubmitClick adds the description, the chosen price and the inputs of each visible
 * section to params. It then uploads directly, or compresses the chosen photos first and uploads
 * when every photo is done. The multipart reply reaches MessageHandler, which opens the payment
 * screen with the returned order data. Section visibility is the shared state that decides which
 * inputs are required.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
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

public class QADetailsActivity extends BaseActivity {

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

    @BindView(R.id.message_payment_tel_appointment_layout)
    protected LinearLayout appointmentLayout;

    @BindView(R.id.member_page_payment_updata_img_list)
    protected RecyclerView upDataImgList;

    @BindView(R.id.message_payment_img_hint_layout)
    protected LinearLayout imgHintLayout;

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


    /**
     * Shows selectedPhotos; items of view type 1 open the photo picker, and any other item opens a
     * preview.
     */
    protected PhotoGridAdapter imgAdapter;

    //传递过来的intent中的记录的已经选择的数据
    protected Map<String,String> params;
    /**
     * Kept from onCreate because initLists reads the price list extra from it.
     */
    protected Intent intent;

    /**
     * The TextView that the time dialog's confirm button writes into; selectTime sets it before
     * opening the dialog.
     */
    protected TextView selectedTimeView;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    //已经选择好的图片
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    //已经选择好的价格
    private PaymentPriceInfo selectedPrice;

    /**
     * 图片已经压缩完毕，可以进行上传
     */
    private void uploadFiles(List<File> files) {
        // Sends the files under the part name "files" along with params; files is null when no
        // photos were chosen. The reply goes to a handler that holds the activity weakly, so it is
        // dropped if the screen is gone.
        NetworkRequester.getInstance().postMultipart(this, ApiPaths.orderQuickBuy, "files", files, params, new MessageHandler(this), 1);
    }

    /**
     * 把已经选择好的图片进行压缩处理
     */
    private void compressPhotos(List<String> photos) {
        // Filled from asynchronous compression callbacks; it is final so the anonymous listener
        // can capture it.
        final List<File> files = new ArrayList<File>();
        // A non-cancelable progress dialog blocks the screen while compression runs and is closed
        // on completion or on error.
        final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("");
        dialog.setCancelable(false);
        //进入压缩(luban)流程
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override public boolean apply(String path) {
                        // Empty paths and GIFs fail this test, so Luban does not compress them;
                        // ignoreBy(100) likewise leaves files under 100 KB as they are.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override public void onStart() {
                        // Guarded so that repeated start callbacks do not show the dialog twice.
                        if(!dialog.isShowing()) dialog.show();
                    }

                    @Override public void onSuccess(File file) {
                        Log.v("devlog","file = "+file.getPath());

                        files.add(file);

                        Log.v("devlog","selectedPhotos = "+selectedPhotos.size()+" / fileList");

                        // Upload fires only when the results match the number of selected photos.
                        // For example, with 3 photos the third onSuccess triggers uploadFiles; if
                        // any photo fails, the count never matches and nothing is uploaded.
                        if (selectedPhotos.size() == files.size()) {
                            if(dialog.isShowing()) dialog.dismiss();
                            uploadFiles(files);
                        }
                    }

                    @Override public void onError(Throwable throwable) {
                        Log.v("devlog","onError = "+throwable.toString());

                        // An error only closes the progress dialog, and the request is not sent
                        // for this attempt.
                        if(dialog.isShowing()) dialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Takes the request map from the intent extra when one is present; otherwise params keeps its
     * earlier value. It then shows the sections for the given mode, and initLists runs for every
     * mode.
     */
    protected void applyPaymentMode(int paymentMode,Intent intent) {

        HashMap problemDescriptionMap = (HashMap) intent.getSerializableExtra("PROBLEM_DESCRIPTION_KEY");

        if(problemDescriptionMap!=null) {
            params = problemDescriptionMap;
        }

        //根据传进来的值，捕获已经选择好的参数提取

        switch (paymentMode) {
            // Mode 1004 sets its title and shows only the image hint section.
            case 1004:

                //设置标题、显示提示布局
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_image_sonsult));

                imgHintLayout.setVisibility(View.VISIBLE);
                break;

            // Mode 1005 shows the phone section and its hint; the phone number is prefilled from
            // the stored "mobile" value, or left blank when none is stored.
            case 1005:
                //显示相关布局

                telSonsultLayout.setVisibility(View.VISIBLE);
                telHintLayout.setVisibility(View.VISIBLE);

                //设置相关标题

                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_tel_sonsult));

                //设置默认手机号

                PreferenceStore preferenceStore = new PreferenceStore(this, AppConstants.userInfoTable);

                telNo.setText((String) preferenceStore.get("mobile", ""));

                //设置默认回拨类型

                RadioGroupType.check(R.id.message_payment_tel_sonsult_type_radio_a);
                // check() runs before the listener is attached, so the listener never sees the
                // default choice and the "now" section has to be shown here.
                nowLayout.setVisibility(View.VISIBLE);

                // Switching the radio toggles between the "now" and the appointment sections;
                // paySubmitClick requires start and end times only while the appointment section
                // is visible.
                RadioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                        switch (radioId) {
                            case R.id.message_payment_tel_sonsult_type_radio_a:
                                nowLayout.setVisibility(View.VISIBLE);
                                appointmentLayout.setVisibility(View.GONE);
                                break;
                            case R.id.message_payment_tel_sonsult_type_radio_b:
                                appointmentLayout.setVisibility(View.VISIBLE);
                                nowLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                });

                break;

            // Mode 1006 shows the remote hint section, which makes the QQ field required on
            // submit.
            case 1006:

                //设置相关标题

                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_remote_assistance));

                //显示相关提示内容

                remoteHintLayout.setVisibility(View.VISIBLE);

                break;

            // Mode 1007 shows only its own hint section and title.
            case 1007:

                //设置相关标题
                setToolbarTitle(getResources().getString(R.string.home_page_free_qa_an_apprentice));

                //设置相关提示信息
                apprenticeHintLayout.setVisibility(View.VISIBLE);

                break;

        }

        // Runs even for unknown modes, so the photo and price lists are always set up.
        initLists();
    }

    /**
     * 校验时间（只支持限定全天内的时间校验）
     */
    protected boolean isTimeRangeValid(String start,String end) {

        //全天内时分的时间格式

        boolean isValid = false;

        //判断当前时刻是否合法
        if(start.contains(":") && end.contains(":")) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");

            long offsetTime = 0;

            try {
                Date startDate = simpleDateFormat.parse(start);
                Date endDate = simpleDateFormat.parse(end);
                offsetTime = endDate.getTime()-startDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(offsetTime>=0) {
                if(offsetTime==0) {
                } else if(offsetTime>0) {
                    isValid = true;
                }
            }
        } else {
            Toast.makeText(this, "时间格式错误", Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    //记录选择的时间
    private String selectedTime;

    private android.support.v7.app.AlertDialog timeDialog;

    /**
     * mode 1 picks the start time and accepts any value; mode 2 picks the end time and keeps the
     * dialog open until it is after the current start text.
     */
    protected void showTimePicker(final int mode) {

        //显示时间对话框
        timeDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        // The dialog is shown first so that its window exists before the custom layout replaces
        // its content.
        timeDialog.show();
        timeDialog.getWindow().setContentView(R.layout.member_page_apply_master_select_orders_time_dialog);

        //设置当前时间
        Calendar calendar = Calendar.getInstance();
        // Seeded with the current time, so confirming without moving the picker uses now; minutes
        // are not zero-padded, so 9:05 becomes "9:5".
        selectedTime = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(calendar.get(Calendar.MINUTE));

        //设置时间监听
        TimePicker timePicker = (TimePicker)timeDialog.getWindow().findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                // The same unpadded "hour:minute" form is used for every picker change.
                selectedTime = Integer.toString(hour)+":"+Integer.toString(minute);
            }
        });

        timeDialog.getWindow().findViewById(R.id.time_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //校验当前传入的时间变量是否合法

                try {
                    // Passes selectedTime through a parse-and-format round trip; if parsing fails,
                    // the unpadded text is kept as it is.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
                    Date date = simpleDateFormat.parse(selectedTime);
                    selectedTime = simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                switch (mode) {

                    case 1:

                        //选择开始时间

                        selectedTimeView.setText(selectedTime);
                        timeDialog.dismiss();

                        break;
                    case 2:

                        //选择结束时间

                        if(isTimeRangeValid(startTime.getText().toString(),selectedTime)) {
                            selectedTimeView.setText(selectedTime);
                            timeDialog.dismiss();
                        } else {
                            Toast.makeText(QADetailsActivity.this, "结束时间必须大于起始时间", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }



            }
        });
    }

    /**
     * Builds a 3-column photo grid over selectedPhotos and a 4-column price grid from the intent's
     * "YYYY" extra.
     */
    protected void initLists() {


        //图片
        imgAdapter = new PhotoGridAdapter(this,selectedPhotos,true);
        upDataImgList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        upDataImgList.setAdapter(imgAdapter);

        //添加点击事件，用于处理已选图片以及选择更多图片
        upDataImgList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The picker allows up to 3 photos, opens with the current selection pre-ticked,
                // and returns its result through onActivityResult.
                if (imgAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(QADetailsActivity.this);
                } else {

                    // Opens the preview at the tapped position; its result also arrives in
                    // onActivityResult.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(QADetailsActivity.this);
                }
            }
        }));

        //价格

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);

        telPriceList.setLayoutManager(gridLayoutManager);

        //传平台已有的价格数据，供选择
        final List<PaymentPriceInfo> prices = (List<PaymentPriceInfo>) intent.getSerializableExtra("YYYY");

        // The first price is the default selection, so the extra must hold at least one entry; an
        // empty list makes get(0) throw.
        selectedPrice = prices.get(0);

        PriceListAdpater adpater = new PriceListAdpater(R.layout.message_payment_activity_price_list_item,prices);

        telPriceList.setAdapter(adpater);

        // Spacing for 4 columns, including the outer edges, matching the grid's span count.
        telPriceList.addItemDecoration(new GridSpacingItemDecoration(4,getResources().getDimensionPixelSize(R.dimen.home_online_class_list_item_horizontalSpacing),true));

        adpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                selectedPrice = prices.get(i);
                // A full refresh rebinds every item, so each radio button is checked or cleared
                // against the new selectedPrice.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker and the preview both return the list under "SELECTED_PHOTOS"; any other
        // request code or a non-OK result leaves the selection unchanged.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            // The list is replaced rather than appended, so the returned list becomes the whole
            // selection; a missing list empties it.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_payment_activity);

        unbinder = ButterKnife.bind(this);

        // Stored in a field for initLists; without an intent, no mode is applied and the lists are
        // never built.
        intent = getIntent();
        if(intent!=null) {
            applyPaymentMode(intent.getIntExtra("PAY_MODE",0),intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the request map, then releases the bound views and their click listeners.
        super.onDestroy();

        if(params!=null) {
            params.clear();
        }

        unbinder.unbind();
    }

    /**
     * Adds the price id, the description and an empty "images" value, then checks each visible
     * section in order: phone, QQ, then appointment times. The first empty one shows a toast and
     * stops without sending anything.
     */
    @OnClick(R.id.message_page_payment_commit_btn)
    protected void paySubmitClick() {

        //把当前的求助参数进行填充

        params.put("",selectedPrice.getId());
        params.put("content",problemDescText.getText().toString());
        params.put("images","");

        //判断此时的手机号不为空
        if(telHintLayout.getVisibility()==View.VISIBLE) {
            // Only whitespace counts as empty; the trimmed number is what gets stored.
            if(telNo.getText().toString().trim().equals("")) {
                Toast.makeText(QADetailsActivity.this, "", Toast.LENGTH_SHORT).show();
                return;
            } else {
                params.put("",telNo.getText().toString().trim());
            }
        }

        //判断远程协助的联系人qq是否为空

        if(remoteHintLayout.getVisibility()==View.VISIBLE) {
            if(remoteQQ.getText().toString().trim().equals("")) {
                Toast.makeText(QADetailsActivity.this, "", Toast.LENGTH_SHORT).show();
                return;
            } else {
                params.put("qq",remoteQQ.getText().toString().trim());
            }
        }

        //判断预约时间是否已设置

        if(appointmentLayout.getVisibility()==View.VISIBLE) {
            if(startTime.getText().toString().trim().equals("") || endTime.getText().toString().trim().equals("")) {
                Toast.makeText(this, "请设置预约时间", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Appends seconds to the picked time, so "14:30" is sent as "14:30:00".
                params.put("subscribeBeginDateTime",""+startTime.getText().toString().trim()+":00");
                params.put("subscribeEndDateTime",""+endTime.getText().toString().trim()+":00");
            }
        }


        //判断当前选择的图片是否为空

        if (selectedPhotos.size()==0) {
            uploadFiles(null);
        } else {
            compressPhotos(selectedPhotos);
        }

    }

    /**
     * Routes a tap on either time view to the picker, telling the two apart by view id.
     */
    @OnClick({R.id.message_payment_tel_select_start_time,R.id.message_payment_tel_select_end_time})
    protected void selectTime(View view) {
        switch (view.getId()) {
            case R.id.message_payment_tel_select_start_time:
                //选择回拨开始时间
                selectedTimeView = startTime;
                // selectedTimeView is set first because the picker's confirm button writes into
                // it.
                showTimePicker(1);
                break;
            case R.id.message_payment_tel_select_end_time:
                //选择回拨结束时间
                if(startTime.getText()==null || startTime.getText().equals("")) {
                    Toast.makeText(this, "请先选择开始接单时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An end time can be picked only after the start check passes, and the picker then
                // validates it against the start text.
                selectedTimeView = endTime;
                showTimePicker(2);
                break;
        }
    }

    /**
     * Raw adapter over PaymentPriceInfo items; convert casts each item and bindItem draws its
     * label and checked state.
     */
    protected class PriceListAdpater extends BaseQuickAdapter {

        public PriceListAdpater(int layoutResId,List<PaymentPriceInfo> prices) {
            super(layoutResId,prices);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, PaymentPriceInfo priceInfo) {
            baseViewHolder.setText(R.id.message_payment_activity_list_item_select,priceInfo.getDescript());

            RadioButton r = (RadioButton)baseViewHolder.getView(R.id.message_payment_activity_list_item_select);
            // The listener is removed before setChecked so that changing the check state in code
            // cannot trigger a listener left on a reused view.
            r.setOnCheckedChangeListener(null);

            // Matching is by id against the activity's selectedPrice, so only entries sharing that
            // id show as checked.
            if(priceInfo.getId().equals(selectedPrice.getId())) {
                r.setChecked(true);
            } else {
                r.setChecked(false);
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            // Every item in this adapter must be a PaymentPriceInfo, or this cast throws.
            bindItem(baseViewHolder,(PaymentPriceInfo)o);
        }
    }

    /**
     * 订单生成回复
     */
    private static class MessageHandler extends Handler {

        /**
         * A weak reference, so a pending reply does not keep a closed activity alive.
         */
        protected WeakReference<QADetailsActivity> activityRef;

        protected MessageHandler(QADetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QADetailsActivity activity = activityRef.get();
            // Once the activity has been collected, messages are ignored.
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("devlog","msg.what = "+msg.what);

                switch (msg.what) {

                    // The reply object is a JSON object; its order id and "supportPays" value are
                    // passed on to MessagePayCommitActivity.
                    case 1:

                        //进行支付选择

                        Log.v("devlog","msg.what = "+msg.obj.toString());

                        JSONObject response = (JSONObject) msg.obj;

                        //获取订单Id
                        String orderId = response.getString("");

                        Intent intent = new Intent(activity, MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID",orderId);
                        intent.putExtra("SUPPORT_PAYS",response.getString("supportPays"));
                        activity.startActivity(intent);

                        break;
                }

            }
        }
    }
}
