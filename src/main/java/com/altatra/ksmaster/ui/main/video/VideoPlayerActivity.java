/*
 * Drives one video's detail page. It loads the video's details and shows price, purchase and
 * play-limit state, the source-code download panel, collect and like state, the intro and
 * comments. It plays the video once a play URL is fetched, and sends and shows danmu through
 * DanmuManager. Requests go through NetworkRequester, and each reply arrives at a static Handler
 * subclass that reaches the activity through a weak reference and switches on msg.what (1, or 8
 * for play). Shared state such as token, userId, videoDetails, likeAction, collectAction and
 * commentPage is written by one step and read by a later one. The required order is onCreate, then
 * initData, then DetailsHandler, then bindVideoDetails, then loadComments, then
 * CommentListHandler; user actions assume videoDetails is already set.
 */
package com.altatra.ksmaster.ui.main.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.websocket.DanmuManager;
import com.altatra.ksmaster.callback.ResultCallback;
import com.altatra.ksmaster.play.wkvideoplayer.view.MediaController;
import com.altatra.ksmaster.play.wkvideoplayer.view.PlayerState;
import com.altatra.ksmaster.play.wkvideoplayer.view.SuperVideoPlayer;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.home.QAModeActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.member.MyDownloadActivity;
import com.altatra.ksmaster.ui.main.member.ShoppingCartActivity;
import com.altatra.ksmaster.ui.main.message.MessagePayCommitActivity;
import com.altatra.ksmaster.util.DownloadReceiverHolder;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.FileDownloadHelper;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.VideoCommentList;
import com.altatra.ksmaster.util.entity.VideoDetailsInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.SpaceItemDecoration;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps all page state in instance fields; network replies land in static nested Handlers, so a
 * reply that arrives after the activity has been collected is dropped instead of keeping the
 * activity alive.
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * Unregistered in onDestroy only when non-null.
     */
    private DownloadReceiverHolder downloadHolder;

    /**
     * PlayUrlHandler makes the player visible and starts it; onResume, onPause and onDestroy
     * resume, pause and release it.
     */
    @BindView(R.id.video_player_supervideoplayer) protected SuperVideoPlayer mSuperVideoPlayer; //视频播放器控件

    @BindView(R.id.play_btn) protected ImageView mPlayBtnView; //播放按钮

    @BindView(R.id.video_player_activity_scrollview) protected ScrollView mScrollView; //滚动控件

    @BindView(R.id.video_player_activity_comment_hint_layout) protected LinearLayout commentHintLayout; //评论标题

    @BindView(R.id.video_player_activity_comment_list) protected RecyclerView commentList; //评论列表

    @BindView(R.id.video_palyer_backgroud_img) protected CustomHeadView backgroudImg; //图片视频背景图

    @BindView(R.id.video_player_profiles_video_about) protected WebView voideoRecommend; //视频介绍

    @BindView(R.id.video_player_sum_state_hint) protected TextView sumStateHint; //付费状态提示文字

    @BindView(R.id.video_player_sum_state_layout) protected LinearLayout sumStateLayout; //付费状态布局

    @BindView(R.id.video_player_sum) protected TextView videPrice; //视频价格

    @BindView(R.id.video_player_collection_icon) protected ImageView collectionImg; //收藏图标

    @BindView(R.id.video_player_likes_num) protected TextView likesNum; //点赞数量

    @BindView(R.id.video_player_title) protected TextView videoTitle; //视频标题

    @BindView(R.id.video_player_collection_text) protected TextView collectionText; //收藏文字

    @BindView(R.id.video_player_likes_icon) protected ImageView likesIcon; //点赞图标

    @BindView(R.id.video_palyer_source_download_code_price) protected TextView codePrice; //源码费用

    @BindView(R.id.video_player_activity_danmu_content) protected EditText danMuContent; //弹幕输入框

    @BindView(R.id.video_player_source_download_free_down) protected TextView codeDownBtn; //免费下载按钮

    @BindView(R.id.video_player_activity_bottom_layout) protected LinearLayout bottomLayout; //底部布局

    @BindView(R.id.video_player_source_download_buy_layout) protected LinearLayout sourceBuyLayout; //源码购买布局

    @BindView(R.id.video_player_source_download_free_layout) protected LinearLayout sourceFreeLayout; //源码免费布局

    @BindView(R.id.video_player_add_shopping_cart_btn) protected Button videoShoppingCartBtn; //加入购物车按钮

    @BindView(R.id.video_palyer_source_download_code_add_shopping_cart_btn) protected TextView codeShoppingCartBtn; //源码加入购物车按钮

    /**
     * Rebuilt on every showCommentPopup call; CommentPostHandler dismisses it after a successful
     * post, and dismissListener undoes the window dimming.
     */
    protected PopupWindow commentPopup; //评论弹出框

    /**
     * Captured in showCommentPopup after the popup is shown; dismissListener writes alpha 1.0 back
     * through this same object.
     */
    protected WindowManager.LayoutParams windowParams; //窗口绑定参数

    /**
     * Read from the VIDEO_DETAILED extra in onCreate before initData, because every request sends
     * it as id or videoInfoId; danmu use it with a "videoInfo_" prefix.
     */
    protected String videoId; //视频ID

    /**
     * Created in initData on a writable database, so a reload from onResume replaces it; the table
     * is switched per user with setTableName before each use, and onDestroy closes it.
     */
    private SqlTableDao cartDao;

    /**
     * Null until DetailsHandler parses the detail reply and replaced on every reload; the click
     * paths that read it rely on that reply having arrived.
     */
    protected VideoDetailsInfo videoDetails;

    /**
     * Reassigned by showCommentPopup; the submit listener reads one rating from each laid-out
     * child.
     */
    protected RecyclerView starList; //星级列表
    protected EditText commentInput; //评论输入框

    private PreferenceStore prefs;
    private Unbinder unbinder;
    /**
     * An empty string means logged out; initData reloads it from prefs, and onResume compares it
     * with the stored token to notice a login or logout made elsewhere.
     */
    private String token = "";
    private String userId;
    /**
     * Holds the endpoint of the last collect request so CollectHandler knows which way to flip the
     * UI; it is compared by reference with the ApiPaths constant it was assigned from.
     */
    private String collectAction = "";
    /**
     * Same role as collectAction, for LikeHandler.
     */
    private String likeAction = "";
    /**
     * CommentListHandler builds the adapter on the first reply and sets this to 1, so later
     * replies only replace the data and do not add another divider decoration.
     */
    private int commentPage = 0;//0：评论列表未初始化，1：已初始化

    /**
     * Null until the first comment-list reply reaches initCommentList.
     */
    protected CommentAdapter commentAdapter;

    /**
     * Installed on DanmuManager when an EventBus Map event arrives; each incoming message is shown
     * as a danmu on the player, and failures are only logged.
     */
    private ResultCallback wsCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object response) {
            Log.v("tracelog", "onSuccess1111 = " + response.toString());
            // The second argument is passed as false for every message received here.
            mSuperVideoPlayer.showDanmu(response.toString(), false);
        }

        @Override
        public void onFailure(String msg) {
            Log.v("tracelog", "onFail1111 = " + msg);
        }
    };

    //底部按钮点击事件
    @OnClick({
            R.id.video_player_pay_btn,//购买视频
            R.id.video_palyer_qa_fast_layout,
            R.id.video_palyer_exercises_layout,
            R.id.video_palyer_source_download_code_buy_btn,
    })
    protected void bottomItemClick(View view) {
        // One Intent is shared by all branches; each branch sets its own target class before
        // starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.video_palyer_qa_fast_layout:
                intent.setClass(VideoPlayerActivity.this, QAModeActivity.class);
                intent.putExtra("QA_MODE", 1002);
                startActivity(intent);
                break;
            case R.id.video_palyer_exercises_layout:
                intent.setClass(VideoPlayerActivity.this, VideoExercisesActivity.class);
                // Reads videoDetails, so this branch needs the detail reply to have arrived.
                intent.putExtra("EXERCISES_CONTENT", videoDetails.getVideoInfo().getTrainingText());
                startActivity(intent);
                break;
            case R.id.video_player_pay_btn:
                //视频购买
                if (token.trim().equals("")) {
                    intent.setClass(VideoPlayerActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Stores in shared static state which purchase was started (6 here, 5 for
                    // source code) before the order request goes out.
                    AppConstants.pageIndex = 6;
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("videoInfoId", videoId);//视频ID
                    // The order reply is posted with what=1, which is the only case PayHandler
                    // handles.
                    NetworkRequester.getInstance().postForm(VideoPlayerActivity.this, ApiPaths.orderVideoInfoBuy, data, new PayHandler(VideoPlayerActivity.this),
                            1);
                }
                break;
            case R.id.video_palyer_source_download_code_buy_btn:
                //源码购买
                if (token.trim().equals("")) {
                    intent.setClass(VideoPlayerActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    AppConstants.pageIndex = 5;
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("videoInfoId", videoId);//视频ID
                    NetworkRequester.getInstance().postForm(VideoPlayerActivity.this, ApiPaths.orderCodeBuy, data, new PayHandler(VideoPlayerActivity.this),
                            1);
                }
                break;
        }
    }

    /**
     * Turns an order reply into the payment screen by passing the order id, the supported pay
     * methods and the maximum cash-ticket count to MessagePayCommitActivity; any other msg.what is
     * ignored.
     */
    private static class PayHandler extends Handler {
        protected WeakReference<VideoPlayerActivity> activityRef;

        protected PayHandler(VideoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("tracelog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("tracelog", "msg.what = " + msg.obj.toString());
                        // The reply object for what=1 is expected to be a fastjson JSONObject; any
                        // other type fails this cast.
                        JSONObject orderData = (JSONObject) msg.obj;
                        String orderId = orderData.getString("id"); //获取订单ID
                        String supportPays = orderData.getString("supportPays"); //获取支付方式
                        int maxCashTicket = orderData.getIntValue("maxCashTicket");//获取抵价券
                        Intent intent = new Intent(activity,MessagePayCommitActivity.class);
                        intent.putExtra("ORDER_ID",orderId);
                        intent.putExtra("SUPPORT_PAYS",supportPays);
                        intent.putExtra("TICKET_AVAILABLE_COUNT",maxCashTicket);
                        activity.startActivity(intent);
                        break;
                }
            }
        }
    }

    //点赞、评论、 免费下载 点击事件
    @OnClick({
            R.id.video_player_likes_layout,//点赞
            R.id.video_player_comment_layout,//评论
            R.id.video_player_collection_layout,//收藏
            R.id.video_player_down_layout,//课件下载
            R.id.video_player_source_download_free_open,
            R.id.video_player_shopping_cart_icon,
            R.id.video_player_source_download_free_down,
            R.id.video_palyer_source_download_code_add_shopping_cart_btn,
            R.id.video_player_add_shopping_cart_btn,
    })
    protected void iconClick(View view) {

        // Every action in this method, even opening the cart, needs a login; with no token each
        // one goes to LoginActivity.
        if (token.trim().equals("")) {
            Intent intent = new Intent();
            intent.setClass(VideoPlayerActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.video_player_likes_layout:
                    //点赞or取消点赞
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("videoInfoId", videoId);
                    // Chooses between like and unlike from the current status. DetailsHandler
                    // always replaces a missing status with an empty bean, and this method also
                    // falls back to like when the status is null.
                    if (videoDetails.getStatusInfo() == null) {
                        //点赞
                        likeAction = ApiPaths.mvideoStatusLike;
                    } else {
                        if (videoDetails.getStatusInfo().isLikeIs()) {
                            //取消点赞
                            likeAction = ApiPaths.mvideoStatusUnlike;
                        } else {
                            //点赞
                            likeAction = ApiPaths.mvideoStatusLike;
                        }
                    }
                    // likeAction must hold the chosen endpoint before the reply arrives, because
                    // LikeHandler reads it to decide whether to add or remove a like.
                    NetworkRequester.getInstance().postForm(VideoPlayerActivity.this, likeAction, data, new LikeHandler(VideoPlayerActivity.this),
                            1);
                    break;
                case R.id.video_player_comment_layout:
                    //评论
                    if (videoDetails.getStatusInfo() == null) {
                        showCommentPopup();
                    } else {
                        if (videoDetails.getStatusInfo().isCommentIs()) {
                            Toast.makeText(VideoPlayerActivity.this, "已经评论过了", Toast.LENGTH_SHORT).show();
                        } else {
                            showCommentPopup();
                        }
                    }
                    break;
                case R.id.video_player_collection_layout:
                    //收藏or取消收藏
                    Map<String, String> collectData = new HashMap<String, String>();
                    collectData.put("videoInfoId", videoId);
                    if (videoDetails.getStatusInfo() == null) {
                        //收藏
                        collectAction = ApiPaths.mvideoStatusCollectVideoInfo;
                    } else {
                        if (videoDetails.getStatusInfo().isCollectIs()) {
                            //取消收藏
                            collectAction = ApiPaths.mvideoStatusUncollectVideoInfo;
                        } else {
                            //收藏
                            collectAction = ApiPaths.mvideoStatusCollectVideoInfo;

                        }
                    }
                    // collectAction is set above for the same reason likeAction is: CollectHandler
                    // reads it when the reply arrives.
                    NetworkRequester.getInstance().postForm(VideoPlayerActivity.this, collectAction, collectData, new CollectHandler(VideoPlayerActivity.this),
                            1);
                    break;
                case R.id.video_player_down_layout:
                    // The event is tracked before the URL check, so a tap counts even when no
                    // courseware exists.
                    EventTracker.trackEvent(VideoPlayerActivity.this,userId,videoDetails.getVideoInfo().getName(),"课件下载");
                    // An empty courseware path stops here; otherwise the full URL is
                    // AppConstants.resUrl joined with the relative path.
                    if (videoDetails.getVideoInfo().getCoursewareUrl().equals("")) {
                        Toast.makeText(this, "课件地址不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String url = AppConstants.resUrl + videoDetails.getVideoInfo().getCoursewareUrl();
                    // A null result means this URL has no known download, so a new one starts,
                    // named after the video; otherwise the user is sent to MyDownloadActivity.
                    if (FileDownloadHelper.getInstance(VideoPlayerActivity.this).getDownloadFile(url) == null) {
                        FileDownloadHelper.getInstance(VideoPlayerActivity.this).startDownload(url, videoDetails.getVideoInfo().getName());
                    } else {
                        Intent intent = new Intent(VideoPlayerActivity.this, MyDownloadActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.video_player_source_download_free_down:
                    EventTracker.trackEvent(VideoPlayerActivity.this,userId,videoDetails.getVideoInfo().getName(),"源码下载");
                    //源码下载
                    if (videoDetails.getVideoInfo().getCodeUrl().equals("")) {
                        Toast.makeText(this, "源码地址不存在", Toast.LENGTH_SHORT).show();
                    }

                    String codeUrl = AppConstants.resUrl + videoDetails.getVideoInfo().getCodeUrl();
                    // Same check as the courseware branch: start a download when none exists for
                    // this URL, otherwise open MyDownloadActivity.
                    if (FileDownloadHelper.getInstance(VideoPlayerActivity.this).getDownloadFile(codeUrl) == null) {
                        FileDownloadHelper.getInstance(VideoPlayerActivity.this).startDownload(codeUrl, videoDetails.getVideoInfo().getName());
                    } else {
                        Intent intent = new Intent(VideoPlayerActivity.this, MyDownloadActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.video_player_source_download_free_open:
                    //已下载 打开文件
                    PreferenceStore preferenceStore = new PreferenceStore(this, "UPDATE_ADDR");
                    String addr = (String) preferenceStore.get(videoDetails.getVideoInfo().getId(), "");
                    Log.v("tracelog", "addr = " + addr);
                    if (addr.equals("")) {
                        Toast.makeText(this, "资料不存在，请重新下载", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Rebuilds the file in the public KSDownload directory as video name plus the
                    // saved path's extension; for example, name Intro and a path ending in .zip
                    // give KSDownload/Intro.zip.
                    File file = new File(Environment.getExternalStoragePublicDirectory("KSDownload"), videoDetails.getVideoInfo().getName() + addr.substring(addr.lastIndexOf(".")));

                    if (!file.exists()) {
                        Toast.makeText(this, "资料不存在，请重新下载", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent docIntent=new Intent();
                    docIntent.setAction(Intent.ACTION_VIEW);
                    docIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    // From Android N a file path can't be handed to another app, so a FileProvider
                    // content URI with read and write grants is used; its authority string must
                    // match the provider declared for the app. Older versions pass the saved path
                    // as the URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        docIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        docIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(DeviceConfig.context,
                                "com.altatra.ksmaster.fileProvider", file);

                        // The MIME type comes from the saved path, not from the rebuilt file name.
                        docIntent.setDataAndType(contentUri, CommonUtils.getMimeType(new File(addr)));
                    } else {
                        docIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        docIntent.setDataAndType(Uri.parse(addr), CommonUtils.getMimeType(new File(addr)));
                    }
                    // If no installed app handles the type, startActivity throws; this is caught
                    // and a toast is shown instead.
                    try{
                        startActivity(docIntent);
                    }catch (Exception e){
                        Toast.makeText(VideoPlayerActivity.this, "没有相关应用", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    break;
                case R.id.video_player_add_shopping_cart_btn:

                    // Cart rows live in a per-user table, so the name must be switched to this
                    // user's table before inserting.
                    cartDao.setTableName("shopping_cart_" + userId);
                    // Inserts the video with a "(视频)" suffix, its price as a double, its cover and
                    // the video type code "11"; bindVideoDetails looks up the same code to set
                    // this button.
                    boolean result = cartDao.insertTextBook(
                            videoDetails.getVideoInfo().getId(),
                            videoDetails.getVideoInfo().getName() +"(视频)",
                            videoDetails.getVideoInfo().getPrice().doubleValue(),
                            videoDetails.getVideoInfo().getCover(),
                            "11", //视频
                            1,
                            0.00,
                            ""
                    );
                    // Success locks the button to the added state; failure re-enables it and shows
                    // a toast.
                    if (result) {
                        videoShoppingCartBtn.setText("已加入");
                        videoShoppingCartBtn.setEnabled(false);
                    } else {
                        videoShoppingCartBtn.setText("加入购物车");
                        videoShoppingCartBtn.setEnabled(true);
                        Toast.makeText(VideoPlayerActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.video_palyer_source_download_code_add_shopping_cart_btn:

                    cartDao.setTableName("shopping_cart_" + userId);
                    // Same as the video insert, but uses the code price and the type code "12",
                    // which bindVideoDetails checks for the source-code button.
                    boolean codeAdded = cartDao.insertTextBook(
                            videoDetails.getVideoInfo().getId(),
                            videoDetails.getVideoInfo().getName() +"(源码)",
                            videoDetails.getVideoInfo().getCodePrice().doubleValue(),
                            videoDetails.getVideoInfo().getCover(),
                            "12", //源码
                            1,
                            0.00,
                            ""
                    );
                    if (codeAdded) {
                        codeShoppingCartBtn.setText("已加入");
                        codeShoppingCartBtn.setEnabled(false);
                    } else {
                        codeShoppingCartBtn.setText("加入购物车");
                        codeShoppingCartBtn.setEnabled(true);
                        Toast.makeText(VideoPlayerActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.video_player_shopping_cart_icon:
                    Intent cartIntent = new Intent(VideoPlayerActivity.this, ShoppingCartActivity.class);
                    startActivity(cartIntent);
                    break;
            }
        }
    }

    /**
     * On what=1, updates the icon, the label and the local collect flag to match the request that
     * was sent. The status object is never null here, because DetailsHandler fills it in.
     */
    protected static class CollectHandler extends Handler {
        protected WeakReference<VideoPlayerActivity> activityRef;

        protected CollectHandler(VideoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            if (activity != null && activity.collectionImg != null) {
                super.handleMessage(msg);
                Log.v("tracelog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // Reference comparison works because iconClick assigned one of these same
                        // constants to collectAction.
                        if (activity.collectAction == ApiPaths.mvideoStatusUncollectVideoInfo) {
                            activity.collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
                            activity.videoDetails.getStatusInfo().setCollectIs(false);
                            activity.collectionText.setText("收藏");
                            Toast.makeText(activity, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                        } else if (activity.collectAction == ApiPaths.mvideoStatusCollectVideoInfo) {
                            activity.collectionImg.setImageResource(R.drawable.main_likes_icon_blue_select);
                            activity.videoDetails.getStatusInfo().setCollectIs(true);
                            activity.collectionText.setText("已收藏");
                            Toast.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * On what=1, flips the like icon and flag and changes the local like count by one without
     * reloading; for example, 10 becomes 11 after a like and 9 after an unlike.
     */
    protected static class LikeHandler extends Handler {
        protected WeakReference<VideoPlayerActivity> activityRef;

        protected LikeHandler(VideoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            if (activity != null && activity.likesIcon != null) {
                super.handleMessage(msg);
                Log.v("tracelog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (activity.likeAction == ApiPaths.mvideoStatusUnlike) {
                            activity.likesIcon.setImageResource(R.drawable.video_player_likes);
                            activity.videoDetails.getStatusInfo().setLikeIs(false);
                            activity.videoDetails.getVideoInfo().setLikeCount(activity.videoDetails.getVideoInfo().getLikeCount() - 1);
                            activity.likesNum.setText(String.valueOf(activity.videoDetails.getVideoInfo().getLikeCount()));
                            Toast.makeText(activity, "取消点赞成功!", Toast.LENGTH_SHORT).show();
                        } else if (activity.likeAction == ApiPaths.mvideoStatusLike) {
                            activity.likesIcon.setImageResource(R.drawable.video_player_likes_select);
                            activity.videoDetails.getStatusInfo().setLikeIs(true);
                            activity.videoDetails.getVideoInfo().setLikeCount(activity.videoDetails.getVideoInfo().getLikeCount() + 1);
                            activity.likesNum.setText(String.valueOf(activity.videoDetails.getVideoInfo().getLikeCount()));
                            Toast.makeText(activity, "点赞成功!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    //评论框关闭监听事件
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            windowParams.alpha = 1.0f;
            getWindow().setAttributes(windowParams);
        }

    };

    //评论框弹出列表点击事件
    protected AdapterView.OnItemClickListener popupItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            commentPopup.dismiss();
        }
    };

    //评论框--提交点击事件
    protected View.OnClickListener submitCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blank or whitespace-only content shows a toast and sends nothing.
            if (commentInput.getText().toString().trim().equals(""))
                Toast.makeText(VideoPlayerActivity.this, "请填写评论内容", Toast.LENGTH_SHORT).show();
            else {
                Map<String, String> map = new HashMap<String, String>();

                // Reads one rating per laid-out star row; with the five labels from
                // buildStarLabels the keys are star1 to star5. Each row's root view must be a
                // RelativeLayout for this cast.
                for (int i = 0; i < starList.getChildCount(); i++) {
                    RelativeLayout view = (RelativeLayout) starList.getChildAt(i);
                    RatingBar ratingBar = (RatingBar) view.findViewById(R.id.video_page_player_star_item_ratingbar);
                    ratingBar.getRating();
                    //每项星级按0.4折算分值
                    map.put("star" + String.valueOf(i + 1), String.valueOf(ratingBar.getRating() * 0.4));
                }

                // The map also carries the video id and the raw content text, untrimmed, as the
                // form fields.
                map.put("videoInfoId", videoId);
                map.put("content", commentInput.getText().toString());

                for (Map.Entry<String, String> mss : map.entrySet()) {
                    Log.v("tracelog", "mss.key = " + mss.getKey() + ",value = " + mss.getValue());
                }
                //发送POST
                NetworkRequester.getInstance().postForm(VideoPlayerActivity.this, ApiPaths.videoCommentAdd, map, new CommentPostHandler(VideoPlayerActivity.this),
                        1);
            }
        }
    };

    //评论回调
    protected static class CommentPostHandler extends Handler {
        protected WeakReference<VideoPlayerActivity> activityRef;

        protected CommentPostHandler(VideoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            if (activity != null && activity.commentHintLayout != null) {
                super.handleMessage(msg);
                Log.v("tracelog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null)
                            Log.v("tracelog", "msg.what = " + msg.obj.toString());

                        activity.videoDetails.getStatusInfo().setCommentIs(true);
                        activity.loadComments();
                        Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                        // Scrolls to the header's current top; the reloaded list arrives later
                        // through CommentListHandler.
                        int y = activity.commentHintLayout.getTop();
                        activity.mScrollView.scrollTo(0, y);
                        activity.commentPopup.dismiss();
                        break;
                }
            }
        }
    }

    /**
     * Serializes the entity id and text as a JSON object and sends it through DanmuManager;
     * nothing here shows the sent danmu locally.
     */
    public void sendDanmu(String videoId, String danMu) {
        Map<String, String> basedata = new HashMap<String, String>();
        basedata.put("entityId", videoId);
        basedata.put("body", danMu);
        String msg = JSON.toJSONString(basedata);
        DanmuManager.getInstance().send(msg);
    }


    /**
     * Builds a new popup each time, with its own star list, input and submit button. It is
     * focusable so the input can take the keyboard, and outside-touchable so a tap outside
     * dismisses it. The window is dimmed after the popup is shown, and dismissListener undoes
     * that.
     */
    protected void showCommentPopup() {
        // 利用layoutInflater获得View
        View layout = getLayoutInflater().inflate(R.layout.main_comment_star_popup, null);
        starList = (RecyclerView) layout.findViewById(R.id.main_comment_star_popup_star_list);
        Button submitBtn = (Button) layout.findViewById(R.id.main_comment_star_popup_submit);
        commentInput = (EditText) layout.findViewById(R.id.main_comment_star_popup_edit);
        starList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        StarListAdapter adapter = new StarListAdapter(R.layout.video_page_player_star_item,
                buildStarLabels());
        starList.setAdapter(adapter);
        // The star list is new on every call, so this decoration is added once per list.
        starList.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(this, 5.0F)));
        submitBtn.setOnClickListener(submitCommentListener);
        // 创建PopupWindow对象
        commentPopup = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        commentPopup.setOnDismissListener(dismissListener);
        // 设置动画
        commentPopup.setAnimationStyle(R.style.popup_window_anim);

        // 设置PopupWindow的背景
        commentPopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_bottom_anim_dialog_btn_white));
        // 设置PopupWindow可获得焦点
        commentPopup.setFocusable(true);
        // 设置PopupWindow响应外部点击事件
        commentPopup.setOutsideTouchable(true);
        // 更新view的状态
        commentPopup.update();

        // 将窗口显示在当前界面的中间
        commentPopup.showAtLocation((View) findViewById(R.id.video_player_activity_main_layout),
                Gravity.CENTER, 0, 0);

        //获得窗口绑定参数
        windowParams = getWindow().getAttributes();

        //设置透明度
        windowParams.alpha = 0.3f;
        getWindow().setAttributes(windowParams);

    }

    /**
     * The number of labels fixes how many star rows the popup shows, and so how many star keys a
     * comment submits.
     */
    protected List<String> buildStarLabels() {
        String[] labels = new String[]{"内容详细", "通俗易懂", "生动形象", "是否有帮助", "知识讲解透彻"};
        List<String> starList = new ArrayList<>();

        for (String label : labels) {
            starList.add(label);
        }
        return starList;
    }


    /**
     * Binds score, content, formatted date and nickname for each comment; only the username view
     * is registered for child clicks, and initCommentList handles those clicks.
     */
    protected class CommentAdapter extends BaseQuickAdapter<VideoCommentList, BaseViewHolder> {

        public CommentAdapter(int layoutResId, List<VideoCommentList> data) {
            super(layoutResId, data);
        }

        /**
         * The date is formatted with the pattern yyyy-MM-dd HH:mm.
         */
        protected void bindCommentItem(BaseViewHolder holder, VideoCommentList item) {
            holder.setText(R.id.video_player_activity_comment_list_item_comment,
                    String.valueOf(item.getScore()));
            holder.setText(R.id.video_player_activity_comment_list_item_content,
                    item.getContent());
            holder.setText(R.id.video_player_activity_comment_list_item_dete,
                    CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", item.getCreateDateTime()));
            holder.setText(R.id.video_player_activity_comment_list_item_username,
                    item.getMemberNickName());
            holder.addOnClickListener(R.id.video_player_activity_comment_list_item_username);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoCommentList item) {
            bindCommentItem(helper, item);
        }

    }

    /**
     * Replaces the adapter's whole data set with the new list instead of appending to it.
     */
    protected void updateCommentList(List<VideoCommentList> result) {
        commentAdapter.setNewData(result);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread for any Map<String,String> posted to EventBus; it ignores the map
     * and only installs wsCallback on DanmuManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWsManagerCallback(Map<String, String> map) {
        DanmuManager.getInstance().setCallback(wsCallback);

    }

    //初始化评论列表
    protected void initCommentList(List<VideoCommentList> comments) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(R.layout.video_player_activity_comment_list_item, comments);
        commentList.setAdapter(commentAdapter);
        commentList.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        //点击用户名进入大师主页
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (commentAdapter.getItem(position).getMemberId() != null) {
                    Intent intent = new Intent(VideoPlayerActivity.this, MasterDetailsActivity.class);
                    intent.putExtra("MASTER_ID", commentAdapter.getItem(position).getMemberId());
                    startActivity(intent);
                }
            }
        });
    }

    //评论列表回调
    protected static class CommentListHandler extends Handler {
        protected WeakReference<VideoPlayerActivity> activityRef;

        protected CommentListHandler(VideoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            if (activity != null && activity.commentList != null) {
                super.handleMessage(msg);
                Log.v("tracelog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        JSONObject listObj = (JSONObject) msg.obj;
                        String list = listObj.getJSONArray("list").toString();
                        List<VideoCommentList> comments = JSON.parseArray(list, VideoCommentList.class);
                        switch (activity.commentPage) {
                            case 0:
                                activity.initCommentList(comments);
                                activity.commentPage = 1;
                                break;
                            case 1:
                                activity.updateCommentList(comments);
                                break;
                        }
                        break;
                }
            }
        }
    }

    //加载视频信息并绑定
    protected void initData() {
        //设置网络请求地址并进行网络请求
        AppConstants.isDebugMode = false;
        // Both static flags are cleared here, so a reload that onResume triggers because of them
        // runs only once.
        AppConstants.isLoggedIn = false;

        // A new helper and dao are created on every call, including each reload from onResume.
        if (cartDao != null) {
            cartDao.closeDatabase();
        }
        ClassifyDatabaseHelper dataHelper = new ClassifyDatabaseHelper(VideoPlayerActivity.this);
        cartDao = new SqlTableDao(dataHelper.getWritableDatabase());

        // The token and user id come from the user-info preferences; userId also names the cart
        // table.
        prefs = new PreferenceStore(VideoPlayerActivity.this, AppConstants.userInfoTable);
        token = (String) prefs.get("token", "");
        userId = (String) prefs.get("id", "");
        Map<String, String> data = new HashMap<String, String>();
        data.put("id", videoId);

        // Per-user status is requested only when a token exists; without it the reply may have no
        // status, which DetailsHandler replaces with an empty bean.
        if (token.equals("")) {
            data.put("isStatus", "false");
        } else {
            data.put("isStatus", "true");
        }

        // The detail reply comes back with what=1 to DetailsHandler.
        NetworkRequester.getInstance().get(VideoPlayerActivity.this, ApiPaths.videoInfoDetail, data, new DetailsHandler(VideoPlayerActivity.this),
                1);

    }


    //加载评论列表
    protected void loadComments() {
        NetworkRequester requester = NetworkRequester.getInstance();
        Map<String, String> postData = new HashMap<>();
        postData.put("videoInfoId", videoId);
        requester.get(this, ApiPaths.videoCommentList, postData, new CommentListHandler(this),
                1);
    }

    //视频详情加载回调
    protected static class DetailsHandler extends Handler {
        protected WeakReference<VideoPlayerActivity> activityRef;

        protected DetailsHandler(VideoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            if (activity != null && activity.backgroudImg != null) {
                super.handleMessage(msg);
                Log.v("tracelog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        activity.videoDetails = JSON.parseObject(msg.obj.toString(), VideoDetailsInfo.class);
                        if (activity.videoDetails.getStatusInfo() == null) {
                            activity.videoDetails.setStatusInfo(new VideoDetailsInfo.StatusInfoBean());
                        }
                        activity.bindVideoDetails();
                        activity.loadComments();
                        break;
                }
            }
        }
    }

    //播放回调
    protected static class PlayUrlHandler extends Handler {
        protected WeakReference<VideoPlayerActivity> activityRef;

        protected PlayUrlHandler(VideoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayerActivity activity = activityRef.get();
            if (activity != null && activity.mPlayBtnView != null) {
                super.handleMessage(msg);
                Log.v("tracelog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 8:
                        if (msg.obj == null) {
                            Toast.makeText(activity, "播放地址不存在，请联系客服", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Log.v("tracelog", "msg.what = " + msg.obj.toString());
                        if (!msg.obj.toString().contains("http") && !msg.obj.toString().contains("https")) {
                            Toast.makeText(activity, "播放地址不存在，请联系客服", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        activity.mPlayBtnView.setVisibility(View.GONE);
                        activity.backgroudImg.setVisibility(View.GONE);
                        activity.mSuperVideoPlayer.setVisibility(View.VISIBLE);
                        // Turns off auto-hide of the controller before the URL is set and playback
                        // starts.
                        activity.mSuperVideoPlayer.setAutoHideController(false);
                        activity.mSuperVideoPlayer.setVideoPlayCallback(activity.playerCallback);
                        activity.mSuperVideoPlayer.setPlayUrl(msg.obj.toString());
                        activity.mSuperVideoPlayer.startPlay();
                        break;
                }
            }
        }
    }

    /**
     * playerCallback shows the play button again when playback ends, toggles portrait and
     * landscape from the player's controls, and closes the video by leaving landscape or finishing
     * the activity.
     */
    private SuperVideoPlayer.VideoPlayCallback playerCallback = new SuperVideoPlayer.VideoPlayCallback() {
        @Override
        public void onPlayFinish() {
            mPlayBtnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayStateChanged(PlayerState playerState) {

        }

        @Override
        public void onSwitchPageType() {
            // Decides from the requested orientation, not the current one. Going to portrait shows
            // the bottom bar and shrinks the player; going to landscape hides the bar and expands
            // it. onConfigurationChanged then resizes the player.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //切换成竖屏
                bottomLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                //切换成横屏
                bottomLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onBackClick() {
            // In landscape, close only returns to portrait; in portrait it finishes the activity.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //切换成竖屏
                bottomLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                finish();
            }
        }
    };

    /**
     * Shows the share item from the toolbar menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //填充分享菜单
        //加载Menu的资源文件
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        //设置分享菜单显示
        menu.findItem(R.id.action_share_account).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share_account:
                shareWithoutCallback();
                break;
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }

    private boolean pendingLoad = true;

    //绑定视频详情基础信息
    protected void bindVideoDetails() {

        setToolbarTitle(videoDetails.getVideoInfo().getName());
        backgroudImg.setImageUri(Uri.parse(AppConstants.resUrl + videoDetails.getVideoInfo().getCover()));

        backgroudImg.setEnabled(false);

        // compareTo treats 0 and 0.00 the same. A video with zero price and zero gold gets -1,
        // meaning unlimited plays; otherwise the limit is VIP times plus bought times, for example
        // 2 + 1 = 3.
        if (videoDetails.getVideoInfo().getPrice().compareTo(BigDecimal.ZERO) == 0 && videoDetails.getVideoInfo().getGold() == 0)
            remainingPlays = -1;//设定播放不限制
        else
            remainingPlays = videoDetails.getStatusInfo().getVipTimes() +
                videoDetails.getStatusInfo().getBuyTimes();

        //判断是否要显示支付状态链接
        if (token.equals("") && (videoDetails.getVideoInfo().getPrice().compareTo(BigDecimal.ZERO) != 0
                || videoDetails.getVideoInfo().getGold() != 0)) {
            sumStateLayout.setVisibility(View.VISIBLE);
            sumStateHint.setVisibility(View.GONE);
            //未登录查看，有资费
            String price = videoDetails.getVideoInfo().getPrice().compareTo(BigDecimal.ZERO) != 0
                    ? videoDetails.getVideoInfo().getPrice() + "元" : videoDetails.getVideoInfo().getGold() + "金币";
            videPrice.setText(price);
        } else if (!token.equals("") && (videoDetails.getVideoInfo().getPrice().compareTo(BigDecimal.ZERO) != 0
                || videoDetails.getVideoInfo().getGold() != 0) &&
                videoDetails.getStatusInfo().getBuyTimes() == 0 && videoDetails.getStatusInfo().getVipTimes() == 0) {
            sumStateLayout.setVisibility(View.VISIBLE);
            sumStateHint.setVisibility(View.GONE);
            //已登录查看，有资费，次数已用完
            String price = videoDetails.getVideoInfo().getPrice().compareTo(BigDecimal.ZERO) != 0
                    ? videoDetails.getVideoInfo().getPrice() + "元" : videoDetails.getVideoInfo().getGold() + "金币";
            videPrice.setText(price);
        } else {
            sumStateLayout.setVisibility(View.GONE);
            sumStateHint.setVisibility(View.VISIBLE);
        }

        // With no source-code path, both the buy panel and the free panel are hidden.
        if (videoDetails.getVideoInfo().getCodeUrl().equals("")) {
            sourceBuyLayout.setVisibility(View.GONE);
            sourceFreeLayout.setVisibility(View.GONE);
        } else {
            // The inner choice is reached when the user is logged in or the code is free. Free or
            // already-bought code shows the download panel; otherwise the buy panel shows.
            if (!token.equals("") || (videoDetails.getVideoInfo().getCodePrice().compareTo(BigDecimal.ZERO) == 0
                    && videoDetails.getVideoInfo().getCodeGold() == 0)) {

                if (!(videoDetails.getVideoInfo().getCodePrice().compareTo(BigDecimal.ZERO) != 0
                        || videoDetails.getVideoInfo().getCodeGold() != 0) ||
                        videoDetails.getStatusInfo().isCodeBuyIs()) {
                    sourceBuyLayout.setVisibility(View.GONE);
                    sourceFreeLayout.setVisibility(View.VISIBLE);
                } else {
                    sourceBuyLayout.setVisibility(View.VISIBLE);
                    sourceFreeLayout.setVisibility(View.GONE);
                    //已登录查看，有资费
                    String price = videoDetails.getVideoInfo().getCodeGold() == 0 ? videoDetails.getVideoInfo().getCodePrice() + "元" : videoDetails.getVideoInfo().getCodeGold() + "金币";
                    codePrice.setText(price);
                }
            } else {
                sourceBuyLayout.setVisibility(View.VISIBLE);
                sourceFreeLayout.setVisibility(View.GONE);
                //未登录查看，有资费
                String price = videoDetails.getVideoInfo().getCodeGold() == 0 ? videoDetails.getVideoInfo().getCodePrice() + "元" : videoDetails.getVideoInfo().getCodeGold() + "金币";
                codePrice.setText(price);
            }
        }

        if (videoDetails.getStatusInfo() == null) {
            collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
            collectionText.setText("收藏");
        } else {
            if (videoDetails.getStatusInfo().isCollectIs()) {
                collectionImg.setImageResource(R.drawable.main_likes_icon_blue_select);
                collectionText.setText("已收藏");
            } else {
                collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
                collectionText.setText("收藏");
            }
        }

        //设置点赞
        if (videoDetails.getStatusInfo() == null) {
            likesIcon.setImageResource(R.drawable.video_player_likes);
        } else {
            if (videoDetails.getStatusInfo().isLikeIs()) {
                likesIcon.setImageResource(R.drawable.video_player_likes_select);
            } else {
                likesIcon.setImageResource(R.drawable.video_player_likes);
            }
        }

        // The intro is wrapped by CommonUtils.getHtmlContent and loaded with no base URL.
        voideoRecommend.loadDataWithBaseURL(null, CommonUtils.getHtmlContent("", videoDetails.getVideoInfo().getIntro()), "text/html", "utf-8", null);
        likesNum.setText(String.valueOf(videoDetails.getVideoInfo().getLikeCount()));
        videoTitle.setText(videoDetails.getVideoInfo().getName());


        // When logged out, both cart buttons stay enabled, and tapping them leads to login through
        // iconClick.
        if (token.equals("")) {
            videoShoppingCartBtn.setText("加入购物车");
            videoShoppingCartBtn.setEnabled(true);
            codeShoppingCartBtn.setText("加入购物车");
            codeShoppingCartBtn.setEnabled(true);
        } else {
            //已登录，购物车
            cartDao.setTableName("shopping_cart_" + userId);
            boolean sourceCodeBoolean = cartDao.existsTextBook(videoDetails.getVideoInfo().getId(), "12");
            if (sourceCodeBoolean) {
                codeShoppingCartBtn.setText("已加入");
                codeShoppingCartBtn.setEnabled(false);
            } else {
                codeShoppingCartBtn.setText("加入购物车");
                codeShoppingCartBtn.setEnabled(true);
            }

            boolean videoBoolean = cartDao.existsTextBook(videoDetails.getVideoInfo().getId(), "11");
            if (videoBoolean) {
                videoShoppingCartBtn.setText("已加入");
                videoShoppingCartBtn.setEnabled(false);
            } else {
                videoShoppingCartBtn.setText("加入购物车");
                videoShoppingCartBtn.setEnabled(true);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("tracelog", "onResume ---- onResume");
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.resumePlay();
        //获取token查看登录状态
        String localToken = (String) prefs.get("token", "");
        if (!token.equals(localToken) || AppConstants.isDebugMode
                || AppConstants.isLoggedIn)
            initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.pausePlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.video_player_activity);
        unbinder = ButterKnife.bind(VideoPlayerActivity.this);
        EventBus.getDefault().register(VideoPlayerActivity.this);
        videoId = getIntent().getStringExtra("VIDEO_DETAILED");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.removeAllViews();
            mSuperVideoPlayer.release();
        }
        if (downloadHolder != null) {
            downloadHolder.unregister();
        }

        cartDao.closeDatabase();
        if (DanmuManager.getInstance().isConnected()) {
            DanmuManager.getInstance().disconnect();
        }

        EventBus.getDefault().unregister(VideoPlayerActivity.this);
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * -1 means unlimited, 0 blocks playback, and a positive value is shown as the count left after
     * this play; for example, 3 shows "剩余2次". Nothing here decrements it, so it changes only on a
     * detail reload.
     */
    protected int remainingPlays = 0; //剩余可播放次数（次数为0则提示购买数据）

    @OnClick({
            R.id.video_player_activity_danmu_submit,
            R.id.play_btn,
    })
    protected void superPlayerClcik(View view) {
        switch (view.getId()) {
            case R.id.video_player_activity_danmu_submit:
                Log.v("tracelog","发弹幕  发弹幕 发弹幕 -----------");

                // Sends only when the player's danmu is on, the socket is connected and the text
                // is not blank; any failed condition shows the same "open danmu first" toast.
                if (mSuperVideoPlayer.getOpenDanmu() && DanmuManager.getInstance().isConnected() &&
                    !danMuContent.getText().toString().trim().equals(""))  {
                    // The entity id is "videoInfo_" plus the video id; the input is cleared after
                    // sending.
                    sendDanmu("videoInfo_" + videoId, danMuContent.getText().toString());
                    danMuContent.setText("");
                } else {
                    Toast.makeText(VideoPlayerActivity.this, "请先打开弹幕", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.play_btn:
                // Playing needs a login; with no token the user goes to LoginActivity.
                if("".equals(token)){
                    startActivity(new Intent(VideoPlayerActivity.this, LoginActivity.class));
                    return;
                }
                // The event is tracked before the play-limit check, so a blocked attempt is also
                // counted.
                EventTracker.trackEvent(VideoPlayerActivity.this,userId,videoDetails.getVideoInfo().getName(),"视频点播");
                if (remainingPlays == 0) {
                    Toast.makeText(this, "播放次数已用完，请重新购买！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (remainingPlays > 0) {
                    Toast.makeText(this, "剩余" + (remainingPlays - 1) + "次", Toast.LENGTH_SHORT).show();
                }
                Map<String, String> basedata = new HashMap<String, String>();
                basedata.put("videoInfoId", videoId);
                // Request code 8 matches the only case PlayUrlHandler handles.
                NetworkRequester.getInstance().get(VideoPlayerActivity.this, ApiPaths.videoInfoPlay, basedata,
                        new PlayUrlHandler(VideoPlayerActivity.this), 8);
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer != null) {

            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideToolbar();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

                getWindow().getDecorView().invalidate();
                //获取当前屏幕的宽
                float width = ScreenUtils.getScreenWidth(this);
                //获取当前屏幕的高
                float height = ScreenUtils.getScreenHeight(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                showToolbar();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = ScreenUtils.getScreenWidth(this);
                float height = ScreenUtils.dpToPx(this, 200.0F);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    /**
     * Binds one label per row of the comment popup's star list and registers the rating bar for
     * child clicks; the submit listener reads the ratings directly from the rows.
     */
    protected class StarListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StarListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        protected void bindStarItem(BaseViewHolder holder, String starName) {
            holder.setText(R.id.video_page_player_star_item_text, starName);
            holder.addOnClickListener(R.id.video_page_player_star_item_ratingbar);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String string) {
            bindStarItem(baseViewHolder, string);
        }
    }
}
