/*
 * Shows a fixed result image and, when an event-bus notification of type 10003 arrives, fetches
 * the referenced question and opens a chat about it. onShowMessageEvent, set to run on the main
 * thread, posts the id with request tag 1; ResultStatusHandler parses the reply, saves the other
 * party's name and header image in the member_headimg table, then starts MessageChatActivity and
 * finishes. memberDao is opened in initViews and closed in onDestroy. Both the back key and the
 * toolbar navigation lead to MainActivity.
 */
package com.altatra.ksmaster.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.NotificationInfo;
import com.altatra.ksmaster.widgets.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功  能：支付结果页
 */

public class ResultStatusActivity extends BaseActivity {
    private Unbinder unbinder;
    /**
     * Valid from initViews until onDestroy closes it; the handler writes member names and header
     * images through it.
     */
    private SqlTableDao memberDao;
    @BindView(R.id.main_result_status_img)
    protected SimpleDraweeView resultImg;

    /**
     * 图片控件初始化
     */
    private void initViews() {
        // The application context is used so the database helper does not hold this activity.
        ClassifyDatabaseHelper myDatabaseHelper = new ClassifyDatabaseHelper(KSApplication.getAppContext());
        memberDao = new SqlTableDao(myDatabaseHelper.getWritableDatabase());
        memberDao.setTableName("member_headimg");

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getPackageName() + "/" + R.drawable.order_page_bg_img))//设置uri
                .setAutoPlayAnimations(true)
                .build();
        //设置Controller
        resultImg.setController(controller);
        // 1.19 is width over height, so the view's height follows from its width.
        resultImg.setAspectRatio(1.19f);
    }

    protected void initToolbar() {
        // The toolbar from BaseActivity is cast to the support Toolbar; its title is cleared so
        // only titleView's text shows.
        Toolbar toolbar = (Toolbar) this.toolbar;
        toolbar.setTitle("");
        titleView.setText("支付结果");
        setSupportActionBar(toolbar);
        // Navigation starts MainActivity instead of simply finishing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ResultStatusActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_status_activity);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initToolbar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // memberDao is set only in initViews, hence the null check.
        if (memberDao != null) {
            memberDao.closeDatabase();
            memberDao = null;
        }

        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts MainActivity and returns false; every other key gets the default
        // handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(ResultStatusActivity.this, MainActivity.class);
            startActivity(i);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NotificationInfo info) {
        Log.v("fumin", "MSG_TYPE_ORDER_RECV = " + info.getType());
        // Only type 10003 triggers a request, using the id from the notification's extra data;
        // other types are only logged.
        switch (info.getType()) {
            case 10003:
                Map<String, String> params = new HashMap<>();
                params.put("id", info.getExtraData().getExt().getId());

                NetworkRequester.getInstance().get(this, ApiPaths.questionDetail,
                        params, new ResultStatusHandler(this), 1);
                break;
        }
    }


    /**
     * Static, with a weak reference, so a late reply does not keep the activity alive and is
     * ignored once the activity has been destroyed or collected.
     */
    protected static class ResultStatusHandler extends Handler {
        protected WeakReference<ResultStatusActivity> activityRef = null;

        protected ResultStatusHandler(ResultStatusActivity activity) {
            activityRef = new WeakReference<ResultStatusActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ResultStatusActivity activity = activityRef.get();
            if (activity != null && activity.memberDao != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        MessageListInfo.ListBean alreadyReplyInfo = JSON.parseObject(msg.obj.toString(), MessageListInfo.ListBean.class);

                        // The current user's id comes from stored preferences, defaulting to an
                        // empty string.
                        String userId = (String) (new PreferenceStore(activity, AppConstants.userInfoTable)).get("id", "");
                        // The party who is not the current user is saved: if the user sent the
                        // message, the receiver's id, nickname and header are stored, otherwise
                        // the sender's. When insertMember returns false, only the header image for
                        // that member id is updated.
                        if (alreadyReplyInfo.getSendMemberId().equals(userId)) {
                            if(!activity.memberDao.insertMember(alreadyReplyInfo.getRecvMemberId(), alreadyReplyInfo.getRecvNickName(), alreadyReplyInfo.getRecvHeader())){
                                activity.memberDao.updateHeadImgByMemberId(alreadyReplyInfo.getRecvHeader(), alreadyReplyInfo.getRecvMemberId());
                            }
                        } else if(!activity.memberDao.insertMember(alreadyReplyInfo.getSendMemberId(), alreadyReplyInfo.getSendNickName(), alreadyReplyInfo.getSendHeader())){
                            activity.memberDao.updateHeadImgByMemberId(alreadyReplyInfo.getSendHeader(), alreadyReplyInfo.getSendMemberId());
                        }

                        Intent i = new Intent(activity, MessageChatActivity.class);
                        i.putExtra("REPLY_ORDER_INFO", alreadyReplyInfo);
                        // FROM_ORDER tells the chat screen it was opened from here; finish then
                        // removes this screen from the back stack.
                        i.putExtra("FROM_ORDER", true);
                        activity.startActivity(i);
                        activity.finish();
                        break;

                }
            }
        }
    }
}
