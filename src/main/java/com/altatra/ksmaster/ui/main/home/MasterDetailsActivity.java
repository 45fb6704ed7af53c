/*
 * Shows one member's profile. It reads MASTER_ID from the launching intent and posts a detail
 * request. DetailHandler parses the JSON reply into masterDetails, and bindMasterDetails then
 * fills the views, looks up school, city and specialty names in local SQLite tables through dbDao,
 * and, for member type "D", starts paged comment loading. The click handlers for follow, private
 * chat, the follow and fan lists and the four paid help modes all read masterDetails, so they rely
 * on the detail reply having arrived. Each Handler holds the activity through a WeakReference, so
 * a reply that arrives after the activity has been collected is dropped. onResume runs initData
 * again when the stored token has changed, for example after a login.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.database.ClassifyDatabaseHelper;
import com.altatra.ksmaster.database.SqlTableDao;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.ui.main.message.MessageSingleNodeActivity;
import com.altatra.ksmaster.util.entity.MasterDetailsInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.util.entity.MyComment;
import com.altatra.ksmaster.util.entity.PaymentPriceInfo;
import com.altatra.ksmaster.util.entity.SubMainCategroy;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterDetailsActivity extends BaseActivity {
    /**
     * Rebuilt on every helpWayClick call, so it only ever carries the extras of the most recent
     * help-mode click.
     */
    protected Intent qaIntent;
    /**
     * Mirrors every page appended to commentAdapter, so it holds all comments loaded so far in
     * arrival order.
     */
    private List<MyComment.ListBean> comments;
    private CommentAdapter commentAdapter;
    protected Unbinder unbinder;
    @BindView(R.id.home_master_details_goods_hint)
    protected TextView goodsHint;
    @BindView(R.id.message_comment_img)
    protected CustomHeadView headView;
    @BindView(R.id.home_master_details_comment_list)
    protected RecyclerView commentList;
    @BindView(R.id.home_master_details_name)
    protected TextView homeMasterDetailsName;
    @BindView(R.id.home_master_details_age)
    protected TextView homeMasterDetailsAge;
    @BindView(R.id.home_master_details_level)
    protected TextView homeMasterDetailsLevel;
    @BindView(R.id.home_master_details_city)
    protected TextView homeMasterDetailsCity;
    @BindView(R.id.home_master_details_ask_count)
    protected TextView homeMasterDetailsAskCount;
    @BindView(R.id.home_master_details_praise)
    protected TextView homeMasterDetailsPraise;
    @BindView(R.id.home_master_details_school)
    protected TextView homeMasterDetailsSchool;
    @BindView(R.id.home_master_details_goods)
    protected TextView homeMasterDetailsGoods;
    @BindView(R.id.home_master_details_orders_time)
    protected TextView homeMasterDetailsOrdersTime;
    @BindView(R.id.home_master_details_img_price)
    protected TextView homeMasterDetailsImgPrice;
    @BindView(R.id.home_master_details_tel_price)
    protected TextView homeMasterDetailsTelPrice;
    @BindView(R.id.home_master_details_remote_price)
    protected TextView homeMasterDetailsRemotePrice;
    @BindView(R.id.home_master_details_an_apprentice_price)
    protected TextView homeMasterDetailsAnApprenticePrice;
    @BindView(R.id.home_master_details_follow_btn)
    protected Button homeMasterDetailsFollowBtn;
    @BindView(R.id.home_master_details_give_heart_btn)
    protected Button homeMasterDetailsGiveHeartBtn;
    @BindView(R.id.home_master_details_sign)
    protected TextView homeMasterDetailsSign;
    @BindView(R.id.home_master_details_about_count)
    protected TextView homeMasterDetailsAbountCount;
    @BindView(R.id.home_master_details_follow_count)
    protected TextView homeMasterDetailsFollowCount;
    @BindView(R.id.home_master_details_like_count)
    protected TextView homeMasterDetailsLikeCount;

    @BindView(R.id.home_master_details_orders_info_layout)
    protected LinearLayout ordersInfoLayout;
    @BindView(R.id.home_master_details_master_icon)
    protected ImageView masterIcon;
    @BindView(R.id.home_master_details_comment_bottom_layout)
    protected LinearLayout commentBottomLayout;

    private List<PaymentPriceInfo> paymentPriceList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and showComments raises it after every reply, so
     * consecutive loadComments calls walk pages 1, 2, 3 and so on.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private DividerItemDecoration commentDivider;
    /**
     * Member id of the profile being shown, taken from the "MASTER_ID" intent extra. The detail,
     * follow, chat and list requests all send it.
     */
    private String masterId = "";
    private PreferenceStore prefs;
    /**
     * Token cached by initData. onResume compares it with the stored value to tell whether the
     * user logged in or out while away.
     */
    private String token = "";
    private String userId = "";
    /**
     * Stays null until the first detail reply reaches bindMasterDetails. It is shared and
     * re-pointed with setTableName before each use, so every caller must set the table it needs
     * first.
     */
    private SqlTableDao dbDao;
    /**
     * Null until DetailHandler parses the detail reply. Every click handler and loadComments
     * dereference it.
     */
    protected MasterDetailsInfo masterDetails;

    /**
     * Opens the follow list or the fan list for masterId only when the matching count in
     * masterDetails is above zero. With a count of zero it shows a toast and starts nothing.
     */
    @OnClick({R.id.home_master_details_about_count_layout,R.id.home_master_details_fans_count_layout})
    protected void AboutLayoutClcik(View view){
        if(masterDetails == null){
            return;
        }
        switch (view.getId()){
            case R.id.home_master_details_about_count_layout:{
                if(masterDetails.getMember().getFollowCount() > 0){
                    //跳转至关注页面
                    Intent intent = new Intent(this,MemberAboutActivity.class);
                    intent.putExtra("MEMBER_ID",masterId);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"当前暂无关注其他人",Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.home_master_details_fans_count_layout:{
                if(masterDetails.getMember().getFansCount() > 0){
                    //跳转至粉丝页面
                    Intent intent = new Intent(this,MemberFansActivity.class);
                    intent.putExtra("MEMBER_ID",masterId);
                    startActivity(intent);
                }else{
                    Toast.makeText(this,"当前暂无粉丝",Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
    /**
     * Requests the comment page numbered pageNum for the member in masterDetails. The reply
     * reaches CommentHandler with what = 1. It runs from bindMasterDetails for the first page and
     * from the load-more listener after that, so masterDetails is already set.
     */
    private void loadComments(){
        Map<String,String> params = new HashMap<>();
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("memberId",masterDetails.getMember().getId());
        NetworkRequester.getInstance().get(this, ApiPaths.assessListWithDaren,params,new CommentHandler(this),1);
    }

    /**
     * Appends one reply page and advances pageNum even when the page is empty. For example, a
     * reply to page 1 leaves pageNum at 2. loadMoreEnd(true) stops further load-more callbacks
     * once hasNextPage is false, while loadMoreComplete lets the adapter ask again.
     */
    protected void showComments(MyComment myComment) {
        pageNum++;
        if(myComment.getList().size()> 0) {
            commentAdapter.addData(myComment.getList());
            comments.addAll(myComment.getList());
        }
        if(!myComment.isHasNextPage()){
            commentAdapter.loadMoreEnd(true);
        }else{
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Turns comment replies into MyComment objects on the main thread and hands them to
     * showComments.
     */
    protected static class CommentHandler extends Handler {
        protected WeakReference<MasterDetailsActivity> activityRef;

        protected CommentHandler(MasterDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("MasterDetails", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        // A reply with no body is ignored, so pageNum does not move and the
                        // load-more state stays as it was.
                        if (msg.obj != null) {
                            Log.v("MasterDetails", "msg.what = " + msg.obj.toString());
                            activity.showComments(JSON.parseObject(msg.obj.toString(), MyComment.class));
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shared click target for the follow, give-heart and private-chat buttons. It reads the token
     * from prefs on every click, and when that token is empty it opens LoginActivity and returns
     * before any branch runs.
     */
    @OnClick({R.id.home_master_details_follow_btn,R.id.home_master_details_give_heart_btn,R.id.home_master_details_private_chat_btn})
    protected void addFollow(View view){
        token = (String) prefs.get("token","");
        if(token.equals("")){
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            Toast.makeText(this,"",Toast.LENGTH_SHORT);
            return;
        }
        switch (view.getId()){
            case R.id.home_master_details_follow_btn:{
                if (masterDetails == null) {
                    break;
                }
                String path = "";
                // The endpoint depends on the local follow flag. FollowHandler flips that flag
                // only after the reply arrives, so a second tap sent before the reply still uses
                // the old path.
                if (masterDetails.isIsFollow()) {
                    path = ApiPaths.mfollowUnfollow;
                } else {
                    path = ApiPaths.mfollowAdd;
                }
                Map<String,String> params = new HashMap<>();
                params.put("toMemberId",masterId);
                FollowHandler followHandler = new FollowHandler(this);
                followHandler.unfollow = masterDetails.isIsFollow();
                NetworkRequester.getInstance().postForm(this,path, params,followHandler,1);
                break;
            }
            case R.id.home_master_details_give_heart_btn:{
                Intent intent = new Intent(this, MessageSingleNodeActivity.class);
                intent.putExtra("OTHER_MEMBER_ID",masterId);
                startActivity(intent);
                break;
            }
            case R.id.home_master_details_private_chat_btn:{
                // A member may not open a private chat with themselves.
                if(userId.equals(masterId)){
                    Toast.makeText(this,"不能和自己私聊",Toast.LENGTH_SHORT).show();
                    break;
                }
                String userType = (String) prefs.get("memberType","");
                Date nowDate = new Date();
                Date vipDate = new Date();
                // The "expire" value is read as epoch milliseconds. When it is missing, the
                // default 0L falls in 1970, so isVip is false. A stored time later than now makes
                // isVip true.
                vipDate.setTime((long)prefs.get("expire",0L));
                boolean isVip = vipDate.after(nowDate);
                // Chat is allowed only for members of type "D" or members whose VIP expiry lies in
                // the future.
                if(userType.equals("D") || isVip ){
                    // Builds a conversation row with the current user as sender and this member as
                    // receiver, stores it in this user's private_chat_ table, and passes it to
                    // MessageChatActivity as REPLY_ORDER_INFO.
                    MessageListInfo.ListBean listBean = new MessageListInfo.ListBean();
                    listBean.setSendMemberId(userId);
                    listBean.setSendNickName((String) prefs.get("nickName",""));
                    listBean.setSendHeader((String) prefs.get("header",""));
                    listBean.setRecvMemberId(masterId);
                    listBean.setRecvNickName(masterDetails.getMember().getNickName());
                    listBean.setRecvHeader(masterDetails.getMember().getHeader());
                    listBean.setCreateDateTime(System.currentTimeMillis());
                    listBean.setEndIs(false);
                    listBean.setType(1001);
                    listBean.setId(masterId);

                    dbDao.setTableName("private_chat_" + userId);
                    dbDao.insertMessage(listBean);

                    Intent i = new Intent(this, MessageChatActivity.class);
                    i.putExtra("REPLY_ORDER_INFO",listBean);
                    startActivity(i);
                }else{
                    Toast.makeText(this,"只有VIP和达人能发起私聊",Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

    }

    /**
     * Handles the follow or unfollow reply. It toggles the button text, the per-user foucus_info_
     * table and masterDetails' follow flag according to the request that was sent, when the flag
     * still differs from that request's outcome.
     */
    protected static class FollowHandler extends Handler {
        protected WeakReference<MasterDetailsActivity> activityRef;
        protected boolean unfollow;

        protected FollowHandler(MasterDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterDetailsActivity activity = activityRef.get();
            if (activity != null && activity.homeMasterDetailsFollowBtn != null) {
                super.handleMessage(msg);
                Log.v("MasterDetails", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        Log.v("MasterDetails", "msg.what = " + msg.obj.toString());
                        // A reply is applied only when the flag still differs from the outcome
                        // of the request that was sent, so a repeated request changes nothing.
                        if (unfollow && activity.masterDetails.isIsFollow()) {
                            activity.homeMasterDetailsFollowBtn.setText("关注");
                            activity.dbDao.setTableName("foucus_info_" + activity.userId);
                            activity.dbDao.deleteFocusByMemberId(activity.masterId);
                            activity.masterDetails.setIsFollow(false);
                        } else if (!unfollow && !activity.masterDetails.isIsFollow()) {
                            activity.homeMasterDetailsFollowBtn.setText("已关注");
                            activity.dbDao.setTableName("foucus_info_" + activity.userId);
                            activity.dbDao.insertFocus(
                                    activity.masterDetails.getMember().getNickName()
                                    ,activity.masterDetails.getMember().getHeader()
                                    ,activity.masterDetails.getMember().getId()
                                    ,String.valueOf(activity.masterDetails.getMember().getGradeValue())
                                    ,activity.masterDetails.getMember().getScore());
                            activity.masterDetails.setIsFollow(true);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Opens QADetailsMasterActivity for one of four help modes. Each layout sets the category "1"
     * to "4", a PAY_MODE from 1004 to 1007 and the matching product list under "YYYY". For
     * example, the tel layout gives category "2", PAY_MODE 1005 and getTelList().
     */
    @OnClick({R.id.home_master_details_image_sonsult_layout, R.id.home_master_details_tel_layout, R.id.home_master_details_remote_assistance_layout, R.id.home_master_details_apprentice_layout})
    protected void helpWayClick(View view) {
        if (masterDetails == null) {
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("type","4");
        qaIntent = new Intent(this, QADetailsMasterActivity.class);
        paymentPriceList.clear();
        switch (view.getId()) {
            case R.id.home_master_details_image_sonsult_layout:{
                //图文请教
                params.put("category","1");
                qaIntent.putExtra("PAY_MODE", 1004);
                qaIntent.putExtra("YYYY", (Serializable) masterDetails.getProducts().getImgList());
                break;
            }
            case R.id.home_master_details_tel_layout:{
                //电话咨询
                params.put("category","2");
                qaIntent.putExtra("PAY_MODE",1005);
                qaIntent.putExtra("YYYY",(Serializable) masterDetails.getProducts().getTelList());
                break;
            }
            case R.id.home_master_details_remote_assistance_layout:{
                //远程协助
                params.put("category","3");
                qaIntent.putExtra("PAY_MODE",1006);
                qaIntent.putExtra("YYYY",(Serializable) masterDetails.getProducts().getRemoteList());
                break;
            }
            case R.id.home_master_details_apprentice_layout:{
                //一事一徒
                params.put("category","4");
                qaIntent.putExtra("PAY_MODE",1007);
                qaIntent.putExtra("YYYY",(Serializable) masterDetails.getProducts().getApprenticeList());
                break;
            }
        }
        // Every layout bound to this method sets category in the switch above, so the parse sees
        // "1" to "4", and that number is stored globally in AppConstants.pageIndex.
        AppConstants.pageIndex = Integer.parseInt(params.get("category"));
        startActivity(qaIntent);
    }

    /**
     * Runs from onCreate and again from onResume when the token changes. It reloads prefs, token
     * and userId, builds a new adapter and comment list, and sends the detail request.
     */
    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.home_master_details_title));
        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        token = (String) prefs.get("token","");
        userId = (String) prefs.get("id","");
        comments = new ArrayList<>();
        pageNum = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        // fill data
        commentAdapter = new CommentAdapter(R.layout.main_master_details_comment_list_item,null);
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        },commentList);
        commentList.setAdapter(commentAdapter);
        if (commentDivider == null) {
            commentDivider = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
            commentList.addItemDecoration(commentDivider);
        }
        Map<String,String> params = new HashMap<>();
        params.put("id",masterId);
        // Follow state is requested only when a token exists, so an anonymous viewer gets
        // isSearchFollow false.
        if(token.equals("")) {
            params.put("isSearchFollow","false");
        }else{
            params.put("isSearchFollow","true");
        }
        NetworkRequester.getInstance().get(this, ApiPaths.memberDetail,params,new DetailHandler(this), 1);
    }

    /**
     * Parses the member detail reply into masterDetails and then calls bindMasterDetails. Both run
     * on the main thread, so the views can be touched directly.
     */
    protected static class DetailHandler extends Handler {
        protected WeakReference<MasterDetailsActivity> activityRef;

        protected DetailHandler(MasterDetailsActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterDetailsActivity activity = activityRef.get();
            if (activity != null && activity.homeMasterDetailsFollowBtn != null) {
                super.handleMessage(msg);
                Log.v("MasterDetails", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1: {
                        Log.v("MasterDetails", "msg.what = " + msg.obj.toString());
                        activity.masterDetails = JSON.parseObject(msg.obj.toString(), MasterDetailsInfo.class);
                        activity.bindMasterDetails();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Raw BaseQuickAdapter. convert casts each item to MyComment.ListBean, so only that type may
     * be added.
     */
    protected class CommentAdapter extends BaseQuickAdapter{

        public CommentAdapter(int layoutResId, List<MyComment.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Uses the written comment text and falls back to sendMemberOptions when the text is null
         * or empty. Star values 1, 3 and 5 map to bad, neutral and good labels. Any other star
         * value leaves the label empty.
         */
        protected void convertComment(BaseViewHolder helper, MyComment.ListBean listBean){
            String memberOptions = "";
            if(listBean.getSendMemberContent()== null || listBean.getSendMemberContent().equals("")){
                memberOptions = listBean.getSendMemberOptions();
            }else{
                memberOptions = listBean.getSendMemberContent();
            }
            String comment = "";
            //评论星级

            switch (listBean.getSendMemberStar()){
                case 1:{
                    comment = "差评";
                    break;
                }
                case 3:{
                    comment = "中评";
                    break;
                }
                case 5:{
                    comment = "好评";
                    break;
                }
            }
            String date = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",listBean.getCreateDateTime());
            helper.setText(R.id.main_master_details_comment_list_item_content, memberOptions)
                    .setText(R.id.main_master_details_comment_list_item_dete,date)
                    .setText(R.id.main_master_details_comment_list_item_comment,comment)
                    .setText(R.id.main_master_details_comment_list_item_username,listBean.getSendMemberNickName());
        }
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertComment(helper,(MyComment.ListBean)item);
        }
    }

    /**
     * Fills every view from masterDetails. Type "D" members get comments, order hours, starting
     * prices and a "D" level. Other members have those sections hidden and get an "L" level.
     */
    protected void bindMasterDetails() {
        if (masterDetails.isIsFollow()) {
            homeMasterDetailsFollowBtn.setText("已关注");
        } else {
            homeMasterDetailsFollowBtn.setText("关注");
        }
        if(masterDetails.getMember().getMemberType().equals("D")) {
            // Starts loading the first comment page. It runs only for type "D" members, so other
            // profiles never request comments.
            loadComments();
            ordersInfoLayout.setVisibility(View.VISIBLE);
            goodsHint.setText(getResources().getString(R.string.home_master_details_best_titles));
            masterIcon.setImageDrawable(getResources().getDrawable(R.drawable.xianshangban_on));
            // Free hours are shown as begin-end, each part formatted by CommonUtils.formatTime.
            String freeHours = CommonUtils.formatTime(masterDetails.getMember().getFreeTimeBegin()) + "-" + CommonUtils.formatTime(masterDetails.getMember().getFreeTimeEnd());
            homeMasterDetailsOrdersTime.setText(freeHours);
            homeMasterDetailsLevel.setText("D" + masterDetails.getMember().getGradeValue() / 100);
            // Each product list is sorted by ascending price, so index 0 holds the cheapest
            // product, which is shown as the starting price. An empty list leaves its price view
            // unchanged.
            CommonUtils.sortList(masterDetails.getProducts().getImgList(), "price", "升序asc");
            CommonUtils.sortList(masterDetails.getProducts().getTelList(), "price", "升序asc");
            CommonUtils.sortList(masterDetails.getProducts().getRemoteList(), "price", "升序asc");
            CommonUtils.sortList(masterDetails.getProducts().getApprenticeList(), "price", "升序asc");
            if (masterDetails.getProducts().getImgList().size() != 0) {
                homeMasterDetailsImgPrice.setText(String.valueOf(masterDetails.getProducts().getImgList().get(0).getPrice()));
            }
            if (masterDetails.getProducts().getTelList().size() != 0) {
                homeMasterDetailsTelPrice.setText(String.valueOf(masterDetails.getProducts().getTelList().get(0).getPrice()));
            }
            if (masterDetails.getProducts().getRemoteList().size() != 0) {
                homeMasterDetailsRemotePrice.setText(String.valueOf(masterDetails.getProducts().getRemoteList().get(0).getPrice()));
            }
            if (masterDetails.getProducts().getApprenticeList().size() != 0) {
                homeMasterDetailsAnApprenticePrice.setText(String.valueOf(masterDetails.getProducts().getApprenticeList().get(0).getPrice()));
            }
        }else{
            commentBottomLayout.setVisibility(View.GONE);
            masterIcon.setImageDrawable(getResources().getDrawable(R.drawable.xianshangban_of));
            homeMasterDetailsLevel.setText("L" + masterDetails.getMember().getGradeValue() / 100);
            ordersInfoLayout.setVisibility(View.GONE);
            goodsHint.setText(getResources().getString(R.string.member_page_personla_data_goods_field));
        }
        homeMasterDetailsName.setText(masterDetails.getMember().getNickName());
        homeMasterDetailsAge.setText(masterDetails.getMember().getAge() + "");
        homeMasterDetailsAbountCount.setText(masterDetails.getMember().getFollowCount() + "");
        homeMasterDetailsFollowCount.setText(masterDetails.getMember().getFansCount() + "");
        homeMasterDetailsLikeCount.setText(masterDetails.getMember().getLikeCount() + "");
        homeMasterDetailsAskCount.setText(String.valueOf(masterDetails.getMember().getAskCount()));
        homeMasterDetailsPraise.setText(masterDetails.getMember().getScore() + "%");
        homeMasterDetailsSign.setText(masterDetails.getMember().getSign());

        // dbDao is first created here, after a detail reply. onDestroy closes it only if this
        // point has been reached.
        if(dbDao != null){
            dbDao.closeDatabase();
        }
        ClassifyDatabaseHelper dbHelper = new ClassifyDatabaseHelper(this);
        dbDao = new SqlTableDao(dbHelper.getWritableDatabase());
        //学校
        dbDao.setTableName("school");
        // The school id is concatenated straight into the where clause passed to queryName.
        homeMasterDetailsSchool.setText(dbDao.getNameWhere(" where id = " + masterDetails.getMember().getSchoolId()));

        dbDao.setTableName("area");
        homeMasterDetailsCity.setText(dbDao.getProvinceById(String.valueOf(masterDetails.getMember().getCityId())).getName());

        dbDao.setTableName("main_category");
        //达人擅长领域
        String typeID = masterDetails.getMember().getSpecialtyTypeIds();
        StringBuilder specialty = new StringBuilder();

        // specialtyTypeIds holds comma-separated category ids and is skipped when null, empty or
        // "0". For "3, 7,x", the values 3 and 7 parse after trim and "x" is skipped. The found
        // names are joined with commas, and the trailing comma is cut off. If no name is found,
        // the view keeps its previous text.
        if(typeID != null && !typeID.equals("") && !typeID.equals("0")) {//ID不为空的时候
            List<String> typeIDList = Arrays.asList(typeID.split(","));
            SubMainCategroy type = null;

            for (String id : typeIDList) {
                long categoryId;
                try {
                    categoryId = Long.parseLong(id.trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                type = dbDao.getSubMainCategory(" where id = " + categoryId);

                if (type != null) {
                    specialty.append(type.getName()).append(",");
                }
            }
            if (specialty.length() > 0) {
                homeMasterDetailsGoods.setText(specialty.substring(0, specialty.length() -1 ));
            }
            specialty.setLength(0);
        }
        // The avatar address is AppConstants.resUrl followed by the member's header path.
        headView.setImageUri(Uri.parse(AppConstants.resUrl + masterDetails.getMember().getHeader()));
    }


    /**
     * setContentView must come before ButterKnife.bind so the views exist. masterId must be read
     * before initData because the detail request sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_master_details_activity);
        unbinder = ButterKnife.bind(this);
        masterId = getIntent().getStringExtra("MASTER_ID");
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dbDao != null){
            dbDao.closeDatabase();
        }
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!token.equals((String) prefs.get("token",""))){
            initData();
        }
    }
}
