/*
 * Lets the user compose a new post or edit an existing one, then submits it with a title, text,
 * content images, cover images, a category and optional price fields. On start it asks the server
 * for the category list, which ClassifyLoadHandler stores; when a question is passed in the
 * intent, the form is pre-filled from its HTML content and space-separated covers. Picked images
 * go through onActivityResult, then compressImages, then uploadImages, and UploadResultHandler
 * adds each returned server path to the content or cover upload list. The shared coverMode flag,
 * as it was when the upload was sent, decides which list that is. viewClick builds the HTML body and form map from those lists and
 * posts them, and SubmitHandler closes the screen or opens payment.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.entity.OrdersInfo;
import com.altatra.ksmaster.model.entity.QuestionDetailsInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RecyclerItemClickListener;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.view.adapter.CoverImageAdapter;
import com.altatra.ksmaster.view.adapter.ImageGridAdapter;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;
import com.altatra.ksmaster.view.widget.LoadingDialog;
import com.altatra.ksmaster.view.widget.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.b_2;
import me.iwf.photopicker.c_2;

import org.jsoup.a_2;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import top.zibin.luban.b;
import top.zibin.luban.e;
import top.zibin.luban.f;

/**
 * Keeps two parallel pairs of lists: the selections feed the image grids and hold local paths or
 * full URLs, and the upload lists hold the server paths that go into the submit request.
 */
public class MutualReleaseActivity extends BaseActivity {

    @BindView(R.id.mutual_release_classify)
    TextView categoryName;
    @BindView(R.id.mutual_release_goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.mutual_release_content_img_updata_list)
    RecyclerView contentImgList;
    @BindView(R.id.mutual_release_cover_img_updata_list)
    RecyclerView coverImgList;
    @BindView(R.id.mutual_release_max_good_count)
    EditText maxGoodCount;
    @BindView(R.id.mutual_release_unit_price)
    EditText unitPrice;
    @BindView(R.id.mutual_release_content)
    EditText mutualContent;
    @BindView(R.id.mutual_release_title)
    EditText mutualTitle;
    @BindView(R.id.mutual_release_submit)
    Button releaseSubmit;

    /**
     * Routes every image result, compression pass and upload response to either the cover lists
     * (true) or the content lists (false); each image entry point sets it before leaving the
     * screen. Each upload keeps the value it was sent with, so flipping it while uploads are
     * pending leaves their responses in their own list.
     */
    private boolean coverMode = false;
    private List<ClassifyInfo> classifyList;
    private SharedPrefs preferences;
    /**
     * Non-null means edit mode: initView hides the price fields and pre-fills the form, and submit
     * uses the update URL with the question id instead of counting a new post.
     */
    private QuestionDetailsInfo.MutualQuestionBean mutualQuestion;

    private ClassifyAdapter classifyAdapter;
    private RecyclerView classifyRecycler;
    private PopupWindow popupWindow;
    private WindowManager.LayoutParams windowParams;

    private ImageGridAdapter contentImgAdapter;
    private CoverImageAdapter coverImgAdapter;

    /**
     * The empty string means no category is chosen, and submit refuses it; the placeholder entry
     * that ClassifyLoadHandler inserts at index 0 also carries this value.
     */
    private String categoryId = "";
    /**
     * The same list instances are handed to the grid adapters, so they are always cleared and
     * refilled in place, never reassigned.
     */
    private ArrayList<String> contentImgSelection;
    private ArrayList<String> coverImgSelection;

    /**
     * Content upload paths are stored with AppConfig.imageBaseUrl in front because they become img
     * src values; cover upload paths are stored as the server returns them.
     */
    private ArrayList<String> contentImgUploadPaths;
    private ArrayList<String> coverImgUploadPaths;


    @OnClick({R.id.mutual_release_submit,
            R.id.mutual_release_choose_img_tel,
            R.id.mutual_release_choose_img_material,
            R.id.mutual_release_classify})
    protected void viewClick(View view){
        // All four bound views share this click handler; the branches are told apart by view id.
        if (view.getId() == R.id.mutual_release_classify) {
            showClassifyPopup();
        } else if (view.getId() == R.id.mutual_release_choose_img_tel) {
            // Set before the chain below starts, so the result that comes back is handled by the
            // cover branch of onActivityResult; the current cover selection is passed in with it.
            coverMode = true;
            b_2.a()
                    .a(4)
                    .b(true)
                    .c(false)
                    .a(coverImgSelection)
                    .a(this);
        } else if (view.getId() == R.id.mutual_release_submit) {
            // The title is the only field that must be non-empty before the category check.
            if (mutualTitle.getText().toString().equals("")) {
                ToastUtil.showToast("请输入标题!");
                return;
            }


            Log.v("jdoe", "updataPhotos = " + contentImgUploadPaths.size());

            // The body is one paragraph: the typed text followed by an img tag for each uploaded
            // content path. For text "hi" and one path P this gives <p>hi<img src="P"></p>.
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("<p>");
            stringBuilder.append(TextUtils.htmlEncode(mutualContent.getText().toString()));

            if (contentImgUploadPaths.size() != 0) {
                for (int i = 0; i < contentImgUploadPaths.size(); i++) {
                    stringBuilder.append("<img src=\"").append(contentImgUploadPaths.get(i)).append("\">");
                }
            }
            stringBuilder.append("</p>");

            if (stringBuilder.toString().equals("")) {
                ToastUtil.showToast("请输入内容!");
                return;
            }

            if (categoryId.equals("")) {
                ToastUtil.showToast("请选择所属领域!");
                return;
            }

            // The URL is chosen in order: plain release, then paid release if a unit price was
            // typed, then update if editing, which overrides both.
            String url = ApiUrls.mutualReleaseUrl;
            Map<String, String> map = new HashMap<>();

            map.put("title", mutualTitle.getText().toString());
            map.put("content", stringBuilder.toString());
            // The builder is cleared here and again below so it can be reused for the cover
            // string.
            stringBuilder.setLength(0);

            if (coverImgUploadPaths.size() != 0) {
                // Each cover is followed by one space, so covers a and b give "a b ". initView
                // splits this on spaces, and Java's split drops the trailing empty piece.
                for (String coverUrl : coverImgUploadPaths) {
                    stringBuilder.append(coverUrl).append(" ");
                }
                map.put("covers", stringBuilder.toString());
            }
            stringBuilder.setLength(0);

            map.put("categoryId", categoryId);

            // Any non-empty unit price switches to the paid URL and sends maxGoodCount with it,
            // even when that field is empty.
            if (!unitPrice.getText().toString().equals("")) {

                url = ApiUrls.mutualPaidReleaseUrl;

                map.put("maxGoodCount", maxGoodCount.getText().toString());
                map.put("unitPrice", unitPrice.getText().toString());
            }

            if (mutualQuestion != null) {
                url = ApiUrls.mutualUpdateUrl;
                map.put("id", mutualQuestion.getId());
            } else {
                // The stored counter starts from 0 when absent, so the first new post stores 1; it
                // is raised before the server replies.
                int count = (Integer) preferences.get("sendQuestionCount", Integer.valueOf(0));
                preferences.put("sendQuestionCount", Integer.valueOf(count + 1));
            }

            // The reply goes to SubmitHandler, which holds the activity only weakly.
            RequestManager.getInstance().post(this, url, map, new SubmitHandler(this), 1);

        } else if (view.getId() == R.id.mutual_release_choose_img_material) {
            // Cover mode is set here too because the chooser's result branch does not check it,
            // while the upload steps that follow do.
            coverMode = true;
            Intent intent = new Intent(this, MaterialChooseActivity.class);
            intent.putExtra("SELECTED_PHOTOS", coverImgSelection);
            // onActivityResult accepts the answer to request 10002 only when it comes back with
            // result code 10003.
            startActivityForResult(intent, 10002);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mutual_release_activity);
        unbinder = ButterKnife.bind(this);

        // Read before initView because initView branches on it to pre-fill the form.
        mutualQuestion = (QuestionDetailsInfo.MutualQuestionBean) getIntent().getSerializableExtra("MUTUAL_QUESTION");

        initView();

    }

    /**
     * Creates the four lists first, because the edit pre-fill writes into them and the adapters
     * below must wrap the same instances.
     */
    private void initView(){

        setToolbarTitle("内容发布");
        preferences = new SharedPrefs(this, AppConfig.prefsName);
        contentImgSelection = new ArrayList<>();
        coverImgSelection = new ArrayList<>();
        coverImgUploadPaths = new ArrayList<>();
        contentImgUploadPaths = new ArrayList<>();

        // Content images from the stored HTML go into both the selection and the upload list, so
        // they are resubmitted without being uploaded again. Covers go only into the selection,
        // with the image base URL in front for display.
        if (mutualQuestion != null) {
            goodsLayout.setVisibility(View.GONE);
            releaseSubmit.setText("确认修改");
            mutualTitle.setText(mutualQuestion.getTitle());

            // The stored content is parsed as HTML; one call on the result supplies the plain text
            // for the editor, and the img elements supply their src values.
            Document doc = a_2.a(mutualQuestion.getContent());

            String text = doc.f().N();
            mutualContent.setText(text);

            for (Element element : doc.w("img")) {
                String src = element.d("src");
                contentImgSelection.add(src);
                contentImgUploadPaths.add(src);
            }

            if (mutualQuestion.getCovers() != null && !mutualQuestion.getCovers().equals("")) {
                String[] coverStrings = mutualQuestion.getCovers().split(" ");
                for (String cover : coverStrings) {
                    coverImgSelection.add(AppConfig.imageBaseUrl + cover);
                }
            }
        }

        contentImgAdapter = new ImageGridAdapter(this, contentImgSelection, true);
        contentImgList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        contentImgList.setAdapter(contentImgAdapter);
        // Tapping the content grid clears coverMode. An item of view type 1 starts the chain that
        // takes contentImgSelection; any other item starts the one given the tapped position.
        contentImgList.a(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                coverMode = false;
                if (contentImgAdapter.getItemViewType(position) == 1) {
                    b_2.a()
                            .a(4)
                            .b(true)
                            .c(false)
                            .a(contentImgSelection)
                            .a(MutualReleaseActivity.this);
                } else {
                    c_2.a()
                            .a(contentImgSelection)
                            .a(position)
                            .a(MutualReleaseActivity.this);
                }
            }
        }));

        coverImgAdapter = new CoverImageAdapter(this, coverImgSelection, false);
        coverImgList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        coverImgList.setAdapter(coverImgAdapter);
        // Any tap on the cover grid sets cover mode and passes the tapped position along with the
        // cover selection.
        coverImgList.a(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                coverMode = true;
                c_2.a()
                        .a(coverImgSelection)
                        .a(position)
                        .a(MutualReleaseActivity.this);
            }
        }));

        // Asks for the categories with parentId 0. classifyList stays null until
        // ClassifyLoadHandler fills it, and showClassifyPopup uses it as it is at that moment.
        Map<String, String> map = new HashMap<>();

        map.put("parentId", "0");

        RequestManager.getInstance().get(this, ApiUrls.categoryListUrl, map, new ClassifyLoadHandler(this), 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results 233 and 666 are split by coverMode. Each branch clears both the selection and
        // its upload list before refilling them, so a new pick replaces the old set and every
        // image is compressed and uploaded again. Missing data leaves the list empty and still
        // refreshes the grid.
        if (!coverMode && resultCode == RESULT_OK && (requestCode == 233 ||
                requestCode == 666)) {
            List<String> photos = data == null ? null : data.getStringArrayListExtra("SELECTED_PHOTOS");
            contentImgSelection.clear();
            contentImgUploadPaths.clear();

            if (photos != null) {
                contentImgSelection.addAll(photos);
                if (photos.size() != 0) {
                    compressImages(photos);
                }
            }
            contentImgAdapter.notifyDataSetChanged();
        } else if (coverMode && resultCode == RESULT_OK && (requestCode == 233
                || requestCode == 666)) {
            List<String> photos = data == null ? null : data.getStringArrayListExtra("SELECTED_PHOTOS");
            coverImgSelection.clear();
            coverImgUploadPaths.clear();

            if (photos != null) {
                coverImgSelection.addAll(photos);

                if (photos.size() != 0) {
                    compressImages(photos);
                }
            }
            coverImgAdapter.notifyDataSetChanged();
        } else if (requestCode == 10002 && resultCode == 10003) {
            List<String> photos = data == null ? null : data.getStringArrayListExtra("SELECTED_PHOTOS");
            coverImgSelection.clear();
            coverImgUploadPaths.clear();

            if (photos != null) {
                coverImgSelection.addAll(photos);

                if (photos.size() != 0) {
                    compressImages(photos);
                }
            }
            coverImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the compressed files in arrival order and starts uploading only once their count
     * equals the size of the active selection. For example, with 3 covers selected, the upload
     * starts after the third file. If any step fails, the error callback only hides the dialog,
     * the count never matches, and nothing is uploaded.
     */
    private void compressImages(List<String> photos) {

        final List<File> files = new ArrayList<>();

        // The loading dialog is shown here and again in the start callback if it was hidden in
        // between; it is dismissed on completion or error.
        final LoadingDialog loadingDialog = new LoadingDialog(this, R.style.TransparentDialog);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        e.a(this).a(photos).b(100)
                .a(new b() {
                    @Override
                    public boolean a(String path) {
                        // Returns false for an empty path or a path ending in .gif in any case,
                        // unless the path contains the image base URL. For example, "a.GIF" gives
                        // false, and a base-URL path ending in .gif gives true.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) || path.contains(AppConfig.imageBaseUrl);
                    }
                })
                .a(new f() {
                    @Override
                    public void a() {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void a(File file) {
                        Log.v("jdoe", "file = " + file.getPath());
                        files.add(file);
                        // The selection sizes are compared because the selection holds exactly the
                        // photos list that was passed in.
                        if ((coverMode && coverImgSelection.size() == files.size()) ||
                                (!coverMode && contentImgSelection.size() == files.size())) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (files.size() > 0) {
                                uploadImages(files);
                            }
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        Log.v("jdoe", "onError = " + e.toString());
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                })
                .a();
    }

    /**
     * Sends each existing local file alone in its own request, reusing one list that is cleared
     * each time. A path with no local file is treated as already on the server and recorded
     * directly.
     */
    private void uploadImages(List<File> files) {
        List<File> imageFiles = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        map.put("code", "question");

        for (File file : files) {
            if (file.exists()) {
                imageFiles.clear();
                imageFiles.add(file);

                // Replies arrive one per file, and UploadResultHandler appends them as they come,
                // so the order of upload paths follows reply order rather than selection order.
                RequestManager.getInstance().upload(this, ApiUrls.uploadImageUrl, "imageFile", imageFiles, map, new UploadResultHandler(this, coverMode), 1);
            } else {
                // Not a local file: an image already on the server, keep its path
                if (coverMode) {
                    String fileName = file.getPath();
                    if (fileName.length() > AppConfig.imageBaseUrl.length()) {
                        // Cuts off all but the last character of the base URL length. With a
                        // 20-character base and a 30-character path, substring(19) keeps the last
                        // 11 characters.
                        fileName  = fileName.substring((AppConfig.imageBaseUrl.length() - 1));
                    }
                    coverImgUploadPaths.add(fileName);
                } else {
                    String fileName = file.getPath();
                    // Content paths are kept whole, matching the prefixed form that
                    // UploadResultHandler stores.
                    contentImgUploadPaths.add(fileName);
                }
            }
        }
    }

    /**
     * Builds a new popup, grid and adapter on every call, shows it under the toolbar and dims the
     * activity window to 0.3 alpha until the popup is dismissed.
     */
    protected void showClassifyPopup() {
        View view = getLayoutInflater().inflate(R.layout.classify_select_layout, null);

        classifyRecycler = (RecyclerView) view.findViewById(R.id.classify_select_list);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        classifyRecycler.setLayoutManager(layoutManager);
        classifyAdapter = new ClassifyAdapter(R.layout.classify_select_list_item, classifyList);
        classifyRecycler.setAdapter(classifyAdapter);
        classifyRecycler.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.main_padding), true));

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing an item sets both the shown name and categoryId, redraws the grid so
                // the new item is checked, then closes the popup, which triggers dismissListener.
                categoryName.setText(classifyList.get(position).getName());
                categoryId = classifyList.get(position).getId();
                classifyAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });


        // Full width and a fixed height of 600 pixels.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, 600);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.white));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(toolbar, 0, 0);

        //获取当前Activity所在的窗体
        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.3f;//设置透明度
        getWindow().setAttributes(windowParams);
    }

    //popupWindow隐藏时恢复屏幕正常透明度
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Uses the attributes saved in showClassifyPopup, which always runs before any
            // dismiss.
            windowParams.alpha = 1f;
            getWindow().setAttributes(windowParams);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings taken in onCreate; the view fields are null
        // afterwards.
        unbinder.unbind();
    }

    /**
     * 分类列表
     */
    protected class ClassifyAdapter extends BaseQuickAdapter<ClassifyInfo, BaseViewHolder> {
        /**
         * Binds category names into radio-styled cells of the popup grid.
         */
        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyInfo item) {
            bindClassifyItem(helper, item);
        }


        protected void bindClassifyItem(BaseViewHolder helper, ClassifyInfo item) {
            helper.setText(R.id.classify_select_list_item_txt, item.getName());
            // Checks the cell whose id equals categoryId, so after a pick the grid shows the
            // current choice.
            if (TextUtils.equals(categoryId, item.getId()))
                ((RadioButton)helper.getView(R.id.classify_select_list_item_txt)).setChecked(true);
        }
    }


    /**
     * Static with a weak reference so a pending reply does not keep a closed activity alive;
     * replies that arrive after the activity is gone are dropped.
     */
    private static class SubmitHandler extends Handler{
        protected WeakReference<MutualReleaseActivity> activityRef;

        protected SubmitHandler(MutualReleaseActivity activity){
            activityRef = new WeakReference<MutualReleaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            final MutualReleaseActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("jdoe", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        return;
                    }

                    // A reply body of "true" means the post was saved. In edit mode it returns to
                    // the question details with CLEAR_TOP; either way the activity closes.
                    if (msg.obj.toString().equals("true")) {
                        if (activity.mutualQuestion != null) {
                            Intent intent = new Intent(activity, QuestionDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("QUESTION_ID", activity.mutualQuestion.getId());
                            ToastUtil.showToast("修改成功!");
                            activity.startActivity(intent);
                        } else {
                            ToastUtil.showToast("发布成功!");

                        }
                        activity.finish();
                    } else {
                        // A paid release returns an order to be paid
                        OrdersInfo ordersInfo = JSON.parseObject(msg.obj.toString(), OrdersInfo.class);
                        Intent intent = new Intent(activity, PaymentActivity.class);
                        intent.putExtra("OrdersInfo", ordersInfo);
                        activity.startActivity(intent);

                    }
                }
            }
        }

    }


    /**
     * Appends each uploaded image path to the list chosen by coverMode when the upload was sent.
     */
    private static class UploadResultHandler extends Handler{
        protected WeakReference<MutualReleaseActivity> activityRef;
        protected boolean coverMode;

        protected UploadResultHandler(MutualReleaseActivity activity, boolean coverMode){
            activityRef = new WeakReference<MutualReleaseActivity>(activity);
            this.coverMode = coverMode;
        }

        @Override
        public void handleMessage(Message msg) {

            final MutualReleaseActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("jdoe", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("jdoe", "msg.what = " + msg.obj.toString());
                    if (coverMode) {
                        activity.coverImgUploadPaths.add(msg.obj.toString());
                    } else {
                        // Content paths get the image base URL in front because they become img
                        // src values in the submitted HTML; cover paths are joined raw.
                        activity.contentImgUploadPaths.add(AppConfig.imageBaseUrl + msg.obj.toString());
                    }
                }
            }
        }
    }


    /**
     * Stores the category list and sets the starting category once the list arrives.
     */
    private static class ClassifyLoadHandler extends Handler{
        protected WeakReference<MutualReleaseActivity> activityRef;

        protected ClassifyLoadHandler(MutualReleaseActivity activity){
            activityRef = new WeakReference<MutualReleaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            final MutualReleaseActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);

                Log.v("jdoe", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        return;
                    }

                    activity.classifyList = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);

                    // Index 0 gets a placeholder with an empty id, so a new post keeps categoryId
                    // empty until the user picks a real category.
                    ClassifyInfo firstInfo = new ClassifyInfo();
                    firstInfo.setId("");
                    firstInfo.setName("所属领域");

                    activity.classifyList.add(0, firstInfo);

                    if (activity.mutualQuestion != null) {
                        // In edit mode the question's category becomes current, and its name is
                        // shown if a matching entry exists.
                        activity.categoryId = activity.mutualQuestion.getCategoryId();
                        for (ClassifyInfo info : activity.classifyList) {
                            if (activity.categoryId.equals(info.getId())) {
                                activity.categoryName.setText(info.getName());
                            }
                        }
                    } else {
                        activity.categoryId = activity.classifyList.get(0).getId();
                    }

                }
            }
        }
    }
}
