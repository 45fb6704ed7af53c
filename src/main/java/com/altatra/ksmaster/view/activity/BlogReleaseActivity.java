/*
 * Lets the user write a new blog post, or edit the one passed in the "BLOG_DETAILS" extra, and
 * send it to the server as a form map. Picked cover and content images are compressed, then
 * uploaded one file per request. The upload handlers append the returned URLs to coverImgUrls or
 * contentImgUrls, and the submit click reads those lists. The shared isCoverSelect flag decides
 * which pair of lists a picker result, compression batch or upload response belongs to, so it must
 * be set before each picker is launched. Network results come back through static Handler
 * subclasses that hold the activity only weakly.
 */
package com.altatra.ksmaster.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RecyclerItemClickListener;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.model.entity.BlogDetailsInfo;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.view.adapter.CoverImageAdapter;
import com.altatra.ksmaster.view.adapter.ImageGridAdapter;
import com.altatra.ksmaster.view.widget.GridSpacingItemDecoration;
import com.altatra.ksmaster.view.widget.LoadingDialog;
import com.altatra.ksmaster.view.widget.ToastUtil;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.functions.Action1;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 博客发布
 */

public class BlogReleaseActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate before initData runs, so none of these views may be touched
     * before that bind call.
     */
    @BindView(R.id.blog_release_classify) TextView categoryName;
    @BindView(R.id.blog_release_title) EditText releaseTitle;
    @BindView(R.id.blog_release_content) EditText releaseContent;

    @BindView(R.id.blog_release_requirements_table_name) TextView requirementsName;
    @BindView(R.id.blog_release_requirements_table_delete) TextView requirementsDelete;

    @BindView(R.id.blog_release_cover_img_updata_list) RecyclerView coverImgList;
    
    @BindView(R.id.blog_release_content_img_updata_list) RecyclerView contentImgList;
    
    /**
     * The "a" radio buttons mean paid and the "b" buttons mean free. Within each price-type group,
     * the "c" button is sent as "rmb" and anything else as "gold".
     */
    @BindView(R.id.blog_release_radio_group) RadioGroup releaseFreeChoose;
    @BindView(R.id.blog_release_price_layout) LinearLayout priceLayout;
    @BindView(R.id.blog_release_unit_price) EditText releasePrice;
    @BindView(R.id.blog_release_is_visibility_layout) LinearLayout isVisibilityLayout;
    @BindView(R.id.blog_release_is_visibility_checkbox) CheckBox releaseCheckBox;
    @BindView(R.id.blog_release_price_type_radio_group) RadioGroup releasePriceTypeChoose;
    
    @BindView(R.id.blog_release_content_radio_group) RadioGroup releaseContentFreeChoose;
    @BindView(R.id.blog_release_content_price_layout) LinearLayout contentPriceLayout;
    @BindView(R.id.blog_release_content_unit_price) EditText releaseContentPrice;
    @BindView(R.id.blog_release_price_type_content_radio_group) RadioGroup releaseContentPriceTypeChoose;
    
    @BindView(R.id.blog_release_pan_url) EditText releasePanUrl;
    @BindView(R.id.blog_release_pan_password) EditText releasePanPwd;
    @BindView(R.id.blog_release_submit) Button releaseSubmit;

    /**
     * Handles the reply to the publish or update POST. The weak reference lets a finished activity
     * be collected while a request is still pending; in that case the reply is dropped. On a
     * non-null result it shows a success toast and finishes. In edit mode it first reopens
     * BlogDetailsActivity with the post id. A null result does nothing, so the user stays on the
     * form.
     */
    private static class SubmitHandler extends Handler {
        protected WeakReference<BlogReleaseActivity> activityRef;

        protected SubmitHandler(BlogReleaseActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BlogReleaseActivity activity = activityRef.get();

            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);

                // Only what 1 is acted on; every request in this class passes 1 as its last
                // argument.
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        return;
                    }
                    if(activity.blogDetails != null){
                        Intent intent = new Intent(activity, BlogDetailsActivity.class);
                        // With CLEAR_TOP, if a BlogDetailsActivity is already in the task, the
                        // activities above it are removed and that instance receives the intent
                        // instead of a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("BLOG_ID", activity.blogDetails.getId());
                        ToastUtil.show("修改成功!");
                        activity.startActivity(intent);
                    }else {
                        ToastUtil.show("发布成功!");
                    }
                    activity.finish();
                }
            }
        }
    }

    /**
     * Fills classifyList from the category JSON array. This is the only place the list is
     * assigned, so the category popup depends on this reply having arrived. In edit mode it
     * restores the post's category id and shows its name; otherwise it selects the placeholder
     * entry.
     */
    private static class CategoryHandler extends Handler {
        protected WeakReference<BlogReleaseActivity> activityRef;

        protected CategoryHandler(BlogReleaseActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BlogReleaseActivity activity = activityRef.get();

            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    if(msg.obj == null){
                        return;
                    }
                    activity.classifyList = JSON.parseArray(msg.obj.toString(), ClassifyInfo.class);
                    // The placeholder has an empty id. Choosing it leaves categoryId as "", which
                    // the submit click rejects with the choose-a-category prompt.
                    ClassifyInfo classifyInfo = new ClassifyInfo();
                    classifyInfo.setId("");
                    classifyInfo.setName("所属领域");
                    // Inserting at index 0 shifts every server category down by one. The popup
                    // indexes this same list by adapter position, so position 0 always means
                    // "nothing chosen".
                    activity.classifyList.add(0, classifyInfo);

                    if(activity.blogDetails != null){
                        activity.categoryId = activity.blogDetails.getCategoryId();
                        // There is no break, so if two entries share the id, the name of the last
                        // match is the one shown.
                        for(ClassifyInfo classify : activity.classifyList){
                            if(activity.categoryId.equals(classify.getId())){
                                activity.categoryName.setText(classify.getName());
                            }
                        }
                    }else {
                        activity.categoryId = activity.classifyList.get(0).getId();
                    }
                }
            }
        }
    }

    private SharedPrefs sessionStore;
    /**
     * The path lists back the two image grids: the adapters are built on these exact objects, so
     * they are always cleared and refilled in place, never reassigned. Entries are local file
     * paths, or full URLs for images already on the server.
     */
    private ArrayList<String> contentImgPaths;
    private ArrayList<String> coverImgPaths;

    private CoverImageAdapter coverImgAdapter;
    private ImageGridAdapter contentImgAdapter;
    /**
     * True while covers are being picked or uploaded, false for content images. Each callback
     * reads the flag's value at the moment it runs, not the value when the batch started; an
     * upload reply uses the value the flag had when that upload was sent.
     */
    private boolean isCoverSelect = false;
    /**
     * URLs that will actually be submitted. Cover entries are stored as returned by the server;
     * content entries are stored with AppConfig.imageBaseUrl in front.
     */
    private ArrayList<String> coverImgUrls;
    private ArrayList<String> contentImgUrls;
    private PopupWindow classifyPopup;

    /**
     * Null means a new post. Non-null switches the form to edit mode: prefilled fields, the update
     * URL and the extra form keys.
     */
    private BlogDetailsInfo blogDetails;
    /**
     * An empty string means no category chosen; the submit click refuses to send in that state.
     */
    private String categoryId = "";

    private List<ClassifyInfo> classifyList;
    private RecyclerView classifyRecycler;
    private ClassifyAdapter classifyAdapter;

    /**
     * Kept so dismissListener can restore the same attributes object that showClassifyPopup
     * dimmed.
     */
    private WindowManager.LayoutParams windowParams;

    @OnCheckedChanged({R.id.blog_release_radio_a, R.id.blog_release_radio_b})
    protected void freeChange(CompoundButton btn, boolean b){
        if(b && btn.getId() == R.id.blog_release_radio_a){
            isVisibilityLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
        }else if(b && btn.getId() == R.id.blog_release_radio_b){
            priceLayout.setVisibility(View.GONE);
            isVisibilityLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged({R.id.blog_release_content_radio_a, R.id.blog_release_content_radio_b})
    protected void contentFreeChange(CompoundButton btn, boolean b){
        if(b && btn.getId() == R.id.blog_release_content_radio_a){
            contentPriceLayout.setVisibility(View.VISIBLE);
        }else if(b && btn.getId() == R.id.blog_release_content_radio_b){
            contentPriceLayout.setVisibility(View.GONE);
        }
    }
    
    @OnClick({R.id.blog_release_choose_img_tel, R.id.blog_release_choose_img_material,
            R.id.blog_release_classify, R.id.blog_release_submit, R.id.blog_release_updata_files, R.id.blog_release_requirements_table_delete})
    protected void viewClick(View view) {
        if(view.getId() == R.id.blog_release_classify){
            showClassifyPopup();
        }else if(view.getId() == R.id.blog_release_choose_img_tel){
            // Set before launching the picker so that onActivityResult and the later uploads route
            // the result into the cover lists.
            isCoverSelect = true;
            PhotoPicker.a()
                    .a(4)
                    .b(true)
                    .c(false)
                    .a(coverImgPaths)
                    .a(BlogReleaseActivity.this);
        }else if(view.getId() == R.id.blog_release_submit){
            // Checks run in this order: title, paid content length, paid attachment source, then
            // category. The first failure shows a toast and returns, so no request is sent.
            if(releaseTitle.getText().toString().equals("")){
                ToastUtil.show("请输入标题!");
                return;
            }

            // The length check uses the raw text only, not the HTML or images. With paid content
            // chosen, 299 characters is rejected and 300 passes.
            if(releaseContentFreeChoose.getCheckedRadioButtonId() == R.id.blog_release_content_radio_a
                    && releaseContent.getText().toString().length() < 300){
                ToastUtil.show("收费博客文章内容不能少于300字!");
                return;
            }

            // A paid attachment needs either an uploaded file URL or a cloud-drive address; the
            // password field is not required.
            if(releaseFreeChoose.getCheckedRadioButtonId() == R.id.blog_release_radio_a
                    && uploadedAttachUrl.equals("") && releasePanUrl.getText().toString().equals("")){
                ToastUtil.show("附件收费请先上传附件或者填写网盘地址!");
                return;
            }


            Log.v("devtag", "updataPhotos = " + contentImgUrls.size());
            // Builds the content HTML: the text in a single paragraph, followed by one img tag per
            // URL in contentImgUrls. Those URLs are in the order their upload replies arrived. For
            // example, text "hi" with one URL u gives <p>hi<img src="u"></p>.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<p>");
            stringBuilder.append(TextUtils.htmlEncode(releaseContent.getText().toString()));
            if(contentImgUrls.size() != 0){
                for(int i = 0; i < contentImgUrls.size(); i++){
                    stringBuilder.append("<img src=\"");
                    stringBuilder.append(contentImgUrls.get(i));
                    stringBuilder.append("\">");
                }
            }
            stringBuilder.append("</p>");

            if(stringBuilder.toString().equals("")){
                ToastUtil.show("请输入内容!");
                return;
            }

            if(categoryId.equals("")){
                ToastUtil.show("请选择所属领域!");
                return;
            }

            String url = ApiUrls.blogUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("title", releaseTitle.getText().toString());

            params.put("content", stringBuilder.toString());

            // The builder is reused for covers: each URL is followed by a space, so
            // ["a.jpg","b.jpg"] becomes "a.jpg b.jpg " with a trailing space. initData splits on
            // single spaces when editing.
            stringBuilder.setLength(0);
            if(coverImgUrls.size() != 0){
                for(String s : coverImgUrls){
                    stringBuilder.append(s);
                    stringBuilder.append(" ");
                }
                params.put("covers", stringBuilder.toString());
            }else {
                params.put("covers", "");
            }
            stringBuilder.setLength(0);

            params.put("categoryId", categoryId);
            
            // Paid content sends the typed price as-is, plus the payment kind. Free content sends
            // "0" and no payment kind.
            if(releaseContentFreeChoose.getCheckedRadioButtonId() == R.id.blog_release_content_radio_a){
                params.put("contentPrice", releaseContentPrice.getText().toString());
                params.put("contentSupportPays", releaseContentPriceTypeChoose.getCheckedRadioButtonId() == R.id.blog_release_content_radio_c ? "rmb" : "gold");
            }else {
                params.put("contentPrice", "0");
            }

            // If neither attachment option is checked, neither attachPrice nor replyShowIs is
            // sent. With free chosen, replyShowIs is the checkbox state as "true" or "false".
            if(releaseFreeChoose.getCheckedRadioButtonId() == R.id.blog_release_radio_a){
                params.put("attachPrice", releasePrice.getText().toString());
                params.put("attachSupportPays", releasePriceTypeChoose.getCheckedRadioButtonId() == R.id.blog_release_radio_c ? "rmb" : "gold");
            }else if(releaseFreeChoose.getCheckedRadioButtonId() == R.id.blog_release_radio_b){
                params.put("replyShowIs", releaseCheckBox.isChecked() + "");
                params.put("attachPrice", "0");
            }

            // The edit branch always sends panUrl, panPwd and attachUrl, even when they are empty,
            // so a cleared field or deleted attachment reaches the server as an empty value. New
            // posts omit the empty ones. The initial blogUrl value is replaced in both branches.
            if(blogDetails != null){
                url = ApiUrls.updateBlogUrl;
                params.put("id", blogDetails.getId());
                params.put("panUrl", releasePanUrl.getText().toString());
                params.put("panPwd", releasePanPwd.getText().toString());
                params.put("attachUrl", uploadedAttachUrl);
            }else {
                url = ApiUrls.releaseBlogUrl;
                if(!releasePanUrl.getText().toString().equals("")){
                    params.put("panUrl", releasePanUrl.getText().toString());
                }
                if(!releasePanPwd.getText().toString().equals("")){
                    params.put("panPwd", releasePanPwd.getText().toString());
                }
                if(!uploadedAttachUrl.equals("")){
                    params.put("attachUrl", uploadedAttachUrl);
                }
            }

            // Debug log of the outgoing form; the pan password value is masked.
            for(Map.Entry<String, String> entry : params.entrySet()){
                Log.v("devtag", "key = " + entry.getKey() + " value = "
                        + ("panPwd".equals(entry.getKey()) ? "***" : entry.getValue()));
            }
            
            // A new SubmitHandler per request, holding the activity weakly.
            RequestManager.getInstance().postRequest(this, url, params, new SubmitHandler(BlogReleaseActivity.this), 1);
            
        }else if(view.getId() == R.id.blog_release_choose_img_material){
            // Material covers come back through onActivityResult with request 10002. That branch
            // expects result code 10003, not RESULT_OK.
            isCoverSelect = true;
            Intent intent = new Intent(this, MaterialChooseActivity.class);
            intent.putExtra("SELECTED_PHOTOS", coverImgPaths);
            startActivityForResult(intent, 10002);
        }else if(view.getId() == R.id.blog_release_updata_files){
            // Requests both storage permissions. The file picker opens only when they are granted;
            // a denial does nothing visible.
            RxPermissions.a(this).c(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).g(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        openFilePicker();
                    }
                }
            });
        }else if(view.getId() == R.id.blog_release_requirements_table_delete){
            // Resets the attachment state. With uploadedAttachUrl back to "", the submit check
            // treats the post as having no uploaded file, and an edit sends an empty attachUrl.
            requirementsName.setText("");
            requirementsName.setVisibility(View.GONE);
            attachFile = null;
            uploadedAttachUrl = "";
            requirementsDelete.setVisibility(View.GONE);
        }
    }

    private File attachFile;
    /**
     * Passed to the file picker and matched in onActivityResult.
     */
    protected int filePickRequestCode = 10006;
    /**
     * An empty string means no attachment. It is set from edit data or by AttachUploadHandler, and
     * cleared by the delete button.
     */
    private String uploadedAttachUrl = "";
    /**
     * Stores the attachment upload reply as the attachment URL, replacing any earlier one. Until
     * that reply arrives, a submit still uses the previous value.
     */
    private static class AttachUploadHandler extends Handler {
        protected WeakReference<BlogReleaseActivity> activityRef;

        protected AttachUploadHandler(BlogReleaseActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BlogReleaseActivity activity = activityRef.get();

            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);

                if (msg.what == 1) {
                    Log.v("devtag", "msg.what = " + msg.obj.toString());
            
                    activity.uploadedAttachUrl = msg.obj.toString();
                }
            }
        }
    }

    /**
     * Appends one URL per finished image upload, to the cover or content list chosen by
     * isCoverSelect when the upload was sent. List order therefore follows reply order, not pick
     * order.
     */
    private static class ImageUploadHandler extends Handler {
        protected WeakReference<BlogReleaseActivity> activityRef;
        protected boolean isCover;

        protected ImageUploadHandler(BlogReleaseActivity activity, boolean isCover) {
            activityRef = new WeakReference(activity);
            this.isCover = isCover;
        }
        @Override
        public void handleMessage(Message msg) {
            BlogReleaseActivity activity = activityRef.get();

            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devtag", "msg.what = " + msg.what);

                if (msg.what == 1) {
                    Log.v("devtag", "msg.what = " + msg.obj.toString());

                    if(isCover){
                        activity.coverImgUrls.add(msg.obj.toString());
                    }else {
                        activity.contentImgUrls.add(AppConfig.imageBaseUrl + msg.obj.toString());
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blog_release_activity);
        unbinder = ButterKnife.bind(BlogReleaseActivity.this);

        // No extra yields null, which means new-post mode.
        blogDetails = (BlogDetailsInfo) getIntent().getSerializableExtra("BLOG_DETAILS");
        initData();
    }

    /**
     * Creates the four lists before the adapters, which hold references to them. In edit mode it
     * prefills every field from blogDetails. It then wires both image grids and requests the
     * top-level categories.
     */
    private void initData() {
        setToolbarTitle("内容发布");
        sessionStore = new SharedPrefs(this, AppConfig.prefsName);
        
        contentImgPaths = new ArrayList<String>();
        coverImgPaths = new ArrayList<String>();

        coverImgUrls = new ArrayList<>();
        contentImgUrls = new ArrayList<>();

        if(blogDetails != null){
            releaseSubmit.setText("确认修改");

            releaseTitle.setText(blogDetails.getTitle());

            // compareTo rather than equals, because BigDecimal.equals also compares scale, so 0.00
            // would not equal ZERO.
            if(blogDetails.getContentPrice().compareTo(BigDecimal.ZERO) == 0){
                releaseContentFreeChoose.check(R.id.blog_release_content_radio_b);
            }else {
                releaseContentFreeChoose.check(R.id.blog_release_content_radio_a);

                // Any payment kind other than "rmb" or "gold" falls back to the "c" button, the
                // one submitted as "rmb".
                if(blogDetails.getContentSupportPays().equals("rmb")){
                    releaseContentPriceTypeChoose.check(R.id.blog_release_content_radio_c);
                }else if(blogDetails.getContentSupportPays().equals("gold")){
                    releaseContentPriceTypeChoose.check(R.id.blog_release_content_radio_d);
                }else {
                    releaseContentPriceTypeChoose.check(R.id.blog_release_content_radio_c);
                }

                releaseContentPrice.setText(blogDetails.getContentPrice() + "");
            }

            if(blogDetails.getAttachPrice().compareTo(BigDecimal.ZERO) == 0){
                releaseFreeChoose.check(R.id.blog_release_radio_b);
                if(blogDetails.isReplyShowIs()){
                    releaseCheckBox.setChecked(true);
                }
            }else {
                releaseFreeChoose.check(R.id.blog_release_radio_a);

                if(blogDetails.getAttachSupportPays().equals("rmb")){
                    releasePriceTypeChoose.check(R.id.blog_release_radio_c);
                }else if(blogDetails.getAttachSupportPays().equals("gold")){
                    releasePriceTypeChoose.check(R.id.blog_release_radio_d);
                }else {
                    releasePriceTypeChoose.check(R.id.blog_release_radio_c);
                }

                releasePrice.setText(blogDetails.getAttachPrice() + "");
            }

            String fileName = "";
            // The attachment row is shown only for a non-null URL that is not "true" and contains
            // a slash. For example, "upload/report.txt" displays as "report.txt".
            if(blogDetails.getAttachUrl() != null
                    && !blogDetails.getAttachUrl().equals("true")
                    && blogDetails.getAttachUrl().contains("/")){
                fileName = blogDetails.getAttachUrl();
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                requirementsName.setVisibility(View.VISIBLE);
                requirementsDelete.setVisibility(View.VISIBLE);
                requirementsName.setText(fileName);
                // Keeping the stored URL means an edit that leaves the attachment alone resubmits
                // it unchanged.
                uploadedAttachUrl = blogDetails.getAttachUrl();
            }

            if(blogDetails.getPanUrl() != null && !blogDetails.getPanUrl().equals("")){
                releasePanUrl.setText(blogDetails.getPanUrl());
            }
            if(blogDetails.getPanPwd() != null && !blogDetails.getPanPwd().equals("")){
                releasePanPwd.setText(blogDetails.getPanPwd());
            }

            // The stored HTML is parsed. The text extracted from the parsed document goes into the
            // editor, and each "src" value found for "img" goes into both content lists. Existing
            // images are therefore shown and resubmitted without being uploaded again.
            Document doc = Jsoup.a(blogDetails.getContent());
            String textContent = doc.f().N();
            releaseContent.setText(textContent);

            Elements elements = doc.w("img");
            String imgUrl = "";
            for(Element element : elements){
                imgUrl = element.d("src");
                contentImgPaths.add(imgUrl);
                contentImgUrls.add(imgUrl);
            }

            // Splitting "a b " on a space gives ["a","b"], because Java's split drops trailing
            // empty strings. Each entry gets imageBaseUrl prepended for display and goes into
            // coverImgUrls as stored, so unchanged covers are resubmitted.
            if(blogDetails.getCovers() != null && !blogDetails.getCovers().equals("")){
                for(String url :
                        blogDetails.getCovers().split(" ")){
                    coverImgPaths.add(AppConfig.imageBaseUrl + url);
                    coverImgUrls.add(url);
                }
            }
        }

        contentImgAdapter = new ImageGridAdapter(this, contentImgPaths, true);
        contentImgList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        contentImgList.setAdapter(contentImgAdapter);
        // Tapping a content cell clears the cover flag first. An item whose view type is 1 opens
        // the picker with the current paths; any other item opens a preview at that position. Both
        // results return as request 233 or 666.
        contentImgList.a(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                isCoverSelect = false;
                if(contentImgAdapter.getItemViewType(position) == 1){
                    PhotoPicker.a()
                            .a(4)
                            .b(true)
                            .c(false)
                            .a(contentImgPaths)
                            .a(BlogReleaseActivity.this);
                }else {
                    PhotoPreview.a()
                            .a(contentImgPaths)
                            .a(position)
                            .a(BlogReleaseActivity.this);
                }
            }
        }));

        coverImgAdapter = new CoverImageAdapter(this, coverImgPaths, false);
        coverImgList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        coverImgList.setAdapter(coverImgAdapter);
        // Cover cells only open a preview, with the flag set so a changed selection returns into
        // the cover lists.
        coverImgList.a(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                isCoverSelect = true;
                PhotoPreview.a()
                        .a(coverImgPaths)
                        .a(position)
                        .a(BlogReleaseActivity.this);
            }
        }));

        // The reply is handled by CategoryHandler, which fills classifyList.
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", "0");
        
        RequestManager.getInstance().getRequest(this, ApiUrls.categoryListUrl, params, new CategoryHandler(BlogReleaseActivity.this), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 233: photo picker, 666: photo preview
        if(!isCoverSelect && resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)){
            List<String> photos = null;

            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Both lists are cleared, so a new selection replaces the old one entirely. Every
            // chosen image is compressed and uploaded again, and URLs refill asynchronously. An
            // empty or missing selection leaves both lists empty.
            contentImgPaths.clear();
            contentImgUrls.clear();
            if(photos != null){
                contentImgPaths.addAll(photos);
                if(photos.size() != 0) {
                    compressImages(photos);
                }
            }
            contentImgAdapter.notifyDataSetChanged();
            
        }else if(isCoverSelect && resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)){
            List<String> photos = null;

            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            coverImgPaths.clear();
            coverImgUrls.clear();
            if(photos != null){
                coverImgPaths.addAll(photos);
                if(photos.size() != 0){
                    compressImages(photos);
                }
            }
            coverImgAdapter.notifyDataSetChanged();

        }else if(requestCode == 10002 && resultCode == 10003){
            List<String> materialPhotos = null;

            if (data != null) {
                materialPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            coverImgPaths.clear();
            coverImgUrls.clear();
            if(materialPhotos != null){
                coverImgPaths.addAll(materialPhotos);
                if(materialPhotos.size() != 0) {
                    compressImages(materialPhotos);
                }
            }
            coverImgAdapter.notifyDataSetChanged();
        }else if (resultCode == RESULT_OK && requestCode == filePickRequestCode) {
            List<String> list = data.getStringArrayListExtra("paths");
            for(String s : list){
                Log.v("devtag", "path = " + s);
            }

            if(list != null && list.size() > 0){
                requirementsName.setVisibility(View.VISIBLE);
                requirementsDelete.setVisibility(View.VISIBLE);
            }else{
                requirementsName.setVisibility(View.GONE);
                requirementsDelete.setVisibility(View.GONE);
            }

            List<File> files = new ArrayList<>();

            File file = null;
            // Each pass overwrites the shown name and attachFile, so the last path is the one
            // displayed, while every file in the list goes into the upload.
            for(String filePath : list){
                file = new File(filePath);
                requirementsName.setText(file.getName());
                attachFile = file;
                files.add(file);
            }
    
            DecimalFormat df = new DecimalFormat("#.00");
            // Integer division by 1048576: a file of 11,000,000 bytes gives 10 and passes, while
            // 12,000,000 bytes gives 11 and is refused with a toast before any upload.
            if(attachFile.length() / 1048576L > 10L){
                ToastUtil.show("请上传小于10M的文件");
                return;
            }
            
            String attachUploadUrl = ApiUrls.attachUploadUrl;
            Map<String, String> params = new HashMap<String, String>();
            params.put("code", "question");
            // The returned URL is stored by AttachUploadHandler.
            RequestManager.getInstance().uploadFiles(this, attachUploadUrl, "file", files, params, 
                    new AttachUploadHandler(BlogReleaseActivity.this), 1);
        }
    }

    /**
     * Compresses the given images, then uploads them as one batch. A new loading dialog is created
     * for each call. Successes are counted into compressImages. Only once the count equals the
     * size of the current target path list are the dialog closed and the files passed on. For
     * example, 3 covers upload after the third onSuccess.
     */
    private void compressImages(List<String> list) {
        final List<File> compressImages = new ArrayList<>();
        final LoadingDialog loadingDialog = new LoadingDialog(this, R.style.TransparentDialog);
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }

        Luban.a(this)
                .a(list)
                .b(100)
                .a(new CompressionPredicate() {
                    @Override
                    public boolean apply(String s) {
                        // With && binding tighter than ||, the predicate is true for a non-empty
                        // path that doesn't end in ".gif", or for any path containing
                        // imageBaseUrl.
                        return !TextUtils.isEmpty(s) &&
                                (!s.toLowerCase().endsWith(".gif")) || s.contains(AppConfig.imageBaseUrl);
                    }
                })
                .a(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        if(!loadingDialog.isShowing()){
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.v("devtag", "file = " + file.getPath());
                        compressImages.add(file);
                        if(
                                (isCoverSelect && coverImgPaths.size() == compressImages.size())
                                 || (!isCoverSelect && contentImgPaths.size() == compressImages.size())
                        ){
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            if(compressImages.size() > 0){
                                uploadOrCollectImages(compressImages);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.v("devtag", "onError = " + e.toString());
                        if(loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                }).a();
    }

    /**
     * Files that exist locally are uploaded one per request, reusing a single one-element list and
     * one params map. Files that don't exist are recorded directly as already-hosted images. Cover
     * entries keep only the part of the path after the first imageBaseUrl.length() - 1 characters;
     * content entries keep the whole path.
     */
    private void uploadOrCollectImages(List<File> files) {
        List<File> imageFiles = new ArrayList<>();
        Map<String, String> params = null;
        
        params = new HashMap<String, String>();
        params.put("code", "question");
        for(File file : files){
            if(file.exists()){
                imageFiles.clear();
                imageFiles.add(file);

                RequestManager.getInstance().uploadFiles(this, ApiUrls.imageUploadUrl, "imageFile", imageFiles, params, 
                        new ImageUploadHandler(BlogReleaseActivity.this, isCoverSelect), 1);
            }else {
                if(isCoverSelect){
                    String filePath = file.getPath();
                    if(filePath.length() > AppConfig.imageBaseUrl.length()){
                        filePath = filePath.substring(AppConfig.imageBaseUrl.length() - 1);
                    }
                    coverImgUrls.add(filePath);
                }else {
                    String filePath = file.getPath();
                    contentImgUrls.add(filePath);
                }
            }
        }
    }

    /**
     * Opens at the external storage root. The chosen paths come back to onActivityResult under
     * filePickRequestCode.
     */
    private void openFilePicker() {
        new LFilePicker()
                .a(this)
                .a(filePickRequestCode)
                .a(false)
                .f(Environment.getExternalStorageDirectory().getAbsolutePath())
                .c("#1A96FE")
                .a(new String[]{".txt", ".png"})
                .a();
    }

    /**
     * Builds a new popup each time it is opened: a three-column grid over classifyList, 600 pixels
     * tall, shown below the toolbar. Tapping an item sets the shown name and categoryId, then
     * closes the popup. The window is dimmed to 0.3 alpha until dismissListener restores it.
     */
    protected void showClassifyPopup() {
        View layoutView = getLayoutInflater().inflate(R.layout.classify_select_layout, null);

        classifyRecycler = (RecyclerView) layoutView.findViewById(R.id.classify_select_list);
        GridLayoutManager nameList = new GridLayoutManager(this, 3);
        classifyRecycler.setLayoutManager(nameList);

        classifyAdapter = new ClassifyAdapter(R.layout.classify_select_list_item, classifyList);
        classifyRecycler.setAdapter(classifyAdapter);

        classifyRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 
                getResources().getDimensionPixelSize(R.dimen.main_padding), true));

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryName.setText(classifyList.get(position).getName());
                categoryId = classifyList.get(position).getId();
                // Refreshing before dismissing lets bindItem re-evaluate which item matches the
                // new categoryId.
                classifyAdapter.notifyDataSetChanged();
                classifyPopup.dismiss();
            }
        });

        classifyPopup = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        classifyPopup.setOnDismissListener(dismissListener);
        classifyPopup.setAnimationStyle(R.style.popup_window_anim);
        classifyPopup.setBackgroundDrawable(ContextCompat.a(this, R.color.white));
        classifyPopup.setFocusable(true);
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.update();
        classifyPopup.showAsDropDown(toolbar, 0, 0);

        windowParams = getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);
    }

    // Restores the window's opacity once the category popup is closed
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Sets the saved attributes back to full opacity and reapplies them to the window.
            windowParams.alpha = 1f;
            getWindow().setAttributes(windowParams);
        }
    };
    
    /**
     * An inner class so it can read the activity's categoryId while binding. The item view holding
     * the name is a RadioButton, and the one whose id equals categoryId is checked. Before any
     * choice, categoryId is "", so the placeholder is shown as checked.
     */
    protected class ClassifyAdapter extends BaseQuickAdapter<ClassifyInfo, BaseViewHolder>{
        public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, ClassifyInfo item){
            holder.setText(R.id.classify_select_list_item_txt, item.getName());
            if(TextUtils.equals(categoryId, item.getId())){
                RadioButton radioButton = (RadioButton) holder.getView(R.id.classify_select_list_item_txt);
                radioButton.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        unbinder.unbind();
    }
}
