/*
 * Shows the detail of one order notification and lets the user take the order or share it.
 * onCreate binds views and reads the order id and type from the intent. loadOrderData then updates
 * local notification rows, posts an EventBus event and requests the detail; MemberDetailHandler
 * parses the reply into memberDetail and calls showOrderDetail to fill the views. The orders
 * button posts a grab request whose reply ReplyOrderHandler handles: it deletes the local row and
 * then either disables the button or records the other member and opens MessageChatActivity.
 * messageDao and the destroyed flag are shared by both handlers and onDestroy, and the handlers
 * ignore replies once destroyed is set.
 */
package com.altatra.ksmaster.ui.main.message;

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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.MemberDetailInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.UserInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.EventBus;

public class MessageReplyActivity extends BaseActivity {
    /**
     * Created in loadOrderData. Each caller sets the table name before use, so the current table
     * depends on the last setTableName: read_notify_ plus the stored user id after loadOrderData,
     * and member_headimg once ReplyOrderHandler has switched it.
     */
    private SqlTableDao messageDao;
    @BindView(R.id.message_replay_content_question)
    TextView messageReplayContentQuestion;

    @BindView(R.id.message_replay_head_img)
    ImageView messageReplayHeadImg;
    @BindView(R.id.message_replay_help_btn)
    Button messageReplayHelpBtn;
    @BindView(R.id.message_replay_head_title)
    TextView messageReplayHeadTitle;

    @BindView(R.id.message_replay_orders_btn)
    Button messageReplayOrdersBtn;
    @BindView(R.id.message_replay_question_price)
    TextView messageReplayQuestionPrice;
    @BindView(R.id.message_replay_question_price_hinit)
    TextView messageReplayQuestionPriceHint;
    @BindView(R.id.message_replay_question_category)
    TextView messageReplayQuestionCategory;
    @BindView(R.id.message_replay_img)
    CustomHeadView messageReplayImg;
    @BindView(R.id.message_replay_img_list)
    protected RecyclerView imgList;
    @BindView(R.id.message_send_order_name)
    TextView messageSendOrderName;
    @BindView(R.id.message_send_order_level)
    TextView messageSendOrderLevel;
    @BindView(R.id.message_send_order_score)
    TextView messageSendOrderScore;

    private Unbinder unbinder;

    /**
     * Set in onDestroy and read by both handlers. Replies that arrive after unbind would otherwise
     * write to view fields that are already null.
     */
    private boolean destroyed;


    /**
     * Sent as the "id" parameter of both the detail and the grab request, and used as the qid of
     * the local notification rows.
     */
    private String orderIds;
    private int orderType;

    /**
     * Null until the first detail reply; showOrderDetail runs only after the handler assigns it.
     */
    private MemberDetailInfo memberDetail;


    /**
     * The toolbar's own title is blanked and the label is shown in titleView instead. The
     * navigation arrow returns result code 10002, the same code as the back key in onKeyDown.
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) this.toolbar;
        toolbar.setTitle("");
        titleView.setText("接单");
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
     * Needs orderIds and orderType from onCreate. The local updates run before the network
     * request, so the notification counts are cleared even if the request fails.
     */
    protected void loadOrderData() {
        PreferenceStore preferenceStore = new PreferenceStore(this, AppConstants.userInfoTable);
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
        // Opens a writable database that onDestroy closes through closeDatabase.
        messageDao = new SqlTableDao(dbHelper.getWritableDatabase());
        messageDao.setTableName("orders_notify");
        // Marks the orders_notify rows for this qid and type as read, passing 1 as the read value.
        messageDao.markReadByQidAndType(1, orderIds, orderType);
        messageDao.setTableName("read_notify_" + (String) preferenceStore.get("id", ""));
        // The same dao is pointed at the per-user read table and its count for this order is reset
        // to 0.
        messageDao.updateNumByCid(0, orderIds, orderType);
        // Posts a new UserInfo so EventBus subscribers for that type are told the counts changed.
        EventBus.getDefault().post(new UserInfo());
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", orderIds);
        // The handler only acts on replies whose what is 1, the same value passed as the last
        // argument here.
        NetworkRequester.getInstance().get(this, ApiPaths.questionDetail, params,
                new MemberDetailHandler(this), 1);
    }

    protected void showOrderDetail() {
        // An order that already has a receiver is shown as taken and disabled, and its row is
        // deleted from the current table (read_notify_ plus the user id). Type 4 stays open even
        // when a receiver is set.
        if (memberDetail.getRecvMemberId() != null && memberDetail.getType() != 4) {
            messageReplayOrdersBtn.setText("已被抢");
            messageReplayOrdersBtn.setEnabled(false);
            // qidTypeClause escapes both values, so the id from the reply is quoted in the WHERE
            // clause.
            boolean isSuccess = messageDao.deleteWhere(qidTypeClause(memberDetail.getId(),
                    memberDetail.getType()));
            Log.v("fumin", "isSuccess = " + isSuccess);
        } else {
            messageReplayOrdersBtn.setText("接单");
            messageReplayOrdersBtn.setEnabled(true);
        }

        messageReplayHeadTitle.setText(CommonUtils.getTypeName(memberDetail.getType()));

        // 设置顾客的头像
        messageReplayImg.setImageUri(Uri.parse(AppConstants.resUrl + memberDetail.getMemberHeader()));
        messageReplayImg.setStatusType(memberDetail.getStatusType());
        messageReplayImg.setMemberType(memberDetail.getMemberType());
        messageReplayImg.setMemberId(memberDetail.getSendMemberId());
        // 设置问题描述
        StringBuffer stringBuffer = new StringBuffer();
        // The title goes first, and only when it is not blank. A blank title leaves the content as
        // the first line.
        if (memberDetail.getTitle() != null && !memberDetail.getTitle().trim().equals("")) {
            stringBuffer.append(memberDetail.getTitle()).append("\n");
        }
        stringBuffer.append(memberDetail.getContent());
        // The phone and booking-time lines appear only when a phone number is set. A time of 0
        // counts as unset, so with a begin time and an end of 0 only the begin time is shown,
        // without the " - " separator.
        if (memberDetail.getTel() != null && !memberDetail.getTel().trim().equals("")) {
            stringBuffer.append("\n").append("\n").append("电话号码：").append(memberDetail.getTel());
            if (memberDetail.getSubscribeBeginDateTime() != 0) {
                String beginTime = CommonUtils.formatDateTime("HH:mm", memberDetail.getSubscribeBeginDateTime());
                stringBuffer.append("\n").append("\n").append("预约时间：").append(beginTime);
            }
            if (memberDetail.getSubscribeEndDateTime() != 0) {
                String endTime = CommonUtils.formatDateTime("HH:mm", memberDetail.getSubscribeEndDateTime());
                stringBuffer.append(" - ").append(endTime);
            }
        }
        if (memberDetail.getQq() != null && !memberDetail.getQq().trim().equals("")) {
            stringBuffer.append("\n").append("\n").append("QQ号码：").append(memberDetail.getQq());
        }
        messageReplayContentQuestion.setText(stringBuffer.toString());
        // 设置悬赏的价格
        if (memberDetail.getRealPrice().compareTo(BigDecimal.ZERO) == 0 && memberDetail.getRealGold() == 0) {
            messageReplayQuestionPriceHint.setVisibility(View.GONE);
            messageReplayQuestionPrice.setText("免费咨询");
        } else {
            String price;
            if (memberDetail.getRealPrice().compareTo(BigDecimal.ZERO) == 0) {
                price = memberDetail.getRealGold() + "金币";
            } else {
                price = memberDetail.getRealPrice() + "元";
            }
            messageReplayQuestionPrice.setText(price);
        }

        // 设置问题的分类
        messageReplayQuestionCategory.setText(CommonUtils.getContactCategoryName(memberDetail.getCategory()));
        // 设置顾客的昵称
        messageSendOrderName.setText(memberDetail.getMemberNickName());
        // 设置顾客的等级
        if (memberDetail.getMemberType() != null && memberDetail.getMemberType().trim().equals("D")) {
            messageSendOrderLevel.setText("D" + memberDetail.getMemberGradeValue()/100);
        } else {
            messageSendOrderLevel.setText("L" + memberDetail.getMemberGradeValue()/100);
        }
        messageSendOrderScore.setText(memberDetail.getMemberScore() + "%");
        // 设置问题描述图片
        if (memberDetail.getImages() != null && !"".equals(memberDetail.getImages())) {
            final ArrayList<String> photos = new ArrayList<>();
            String[] images = memberDetail.getImages().split(",");
            for (String photo : images) {
                photos.add(AppConstants.resUrl + photo);
            }
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(this, photos, false);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            imgList.setLayoutManager(staggeredGridLayoutManager);
            imgList.setAdapter(photoGridAdapter);
            imgList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A tap opens the preview at the tapped position over the whole photo
                            // list, with the delete button hidden.
                            PhotoPreview.builder()
                                    .setPhotos(photos)
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start(MessageReplyActivity.this);
                        }
                    }));
        }
    }

    /**
     * Builds a WHERE clause with both values quoted by sqlEscapeString. For example, qid 12 and
     * type 3 give qid = '12' and type = '3'.
     */
    private static String qidTypeClause(Object qid, Object type) {
        return "qid = " + DatabaseUtils.sqlEscapeString(String.valueOf(qid))
                + " and type = " + DatabaseUtils.sqlEscapeString(String.valueOf(type));
    }

    /**
     * Static handler with a weak reference, so a pending response does not keep a finished
     * activity alive. Responses that arrive after the activity is destroyed are dropped.
     */
    protected static class MemberDetailHandler extends Handler {
        protected WeakReference<MessageReplyActivity> activityRef;

        protected MemberDetailHandler(MessageReplyActivity activity) {
            activityRef = new WeakReference<MessageReplyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageReplyActivity activity = activityRef.get();
            // The destroyed check is also needed because a finished activity can still be
            // reachable through the weak reference until it is collected.
            if (activity != null && !activity.destroyed) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // msg.obj is parsed from its string form into the detail object that
                        // showOrderDetail reads.
                        activity.memberDetail = JSON.parseObject(msg.obj.toString(), MemberDetailInfo.class);
                        activity.showOrderDetail();
                        break;
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initToolbar and loadOrderData, and the extras are read first
        // because loadOrderData uses them. A missing ORDER_TYPE becomes 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_replay_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        orderIds = intent.getStringExtra("ORDER_IDS");
        orderType = intent.getIntExtra("ORDER_TYPE", 0);
        Log.v("fumin", "ORDER_ID = " + orderIds);
        initToolbar();
        loadOrderData();
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before unbind nulls the view fields, so any reply still in the queue is
        // ignored instead of touching cleared views. messageDao is null-checked because it only
        // exists once loadOrderData has run.
        super.onDestroy();
        destroyed = true;
        if (messageDao != null) {
            messageDao.closeDatabase();
        }
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 10002 and finishes without calling super, so the base back handling
        // does not run for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10002);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Both buttons share this handler, wired through the binder, and the view id picks the action.
     */
    @OnClick({R.id.message_replay_orders_btn, R.id.message_replay_help_btn})
    protected void replayBtnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.message_replay_orders_btn:
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", orderIds);
                // The grab request sends the same id as the detail request, and its reply is
                // handled by ReplyOrderHandler with what 1.
                NetworkRequester.getInstance().postForm(this, ApiPaths.questionGrab, params,
                        new ReplyOrderHandler(this), 1);
                break;
            case R.id.message_replay_help_btn:
                // The help button only starts sharing; no reply from it is handled here.
                shareWithoutCallback();
                break;
        }
    }

    /**
     * Handles the grab reply through a weak reference and the destroyed flag, like
     * MemberDetailHandler.
     */
    protected static class ReplyOrderHandler extends Handler {
        protected WeakReference<MessageReplyActivity> activityRef;

        protected ReplyOrderHandler(MessageReplyActivity activity) {
            activityRef = new WeakReference<MessageReplyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageReplyActivity activity = activityRef.get();
            if (activity != null && !activity.destroyed) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        MessageListInfo.ListBean replyOrderInfo = JSON.parseObject(
                                msg.obj.toString(), MessageListInfo.ListBean.class);
                        // Deletes from whatever table messageDao currently points at, read_notify_
                        // plus the user id after loadOrderData.
                        boolean isSuccess = activity.messageDao.deleteWhere(qidTypeClause(replyOrderInfo.getId(),
                                replyOrderInfo.getType()));
                        Log.v("fumin", "isSuccess = " + isSuccess);
                        PreferenceStore preferenceStore = new PreferenceStore(activity, AppConstants.userInfoTable);
                        String masterId = (String) preferenceStore.get("id", "");
                        // Categories 2 and 3 keep the user on this screen and lock the button.
                        // Every other category records the chat partner and moves on to the chat
                        // screen.
                        if (replyOrderInfo.getCategory() == 2 || replyOrderInfo.getCategory() == 3) {
                            activity.messageReplayOrdersBtn.setText("已接");
                            activity.messageReplayOrdersBtn.setEnabled(false);
                            Toast.makeText(activity, "接单成功，请尽快联系用户!", Toast.LENGTH_SHORT).show();
                        } else {
                            activity.messageDao.setTableName("member_headimg");
                            // Stores the member on the other side of the order: the receiver when
                            // the current user sent it, otherwise the sender. When insertMember
                            // returns false, the existing row's header image is updated instead.
                            if (replyOrderInfo.getSendMemberId().equals(masterId)) {
                                if (!activity.messageDao.insertMember(replyOrderInfo.getRecvMemberId(),
                                        replyOrderInfo.getRecvNickName(), replyOrderInfo.getRecvHeader())) {
                                    activity.messageDao.updateHeadImgByMemberId(replyOrderInfo.getRecvHeader(),
                                            replyOrderInfo.getRecvMemberId());
                                }
                            } else {
                                if (!activity.messageDao.insertMember(replyOrderInfo.getSendMemberId(),
                                        replyOrderInfo.getSendNickName(), replyOrderInfo.getSendHeader())) {
                                    activity.messageDao.updateHeadImgByMemberId(replyOrderInfo.getSendHeader(),
                                            replyOrderInfo.getSendMemberId());
                                }
                            }

                            Intent replyIntent = new Intent(activity, MessageChatActivity.class);
                            // CLEAR_TOP reuses an existing chat activity in the task. This screen
                            // then finishes, so back does not return to it.
                            replyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            replyIntent.putExtra("REPLY_ORDER_INFO", replyOrderInfo);
                            activity.startActivity(replyIntent);
                            activity.finish();
                        }
                        break;
                }
            }
        }
    }
}
