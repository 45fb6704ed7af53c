/*
 * Shows one mutual-help question with its paged comments and lets the user like or collect the
 * question, like comments, reply, comment and report. `initPage` reads the login state, requests
 * the details and builds the comment list. `DetailsHandler` then calls `bindDetails`, which builds
 * the header and requests the first comment page. Each network request gets its own static
 * `Handler` subclass. The handler holds the activity weakly and applies the result on the
 * activity's fields. Several requests share state with their handlers: `likeAction` and
 * `collectionAction` record which endpoint was called, and `comments` mirrors the adapter rows so
 * that click positions can index into it.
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
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.altatra.ksmaster.adapter.PhotoGridAdapter;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.search.CommentsBean;
import com.altatra.ksmaster.ui.main.search.CommentsView;
import com.altatra.ksmaster.ui.main.search.UserBean;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.RecyclerItemClickListener;
import com.altatra.ksmaster.util.entity.CooperationCommentListInfo;
import com.altatra.ksmaster.util.entity.CooperationDetailsInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.InputDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

public class CooperationDetailsActivity extends BaseActivity {
    /**
     * `cooperationId` comes from the launching intent. `likeAction` and `collectionAction` hold
     * the `ApiPaths` constant of the latest request so its handler knows which outcome to apply.
     * `token`, `memberId` and `nickName` are cached from preferences in `initPage`; an empty token
     * means the user is logged out.
     */
    private String cooperationId = "", likeAction, collectionAction, token = "", memberId = "", nickName = "";

    @BindView(R.id.master_page_cooperation_details_comment_list)
    protected RecyclerView commentList;

    @BindView(R.id.master_page_cooperation_details_collection_icon)
    protected ImageView collectionImg;

    @BindView(R.id.master_page_cooperation_details_collection)
    protected TextView collectionText;

    @BindView(R.id.master_page_cooperation_details_like_icon)
    protected ImageView likeImg;

    /**
     * These views live in the header that `bindDetails` inflates. They stay null until the details
     * response arrives, and the submit and like handlers write to them afterwards.
     */
    private TextView likeCountText, commentCountText, replyCountText;

    /**
     * `pageNum` is the next comment page to request. It starts at 1 and `appendComments`
     * increments it once per response. `replyPosition` is the index into `comments` of the comment
     * being replied to.
     */
    private int pageNum = 1, pageSize = 10, replyPosition;

    /**
     * Shared by the comment and reply submissions. A reply click seeds it with `replyId`; a
     * top-level comment clears it first.
     */
    private Map<String, String> submitParams = new HashMap<>();

    /**
     * Kept in step with the adapter's rows, because click positions from the adapter are used as
     * indexes here.
     */
    private List<CooperationCommentListInfo.ListBean> comments;

    /**
     * A new dialog is built on every `showCommentDialog` call. The submit handlers read its text
     * and dismiss it through this field.
     */
    private InputDialog commentDialog;

    private PreferenceStore prefs;

    private Unbinder unbinder;

    private CommentAdapter commentAdapter;

    /**
     * Null until `DetailsHandler` parses the response. After that, `getStatusInfo()` is never
     * null, because the handler fills in an empty bean.
     */
    private CooperationDetailsInfo detailsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_page_cooperation_details_activity);
        unbinder = ButterKnife.bind(this);
        // `getStringExtra` returns null when the extra is absent, which replaces the empty
        // default.
        cooperationId = getIntent().getStringExtra("COOPERATION_DETAILS_ID");
        // Runs before the first `onResume`, which needs `prefs` to be set here.
        initPage();
    }

    @OnClick({R.id.master_page_cooperation_details_input_comment_content})
    protected void commentSubmit() {
        // Type 0 posts a top-level comment, so any pending `replyId` is cleared on submit.
        showCommentDialog(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_icon_menu, menu);
        // The shared menu resource holds this share item, and it is shown only on this screen.
        menu.findItem(R.id.action_icon_share_account).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_icon_share_account:
                shareWithoutCallback();
                break;
            default:
                break;
        }

        // Every item is reported as handled, including ones the switch ignores.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page only when the stored token differs from the cached one. For example, a
        // logged-out user (token "") taps like, logs in through `LoginActivity` and returns. The
        // stored token is no longer empty, so `initPage` runs again and requests the details with
        // `isStatus` set to true. On the first resume the two tokens match and nothing is
        // reloaded.
        if (!token.equals((String) prefs.get("token", "")))
            initPage();
    }

    @OnClick({R.id.master_page_cooperation_details_like_icon, R.id.master_page_cooperation_details_like,
            R.id.master_page_cooperation_details_collection, R.id.master_page_cooperation_details_collection_icon})
    protected void ViewClick(View v) {
        Map<String, String> map;
        Intent intent;
        switch (v.getId()) {
            case R.id.master_page_cooperation_details_collection_icon:
            case R.id.master_page_cooperation_details_collection:
                // A token that is blank after trimming counts as logged out and opens the login
                // screen instead of posting.
                if (token.trim().equals("")) {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else if (detailsInfo != null) {
                    map = new HashMap<>();
                    map.put("id", cooperationId);
                    // Picks uncollect only when the status says the question is already collected;
                    // a missing status counts as not collected. `detailsInfo` must already be set,
                    // so the tap does nothing until the details response has arrived.
                    if (detailsInfo.getStatusInfo() == null) {
                        collectionAction = ApiPaths.mutualQuestionCollect;
                    } else if (detailsInfo.getStatusInfo().isCollectIs()) {
                        collectionAction = ApiPaths.mutualQuestionUncollect;
                    } else {
                        collectionAction = ApiPaths.mutualQuestionCollect;
                    }
                    // The icon and text change only when `CollectionHandler` gets a success
                    // message, not here.
                    NetworkRequester.getInstance().postForm(this, collectionAction, map, new CollectionHandler(this), 1);
                }
                break;
            case R.id.master_page_cooperation_details_like_icon:
            case R.id.master_page_cooperation_details_like:
                if (token.trim().equals("")) {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else if (detailsInfo != null) {
                    map = new HashMap<>();
                    map.put("id", cooperationId);
                    // Same choice as for collection: unlike only when the status says liked,
                    // otherwise like. The result is stored in the shared `likeAction` that
                    // `LikeHandler` compares against.
                    if (detailsInfo.getStatusInfo() == null) {
                        likeAction = ApiPaths.mutualQuestionLike;
                    } else if (detailsInfo.getStatusInfo().isLikeIs()) {
                        likeAction = ApiPaths.mutualQuestionUnlike;
                    } else {
                        likeAction = ApiPaths.mutualQuestionLike;
                    }
                    NetworkRequester.getInstance().postForm(this, likeAction, map, new LikeHandler(this), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound fields and the click listeners set by the binder.
        unbinder.unbind();
    }

    /**
     * Rebuilds the screen from the current login state: it reads the preferences, resets
     * `comments`, requests the details and creates a fresh adapter. The header and the first
     * comment page appear later, from `bindDetails`, once the details response arrives.
     */
    private void initPage() {
        setToolbarTitle("问题详情");

        prefs = new PreferenceStore(this, AppConstants.userInfoTable);
        token = (String) prefs.get("token", "");
        memberId = (String) prefs.get("id", "");
        nickName = (String) prefs.get("nickName", "");

        // A fresh list pairs with the fresh adapter created below, so positions in both start at
        // zero together.
        comments = new ArrayList<>();
        pageNum = 1;
        Map<String, String> map = new HashMap<>();
        map.put("id", cooperationId);
        // Asks for the per-user like and collect status only when a user is logged in.
        if (token.equals(""))
            map.put("isStatus", "false");
        else
            map.put("isStatus", "true");
        // Asynchronous: the result reaches `DetailsHandler`, which then calls `bindDetails`.
        NetworkRequester.getInstance().get(this, ApiPaths.mutualQuestionDetail, map, new DetailsHandler(this), 1);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(manager);

        commentAdapter = new CommentAdapter(R.layout.master_page_cooperation_details_comment_list_item, null);
        // When the list scrolls to its end, the adapter asks for more and `loadComments` requests
        // page `pageNum`.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        }, commentList);

        if (commentList.getAdapter() == null)
            commentList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        commentList.setAdapter(commentAdapter);
        // Only views registered with `addOnClickListener` in `bindCommentItem` reach this
        // listener: the reply icon and the like layout.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LinearLayout linearLayout;
                ImageView likeImg;
                TextView countText;
                Map<String, String> map;
                switch (view.getId()) {
                    case R.id.master_page_cooperation_comment_list_item_reply_icon:
                        CooperationCommentListInfo.ListBean bean = comments.get(position);
                        // Drops keys from any earlier submission so that only `replyId` is
                        // present. The dialog then adds `mutualQuestionId` and `content`.
                        if (submitParams != null) {
                            submitParams.clear();
                        }
                        submitParams.put("replyId", comments.get(position).getId());
                        // Remembered so that `ReplySubmitHandler` can attach the new reply to this
                        // comment.
                        replyPosition = position;
                        showCommentDialog(1);
                        break;
                    case R.id.master_page_cooperation_comment_list_item_like_layout:
                        if (token.trim().equals("")) {
                            Intent intent = new Intent();
                            intent.setClass(CooperationDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // The clicked view is the like layout itself, so its icon and count
                            // are found inside it and updated without rebinding the row.
                            linearLayout = (LinearLayout) view;
                            likeImg = (ImageView) linearLayout.findViewById(R.id.master_page_cooperation_comment_list_item_like_icon);
                            countText = (TextView) linearLayout.findViewById(R.id.master_page_cooperation_comment_list_item_like_count);
                            map = new HashMap<>();
                            map.put("mutualCommentId", comments.get(position).getId());
                            // The bean and the row are updated before the request is sent. For
                            // example, with 5 likes and not liked, the icon becomes selected, the
                            // count shows 6 and `isLike` becomes true. `CommentLikeHandler` then
                            // only shows a toast.
                            if (comments.get(position).isLike()) {
                                likeAction = ApiPaths.mutualCommentUnlike;
                                likeImg.setImageResource(R.drawable.video_player_likes);
                                comments.get(position).setLikeCount(comments.get(position).getLikeCount() - 1);
                                comments.get(position).setLike(false);
                            } else {
                                likeAction = ApiPaths.mutualCommentLike;
                                likeImg.setImageResource(R.drawable.video_player_likes_select);
                                comments.get(position).setLikeCount(comments.get(position).getLikeCount() + 1);
                                comments.get(position).setLike(true);
                            }
                            countText.setText(comments.get(position).getLikeCount() + "");
                            // Reuses the `likeAction` field that question likes also set, and
                            // `CommentLikeHandler` reads it back.
                            NetworkRequester.getInstance().postForm(CooperationDetailsActivity.this, likeAction, map, new CommentLikeHandler(CooperationDetailsActivity.this), 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Turns the replies under one comment into `CommentsBean` items for `CommentsView`. Each
     * item's comments user is the reply's author and its reply user is the parent comment's
     * author. For example, a comment by A with replies from B and C yields two beans, B→A and C→A.
     * An empty reply list gives an empty result.
     */
    private List<CommentsBean> toCommentsBeans(List<CooperationCommentListInfo.ListBean.ReplyListBean> replyList, CooperationCommentListInfo.ListBean bean) {
        List<CommentsBean> beans = new ArrayList<>();
        UserBean commentsUserBean, replyUserBean;
        for (CooperationCommentListInfo.ListBean.ReplyListBean replyListBean : replyList) {
            CommentsBean cb = new CommentsBean();
            replyUserBean = new UserBean();
            commentsUserBean = new UserBean();
            commentsUserBean.setUserId(replyListBean.getMemberId());
            commentsUserBean.setUserName(replyListBean.getMemberNickName());
            commentsUserBean.setMemberType(replyListBean.getMemberType());
            commentsUserBean.setStatusType(replyListBean.getStatusType());
            replyUserBean.setUserId(bean.getMemberId());
            replyUserBean.setUserName(bean.getMemberNickName());
            replyUserBean.setMemberType(bean.getMemberType());
            replyUserBean.setStatusType(bean.getStatusType());
            cb.setCommentsId(replyListBean.getReplyId());
            cb.setCommentsUser(commentsUserBean);
            cb.setContent(replyListBean.getContent());
            cb.setReplyUser(replyUserBean);

            beans.add(cb);
        }
        return beans;
    }

    /**
     * Fills in the collect and like indicators, inflates the header with the question's text,
     * author, counts and images, and adds it to the adapter. It then starts the first comment page
     * load. It needs `detailsInfo` to be set and `commentAdapter` to have been created by
     * `initPage`.
     */
    private void bindDetails() {
        if (detailsInfo.getStatusInfo() == null) {
            collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
            collectionText.setText("收藏");
        } else if (detailsInfo.getStatusInfo().isCollectIs()) {
            collectionImg.setImageResource(R.drawable.main_likes_icon_blue_select);
            collectionText.setText("已收藏");
        } else {
            collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
            collectionText.setText("收藏");
        }
        if (detailsInfo.getStatusInfo() == null) {
            likeImg.setImageResource(R.drawable.video_player_likes);
        } else if (detailsInfo.getStatusInfo().isLikeIs()) {
            likeImg.setImageResource(R.drawable.video_player_likes_select);
        } else {
            likeImg.setImageResource(R.drawable.video_player_likes);
        }

        // `Long.valueOf` needs the create time as a numeric string and throws
        // `NumberFormatException` otherwise.
        String dateTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(detailsInfo.getMutualQuestion().getCreateDateTime()));
        View headView = getLayoutInflater().inflate(R.layout.master_page_cooperation_details_head, null);
        CustomHeadView avatarImg = (CustomHeadView) headView.findViewById(R.id.master_page_cooperation_details_moderator_heart_img);
        TextView title = (TextView) headView.findViewById(R.id.master_page_cooperation_details_title);
        TextView content = (TextView) headView.findViewById(R.id.master_page_cooperation_details_content);
        TextView memberNickName = (TextView) headView.findViewById(R.id.master_page_cooperation_details_moderator_name);
        TextView createDateTime = (TextView) headView.findViewById(R.id.master_page_cooperation_details_release_time);
        TextView memberSendMutualCount = (TextView) headView.findViewById(R.id.master_page_cooperation_details_moderator_release_count);
        TextView report = (TextView) headView.findViewById(R.id.master_page_cooperation_details_report);
        // These three are kept in fields so that the like and comment handlers can change the
        // counts without rebinding the header.
        replyCountText = (TextView) headView.findViewById(R.id.master_page_cooperation_details_moderator_reply_count);
        likeCountText = (TextView) headView.findViewById(R.id.master_page_cooperation_details_like_count);
        commentCountText = (TextView) headView.findViewById(R.id.master_page_cooperation_details_comment_count);
        LinearLayout commentLayout = (LinearLayout) headView.findViewById(R.id.master_page_cooperation_details_comment_layout);

        // The header path from the response is relative and is prefixed with
        // `AppConstants.resUrl`.
        avatarImg.setImageUri(Uri.parse(AppConstants.resUrl + detailsInfo.getMutualQuestion().getMemberHeader()));
        avatarImg.setMemberId(detailsInfo.getMutualQuestion().getMemberId());
        title.setText(detailsInfo.getMutualQuestion().getTitle());
        content.setText(detailsInfo.getMutualQuestion().getContent());
        memberNickName.setText(detailsInfo.getMutualQuestion().getMemberNickName());
        createDateTime.setText(dateTime);
        memberSendMutualCount.setText(detailsInfo.getMutualQuestion().getMemberSendMutualCount() + "");
        replyCountText.setText(detailsInfo.getMutualQuestion().getMemberReplyMutualCount() + "");
        likeCountText.setText(detailsInfo.getMutualQuestion().getLikeCount() + "");
        commentCountText.setText(detailsInfo.getMutualQuestion().getCommentCount() + "");

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a login; the report screen gets the question id and its author's
                // member id.
                if (token.trim().equals("")) {
                    Intent intent = new Intent(CooperationDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CooperationDetailsActivity.this, MasterReportActivity.class);
                    intent.putExtra("MODULE_STRING", "互助问答举报");
                    intent.putExtra("RELATED_ID", detailsInfo.getMutualQuestion().getId());
                    intent.putExtra("TO_MEMBER_ID", detailsInfo.getMutualQuestion().getMemberId());
                    startActivity(intent);
                }
            }
        });
        // Tapping the comment area in the header opens the same top-level comment dialog as the
        // input bar.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog(0);
            }
        });

        // The images field is a comma-separated list of relative paths. For example, "a.jpg,b.jpg"
        // yields the two URLs resUrl+"a.jpg" and resUrl+"b.jpg". With no images the grid is never
        // set up.
        if (detailsInfo.getMutualQuestion().getImages() != null) {
            final ArrayList<String> imageUrls = new ArrayList<String>();
            for (String imageUri : detailsInfo.getMutualQuestion().getImages().split(",")) {
                imageUrls.add(AppConstants.resUrl + imageUri);
            }
            RecyclerView uploadImageList = (RecyclerView) headView.findViewById(R.id.master_page_cooperation_details_upload_img_list);
            PhotoGridAdapter gridAdapter = new PhotoGridAdapter(this, imageUrls, false);
            // A three-column staggered grid.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            uploadImageList.setLayoutManager(gridLayoutManager);
            uploadImageList.setAdapter(gridAdapter);
            // `imageUrls` is final so the listener can capture it. The tapped position indexes
            // into the same list that the grid displays.
            uploadImageList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder()
                            .setPhotos(imageUrls)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(CooperationDetailsActivity.this);
                }
            }));
        }

        // The header goes in first, and only then is page `pageNum` requested, so comments always
        // appear below the question.
        commentAdapter.addHeaderView(headView);
        loadComments();
    }

    /**
     * Requests one page of comments for this question, using the current `pageNum` and a page size
     * of 10. Per-user like status is requested only when logged in. The response reaches
     * `CommentListHandler`.
     */
    private void loadComments() {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("mutualQuestionId", cooperationId);
        if (token.equals(""))
            param.put("needStatus", "false");
        else
            param.put("needStatus", "true");
        NetworkRequester.getInstance().get(this, ApiPaths.mutualCommentList, param, new CommentListHandler(this), 1);
    }

    /**
     * Handles one page response. `pageNum` goes up even for an empty page, so after the first
     * response it is 2 and the next load-more asks for page 2. Rows are added to the adapter and
     * to `comments` together, which keeps their positions aligned. When there is no next page,
     * `loadMoreEnd` stops further load-more requests; otherwise `loadMoreComplete` re-arms them.
     */
    protected void appendComments(CooperationCommentListInfo cooperationCommentListInfo) {
        pageNum += 1;
        if (cooperationCommentListInfo.getList().size() > 0) {
            commentAdapter.addData(cooperationCommentListInfo.getList());
            comments.addAll(cooperationCommentListInfo.getList());
        }

        if (!cooperationCommentListInfo.isHasNextPage()) {
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }

    }

    /**
     * Applies a question like or unlike after the server reports success. It holds the activity
     * through a `WeakReference` so that a pending response does not keep a finished activity
     * alive, and it does nothing once the activity has been collected or its views unbound.
     */
    protected static class LikeHandler extends Handler {
        protected WeakReference<CooperationDetailsActivity> activityRef;

        private final String action;

        protected LikeHandler(CooperationDetailsActivity activity) {
            activityRef = new WeakReference<CooperationDetailsActivity>(activity);
            action = activity.likeAction;
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationDetailsActivity activity = activityRef.get();
            if (activity != null && activity.likeImg != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // A reference comparison: it matches because `ViewClick` stores the
                        // `ApiPaths` constant itself in `likeAction`.
                        if (action == ApiPaths.mutualQuestionUnlike) {
                            activity.likeImg.setImageResource(R.drawable.video_player_likes);
                            // `getStatusInfo()` is non-null here because `DetailsHandler` filled
                            // it in. The count moves by one in the direction of the action.
                            activity.detailsInfo.getStatusInfo().setLikeIs(false);
                            activity.detailsInfo.getMutualQuestion().setLikeCount(activity.detailsInfo.getMutualQuestion().getLikeCount() - 1);
                            Toast.makeText(activity, "取消点赞成功!", Toast.LENGTH_SHORT).show();
                        } else if (action == ApiPaths.mutualQuestionLike) {
                            activity.likeImg.setImageResource(R.drawable.video_player_likes_select);
                            activity.detailsInfo.getStatusInfo().setLikeIs(true);
                            activity.detailsInfo.getMutualQuestion().setLikeCount(activity.detailsInfo.getMutualQuestion().getLikeCount() + 1);
                            Toast.makeText(activity, "点赞成功!", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either branch, so the header count always shows the model's
                        // current value.
                        activity.likeCountText.setText("" + activity.detailsInfo.getMutualQuestion().getLikeCount());
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Confirms a comment like or unlike with a toast only. The row was already updated before the
     * request was sent.
     */
    protected static class CommentLikeHandler extends Handler {
        protected WeakReference<CooperationDetailsActivity> activityRef;

        protected CommentLikeHandler(CooperationDetailsActivity activity) {
            activityRef = new WeakReference<CooperationDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // `likeAction` is shared with question likes, so the last action started
                        // on the screen decides which toast is shown.
                        if (activity.likeAction == ApiPaths.mutualCommentUnlike) {
                            Toast.makeText(activity, "取消点赞成功!", Toast.LENGTH_SHORT).show();
                        } else if (activity.likeAction == ApiPaths.mutualCommentLike) {
                            Toast.makeText(activity, "点赞成功!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Applies a collect or uncollect result to the icon, the label and `statusInfo`. Which one it
     * applies is chosen by comparing `collectionAction`'s reference with the `ApiPaths` constants.
     */
    private static class CollectionHandler extends Handler {
        protected WeakReference<CooperationDetailsActivity> activityRef;

        protected CollectionHandler(CooperationDetailsActivity activity) {
            activityRef = new WeakReference<CooperationDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationDetailsActivity activity = activityRef.get();
            if (activity != null && activity.collectionImg != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        if (activity.collectionAction == ApiPaths.mutualQuestionUncollect) {
                            activity.collectionImg.setImageResource(R.drawable.main_likes_icon_blue);
                            activity.detailsInfo.getStatusInfo().setCollectIs(false);
                            activity.collectionText.setText("收藏");
                            Toast.makeText(activity, "取消收藏成功!", Toast.LENGTH_SHORT).show();
                        } else if (activity.collectionAction == ApiPaths.mutualQuestionCollect) {
                            activity.collectionImg.setImageResource(R.drawable.main_likes_icon_blue_select);
                            activity.detailsInfo.getStatusInfo().setCollectIs(true);
                            activity.collectionText.setText("已收藏");
                            Toast.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Parses the question details and hands them to `bindDetails`. Only `what` 1 is handled; any
     * other value is ignored.
     */
    private static class DetailsHandler extends Handler {
        protected WeakReference<CooperationDetailsActivity> activityRef;

        protected DetailsHandler(CooperationDetailsActivity activity) {
            activityRef = new WeakReference<CooperationDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationDetailsActivity activity = activityRef.get();
            if (activity != null && activity.commentList != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        activity.detailsInfo = JSON.parseObject(msg.obj.toString(), CooperationDetailsInfo.class);
                        // Replaces a missing status with an empty bean so that later handlers can
                        // call its setters without null checks.
                        if (activity.detailsInfo.getStatusInfo() == null)
                            activity.detailsInfo.setStatusInfo(new CooperationDetailsInfo.StatusInfoBean());
                        activity.bindDetails();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Parses one page of comments and passes it to `appendComments`.
     */
    private static class CommentListHandler extends Handler {
        protected WeakReference<CooperationDetailsActivity> activityRef;

        protected CommentListHandler(CooperationDetailsActivity activity) {
            activityRef = new WeakReference<CooperationDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("ksdebug", "msg.what = " + msg.obj.toString());
                        activity.appendComments(JSON.parseObject(msg.obj.toString(), CooperationCommentListInfo.class));
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Opens a fresh input dialog. Type 1 submits a reply, using the `replyId` already placed in
     * `submitParams`. Any other type clears `submitParams` and posts a top-level comment. Blank or
     * whitespace-only text only shows a toast, and the dialog stays open.
     */
    private void showCommentDialog(final int type) {
        commentDialog = new InputDialog(this);
        commentDialog.setOkButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentDialog.getText().trim().equals("")) {
                    Toast.makeText(CooperationDetailsActivity.this, "请输入您的评论", Toast.LENGTH_SHORT).show();
                } else {
                    // The reply request carries `replyId`, `mutualQuestionId` and `content`, and
                    // its result goes to `ReplySubmitHandler`.
                    if (type == 1) {
                        submitParams.put("mutualQuestionId", cooperationId);
                        submitParams.put("content", commentDialog.getText().trim());
                        NetworkRequester.getInstance().postForm(CooperationDetailsActivity.this, ApiPaths.mutualCommentAdd, submitParams, new ReplySubmitHandler(CooperationDetailsActivity.this), 1);
                    } else {
                        if (submitParams != null) {
                            submitParams.clear();
                        }
                        submitParams.put("mutualQuestionId", cooperationId);
                        submitParams.put("content", commentDialog.getText().trim());
                        NetworkRequester.getInstance().postForm(CooperationDetailsActivity.this, ApiPaths.mutualCommentAdd, submitParams, new CommentSubmitHandler(CooperationDetailsActivity.this), 1);
                    }
                }
            }
        });

        // Cancel dismisses the dialog and clears its text; nothing is sent.
        commentDialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentDialog.dismiss();
                commentDialog.clearText();
            }
        });

        commentDialog.show();
    }

    /**
     * On a successful top-level comment, it closes the dialog and bumps the header counts. It then
     * reloads the comments from page 1, so the new comment appears as the server orders it.
     */
    private static class CommentSubmitHandler extends Handler {
        protected WeakReference<CooperationDetailsActivity> activityRef;

        protected CommentSubmitHandler(CooperationDetailsActivity activity) {
            activityRef = new WeakReference<CooperationDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                        activity.commentDialog.dismiss();
                        activity.commentDialog.clearText();
                        // The reply count shown is the question author's, so it rises only when
                        // the commenter is the author. For example, if the author had 3 replies,
                        // it shows 4.
                        if (activity.detailsInfo.getMutualQuestion().getMemberId().equals(activity.memberId)) {
                            activity.detailsInfo.getMutualQuestion().setMemberReplyMutualCount(activity.detailsInfo.getMutualQuestion().getMemberReplyMutualCount() + 1);
                            activity.replyCountText.setText("" + activity.detailsInfo.getMutualQuestion().getMemberReplyMutualCount());
                        }
                        activity.detailsInfo.getMutualQuestion().setCommentCount(activity.detailsInfo.getMutualQuestion().getCommentCount() + 1);
                        activity.commentCountText.setText("" + activity.detailsInfo.getMutualQuestion().getCommentCount());
                        // Empties the adapter and the mirror list and resets `pageNum` before
                        // reloading, so the first page is not appended after the old rows.
                        activity.commentAdapter.setNewData(null);
                        activity.comments = null;
                        activity.comments = new ArrayList<>();
                        activity.pageNum = 1;
                        activity.loadComments();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * On a successful reply, it adds the reply locally to the comment at `replyPosition` and
     * re-renders that row instead of reloading the list.
     */
    private static class ReplySubmitHandler extends Handler {
        protected WeakReference<CooperationDetailsActivity> activityRef;

        protected ReplySubmitHandler(CooperationDetailsActivity activity) {
            activityRef = new WeakReference<CooperationDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CooperationDetailsActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("ksdebug", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                        activity.comments.get(activity.replyPosition).setMemberReplyMutualCount(activity.comments.get(activity.replyPosition).getMemberReplyMutualCount() + 1);
                        CooperationCommentListInfo.ListBean.ReplyListBean replyListBean = new CooperationCommentListInfo.ListBean.ReplyListBean();
                        // The text is read from the dialog here, before `clearText` runs below, so
                        // the local reply shows what was sent.
                        replyListBean.setContent(activity.commentDialog.getText().trim());
                        replyListBean.setMemberId(activity.memberId);
                        replyListBean.setMemberNickName(activity.nickName);
                        replyListBean.setReplyId("1");
                        // Comments with no replies may have a null list, so one is created before
                        // the add.
                        if (activity.comments.get(activity.replyPosition).getReplyList() == null)
                            activity.comments.get(activity.replyPosition).setReplyList(new ArrayList<CooperationCommentListInfo.ListBean.ReplyListBean>());
                        activity.comments.get(activity.replyPosition).getReplyList().add(replyListBean);
                        // Writes the updated bean back into the adapter so the row is redrawn with
                        // the new reply and count.
                        activity.commentAdapter.setData(activity.replyPosition, activity.comments.get(activity.replyPosition));
                        activity.commentDialog.dismiss();
                        activity.commentDialog.clearText();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * A raw `BaseQuickAdapter` over `CooperationCommentListInfo.ListBean` rows; `convert` casts
     * each item back to that type.
     */
    private class CommentAdapter extends BaseQuickAdapter {

        public CommentAdapter(int layoutResId, List<CooperationCommentListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCommentItem(helper, (CooperationCommentListInfo.ListBean) item);
        }

        protected void bindCommentItem(BaseViewHolder helper, CooperationCommentListInfo.ListBean bean) {
            // Like the header, this needs a numeric create-time string.
            String dateTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(bean.getCreateDateTime()));
            helper.setText(R.id.master_page_cooperation_comment_list_item_name, bean.getMemberNickName())
                    .setText(R.id.master_page_cooperation_comment_list_item_time, dateTime)
                    .setText(R.id.master_page_cooperation_comment_list_item_content, bean.getContent())
                    .setText(R.id.master_page_cooperation_comment_list_item_release_count, bean.getMemberSendMutualCount() + "")
                    .setText(R.id.master_page_cooperation_comment_list_item_reply_count, bean.getMemberReplyMutualCount() + "")
                    .setText(R.id.master_page_cooperation_comment_list_item_like_count, bean.getLikeCount() + "");
            CustomHeadView memberHeader = (CustomHeadView) helper.getView(R.id.master_page_cooperation_details_moderator_heart_img);
            memberHeader.setImageUri(Uri.parse(AppConstants.resUrl + bean.getMemberHeader()));
            memberHeader.setMemberId(bean.getMemberId());
            memberHeader.setMemberType(bean.getMemberType());
            memberHeader.setStatusType(bean.getStatusType());
            // The like icon follows `isLike`, which the click listener flips in place.
            if (!bean.isLike())
                helper.setImageResource(R.id.master_page_cooperation_comment_list_item_like_icon, R.drawable.video_player_likes);
            else
                helper.setImageResource(R.id.master_page_cooperation_comment_list_item_like_icon, R.drawable.video_player_likes_select);
            // Registers these two child views so that their clicks reach the
            // `OnItemChildClickListener` set in `initPage`.
            helper.addOnClickListener(R.id.master_page_cooperation_comment_list_item_like_layout)
                    .addOnClickListener(R.id.master_page_cooperation_comment_list_item_reply_icon);
            // The reply view is made visible and filled only when the comment has at least one
            // reply.
            if (bean.getReplyList() != null && bean.getReplyList().size() != 0) {
                CommentsView commentView = (CommentsView) helper.getView(R.id.commentView);
                commentView.setVisibility(View.VISIBLE);
                commentView.setList(toCommentsBeans(bean.getReplyList(), bean));
                commentView.setOnItemClickListener(new CommentsView.OnCommentClickListener() {
                    @Override
                    public void onCommentClick(int position, CommentsBean bean) {

                    }
                });
                commentView.notifyDataSetChanged();
            } else {
                helper.getView(R.id.commentView).setVisibility(View.GONE);
            }
        }

    }


}
