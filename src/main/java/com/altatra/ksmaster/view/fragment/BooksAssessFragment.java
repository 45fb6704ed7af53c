/*
 * Shows a paged list of score comments for one related item and lets a signed-in user rate it and
 * post a new comment from a popup. initList sets up the list, its load-more hook and the follow
 * toggle, then asks for the first page. loadComments sends pageNum and pageSize, and
 * CommentHandler passes the parsed reply to showComments, which advances pageNum and appends rows.
 * When type is "3", a details request fills details, which submitClick checks before it posts.
 * ReleaseHandler, on success, restores the window, closes the popup and reloads from page one, and
 * each handler holds the fragment weakly and drops a reply once it has been collected.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.util.SharedPrefs;
import com.altatra.ksmaster.model.entity.OnlineDetailsInfo;
import com.altatra.ksmaster.model.entity.ScoreCommentInfo;
import com.altatra.ksmaster.view.activity.LoginActivity;
import com.altatra.ksmaster.view.widget.CustomImgeView;
import com.altatra.ksmaster.view.widget.DensityUtils;
import com.altatra.ksmaster.view.widget.SpacingDecoration;
import com.altatra.ksmaster.view.widget.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BooksAssessFragment extends BaseFragment {

    /**
     * Assigned in onCreateView before initList runs, and used as the context for prefs, requests,
     * the popup and window dimming.
     */
    private Activity activity;
    @BindView(R.id.books_assess_list)
    protected RecyclerView booksAssessList;
    private CommentAdapter commentAdapter;

    private SharedPrefs prefs;
    /**
     * An empty token means not signed in; it is read from prefs in initList and refreshed in T().
     */
    private String token = "";
    /**
     * The next page to ask for: it starts at 1, rises by one after each reply in showComments, and
     * goes back to 1 after a comment is posted.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Mirrors the adapter's rows in the same order, so a follow click can look up its item by
     * adapter position.
     */
    private List<ScoreCommentInfo.ListBean> comments;

    @OnClick(R.id.books_assess_release)
    protected void releaseClick() {
        // Without a token the login screen opens instead of the comment popup.
        if (token.equals("")) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else {
            showCommentPopup();
        }
    }

    /**
     * Both are read from the bundle that newInstance builds; type "3" turns on the details
     * request, the anonymous checkbox and the purchase checks before submit.
     */
    private String relatedId;
    private String type;

    /**
     * Binds each comment entry to a score_comment_list_item row.
     */
    private class CommentAdapter extends BaseQuickAdapter<ScoreCommentInfo.ListBean, BaseViewHolder> {

        public CommentAdapter(int layoutResId, @Nullable List<ScoreCommentInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreCommentInfo.ListBean item) {
            bindComment(helper, item);
        }

        protected void bindComment(BaseViewHolder helper, ScoreCommentInfo.ListBean item) {
            String time = DateFormatter.formatDate("yyyy-MM-dd HH:mm", item.getCreateDateTime());
            // The score is joined to "" to turn the number into text for setText.
            helper.setText(R.id.score_comment_list_item_name, item.getNickName())
                    .setText(R.id.score_comment_list_item_time, time)
                    .setText(R.id.score_comment_list_item_content, item.getContent())
                    .setText(R.id.score_comment_list_item_score, "" + item.getScore());
            // Anonymous comments hide the level and the follow label; for all others the label
            // reflects followIs.
            if (item.isNoNameIs()) {
                helper.getView(R.id.score_comment_list_item_level).setVisibility(View.GONE);
                helper.getView(R.id.score_comment_list_item_about).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.score_comment_list_item_about, item.isFollowIs() ? "已关注" : "+关注");
                helper.getView(R.id.score_comment_list_item_about).setVisibility(View.VISIBLE);
                // Any member type other than "D" and "V" falls through to the "L" branch.
                if (item.getMemberType().equals("D")) {
                    helper.setText(R.id.score_comment_list_item_level,
                            "等级 D" + item.getGradeValue() / 100);
                    helper.getView(R.id.score_comment_list_item_level).setVisibility(View.GONE);
                } else if (item.getMemberType().equals("V")) {
                    helper.setText(R.id.score_comment_list_item_level,
                            "等级 V" + item.getGradeValue() / 100);
                    helper.getView(R.id.score_comment_list_item_level).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.score_comment_list_item_vip_icon
                            , R.drawable.vip_on);
                } else {
                    helper.setText(R.id.score_comment_list_item_level,
                            "等级 L" + item.getGradeValue() / 100);
                    helper.getView(R.id.score_comment_list_item_level).setVisibility(View.GONE);
                }
                // Registering the follow label as a child click is what routes its taps to
                // onItemChildClick in initList.
                helper.addOnClickListener(R.id.score_comment_list_item_about);
            }
            CustomImgeView headImg = helper.getView(R.id.score_comment_list_item_head_img);
            headImg.setMemberId(item.getMemberId());
            // The avatar URL is the header path appended to IMAGE_BASE_URL.
            headImg.setImageUri(Uri.parse(AppConfig.IMAGE_BASE_URL + item.getHeader()));
        }
    }

    /**
     * Stores id and type under the keys "id" and "type", which b reads back into relatedId and
     * type.
     */
    public static BooksAssessFragment newInstance(String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        BooksAssessFragment fragment = new BooksAssessFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Bundle bundle = p();
        if (bundle != null) {
            relatedId = bundle.getString("id");
            type = bundle.getString("type");
        }
    }

    @Override
    public void T() {
        super.T();
        if (!token.equals((String) prefs.get("token", ""))) {
            token = (String) prefs.get("token", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.books_assess_layout, container, false);
        // Views are bound and activity set before initList, because initList uses both
        // booksAssessList and activity.
        unbinder = ButterKnife.bind(this, contentView);
        activity = v();
        initList();
        return contentView;
    }

    /**
     * Filled by DetailHandler; while it is null, submitClick returns without posting for type "3".
     */
    private OnlineDetailsInfo details;

    /**
     * Creates prefs and reads the token, wires the adapter, the load-more listener and the follow
     * toggle, then starts the details request for type "3" and the first page request.
     */
    private void initList() {
        comments = new ArrayList<>();
        prefs = new SharedPrefs(activity, AppConfig.PREFS_NAME);
        token = (String) prefs.get("token", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        booksAssessList.setLayoutManager(layoutManager);
        // Starts with no rows; showComments adds them as pages arrive.
        commentAdapter = new CommentAdapter(R.layout.score_comment_list_item, null);
        // Scrolling to the end calls loadComments with the current pageNum, so each call fetches
        // the next page.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        }, booksAssessList);
        booksAssessList.setAdapter(commentAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        booksAssessList.a(itemDecoration);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The follow label is the only child view registered on comment rows, so the
                // clicked view is that TextView.
                TextView followBtn = (TextView) view;
                // Following yourself is refused with a toast, and no request is sent.
                if (((String) prefs.get("id", "")).equals(comments.get(position).getMemberId())) {
                    ToastUtil.showMessage("请关注其他人");
                    return;
                }
                String url;
                // The label, the item's flag and the stored follow count change before the
                // request, whatever its reply; with a count of 5, cancelling stores 4 and
                // following stores 6.
                int count = (int) prefs.get("followCount", 0);
                // Toggle follow state and keep the stored follow count in step
                if (followBtn.getText().toString().equals("已关注")) {
                    followBtn.setText("+关注");
                    comments.get(position).setFollowIs(false);
                    url = ApiUrls.FOLLOW_CANCEL;
                    prefs.put("followCount", count - 1);
                } else {
                    followBtn.setText("已关注");
                    comments.get(position).setFollowIs(true);
                    url = ApiUrls.FOLLOW_ADD;
                    prefs.put("followCount", count + 1);
                }
                Map<String, String> map = new HashMap<>();
                map.put("toMemberId", comments.get(position).getMemberId());
                RequestManager.getInstance().doPost(activity, url, map,
                        new FollowHandler(BooksAssessFragment.this), 1);
            }
        });
        // Only type "3" needs the purchase and comment status, so only then are details requested
        // with needStatus set.
        if (type.equals("3")) {
            Map<String, String> map = new HashMap<>();
            map.put("id", relatedId);
            map.put("needStatus", "true");
            RequestManager.getInstance().doGet(activity, ApiUrls.ONLINE_DETAILS, map,
                    new DetailHandler(BooksAssessFragment.this), 1);
        }
        loadComments();
    }

    /**
     * Requests page pageNum of comments for relatedId; needStatus is "true" only when a token is
     * present.
     */
    private void loadComments() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("relatedId", relatedId);
        if (token.equals("")) {
            map.put("needStatus", "false");
        } else {
            map.put("needStatus", "true");
        }
        RequestManager.getInstance().doGet(activity, ApiUrls.SCORE_COMMENT_LIST, map,
                new CommentHandler(BooksAssessFragment.this), 1);
    }

    /**
     * pageNum rises even when the page is empty, so after the first reply it is 2. Rows are added
     * to both the adapter and comments so that their positions match.
     */
    protected void showComments(ScoreCommentInfo info) {
        pageNum++;
        if (info.getList().size() > 0) {
            commentAdapter.addData(info.getList());
            comments.addAll(info.getList());
        }
        // hasNextPage picks between finishing this load (more may follow) and ending load-more for
        // good.
        if (info.isHasNextPage()) {
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.loadMoreEnd(true);
        }
    }

    /**
     * On what 1, parses the JSON text in msg.obj into ScoreCommentInfo and hands it to
     * showComments; other codes are ignored.
     */
    private static class CommentHandler extends Handler {

        protected WeakReference<BooksAssessFragment> fragmentRef;

        protected CommentHandler(BooksAssessFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BooksAssessFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    fragment.showComments(JSON.parseObject(msg.obj.toString(),
                            ScoreCommentInfo.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The follow state was already changed in the click listener, so this handler only logs the
     * reply.
     */
    private static class FollowHandler extends Handler {

        protected WeakReference<BooksAssessFragment> fragmentRef;

        protected FollowHandler(BooksAssessFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BooksAssessFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores the parsed details and, when there is no status info, puts in an empty one, so that
     * submitClick can call getStatusInfo() without a null check.
     */
    private static class DetailHandler extends Handler {

        protected WeakReference<BooksAssessFragment> fragmentRef;

        protected DetailHandler(BooksAssessFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BooksAssessFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("devlog", "msg.what = " + msg.obj.toString());
                    fragment.details = JSON.parseObject(msg.obj.toString(), OnlineDetailsInfo.class);
                    if(fragment.details.getStatusInfo() == null) {
                        fragment.details.setStatusInfo(new OnlineDetailsInfo.StatusInfoBean());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }

    /**
     * Each row shows one star label; its rating bar is registered as a child click.
     */
    protected class StarListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StarListAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindStar(helper, item);
        }

        protected void bindStar(BaseViewHolder helper, String item) {
            helper.setText(R.id.video_page_player_star_item_text, item);
            helper.addOnClickListener(R.id.video_page_player_star_item_ratingbar);
        }
    }

    /**
     * Five fixed labels; their order sets which row becomes star1 through star5 at submit.
     */
    protected List<String> buildStarList() {
        List<String> stars = new ArrayList<>();
        String[] star_array = {"思维敏捷", "思路清晰", "技艺娴熟", "课程通透", "趣味性强"};
        for (String s : star_array) {
            stars.add(s);
        }
        return stars;
    }

    /**
     * These fields are shared by showCommentPopup, submitClick, dismissListener and
     * ReleaseHandler, and they hold the most recently opened popup.
     */
    protected PopupWindow popupWindow;
    protected WindowManager.LayoutParams layoutParams;
    protected RecyclerView starList;
    protected EditText contentEdit;
    protected CheckBox nameCheckBox;

    protected void showCommentPopup() {
        // Each call inflates a new popup and replaces the previous field values.
        View popupView = R().inflate(R.layout.main_comment_star_popup, null);
        starList = popupView.findViewById(R.id.main_comment_star_popup_star_list);
        Button submitBtn = popupView.findViewById(R.id.main_comment_star_popup_submit);
        contentEdit = popupView.findViewById(R.id.main_comment_star_popup_edit);
        nameCheckBox = popupView.findViewById(R.id.main_comment_star_popup_name_checkbox);
        // The anonymous checkbox row is shown only for type "3".
        if (type.equals("3")) {
            popupView.findViewById(R.id.main_comment_star_popup_name_checkbox_layout)
                    .setVisibility(View.VISIBLE);
        }
        starList.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayout.VERTICAL, false));
        StarListAdapter starListAdapter = new StarListAdapter(R.layout.video_page_player_star_item,
                buildStarList());
        starList.setAdapter(starListAdapter);
        starList.a(new SpacingDecoration(DensityUtils.dp2px(activity, 5.0F)));
        submitBtn.setOnClickListener(submitClick);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setAnimationStyle(R.style.popup_window_anim);
        popupWindow.setBackgroundDrawable(ContextCompat.a(activity,
                R.drawable.shape_btn_white));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // The popup is centred on books_assess_main_layout, which must exist in the activity's
        // window.
        popupWindow.showAtLocation(activity.findViewById(R.id.books_assess_main_layout),
                Gravity.CENTER, 0, 0);
        // Dim the window behind the popup
        layoutParams = activity.getWindow().getAttributes();
        // Dims the window behind the popup to 30% opacity; dismissListener and ReleaseHandler set
        // it back to 1.0.
        layoutParams.alpha = 0.3f;
        activity.getWindow().setAttributes(layoutParams);
    }

    // Collects the star ratings and the text and posts the comment
    protected View.OnClickListener submitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For type "3", a submit while details are still pending does nothing, and a user who
            // has not bought the item or has already commented gets a toast instead.
            if (type.equals("3")) {
                if (details == null) {
                    return;
                }
                if (!details.getStatusInfo().isBuyIs()) {
                    ToastUtil.showToast("还未购买过");
                    return;
                } else if (details.getStatusInfo().isScoreCommentIs()) {
                    ToastUtil.showToast("已经评论过了");
                    return;
                }
            }
            Map<String, String> map = new HashMap<>();
            // Reads the rating bar of each laid-out row in order; each rating is scaled by 0.4, so
            // 5 stars is sent as "2.0".
            for (int i = 0; i < starList.getChildCount(); i++) {
                RelativeLayout layout = (RelativeLayout) starList.getChildAt(i);
                RatingBar ratingBar = layout.findViewById(R.id.video_page_player_star_item_ratingbar);
                ratingBar.getRating();
                map.put("star" + (i + 1), String.valueOf(ratingBar.getRating() * 0.4));
            }
            map.put("relatedId", relatedId);
            map.put("content", contentEdit.getText().toString());
            // Sent as the text "true" or "false".
            map.put("noNameIs", nameCheckBox.isChecked() + "");
            map.put("type", type);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.v("devlog", "mss.key = " + entry.getKey() + ",value = " + entry.getValue());
            }
            // ReleaseHandler closes the popup and reloads the list once the post succeeds.
            RequestManager.getInstance().doPost(activity, ApiUrls.SCORE_COMMENT_ADD, map,
                    new ReleaseHandler(BooksAssessFragment.this), 1);
        }
    };

    /**
     * Restores full opacity whenever the popup closes, including a tap outside it.
     */
    public PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            layoutParams.alpha = 1.0f;
            activity.getWindow().setAttributes(layoutParams);
        }
    };

    /**
     * On what 1, undims the window, closes the popup and reloads the first page; other codes leave
     * the popup open.
     */
    private static class ReleaseHandler extends Handler {

        protected WeakReference<BooksAssessFragment> fragmentRef;

        protected ReleaseHandler(BooksAssessFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BooksAssessFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("devlog", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    // Close the popup and reload the comment list from the first page
                    fragment.layoutParams.alpha = 1.0f;
                    fragment.activity.getWindow().setAttributes(fragment.layoutParams);
                    fragment.popupWindow.dismiss();
                    // The adapter and comments are emptied together and pageNum is reset, so that
                    // the reload starts at page 1 with positions in step.
                    fragment.commentAdapter.setNewData(null);
                    fragment.comments = null;
                    fragment.comments = new ArrayList<>();
                    fragment.pageNum = 1;
                    fragment.loadComments();
                    break;
                default:
                    break;
            }
        }
    }
}
