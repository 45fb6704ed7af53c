package com.altatra.ksmaster.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.event.ImConfigEvent;
import com.altatra.ksmaster.model.ChatMessage;
import com.altatra.ksmaster.model.MessageParser;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.home.RewardSingleActivity;
import com.altatra.ksmaster.ui.main.member.MyCommentActivity;
import com.altatra.ksmaster.ui.main.member.MyOrderActivity;
import com.altatra.ksmaster.ui.main.member.SendHeartActivity;
import com.altatra.ksmaster.ui.main.message.MessageCenterActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessageQuestionDetailActivity;
import com.altatra.ksmaster.ui.main.message.MessageReplyActivity;
import com.altatra.ksmaster.ui.main.message.MessageSysNoticeActivity;
import com.altatra.ksmaster.util.entity.MemberDetailInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.NotificationInfo;
import com.altatra.ksmaster.util.entity.RewardDetailsInfo;
import com.altatra.ksmaster.util.entity.UserInfo;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息提示工具类
 */
public class NotificationHelper implements Observer {
    /**
     * TAG is kept alongside the fixed "hanlei" tag used by the log calls.
     */
    private static final String TAG = NotificationHelper.class.getSimpleName() ;
    private static int notifyCount = 0;
    /**
     * The single instance is built eagerly, and its constructor registers it with ImConfigEvent.
     * Loading the class is therefore enough to start receiving messages.
     */
    private static NotificationHelper instance = new NotificationHelper() ;
    // 通知栏消息
    private final int notificationId = 1;
    /**
     * This holds the id of the conversation on screen. 10017 messages for this id raise no
     * notification.
     */
    private  String currentChatId ;
    private SqlTableDao messageDao;
    private PreferenceStore prefs;

    private NotificationHelper() {
        // 注册逻辑模块内部事件
        ImConfigEvent.getInstance().addObserver(this);
    }

    public static NotificationHelper getInstance(){
        return instance;
    }

    // 记录通知
    private void recordNotify(String notifyId, int type, int readCounts, int notifyTab){
        // Read-count rows are kept in one table per user id. The DAO carries a single current
        // table name, so every caller must set its own table again after this method returns.
        messageDao.setTableName("read_notify_" +  prefs.get("id",""));

        int num = messageDao.getCountByCidAndType(notifyId,type);
        // A negative count is the signal that no row exists yet for this id and type, so a row is
        // inserted. Otherwise the new reads are added to the stored value. For example, a stored 2
        // plus readCounts 1 becomes 3.
        if (num < 0){
             messageDao.insertCountRecord(notifyId,type,readCounts,notifyTab);
        }else {
             num = num +readCounts;
             messageDao.updateNumByCid(num,notifyId,type);
        }

        // An event is posted after every count change.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UserInfo());
    }

    /**
     * 显示消息通知
     */
    private void showNotification(TIMMessage message){

        ChatMessage chatMessage = MessageParser.parse(message) ;
        if (chatMessage!= null){
            Log.v("hanlei","message.getDesc(); = " +chatMessage.getDesc() );
        }

        // The preferences are rebuilt for every message. recordNotify and the per-user table names
        // read "id" from them, so this must stay ahead of the switch.
        prefs = new PreferenceStore(KSApplication.getAppContext(), AppConstants.userInfoTable);
        NotificationManager notificationManager = (NotificationManager) KSApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        android.support.v4.app.NotificationCompat.Builder mBuilder = new  android.support.v4.app.NotificationCompat.Builder(
                        KSApplication.getAppContext());
        Intent mainIntent = new Intent();
        NotificationInfo notificationInfo =  parseNotificationInfo(message);
        String title = "", content = "";
        if (notificationInfo != null){
            Log.v("hanlei","type =" + notificationInfo.getType());
        }

        // Only custom payloads with a type of 100 or more that the current user did not send
        // produce any work. The DAO is opened here, after the previous one is closed, so
        // recordNotify relies on this branch having run at least once.
        if (notificationInfo != null && notificationInfo.getType() >= 100 && !message.isSelf()){
            if (messageDao != null){
                messageDao.closeDatabase();
                messageDao = null;
            }
            openMessageDao();
            Map<String, String> map = new HashMap<String, String>();

            switch (notificationInfo.getType()){
                // 10000 后台发送消息
                case 10000:
                    // 10001 后台发送消息
                case 10001:
                    title ="系统消息";
                    if (notificationInfo.getExtraData().getExt().getTitle() == null){
                        content = "";
                    }else {
                        content = notificationInfo.getExtraData().getExt().getTitle();
                    }
                    // System notices are counted under type 88 in tab 10000.
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            88,1, 10000);
                    // 入库
                    messageDao.setTableName("system_notify");
                    messageDao.insertNotification(notificationInfo.getExtraData().getExt());
                    mainIntent.setClass(KSApplication.getAppContext(),MessageSysNoticeActivity.class);
                    break;
                // 10002 接单消息
                case 10002:
                    title ="接单消息";
                    if (notificationInfo.getExtraData().getExt().getTitle() == null){
                        content = "";
                    }else {
                        content =  notificationInfo.getExtraData().getExt().getTitle();
                    }
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            notificationInfo.getExtraData().getExt().getType(),1,10002);
                    map.put("id" ,notificationInfo.getExtraData().getExt().getId());
                    if (notificationInfo.getExtraData().getExt().getType() == 3){
                        // The detail fetch runs in the background, and its handler writes the
                        // result to orders_notify later. The notification below does not wait for
                        // it.
                        NetworkRequester.getInstance().getSilently(ApiPaths.rewardDetailOk,map, new RewardInfoHandler(this),1);
                        mainIntent.setClass(KSApplication.getAppContext(),RewardSingleActivity.class);
                        mainIntent.putExtra("REWARD_ORDER_ID",notificationInfo.getExtraData().getExt().getId());
                        mainIntent.putExtra("REWARD_ORDER_TYPE",
                                notificationInfo.getExtraData().getExt().getType());
                        // 标记提问者和接受者
                        mainIntent.putExtra("REWARD_MODE",
                                1011);

                    }else if (notificationInfo.getExtraData().getExt().getType() == 5){
                        NetworkRequester.getInstance().getSilently(ApiPaths.projectDetailOk,map, new RewardDetailsHandler(this),1);
                        mainIntent.setClass(KSApplication.getAppContext(), RewardSingleActivity.class);
                        mainIntent.putExtra("REWARD_ORDER_ID",notificationInfo.getExtraData().getExt().getId());
                        mainIntent.putExtra("REWARD_ORDER_TYPE",notificationInfo.getExtraData().getExt().getType());
                        // 标记提问者和接受者
                        mainIntent.putExtra("REWARD_MODE",1012);
                    }else {
                        NetworkRequester.getInstance().getSilently(ApiPaths.questionDetail,map, new MemberDetailHandler(this),1);
                        mainIntent.setClass(KSApplication.getAppContext(), MessageReplyActivity.class);
                        mainIntent.putExtra("ORDER_TYPE",notificationInfo.getExtraData().getExt().getType());
                        Log.v("hanlei","ORDER_IDsss = " +notificationInfo.getExtraData().getExt().getId());
                        mainIntent.putExtra("ORDER_IDS",notificationInfo.getExtraData().getExt().getId());
                    }
                    break;
                // 10003 订单被接下
                case 10003:
                    Log.v("hanlei","订单被接下消息 = 10003");
                    // Category 1 is only posted as an event. The method returns, so no system
                    // notification appears.
                    if (notificationInfo.getExtraData().getExt().getCategory()
                            == 1) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(notificationInfo);
                        return;
                    }
                    // When the receiver is not the current user, a fixed text is shown and the
                    // switch ends. When the receiver is the current user, control falls through
                    // into the 10022 handling below.
                    if (!notificationInfo.getExtraData().getExt().getRecvMemberId().equals(prefs.get("id",""))){
                        title ="系统消息";
                        content ="您的问题已经被达人接下";
                        mainIntent.setClass(KSApplication.getAppContext(), MessageCenterActivity.class);
                        break;
                    }
                    // 接收者是自己时继续按加价消息处理
                // 10022 加价消息
                case 10022:
                    if (notificationInfo.getExtraData().getExt().getType() == 3){
                        title ="加价消息";
                        content ="悬赏求助:" + notificationInfo.getExtraData().getObj().getTitle() +
                                "已经加到" + notificationInfo.getExtraData().getObj().getRealPrice() + "元,请留意!!";
                        mainIntent.setClass(KSApplication.getAppContext(), RewardSingleActivity.class);
                        mainIntent.putExtra("REWARD_ORDER_ID", notificationInfo.getExtraData().getObj().getId());
                        mainIntent.putExtra("REWARD_ORDER_TYPE", 3);
                        mainIntent.putExtra("REWARD_MODE", 1011);
                    }else {
                        if (notificationInfo.getExtraData().getExt().getType() == 5){
                            title ="加价消息";
                            content ="项目接单:" + notificationInfo.getExtraData().getObj().getTitle() +
                                    "已经加到" + notificationInfo.getExtraData().getObj().getRealPrice() + "元,请留意!!";
                            mainIntent.setClass(KSApplication.getAppContext(), RewardSingleActivity.class);
                            mainIntent.putExtra("REWARD_ORDER_ID", notificationInfo.getExtraData().getObj().getId());
                            mainIntent.putExtra("REWARD_ORDER_TYPE", 5);
                            mainIntent.putExtra("REWARD_MODE", 1012);
                        }else {
                            return;
                        }
                    }
                    break;
                // 10004 达人撤单
                case 10004:
                    // The withdrawal is counted under type 99 in tab 10034. The review and refund
                    // cases below use the same pair.
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            99,1,10034);
                    // 入库
                    messageDao.setTableName("personal_notify_" + prefs.get("id",""));
                    messageDao.insertNotice(
                            "达人撤单",
                            notificationInfo.getExtraData().getExt().getContent(),
                            notificationInfo.getExtraData().getExt().getCreateDateTime(),
                            notificationInfo.getType()
                            );
                    content ="您的问题由于达人原因已经被撤回,我们已重新发送消息给其他达人,请耐心等待!!";
                    title ="系统消息";
                    break;
                case 10005:
                    // The expiry date is only stored. The return means no notification is posted.
                    prefs.put("expire", notificationInfo.getExtraData().getExpireDate());
                    return;
                // 10006
                case 10006:
                    title ="系统消息";
                    content ="您购买的线上班成功，请尽快与客服联系!!";
                    break;
                // 不显示通知
                case 10007:
                // These types return before anything is recorded or shown.
                case 10008:
                case 10011:
                case 10012:
                case 10014:
                case 10035:
                case 10036:
                    return;
                // 10009
                case 10009:
                    String price ;
                    // A non-zero money price is shown in 元. A zero price falls back to the gold
                    // amount, so a price of 0 with 50 gold reads "50金币".
                    if (notificationInfo.getExtraData().getHeart().getPrice().compareTo(BigDecimal.ZERO) != 0){
                        price = notificationInfo.getExtraData().getHeart().getPrice() + "元";
                    }else {
                        price = notificationInfo.getExtraData().getHeart().getGold() + "金币";
                    }
                    title ="礼物消息";
                    StringBuffer bf = new StringBuffer();
                    bf.append("您收到").append(notificationInfo.getExtraData().getSendMemberNickName()).append("送的").append(price);
                    // A null or empty description gives the wording "红包". Otherwise the
                    // description is followed by "礼物".
                    if (notificationInfo.getExtraData().getHeart().getDescript() != null
                            && !notificationInfo.getExtraData().getHeart().getDescript().equals("")){
                        bf.append(notificationInfo.getExtraData().getHeart().getDescript()).append("礼物");
                    }else {
                        bf.append("红包");
                    }
                    content = bf.toString();
                    mainIntent.setClass(KSApplication.getAppContext(), SendHeartActivity.class);
                    break;
                // 10013
                case 10013:
                    title ="系统消息";
                    content ="您购买视频支付成功!!";
                    mainIntent.setClass(KSApplication.getAppContext(), MyOrderActivity.class);
                    break;
                // 10015
                case 10015:
                    title ="系统消息";
                    content ="您的问题由于达人原因已经被撤回,我们已重新发送消息给其他达人,请耐心等待!!";
                    break;
                // 10016 购买源码成功
                case 10016:
                    title ="系统消息";
                    content ="您购买源码支付成功!!";
                    mainIntent.setClass(KSApplication.getAppContext(), MyOrderActivity.class);
                    break;
                // 10017 IM
                case 10017:
                    // Nothing is recorded or shown for the conversation set through
                    // setCurrentChatId. Messages for any other id are counted and notified.
                    if (!notificationInfo.getExtraData().getExt().getId().equals(currentChatId)){

                        recordNotify(notificationInfo.getExtraData().getExt().getId(),
                                notificationInfo.getExtraData().getExt().getType(),1,10017);
                        if (notificationInfo.getExtraData().getExt().getType() == 1000 &&
                               notificationInfo.getExtraData().getExt().getMsgFrom().equals(
                                       notificationInfo.getExtraData().getExt().getSendMemberId()
                               )){
                            // 保存到客服咨询
                             title = "客服咨询";
                             content = "";
                             messageDao.setTableName("user_ask");
                             messageDao.insertConversation(notificationInfo.getExtraData().getExt());
                             // Both values go through sqlEscapeString, so they end up quoted in
                             // the statement. The statement adds one to readCount and stores the
                             // new time on the row for this sender.
                             String updateSql = " set readCount = readCount + 1 , createDateTime = " +
                                     DatabaseUtils.sqlEscapeString(String.valueOf(
                                             notificationInfo.getExtraData().getExt().getCreateDateTime())) +
                                     " WHERE sendMemberId = " +
                                     DatabaseUtils.sqlEscapeString(String.valueOf(
                                             notificationInfo.getExtraData().getExt().getSendMemberId()));
                             messageDao.updateRaw(updateSql);

                        }else if (notificationInfo.getExtraData().getExt().getType() == 1001) {
                            // 保存到私聊表
                            String recvMemberName ;
                            // When the current user is the sender, the other side is the receiver.
                            // The text then shows the receiver's nickname instead of the sender's.
                            if (((String)prefs.get("id","")).equals(notificationInfo.getExtraData().getExt().getSendMemberId())){
                                recvMemberName = notificationInfo.getExtraData().getExt().getRecvNickName();
                            }else {
                                recvMemberName = notificationInfo.getExtraData().getExt().getSendNickName();
                            }

                            if (recvMemberName == null){
                                content = "";
                            }else {
                                content = recvMemberName;
                            }

                            title = "聊天消息";
                            messageDao.setTableName("private_chat_"+ prefs.get("id",""));
                            messageDao.insertChatMessage(notificationInfo.getExtraData().getExt());
                            String updateSql = " set readCount = readCount + 1 , createDateTime = " +
                                    DatabaseUtils.sqlEscapeString(String.valueOf(
                                            notificationInfo.getExtraData().getExt().getCreateDateTime())) +
                                    " WHERE sendMemberId = " +
                                    DatabaseUtils.sqlEscapeString(String.valueOf(
                                            notificationInfo.getExtraData().getExt().getSendMemberId()));
                            messageDao.updateRaw(updateSql);

                        }else {
                            title ="聊天消息";
                            if (notificationInfo.getExtraData().getExt().getContent() == null){
                                content = "";
                            }else {
                                content = notificationInfo.getExtraData().getExt().getContent() ;
                            }

                            PreferenceStore prefStore = new PreferenceStore(KSApplication.getAppContext(), AppConstants.unreadCountKey);
                            // Unread counts live in a separate preference file, keyed by the
                            // conversation id as a string, with 0 when the key is absent. For
                            // example, a stored 4 becomes 5.
                            long count = (Long) prefStore.get(String.valueOf(notificationInfo.getExtraData().getExt().getId()),0L);
                            prefStore.put(notificationInfo.getExtraData().getExt().getId(), count + 1);
                        }
                        mainIntent.setClass(KSApplication.getAppContext(), MessageChatActivity.class);
                        MessageListInfo.ListBean listBean = new MessageListInfo.ListBean();
                        listBean.setCategory(notificationInfo.getExtraData().getExt().getCategory());
                        listBean.setType(notificationInfo.getExtraData().getExt().getType());
                        listBean.setId(notificationInfo.getExtraData().getExt().getId());
                        listBean.setSendMemberId(notificationInfo.getExtraData().getExt().getSendMemberId());
                        listBean.setRecvMemberId(notificationInfo.getExtraData().getExt().getRecvMemberId());
                        mainIntent.putExtra("REPLY_ORDER_INFO", listBean);
                        mainIntent.putExtra("REWARD_MODE", 1011);

                    }else {
                        return;
                    }
                    break;
                // 10018 审核消息 被拒绝
                case 10018:
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            99,1,10034);
                    // 入库
                    messageDao.setTableName("personal_notify_" + prefs.get("id",""));
                    messageDao.insertNotice(
                            notificationInfo.getExtraData().getExt().getTitle(),
                            notificationInfo.getExtraData().getExt().getContent(),
                            notificationInfo.getExtraData().getExt().getCreateDateTime(),
                            notificationInfo.getType()
                    );
                    title ="审核消息";
                    content ="悬赏求助不符合规范，审核被拒绝,请前往个人中心进行修改相，请耐心等待!!";
                    break;
                // 10019 审核消息 通过
                case 10019:
                    title ="审核消息";
                    content ="悬赏求助审核通过，已发送消息给所有达人，请耐心等待!!";
                    break;
                // 10020 审核消息 被拒绝
                case 10020:
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            99,1,10034);
                    // 入库
                    messageDao.setTableName("personal_notify_" + prefs.get("id",""));
                    messageDao.insertNotice(
                            notificationInfo.getExtraData().getExt().getTitle(),
                            notificationInfo.getExtraData().getExt().getContent(),
                            notificationInfo.getExtraData().getExt().getCreateDateTime(),
                            notificationInfo.getType()
                    );
                    title ="审核消息";
                    content ="项目接单不符合规范，审核被拒绝,请前往个人中心进行修改，请耐心等待!!";
                    break;
                // 10021 审核消息 通过
                case 10021:
                    title ="审核消息";
                    content ="项目接单审核通过，已发送消息给所有达人，请耐心等待!!";
                    break;
                // 10023 购买专辑成功
                case 10023:
                    title ="系统消息";
                    content ="您购买专辑支付成功!!";
                    mainIntent.setClass(KSApplication.getAppContext(), MyOrderActivity.class);
                    break;
                // 10024 退款审核 不通过
                case 10024:
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            99,1,10034);
                  // 入库
                    messageDao.setTableName("personal_notify_" + prefs.get("id",""));
                    messageDao.insertNotice(
                            notificationInfo.getExtraData().getExt().getTitle(),
                            notificationInfo.getExtraData().getExt().getContent(),
                            notificationInfo.getExtraData().getExt().getCreateDateTime(),
                            notificationInfo.getType()
                    );
                    title ="审核消息";
                    content ="悬赏求助退款审核不通过!!";
                    break;
                // 10025 退款审核 不通过
                case 10025:
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            99,1,10034);
                  // 入库
                    messageDao.setTableName("personal_notify_" + prefs.get("id",""));
                    messageDao.insertNotice(
                            notificationInfo.getExtraData().getExt().getTitle(),
                            notificationInfo.getExtraData().getExt().getContent(),
                            notificationInfo.getExtraData().getExt().getCreateDateTime(),
                            notificationInfo.getType()
                    );
                    title ="审核消息";
                    content ="项目接单退款审核不通过!!";
                    break;
                // 10026 审核 不通过
                case 10026:
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            99,1,10034);
                  // 入库
                    messageDao.setTableName("personal_notify_" + prefs.get("id",""));
                    messageDao.insertNotice(
                            notificationInfo.getExtraData().getExt().getTitle(),
                            notificationInfo.getExtraData().getExt().getContent(),
                            notificationInfo.getExtraData().getExt().getCreateDateTime(),
                            notificationInfo.getType()
                    );
                    title ="审核消息";
                    content ="审核不通过!!";
                    break;
                // 10027 退款消息成功
                case 10027:
                    title ="退款消息";
                    content ="退款成功!!";
                    break;
                // 10028 退款消息 失败
                case 10028:
                    title ="退款消息";
                    content ="退款拒绝!!";
                    break;
                // 10029 申请达人 失败
                case 10029:
                    title ="审核消息";
                    content ="达人申请拒绝!!";
                    break;
                // 10030 申请达人 成功
                case 10030:
                    title ="审核消息";
                    content ="达人申请通过!!";
                    break;
                // 10031 余额提现
                case 10031:
                    title = "提现消息";
                    content = "提现成功!!";
                    break;
                // 10032 余额提现
                case 10032:
                    title = "提现消息";
                    content = "提现失败,请联系客服!!";
                    break;
                // 10033 订单完成
                case 10033:
                    title = "订单消息";
                    content = "订单已完成!!";
                    mainIntent.setClass(KSApplication.getAppContext(), MyCommentActivity.class);
                    break;
                // 10034 消息通知
                case 10034:
                    if (notificationInfo.getExtraData().getExt().getTitle() == null){
                        content = "";
                    }else {
                         content = notificationInfo.getExtraData().getExt().getTitle();
                    }

                    PreferenceStore prefStore1 = new PreferenceStore(KSApplication.getAppContext(), AppConstants.unreadCountKey);
                    long count = (Long) prefStore1.get(String.valueOf(notificationInfo.getExtraData().getExt().getId()),0L);
                    prefStore1.put(String.valueOf(notificationInfo.getExtraData().getExt().getId()), count + 1);
                    recordNotify(notificationInfo.getExtraData().getExt().getId(),
                            notificationInfo.getExtraData().getExt().getType(), 1, 10034);
                    MessageListInfo.ListBean listBean = new MessageListInfo.ListBean();
                    listBean.setCategory(notificationInfo.getExtraData().getExt().getCategory());
                    listBean.setType(notificationInfo.getExtraData().getExt().getType());
                    listBean.setId(notificationInfo.getExtraData().getExt().getId());
                    listBean.setSendMemberId(notificationInfo.getExtraData().getExt().getSendMemberId());
                    listBean.setRecvMemberId(notificationInfo.getExtraData().getExt().getRecvMemberId());

                    // Categories 1 and 4 open the chat screen. Categories 2 and 3 open the
                    // question detail screen. Any other category keeps the intent with no target
                    // class.
                    if (notificationInfo.getExtraData().getExt().getCategory()
                            == 1
                            ||notificationInfo.getExtraData().getExt().getCategory()
                            == 4){ // IM私信

                        mainIntent.setClass(KSApplication.getAppContext(), MessageChatActivity.class);
                        mainIntent.putExtra("REPLY_ORDER_INFO", listBean);
                        title = "接单消息";


                    }else if (notificationInfo.getExtraData().getExt().getCategory()
                            == 2
                            || notificationInfo.getExtraData().getExt().getCategory()
                            == 3) {
                        mainIntent.setClass(KSApplication.getAppContext(), MessageQuestionDetailActivity.class);
                        mainIntent.putExtra("QUESTION_INFO", listBean);
                        title = "接单消息";
                    }else {
                        title = "接单消息";
                    }
                    break;
                default:
                    break;
            }

            // Parsed or concatenated text can carry the literal word "null", which is blanked here
            // in the same way as a real null.
            if (content == null || content.equals("null")){
                content = "";
            }
            // An existing instance of the target screen is reused and the screens above it are
            // cleared, instead of stacking a new copy.
            mainIntent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Its extras are
            // replaced by those of the latest notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(KSApplication.getAppContext(),0,
                    mainIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            // The title and content fields also form the ticker text, for example "系统消息:退款成功!!".
            mBuilder.setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setTicker(title + ":" + content)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.master_logo);

            Notification mNotification = mBuilder.build();
            // Tapping the notification removes it from the bar.
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            // 发送通知
            notificationManager.notify(notificationId,mNotification);

        }
    }

    protected NotificationInfo parseNotificationInfo(TIMMessage notify) {
        // Only the first custom element counts. Its ext bytes are parsed as JSON into
        // NotificationInfo. Text, image and face elements are skipped, and a message with no
        // custom element yields null.
        for (int i = 0; i < notify.getElementCount(); ++i) {
            TIMElem elem = notify.getElement(i);
            Log.v("hanlei","elemt = " + elem.getType());
            TIMElemType elemType = elem.getType();

            if (elemType == TIMElemType.Text) {

            } else if (elemType == TIMElemType.Image) {
                // 目前不处理发送的图片的解析
            } else if (elemType == TIMElemType.Face) {
                // 目前不处理表情的解析
            } else if (elemType == TIMElemType.Custom) {
                // 自定义消息，扩展字段为通知数据
                TIMCustomElem e = (TIMCustomElem) elem;
                Log.v("hanlei","push getData------- = " + new String(e.getData()));
                Log.v("hanlei","push getExt------ " + new String(e.getExt()));
                Log.v("hanlei","push getDesc--------" +  new String(e.getDesc()));
                return JSON.parseObject(new String(e.getExt()), NotificationInfo.class);
            } else {
                // 其他消息类型暂不支持
            }
        }
        return null;
    }



    public void setCurrentChatId(String currentChatId) {
        this.currentChatId = currentChatId;
    }

    private void openMessageDao(){
        if (messageDao == null){
            ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
            messageDao = new SqlTableDao(dbHelper.getWritableDatabase());
        }
    }

    /**
     * 移除通知
     */
    public void cancelNotification(){
        // 清空通知栏
        NotificationManager notificationManager = (NotificationManager) KSApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is cancelled by the same fixed id, and the DAO's database is closed.
        // After this, a new one is opened when it is next needed.
        notificationManager.cancel(notificationId);
        if (messageDao != null){
            messageDao.closeDatabase();
            messageDao = null;
        }
    }

    public static void showProgressNotification(Context ctx, String title, String text, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setAutoCancel(false)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setContentTitle(title)
        .setSmallIcon(R.mipmap.master_logo);
        PendingIntent contentIntent = null;
        if (progress >= 100) {
            int requestCode = (int) SystemClock.uptimeMillis();
            Intent intent = new Intent("action.click.notification");
            intent.putExtra("NOTICE_ID", 999);
            contentIntent = PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentText(ctx.getString(R.string.downloadFinish)).setProgress(0, 0, false);
        } else {
            builder.setContentText(text).setProgress(100, progress, false);
        }
        if (contentIntent != null)
            builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(999, n);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only messages from ImConfigEvent are handled. Any other observable or data type is
        // ignored.
        if (!(observable instanceof  ImConfigEvent && data instanceof TIMMessage)){
            return ;
        }
        TIMMessage message = (TIMMessage) data ;
        if (message != null){
            showNotification(message);
        }

    }

    // 保存会员详情到订单通知表
    protected static class MemberDetailHandler extends Handler {
        protected WeakReference<NotificationHelper> helperRef;

        protected MemberDetailHandler(NotificationHelper helper) {
            helperRef = new WeakReference<NotificationHelper>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The helper is held weakly. A cleared reference drops the response without writing
            // anything.
            NotificationHelper ref = helperRef.get();
            if (ref == null) return ;
            super.handleMessage(msg);
            Log.v("hanlei","msg.what = " +msg.what );
            switch (msg.what){
                case 1:
                    if (msg.obj != null) {
                        Log.v("hanlei","msg.what = " + msg.obj.toString());
                        MemberDetailInfo memberDetailInfo = JSON.parseObject(msg.obj.toString(),
                                                            MemberDetailInfo.class);
                       // This uses whichever DAO the helper holds when the response arrives, which
                       // may be one created for a later message.
                       ref.openMessageDao();
                       ref.messageDao.setTableName("orders_notify");
                       ref.messageDao.insertMemberDetail(memberDetailInfo);
                    }
                    break;
            }
        }
    }
    // 项目接单详情入库
    protected static class RewardDetailsHandler extends Handler {
        protected WeakReference<NotificationHelper> helperRef;

        protected RewardDetailsHandler(NotificationHelper helper) {
            helperRef = new WeakReference<NotificationHelper>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            NotificationHelper ref = helperRef.get();
            if (ref == null) return ;
            super.handleMessage(msg);
            Log.v("hanlei","msg.what = " +msg.what );
            switch (msg.what){
                case 1:
                    if (msg.obj != null) {
                        RewardDetailsInfo info = JSON.parseObject(msg.obj.toString(),
                                RewardDetailsInfo.class);
                        ref.openMessageDao();
                        ref.messageDao.setTableName("orders_notify");
                        ref.messageDao.insertRewardSent(info);
                    }
                    break;
            }
        }
    }
    // 悬赏求助详情入库
    protected static class RewardInfoHandler extends Handler {
        protected WeakReference<NotificationHelper> helperRef;

        protected RewardInfoHandler(NotificationHelper helper) {
            helperRef = new WeakReference<NotificationHelper>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            NotificationHelper ref = helperRef.get();
            if (ref == null) return ;
            super.handleMessage(msg);
            Log.v("hanlei","msg.what = " +msg.what );
            switch (msg.what){
                case 1:
                    if (msg.obj != null) {
                        RewardDetailsInfo info = JSON.parseObject(msg.obj.toString(),
                                RewardDetailsInfo.class);
                        ref.openMessageDao();
                        ref.messageDao.setTableName("orders_notify");
                        ref.messageDao.insertRewardReceived(info);
                    }
                    break;
            }
        }
    }
}
