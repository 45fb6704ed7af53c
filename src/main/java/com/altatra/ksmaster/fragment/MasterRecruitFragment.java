/*
 * Shows a paged list of forum posts of one type, which arrives as the "param" argument and is read
 * into bbsType in onCreate. Each view creation binds the views and calls resetState, which builds
 * a fresh adapter and asks for page 1; later pages are requested when the adapter's load-more
 * listener fires. Responses reach RecruitHandler, are parsed from JSON and handed to appendPage,
 * which advances pageNum and adds rows to both the adapter and recruitList. recruitList must stay
 * in step with the adapter, because the click handlers index it by row position to open a post or
 * its poster's profile, while the bottom layout opens the post editor.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.master.AskedClassicDetailsActivity;
import com.altatra.ksmaster.ui.main.master.BBSRicheditorActivity;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.BBSListInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterRecruitFragment extends BaseFragment {

    /**
     * Set from getActivity in onCreateView and used as the context for the layout manager, intents
     * and the network request.
     */
    private Activity activity;

    private String recruitType = "4";

    @BindView(R.id.master_page_recruitment_information_list)
    protected RecyclerView recruitInfoList;

    private Unbinder unbinder;

    /**
     * Holds the same rows as the adapter in the same order; both click listeners read it by
     * adapter position.
     */
    private List<BBSListInfo.ListBean> recruitList;

    private RecruitmentInfoAdapter recruitAdapter;

    /**
     * Number of the next page to request; resetState sets it to 1 and each handled response raises
     * it by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Post type sent with every request and passed to the detail and editor screens; it stays null
     * when the fragment has no arguments.
     */
    private String bbsType;

    /**
     * Stores the type under "param", the key onCreate reads into bbsType, so requests carry a type
     * only when the fragment is built this way.
     */
    public static MasterRecruitFragment newInstance(String param) {
        MasterRecruitFragment fragment = new MasterRecruitFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);

        return fragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View recruitFragment = inflater.inflate(R.layout.master_page_recruitment_information_activity, container, false);
        // Binding must come before resetState, which configures recruitInfoList.
        unbinder = ButterKnife.bind(this, recruitFragment);
        activity = getActivity();
        resetState();
        return recruitFragment;
    }

    protected void appendPage(BBSListInfo ds) {
        // Raised on every response, even an empty one, so the next load-more asks for the
        // following page: after page 1 arrives, pageNum is 2.
        pageNum ++;
        // An empty page adds nothing, which leaves the adapter and recruitList unchanged and still
        // equal.
        if (ds.getList().size() > 0) {
            recruitAdapter.addData(ds.getList());
            recruitList.addAll(ds.getList());
        }

        // With no next page, loadMoreEnd stops further load-more callbacks; otherwise
        // loadMoreComplete lets the next scroll to the end request the page in pageNum.
        if (!ds.isHasNextPage()) {
            recruitAdapter.loadMoreEnd(true);
        } else {
            recruitAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds a fresh list and adapter and fires the first page request; it runs on every view
     * creation and starts again from the first page.
     */
    protected void resetState() {
        pageNum = 1;
        recruitList = new ArrayList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recruitInfoList.setLayoutManager(linearLayoutManager);
        // Passing null starts the adapter with no rows; all rows arrive through appendPage.
        recruitAdapter = new RecruitmentInfoAdapter(R.layout.master_page_recruitment_info_list_child, null);
        // Fires when the list is scrolled to its end and requests the page now held in pageNum.
        recruitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestRecruitList();
            }
        }, recruitInfoList);

        recruitInfoList.setAdapter(recruitAdapter);
        recruitInfoList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        recruitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, AskedClassicDetailsActivity.class);
                // The position indexes recruitList, which holds the same rows as the adapter.
                intent.putExtra("ASKED_INFO_ID", recruitList.get(position).getId());
                intent.putExtra("BBS_TYPE", bbsType);
                startActivity(intent);
            }
        });

        recruitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a post that has no member id does nothing.
                if (recruitList.get(position).getMemberId() != null) {
                    Intent intent = new Intent(activity, MasterDetailsActivity.class);
                    intent.putExtra("MASTER_ID", recruitList.get(position).getMemberId());
                    activity.startActivity(intent);
                }
            }
        });

        // The first request goes out with pageNum already reset to 1.
        requestRecruitList();

    }

    /**
     * Requests the page numbered by pageNum with a fixed page size; the search keyword goes in the
     * "title" field.
     */
    private void requestRecruitList() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", bbsType);
        requestMap.put("pageNum", String.valueOf(pageNum));
        requestMap.put("pageSize", String.valueOf(pageSize));
        requestMap.put("title", AppConstants.searchKeyword);
        // The trailing 1 is the message code that RecruitHandler's switch treats as a list
        // response.
        NetworkRequester.getInstance().get(activity, ApiPaths.bbsList, requestMap,
                new RecruitHandler(this), 1);
    }

    // Delivers list responses to the fragment without keeping it alive
    protected static class RecruitHandler extends Handler {
        /**
         * Held weakly, so a pending request does not keep a closed fragment in memory.
         */
        protected WeakReference<MasterRecruitFragment> fragmentRef;

        protected RecruitHandler(MasterRecruitFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MasterRecruitFragment fragment = this.fragmentRef.get();
            // If the fragment has been collected, the response is dropped.
            if (null != fragment) {
                super.handleMessage(msg);
                Log.v("applog", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        // msg.obj is expected to hold the JSON text of one page.
                        Log.v("applog", "msg.what = " + msg.obj.toString());
                        BBSListInfo bbsListResponse = JSON.parseObject(msg.obj.toString(),
                                BBSListInfo.class);
                        fragment.appendPage(bbsListResponse);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected class RecruitmentInfoAdapter extends BaseQuickAdapter<BBSListInfo.ListBean, BaseViewHolder> {

        public RecruitmentInfoAdapter(int layoutResId, List<BBSListInfo.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BBSListInfo.ListBean item) {
            bindItemView(helper, item);
        }

        protected void bindItemView(BaseViewHolder helper, BBSListInfo.ListBean item) {

            // The creation time is formatted to the minute for display in the row.
            String dateTime = CommonUtils.formatDateTime("yyyy-MM-dd HH:mm", Long.valueOf(item.getCreateDateTime()));

            // the shown level is the grade value divided by 100
            helper.setText(R.id.master_page_recruitment_info_list_child_title, item.getTitle())
                    .setText(R.id.master_page_recruitment_info_list_child_name, item.getMemberNickName())
                    .setText(R.id.master_page_recruitment_info_list_child_rank_text, "等级 L" + item.getMemberGradeValue()/100)
                    .setText(R.id.master_page_recruitment_info_list_child_reply_count, String.valueOf(item.getReplyCount()))
                    .setText(R.id.master_page_recruitment_info_list_child_time, dateTime);

            // Icons are shown or hidden on every bind, so a recycled row does not keep an icon
            // from an earlier item.
            View goodIcon = helper.getView(R.id.master_page_recruitment_info_list_child_title_is_good_icon);
            goodIcon.setVisibility(item.isGoodIs() ? View.VISIBLE : View.GONE);

            View topIcon = helper.getView(R.id.master_page_recruitment_info_list_child_title_is_top_icon);
            topIcon.setVisibility(item.isTopIs() ? View.VISIBLE : View.GONE);

            // Taps on these two views go to the item-child listener set in resetState, which opens
            // the poster's profile.
            helper.addOnClickListener(R.id.master_page_recruitment_info_list_child_personal_icon)
                    .addOnClickListener(R.id.master_page_recruitment_info_list_child_name);

        }
    }

    /**
     * The view binder attaches this to the bottom layout through a debouncing listener, which
     * filters out rapid repeat taps.
     */
    @OnClick(R.id.master_page_recruitment_information_bottom_layout)
    protected void sendLayoutClick() {
        Intent intent = new Intent(activity, BBSRicheditorActivity.class);
        intent.putExtra("BBS_TYPE", bbsType);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are absent, bbsType stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bbsType = bundle.getString("param");
        }
        System.out.println("mParam");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field and the bottom layout's listener; the next onCreateView
        // binds again.
        unbinder.unbind();
    }
}
