/*
 * Shows one reward order or project in detail, with mode 1011 or 1012 from the REWARD_MODE extra
 * choosing which, and offers grab, report, change-price, cancel, reply and customer-service
 * actions. onCreate reads the order id and mode. initData then picks the per-mode detail, reply
 * and grab URLs, resets notification rows in a local SQLite store and posts the detail request.
 * DetailHandler parses the response into rewardDetail, and bindRewardDetail fills the views and
 * decides which buttons the current user may press. The other handlers take later responses:
 * opening a chat after a grab, closing the reply dialog, or starting a chat with support. Each
 * handler holds the activity weakly and does nothing once it is gone.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessageReportActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.RewardDetailsInfo;
import com.altatra.ksmaster.util.entity.UserInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.InputDialog;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class RewardSingleActivity extends BaseActivity{


    /**
     * 顶部xml初始化
     */
    @BindView(R.id.home_page_reward_single_project_needs_form_layout)
    protected LinearLayout projectFormLayout;
    @BindView(R.id.home_page_reward_single_content)
    protected EditText singleContent;
    @BindView(R.id.home_page_reward_single_title)
    protected TextView rewardTitle;
    @BindView(R.id.home_page_reward_single_name)
    protected TextView rewardName;
    @BindView(R.id.home_page_reward_single_img)
    protected CustomHeadView rewardImg;
    @BindView(R.id.home_page_reward_single_level)
    protected TextView rewardLevel;
    @BindView(R.id.home_page_reward_single_qa_count)
    protected TextView qaCount;
    @BindView(R.id.home_page_reward_single_praise)
    protected TextView rewardPraise;
    @BindView(R.id.home_page_reward_single_change_price)
    protected Button changePrice;
    @BindView(R.id.home_page_reward_single_cancel_order)
    protected Button cancelOrder;
    @BindView(R.id.home_page_reward_single_order)
    protected Button orders;
    @BindView(R.id.home_page_reward_single_change_report)
    protected Button reportOrder;
    @BindView(R.id.home_page_reward_single_imgs)
    protected RecyclerView imgList;
    @BindView(R.id.home_page_reward_single_price)
    protected TextView singlePrice;



    /**
     * 剩余参数值初始化
     */
    private Unbinder unbinder;
    /**
     * Copied from orderId only in modes 1011 and 1012; any other mode leaves it empty.
     */
    private String rewardId = "";//项目或跑单id
    private InputDialog replyDialog;//回复对话框
    /**
     * Grab URL, reply URL and the reply form key are all set per mode in initData; idKey is
     * "rewardId" or "projectId", the key under which rewardId is sent with a reply.
     */
    private String orderUrl = "";
    private String replyUrl = "";
    private String idKey = "";
    private PreferenceStore userPrefs;
    /**
     * Re-read from preferences before each action; an empty token means no login, and the action
     * opens LoginActivity instead.
     */
    private String token = "";
    /**
     * Stays null until DetailHandler parses a non-null detail response.
     */
    private RewardDetailsInfo rewardDetail;
    /**
     * Both come from the launching intent; orderType defaults to 0 when the extra is absent.
     */
    private String orderId;
    private int orderType;
    /**
     * Shared by initData and ChatHandler; its table name is switched, so each call acts on
     * whichever table was set last.
     */
    private SqlTableDao notifyDao;
    private ClassifyDatabaseHelper dbHelper;
    /**
     * 1011 selects the reward order URLs and 1012 the project URLs, and it is passed on to the
     * change-price, cancel and report screens.
     */
    private int mode;
    /**
     * 3 for mode 1011 and 5 for 1012; used both as the notification type and as the type stamped
     * on the chat entry after a grab.
     */
    private int msgType;

    /**
     * Asks the server for the support account with no parameters; CustomerServiceHandler receives
     * the result as message 1.
     */
    @OnClick(R.id.home_page_reward_single_service_layout)
    protected void ServiceClick(){
        token = (String) userPrefs.get("token","");
        if(token.equals("")){
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        }else{
            NetworkRequester.getInstance().get(this, ApiPaths.kefuGet, null, new CustomerServiceHandler(this), 1);
        }
    }

    /**
     * One handler serves four buttons. Three of them fill the shared intent and fall through to
     * the startActivity at the end, while grab sends a request instead.
     */
    @OnClick({R.id.home_page_reward_single_change_price,
            R.id.home_page_reward_single_cancel_order,
            R.id.home_page_reward_single_order,
            R.id.home_page_reward_single_change_report})
    protected void singleBtnClick(View view){
        token = (String) this.userPrefs.get("token","");
        if(token.equals("")){
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        } else {
            Intent intent = new Intent();
            switch (view.getId()){
                case R.id.home_page_reward_single_change_price:
                    intent.setClass(this, ChangePriceActivity.class);
                    intent.putExtra("REWARD_MODE", mode);
                    intent.putExtra("REWARD_ID", rewardId);
                    // rewardDetail is read here, and it is set only once the detail response has
                    // arrived; the price travels as a string built by concatenation.
                    intent.putExtra("REWARD_PRICE", rewardDetail.getOrginPrice() + "");
                    break;
                case R.id.home_page_reward_single_cancel_order:
                    intent.setClass(this, CancelOrderActivity.class);
                    intent.putExtra("REWARD_MODE", mode);
                    intent.putExtra("REWARD_ID", rewardId);
                    break;
                case R.id.home_page_reward_single_order:
                    Map<String, String> map = new HashMap<>();
                    map.put("id", rewardId);
                    NetworkRequester.getInstance().postForm(this, orderUrl, map, new ChatHandler(this), 1);
                    // Returning here skips the startActivity below, because this case never sets a
                    // target class on the intent.
                    return;
                case R.id.home_page_reward_single_change_report:
                    intent.setClass(this, MessageReportActivity.class);
                    intent.putExtra("REWARD_MODE", mode);
                    intent.putExtra("REWARD_ID", rewardId);
                    intent.putExtra("MEMBERID", rewardDetail.getSendMemberId());
                    break;
            }
            startActivity(intent);
        }
    }

    /**
     * Clears the toolbar's own title and shows the text in titleView instead. Tapping navigation
     * returns result 10002 and finishes, the same as the back key in onKeyDown.
     */
    protected void setupToolbar(String subtitle){
        Toolbar toolbar = (Toolbar)this.toolbar;
        toolbar.setTitle("");
        titleView.setText(subtitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(10002);
                finish();
            }
        });
    }

    /**
     * userPrefs must be created first, because later steps read the user id from it. The
     * notification table name is switched twice, so each update lands in the table set just before
     * it.
     */
    protected void initData() {
        userPrefs = new PreferenceStore(this, AppConstants.userInfoTable);
        token = (String) userPrefs.get("token","");
        String url = "";
        Map<String, String> map = new HashMap<>();
        //创建notify数据库
        dbHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
        notifyDao = new SqlTableDao(dbHelper.getWritableDatabase());
        notifyDao.setTableName("orders_notify");
        // Marks the orders_notify rows for this order id and type as read. It uses orderId because
        // rewardId is only assigned in the switch below.
        notifyDao.markReadByQidAndType(1, orderId, orderType);
        switch (mode){
            case 1011:
                setupToolbar(getResources().getString(R.string.action_reward_single));
                rewardId = orderId;
                msgType = 3;
                url = ApiPaths.rewardDetailOk;
                replyUrl = ApiPaths.commentRewardAdd;
                orderUrl = ApiPaths.rewardGrab;
                idKey = "rewardId";
                break;
            case 1012:
                setupToolbar("项目");
                projectFormLayout.setVisibility(View.VISIBLE);
                rewardId = orderId;
                msgType = 5;
                url = ApiPaths.projectDetailOk;
                replyUrl = ApiPaths.commentProjectAdd;
                orderUrl = ApiPaths.projectGrab;
                idKey = "projectId";
                break;
            // Any other mode keeps the empty defaults for url, rewardId, replyUrl, orderUrl and
            // idKey.
            default:
                break;
        }
        // The per-user table name is built from the user id, so user id "42" gives
        // "read_notify_42". The unread count for this item and msgType is then set to 0.
        notifyDao.setTableName("read_notify_" + (String) this.userPrefs.get("id", ""));
        notifyDao.updateNumByCid(0, rewardId, msgType);
        // Posts an empty UserInfo event so that EventBus subscribers of that type run after the
        // counters are reset.
        EventBus.getDefault().post(new UserInfo());
        map.put("id", rewardId);
        NetworkRequester.getInstance().get(this, url, map, new DetailHandler(this), 1);
    }

    /**
     * The publisher sees change-price and cancel, and everyone else sees grab and report. Cancel
     * status 0 enables cancel, 1 disables it with the under-review label, and 2 enables it with
     * the withdraw label; any other status leaves the cancel button as it was.
     */
    protected void bindRewardDetail(){
        String userId = (String)userPrefs.get("id", "");
        if(rewardDetail.getSendMemberId().equals(userId)){
            //当前用户自己发布的单
            orders.setEnabled(false);
            reportOrder.setEnabled(false);
            changePrice.setEnabled(true);
            if(rewardDetail.getCancelStatus() == 0){
                cancelOrder.setEnabled(true);
            }else if (rewardDetail.getCancelStatus() == 1){
                cancelOrder.setEnabled(false);
                cancelOrder.setText("审核中");
            }else if (rewardDetail.getCancelStatus() == 2){
                cancelOrder.setEnabled(true);
                cancelOrder.setText("撤单");
            }
        }else{
            orders.setEnabled(true);
            reportOrder.setEnabled(true);
            changePrice.setEnabled(false);
            cancelOrder.setEnabled(false);
        }
        rewardName.setText(rewardDetail.getSendNickName());
        // The prefix is D for member type "D", after trimming, and L for every other type; the
        // grade value divided by 100 follows it.
        if(rewardDetail.getSendMemberType().trim().equals("D")){
            rewardLevel.setText("D" + rewardDetail.getSendGradeValue()/100);
        }else{
            rewardLevel.setText("L" + rewardDetail.getSendGradeValue()/100);
        }
        qaCount.setText(String.valueOf(rewardDetail.getSendAskCount()));
        rewardPraise.setText(rewardDetail.getSendScore() + "%");
        rewardTitle.setText(rewardDetail.getTitle());
        singleContent.setText(rewardDetail.getContent());
        rewardImg.setImageUri(Uri.parse(AppConstants.resUrl + rewardDetail.getSendHeader()));
        rewardImg.setMemberId(rewardDetail.getSendMemberId());
        rewardImg.setMemberType(rewardDetail.getSendMemberType());
        rewardImg.setStatusType(rewardDetail.getSendStatusType());
        singlePrice.setText(rewardDetail.getOrginPrice() + "元");
        // Images come as one comma-separated string of relative paths, each prefixed with resUrl,
        // so "a.jpg,b.jpg" gives two URLs. A null or empty string leaves the grid without an
        // adapter.
        if((rewardDetail.getImages() != null) && (!rewardDetail.getImages().equals(""))){
            // Declared final so the click listener below can capture the list.
            final ArrayList<String> imageUrls = new ArrayList<>();
            for(String image : rewardDetail.getImages().split(",")){
                imageUrls.add(AppConstants.resUrl + image);
            }
            PhotoGridAdapter adapter = new PhotoGridAdapter(this, imageUrls, false);
            // Lays out the photos in three vertical columns.
            imgList.setLayoutManager(new StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.VERTICAL));
            imgList.setAdapter(adapter);
            // Each tap hands the full URL list and the tapped position to the PhotoPreview chain, with this
            // activity as the last argument.
            imgList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            PhotoPreview.builder()
                                    .setPhotos(imageUrls)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(RewardSingleActivity.this);
                        }}));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_single_activity);
        // Views are bound before initData, because initData touches projectFormLayout and the
        // toolbar views.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("REWARD_ORDER_ID");
        orderType = intent.getIntExtra("REWARD_ORDER_TYPE", 0);
        // Without an order id the screen toasts and closes. initData is never called in that case,
        // so userPrefs and notifyDao stay null.
        if(orderId == null){
            Toast.makeText(this, "网络请求错误，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            mode = intent.getIntExtra("REWARD_MODE", 0);
            initData();
        }
    }

    /**
     * Builds a new dialog on every call. OK rejects blank text and otherwise posts the reply; the
     * dialog stays open until ReplyHandler gets message 1, and only then is it dismissed and
     * cleared. Cancel dismisses and clears it at once.
     */
    protected void showReplyDialog() {
        replyDialog = new InputDialog(this);
        replyDialog.setOkButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(replyDialog.getText().trim().equals("")){
                    Toast.makeText(RewardSingleActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    Map<String, String> map = new HashMap<>();
                    map.put(idKey, rewardId);
                    // Only the emptiness check trims, so the text is sent exactly as typed.
                    map.put("content", replyDialog.getText().toString());
                    NetworkRequester.getInstance().postForm(RewardSingleActivity.this, replyUrl, map,new ReplyHandler(RewardSingleActivity.this), 1);
                }
            }
        });
        replyDialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDialog.dismiss();
                replyDialog.clearText();
            }
        });
        replyDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        MenuItem editItem = menu.findItem(R.id.action_master_reply);
        // The reply item is forced visible here; choosing it opens the reply dialog.
        editItem.setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_master_reply:
                showReplyDialog();
                break;
            default:
                break;
        }
        // Every item counts as handled, including ones that match no case.
        return true;
    }

    /**
     * Back returns the same result code 10002 as the toolbar navigation, then finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10002);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 消息处理区
     */
    protected static class DetailHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while a request is still pending; a
         * cleared reference makes the handler return at once.
         */
        protected WeakReference<RewardSingleActivity> activityRef;
        protected DetailHandler(RewardSingleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardSingleActivity activity = activityRef.get();
            if (activity == null || activity.orders == null) return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // Message 1 with no object means no detail came back, so the user is told and
                    // the screen closes.
                    if(msg.obj == null){
                        Toast.makeText(activity, "没有对应问题", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;
                    }
                    // Parsing happens before binding, because bindRewardDetail reads every value
                    // from rewardDetail.
                    activity.rewardDetail = JSON.parseObject(msg.obj.toString(), RewardDetailsInfo.class);
                    activity.bindRewardDetail();
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Gets the reply post's result. It relies on replyDialog, which showReplyDialog sets before it
     * posts anything to this handler.
     */
    protected static class ReplyHandler extends Handler {

        protected WeakReference<RewardSingleActivity> activityRef;
        protected ReplyHandler(RewardSingleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardSingleActivity activity = activityRef.get();
            if (activity == null) return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    activity.replyDialog.dismiss();
                    activity.replyDialog.clearText();
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Gets the grab result as a chat list entry and stamps it with the mode's msgType.
     * Notification rows with the same qid and type are then deleted from notifyDao's current
     * table, which after initData is the per-user read table. Last, it opens the chat with that
     * entry.
     */
    protected static class ChatHandler extends Handler {

        protected WeakReference<RewardSingleActivity> activityRef;
        protected ChatHandler(RewardSingleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardSingleActivity activity = activityRef.get();
            if (activity == null) return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    if(msg.obj == null || activity.dbHelper == null){
                        break;
                    }
                    MessageListInfo.ListBean rewardInfo = JSON.parseObject(msg.obj.toString(), MessageListInfo.ListBean.class);
                    rewardInfo.setType(activity.msgType);
                    // The qid is passed through sqlEscapeString before being joined into the where
                    // clause, while type is a number taken from the entry.
                    Log.v("devlog", "isSuccess = " + activity.notifyDao.deleteWhere("qid = " + DatabaseUtils.sqlEscapeString(String.valueOf(rewardInfo.getId())) + " and type = " + rewardInfo.getType()));
                    Intent intent = new Intent(activity, MessageChatActivity.class);
                    intent.putExtra("REPLY_ORDER_INFO", rewardInfo);
                    activity.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Builds a chat entry addressed to the support member returned by the server, with the current
     * user as sender. When the response is empty it shows a toast saying no support is online and
     * does not navigate.
     */
    protected static class CustomerServiceHandler extends Handler {

        protected WeakReference<RewardSingleActivity> activityRef;
        protected CustomerServiceHandler(RewardSingleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardSingleActivity activity = activityRef.get();
            if (activity == null) return;
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    if(msg.obj == null){
                        Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    CustomerServiceInfo customerService = JSON.parseObject(msg.obj.toString(), CustomerServiceInfo.class);
                    MessageListInfo.ListBean info = new MessageListInfo.ListBean();
                    info.setSendMemberId((String)activity.userPrefs.get("id",""));
                    info.setSendNickName((String)activity.userPrefs.get("nickName", ""));
                    info.setSendHeader((String)activity.userPrefs.get("header", ""));
                    info.setRecvMemberId(customerService.getMemberId());
                    info.setRecvNickName("客服");
                    info.setEndIs(false);
                    info.setType(1000);//这里写死，代表联系客服
                    // The entry's id is the user's own id, so each user has one support chat.
                    info.setId((String)activity.userPrefs.get("id", ""));
                    Intent intent = new Intent(activity, MessageChatActivity.class);
                    intent.putExtra("REPLY_ORDER_INFO", info);
                    intent.putExtra("IS_KE_FU", true);
                    activity.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
