/*
 * Base activity that puts every subclass screen inside a shared frame, with a toolbar in a top
 * container and the subclass layout in a content container. onCreate hides the soft keyboard and
 * runs initViews, which sets the base layout, finds both containers and builds the toolbar. After
 * that, the setContentView overrides add views into contentContainer instead of replacing the
 * window content. It also opens share panels for five platforms. Only shareWithCallback attaches
 * shareListener, which posts to the member-share endpoint once a share succeeds and sends the
 * reply to an ActivityHandler.
 */
package com.altatra.ksmaster.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.UMShareInfo;
import com.altatra.ksmaster.view.activity.RootActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends RootActivity {
    /**
     * 顶部导航栏、标题、内容
     */
    protected View toolbar;
    /**
     * Set from the toolbar_title view inside the inflated toolbar, so it stays null until onCreate
     * has run initToolbar.
     */
    protected TextView titleView;
    /**
     * Both are found in initViews; contentContainer must exist before any setContentView call, or
     * addView throws a NullPointerException.
     */
    protected FrameLayout topBarContainer, contentContainer;
    /**
     * Only onResult acts. It posts a form with null parameters to ApiPaths.memberShare, and the
     * trailing 1 is the same value that ActivityHandler's switch handles.
     */
    protected UMShareListener shareListener =new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) { //分享回调
            NetworkRequester.getInstance().postForm(BaseActivity.this, ApiPaths.memberShare, null, new ActivityHandler(BaseActivity.this), 1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Shares a web link made from AppConstants.webUrl plus ApiPaths.shareDownloadUrl, with a fixed
     * title, description and thumbnail; only the web media is passed to the panel.
     */
    protected void shareWithCallback() { //需要回调
        UMImage image = new UMImage(this, R.drawable.share_common_img);//资源文件
        UMImage thumb =  new UMImage(this, R.drawable.share_common_img);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//压缩风格

        UMWeb web = new UMWeb(AppConstants.webUrl + ApiPaths.shareDownloadUrl);
        web.setTitle("编程达人");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("有问题找达人！");

        // Attaching shareListener here is the only difference from shareWithoutCallback, so only
        // this path reports a successful share to the server.
        new ShareAction(BaseActivity.this)
                .withText("")
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();}
    protected void shareWithoutCallback(){ //不需要回调
        UMImage image = new UMImage(this, R.drawable.share_common_img);//资源文件
        UMImage  thumb =  new UMImage(this, R.drawable.share_common_img);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//压缩风格

        UMWeb web = new UMWeb(AppConstants.webUrl + ApiPaths.shareDownloadUrl);
        web.setTitle("编程达人");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("有问题找达人！");

        new ShareAction(BaseActivity.this)
                .withText("")
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .withMedia(web)
                .open();
    }

    /**
     * The image, link, title and description all come from shareInfo, and no listener is attached,
     * so no member-share request follows.
     */
    protected void share(UMShareInfo shareInfo){

        UMImage image = new UMImage(this, shareInfo.getImg());//资源文件
        UMImage thumb =  new UMImage(this, shareInfo.getImg());
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//压缩风格

        UMWeb web = new UMWeb(shareInfo.getUrl());
        web.setTitle(shareInfo.getTitle());//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareInfo.getDescription());

        new ShareAction(BaseActivity.this)
                .withText("")
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE)
                .withMedia(web)
                .open();

    }

    /**
     * title must not be null because length() is called on it. Clearing the Toolbar's own title
     * leaves titleView as the only visible title text.
     */
    protected void setToolbarTitle(String title) {
        Toolbar toolbarContainer = (Toolbar) toolbar;
        toolbarContainer.setTitle("");
        // Keeps at most the first 10 characters; for example, a 12-character title loses its last
        // two.
        if(title.length()>10){
            title = title.substring(0,10);
        }
        titleView.setText(title);
        setSupportActionBar(toolbarContainer);
        // Replaces the plain finish listener from initToolbar with one that first hides the soft
        // keyboard from the window of the clicked view.
        toolbarContainer.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager manager = (InputMethodManager) BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(manager.isActive()){
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                finish();
            }
        });
    }

    /**
     * 加载传入界面
     */
    protected void setContentLayout(int layoutResID) {
        // Calls super directly because the override below adds into contentContainer, which is
        // still null while the base layout is being set.
        super.setContentView(layoutResID);
    }

    /**
     * Always returns the four strings "0" to "3".
     */
    protected List<String> getDemoList() {
        List<String> demoList = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            demoList.add("" + i);
        }

        return demoList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs after super.onCreate, so a subclass must call setContentView only after its own
        // super.onCreate, once contentContainer exists.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout_ attributes on the root of layoutResID are not
        // applied when the view is added to the FrameLayout.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        // Each call adds one more child, so calling it twice stacks both layouts instead of
        // replacing the first.
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view) {
        contentContainer.addView(view);
    }


    /**
     * The base layout must be set first; the findViewById calls and initToolbar depend on it.
     * Private, so that the initViews of a subclass is its own and does not replace the frame.
     */
    private void initViews() {
        // 设置主布局
        setContentLayout(R.layout.activity_base_layout);
        // Both ids come from activity_base_layout, which setContentLayout has just installed.
        topBarContainer = (FrameLayout) findViewById(R.id.fl_top_bar);
        contentContainer = (FrameLayout) findViewById(R.id.base_content);

        // init toolbar
        initToolbar();
    }


    /**
     * Builds the toolbar, makes it the action bar and adds it to topBarContainer, which must
     * already be found. Private for the same reason as initViews.
     */
    private void initToolbar() {
        // Inflated with no parent; it is attached to topBarContainer only at the end of this
        // method.
        toolbar = View.inflate(this, R.layout.activity_top_toolbar_layout, null);
        Toolbar toolbarContainer = (Toolbar) toolbar;
        titleView = (TextView) (toolbarContainer.findViewById(R.id.toolbar_title));
        setSupportActionBar(toolbarContainer);
        toolbarContainer.setTitleTextAppearance(this, R.style.toolbar_title_appearance);
        toolbarContainer.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbarContainer.setNavigationIcon(R.drawable.back_icon);
        toolbarContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.bottom_txt_select));
        // Default back behaviour simply finishes; setToolbarTitle swaps in a listener that also
        // hides the keyboard.
        toolbarContainer.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the activity title on the Toolbar's own title, if one is set; setToolbarTitle
        // later clears it in favour of titleView.
        if (!TextUtils.isEmpty(getTitle())) {
            toolbarContainer.setTitle(getTitle());
        }

        topBarContainer.addView(toolbar);
    }

    /**
     * Returns null until onCreate has built the toolbar, and the same holds for the show and hide
     * methods below.
     */
    protected Toolbar getToolbar() {
        return (Toolbar) toolbar;
    }

    protected void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    protected void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Static and holding only a weak reference, so a pending network reply does not keep a
     * finished activity in memory.
     */
    protected static class ActivityHandler extends Handler {
        protected WeakReference<BaseActivity> activityRef;

        protected ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            // Once the activity has been collected, the message is dropped without any logging.
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);

            Log.v("devtrace", "msg.what = " + msg.what);
            // Only what 1 is handled: a non-null obj is logged, and every other value is only
            // logged by the line above.
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        Log.v("devtrace", "msg.what = " + msg.obj.toString());
                        return;
                    }
                    break;
            }
        }
    }
}
