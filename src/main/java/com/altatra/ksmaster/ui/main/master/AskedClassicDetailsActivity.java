/*
 * Shows one question post: its header, its HTML body and a paged list of replies, and lets the
 * user add a reply. onCreate reads the post id and type from the intent, and initViews requests
 * the post detail. DetailHandler fills the header and body, stores the server id and whether
 * replies are allowed, and only then requests the first comment page. Later pages come from the
 * adapter's load-more callback, and CommentListHandler appends each page. A submitted reply is
 * added to the top of the list by ReplySubmitHandler, built from the profile values cached in
 * preferences.
 */
package com.altatra.ksmaster.ui.main.master;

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
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.BBSDetailInfo;
import com.altatra.ksmaster.util.entity.CommentListInfo;
import com.altatra.ksmaster.util.entity.VideoCommentList;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.InputDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答精粹详情页
 */

public class AskedClassicDetailsActivity extends BaseActivity {
    @BindView(R.id.master_page_asked_classic_reply_list)
    protected RecyclerView replyList;
    @BindView(R.id.master_page_asked_classic_head_title)
    protected TextView headTitle;
    @BindView(R.id.master_page_asked_classic_content)
    protected WebView content;
    @BindView(R.id.master_page_asked_classic_head_img)
    protected CustomHeadView headImg;
    /**
     * Post id taken from the intent; it is used only to request the detail.
     */
    protected String askedId = "";
    private String bbsType = "";
    private Unbinder unbinder;
    private ReplyListAdapter replyAdapter;
    /**
     * Mirrors the adapter's rows so that a new reply can be put at index 0 and the adapter reset
     * from a copy.
     */
    private List<VideoCommentList> comments;
    /**
     * Next page to request; it starts at 1 and appendComments advances it after every page, even
     * an empty one.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Server id of the post, set from the detail response. Comment loading and reply posting both
     * send it, so neither works before DetailHandler has run.
     */
    private String bbsId = "";
    private InputDialog replyDialog;
    private MenuItem replyMenuItem;
    private boolean allowReply = false;

    /**
     * Requests page pageNo of comments for bbsId and bbsType; the reply goes to
     * CommentListHandler, which calls appendComments.
     */
    private void loadComments() {
        Map<String, String> map = new HashMap<>();
        map.put("relatedId", bbsId);
        map.put("type", bbsType);
        map.put("pageNum", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        NetworkRequester.getInstance().get(AskedClassicDetailsActivity.this, ApiPaths.commentList, map, new CommentListHandler(AskedClassicDetailsActivity.this), 1);
    }

    /**
     * Creates a new dialog on every menu tap and keeps it in replyDialog, because
     * ReplySubmitHandler later reads its text and dismisses it.
     */
    private void showReplyDialog() {
        replyDialog = new InputDialog(AskedClassicDetailsActivity.this);
        replyDialog.setOkButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace shows a toast and leaves the dialog open, so
                // nothing is posted.
                if (replyDialog.getText().trim().equals("")) {
                    Toast.makeText(AskedClassicDetailsActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", bbsType);
                    map.put("bbsId", bbsId);
                    // The untrimmed text is sent, and ReplySubmitHandler reads the dialog again to
                    // build the local row, so the text must stay in the dialog until that handler
                    // runs.
                    map.put("content", replyDialog.getText().toString());
                    NetworkRequester.getInstance().postForm(AskedClassicDetailsActivity.this, ApiPaths.commentBbsAdd, map, new ReplySubmitHandler(AskedClassicDetailsActivity.this), 1);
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

    /**
     * Example: with pageNo 1, a page of 10 rows and hasNextPage true, both the adapter and
     * comments grow by 10, pageNo becomes 2, and loadMoreComplete lets the adapter ask for page 2.
     * When hasNextPage is false, loadMoreEnd(true) stops further requests.
     */
    protected void appendComments(CommentListInfo result) {
        pageNo++;
        if (result.getList().size() > 0) {
            replyAdapter.addData(result.getList());
            comments.addAll(result.getList());

        }
        if (!result.isHasNextPage()) {
            replyAdapter.loadMoreEnd(true);
        } else {
            replyAdapter.loadMoreComplete();
        }
    }

    /**
     * Sends the detail request before the list is set up; the comment request waits for that
     * response.
     */
    protected void initViews() {

        setToolbarTitle("详情");
        comments = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("id", askedId);
        NetworkRequester.getInstance().get(AskedClassicDetailsActivity.this, ApiPaths.bbsDetail, map, new DetailHandler(AskedClassicDetailsActivity.this), 1);


        replyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no rows; rows arrive only through appendComments and
        // ReplySubmitHandler.
        replyAdapter = new ReplyListAdapter(R.layout.master_page_asked_classic_details_list_item, null);
        // The adapter calls onLoadMoreRequested when replyList scrolls near its end, and that
        // fetches the page held in pageNo.
        replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        },replyList);

        replyList.setAdapter(replyAdapter);
        replyList.addItemDecoration(new DividerItemDecoration(AskedClassicDetailsActivity.this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_asked_classic_details_activity);
        unbinder = ButterKnife.bind(this);

        Intent it = getIntent();
        // askedId comes straight from the intent extra, and an empty id is treated as a failed
        // open.
        askedId = it.getStringExtra("ASKED_INFO_ID");
        bbsType = it.getStringExtra("BBS_TYPE");
        // When the id is empty, a toast is shown and the activity finishes without setting up
        // views or sending any request.
        if (askedId.equals("")) {
            Toast.makeText(this, "网络连接错误，请稍后再试", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            initViews();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        //嵌入menu菜单
        replyMenuItem = menu.findItem(R.id.action_master_reply);
        replyMenuItem.setVisible(true);
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unbinding nulls the bound views; DetailHandler checks headTitle so that a response
        // arriving after this point touches nothing.
        unbinder.unbind();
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
        // Every menu item counts as handled, including ids this switch ignores.
        return true;
    }

    protected class ReplyListAdapter extends BaseQuickAdapter<VideoCommentList, BaseViewHolder> {


        public ReplyListAdapter(int layoutResId, List<VideoCommentList> data) {
            super(layoutResId, data);
        }

        /**
         * Grade is shown as "L" plus the absolute value of the grade divided by 100 with integer
         * division: 350 gives "L3", and -250 gives "L2". A score of 95 is shown as "95%".
         */
        protected void bindReply(final BaseViewHolder helper, VideoCommentList item) {


            helper.setText(R.id.master_page_asked_classic_details_list_item_content, item.getContent())
                    .setText(R.id.master_page_asked_classic_details_list_item_name, item.getMemberNickName())
                    .setText(R.id.master_page_asked_classic_details_list_item_grade_value, "L" + Math.abs(item.getMemberGradeValue() / 100))
                    .setText(R.id.master_page_asked_classic_details_list_item_goods, item.getMemberScore() + "%");

            CustomHeadView headImg = helper.getView(R.id.master_page_asked_classic_details_list_item_img);

            // The header field is a path that is appended to AppConstants.resUrl to form the image
            // address.
            headImg.setImageUri(Uri.parse(AppConstants.resUrl + item.getMemberHeader()));
            headImg.setMemberId(item.getMemberId());
            headImg.setMemberType(item.getMemberType());
            headImg.setStatusType(item.getStatusType());

        }

        @Override
        protected void convert(final BaseViewHolder helper, final VideoCommentList item) {
            bindReply(helper, item);

        }
    }

    /**
     * Static class that holds the activity only through a WeakReference, so a pending response
     * does not keep a finished activity alive.
     */
    protected static class DetailHandler extends Handler {
        protected WeakReference<AskedClassicDetailsActivity> activityRef;

        //外部类的静态内部类不再持有外部类引用
        protected DetailHandler(AskedClassicDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AskedClassicDetailsActivity activity = activityRef.get();
            // A null headTitle means the views were unbound in onDestroy, so the response is
            // dropped.
            if (null == activity || null == activity.headTitle) {
                return;
            }
            super.handleMessage(msg);
            Log.v("debugtag", "msg.what = " + msg.what);
            // Only message code 1 is acted on; msg.obj holds the response as text, which is parsed
            // into BBSDetailInfo.
            switch (msg.what) {
                case 1:
                    Log.v("debugtag", "msg.what = " + msg.obj.toString());
                    BBSDetailInfo result = JSON.parseObject(msg.obj.toString(), BBSDetailInfo.class);
                    activity.headTitle.setText(result.getTitle());
                    activity.headImg.setImageUri(Uri.parse(AppConstants.resUrl + result.getMemberHeader()));
                    activity.headImg.setMemberId(result.getMemberId());
                    activity.headImg.setMemberType(result.getMemberType());
                    activity.headImg.setStatusType(result.getStatusType());
                    // The body is HTML loaded with no base URL, so the WebView resolves only
                    // absolute resource paths in it.
                    activity.content.loadDataWithBaseURL(null, result.getContent(), "text/html", "utf-8", null);
                    // The ids are stored before loadComments runs, because that request sends
                    // bbsId and bbsType.
                    activity.bbsId = result.getId();
                    activity.allowReply = result.isAllowReply();
                    if(!activity.allowReply){
                        activity.replyMenuItem.setVisible(false);
                    }
                    activity.loadComments();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Parses each comment page and passes it to appendComments; it is created anew for every
     * request.
     */
    protected static class CommentListHandler extends Handler {
        protected WeakReference<AskedClassicDetailsActivity> activityRef;

        //外部类的静态内部类不再持有外部类引用
        protected CommentListHandler(AskedClassicDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AskedClassicDetailsActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            super.handleMessage(msg);
            Log.v("debugtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("debugtag", "msg.what = " + msg.obj.toString());
                    activity.appendComments(JSON.parseObject(msg.obj.toString(), CommentListInfo.class));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Handles the result of posting a reply; code 1 adds a locally built row instead of reloading
     * the list.
     */
    protected static class ReplySubmitHandler extends Handler {
        protected WeakReference<AskedClassicDetailsActivity> activityRef;

        //外部类的静态内部类不再持有外部类引用
        protected ReplySubmitHandler(AskedClassicDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AskedClassicDetailsActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            super.handleMessage(msg);
            Log.v("debugtag", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // The row is built from the cached profile. gradeValue is read as an Integer
                    // with default 0. score is stored as a string and parsed, so a non-numeric
                    // value throws NumberFormatException.
                    PreferenceStore prefStore = new PreferenceStore(activity, AppConstants.userInfoTable);
                    VideoCommentList result = new VideoCommentList();
                    result.setContent(activity.replyDialog.getText().toString());
                    result.setMemberGradeValue((Integer) prefStore.get("gradeValue", 0));
                    result.setMemberScore(Integer.parseInt((String) prefStore.get("score", "0")));
                    result.setMemberHeader((String) prefStore.get("header", ""));
                    result.setMemberNickName((String) prefStore.get("nickName", ""));
                    activity.comments.add(0, result);
                    // A copy is passed because setNewData makes the list the adapter's own. If
                    // comments were shared with the adapter, appendComments would add every later
                    // page to the same list twice.
                    activity.replyAdapter.setNewData(new ArrayList<>(activity.comments));
                    activity.replyDialog.dismiss();
                    activity.replyDialog.clearText();
                    break;

                default:
                    break;
            }
        }
    }
}
