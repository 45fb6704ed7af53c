/*
 * Lists reward requests page by page and routes taps on them to other screens. initView sets up
 * the RecyclerView with an empty RewardReplyAdapter, registers a load-more listener that calls
 * loadRewards again when the end of the list is reached, and fetches the first page. RewardHandler
 * parses each response into RewardListInfo, and appendRewards adds its rows and advances pageNum.
 * The rewards list mirrors the adapter's rows so that click positions can look up ids in it. Fixed
 * buttons open the requirement setup or VIP screen, and the menu opens the rules page.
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
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.RewardDetailsInfo;
import com.altatra.ksmaster.util.entity.RewardListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardForHelpActivity extends BaseActivity {

    @BindView(R.id.reward_for_help_listview) protected RecyclerView seekList;

    private RewardReplyAdapter rewardAdapter;

    private Unbinder unbinder;

    /**
     * pageNum is the next page to request: it starts at 1 and appendRewards raises it on every
     * response, so after the first page arrives the next load-more asks for page 2 with 10 rows.
     */
    private int pageSize=10, pageNum=1;

    /**
     * A parallel copy of the adapter's rows; the click handlers index it by adapter position, so
     * every append must go to both lists in the same order.
     */
    private List<RewardDetailsInfo> rewards;

    private void loadRewards(){
        Map<String,String> rewardParams = new HashMap<>();
        rewardParams.put("pageNum", String.valueOf(this.pageNum));
        rewardParams.put("pageSize", String.valueOf(this.pageSize));
        // Each call makes a fresh RewardHandler; the trailing 1 is the value the handler's case 1
        // matches.
        NetworkRequester.getInstance().get(this, ApiPaths.rewardList, rewardParams, new RewardHandler(this), 1);
    }

    protected void appendRewards(RewardListInfo rewardListInfo){
        // The counter advances even when a page comes back empty, so the next load-more never asks
        // for the same page again.
        this.pageNum++;
        if(rewardListInfo.getList().size() > 0){
            // Rows go to the adapter and to rewards together, which keeps positions aligned for
            // the click handlers.
            rewardAdapter.addData(rewardListInfo.getList());
            this.rewards.addAll(rewardListInfo.getList());
        }
        // loadMoreEnd tells the adapter that no more pages exist, which stops further load-more
        // requests; loadMoreComplete ends the current load so that reaching the bottom again
        // fetches the next page.
        if(!rewardListInfo.isHasNextPage()){
            rewardAdapter.loadMoreEnd(true);
        }else{
            rewardAdapter.loadMoreComplete();
        }
    }

    protected void initView() {
        setToolbarTitle(getResources().getString(R.string.home_page_seek));
        // Created before the first load so that appendRewards always has a list to add to.
        this.rewards = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        seekList.setLayoutManager(mLayoutManager);
        // Starts with no rows; they arrive only through appendRewards.
        this.rewardAdapter = new RewardReplyAdapter(R.layout.reward_for_help_listview_item, null);
        // The listener is given seekList so the adapter can watch scrolling there and call
        // loadRewards with the current pageNum.
        this.rewardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRewards();
            }
        }, this.seekList);
        seekList.setAdapter(this.rewardAdapter);
        seekList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Child clicks come from the reply area registered in bindRewardItem; they open
        // ReleaseReplyActivity with the reward id and type "1", which that screen posts as
        // relatedId and type.
        this.rewardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RewardForHelpActivity.this, ReleaseReplyActivity.class);
                intent.putExtra("RELATED_ID", rewards.get(position).getId());
                intent.putExtra("RELATED_TYPE", "1");
                RewardForHelpActivity.this.startActivity(intent);
            }
        });
        // A tap elsewhere on a row opens RewardSingleActivity for that reward, passing order type
        // 3 and mode 1011 as fixed values.
        this.rewardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent rewardSingleIntent = new Intent(RewardForHelpActivity.this, RewardSingleActivity.class);
                rewardSingleIntent.putExtra("REWARD_ORDER_ID", rewards.get(position).getId());
                rewardSingleIntent.putExtra("REWARD_ORDER_TYPE", 3);
                rewardSingleIntent.putExtra("REWARD_MODE", 1011);
                RewardForHelpActivity.this.startActivity(rewardSingleIntent);
            }
        });
        // The first page is requested only after the adapter and its listeners are in place, since
        // the response is appended to that adapter.
        this.loadRewards();
    }

    /**
     * Each layout and its image lead to the same screen, so each pair of ids shares one branch
     * target.
     */
    @OnClick({R.id.reward_for_help_release_layout, R.id.reward_for_help_release_img,
                R.id.reward_for_help_apply_vip_layout, R.id.reward_for_help_apply_vip_img})
    protected void layoutOnclick(View view){
        Intent intent = new Intent();
        switch(view.getId()){
            case R.id.reward_for_help_release_layout:
                intent.setClass(this, SettingRequirementsActivity.class);
                // PAY_MODE 1002 is passed unchanged to SettingRequirementsActivity.
                intent.putExtra("PAY_MODE", 1002);
                break;
            case R.id.reward_for_help_release_img:
                intent.setClass(this, SettingRequirementsActivity.class);
                intent.putExtra("PAY_MODE", 1002);
                break;
            case R.id.reward_for_help_apply_vip_layout:
                intent.setClass(this, VIPActivity.class);
                break;
            case R.id.reward_for_help_apply_vip_img:
                intent.setClass(this, VIPActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_for_help_activity);
        // Must bind before initView, which configures seekList.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_rule_menu, menu);
        menu.findItem(R.id.action_question_rule).setVisible(true);
        // The rule item is made visible and given its title here; selecting it is handled in
        // onOptionsItemSelected.
        menu.findItem(R.id.action_question_rule).setTitle("悬赏规则");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_question_rule:
                Intent intent =  new Intent(this, AppRulesActivity.class);
                // The rules page address is AppConstants.webUrl followed by ApiPaths.assistUrl,
                // and it is sent with the same title as the menu item.
                intent.putExtra("WEB_URL",  AppConstants.webUrl+ ApiPaths.assistUrl);
                intent.putExtra("TITLE", "悬赏规则");
                startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Holds the activity only weakly, so a response that arrives after the activity has been
     * collected is ignored.
     */
    protected static class RewardHandler extends Handler {

        protected WeakReference<RewardForHelpActivity> activityRef;

        protected RewardHandler(RewardForHelpActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardForHelpActivity activity = activityRef.get();
            if(activity != null){
                super.handleMessage(msg);
                Log.v("devtrace", "msg.what = " + msg.what);
                switch(msg.what){
                    case 1:
                        Log.v("devtrace", "msg.what = " + msg.obj.toString());
                        // Unlike ReleaseReplyActivity, the whole response is turned into text and
                        // parsed into RewardListInfo, which supplies both the rows and the
                        // has-next-page flag that appendRewards needs.
                        RewardListInfo rewardInfo = JSON.parseObject(msg.obj.toString(), RewardListInfo.class);
                        activity.appendRewards(rewardInfo);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Extends the raw BaseQuickAdapter, so convert casts each Object row to RewardDetailsInfo.
     */
    protected class RewardReplyAdapter extends BaseQuickAdapter {

        public RewardReplyAdapter(int layoutResId, List<RewardDetailsInfo> data){
            super(layoutResId, data);
        }

        protected void bindRewardItem(BaseViewHolder helper, RewardDetailsInfo item){
            helper.setText(R.id.reward_for_help_listview_img_title, item.getTitle());
            helper.setText(R.id.reward_for_help_list_time, CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime())));
            // String concatenation turns the price into text for setText.
            helper.setText(R.id.reward_for_help_list_price, ""+item.getOrginPrice());
            helper.setText(R.id.reward_for_help_list_reply_count, String.valueOf(item.getReplyCount()));

            final CustomHeadView head = (CustomHeadView)helper.getView(R.id.reward_for_help_listview_item_head_img);
            // The sender's header path is appended to AppConstants.resUrl for the avatar, and the
            // sender's id, type and status go to CustomHeadView.
            head.setImageUri(Uri.parse(AppConstants.resUrl+item.getSendHeader()));
            head.setMemberId(item.getSendMemberId());
            head.setMemberType(item.getSendMemberType());
            head.setStatusType(item.getSendStatusType());

            // Registers the reply area for child clicks, which is what makes onItemChildClick in
            // initView fire for it.
            helper.addOnClickListener(R.id.reward_for_help_list_item_reply_layou);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindRewardItem(helper, (RewardDetailsInfo) item);
        }
    }
}
