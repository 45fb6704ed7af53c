/*
 * Shows a paged list of comments left for one member, whose id travels in the arguments bundle
 * built by newInstance. b reads the id back. onCreateView binds the list and calls resetState,
 * which builds the adapter and requests page 1, and the adapter's load-more callback requests each
 * later page. Every reply reaches a MemberCommentHandler, which parses it into a MyComment and
 * passes it to handleComment to append rows and update the load-more state. Each row shows the
 * sender's nickname, the time, the comment text and a rating label.
 */
package com.altatra.ksmaster.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.MyComment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberCommentFragment extends BaseFragment {

    @BindView(R.id.member_details_comment_list)
    protected RecyclerView commentList;
    private Activity activity;
    /**
     * Read from the arguments under "MEMBERID" and sent with every request. It stays null when the
     * fragment has no arguments.
     */
    private String memberId;
    /**
     * Appended together with the adapter's data, so its order matches the rows.
     */
    private List<MyComment.ListBean> comments;
    private CommentAdapter adapter;
    /**
     * The 1-based page that the next loadData call requests. handleComment increments it after
     * each reply.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Puts the id under "MEMBERID" in the fragment's arguments so that b can read it back.
     */
    public static  MemberCommentFragment newInstance(String memberId){
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEMBERID", memberId);
        MemberCommentFragment fragment = new MemberCommentFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Bundle bundle = p();
        if(bundle != null){
            memberId = bundle.getString("MEMBERID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_comment_fragment, container, false);
        // The inherited unbinder field keeps this binding until l() clears it.
        unbinder = ButterKnife.bind(this, view);
        activity = v();
        // resetState uses commentList, so it has to run after the binding above.
        resetState();
        return view;
    }

    /**
     * Resets to page 1 with an empty list and a fresh, empty adapter, wires the load-more listener
     * and the divider, then requests the first page.
     */
    private void resetState(){
        pageNum = 1;
        comments = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayoutManager);
        adapter = new CommentAdapter(R.layout.score_comment_list_item, null);
        // Fires when the list reaches its end and fetches the page that pageNum currently holds.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, commentList);
        commentList.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        commentList.a(itemDecoration);

        loadData();
    }

    /**
     * Sends pageNum, pageSize and memberId to the member comment list endpoint. The handler only
     * acts on replies whose what is 1.
     */
    private void loadData(){
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("memberId", memberId);
        RequestManager.getInstance().sendRequest(activity, ApiUrls.MEMBER_COMMENT_LIST, params, new MemberCommentHandler(this), 1);
    }

    protected void handleComment(MyComment myComment){
        // Advances on every reply, so the page 2 reply leaves pageNum at 3.
        pageNum ++;
        if(myComment.getList().size() > 0){
            adapter.addData(myComment.getList());
            comments.addAll(myComment.getList());
        }
        // With no next page the adapter stops asking for more. Otherwise loadMoreComplete allows
        // the next load-more request.
        if(!myComment.isHasNextPage()){
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }

    /**
     * convert is called once for each visible row and delegates to bindItem.
     */
    protected class CommentAdapter extends BaseQuickAdapter<MyComment.ListBean,BaseViewHolder> {

        public CommentAdapter(int layoutResId, @Nullable List<MyComment.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyComment.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MyComment.ListBean item){
            String content = "";
            // The typed comment takes priority. When it is null or empty, the sender's selected
            // options are shown instead.
            if (item.getSendMemberContent() != null && !item.getSendMemberContent().equals("")) {
                content = item.getSendMemberContent();
            } else {
                content = item.getSendMemberOptions();
            }

            // Only star values 1, 3 and 5 map to the negative, neutral and positive labels. Any
            // other value, for example 4, leaves the score text empty.
            int star = item.getSendMemberStar();
            String option = "";
            switch (star) {
                case 1:
                    option = "差评";
                    break;
                case 3:
                    option = "中评";
                    break;
                case 5:
                    option = "好评";
                    break;
            }

            DateFormatter.formatDate("yyyy-MM-dd HH:mm", item.getCreateDateTime());

            // Formats the creation time with the pattern "yyyy-MM-dd HH:mm".
            String createTime = DateFormatter.formatDate("yyyy-MM-dd HH:mm", item.getCreateDateTime());
            helper.setText(R.id.score_comment_list_item_name, item.getSendMemberNickName())
                    .setText(R.id.score_comment_list_item_time, createTime)
                    .setText(R.id.score_comment_list_item_content, content)
                    .setText(R.id.score_comment_list_item_score, option);
        }
    }

    /**
     * Runs the base version, then releases the views bound in onCreateView.
     */
    @Override
    public void l() {
        super.l();
        unbinder.unbind();
    }

    /**
     * Holds the fragment weakly, so a reply that arrives after the fragment is gone does nothing.
     */
    private static class MemberCommentHandler extends Handler{
        protected WeakReference<MemberCommentFragment> fragmentRef;
        protected MemberCommentHandler(MemberCommentFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            MemberCommentFragment fragment = fragmentRef.get();
            if(fragment != null){
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " +msg.what);
                switch (msg.what){
                    case 1:
                        // A reply with no payload is ignored and leaves the list and the load-more
                        // state unchanged.
                        if(msg.obj == null) return;
                        Log.v("fumin", "msg.what = " +msg.obj.toString());
                        MyComment myComment = JSON.parseObject(msg.obj.toString(), MyComment.class);
                        fragment.handleComment(myComment);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
