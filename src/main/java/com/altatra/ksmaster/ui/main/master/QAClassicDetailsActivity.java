/*
 * Shows one archived question-and-answer conversation and lets the user collect or share it.
 * onCreate reads the question id and a from-home flag from the launching Intent, sets up the
 * toolbar, then loadDetail posts the id to the server. DetailHandler receives the reply, parses it
 * into detailInfo, makes sure it has a status, and calls showDetail to fill the header, the
 * collect icon and the chat list. The collect menu item posts to either the collect or the
 * uncollect path and records which one in collectUrl, so CollectHandler can flip the icon and the
 * status flag when it succeeds. ChatAdapter decodes each message's Base64 payload into a JSON list
 * and places it on the left or right by sender.
 */
package com.altatra.ksmaster.ui.main.master;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.MemberStatus;
import com.altatra.ksmaster.util.entity.QAClassicDetailInfo;
import com.altatra.ksmaster.util.entity.QAClassicMeg;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QAClassicDetailsActivity extends BaseActivity {
    /**
     * Set from the "ISFORMHOME" extra on every onCreate; when true, the back key and toolbar
     * navigation both start QAClassicActivity before finishing. Being static, it holds the value
     * of the most recently created instance.
     */
    private static boolean fromHome = false;
    private Unbinder unbinder;

    @BindView(R.id.master_page_qa_classic_details_center_chat_list)
    protected RecyclerView chatList;
    @BindView(R.id.master_page_qa_classic_details_name)
    protected TextView masterName;
    @BindView(R.id.master_page_qa_classic_details_level)
    protected TextView masterLevel;
    @BindView(R.id.master_page_qa_classic_details_ask_count)
    protected TextView masterAskCount;
    @BindView(R.id.master_page_qa_classic_details_score)
    protected TextView masterScore;
    @BindView(R.id.master_page_qa_classic_details_img)
    protected CustomHeadView headView;

    private ChatAdapter chatAdapter;
    private QAClassicDetailInfo detailInfo;
    private PreferenceStore prefs;
    /**
     * Read from the user-info preferences in loadDetail; an empty value makes the detail request
     * send isNeedStatus "false".
     */
    private String token = "";
    /**
     * Taken from the "QACLASS_ID" extra and sent as "id" in both the detail request and the
     * collect request.
     */
    private String classId;
    /**
     * Assigned in onCreateOptionsMenu; showDetail and CollectHandler change its icon, so they need
     * the menu to exist before they run.
     */
    private MenuItem collectMenuItem;
    private ShareAction mShareAction;
    /**
     * Path last posted by the collect action; CollectHandler matches it against the two ApiPaths
     * constants to tell a collect success from an uncollect success.
     */
    private String collectUrl = "";

    /**
     * The avatar and the bottom layout both open the answering member's profile, passing its id as
     * "MASTER_ID". If the loaded detail has no recvMember, a toast is shown instead. This reads
     * detailInfo, which DetailHandler sets.
     */
    @OnClick({R.id.master_page_qa_classic_details_img,
            R.id.master_page_qa_classic_details_bottom_layout})
    protected void layoutOnClick(View view) {
        switch (view.getId()) {
            case R.id.master_page_qa_classic_details_img:
            case R.id.master_page_qa_classic_details_bottom_layout:
                if (detailInfo == null) {
                    return;
                }
                if (detailInfo.getRecvMember() == null) {
                    Toast.makeText(this, "该用户被锁定或已删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, MasterDetailsActivity.class);
                intent.putExtra("MASTER_ID", detailInfo.getRecvMember().getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the Umeng share SDK so it can finish share flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_qa_classic_details_activity);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // The Intent is checked before the flag is read; an absent flag gives false, so leaving
        // simply finishes.
        if (intent != null) {
            fromHome = intent.getBooleanExtra("ISFORMHOME", false);
        }
        classId = intent.getStringExtra("QACLASS_ID");
        initToolbar();
        // Only starts the request; the header and list are filled later when DetailHandler gets
        // the reply.
        loadDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_icon_menu, menu);
        collectMenuItem = menu.findItem(R.id.action_icon_collection_account);
        // Both the collect and share items are forced visible; the collect icon starts as inflated
        // and is replaced once showDetail runs.
        collectMenuItem.setVisible(true);
        menu.findItem(R.id.action_icon_share_account).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, which nulls the bound view fields.
        unbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://所监听键的键值
                // Same choice as the toolbar navigation listener: from home, reopen
                // QAClassicActivity, otherwise just finish. super.onKeyDown still runs afterwards.
                if (fromHome) {
                    Intent intent = new Intent(this, QAClassicActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Picks the path from the current status: a collected question is uncollected, and a
            // missing status or an uncollected one is collected. The chosen path is kept in
            // collectUrl for CollectHandler.
            case R.id.action_icon_collection_account:
                if (detailInfo == null) {
                    break;
                }
                Map<String, String> map = new HashMap<>();
                map.put("id", classId);
                if (detailInfo.getStatus() == null) {
                    collectUrl = ApiPaths.classicQuestionCollect;
                } else if (detailInfo.getStatus().isCollectIs()) {
                    collectUrl = ApiPaths.classicQuestionUncollect;
                } else {
                    collectUrl = ApiPaths.classicQuestionCollect;
                }
                NetworkRequester.getInstance().postForm(this, collectUrl, map, new CollectHandler(this), 1);
                break;
            case R.id.action_icon_share_account:
                shareWithoutCallback();
                break;
        }
        // Returns true for every item, including ones matched by neither case.
        return true;
    }

    /**
     * Reads the login token, builds the share action for five platforms with shareListener2 as its
     * callback, attaches an empty ChatAdapter to the list, then posts the question id.
     * isNeedStatus is "true" only when a token is stored; for example, token "" sends "false".
     */
    private void loadDetail() {
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        token = (String) prefs.get("token", "");
        mShareAction = new ShareAction(this)
                .withText("测试数据")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setCallback(shareListener2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(manager);
        // Starts with no data; showDetail fills it through setNewData once the reply arrives.
        chatAdapter = new ChatAdapter(R.layout.qa_class_details_item_message, null);
        chatList.setAdapter(chatAdapter);

        Map<String, String> map = new HashMap<>();
        map.put("id", classId);
        if (token.equals("")){
            map.put("isNeedStatus", "false");
        }else {
            map.put("isNeedStatus", "true");
        }
        NetworkRequester.getInstance().get(this, ApiPaths.chatExtContentFindChatMessage, map, new DetailHandler(this), 1);
    }

    /**
     * Fills the header only when recvMember is present, so a deleted or locked member leaves the
     * header views untouched. The collect icon is orange only when a status exists and isCollectIs
     * is true; otherwise it is white. The chat list is then replaced with chatExtContentList.
     */
    private void showDetail() {
        if (detailInfo.getRecvMember() != null) {
            masterName.setText(detailInfo.getRecvMember().getNickName());
            masterAskCount.setText("" + detailInfo.getRecvMember().getAskCount());
            // Integer division by 100 gives the level number; for example, gradeValue 250 shows
            // "D2" and 99 shows "D0".
            masterLevel.setText("D" + (detailInfo.getRecvMember().getGradeValue() / 100));
            masterScore.setText(detailInfo.getRecvMember().getScore() + "%");
            // The avatar URL is resUrl with the member's header path appended.
            headView.setImageUri(Uri.parse(AppConstants.resUrl + detailInfo.getRecvMember().getHeader()));
        }
        if (detailInfo.getStatus() == null) {
            collectMenuItem.setIcon(R.drawable.main_likes_icon_white);
        } else if (detailInfo.getStatus().isCollectIs()) {
            collectMenuItem.setIcon(R.drawable.main_likes_icon_orange);
        } else {
            collectMenuItem.setIcon(R.drawable.main_likes_icon_white);
        }
        chatAdapter.setNewData(detailInfo.getChatExtContentList());
    }

    /**
     * The toolbar field is used as a Toolbar. Its own title is cleared and the text goes into the
     * toolbar_title TextView. The navigation click uses the same fromHome rule as onKeyDown.
     */
    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) this.toolbar;
        toolbar.setTitle("");
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("问题详情");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (fromHome) {
                    Intent intent = new Intent(QAClassicDetailsActivity.this, QAClassicActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Receives the detail reply. It holds the activity weakly, so a reply that arrives after the
     * activity is gone is ignored instead of keeping it in memory.
     */
    protected static class DetailHandler extends Handler {

        protected WeakReference<QAClassicDetailsActivity> activityRef;

        protected DetailHandler(QAClassicDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final QAClassicDetailsActivity activity = activityRef.get();
            if (activity == null || activity.chatList == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("qa_detail", "msg.what = " + msg.what);
            // Only what == 1 is handled, and msg.obj's text is parsed as JSON; any other code only
            // logs.
            switch (msg.what) {
                case 1:
                    Log.v("qa_detail", "msg.what = " + msg.obj.toString());
                    activity.detailInfo = JSON.parseObject(msg.obj.toString(), QAClassicDetailInfo.class);
                    // A missing status is replaced with a fresh MemberStatus so CollectHandler can
                    // call getStatus().setCollectIs without a null check.
                    if (activity.detailInfo.getStatus() == null) {
                        activity.detailInfo.setStatus(new MemberStatus());
                    }
                    activity.showDetail();
                    break;
            }
        }
    }

    /**
     * Applies a collect or uncollect success: based on which path collectUrl holds, it sets the
     * icon, updates the status flag and shows a toast. If collectUrl holds neither constant,
     * nothing changes.
     */
    private static class CollectHandler extends Handler {

        protected WeakReference<QAClassicDetailsActivity> activityRef;

        protected CollectHandler(QAClassicDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final QAClassicDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("qa_detail", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("qa_detail", "msg.what = " + msg.obj.toString());
                    if (activity.collectUrl == ApiPaths.classicQuestionUncollect) {
                        activity.collectMenuItem.setIcon(R.drawable.main_likes_icon_white);
                        activity.detailInfo.getStatus().setCollectIs(false);
                        Toast.makeText(activity, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                    } else if (activity.collectUrl == ApiPaths.classicQuestionCollect) {
                        activity.collectMenuItem.setIcon(R.drawable.main_likes_icon_orange);
                        activity.detailInfo.getStatus().setCollectIs(true);
                        Toast.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    /**
     * Raw BaseQuickAdapter: convert casts each item to ChatExtContentListBean. It is an inner
     * class so its click listeners can start activities from QAClassicDetailsActivity.this.
     */
    private class ChatAdapter extends BaseQuickAdapter {

        public ChatAdapter(int layoutResId, List<QAClassicDetailInfo.ChatExtContentListBean> data) {
            super(layoutResId, data);
        }

        /**
         * msgContent is Base64. The decoded bytes become a String in the platform default charset
         * and are parsed as a JSON array of QAClassicMeg. Messages whose msgFrom equals
         * recvMemberId go in the right panel, all others in the left. Each side has one text view
         * and one image view, so when an item holds several parts, the last part decides what
         * stays visible.
         */
        protected void bindMessage(final BaseViewHolder viewHolder, final QAClassicDetailInfo.ChatExtContentListBean msgItem) {
            byte[] decodedContent = Base64.decode(msgItem.getMsgContent(), Base64.DEFAULT);
            Log.v("qa_detail", "img = " + new String(decodedContent));
            List<QAClassicMeg> megs = JSON.parseArray(new String(decodedContent), QAClassicMeg.class);
            if (msgItem.getMsgFrom().equals(msgItem.getRecvMemberId())) {
                viewHolder.getView(R.id.qa_class_details_item_leftPanel).setVisibility(View.GONE);
                viewHolder.getView(R.id.qa_class_details_item_rightPanel).setVisibility(View.VISIBLE);
                for (final QAClassicMeg meg : megs) {
                    // Parts of the "TIMImageElem" type show the image view and hide the text;
                    // every other type shows its text.
                    if (meg.getMsgType().equals("TIMImageElem")) {
                        viewHolder.getView(R.id.qa_class_details_item_rightMessage).setVisibility(View.GONE);
                        viewHolder.getView(R.id.qa_class_details_item_rightImg).setVisibility(View.VISIBLE);
                        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                        options.centerCrop()
                                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                .error(R.drawable.__picker_ic_broken_image_black_48dp);
                        // Loads entry 2 of the image info array into the item, while the click
                        // opens entry 0, so an image part needs at least three entries.
                        Glide.with(mContext).load(meg.getMsgContent().getImageInfoArray().get(2).getURL()).apply(options).into((ImageView) viewHolder.getView(R.id.qa_class_details_item_rightImg));
                        viewHolder.getView(R.id.qa_class_details_item_rightImg).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent imageActivity = new Intent(QAClassicDetailsActivity.this, QAClassicImageActivity.class);
                                // The URL of entry 0 becomes the "filename" extra that
                                // QAClassicImageActivity loads.
                                imageActivity.putExtra("filename", meg.getMsgContent().getImageInfoArray().get(0).getURL());
                                startActivity(imageActivity);
                            }
                        });
                    } else {
                        viewHolder.getView(R.id.qa_class_details_item_rightMessage).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.qa_class_details_item_rightImg).setVisibility(View.GONE);
                        viewHolder.setText(R.id.qa_class_details_item_rightMessage, meg.getMsgContent().getText());
                    }
                }
            } else {
                viewHolder.getView(R.id.qa_class_details_item_leftPanel).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.qa_class_details_item_rightPanel).setVisibility(View.GONE);
                for (final QAClassicMeg meg : megs) {
                    // Mirrors the right-panel branch for messages not sent by recvMember, using
                    // the left views.
                    if (meg.getMsgType().equals("TIMImageElem")) {
                        viewHolder.getView(R.id.qa_class_details_item_leftMessage).setVisibility(View.GONE);
                        viewHolder.getView(R.id.qa_class_details_item_leftImg).setVisibility(View.VISIBLE);
                        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                        options.centerCrop()
                                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                .error(R.drawable.__picker_ic_broken_image_black_48dp);
                        Glide.with(mContext).load(meg.getMsgContent().getImageInfoArray().get(2).getURL()).apply(options).into((ImageView) viewHolder.getView(R.id.qa_class_details_item_leftImg));
                        viewHolder.getView(R.id.qa_class_details_item_leftImg).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent imageActivity = new Intent(QAClassicDetailsActivity.this, QAClassicImageActivity.class);
                                imageActivity.putExtra("filename", meg.getMsgContent().getImageInfoArray().get(0).getURL());
                                startActivity(imageActivity);
                            }
                        });
                    } else {
                        viewHolder.getView(R.id.qa_class_details_item_leftMessage).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.qa_class_details_item_leftImg).setVisibility(View.GONE);
                        viewHolder.setText(R.id.qa_class_details_item_leftMessage, meg.getMsgContent().getText());
                    }
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            // Every item is treated as a ChatExtContentListBean; the adapter is only given
            // chatExtContentList.
            bindMessage(baseViewHolder, (QAClassicDetailInfo.ChatExtContentListBean) o);
        }
    }

    /**
     * Callback for mShareAction. It is created with the instance, so it already exists when
     * loadDetail passes it in. Each event just shows a short toast naming the event, and the
     * result and error toasts also include the platform.
     */
    protected UMShareListener shareListener2 = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(QAClassicDetailsActivity.this, "onStart", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(QAClassicDetailsActivity.this,"onResult = "+platform, Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(QAClassicDetailsActivity.this,"onStonError = "+platform, Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(QAClassicDetailsActivity.this, "onCancel", Toast.LENGTH_SHORT).show();
        }
    };
}
