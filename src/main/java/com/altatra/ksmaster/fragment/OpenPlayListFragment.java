/*
 * Shows the outline of one album as an expandable list of chapter groups and their recordings.
 * onCreate reads the album id from the arguments, and onCreateView binds the RecyclerView and
 * requests the outline. ListHandler parses the JSON reply, builds the list if the view is still
 * bound, and posts the first recording on EventBus. Clicking a group row expands or collapses it,
 * and clicking a recording row posts that recording on EventBus. OpenPlayDetailsFragment receives
 * these posts and shows the recording's duration.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.entity.ReplayListInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OpenPlayListFragment extends BaseFragment {

    private Unbinder unbinder;

    private Activity activity;

    @BindView(R.id.home_play_list_fragment_list)
    protected RecyclerView fragmentList;

    /**
     * Holds only the group entries. Each group carries its recordings as sub items, which the
     * adapter inserts when that group expands.
     */
    protected ArrayList<MultiItemEntity> items;


    private String albumId;

    /**
     * Creates a new layout manager and adapter on every call, then expands the group at position 0
     * so its recordings show at once.
     */
    private void showList(List<ReplayListInfo> replays) {
        items = buildItems(replays);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentList.setLayoutManager(layoutManager);
        PlayListAdapter adapter = new PlayListAdapter(items);
        fragmentList.setAdapter(adapter);
        adapter.expand(0);
    }

    /**
     * @return An instance of fragment OpenPlayListFragment.
     */
    public static OpenPlayListFragment newInstance(String albumId) {
        // The album id travels in the arguments under "param" so it survives recreation, and
        // onCreate reads it back.
        OpenPlayListFragment fragment = new OpenPlayListFragment();
        Bundle args = new Bundle();
        args.putString("param", albumId);
        fragment.setArguments(args);
        return fragment;
    }


    private ArrayList<MultiItemEntity> buildItems(List<ReplayListInfo> replays) {
        String[] content = {
                "01、什么是C语音",
                "02、C语音数据类型",
                "03、函数调用",
                "01、什么是C语音",
                "02、C语音数据类型",
                "03、函数调用",
        };

        ArrayList<MultiItemEntity> result = new ArrayList<>();

        // Copies each group's recordings into its sub items. For example, a reply with two groups
        // holding 3 and 1 recordings gives 2 entries, carrying 3 children and 1 child.
        for (int i = 0; i < replays.size(); i++) {
            ReplayListInfo group = replays.get(i);
            for (int j = 0; j < replays.get(i).getRecInfoList().size(); j++) {
                group.addSubItem(replays.get(i).getRecInfoList().get(j));
            }
            result.add(group);
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_play_list_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();

        // The request is sent on every view creation, and albumId has already been set in onCreate
        // by this point.
        requestOutline();

        return view;
    }

    //请求数据
    protected void requestOutline() {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("albumId", albumId);
        // The reply comes back to ListHandler with what code 1.
        NetworkRequester.getInstance().get(activity, ApiPaths.commonCourseOutlineListWithRecInfo, fields,  new ListHandler(this), 1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle savedArgs = getArguments();
        if (savedArgs != null) {
            albumId = savedArgs.getString("param");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears fragmentList, which ListHandler checks before building the list.
        unbinder.unbind();
    }

    protected static class ListHandler extends Handler {

        protected WeakReference<OpenPlayListFragment> fragmentRef;

        protected ListHandler(OpenPlayListFragment fragment) {
            fragmentRef = new WeakReference<OpenPlayListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenPlayListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("jdoe", "msg.what = " + msg.what);
                switch (msg.what) {
                    case 1:

                        // The reply body is parsed as a JSON array of groups, each holding its own
                        // list of recordings.
                        List<ReplayListInfo> replayLists = JSON.parseArray(msg.obj.toString(),ReplayListInfo.class);
                        // Building is skipped once the view has been destroyed, since fragmentList
                        // is then null.
                        if (fragment.fragmentList != null) {
                            fragment.showList(replayLists);
                        }

                        // Both checks guard the get(0) calls. The first recording is posted only
                        // when the first group exists and has a recording, which gives the details
                        // view an initial duration.
                        if(replayLists.size()!=0 && replayLists.get(0).getRecInfoList().size()!=0) {
                            EventBus.getDefault().post(replayLists.get(0).getRecInfoList().get(0));
                        }
                        break;
                }
            }
        }
    }


    /**
     * Group rows use type 0 and recording rows use type 1, and each type maps to its own layout.
     * bindItem casts the entity according to the holder's view type.
     */
    protected class PlayListAdapter extends BaseMultiItemQuickAdapter {

        public PlayListAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.home_play_list_fragment_expandlist_group_item);
            addItemType(1, R.layout.home_play_list_fragment_expandlist_child_item);
        }

        protected void bindItem(final BaseViewHolder holder, final MultiItemEntity entity) {
            switch (holder.getItemViewType()) {
                case 0: {
                    final ReplayListInfo group = (ReplayListInfo)entity;
                    // The state icon shows open or folded according to the group's expanded state
                    // when the row is bound.
                    holder
                            .setText(R.id.home_play_list_group_title, group.getName())
                            .setImageResource(R.id.home_play_list_group_img_state, (group.isExpanded()) ? R.drawable.main_message_center_open : R.drawable.main_message_center_fold);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, because expanding or collapsing
                            // other groups shifts rows after this one was bound.
                            int position = holder.getAdapterPosition();
                            if (group.isExpanded()) {
                                collapse(position);
                            } else {
                                expand(position);
                            }
                        }
                    });
                    break;
                }
                case 1: {
                    final ReplayListInfo.RecInfoListBean replay = (ReplayListInfo.RecInfoListBean)entity;
                    holder.setText(R.id.home_play_list_child_title,replay.getName());
                    holder.setText(R.id.home_play_list_child_time,replay.getDuration());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts the recording itself, and OpenPlayDetailsFragment's
                            // MAIN-thread subscriber shows its duration.
                            EventBus.getDefault().post(replay);
                        }
                    });
                    break;
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // convert is the adapter's bind callback; it casts the item and forwards it to
            // bindItem.
            bindItem(helper, (MultiItemEntity)item);
        }
    }


}
