/*
 * Lets the user write a new reply to a mutual question, or edit an existing one, and submit it
 * with images. The text comes from an EditText, and each picked image is compressed with Luban and
 * then uploaded on its own. Submit posts the text and the collected image addresses as one HTML
 * string. When the REPLYDETAILS extra carries a reply, its text and img src values fill the form,
 * and submit goes to the update URL instead of the add URL. selectedPaths drives the image grid
 * and contentImagePaths feeds the HTML; every picker result refills both, and network results come
 * back through static Handlers that hold the activity weakly.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.entity.QuestionReplyInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.RecyclerItemClickListener;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.view.adapter.ImageGridAdapter;
import com.altatra.ksmaster.view.widget.LoadingDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MutualReplyActivity extends BaseActivity {
    @BindView(R.id.mutual_replay_content)
    EditText mutualReplayContent;
    @BindView(R.id.mutual_replay_content_img_updata_list)
    RecyclerView imgList;
    @BindView(R.id.mutual_replay_submit)
    Button mutualReplaySubmit;

    /**
     * Starts empty and is read from prefs in initView and again on each submit. An empty value makes submit open
     * the login screen instead of posting.
     */
    private String token = "";
    private String replyQuestionId;
    private SharedPrefs prefs;
    private QuestionReplyInfo.ListBean replyDetails;    // 如果该项不为空，则进入到编辑回答页面

    private ImageGridAdapter imageAdapter;
    /**
     * Paths shown in the image grid. This same list object is handed to ImageGridAdapter, so the
     * code only ever clears and refills it and never replaces it.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Image addresses written into the reply HTML. They are either full URLs built from upload
     * responses, or paths kept as they are when no file exists for them.
     */
    private ArrayList<String> contentImagePaths;

    @OnClick(R.id.mutual_replay_submit)
    protected void submitClick()
    {
        // Without a token nothing is posted: the user is sent to LoginActivity, and the typed text
        // stays in the form.
        token = (String) prefs.get("token", "");
        if (token.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String requestUrl;
        Map<String, String> params = new HashMap<>();
        // Edit mode updates by reply id. A new reply is posted against the question id and also
        // bumps the stored replyQuestionCount, which happens at submit time, before any server
        // answer.
        if(replyDetails != null)
        {
            requestUrl = ApiUrls.UPDATE_REPLY_URL;
            params.put("id",replyDetails.getId());
        }
        else
        {
            requestUrl = ApiUrls.ADD_REPLY_URL;
            params.put("mutualQuestionId",replyQuestionId);
            int replyCount = (int) prefs.get("replyQuestionCount",0);
            prefs.put("replyQuestionCount", replyCount+1);
        }
        // Builds one paragraph: the HTML-escaped text followed by one img tag per collected address. For
        // text "hi" and addresses a and b, the content is <p>hi<img src="a"><img src="b"></p>.
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("<p>");
        contentBuilder.append(TextUtils.htmlEncode(mutualReplayContent.getText().toString()));
        if (contentImagePaths.size() != 0) {
            for (int i = 0; i < contentImagePaths.size(); i++) {
                contentBuilder.append("<img src=\"");
                contentBuilder.append(contentImagePaths.get(i));
                contentBuilder.append("\">");
            }
        }
        contentBuilder.append("</p>");
        params.put("content",contentBuilder.toString());
        contentBuilder.setLength(0);
        // The handler holds the activity only weakly, so a request still in flight does not keep a
        // closed screen alive.
        SubmitHandler mHandler = new SubmitHandler(this);
        RequestManager.getInstance().post(this,requestUrl,params, mHandler,1);
    }

    /**
     * Receives the submit result. what == 1 means the server accepted it; the activity then
     * returns result code 10003 and closes, and any other value leaves the form open.
     */
    private static class SubmitHandler extends Handler {
        protected WeakReference<MutualReplyActivity> activityRef;

        protected SubmitHandler(MutualReplyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early when the activity has already been collected.
            final MutualReplyActivity activity = activityRef.get();
            if (activity == null)
                return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            // status == 1，成功
            if (msg.what == 1) {
                activity.setResult(10003);
                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mutual_replay_activity);
        this.unbinder = ButterKnife.bind(this);

        Intent data = getIntent();
        // QUESTION_ID is used for new replies and REPLYDETAILS for edits. Both are read before
        // initView because initView branches on replyDetails.
        replyQuestionId = data.getStringExtra("QUESTION_ID");
        replyDetails = (QuestionReplyInfo.ListBean) data.getSerializableExtra("REPLYDETAILS");

        initView();
    }

    private void initView()
    {
        setToolbarTitle("回答");

        // prefs must exist before submitClick runs, because new replies read and write
        // replyQuestionCount through it.
        prefs = new SharedPrefs(this, AppConfig.PREFS_NAME);
        token = (String) prefs.get("token", "");

        // Both lists are created before the adapter is built, so the adapter receives a non-null
        // list.
        selectedPaths = new ArrayList<>();
        contentImagePaths = new ArrayList<>();
        if (replyDetails != null) // 编辑回复
        {
            // The existing reply's HTML: its text goes into the editor and every img src goes into
            // both lists. Unchanged images are therefore shown and resubmitted without being
            // uploaded again.
            Document content = Jsoup.a(replyDetails.getContent());
            String textContent = content.f().N();
            mutualReplayContent.setText(textContent);

            for (Element img : content.w("img")) {
                String src = img.d("src");
                selectedPaths.add(src);
                contentImagePaths.add(src);
            }
        }

        imageAdapter = new ImageGridAdapter(this, selectedPaths, true);
        // Four columns, scrolling vertically.
        imgList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        imgList.setAdapter(imageAdapter);

        imgList.a(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加图片的按钮
                if (imageAdapter.getItemViewType(position) == 1) {
                    // The current selection is passed in, so the picker opens with those images
                    // already chosen.
                    PhotoPicker.builder().a(4).b(true).c(false).setSelected(selectedPaths)
                            .start(MutualReplyActivity.this);
                } else {
                    // The preview opens at the tapped position in selectedPaths.
                    PhotoPreview.builder().setPhotos(selectedPaths).setCurrentItem(position)
                            .start(MutualReplyActivity.this);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 233 or 666 changes the images; any other result
        // leaves both lists as they were.
        if (resultCode == RESULT_OK &&
                (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null)
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

            // The new result replaces the whole selection. Earlier upload URLs are dropped, and
            // every picked image goes through compression and upload again. With no data or no
            // SELECTED_PHOTOS list, both lists end up empty.
            selectedPaths.clear();
            contentImagePaths.clear();
            if (photos != null) {
                selectedPaths.addAll(photos);
                if (photos.size() != 0) {
                    // 图片压缩后上传
                    compressImages(photos);
                }
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a loading dialog and compresses each picked image. Once the number of finished files
     * equals selectedPaths.size(), it dismisses the dialog and passes all the files to
     * uploadImages. For three picks, the third onSuccess starts the upload; the first two only add
     * to compressedFile.
     */
    private void compressImages(List<String> photos)
    {
        final List<File> compressedFile = new ArrayList<>();
        final LoadingDialog loadingDialog =
                new LoadingDialog(this, R.style.TransparentDialog);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        Luban.with(this)
                .load(photos)       // 需要被压缩的图片数据集合
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Because && binds tighter than ||, this is true for a non-empty path that
                        // does not end in .gif (in any letter case), and also true for any path
                        // containing IMAGE_BASE_URL.
                        return !TextUtils.isEmpty(path) &&  // 如果数据有效并且非gif格式，则返回true
                                !path.toLowerCase().endsWith(".gif") ||
                                path.contains(AppConfig.IMAGE_BASE_URL);
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {   // 开始压缩之前，可以在此处显示进度等
                        if (!loadingDialog.isShowing())
                            loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.v("devlog", "file = " + file.getPath());
                        compressedFile.add(file);
                        if (selectedPaths.size() == compressedFile.size()) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            if (compressedFile.size() > 0)
                                uploadImages(compressedFile);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("devlog", "onError = " + e.toString());
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Sends each existing file in its own request, with form field imageFile and code=question.
     * Each success adds one URL through ImageUploadHandler, so contentImagePaths fills in the
     * order the responses arrive.
     */
    private void uploadImages(List<File> imageFiles)
    {
        List<File> files = new ArrayList<>();
        Map<String, String> param = new HashMap<>();
        param.put("code", "question");
        for (File file : imageFiles) {
            if (file.exists()) {
                files.clear();
                files.add(file);
                RequestManager.getInstance().uploadFile(
                        MutualReplyActivity.this, ApiUrls.UPLOAD_IMAGE_URL,
                        "imageFile", files, param,
                        new ImageUploadHandler(MutualReplyActivity.this), 1);
            } else {
                // A path with no file behind it goes into the content unchanged.
                String imagePath = file.getPath();
                contentImagePaths.add(imagePath);
            }
        }
    }

    /**
     * When what == 1, the text in msg.obj is prefixed with IMAGE_BASE_URL and added to the reply's
     * image addresses. Any other result is only logged.
     */
    private static class ImageUploadHandler extends Handler {
        protected WeakReference<MutualReplyActivity> activityRef;

        protected ImageUploadHandler(MutualReplyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MutualReplyActivity activity = activityRef.get();
            if (activity == null)
                return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            // status == 1，成功
            if (msg.what == 1) {
                Log.v("devlog", "msg.what = " + msg.obj.toString());
                activity.contentImagePaths.add(AppConfig.IMAGE_BASE_URL + msg.obj.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
