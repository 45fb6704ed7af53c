/*
 * Screen where the user picks one photo, sees it compressed and overlaid with a watermark, and
 * then either uploads it or loads a contact list. Clicks arrive through commintView. A pick comes
 * back in onActivityResult, which clears selectedPaths and passes the chosen paths to
 * compressImages. Its success callback refills selectedPaths, decodes the first file into
 * cardIdBitmap and calls applyWaterMask to show the combined image in cardIdImg. Both network
 * actions need a non-empty selectedPaths and reply through static Handler subclasses that hold the
 * activity weakly; onDestroy recycles bitmaps and releases the bindings.
 */
package com.altatra.ksmaster.ui.main.member;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.ImageUtils;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.DividerItemDecoration;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.WaterMaskView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyApplyMasterCardIDActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate and used once in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.member_page_my_apply_master_cardid_img)
    protected ImageView cardIdImg;

    @BindView(R.id.member_page_my_apply_master_cardid_update_img)
    protected ImageView cardIdUpdateImg;

    @BindView(R.id.member_page_my_apply_master_cardid_kefu_list)
    protected RecyclerView keFuList;

    /**
     * Starts with no data; KefuHandler replaces its rows when the list request answers.
     */
    private KefuAdapter kefuAdapter;

    /**
     * A new instance is built on each compression success and is only rendered into maskBitmap; it
     * is never added to the layout.
     */
    private WaterMaskView waterMaskView;

    /**
     * cardIdBitmap is the decoded compressed photo, maskBitmap the scaled watermark, and
     * resultBitmap their combination shown in cardIdImg.
     */
    private Bitmap cardIdBitmap, maskBitmap, resultBitmap;

    /**
     * One handler serves all four bound views and picks its action by view id.
     */
    @OnClick({R.id.member_page_my_apply_master_cardid_update_img, R.id.member_page_my_apply_master_cardid_img, R.id.member_page_my_apply_master_cardid_get_kefu, R.id.member_page_my_apply_master_bank_cardid_submit})
    protected void commintView(View view) {
        switch (view.getId()) {
            case R.id.member_page_my_apply_master_cardid_update_img:
                // The picker allows a single photo, offers the camera and preselects the current
                // paths, so reopening it shows the earlier choice.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPaths).start(this);
                break;
            case R.id.member_page_my_apply_master_cardid_img:
                // The preview starts at index 0, the only photo the one-photo picker can return.
                PhotoPreview.builder().setPhotos(selectedPaths).setCurrentItem(0).start(this);
                break;
            case R.id.member_page_my_apply_master_cardid_get_kefu:
                // An empty list means no photo has been picked or compression has not yet produced
                // a file, so a toast is shown and no request is sent.
                if (selectedPaths.size() == 0) {
                    Toast.makeText(this, "请先上传身份证", Toast.LENGTH_SHORT).show();
                    return;
                }
                NetworkRequester.getInstance().get(this, ApiPaths.kefuGetList, null, new KefuHandler(this), 1);
                break;
            case R.id.member_page_my_apply_master_bank_cardid_submit:
                if (selectedPaths.size() == 0) {
                    Toast.makeText(this, "请先上传身份证", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each stored path points at a compressed file and becomes one part of the
                // multipart upload under the "idCardImgFile" field.
                List<File> files = new ArrayList<>();
                for (String temp : selectedPaths) {
                    Log.v("fumin", "" + temp);
                    files.add(new File(temp));
                }
                NetworkRequester.getInstance().postMultipart(this, ApiPaths.mapplyUpdateIdCard, "idCardImgFile", files, null, new NavigateHandler(this), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the paths of compressed files, not the picker's originals. It is created in initView,
     * so commintView and onActivityResult depend on onCreate having run.
     */
    private ArrayList<String> selectedPaths;

    /**
     * Must run after ButterKnife.bind because it dereferences keFuList.
     */
    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.member_center_sub_column_apply_master));

        selectedPaths = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        keFuList.setLayoutManager(linearLayoutManager);
        kefuAdapter = new KefuAdapter(R.layout.member_page_apply_master_cardid_kefu_list_item, null);
        keFuList.setAdapter(kefuAdapter);

        // Adds a white gap of 7 dp, converted to pixels, between contact rows.
        keFuList.addItemDecoration(new DividerItemDecoration(
                this, 0, ScreenUtils.dpToPx(this, 7.0F), getResources().getColor(R.color.white)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or preview leaves the current selection and display unchanged.
        if (resultCode == RESULT_OK) {
            // 选择或预览照片返回
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> temp = null;
                if (data != null) {
                    temp = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Cleared before compression starts, so a new pick replaces the old one instead of
                // adding to it; when nothing comes back the list stays empty and the placeholder
                // image is shown again.
                selectedPaths.clear();

                if (temp != null && temp.size() != 0) {
                    compressImages(temp);
                } else {
                    cardIdUpdateImg.setVisibility(View.VISIBLE);
                    cardIdImg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills each contact row and wires its two copy buttons to the row's own CustomerServiceInfo.
     */
    private class KefuAdapter extends BaseQuickAdapter<CustomerServiceInfo, BaseViewHolder> {
        public KefuAdapter(int layoutResId, List<CustomerServiceInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CustomerServiceInfo customerServiceInfo) {
            bindKefuItem(baseViewHolder, customerServiceInfo);
        }

        protected void bindKefuItem(BaseViewHolder baseViewHolder, final CustomerServiceInfo customerServiceInfo) {
            // The first text is a 1-based row number: the item at layout position 0 shows "1", the
            // next shows "2".
            baseViewHolder.
                    setText(R.id.apply_master_cardid_kefu_list_item_name, "" + (baseViewHolder.getLayoutPosition() + 1)).
                    setText(R.id.apply_master_cardid_kefu_list_item_qq, customerServiceInfo.getQq())
                    .setText(R.id.apply_master_cardid_kefu_list_item_wx, customerServiceInfo.getWeixin());

            baseViewHolder.getView(R.id.apply_master_cardid_kefu_list_item_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts the value from getQq() on the clipboard and echoes it in a toast; the
                    // second button below does the same with getWeixin().
                    ClipboardManager clipboard = (ClipboardManager) MyApplyMasterCardIDActivity.this.getSystemService("clipboard");
                    clipboard.setText(customerServiceInfo.getQq());
                    Toast.makeText(MyApplyMasterCardIDActivity.this, "" + customerServiceInfo.getQq(), Toast.LENGTH_SHORT).show();
                }
            });

            baseViewHolder.getView(R.id.apply_master_cardid_kefu_list_item_wx_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) MyApplyMasterCardIDActivity.this.getSystemService("clipboard");
                    clipboard.setText(customerServiceInfo.getWeixin());
                    Toast.makeText(MyApplyMasterCardIDActivity.this, "" + customerServiceInfo.getWeixin(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Static, with only a weak reference, so a pending reply does not keep a destroyed activity
     * alive; once the activity has been collected, the message is ignored.
     */
    private static class KefuHandler extends Handler {
        protected WeakReference<MyApplyMasterCardIDActivity> activityRef;

        protected KefuHandler(MyApplyMasterCardIDActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyApplyMasterCardIDActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // A null payload means there are no contacts to show: a toast appears and
                        // the list keeps whatever rows it had.
                        if (msg.obj == null) {
                            Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // The payload's string form is parsed as a JSON array of
                        // CustomerServiceInfo, and the result replaces the adapter's data.
                        List<CustomerServiceInfo> temp = JSON.parseArray(msg.obj.toString(), CustomerServiceInfo.class);
                        activity.kefuAdapter.setNewData(temp);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same weak-reference pattern as KefuHandler, applied to the upload reply.
     */
    private static class NavigateHandler extends Handler {

        protected WeakReference<MyApplyMasterCardIDActivity> activityRef;

        protected NavigateHandler(MyApplyMasterCardIDActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyApplyMasterCardIDActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // After the upload answers, the app opens MainActivity and finishes this
                        // screen, so back does not return to it.
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks views up in it and
        // throws on a missing id.
        setContentView(R.layout.member_page_my_apply_master_cardid_activity);
        unbinder = ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycling frees the pixel memory at once; the null checks cover the case where no photo
        // was ever compressed.
        if (cardIdBitmap != null) {
            cardIdBitmap.recycle();
            cardIdBitmap = null;
        }

        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        // Runs last; each bind allows only one unbind.
        unbinder.unbind();
    }

    /**
     * 压缩原始图片
     */
    private void compressImages(List<String> originalPhotos) {
        // The dialog cannot be cancelled, so the user cannot act while compression runs. onStart
        // shows it, and both onSuccess and onError dismiss it.
        final SweetAlertDialog progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("");
        progressDialog.setCancelable(false);

        // Luban leaves files under 100 KB uncompressed, and the filter returns false for empty
        // paths and for names ending in .gif in any letter case.
        Luban.with(this).load(originalPhotos).ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));

                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        selectedPaths.add(file.getPath());

                        // Swap the upload placeholder for the preview image.
                        cardIdUpdateImg.setVisibility(View.GONE);
                        cardIdImg.setVisibility(View.VISIBLE);

                        // Always decodes the first stored path; because the picker allows one
                        // photo, this is the file just compressed.
                        cardIdBitmap = BitmapFactory.decodeFile(selectedPaths.get(0));

                        waterMaskView = new WaterMaskView(MyApplyMasterCardIDActivity.this);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        waterMaskView.setLayoutParams(lp);

                        // Both texts must be set before applyWaterMask renders the view into a
                        // bitmap.
                        waterMaskView.setCompanyText("");
                        waterMaskView.setInfoText("申请达人专用");
                        applyWaterMask(1);

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过去出现问题时调用
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }).launch();

    }

    /**
     * Sizes the watermark from the photo's aspect ratio and shows the combined image. Needs
     * cardIdBitmap and waterMaskView set first, as the compression callback does.
     */
    private void applyWaterMask(int orientation) {
        maskBitmap = ImageUtils.captureView(waterMaskView);

        // Float values keep the ratio fractional instead of rounding it down with integer
        // division.
        float widthCrops = cardIdBitmap.getWidth();
        float heightCrops = cardIdBitmap.getHeight();
        float widthHeightProportion = widthCrops / heightCrops;

        // For ratios between 4:3 and 16:9, boundaries included, the mask is one fifth of each
        // side: a 1600x1000 photo (ratio 1.6) gets a 320x200 mask.
        if (16.0f / 9.0f >= widthHeightProportion && widthHeightProportion >= 4.0f / 3.0f) {
            maskBitmap = ImageUtils.scaleBitmap(maskBitmap, (int) widthCrops / 5, (int) heightCrops / 5);
        } else if (widthHeightProportion > 16.0f / 9.0f) {
            // Wider than 16:9, both sides come from the width: 2000x1000 (ratio 2) gives 2000/5 =
            // 400 by 2000*3/20 = 300. The cast applies to the float first, so the arithmetic is
            // integer.
            maskBitmap = ImageUtils.scaleBitmap(maskBitmap, (int) widthCrops / 5, (int) widthCrops * 3 / 20);
        } else if (widthHeightProportion < 4.0f / 3.0f) {
            // Narrower than 4:3, both sides come from the height: 1000x1000 gives 4000/15
            // truncated to 266 by 1000/5 = 200.
            maskBitmap = ImageUtils.scaleBitmap(maskBitmap, (int) heightCrops * 4 / 15, (int) heightCrops / 5);
        }

        // The mask is drawn onto the photo at offset (0,0).
        resultBitmap = ImageUtils.addWatermark(this, cardIdBitmap, maskBitmap, 0, 0);

        cardIdImg.setImageBitmap(resultBitmap);
    }
}
