/*
 * Shows the replies attached to one related item. onCreate reads the related id and type from the
 * launching intent, and loadReplies posts them to the comment list endpoint. ReplyHandler receives
 * the response, parses its list array into ProjectReplyInfo objects and only then calls initList,
 * so the RecyclerView has no adapter until a response arrives. The toolbar menu shows a report
 * action, and a button opens VIPActivity.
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
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.message.MessageReportActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.ProjectReplyInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseReplyActivity extends BaseActivity {

    @BindView(R.id.home_release_reply_list) protected RecyclerView replyList;

    private Unbinder unbinder;

    /**
     * Both are overwritten in onCreate by getStringExtra, which yields null when the launching
     * intent lacks the extra; RewardForHelpActivity sends RELATED_ID with the reward id and
     * RELATED_TYPE "1".
     */
    private String relatedId = "", relatedType = "";

    /**
     * Set only by ReplyHandler just before initList runs, and the adapter is built over this same
     * list.
     */
    private List<ProjectReplyInfo> replyItems;

    protected void loadReplies(){
        setToolbarTitle(getResources().getString(R.string.home_page_seek_reply));
        Map<String,String> params = new HashMap<>();
        params.put("relatedId", this.relatedId);
        params.put("type", this.relatedType);
        // A new handler is made per request; the trailing 1 is the value ReplyHandler acts on in
        // its case 1, so the two must be kept in step.
        NetworkRequester.getInstance().get(this, ApiPaths.commentList, params, new ReplyHandler(this), 1);
    }

    /**
     * Runs from ReplyHandler once replyItems is set; it wires a vertical layout, the adapter over
     * those items and row dividers.
     */
    protected void initList(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        replyList.setLayoutManager(mLayoutManager);
        ReplyAdapter adapter = new ReplyAdapter(R.layout.home_release_reply_list_item, replyItems);
        replyList.setAdapter(adapter);
        replyList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @OnClick(R.id.home_release_reply_vip_btn)
    protected void replyVIPClick(){
        startActivity(new Intent(this, VIPActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_reply_activity);
        // Binding has to come before loadReplies, because the response path reaches initList,
        // which uses replyList.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        this.relatedId = intent.getStringExtra("RELATED_ID");
        this.relatedType = intent.getStringExtra("RELATED_TYPE");
        loadReplies();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        // The menu resource is shared with other screens; here only the report item is switched
        // on.
        menu.findItem(R.id.action_message_report).setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings; the unbinder throws IllegalStateException on a second call,
        // so it runs only here.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_message_report:
                Intent intent =  new Intent(this, MessageReportActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Static with a weak reference so a pending response does not keep the activity alive; if the
     * activity has been collected the message is ignored.
     */
    protected static class ReplyHandler extends Handler {

        protected WeakReference<ReleaseReplyActivity> activityRef;

        protected ReplyHandler(ReleaseReplyActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseReplyActivity activity = activityRef.get();
            if(activity != null && activity.replyList != null){
                super.handleMessage(msg);
                Log.v("devtrace", "msg.what = " + msg.what);
                switch(msg.what){
                    case 1:
                        JSONObject jObj = (JSONObject) msg.obj;
                        // msg.obj is cast straight to JSONObject, and its "list" array is turned
                        // back into text and parsed into ProjectReplyInfo items.
                        List<ProjectReplyInfo> items = JSON.parseArray(jObj.getJSONArray("list").toString(), ProjectReplyInfo.class);
                        activity.replyItems = items;
                        activity.initList();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Extends the raw BaseQuickAdapter, so convert receives Object and casts each row to
     * ProjectReplyInfo.
     */
    protected class ReplyAdapter extends BaseQuickAdapter {

        public ReplyAdapter(int layoutResId, List<ProjectReplyInfo> data){
            super(layoutResId, data);
        }

        protected void bindReplyItem(BaseViewHolder helper, ProjectReplyInfo item){
            // The creation time is converted with Long.valueOf and formatted as year-month-day
            // hour:minute.
            String createDateTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm",
                    Long.valueOf(item.getCreateDateTime()));
            helper.setText(R.id.home_release_reply_item_head_name, item.getMemberNickName())
                    .setText(R.id.home_release_reply_item_head_content, item.getContent())
                    .setText(R.id.home_release_reply_item_head_level, "等级 L" + item.getMemberGradeValue())
                    .setText(R.id.home_release_reply_item_head_date, createDateTime);
            final CustomHeadView head = (CustomHeadView)helper.getView(R.id.home_release_reply_item_head_img);
            // The header path is appended to AppConstants.resUrl to form the avatar URI, and the
            // member id, type and status go to CustomHeadView as well.
            head.setImageUri(Uri.parse(AppConstants.resUrl+item.getMemberHeader()));
            head.setMemberId(item.getMemberId());
            head.setMemberType(item.getMemberType());
            head.setStatusType(item.getStatusType());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindReplyItem(helper, (ProjectReplyInfo) item);
        }

    }
}
