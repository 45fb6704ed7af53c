/*
 * Shows one project's details and its comment thread. Project details are requested with a GET
 * using the PROJECT_ID extra. ProjectDetailsHandler parses the reply into projectInfo and calls
 * buildHeader. buildHeader fills a header view, adds it to the comment adapter and starts paged
 * comment loading through loadComments, CommentsLoadHandler and onCommentsLoaded. Posting a
 * comment or reply, following, picking a receiver, and cancelling or ending the order each send a
 * POST whose static handler holds the activity weakly. A successful comment submit or receiver
 * change resets the list to page 1 and reloads it. token and memberId come from SharedPrefs and
 * decide which actions a viewer gets.
 */
package com.altatra.ksmaster.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.download.DownloadManager2;
import com.altatra.ksmaster.model.entity.CommentsBean;
import com.altatra.ksmaster.model.entity.ProjectDetailsInfo;
import com.altatra.ksmaster.model.entity.UMShareInfo;
import com.altatra.ksmaster.model.entity.UserBean;
import com.altatra.ksmaster.model.entity.VideoCommentInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.view.widget.CommentDialog;
import com.altatra.ksmaster.view.widget.CommentsView;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import rx.functions.Action1;

public class ProjectDetailsActivity extends BaseActivity {

    /**
     * Holds both the header built from the details response and the comment rows.
     */
    @BindView(R.id.project_details_comment_list)
    protected RecyclerView projectCommentList;
    /**
     * Stays null until the details response arrives. buildHeader, loadComments, the adapter's
     * bindItem and every click listener dereference it, so they can only do their work after
     * ProjectDetailsHandler has set it.
     */
    private ProjectDetailsInfo projectInfo;
    private CommentAdapter commentAdapter;
    private CommentDialog commentDialog;
    private SharedPrefs prefs;
    private String projectId;
    private String token;
    private String memberId;
    /**
     * The next page to request. onCommentsLoaded increments it after each response, and the
     * refresh handlers put it back to 1 before reloading.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set to the follow or unfollow endpoint on each follow click, just before the request is
     * posted.
     */
    private String followAction = "";
    /**
     * Mirrors the adapter's data in the same order, because it is appended with the same pages and
     * cleared on the same resets. That lets a click position index it directly.
     */
    private List<VideoCommentInfo.ListBean> commentList;
    /**
     * These four views live inside the header, so they stay null until buildHeader finds them.
     * They are fields because the receiver click and EndOrderHandler update them later.
     */
    private TextView ordersStatusView;
    private LinearLayout ordersStatusLayout;
    private TextView cancelOrderButton;
    private TextView endOrderButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so a share flow started from this screen can complete.
        UMShareAPI.get(ProjectDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.project_details_activity);
        unbinder = ButterKnife.bind(this);

        // Null when the extra is absent; initViews then returns before requesting details.
        projectId = getIntent().getStringExtra("PROJECT_ID");
        initViews();
    }

    @OnClick({
            R.id.project_details_input_comment_content
    })
    protected void viewClick(View view) {
        if (view.getId() == R.id.project_details_input_comment_content) {
            // With isReply false the two ids are unused, and confirming posts a top-level comment
            // on the project.
            showCommentDialog(false, "", "");
        }
    }

    private void initViews() {
        setToolbarTitle("项目接单详情");

        commentList = new ArrayList<>();
        prefs = new SharedPrefs(this, AppConfig.AUTH);
        // An empty token means the viewer is not logged in. Every login check below compares
        // against the empty string.
        token = (String) prefs.get("token", "");
        memberId = (String) prefs.get("id", "");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        projectCommentList.setLayoutManager(manager);
        // Starts with no data; pages are appended later by onCommentsLoaded through addData.
        commentAdapter = new CommentAdapter(R.layout.project_comment_list_item, null);
        // When the list scrolls to its end, this asks for page pageNum. That relies on projectInfo
        // already being set, because loadComments reads its id.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        }, projectCommentList);
        projectCommentList.setAdapter(commentAdapter);

        projectCommentList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.project_comment_list_item_reply) {
                    // Reply mode: the reply targets this comment's id and its author's member id.
                    showCommentDialog(true, commentList.get(position).getId(), commentList.get(position).getMemberId());
                } else if (view.getId() == R.id.project_comment_list_item_about) {
                    // Following requires login, so a viewer without a token is sent to
                    // LoginActivity and nothing else happens.
                    if (token.equals("")) {
                        Intent intent = new Intent(ProjectDetailsActivity.this, LoginActivity.class);
                        ProjectDetailsActivity.this.startActivity(intent);
                        return;
                    }
                    // Following your own comment only shows a toast; no request is sent.
                    if (memberId.equals(commentList.get(position).getMemberId())) {
                        Toast.makeText(ProjectDetailsActivity.this, "请关注其他人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The label, the item's follow flag and the local followCount counter all
                    // change before the request goes out, and FollowHandler leaves them as they
                    // are. For example, unfollowing with a stored count of 3 shows the unfollowed
                    // label, clears the flag and stores 2.
                    int followCountValue = (Integer) prefs.get("followCount", 0);
                    if (commentList.get(position).isFollowIs()) {
                        ((TextView) view).setText("+关注");
                        commentList.get(position).setFollowIs(false);
                        followAction = ApiUrls.REQ_METHOD_UNFOLLOW;
                        prefs.put("followCount", followCountValue - 1);
                    } else {
                        ((TextView) view).setText("已关注");
                        commentList.get(position).setFollowIs(true);
                        followAction = ApiUrls.REQ_METHOD_FOLLOW;
                        prefs.put("followCount", followCountValue + 1);
                    }
                    Map<String, String> followMap = new HashMap<String, String>();
                    followMap.put("toMemberId", commentList.get(position).getMemberId());
                    // The same toMemberId body goes to whichever endpoint followAction now holds.
                    RequestManager.getInstance().post(ProjectDetailsActivity.this, followAction, followMap, new FollowHandler(ProjectDetailsActivity.this), 1);
                } else if (view.getId() == R.id.project_comment_list_item_orders) {
                    // Makes this commenter the receiver. projectInfo is updated locally to status
                    // 4 with this member, the status text and order buttons are redrawn, and then
                    // the update is posted. Its success handler reloads the comments so every row
                    // re-binds against the new receiver.
                    TextView ordersButton = (TextView) view;
                    ordersButton.setText("接单人");
                    ordersButton.setEnabled(false);
                    projectInfo.setRecvMemberId(commentList.get(position).getMemberId());
                    projectInfo.setStatus(4);

                    ordersStatusView.setText(DateFormatter.getProjectStatus(projectInfo.getStatus()));

                    // The status was just set to 4, so the second test always passes here. The
                    // result therefore depends only on whether the viewer sent the project; that
                    // matches buildHeader's rule, which also needs a status above 2 to show the
                    // end button.
                    if (projectInfo.getSendMemberId().equals(memberId) && projectInfo.getStatus() < 5) {
                        cancelOrderButton.setVisibility(View.VISIBLE);
                        endOrderButton.setVisibility(View.VISIBLE);
                        cancelOrderButton.setOnClickListener(actionClickListener);
                        endOrderButton.setOnClickListener(actionClickListener);
                    } else {
                        cancelOrderButton.setVisibility(View.GONE);
                        endOrderButton.setVisibility(View.GONE);
                    }

                    Map<String, String> refreshCommentMap = new HashMap<String, String>();
                    // The comment's relatedId is sent as the project id, together with the chosen
                    // member.
                    refreshCommentMap.put("id", commentList.get(position).getRelatedId());
                    refreshCommentMap.put("recvMemberId", commentList.get(position).getMemberId());
                    RequestManager.getInstance().post(ProjectDetailsActivity.this, ApiUrls.REQ_METHOD_PROJECT_UPDATE_COMMENT, refreshCommentMap, new RefreshCommentsHandler(ProjectDetailsActivity.this), 1);
                }
            }
        });

        // Without a project id no details are requested, so neither the header nor the comments
        // ever load.
        if (projectId == null) return;

        Map<String, String> detailsMap = new HashMap<String, String>();
        detailsMap.put("id", projectId);
        RequestManager.getInstance().get(this, ApiUrls.REQ_METHOD_PROJECT_DETAILS, detailsMap, new ProjectDetailsHandler(ProjectDetailsActivity.this), 1);
    }

    /**
     * Runs when the details response arrives. It reads every header view, fills them from
     * projectInfo, sets up the content WebView, shows the owner-only controls, then adds the
     * header to the adapter and loads the first comment page.
     */
    private void buildHeader() {
        View projectDetailsHeaderView = getLayoutInflater().inflate(R.layout.project_details_list_header_layout, null);

        TextView projectDetailsName = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_name);
        TextView projectDetailsGift = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_gift);
        TextView projectDetailsTime = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_time);
        TextView projectDetailsTitle = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_title);
        TextView projectDetailsLevel = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_level);
        ImageView projectDetailsVipIcon = (ImageView) projectDetailsHeaderView.findViewById(R.id.project_details_vip_icon);
        TextView projectBrowseCountValue = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_browse_count);
        TextView projectShareCountValue = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_share_count);
        TextView projectCommentCountValue = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_comment_count);
        TextView projectDetailsModify = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_modify);
        TextView projectDetailsShare = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_share);
        WebView projectDetailsContent = (WebView) projectDetailsHeaderView.findViewById(R.id.project_details_content);
        ordersStatusLayout = (LinearLayout) projectDetailsHeaderView.findViewById(R.id.project_details_orders_status_layout);
        TextView projectDetailsRule = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_rule);
        ordersStatusView = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_orders_status);
        cancelOrderButton = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_orders_cancel);
        endOrderButton = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_orders_end);
        TextView projectDetailsRequirementsTable = (TextView) projectDetailsHeaderView.findViewById(R.id.project_details_requirements_table_name);
        CustomImgeView projectDetailsHeadImg = (CustomImgeView) projectDetailsHeaderView.findViewById(R.id.project_details_head_img);

        projectDetailsTitle.setText(Html.fromHtml(projectInfo.getTitle()));
        // The paid line is shown only for a non-null, non-zero price. priceType 1 picks the first
        // label and any other value the second. For example, price 200 with priceType 2 gives the
        // prefix, the second label, "200" and the currency character.
        if (projectInfo.getPrice() != null && projectInfo.getPrice().compareTo(BigDecimal.ZERO) != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("已付");
            if (projectInfo.getPriceType() == 1) {
                stringBuilder.append("全款");
            } else {
                stringBuilder.append("定金");
            }
            stringBuilder.append(projectInfo.getPrice() + "");
            stringBuilder.append("元");
            projectDetailsGift.setText(stringBuilder.toString());
            stringBuilder.setLength(0);
        }
        projectDetailsHeadImg.setImageUri(Uri.parse(AppConfig.ROOT_FILE_URL + projectInfo.getSendHeader()));
        projectDetailsHeadImg.setMemberId(projectInfo.getSendMemberId());
        projectDetailsName.setText(projectInfo.getSendNickName());
        // The member type letter prefixes the level, and the grade is divided by 100 with integer
        // division; grade 250 with type "V" shows level V2. Only type "V" sets the VIP icon; the
        // other types hide it.
        if (projectInfo.getSendMemberType().equals("D")) {
            projectDetailsLevel.setText("等级 D" + projectInfo.getSendGradeValue() / 100);
            projectDetailsVipIcon.setVisibility(View.GONE);
        } else if (projectInfo.getSendMemberType().equals("V")) {
            projectDetailsLevel.setText("等级 V" + projectInfo.getSendGradeValue() / 100);
            projectDetailsVipIcon.setImageResource(R.drawable.vip_on);
        } else {
            projectDetailsLevel.setText("等级 L" + projectInfo.getSendGradeValue() / 100);
            projectDetailsVipIcon.setVisibility(View.GONE);
        }
        projectDetailsTime.setText(DateFormatter.formatDate("yyyy-MM-dd HH:mm", projectInfo.getCreateDateTime()));
        projectBrowseCountValue.setText(projectInfo.getClickCount() + "");
        projectShareCountValue.setText(projectInfo.getShareCount() + "");
        projectCommentCountValue.setText(projectInfo.getCommentCount() + "");

        // JavaScript must be on for the injected image script to run. The bridge name
        // "jsCallJavaObj" must match the object the script calls in injectImageClickScript.
        projectDetailsContent.getSettings().setJavaScriptEnabled(true);
        projectDetailsContent.addJavascriptInterface(new JsImageBridge() {
            @JavascriptInterface
            @Override
            public void showBigImg(String imgUrl) {
                // Opens the photo pager with a single photo, the tapped image's src, and with its
                // delete control turned off.
                ArrayList<String> finalPhotos = new ArrayList<String>();
                finalPhotos.add(imgUrl);
                Intent intent = new Intent(ProjectDetailsActivity.this, PhotoPagerActivity.class);
                Bundle data = new Bundle();
                data.putStringArrayList("photos", finalPhotos);
                data.putBoolean("show_delete", false);
                intent.putExtras(data);
                startActivity(intent);
            }
        }, "jsCallJavaObj");
        projectDetailsContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Returning true stops the WebView from following any link in the content.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script is attached only after the page finishes loading, so that the img
                // elements exist when it runs.
                injectImageClickScript(view);
            }
        });
        // The project content is wrapped by DateFormatter.wrapHtml and loaded with a null base URL
        // and UTF-8 encoding.
        projectDetailsContent.loadDataWithBaseURL(
                null,
                DateFormatter.wrapHtml("", projectInfo.getContent()),
                "text/html",
                "utf-8",
                null
        );
        // The modify button appears only for the project's sender while the status is below 5.
        if (projectInfo.getSendMemberId().equals(memberId) && projectInfo.getStatus() < 5) {
            projectDetailsModify.setVisibility(View.VISIBLE);
            projectDetailsModify.setOnClickListener(actionClickListener);
        }

        // Only a path containing a slash is shown, and only the part after the last slash;
        // "files/req.xlsx" shows "req.xlsx".
        if (projectInfo.getFileUrl() != null && !projectInfo.getFileUrl().equals("") && projectInfo.getFileUrl().contains("/")) {
            projectDetailsRequirementsTable.setVisibility(View.VISIBLE);
            String fileName = projectInfo.getFileUrl();
            projectDetailsRequirementsTable.setText(fileName.substring(fileName.lastIndexOf("/") + 1));
            projectDetailsRequirementsTable.setOnClickListener(actionClickListener);
        }

        ordersStatusView.setText(DateFormatter.getProjectStatus(projectInfo.getStatus()));
        // The sender sees cancel while the status is below 5, and end only when the status is also
        // above 2. Status 3 or 4 shows both buttons; status 1 shows cancel only.
        if (projectInfo.getSendMemberId().equals(memberId) && projectInfo.getStatus() < 5) {
            cancelOrderButton.setVisibility(View.VISIBLE);
            cancelOrderButton.setOnClickListener(actionClickListener);
            if (projectInfo.getStatus() > 2) {
                endOrderButton.setVisibility(View.VISIBLE);
                endOrderButton.setOnClickListener(actionClickListener);
            }
        } else {
            cancelOrderButton.setVisibility(View.GONE);
            endOrderButton.setVisibility(View.GONE);
        }

        projectDetailsShare.setOnClickListener(actionClickListener);
        projectDetailsRule.setOnClickListener(actionClickListener);

        // The header becomes the adapter's first row, above the comments.
        commentAdapter.addHeaderView(projectDetailsHeaderView);

        // The first page is requested only here, once projectInfo exists, because loadComments
        // needs the project id.
        loadComments();
    }

    // Makes every image in the loaded page open the full-screen photo viewer when tapped.
    private void injectImageClickScript(final WebView view) {
        // The javascript: URL runs in the page that is already loaded and sets an onclick on each
        // img that passes its src to the bridge.
        view.loadUrl("javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}" +
                "}" +
                "})()");
    }

    /**
     * Requests page pageNum of pageSize (10) comments for the project, with type "4". needStatus
     * is "true" only when a token is present.
     */
    private void loadComments() {
        Map<String, String> commentListMap = new HashMap<String, String>();
        commentListMap.put("pageNum", String.valueOf(pageNum));
        commentListMap.put("pageSize", String.valueOf(pageSize));
        commentListMap.put("relatedId", projectInfo.getId());
        if (token.equals("")) {
            commentListMap.put("needStatus", "false");
        } else {
            commentListMap.put("needStatus", "true");
        }
        commentListMap.put("type", "4");
        RequestManager.getInstance().get(this, ApiUrls.REQ_METHOD_VIDEO_COMMENTS_LIST, commentListMap, new ProjectDetailsActivity.CommentsLoadHandler(ProjectDetailsActivity.this), 1);
    }

    /**
     * Increments pageNum for every response, even an empty page, so the next load asks for the
     * following page. When hasNextPage is false the load-more footer is ended and hidden;
     * otherwise it is marked complete so it can fire again.
     */
    protected void onCommentsLoaded(VideoCommentInfo videoCommentInfo) {
        pageNum++;
        if (videoCommentInfo.getList().size() > 0) {
            // Both collections receive the same page so that click positions stay valid against
            // commentList.
            commentAdapter.addData(videoCommentInfo.getList());
            commentList.addAll(videoCommentInfo.getList());
        }
        if (!videoCommentInfo.isHasNextPage()) {
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Declared static and holding the activity weakly, so a pending response does not keep a
     * finished activity alive. A message arriving after the activity is gone is ignored.
     */
    protected static class ProjectDetailsHandler extends Handler {
        protected WeakReference<ProjectDetailsActivity> activityRef;

        protected ProjectDetailsHandler(ProjectDetailsActivity activity) {
            this.activityRef = new WeakReference<ProjectDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProjectDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    // This assignment must come before buildHeader, since buildHeader and
                    // everything it starts read projectInfo.
                    activity.projectInfo = JSON.parseObject(msg.obj.toString(), ProjectDetailsInfo.class);
                    activity.buildHeader();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the login, for example after returning from LoginActivity, so later checks see
        // the new token and id. Rows bound before this keep their buttons until they are bound
        // again.
        if (!token.equals((String) prefs.get("token", ""))) {
            token = (String) prefs.get("token", "");
            memberId = (String) prefs.get("id", "");
        }
    }

    /**
     * Maps each reply to a CommentsBean with its author (id, nickname, type) and its reply-to user
     * (id, nickname), keeping the original order. An empty input returns an empty list; bindItem
     * never calls this with a null or empty list.
     */
    private List<CommentsBean> convertReplies(List<VideoCommentInfo.ListBean.TempReplyListBean> tempReplyList) {
        List<CommentsBean> commentList = new ArrayList<>();
        for (VideoCommentInfo.ListBean.TempReplyListBean tempReply : tempReplyList) {
            CommentsBean comment = new CommentsBean();
            UserBean commentsUser = new UserBean();
            UserBean replytUser = new UserBean();

            commentsUser.setUserId(tempReply.getMemberId());
            commentsUser.setUserName(tempReply.getMemberNickName());
            commentsUser.setMemberType(tempReply.getMemberType());
            replytUser.setUserId(tempReply.getReplyToMemberId());
            replytUser.setUserName(tempReply.getReplyToNickName());
            comment.setCommentsId(tempReply.getCommentId());
            comment.setCreateDateTime(tempReply.getCreateDateTime());
            comment.setCommentsUser(commentsUser);
            comment.setContent(tempReply.getContent());
            comment.setReplyUser(replytUser);
            commentList.add(comment);
        }
        return commentList;
    }

    /**
     * After a successful comment or reply, this clears and closes the dialog and reloads the
     * thread from page 1 so the new entry shows. commentDialog is set by then, because a submit
     * can only come from the dialog.
     */
    private static class CommentSubmitHandler extends Handler {
        protected WeakReference<ProjectDetailsActivity> activityRef;

        protected CommentSubmitHandler(ProjectDetailsActivity activity) {
            this.activityRef = new WeakReference<ProjectDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProjectDetailsActivity activity = activityRef.get();
            if (activity != null && activity.projectCommentList != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    activity.commentDialog.clearInput();
                    activity.commentDialog.dismiss();
                    // The adapter data and commentList are cleared together so they stay aligned
                    // before the fresh first page arrives.
                    activity.projectCommentList.removeAllViews();
                    activity.commentAdapter.setNewData(null);
                    activity.commentList.clear();
                    activity.pageNum = 1;
                    activity.loadComments();
                }
            }
        }
    }

    /**
     * Does the same reset and reload as a comment submit, but without touching the dialog. It runs
     * after a receiver is chosen.
     */
    private static class RefreshCommentsHandler extends Handler {
        protected WeakReference<ProjectDetailsActivity> activityRef;

        protected RefreshCommentsHandler(ProjectDetailsActivity activity) {
            this.activityRef = new WeakReference<ProjectDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProjectDetailsActivity activity = activityRef.get();
            if (activity != null && activity.projectCommentList != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    activity.projectCommentList.removeAllViews();
                    activity.commentAdapter.setNewData(null);
                    activity.commentList.clear();
                    activity.pageNum = 1;
                    activity.loadComments();
                }
            }
        }
    }

    /**
     * Only logs the response; the follow state was already changed in the click listener.
     */
    private static class FollowHandler extends Handler {
        protected WeakReference<ProjectDetailsActivity> activityRef;

        protected FollowHandler(ProjectDetailsActivity activity) {
            this.activityRef = new WeakReference<ProjectDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProjectDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                }
            }
        }
    }

    /**
     * Parses each page into VideoCommentInfo and passes it to onCommentsLoaded.
     */
    private static class CommentsLoadHandler extends Handler {
        protected WeakReference<ProjectDetailsActivity> activityRef;

        protected CommentsLoadHandler(ProjectDetailsActivity activity) {
            this.activityRef = new WeakReference<ProjectDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProjectDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    activity.onCommentsLoaded(JSON.parseObject(msg.obj.toString(), VideoCommentInfo.class));
                }
            }
        }
    }

    /**
     * Viewers who are not logged in are sent to LoginActivity. The first call builds the dialog
     * with both buttons. Later calls only replace the confirm listener, so it captures the current
     * reply mode and ids, while the cancel listener from the first call is kept.
     */
    private void showCommentDialog(boolean isReply, final String commentId, final String replyToMemberId) {
        if (token.equals("")) {
            Intent intent = new Intent(ProjectDetailsActivity.this, LoginActivity.class);
            ProjectDetailsActivity.this.startActivity(intent);
            return;
        }

        if (commentDialog == null) {
            commentDialog = new CommentDialog(this);
            commentDialog.setConfirmButton((CharSequence) "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the dialog's text at click time. A reply posts replyToMemberId and
                    // commentId; a top-level comment posts relatedId with type "4".
                    if (isReply) {
                        Map<String, String> replyMap = new HashMap<String, String>();
                        replyMap.put("replyToMemberId", replyToMemberId);
                        replyMap.put("commentId", commentId);
                        replyMap.put("content", commentDialog.getInputText().toString());
                        RequestManager.getInstance().post(ProjectDetailsActivity.this, ApiUrls.REQ_METHOD_REPLY_COMMENT, replyMap, new CommentSubmitHandler(ProjectDetailsActivity.this), 1);
                    } else {
                        Map<String, String> commentMap = new HashMap<String, String>();
                        commentMap.put("relatedId", projectInfo.getId());
                        commentMap.put("content", commentDialog.getInputText().toString());
                        commentMap.put("type", "4");
                        RequestManager.getInstance().post(ProjectDetailsActivity.this, ApiUrls.REQ_METHOD_COMMENT, commentMap, new CommentSubmitHandler(ProjectDetailsActivity.this), 1);
                    }
                }
            });
            commentDialog.setCancelButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDialog.clearInput();
                    commentDialog.dismiss();
                }
            });
            commentDialog.show();
        } else {
            commentDialog.setConfirmButton((CharSequence) "确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isReply) {
                        Map<String, String> replyMap = new HashMap<String, String>();
                        replyMap.put("replyToMemberId", replyToMemberId);
                        replyMap.put("commentId", commentId);
                        replyMap.put("content", commentDialog.getInputText().toString());
                        Log.v("devlog", "commentMap = " + replyMap.toString());
                        RequestManager.getInstance().post(ProjectDetailsActivity.this, ApiUrls.REQ_METHOD_REPLY_COMMENT, replyMap, new CommentSubmitHandler(ProjectDetailsActivity.this), 1);
                    } else {
                        Map<String, String> commentMap = new HashMap<String, String>();
                        commentMap.put("relatedId", projectInfo.getId());
                        commentMap.put("content", commentDialog.getInputText().toString());
                        commentMap.put("type", "4");
                        RequestManager.getInstance().post(ProjectDetailsActivity.this, ApiUrls.REQ_METHOD_COMMENT, commentMap, new CommentSubmitHandler(ProjectDetailsActivity.this), 1);
                    }
                }
            });
            commentDialog.show();
        }
    }

    /**
     * One listener shared by the header's buttons, which it tells apart by view id.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.project_details_share) {
                // The share goes ahead only if write-storage permission is granted. The link is
                // ROOT_URL plus the project id, the share page and an id query, and the title is
                // passed twice.
                RxPermissions.getInstance(ProjectDetailsActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            UMShareInfo uMShareInfo = new UMShareInfo(AppConfig.ROOT_URL + projectInfo.getId() + "/" + ApiUrls.PROJECT_SHARE_PAGE + "?id=" + projectInfo.getId(),
                                    projectInfo.getTitle(),
                                    projectInfo.getTitle(),
                                    R.drawable.share_logo);
                            uMShareInfo.setId(projectInfo.getId());
                            uMShareInfo.setRequestType(ApiUrls.STATISTICS_PROJECT_SHARE);
                            share(uMShareInfo);
                        }
                    }
                });
            } else if (view.getId() == R.id.project_details_modify) {
                Intent intent = new Intent(ProjectDetailsActivity.this, ProjectReleaseActivity.class);
                // The whole projectInfo is passed to the release screen as the PROJECT_QUESTION
                // extra.
                intent.putExtra("PROJECT_QUESTION", projectInfo);
                startActivity(intent);
            } else if (view.getId() == R.id.project_details_rule) {
                Intent intent = new Intent(ProjectDetailsActivity.this, AppRulesWebActivity.class);
                intent.putExtra("WEB_URL", AppConfig.ROOT_URL + ApiUrls.REQ_METHOD_PROJECT_RULE);
                intent.putExtra("TITLE", "项目发单规则");
                startActivity(intent);
            } else if (view.getId() == R.id.project_details_requirements_table_name) {
                if (projectInfo.getFileUrl() == null || projectInfo.getFileUrl().equals("")) {
                    ToastUtil.showWarning("项目需求表不存在");
                    return;
                }
                // The full URL is both the lookup key for an existing download and the address to
                // download.
                String loadFileUrl = AppConfig.ROOT_FILE_URL + projectInfo.getFileUrl();
                // Not downloaded yet: start the download named after the file without its extension
                if (DownloadManager2.getInstance(ProjectDetailsActivity.this).findDownload(loadFileUrl) == null) {
                    String fileName = projectInfo.getFileUrl();
                    // For "upload/req.xlsx" the download is named "req".
                    if (projectInfo.getFileUrl().contains("/")) {
                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
                    }
                    DownloadManager2.getInstance(ProjectDetailsActivity.this).startDownload(loadFileUrl, fileName);
                    return;
                }
                // A download record already exists for this URL, so the download screen is opened
                // instead.
                Intent intent = new Intent(ProjectDetailsActivity.this, DownloadActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.project_details_orders_cancel) {
                Map<String, String> orderMap = new HashMap<String, String>();
                orderMap.put("id", projectInfo.getId());
                // Posts only the project id; on success CancelOrderHandler shows a toast and
                // closes the screen.
                RequestManager.getInstance().post(ProjectDetailsActivity.this, ApiUrls.REQ_METHOD_CANCEL_ORDER, orderMap, new CancelOrderHandler(ProjectDetailsActivity.this), 1);
            } else if (view.getId() == R.id.project_details_orders_end) {
                Map<String, String> orderMap = new HashMap<String, String>();
                orderMap.put("id", projectInfo.getId());
                // recvMemberId is the receiver currently held in projectInfo, which choosing a
                // receiver updates locally.
                orderMap.put("recvMemberId", projectInfo.getRecvMemberId());
                RequestManager.getInstance().post(ProjectDetailsActivity.this, ApiUrls.REQ_METHOD_END_ORDER, orderMap, new EndOrderHandler(ProjectDetailsActivity.this), 1);
            }
        }
    };

    /**
     * On success, shows a confirmation toast and finishes the activity.
     */
    protected static class CancelOrderHandler extends Handler {
        protected WeakReference<ProjectDetailsActivity> activityRef;

        protected CancelOrderHandler(ProjectDetailsActivity activity) {
            this.activityRef = new WeakReference<ProjectDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProjectDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Toast.makeText(activity, "撤单申请提交成功,等待审核！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        }
    }

    /**
     * On success, hides the whole order-status block, buttons included, and shows a confirmation.
     */
    protected static class EndOrderHandler extends Handler {
        protected WeakReference<ProjectDetailsActivity> activityRef;

        protected EndOrderHandler(ProjectDetailsActivity activity) {
            this.activityRef = new WeakReference<ProjectDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ProjectDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("devlog", "msg.what = " + msg.what);
                if (msg.what == 1) {
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    activity.ordersStatusLayout.setVisibility(View.GONE);
                    ToastUtil.showInfo("项目结单成功！");
                }
            }
        }
    }

    /**
     * The anonymous bridge object in buildHeader implements this; its
     * JavascriptInterface-annotated showBigImg is the method the page script calls.
     */
    private interface JsImageBridge {
        void showBigImg(String imgUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate.
        unbinder.unbind();
    }

    /**
     * An inner, non-static class, so each bind reads the activity's current projectInfo and
     * memberId.
     */
    private class CommentAdapter extends BaseQuickAdapter<VideoCommentInfo.ListBean, BaseViewHolder> {

        public CommentAdapter(int layoutResId, @Nullable List<VideoCommentInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoCommentInfo.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, final VideoCommentInfo.ListBean item) {

            final String createDate = DateFormatter.formatDate("yyyy-MM-dd HH:mm", item.getCreateDateTime());
            helper.setText(R.id.project_comment_list_item_name, item.getMemberNickName())
                    .setText(R.id.project_comment_list_item_time, createDate)
                    .setText(R.id.project_comment_list_item_about, item.isFollowIs() ? "已关注" : "+关注")
                    .setText(R.id.project_comment_list_item_content, item.getContent());

            // Uses the same level rule as the header. The V branch sets the icon visible
            // explicitly, and the other branches hide it, because a recycled row may still show
            // the previous state.
            if (item.getMemberType().equals("D")) {
                helper.setText(R.id.project_comment_list_item_level, "等级 D" + item.getGradeValue() / 100);
                helper.getView(R.id.project_comment_list_item_vip_icon).setVisibility(View.GONE);
            } else if (item.getMemberType().equals("V")) {
                helper.setText(R.id.project_comment_list_item_level, "等级 V" + item.getGradeValue() / 100);
                helper.setImageResource(R.id.project_comment_list_item_vip_icon, R.drawable.vip_on);
                helper.getView(R.id.project_comment_list_item_vip_icon).setVisibility(View.VISIBLE);
            } else {
                helper.setText(R.id.project_comment_list_item_level, "等级 L" + item.getGradeValue() / 100);
                helper.getView(R.id.project_comment_list_item_vip_icon).setVisibility(View.GONE);
            }

            // The orders button has three states. It is disabled and labelled as receiver for this
            // commenter; enabled and clickable when the status is below 4 and the viewer sent the
            // project; otherwise blank and disabled. Each branch sets enabled explicitly because
            // rows are recycled.
            if (projectInfo.getRecvMemberId() != null && projectInfo.getRecvMemberId().equals(item.getMemberId())) {
                helper.getView(R.id.project_comment_list_item_orders).setEnabled(false);
                helper.setText(R.id.project_comment_list_item_orders, "接单人");
            } else if (projectInfo.getStatus() < 4 && projectInfo.getSendMemberId().equals(memberId)) {
                helper.getView(R.id.project_comment_list_item_orders).setEnabled(true);
                helper.setText(R.id.project_comment_list_item_orders, "选为接单人");
                // Routes taps on the button to the activity's onItemChildClick receiver branch.
                helper.addOnClickListener(R.id.project_comment_list_item_orders);
            } else {
                helper.setText(R.id.project_comment_list_item_orders, "");
                helper.getView(R.id.project_comment_list_item_orders).setEnabled(false);
            }
            helper.addOnClickListener(R.id.project_comment_list_item_reply)
                    .addOnClickListener(R.id.project_comment_list_item_about);
            CustomImgeView commentHeadImg = (CustomImgeView) helper.getView(R.id.project_comment_list_item_head_img);
            commentHeadImg.setMemberId(item.getMemberId());
            commentHeadImg.setImageUri(Uri.parse(AppConfig.ROOT_FILE_URL + item.getHeader()));
            // Comments with no replies hide the nested view and return before a reply listener is
            // attached.
            if (item.getTempReplyList() == null || item.getTempReplyList().size() == 0) {
                helper.getView(R.id.commentView).setVisibility(View.GONE);
                return;
            }
            CommentsView commentsView = helper.getView(R.id.commentView);
            commentsView.setVisibility(View.VISIBLE);
            commentsView.setList(convertReplies(item.getTempReplyList()));
            commentsView.setOnItemReplyClickListener(new CommentsView.ReplyClickListener() {
                @Override
                public void onItemReplyClick(UserBean replyUser) {
                    // A reply to a nested reply stays under the top-level comment's id but targets
                    // the replying user's id.
                    showCommentDialog(true, item.getId(), replyUser.getUserId());
                }
            });
            // Redraws the nested view after setList gives it the converted replies.
            commentsView.notifyDataChanged();
        }
    }
}
