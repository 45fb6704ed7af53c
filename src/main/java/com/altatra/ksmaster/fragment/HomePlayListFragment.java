/*
 * Fetches the outline of one online class and shows it as an expandable two-level list: a group
 * row per outline entry and a child row per recording. onCreate reads the class id from the
 * arguments, and onCreateView binds the views and calls loadData to start the request. The JSON
 * reply comes back to PlayListHandler as message what 1. It is parsed into OnlinePlayInfo groups,
 * and showPlayList builds the adapter and expands the first group. The first recording of the
 * first group is posted on EventBus when the list loads, and tapping a child row posts that
 * recording.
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
import com.altatra.ksmaster.util.entity.OnlinePlayInfo;
import com.altatra.ksmaster.widgets.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomePlayListFragment extends BaseFragment {

    /**
     * Set in onCreateView and consumed in onDestroyView; unbind runs once per created view.
     */
    private Unbinder unbinder;
    private Activity activity;

    /**
     * Filled by the generated view binder and set to null again by unbind, which is what
     * showPlayList checks before touching it.
     */
    @BindView(R.id.home_play_list_fragment_list)
    protected RecyclerView fragmentList;

    /**
     * Group entities, each carrying its recordings as sub-items, rebuilt from scratch on every
     * reply.
     */
    protected ArrayList<MultiItemEntity> items;

    /**
     * Read from the "param" argument in onCreate; stays null when the fragment has no arguments.
     */
    private String classId;

    /**
     * The id is stored under "param" and read back as a string in onCreate(), so a null id reaches the
     * request as a null "onlineClassId".
     */
    public static HomePlayListFragment newInstance(String param) {
        HomePlayListFragment fragment = new HomePlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in loadData during onCreateView, so replies run on that thread's looper. It keeps
     * only a weak reference, so a reply for a collected fragment is ignored.
     */
    protected static class PlayListHandler extends Handler {

        protected WeakReference<HomePlayListFragment> fragmentRef;

        protected PlayListHandler(HomePlayListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePlayListFragment fragment = fragmentRef.get();

            if (fragment != null) {
                super.handleMessage(msg);
                Log.v("fumin","msg.what = "+msg.what);
                switch (msg.what) {
                    case 1:
                        // The reply object's string form must be a JSON array of outline groups.
                        List<OnlinePlayInfo> onlinePlayInfoList = JSON.parseArray(msg.obj.toString(), OnlinePlayInfo.class);
                        fragment.showPlayList(onlinePlayInfoList);
                        // Both size checks guard the get(0) calls, so a reply with no groups, or a
                        // first group with no recordings, posts nothing.
                        if(onlinePlayInfoList.size() != 0 && onlinePlayInfoList.get(0).getRecInfoList().size() != 0){
                            EventBus.getDefault().post(onlinePlayInfoList.get(0).getRecInfoList().get(0));
                        }
                        break;
                }
            }
        }
    }

    private void showPlayList(List<OnlinePlayInfo> list) {
        // A reply can arrive after onDestroyView has cleared the bound list, in which case nothing
        // is built.
        if (fragmentList == null) {
            return;
        }
        items = buildItems(list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentList.setLayoutManager(layoutManager);
        PlayListAdapter adapter = new PlayListAdapter(items);
        fragmentList.setAdapter(adapter);
        // Opens the first group so its recordings show without a tap. Adapter position 0 is the
        // first group, because only groups are passed in.
        adapter.expand(0);
    }

    private ArrayList<MultiItemEntity> buildItems(List<OnlinePlayInfo> list) {
        final String[] titles = new String[] {
                "01、什么是C语音", "02、C语音数据类型",
                "03、函数调用", "01、什么是C语音",
                "02、C语音数据类型", "03、函数调用"
        };

        ArrayList<MultiItemEntity> items = new ArrayList<>();
        // Copies each group's recordings into its sub-items, so every group's recording list must
        // be non-null. For example, groups with 3 and 2 recordings give a 2-entry list whose 5
        // children appear only when their group is expanded.
        for (int i=0; i < list.size(); i++) {
            OnlinePlayInfo item = list.get(i);
            for (int j=0; j<list.get(i).getRecInfoList().size(); j++) {
                item.addSubItem(list.get(i).getRecInfoList().get(j));
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Row type 0 uses the group layout and type 1 uses the child layout. The type comes from each
     * entity's item type.
     */
    protected class PlayListAdapter extends BaseMultiItemQuickAdapter {

        public PlayListAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.home_play_list_fragment_expandlist_group_item);
            addItemType(1, R.layout.home_play_list_fragment_expandlist_child_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemEntity) item);
        }

        protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case 0:
                    final OnlinePlayInfo groupInfo = (OnlinePlayInfo) item;
                    // The arrow image reflects the group's current expanded state each time the
                    // row is bound.
                    holder.setText(R.id.home_play_list_group_title, groupInfo.getName())
                            .setImageResource(R.id.home_play_list_group_img_state, groupInfo.isExpanded() ? R.drawable.main_message_center_open : R.drawable.main_message_center_fold);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than at bind time, because
                            // expanding or collapsing an earlier group shifts the positions of
                            // later rows.
                            int position = holder.getAdapterPosition();
                            if (groupInfo.isExpanded()) {
                                collapse(position);
                            } else {
                                expand(position);
                            }
                        }
                    });
                    break;
                case 1:
                    final OnlinePlayInfo.RecInfoListBean itemInfo = (OnlinePlayInfo.RecInfoListBean) item;
                    holder.setText(R.id.home_play_list_child_title, itemInfo.getName())
                            .setText(R.id.home_play_list_child_time, itemInfo.getDuration());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts the tapped recording on EventBus, the same type the handler
                            // posts for the first recording.
                            EventBus.getDefault().post(itemInfo);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_play_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        // The request is started on every view creation, so a recreated view fetches the outline
        // again.
        loadData();
        return view;
    }

    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        // The class id may be null if no arguments were given.
        params.put("onlineClassId", classId);
        // The request code 1 is the what value that PlayListHandler handles.
        NetworkRequester.getInstance().get(activity, ApiPaths.onlineOutlineListWithRecInfo, params, new PlayListHandler(this), 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            classId = args.getString("param");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must pair with exactly one bind from onCreateView, since a second unbind throws.
        unbinder.unbind();
    }
}
