/*
 * Shows a paged list of comments for the logged-in member, requested from assessListForMe with
 * option "0". Tapping a row opens the message comment screen. onCreateView binds the views and
 * calls resetState, which reads the member id, sets up the list, adapter and listeners, and
 * requests page 1. Each reply reaches CommentHandler, which parses the JSON and hands it to
 * handleCommentResult. That method advances mPage, appends the rows to both the adapter and the
 * list field, and either ends or completes load-more.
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
import com.alibaba.fastjson.parser.Feature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.message.MessageCommentActivity;
import com.altatra.ksmaster.util.entity.MessageListInfo;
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

public class MemberCommentFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null
     * commentFragmentList again.
     */
    private Unbinder unbinder;
    private Activity activity;
    @BindView(R.id.member_comment_fragment_list)
    protected RecyclerView commentFragmentList;
    private CommentAdapter commentAdapter;
    /**
     * Next page number to request: it starts at 1 and rises by one on every handled reply, even an
     * empty one.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * The logged-in member's id from preferences, or "" when none is stored; each row compares it
     * with the sender id to choose which party to show.
     */
    private String memberId;
    /**
     * Holds the same rows as the adapter, appended in the same order, so the click listener can
     * read the tapped item by its position.
     */
    private List<MyComment.ListBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.member_comment_fragment, container, false);
        unbinder = ButterKnife.bind(this, root);
        activity = getActivity();
        // resetState needs both the bound list and the activity, so it must run after the two
        // lines above.
        resetState();
        return root;
    }

    protected void resetState() {
        memberId = (String) new PreferenceStore(activity, AppConstants.userInfoTable).get("id", "");
        mPage = 1;
        list = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commentFragmentList.setLayoutManager(manager);
        // The adapter starts with no data; rows arrive only through addData in
        // handleCommentResult.
        commentAdapter = new CommentAdapter(R.layout.member_comment_fragment_list_item, null);
        // When the list is scrolled to its end, the adapter asks for more, and loadComments
        // fetches the page that mPage currently holds.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadComments();
            }
        }, commentFragmentList);

        commentFragmentList.setAdapter(commentAdapter);
        // Divider between rows: 7dp converted to pixels, drawn in the dividing_line colour.
        commentFragmentList.addItemDecoration(new DividerItemDecoration(activity,
                0,
                ScreenUtils.dpToPx(activity, 7.0f),
                getResources().getColor(R.color.dividing_line)));

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped comment's sender, receiver and type into a
                // MessageListInfo.ListBean, uses the comment's related id as the bean's id, and
                // sends the bean as the ORDERS_INFO extra.
                MessageListInfo.ListBean listBean = new MessageListInfo.ListBean();
                listBean.setSendMemberId(list.get(position).getSendMemberId());
                listBean.setRecvMemberId(list.get(position).getRecvMemberId());
                listBean.setType(list.get(position).getType());
                listBean.setId(list.get(position).getRelatedId());
                Intent intent = new Intent(activity, MessageCommentActivity.class);
                intent.putExtra("ORDERS_INFO", listBean);
                startActivity(intent);
            }
        });

        loadComments();
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(mPage));
        params.put("pageSize", String.valueOf(mPageSize));
        // Sends pageNum from mPage and pageSize 10; option "0" is what separates this request from
        // MemberCommentedFragment's, which sends "1" to the same path. The handler acts only on
        // messages whose what is 1.
        params.put("option", "0");
        NetworkRequester.getInstance().get(activity, ApiPaths.assessListForMe, params, new CommentHandler(MemberCommentFragment.this), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls commentFragmentList; a second unbind on the same unbinder would throw.
        unbinder.unbind();
    }

    protected void handleCommentResult(MyComment commentResult) {
        // Advanced before the emptiness check, so the next load asks for the following page either
        // way; after the first reply, mPage is 2.
        mPage++;
        if (commentResult.getList().size() > 0){
            // Adapter and list are appended together to keep their positions aligned.
            commentAdapter.addData(commentResult.getList());
            list.addAll(commentResult.getList());
        }
        //是否是最后一页
        if (!commentResult.isHasNextPage()) {
            // With no next page, loadMoreEnd stops further load-more requests; otherwise
            // loadMoreComplete lets the next scroll to the end call loadComments again.
            commentAdapter.loadMoreEnd(true);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Handles the network reply on the thread that created it and holds the fragment only weakly,
     * so a pending reply does not keep a closed fragment alive; a reply that arrives after the
     * fragment is collected is dropped.
     */
    protected static class CommentHandler extends Handler {
        protected WeakReference<MemberCommentFragment> fragmentRef;

        protected CommentHandler(MemberCommentFragment xFragment) {
            fragmentRef = new WeakReference<MemberCommentFragment>(xFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberCommentFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            Log.v("jdoe", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1:
                    Log.v("jdoe", "msg.what = " + msg.obj.toString());
                    // Feature.InitStringFieldAsEmpty makes string fields missing from the JSON
                    // default to "" instead of null, which convertComment relies on when it calls
                    // trim() on the member id and nicknames.
                    fragment.handleCommentResult(JSON.parseObject(
                            msg.obj.toString(), MyComment.class, Feature.InitStringFieldAsEmpty));
                    break;
                default:
                	break;
            }
        }
    }

    /**
     * Non-static so that convertComment can read the fragment's memberId.
     */
    private class CommentAdapter extends BaseQuickAdapter<MyComment.ListBean, BaseViewHolder> {

        public CommentAdapter(int layoutResId, List<MyComment.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyComment.ListBean item) {
            convertComment(helper, item);
        }

        protected void convertComment(BaseViewHolder helper, final MyComment.ListBean item) {
            // The creation time is turned into a Long and formatted with the pattern yyyy-MM-dd
            // HH:mm.
            String timeString = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));
            helper.setText(R.id.member_comment_fragment_list_item_img_content, item.getProductDesc())
                    .setText(R.id.member_comment_fragment_list_item_img_time, timeString);

            CustomHeadView headImg = helper.getView(R.id.member_comment_fragment_list_item_head_img);
            // When the current member sent the comment, the row shows the receiver; otherwise it
            // shows the sender. For example, memberId "42" and sendMemberId " 42 " match after
            // trim, so the receiver's name and avatar appear.
            if (item.getSendMemberId().trim().equals(memberId)){
                // A blank nickname shows "匿名" with no avatar and no member id, cleared from what a
                // recycled view showed before.
                if (item.getRecvNickName().trim().equals("")){
                    helper.setText(R.id.member_comment_fragment_list_item_name, "匿名");
                    headImg.setImageURI((Uri) null);
                    headImg.setMemberId(null);
                }else {
                    helper.setText(R.id.member_comment_fragment_list_item_name, item.getRecvNickName());
                    // The avatar URI is resUrl followed by the header path, and the member id set
                    // on the view comes from the same party.
                    headImg.setImageUri(Uri.parse(AppConstants.resUrl + item.getRecvHeader()));
                    headImg.setMemberId(item.getRecvMemberId());
                }
            }else {
                if (item.getSendNickName().trim().equals("")){
                    helper.setText(R.id.member_comment_fragment_list_item_name, "匿名");
                    headImg.setImageURI((Uri) null);
                    headImg.setMemberId(null);
                }else {
                    helper.setText(R.id.member_comment_fragment_list_item_name, item.getSendNickName());
                    headImg.setImageUri(Uri.parse(AppConstants.resUrl + item.getSendHeader()));
                    headImg.setMemberId(item.getSendMemberId());
                }
            }
        }

    }

}
