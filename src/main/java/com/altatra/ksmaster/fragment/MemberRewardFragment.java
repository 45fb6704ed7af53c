/*
 * Shows the member's own reward list as a vertical, paged list and opens RewardModifyActivity for
 * a tapped row. onCreateView binds the views and calls resetState, which builds the adapter and
 * asks for page 1 through loadRewardPage. Later pages are requested whenever the adapter signals
 * load-more. MemberRewardListHandler parses each JSON reply and passes it to onRewardListLoaded,
 * which advances pageNum and appends rows to the adapter and to rewardDetails. The click listener
 * indexes rewardDetails by adapter position, so the two lists must grow together and in the same
 * order.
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
import com.altatra.ksmaster.ui.main.member.RewardModifyActivity;
import com.altatra.ksmaster.util.entity.MyRewardDetailsInfo;
import com.altatra.ksmaster.util.entity.MyRewardListInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.ScreenUtils;
import com.altatra.ksmaster.widgets.DividerItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberRewardFragment extends BaseFragment {


    private Unbinder unbinder;
    @BindView(R.id.member_page_my_reward_list)
    protected RecyclerView rewardList;
    private Activity activity;
    /**
     * Next page to request: reset to 1 by resetState and raised by one per reply, so it is 3 after
     * two replies.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page, sent as the pageSize query value.
     */
    private int pageSize = 10;
    /**
     * Loaded rows in adapter order, so an adapter position is also a valid index here.
     */
    private List<MyRewardDetailsInfo> rewardDetails;
    private RewardAdapter rewardAdapter;

    private void loadRewardPage() {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("pageNum", String.valueOf(pageNum));
        queryParams.put("pageSize", String.valueOf(pageSize));

        // The final 1 matches the only code that MemberRewardListHandler handles. Each call builds
        // a new handler that keeps the fragment only through a weak reference.
        NetworkRequester.getInstance().get(activity, ApiPaths.rewardListForMe, queryParams, new MemberRewardListHandler(this), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_reward_details_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        // This order matters: resetState needs the bound rewardList and the activity already set.
        resetState();
        return view;
    }

    protected void onRewardListLoaded(MyRewardListInfo myRewardListInfo) {
        // pageNum advances even when the reply has no rows, so the next request moves on to the
        // following page.
        pageNum++;
        // Rows are added to the adapter and to rewardDetails in one step, so their positions stay
        // equal.
        if (myRewardListInfo.getList().size() > 0) {
            rewardAdapter.addData(myRewardListInfo.getList());
            rewardDetails.addAll(myRewardListInfo.getList());
        }

        // loadMoreEnd stops paging when there is no next page; loadMoreComplete otherwise lets a
        // later scroll to the end request again.
        if (!myRewardListInfo.isHasNextPage()) {
            rewardAdapter.loadMoreEnd(true);
        } else {
            rewardAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds a fresh list, adapter and listeners, resets pageNum to 1, then fetches that page.
     */
    protected void resetState() {
        pageNum = 1;
        rewardDetails = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rewardList.setLayoutManager(layoutManager);
        // The adapter begins empty; rows come only from addData in onRewardListLoaded.
        rewardAdapter = new RewardAdapter(R.layout.reward_for_help_listview_item, null);
        rewardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRewardPage();
            }
        }, rewardList);
        rewardList.setAdapter(rewardAdapter);
        // The divider height is 7 dp in pixels, in the dividing_line color.
        rewardList.addItemDecoration(new DividerItemDecoration(activity, 0, ScreenUtils.dpToPx(activity, 7.0F), getResources().getColor(R.color.dividing_line)));
        rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(activity, RewardModifyActivity.class);
                // The tapped position indexes rewardDetails, which holds the same rows as the
                // adapter in the same order.
                intent.putExtra("QUESTION_DETAILS", (Serializable) rewardDetails.get(position));
                // This fragment sends TYPE 3, while MemberProjectFragment sends 5 to the same
                // activity.
                intent.putExtra("TYPE", 3);
                startActivity(intent);
            }
        });

        loadRewardPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rewardList becomes null here, so resetState must not run again before a new bind.
        unbinder.unbind();
    }

    protected static class MemberRewardListHandler extends Handler {

        protected WeakReference<MemberRewardFragment> fragmentRef;

        protected MemberRewardListHandler(MemberRewardFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected fragment means the reply is ignored.
            MemberRewardFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        Log.v("fumin", "msg.what = " + msg.obj.toString());
                        // The reply text from msg.obj is parsed as JSON into MyRewardListInfo.
                        fragment.onRewardListLoaded(JSON.parseObject(msg.obj.toString(), MyRewardListInfo.class));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected class RewardAdapter extends BaseQuickAdapter {

        public RewardAdapter(int layoutResId, List<MyRewardDetailsInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            // The cast holds because only MyRewardDetailsInfo lists are ever added.
            fillItem(baseViewHolder, (MyRewardDetailsInfo) o);
        }

        protected void fillItem(BaseViewHolder viewHolder, MyRewardDetailsInfo myRewardDetailsInfo) {
            // The creation time is formatted to the minute, with no seconds.
            String createDateTimeStr = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", myRewardDetailsInfo.getCreateDateTime());
            viewHolder.setText(R.id.reward_for_help_listview_img_title, myRewardDetailsInfo.getTitle())
                    .setText(R.id.reward_for_help_list_price, myRewardDetailsInfo.getOrginPrice() + "")
                    .setText(R.id.reward_for_help_list_reply_count, String.valueOf(myRewardDetailsInfo.getReplyCount()))
                    .setText(R.id.reward_for_help_list_time, createDateTimeStr);
            // Visibility is set on every bind because row views are reused.
            viewHolder.getView(R.id.reward_for_help_list_stutas).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.reward_for_help_list_stutas, CommonUtils.getStatusText(myRewardDetailsInfo.getStatus()));

            CustomHeadView head = (CustomHeadView) viewHolder.getView(R.id.reward_for_help_listview_item_head_img);
            // Here the avatar needs a receiver id that is not null and a header path that is not
            // empty; otherwise the default head image is used and no member is linked.
            if (myRewardDetailsInfo.getRecvMemberId() != null && myRewardDetailsInfo.getRecvHeader() != null && !"".equals(myRewardDetailsInfo.getRecvHeader())) {
                head.setImageUri(Uri.parse(AppConstants.resUrl + myRewardDetailsInfo.getRecvHeader()));
                head.setMemberId(myRewardDetailsInfo.getRecvMemberId());
            } else {
                // This branch clears the image and member id, since a reused row may still show
                // the previous item's avatar.
                head.setImageURI((Uri) null);
                head.setMemberId(null);
                head.setBackgroundResource(R.drawable.main_head_default);
            }
        }
    }
}
