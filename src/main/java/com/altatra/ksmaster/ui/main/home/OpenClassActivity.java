/*
 * Shows open classes grouped by category in an expandable list. onCreate binds the views and calls
 * initData, which requests the category list; CategoryHandler parses the reply and passes it to
 * showCategories. showCategories flattens the reply into category groups that carry their albums
 * as sub-items, then hands them to the two-type adapter and expands the first group. Tapping a
 * course image opens its live stream inside the live window; outside it, the tap goes to login, or
 * to a customer-service lookup whose handler opens a chat. Both handlers hold the activity weakly
 * and ignore replies once it is gone.
 */
package com.altatra.ksmaster.ui.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.ui.main.common.CommonUtils;
import com.altatra.ksmaster.ui.main.login.LoginActivity;
import com.altatra.ksmaster.ui.main.message.MessageChatActivity;
import com.altatra.ksmaster.util.EventTracker;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.PreferenceStore;
import com.altatra.ksmaster.util.entity.CourseCategoryAInfo;
import com.altatra.ksmaster.util.entity.CustomerServiceInfo;
import com.altatra.ksmaster.util.entity.MessageListInfo;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OpenClassActivity extends BaseActivity {
    /**
     * Filled by the ViewBinder in onCreate and set back to null by the unbinder in onDestroy.
     * CategoryHandler tests this null to drop replies that arrive after the activity is torn down.
     */
    @BindView(R.id.home_page_open_class_listview)
    protected RecyclerView openClassList;
    /**
     * Flat list handed to the adapter; the child-click listener indexes it by the tapped row's
     * adapter position.
     */
    protected ArrayList<MultiItemEntity> expandItems;
    private Unbinder unbinder;
    /**
     * Created in initData. CustomerServiceHandler reads id, nickName and header from it, so it
     * must exist before that reply arrives.
     */
    private PreferenceStore prefs;


    /**
     * Returns one entry per category in input order, with each category's albums attached to it as
     * sub-items rather than added to the list. For example, categories with 3 and 0 albums give a
     * list of 2 groups, the first carrying 3 sub-items; an empty input gives an empty list.
     */
    private ArrayList<MultiItemEntity> buildExpandableItems(List<CourseCategoryAInfo> categoryList) {
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++) {
            // group is the caller's own object, so the sub-items are attached to the parsed
            // categories themselves.
            CourseCategoryAInfo group = categoryList.get(i);
            for (int j = 0; j < categoryList.get(i).getAlbumList().size(); j++) {
                group.addSubItem(categoryList.get(i).getAlbumList().get(j));
            }
            items.add(group);
        }

        return items;
    }


    /**
     * Runs on every successful category reply and installs a fresh vertical layout manager and
     * adapter each time.
     */
    protected void showCategories(List<CourseCategoryAInfo> categories) {
        expandItems = buildExpandableItems(categories);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        openClassList.setLayoutManager(layoutManager);

        OpenClassAdpater adapter = new OpenClassAdpater(expandItems);
        openClassList.setAdapter(adapter);
        // Opens the first category so its courses are visible without a tap.
        adapter.expand(0);

        // Fires only for the child view ids that bindItem registers with addOnClickListener; i is
        // the adapter position of the tapped row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                final CourseCategoryAInfo.AlbumListBean info = (CourseCategoryAInfo.AlbumListBean) expandItems.get(i);
                switch (view.getId()) {
                    case R.id.home_open_class_expandlist_child_item_img:
                        // This local shadows the prefs field but reads the same user info table.
                        PreferenceStore prefs = new PreferenceStore(OpenClassActivity.this, AppConstants.userInfoTable);
                        String userId = (String) prefs.get("id", "");
                        // Records the trial-listen event with the stored user id, which is "" when
                        // none is saved.
                        EventTracker.trackEvent(OpenClassActivity.this, userId, info.getName(), "公开课试听");
                        // Both bounds are strict, so a tap at exactly the begin or end time falls
                        // to the else branch. The same test in bindItem decides whether the hint reads
                        // as live, so the label and this action agree.
                        if (CommonUtils.getCurrentTime() > info.getBeginTime() && CommonUtils.getCurrentTime() < info.getEndTime()) {
                            Uri uri = Uri.parse(info.getPlayUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(OpenClassActivity.this, "无法打开直播链接", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A missing or empty token counts as logged out and opens the login
                            // screen. Otherwise the kefuGet request runs, and its reply goes to
                            // CustomerServiceHandler.
                            if ("".equals((String) prefs.get("token", ""))) {
                                Intent intent = new Intent(OpenClassActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                NetworkRequester.getInstance().get(OpenClassActivity.this, ApiPaths.kefuGet,
                                        null, new CustomerServiceHandler(OpenClassActivity.this), 1);
                            }
                        }
                        break;
                    // The icon and the text both open the replay list with the album as the
                    // PROGRAM_ID extra; only the text tap is tracked as an event.
                    case R.id.home_open_class_expandlist_child_item_play_back_icon:
                        Intent intent = new Intent();
                        intent.putExtra("PROGRAM_ID", info);
                        intent.setClass(OpenClassActivity.this, OpenClassReplayListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.home_open_class_expandlist_child_item_play_back_txt:
                        EventTracker.trackEvent(OpenClassActivity.this, info.getName() + "回放");
                        Intent in = new Intent();
                        in.putExtra("PROGRAM_ID", info);
                        in.setClass(OpenClassActivity.this, OpenClassReplayListActivity.class);
                        startActivity(in);
                        break;
                }
            }
        });
    }

    /**
     * Sets the title, creates the prefs store and requests the category list. CategoryHandler
     * handles the reply, and it acts only on what 1.
     */
    protected void initData() {
        setToolbarTitle(this.getResources().getString(R.string.home_page_open_class_txt));
        prefs = new PreferenceStore(OpenClassActivity.this, AppConstants.userInfoTable);
        NetworkRequester.getInstance().get(this,
                ApiPaths.commonCourseCategoryListWithAlbum, null,
                new CategoryHandler(this), 1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_open_class_activity);
        // Binding must come before initData so that openClassList exists when the category reply
        // is shown.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, openClassList is null, and CategoryHandler ignores any reply that is still
        // in flight.
        unbinder.unbind();
    }

    /**
     * The weak reference stops a pending network reply from keeping a finished activity alive. A
     * reply with what 1 is parsed from msg.obj's text as a JSON array of CourseCategoryAInfo and
     * then shown.
     */
    protected static class CategoryHandler extends Handler {
        protected WeakReference<OpenClassActivity> activityRef;

        protected CategoryHandler(OpenClassActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OpenClassActivity activity = activityRef.get();
            if (activity != null && activity.openClassList != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        activity.showCategories(JSON.parseArray(msg.obj.toString(), CourseCategoryAInfo.class));
                        break;
                }
            }
        }
    }

    /**
     * A null msg.obj means no agent was returned, so only a toast is shown. Otherwise the reply is
     * parsed as the agent's info and a chat is opened with IS_KE_FU set. No view is touched, so
     * only the activity reference is checked.
     */
    protected static class CustomerServiceHandler extends Handler {
        protected WeakReference<OpenClassActivity> activityRef;

        protected CustomerServiceHandler(OpenClassActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OpenClassActivity activity = activityRef.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.v("fumin", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (msg.obj == null) {
                            Toast.makeText(activity, "当前暂无客服在线，请稍后联系！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.v("fumin", "msg.what = " + msg.obj.toString());
                            CustomerServiceInfo customerService = JSON.parseObject(msg.obj.toString(),
                                    CustomerServiceInfo.class);
                            // Builds the chat header with the current user as sender and the
                            // agent's member id as receiver. Missing prefs values become "".
                            MessageListInfo.ListBean orderInfo = new MessageListInfo.ListBean();
                            orderInfo.setSendMemberId((String) activity.prefs.get("id", ""));
                            orderInfo.setSendNickName((String) activity.prefs.get("nickName", ""));
                            orderInfo.setSendHeader((String) activity.prefs.get("header", ""));
                            orderInfo.setRecvMemberId(customerService.getMemberId());
                            orderInfo.setRecvNickName("客服");
                            orderInfo.setEndIs(false);
                            orderInfo.setType(1000);
                            // The header id is the user's own id, the same value as the sender id.
                            orderInfo.setId((String) activity.prefs.get("id", ""));
                            Intent toChat = new Intent(activity, MessageChatActivity.class);
                            toChat.putExtra("REPLY_ORDER_INFO", orderInfo);
                            toChat.putExtra("IS_KE_FU", true);
                            activity.startActivity(toChat);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Type 0 rows are category groups and type 1 rows are courses; addItemType maps each type to
     * its layout.
     */
    protected class OpenClassAdpater extends BaseMultiItemQuickAdapter {

        public OpenClassAdpater(List<MultiItemEntity> data) {
            super(data);
            // 第0层：分组
            addItemType(0, R.layout.home_open_class_expandlist_group_item);
            // 第1层：课程
            addItemType(1, R.layout.home_open_class_expandlist_child_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            bindItem(holder, (MultiItemEntity) o);
        }

        /**
         * Chooses how to bind by the holder's view type, then casts the item to the matching
         * entity.
         */
        protected void bindItem(final BaseViewHolder holder, final MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    final CourseCategoryAInfo category = (CourseCategoryAInfo) item;
                    holder.setText(R.id.home_open_class_expandlist_group_item_title,category.getName());
                    holder.setImageResource(R.id.home_open_class_list_group_img_state,
                            category.isExpanded() ? R.drawable.main_message_center_open : R.drawable.main_message_center_fold);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not bind time, because expanding
                            // or collapsing groups above this row shifts its position.
                            int pos = holder.getAdapterPosition();
                            if (category.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case 1:
                    CourseCategoryAInfo.AlbumListBean album = (CourseCategoryAInfo.AlbumListBean) item;
                    holder.setText(R.id.home_open_class_expandlist_child_item_title, album.getName());
                    holder.setText(R.id.home_open_class_expandlist_child_item_live_time, CommonUtils.formatDateTime("HH:mm", Long.valueOf(album.getBeginTime())) + "-" + CommonUtils.formatDateTime("HH:mm", Long.valueOf(album.getEndTime())))
                            .setText(R.id.home_open_class_expandlist_child_item_lecturer, album.getMemberNickName());

                    // This is the same strict window as the image-click handler, so the hint and
                    // the tap action agree. The label is computed only at bind time, so a row
                    // bound before the start keeps "报名试听" until it is rebound.
                    if (CommonUtils.getCurrentTime() > album.getBeginTime() && CommonUtils.getCurrentTime() < album.getEndTime()) {
                        holder.setText(R.id.home_open_class_expandlist_child_item_hint, "直播中...");
                        holder.setBackgroundRes(R.id.home_open_class_expandlist_child_item_hint,
                                R.drawable.shape_onlien_class_buy_btn_oval_orange);
                    } else {
                        holder.setText(R.id.home_open_class_expandlist_child_item_hint, "报名试听");
                        holder.setBackgroundRes(R.id.home_open_class_expandlist_child_item_hint,
                                R.drawable.shape_open_class_oval_blue);
                    }
                    CustomHeadView custom = (CustomHeadView) holder.getView(R.id.home_open_class_expandlist_child_item_img);
                    // The cover path is appended to AppConstants.resUrl to form the image address.
                    custom.setImageUri(Uri.parse(AppConstants.resUrl + album.getCover()));
                    // Registers these child views so their taps reach the OnItemChildClickListener
                    // in showCategories, which switches on these ids.
                    holder.addOnClickListener(R.id.home_open_class_expandlist_child_item_img)
                            .addOnClickListener(R.id.home_open_class_expandlist_child_item_play_back_icon)
                            .addOnClickListener(R.id.home_open_class_expandlist_child_item_play_back_txt);
                    break;
            }

        }
    }

}
