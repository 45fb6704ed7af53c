/*
 * Shows a paged list of the logged-in member's comments, requested from assessListForMe with
 * option "1". Tapping a row opens the comment details screen for that row's id. onCreateView binds
 * the views and calls resetState, which reads the member id, wires the list, adapter, load-more
 * and click listeners, and requests page 1. CommentedHandler parses each reply into MyComment and
 * passes it to handleCommentResult. That method advances mPage, appends the rows to the adapter
 * and to comments, and then ends or completes load-more.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.member.MyCommentDetailsActivity;
import com.altatra.ksmaster.util.entity.MyComment;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberCommentedFragment extends BaseFragment {

    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.member_comment_fragment_list)
    protected RecyclerView commentFragmentList;
    private CommentedAdapter commentAdapter;
    /**
     * Next page number to request, starting at 1.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * The logged-in member's id, or "" when none is stored; each row compares it with the item's
     * sender id.
     */
    private String memberId;
    /**
     * Mirrors the adapter rows in the same order, so a click position indexes the matching
     * comment.
     */
    private List<MyComment.ListBean> comments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.member_comment_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        activity = getActivity();
        // Runs after binding and after activity is set, since resetState uses both.
        resetState();
        return root;
    }

    protected void resetState() {
        comments = new ArrayList<>();
        mPage = 1;
        memberId = (String) new PreferenceStore(activity, AppConstants.userInfoTable).get("id", "");

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commentFragmentList.setLayoutManager(manager);
        // The adapter starts empty; only handleCommentResult adds rows to it.
        commentAdapter = new CommentedAdapter(R.layout.member_comment_fragment_list_item, null);
        // Reaching the end of the list triggers loadComments for the page in mPage.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        }, commentFragmentList);

        commentFragmentList.setAdapter(commentAdapter);
        commentFragmentList.addItemDecoration(new DividerItemDecoration(activity,
                0,
                ScreenUtils.dpToPx(activity, 7.0f),
                getResources().getColor(R.color.dividing_line)));

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, MyCommentDetailsActivity.class);
                // Sends the tapped row's id, as a string, in the MY_QUESTION_ID extra.
                intent.putExtra("MY_QUESTION_ID", String.valueOf(comments.get(position).getId()));
                startActivity(intent);
            }
        });

        loadComments();
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        Log.v("jdoe", "mPage = " + mPage + " / mPageSize = " + mPageSize);
        params.put("pageNum", String.valueOf(mPage));
        params.put("pageSize", String.valueOf(mPageSize));
        // option "1" separates this request from MemberCommentFragment's "0" on the same path;
        // replies go to a new CommentedHandler, which acts only on messages whose what is 1.
        params.put("option", "1");
        NetworkRequester.getInstance().get(activity, ApiPaths.assessListForMe, params, new CommentedHandler(MemberCommentedFragment.this), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears commentFragmentList once the view is gone.
        unbinder.unbind();
    }

    protected void handleCommentResult(MyComment myComment) {
        // Incremented even when the page is empty; after page 1 is handled, the next request asks
        // for pageNum 2.
        mPage++;
        if (myComment.getList().size() > 0){
            commentAdapter.addData(myComment.getList());
            comments.addAll(myComment.getList());
        }
        //是否是最后一页
        if (!myComment.isHasNextPage()) {
            // With no next page, loadMoreEnd stops further load-more requests; otherwise
            // loadMoreComplete re-arms the listener for the next scroll to the end.
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a reply that arrives after the fragment is
     * collected is ignored instead of touching it.
     */
    protected static class CommentedHandler extends Handler {
        protected WeakReference<MemberCommentedFragment> fragmentRef;

        protected CommentedHandler(MemberCommentedFragment xFragment) {
            fragmentRef = new WeakReference<MemberCommentedFragment>(xFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberCommentedFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("jdoe", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("jdoe", "msg.what = " + msg.obj.toString());
                    // Parses the reply text straight into MyComment and hands it to the fragment.
                    fragment.handleCommentResult(JSON.parseObject(msg.obj.toString(), MyComment.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Non-static so that convertComment can compare against the fragment's memberId.
     */
    private class CommentedAdapter extends BaseQuickAdapter<MyComment.ListBean, BaseViewHolder> {

        public CommentedAdapter(int layoutResId, List<MyComment.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyComment.ListBean item) {
            convertComment(helper, item);
        }

        protected void convertComment(BaseViewHolder helper, final MyComment.ListBean item) {
            // The creation time is turned into a Long and shown with the pattern yyyy-MM-dd HH:mm.
            String timeString = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));
            helper.setText(R.id.member_comment_fragment_list_item_img_content, item.getProductDesc())
                    .setText(R.id.member_comment_fragment_list_item_img_time, timeString);

            CustomHeadView headImg = helper.getView(R.id.member_comment_fragment_list_item_head_img);

            // If the current member sent the comment, the receiver's name, avatar and id are
            // shown; otherwise the sender's are. For example, memberId "7" against sendMemberId
            // "7" selects the receiver.
            if (item.getSendMemberId().trim().equals(memberId)){
                helper.setText(R.id.member_comment_fragment_list_item_name, item.getRecvNickName());
                headImg.setImageUri(Uri.parse(AppConstants.resUrl + item.getRecvHeader()));
                headImg.setMemberId(item.getRecvMemberId());
            }else {
                helper.setText(R.id.member_comment_fragment_list_item_name, item.getSendNickName());
                headImg.setImageUri(Uri.parse(AppConstants.resUrl + item.getSendHeader()));
                headImg.setMemberId(item.getSendMemberId());
            }


        }

    }

}
