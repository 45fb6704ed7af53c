/*
 * Lets the user write a forum post as a title plus rich HTML content, preview it, upload its
 * images and send it. The intent supplies the post type used on send. Preview asks the editor to
 * build HTML and shows it in a WebView dialog. Each result that is not cancelled inserts the
 * returned image into the editor, then uploads every image path the editor lists in one multipart
 * request. ImageUploadHandler gives the response text to the editor as its server image directory.
 * The send menu posts type, title and generated HTML, and SendResultHandler closes the screen on
 * success.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vallavel.mricheditor.view.MRichEditor;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBSRicheditorActivity extends BaseActivity {

    @BindView(R.id.mre_editor)
    protected MRichEditor editor;
    private Unbinder unbinder;
    @BindView(R.id.master_page_bbs_richeditor_title)
    protected EditText titleEdit;
    private String bbsType = "";

    private void showPreviewDialog() {
        // The title must be set on the editor before createHtmlStr, so that the generated HTML
        // includes it.
        editor.setHtmlTitle(titleEdit.getText().toString().trim());
        String html = editor.createHtmlStr();

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View dialogView=View.inflate(this,R.layout.dialog_preiview_html, null);
        final WebView contentWv = (WebView) dialogView.findViewById(R.id.wv_dialog_preiview_html);
        ImageView cancelIv = (ImageView) dialogView.findViewById(R.id.iv_dialog_close);
        ImageView refreshIv = (ImageView) dialogView.findViewById(R.id.iv_dialog_refresh);
        refreshIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                contentWv.reload();
            }
        });
        // The HTML is loaded with no base URL and then reloaded on demand by the refresh icon.
        contentWv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        builder.setView(dialogView);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // This listener is attached after create, because the close action needs the built dialog
        // instance.
        cancelIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    protected void initViews() {
        setToolbarTitle("文本编辑器");

        // Hides the editor's own insert-title control; the title is typed into titleEdit instead.
        editor.findViewById(R.id.tv_custom_edit_insert_title).setVisibility(View.GONE);


        editor.setTitleSize(14);
        editor.setContentSize(12);
        editor.setOnPreviewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviewDialog();
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result only shows a toast. Any other result code goes on to insert and
        // upload.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "取消操作", Toast.LENGTH_LONG).show();
        } else {
            // Request code 1221 passes the returned Uri to the editor, and 12321 passes the whole
            // Intent. Other codes insert nothing but still trigger the upload below.
            if (requestCode == 1221) {
                editor.insertImg(data.getData());
            } else if (requestCode == 12321) {
                editor.insertImg(data);
            }

            // Every path the editor currently lists is uploaded, not just the newly inserted one,
            // so images inserted earlier are sent again.
            List<File> imagePaths = new ArrayList<>();
            for (String item : editor.getImgPath()) {
                Log.v("debugtag", "ssss--- = " + item);
                imagePaths.add(new File(item));
            }

            Map<String, String> map = new HashMap<>();
            map.put("code", "bbs");
            // The files go under the part name "imageFile", with a code field of "bbs" as form
            // data.
            NetworkRequester.getInstance().postMultipart(BBSRicheditorActivity.this, ApiPaths.uploadImage, "imageFile", imagePaths, map, new ImageUploadHandler(this), 1);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_richeditor_android);
        unbinder = ButterKnife.bind(this);
        Intent it = getIntent();
        // bbsType is kept only to be sent with the post.
        bbsType = it.getStringExtra("BBS_TYPE");


        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        //嵌入menu菜单
        menu.findItem(R.id.action_requirement_send).setVisible(true);

        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case R.id.action_requirement_send:
                Map<String, String> map = new HashMap<>();
                map.put("type", bbsType);
                map.put("title", titleEdit.getText().toString().trim());
                // Builds the HTML at send time, so the content matches what the editor holds when
                // the menu item is tapped.
                map.put("content", editor.createHtmlStr());
                NetworkRequester.getInstance().postForm(BBSRicheditorActivity.this, ApiPaths.bbsAdd, map, new SendResultHandler(this), 1);

                break;
            default:
                break;
        }
        // Every menu item counts as handled.
        return true;
    }


    /**
     * Holds the activity weakly; it passes only a code-1 response on to the editor, and only while
     * the editor is still bound.
     */
    private static class ImageUploadHandler extends Handler {
        protected WeakReference<BBSRicheditorActivity> activityRef;

        //外部类的静态内部类不再持有外部类引用
        protected ImageUploadHandler(BBSRicheditorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BBSRicheditorActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            super.handleMessage(msg);
            Log.v("debugtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("debugtag", "msg.what = " + msg.obj.toString());
                    if (activity.editor != null) {
                        activity.editor.setServerImgDir(msg.obj.toString());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * On code 1 it shows a toast saying the post awaits review and finishes the editor; other
     * codes leave the screen open.
     */
    private static class SendResultHandler extends Handler {
        protected WeakReference<BBSRicheditorActivity> activityRef;

        //外部类的静态内部类不再持有外部类引用
        protected SendResultHandler(BBSRicheditorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BBSRicheditorActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            super.handleMessage(msg);
            Log.v("debugtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("debugtag", "msg.what = " + msg.obj.toString());
                    Toast.makeText(activity, "发送成功,请等待客服审核", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;

                default:
                    break;
            }
        }
    }
}
