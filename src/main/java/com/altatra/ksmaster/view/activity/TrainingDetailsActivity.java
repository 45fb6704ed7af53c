/*
 * Shows one post, identified by the "RelatedId" extra, with its author header, HTML body,
 * counters, follow and like toggles, and a paged comment list with nested replies. onCreate reads
 * the id and initViews sets up preferences, the list and its listeners, then requests the details.
 * DetailsHandler stores the result in details and calls bindDetails, which fills the views, asks
 * for follow and like state when signed in, and loads the first comment page. Later pages come
 * from the adapter's load-more callback through pageNum. Every network reply arrives on a static
 * Handler holding a weak reference back to the activity. commentList must stay in step with the
 * adapter's data.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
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
import com.altatra.ksmaster.model.entity.BBSDetailsInfo;
import com.altatra.ksmaster.model.entity.CommentsBean;
import com.altatra.ksmaster.model.entity.StutasInfo;
import com.altatra.ksmaster.model.entity.UserBean;
import com.altatra.ksmaster.model.entity.VideoCommentInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.model.network.DateFormatter;
import com.altatra.ksmaster.model.network.RequestManager;
import com.altatra.ksmaster.model.network.SharedPrefs;
import com.altatra.ksmaster.view.widget.CommentDialog;
import com.altatra.ksmaster.view.widget.CommentsView;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An empty token means nobody is signed in, and every write action then opens LoginActivity.
 * onResume notices when the stored token changes and reloads the state that depends on the user.
 */
public class TrainingDetailsActivity extends BaseActivity {
    @BindView(R.id.training_details_head_img)
    CustomImgeView trainingDetailsHeadImg;

    @BindView(R.id.training_details_name)
    TextView trainingDetailsName;

    @BindView(R.id.training_details_level)
    TextView trainingDetailsLevel;

    @BindView(R.id.training_details_vip_icon)
    ImageView trainingDetailsVipIcon;

    @BindView(R.id.training_details_about)
    TextView trainingDetailsAbout;

    @BindView(R.id.training_details_time)
    TextView trainingDetailsTime;

    @BindView(R.id.training_text_content)
    WebView trainingTextContent;

    @BindView(R.id.training_details_browse_count)
    TextView trainingDetailsBrowseCount;

    @BindView(R.id.training_details_likes_count)
    TextView trainingDetailsLikesCount;

    @BindView(R.id.training_details_likes_icon)
    ImageView trainingDetailsLikesIcon;

    @BindView(R.id.training_details_likes_text)
    TextView trainingDetailsLikesText;

    @BindView(R.id.training_details_share_count)
    TextView trainingDetailsShareCount;

    @BindView(R.id.training_details_list)
    RecyclerView trainingDetailsList;

    /**
     * Stays null until DetailsHandler receives the details response, so anything that reads it has
     * to run after bindDetails.
     */
    private BBSDetailsInfo details;

    /**
     * Mirrors the adapter's rows in the same order, because click listeners index into it with the
     * adapter position; this works only because the adapter has no header rows.
     */
    private List<VideoCommentInfo.ListBean> commentList;
    private CommentAdapter commentAdapter;

    private SharedPrefs preferences;
    /**
     * Taken from preferences in initViews and compared again in onResume; the empty string is the
     * signed-out state tested throughout.
     */
    private String token = "";
    /**
     * The signed-in member's id, compared with an author id to stop members following themselves.
     */
    private String memberId = "";
    /**
     * The next comment page to request. It starts at 1, onCommentsLoaded increments it, and it is
     * reset to 1 whenever the list is rebuilt.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private String relatedId;

    /**
     * Created on first use and then reused, so the same dialog instance is shown for new comments
     * and for replies.
     */
    private CommentDialog commentDialog;

    /**
     * Holds the endpoint of the latest follow or like request; each click overwrites it just
     * before posting.
     */
    private String pendingAction = "";

    /**
     * Handles the header follow label and the two like views. The visible label text doubles as
     * the current state, so the UI flips first and the request is sent afterwards.
     */
    @OnClick({R.id.training_details_about,
            R.id.training_details_likes_icon, R.id.training_details_likes_text})
    protected void ViewOnClick(View view) {
        // Signed-out users are sent to log in before any state is changed.
        if (token.equals("")) {
            //进入登录界面
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (details == null) {
            return;
        }

        switch (view.getId()) {
            //关注
            case R.id.training_details_about: {
                // details is read here, so this branch depends on the details response having
                // arrived.
                if (memberId.equals(details.getMemberId())) {
                    Toast.makeText(this, "请关注其他人", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The stored follow counter is adjusted locally by one in each direction. With a
                // stored value of 5, following writes 6 and unfollowing writes 4.
                int followCount = (int) preferences.get("followCount", 0);

                // "已关注" on the label means the author is already followed, so the click unfollows;
                // any other text, including the initial one, follows.
                if (trainingDetailsAbout.getText().toString().equals("已关注")) {
                    //取消关注
                    trainingDetailsAbout.setText("+关注");
                    pendingAction = ApiUrls.unfollow;

                    preferences.put("followCount", followCount - 1);
                } else {
                    //关注
                    trainingDetailsAbout.setText("已关注");
                    pendingAction = ApiUrls.follow;

                    preferences.put("followCount", followCount + 1);
                }

                // The same toMemberId map is sent to both the follow and the unfollow endpoints;
                // pendingAction alone picks which one.
                Map<String, String> map = new HashMap<>();
                map.put("toMemberId", details.getMemberId());

                RequestManager.getInstance().post(this,
                        pendingAction,
                        map,
                        new FollowHandler(this),
                        1);

                break;
            }

            //点赞
            case R.id.training_details_likes_icon:
            case R.id.training_details_likes_text: {
                // "取消" on the label marks a post this user has liked, so the click unlikes it. The
                // like count in details changes by one either way, for example 12 becomes 11 on
                // unlike.
                if (trainingDetailsLikesText.getText().toString().equals("取消")) {
                    //取消点赞
                    trainingDetailsLikesText.setText("点赞");
                    pendingAction = ApiUrls.unlike;

                    details.setLikeCount(details.getLikeCount() - 1);
                } else {
                    //点赞
                    trainingDetailsLikesText.setText("取消");
                    pendingAction = ApiUrls.like;

                    details.setLikeCount(details.getLikeCount() + 1);
                }

                // The counter view is refreshed from details straight away; LikeHandler only logs
                // the reply, so nothing later overwrites it.
                trainingDetailsLikesCount.setText(details.getLikeCount() + "");

                Map<String, String> map = new HashMap<>();
                // Likes are keyed by the post id from the intent, not by an id taken from details.
                map.put("id", relatedId);

                RequestManager.getInstance().post(this,
                        pendingAction,
                        map,
                        new LikeHandler(this),
                        1);

                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_details_activity);
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // May be null if the extra is absent; it is sent as-is in every request that uses it.
        relatedId = intent.getStringExtra("RelatedId");

        // All setup, including the first network request, happens in initViews, after ButterKnife
        // has bound the views it uses.
        initViews();
    }

    private void initViews() {
        setToolbarTitle("作业详情");

        commentList = new ArrayList<>();

        // Reading token and memberId here means the first onResume after creation finds no change
        // and does not touch the still-null details.
        preferences = new SharedPrefs(this, AppConfig.prefsName);
        token = (String) preferences.get("token", "");
        memberId = (String) preferences.get("id", "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trainingDetailsList.setLayoutManager(linearLayoutManager);

        // Starts with no data; rows are added only through onCommentsLoaded.
        commentAdapter = new CommentAdapter(R.layout.video_play_comment_list_item, null);
        // Each time the list scrolls to its end the adapter asks for the next page, and the
        // current pageNum is used.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        }, trainingDetailsList);

        trainingDetailsList.setAdapter(commentAdapter);
        trainingDetailsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Handles the reply and follow buttons that bindItem registers with addOnClickListener on
        // each row.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //回复
                    case R.id.video_play_comment_list_item_reply: {
                        // A reply to a top-level comment targets that comment's id and its
                        // author's member id.
                        showCommentDialog(true,
                                commentList.get(position).getId(),
                                commentList.get(position).getMemberId());

                        break;
                    }

                    //关注
                    case R.id.video_play_comment_list_item_about: {
                        if (token.equals("")) {
                            //进入登录界面
                            Intent intent = new Intent(TrainingDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }

                        // Members cannot follow themselves from a comment row either.
                        if (memberId.equals(commentList.get(position).getMemberId())) {
                            Toast.makeText(TrainingDetailsActivity.this, "请关注其他人", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        int followCount = (int) preferences.get("followCount", 0);

                        // Unlike the header label, a row's follow state comes from the item's
                        // followIs flag. The flag is flipped so that a rebind of the row shows the
                        // new label.
                        if (commentList.get(position).isFollowIs()) {
                            //取消关注
                            ((TextView) view).setText("+关注");
                            commentList.get(position).setFollowIs(false);
                            pendingAction = ApiUrls.unfollow;

                            preferences.put("followCount", followCount - 1);
                        } else {
                            //关注
                            ((TextView) view).setText("已关注");
                            commentList.get(position).setFollowIs(true);
                            pendingAction = ApiUrls.follow;

                            preferences.put("followCount", followCount + 1);
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("toMemberId", commentList.get(position).getMemberId());

                        RequestManager.getInstance().post(TrainingDetailsActivity.this,
                                pendingAction,
                                map,
                                new FollowHandler(TrainingDetailsActivity.this),
                                1);

                        break;
                    }
                }
            }
        });

        // The first request the page makes. Comments are not requested here; bindDetails requests
        // them once details exist.
        Map<String, String> map = new HashMap<>();
        map.put("id", relatedId);

        RequestManager.getInstance().get(this,
                ApiUrls.details,
                map,
                new DetailsHandler(this),
                1);
    }

    /**
     * Builds the paged comment query from pageNum and pageSize, so with the defaults the second
     * call asks for items 11 to 20.
     */
    private void loadComments() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("relatedId", relatedId);

        // needStatus tells the server whether to include per-user flags such as followIs; it is
        // only "true" when a token is present.
        if (token.equals("")) {
            map.put("needStatus", "false");
        } else {
            map.put("needStatus", "true");
        }

        //评论的type在此写死为2
        map.put("type", "2");

        RequestManager.getInstance().get(this,
                ApiUrls.commentList,
                map,
                new CommentsHandler(this),
                1);
    }

    /**
     * Called by CommentsHandler with the parsed page. It advances the page counter and appends to
     * both lists, keeping them aligned.
     */
    protected void onCommentsLoaded(VideoCommentInfo info) {
        // Incremented even for an empty page, so the next request always moves on.
        pageNum++;

        if (info.getList().size() > 0) {
            commentAdapter.addData(info.getList());
            commentList.addAll(info.getList());
        }

        // loadMoreEnd(true) stops further load-more callbacks once the server reports no next
        // page; otherwise loadMoreComplete re-arms the listener.
        if (!info.isHasNextPage()) {
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Fills the header from details. It then queries follow and like state only for signed-in
     * users and starts the first comment page.
     */
    private void bindDetails() {
        trainingDetailsHeadImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + details.getHeader()));
        trainingDetailsHeadImg.setMemberId(details.getMemberId());
        trainingDetailsName.setText(details.getMemberNickName());

        // The member type letter chooses the prefix, and the grade is divided by 100 before it is
        // appended, because division binds tighter than string concatenation. With integer grades
        // a value of 350 shows level 3. Only type "V" sets the VIP icon; the other two branches
        // hide it.
        if (details.getMemberType().equals("D")) {
            //D等级

            trainingDetailsLevel.setText("等级 D" + details.getGradeValue() / 100);

            trainingDetailsVipIcon.setVisibility(View.GONE);
        } else if (details.getMemberType().equals("V")) {
            //V等级

            trainingDetailsLevel.setText("等级 V" + details.getGradeValue() / 100);

            trainingDetailsVipIcon.setImageResource(R.drawable.vip_on);
        } else {
            //L等级
            trainingDetailsLevel.setText("等级 L" + details.getGradeValue() / 100);

            trainingDetailsVipIcon.setVisibility(View.GONE);
        }

        // The post body is HTML. It is wrapped by DateFormatter.wrapHtml and loaded with a null
        // base URL, so the WebView renders it from a string rather than from a page address.
        trainingTextContent.loadDataWithBaseURL(null, DateFormatter.wrapHtml("", details.getContent()), "text/html", "utf-8", null);

        String publishTime = DateFormatter.format("yyyy-MM-dd HH:mm", details.getCreateDateTime());
        trainingDetailsTime.setText(publishTime);

        trainingDetailsBrowseCount.setText(details.getClickCount() + "");
        trainingDetailsLikesCount.setText(details.getLikeCount() + "");
        trainingDetailsShareCount.setText(details.getShareCount() + "");

        // Signed-out users cannot query follow or like state, so both labels keep their layout
        // defaults.
        if (!token.equals("")) {
            //未登录，不能查关注
            Map<String, String> map = new HashMap<>();
            map.put("toMemberId", details.getMemberId());

            RequestManager.getInstance().get(this,
                    ApiUrls.followState,
                    map,
                    new FollowStateHandler(this),
                    1);

            Map<String, String> likeParams = new HashMap<>();
            likeParams.put("relatedId", relatedId);
            likeParams.put("type", "3");

            RequestManager.getInstance().get(this,
                    ApiUrls.likeState,
                    likeParams,
                    new LikeStateHandler(this),
                    1);
        }

        // The first comment page is requested only after details are bound, so pageNum is 1 here
        // unless a reload has already run.
        loadComments();
    }

    /**
     * Runs on return from LoginActivity, among other times. Only when the stored token differs
     * from the cached one does it refresh the user-dependent state. It reads details, so before the
     * details response arrives it only updates the cached token and leaves the rest to bindDetails.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!token.equals((String) preferences.get("token", ""))) {
            token = (String) preferences.get("token", "");
            memberId = (String) preferences.get("id", "");

            if (details == null) {
                return;
            }

            Map<String, String> map = new HashMap<>();
            map.put("toMemberId", details.getMemberId());

            RequestManager.getInstance().get(this,
                    ApiUrls.followState,
                    map,
                    new FollowStateHandler(this),
                    1);

            Map<String, String> likeParams = new HashMap<>();
            likeParams.put("relatedId", relatedId);
            likeParams.put("type", "3");

            RequestManager.getInstance().get(this,
                    ApiUrls.likeState,
                    likeParams,
                    new LikeStateHandler(this),
                    1);

            // The list is rebuilt from page 1, so per-user fields such as followIs reflect the new
            // login. The adapter data and commentList are cleared together to keep row positions
            // matching.
            trainingDetailsList.removeAllViews();
            commentAdapter.setNewData(null);
            commentList.clear();

            pageNum = 1;

            loadComments();
        }
    }

    /**
     * Converts a comment's nested replies into the CommentsBean form that CommentsView displays.
     * Each entry gets an author user and a reply-target user; the reply target gets no member
     * type. The output has the same order and length as the input, and an empty input gives an
     * empty list.
     */
    private List<CommentsBean> toCommentBeans(List<VideoCommentInfo.ListBean.TempReplyListBean> list) {
        List<CommentsBean> commentBeans = new ArrayList<>();

        for (VideoCommentInfo.ListBean.TempReplyListBean bean : list) {
            CommentsBean commentBean = new CommentsBean();
            UserBean replyUser = new UserBean();

            UserBean commentUser = new UserBean();
            commentUser.setUserId(bean.getMemberId());
            commentUser.setUserName(bean.getMemberNickName());
            commentUser.setMemberType(bean.getMemberType());

            replyUser.setUserId(bean.getReplyToMemberId());
            replyUser.setUserName(bean.getReplyToNickName());

            commentBean.setCommentsId(bean.getCommentId());
            commentBean.setCreateDateTime(bean.getCreateDateTime());
            commentBean.setCommentsUser(commentUser);
            commentBean.setContent(bean.getContent());
            commentBean.setReplyUser(replyUser);

            commentBeans.add(commentBean);
        }

        return commentBeans;
    }

    /**
     * Opens the comment dialog. A new comment is made with isReply false and empty ids; a reply
     * carries the parent comment id and the member being answered. Inside this method memberId is
     * the parameter, not the signed-in member's field.
     */
    private void showCommentDialog(boolean isReply, String commentId, String memberId) {
        if (token.equals("")) {
            //进入登录界面
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // The confirm listener is installed on every call, both when the dialog is created and in
        // the else branch. This lets it capture the current isReply, commentId and memberId.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this);
            commentDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies post to replyComment with the parent comment id. Top-level comments
                    // post to addComment with the post id and the same fixed type "2" used when
                    // listing comments.
                    if (isReply) {
                        //回复评论
                        Map<String, String> commentMap = new HashMap<>();
                        commentMap.put("replyToMemberId", memberId);
                        commentMap.put("commentId", commentId);
                        commentMap.put("content", commentDialog.getInput().toString());

                        RequestManager.getInstance().post(TrainingDetailsActivity.this,
                                ApiUrls.replyComment,
                                commentMap,
                                new CommentSubmitHandler(TrainingDetailsActivity.this),
                                1);
                    } else {
                        //发表评论
                        Map<String, String> commentMap = new HashMap<>();
                        commentMap.put("relatedId", relatedId);
                        commentMap.put("content", commentDialog.getInput().toString());
                        commentMap.put("type", "2");

                        RequestManager.getInstance().post(TrainingDetailsActivity.this,
                                ApiUrls.addComment,
                                commentMap,
                                new CommentSubmitHandler(TrainingDetailsActivity.this),
                                1);
                    }
                }
            });
            // Cancel does not depend on the arguments, so it is installed only once, when the
            // dialog is created. It dismisses the dialog and clears the text.
            commentDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDialog.dismiss();
                    commentDialog.clearInput();
                }
            });
            commentDialog.show();
        } else {
            // On reuse the dialog keeps whatever text it last held. The input is cleared only by
            // cancel or by a successful submit.
            commentDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isReply) {
                        //回复评论
                        Map<String, String> commentMap = new HashMap<>();
                        commentMap.put("replyToMemberId", memberId);
                        commentMap.put("commentId", commentId);
                        commentMap.put("content", commentDialog.getInput().toString());

                        Log.v("devlog", "commentMap = " + commentMap.toString());

                        RequestManager.getInstance().post(TrainingDetailsActivity.this,
                                ApiUrls.replyComment,
                                commentMap,
                                new CommentSubmitHandler(TrainingDetailsActivity.this),
                                1);
                    } else {
                        //发表评论
                        Map<String, String> commentMap = new HashMap<>();
                        commentMap.put("relatedId", relatedId);
                        commentMap.put("content", commentDialog.getInput().toString());
                        commentMap.put("type", "2");

                        RequestManager.getInstance().post(TrainingDetailsActivity.this,
                                ApiUrls.addComment,
                                commentMap,
                                new CommentSubmitHandler(TrainingDetailsActivity.this),
                                1);
                    }
                }
            });

            commentDialog.show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.top_toolbar_menu, menu);

        // The comment action is hidden in the shared toolbar menu and turned on only for this
        // screen.
        menu.findItem(R.id.action_toolbar_comment).setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Every menu selection is reported as handled, including items other than the comment
        // action.
        if (id == R.id.action_toolbar_comment) {
            showCommentDialog(false, "", "");
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    /**
     * Binds one comment row. It relies on rows being added in the same order as commentList, since
     * clicks resolve positions against that list.
     */
    private class CommentAdapter extends BaseQuickAdapter<VideoCommentInfo.ListBean, BaseViewHolder> {
        public CommentAdapter(int layoutResId, @Nullable List<VideoCommentInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoCommentInfo.ListBean item) {
            bindItem(helper, item);
        }

        /**
         * The level text always uses the "L" prefix and the same grade divided by 100, unlike the
         * header, which varies by member type.
         */
        protected void bindItem(final BaseViewHolder helper, final VideoCommentInfo.ListBean item) {
            String publishTime = DateFormatter.format("yyyy-MM-dd HH:mm", item.getCreateDateTime());

            helper.setText(R.id.video_play_comment_list_item_name, item.getMemberNickName())
                    .setText(R.id.video_play_comment_list_item_time, publishTime)
                    .setText(R.id.video_play_comment_list_item_level, "等级 L" + item.getGradeValue() / 100)
                    .setText(R.id.video_play_comment_list_item_about, item.isFollowIs() ? "已关注" : "+关注")
                    .setText(R.id.video_play_comment_list_item_content, item.getContent());

            helper.addOnClickListener(R.id.video_play_comment_list_item_reply)
                    .addOnClickListener(R.id.video_play_comment_list_item_about);

            CustomImgeView headImg = (CustomImgeView) helper.getView(R.id.video_play_comment_list_item_head_img);
            headImg.setMemberId(item.getMemberId());
            headImg.setImageUri(Uri.parse(AppConfig.imageBaseUrl + item.getHeader()));

            // Rows with no replies hide commentView and return early.
            if (item.getTempReplyList() == null || item.getTempReplyList().size() == 0) {
                helper.getView(R.id.commentView).setVisibility(View.GONE);
                return;
            }

            CommentsView commentsView = helper.getView(R.id.commentView);
            commentsView.setVisibility(View.VISIBLE);
            commentsView.setList(toCommentBeans(item.getTempReplyList()));
            // Replying from the nested list targets the top-level comment's id but addresses the
            // member shown as the reply's user.
            commentsView.setOnItemReplyClickListener(new CommentsView.ReplyClickListener() {
                @Override
                public void onReplyClick(UserBean replyUser) {
                    showCommentDialog(true, item.getId(), replyUser.getUserId());
                }
            });
            commentsView.refresh();
        }
    }

    /**
     * Parses a comment page and passes it to onCommentsLoaded. The weak reference lets a finished
     * activity be collected while a request is still in flight.
     */
    protected static class CommentsHandler extends Handler {
        protected WeakReference<TrainingDetailsActivity> activityRef;

        protected CommentsHandler(TrainingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the activity is gone, and the reply is dropped.
            TrainingDetailsActivity context = activityRef.get();
            if (context == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);

            // Only messages whose what is 1 are handled; every request in this class passes 1 as
            // its last argument.
            if (msg.what == 1) {
                VideoCommentInfo info = JSON.parseObject(msg.obj.toString(), VideoCommentInfo.class);

                context.onCommentsLoaded(info);
            }
        }
    }

    /**
     * Receives the post details and is the only place that sets the details field.
     */
    protected static class DetailsHandler extends Handler {
        protected WeakReference<TrainingDetailsActivity> activityRef;

        protected DetailsHandler(TrainingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingDetailsActivity context = activityRef.get();
            if (context == null || context.trainingDetailsList == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);

            if (msg.what == 1) {
                // Assigning details before calling bindDetails matters, because bindDetails and
                // later clicks read the field.
                context.details = JSON.parseObject(msg.obj.toString(), BBSDetailsInfo.class);
                context.bindDetails();
            }
        }
    }

    /**
     * Only logs the reply. The follow label and counter changed in the click handlers are not
     * revisited.
     */
    private static class FollowHandler extends Handler {
        protected WeakReference<TrainingDetailsActivity> activityRef;

        protected FollowHandler(TrainingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingDetailsActivity context = activityRef.get();
            if (context == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);

            if (msg.what == 1) {
                Log.v("devlog", "msg.what = " + msg.obj.toString());
            }
        }
    }

    /**
     * Only logs the reply, like FollowHandler; the like label and count set by the click stay as
     * they are.
     */
    private static class LikeHandler extends Handler {
        protected WeakReference<TrainingDetailsActivity> activityRef;

        protected LikeHandler(TrainingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingDetailsActivity context = activityRef.get();
            if (context == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);

            if (msg.what == 1) {
                Log.v("devlog", "msg.what = " + msg.obj.toString());
            }
        }
    }

    /**
     * Sets the like label from the server's like flag, using the same "取消" text that the click
     * handler reads as liked.
     */
    private static class LikeStateHandler extends Handler {
        protected WeakReference<TrainingDetailsActivity> activityRef;

        protected LikeStateHandler(TrainingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingDetailsActivity context = activityRef.get();
            if (context == null || context.trainingDetailsList == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);

            if (msg.what == 1) {
                // A null payload leaves the label unchanged.
                if (msg.obj == null) {
                    return;
                }

                StutasInfo info = JSON.parseObject(msg.obj.toString(), StutasInfo.class);

                //点赞
                if (info.isLikeIs()) {
                    context.trainingDetailsLikesText.setText("取消");
                } else {
                    context.trainingDetailsLikesText.setText("点赞");
                }
            }
        }
    }

    /**
     * Sets the header follow label from a plain boolean string in the reply.
     */
    private static class FollowStateHandler extends Handler {
        protected WeakReference<TrainingDetailsActivity> activityRef;

        protected FollowStateHandler(TrainingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingDetailsActivity context = activityRef.get();
            if (context == null || context.trainingDetailsList == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);

            if (msg.what == 1) {
                if (msg.obj == null) {
                    return;
                }

                // Boolean.parseBoolean accepts only "true", ignoring case; any other text shows
                // the label for not yet followed.
                if (Boolean.parseBoolean(msg.obj.toString())) {
                    context.trainingDetailsAbout.setText("已关注");
                } else {
                    context.trainingDetailsAbout.setText("+关注");
                }

                Log.v("devlog", "msg.what = " + msg.obj.toString());
            }
        }
    }

    /**
     * After a comment or reply is posted, it closes and clears the dialog and then reloads the
     * list from page 1 so the new entry appears.
     */
    private static class CommentSubmitHandler extends Handler {
        protected WeakReference<TrainingDetailsActivity> activityRef;

        protected CommentSubmitHandler(TrainingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrainingDetailsActivity context = activityRef.get();
            if (context == null || context.trainingDetailsList == null) {
                return;
            }

            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);

            if (msg.what == 1) {
                // commentDialog is dereferenced here without a check; it exists because only its
                // confirm button sends this request.
                context.commentDialog.dismiss();
                context.commentDialog.clearInput();

                // Same reset as in onResume: the adapter data, commentList and pageNum are cleared
                // together before reloading, so positions stay aligned.
                context.trainingDetailsList.removeAllViews();
                context.commentAdapter.setNewData(null);
                context.commentList.clear();

                context.pageNum = 1;

                context.loadComments();
            }
        }
    }
}
