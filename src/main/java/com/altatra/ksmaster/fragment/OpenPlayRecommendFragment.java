/*
 * Shows a vertical list of albums recommended for one album that the caller passes in. newInstance
 * puts that album into the arguments and onCreate reads it back. onCreateView binds the views and
 * calls resetState, which closes the host activity when no album arrived and otherwise requests
 * albums that share its tags. The reply reaches RecommendHandler as message what 1 carrying a JSON
 * array; it is parsed and passed to showAlbums, and tapping a row posts that album on the default
 * EventBus.
 */
package com.altatra.ksmaster.fragment;

import android.app.Activity;
import android.net.Uri;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.entity.CourseCategoryAInfo;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.util.ApiPaths;
import com.altatra.ksmaster.widgets.BaseFragment;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.ui.main.common.AppConstants;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OpenPlayRecommendFragment extends BaseFragment {
    protected CourseCategoryAInfo.AlbumListBean album;
    private Activity activity;
    private Unbinder unbinder;
    @BindView(R.id.home_play_recommend_class_fragment_list) protected RecyclerView recommendList;

    /**
     * The album travels in the arguments Bundle under the key "param", which onCreate(Bundle) reads back,
     * so both sides must use the same key.
     */
    public static OpenPlayRecommendFragment newInstance(CourseCategoryAInfo.AlbumListBean album) {
        OpenPlayRecommendFragment fragment = new OpenPlayRecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("param", album);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The click listener captures the same albums list that the adapter displays, so position
     * picks the album of the tapped row.
     */
    private void showAlbums(final List<CourseCategoryAInfo.AlbumListBean> albums){
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendList.setLayoutManager(layoutManager);
        RecommendAdapter albumAdapter = new RecommendAdapter(R.layout.home_play_recomment_class_fragment_list_item,albums);
        recommendList.setAdapter(albumAdapter);
        recommendList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The AlbumListBean object itself is posted, so subscribers receive it by its
                // type, not by an event wrapper.
                EventBus.getDefault().post(albums.get(position));
            }
        });
    }

    /**
     * Extends the raw BaseQuickAdapter, so convert receives Object; the cast there holds only
     * because the constructor accepts just a list of AlbumListBean.
     */
    private class RecommendAdapter extends BaseQuickAdapter {

        public RecommendAdapter(int layoutResId, List<CourseCategoryAInfo.AlbumListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            fillItem(helper, (CourseCategoryAInfo.AlbumListBean) item);
        }

        protected void fillItem(BaseViewHolder viewHolder, CourseCategoryAInfo.AlbumListBean item) {
            // Concatenating grade with an empty string makes it text, so a grade of 5 is displayed
            // as "5".
            viewHolder.setText(R.id.home_play_recommend_class_fragment_list_item_class_name, item.getName())
                    .setText(R.id.home_play_recommend_class_fragment_list_item_class_teacher, item.getMemberNickName())
                    .setText(R.id.home_play_recommend_class_fragment_list_item_class_grade, item.getGrade() + "");
            CustomHeadView image = viewHolder.getView(R.id.home_play_recommend_class_fragment_list_item_img);
            // The cover path is appended directly to AppConstants.resUrl with no separator added
            // in between, so the two values together must form a full URI.
            image.setImageUri(Uri.parse(AppConstants.resUrl + item.getCover()));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_play_recommend_class_fragment, container, false);
        // unbinder is kept for onDestroyView, and activity is set before resetState because
        // resetState needs it for the toast, finish and the request.
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        resetState();
        return view;
    }

    /**
     * With no album, the fragment shows a short toast and finishes the whole host activity.
     * Otherwise it sends one request with the album's tags, and the trailing 1 is the what value
     * that case 1 in RecommendHandler handles. The handler is created here, on the main thread.
     */
    protected void resetState() {
        if(null == album) {
            Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Map<String, String> recommendParam = new HashMap<>();
            recommendParam.put("tags", album.getTags());
            NetworkRequester.getInstance().get(activity, ApiPaths.commonCourseAlbumListWithMember, recommendParam, new RecommendHandler(OpenPlayRecommendFragment.this), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if(null != argument){
            // getSerializable gives null when the key is absent, so album stays null and
            // resetState later finishes the activity.
            album = (CourseCategoryAInfo.AlbumListBean)argument.getSerializable("param");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recommendList to null, which is how RecommendHandler knows to ignore a
        // reply that arrives after the view is gone.
        unbinder.unbind();
    }

    /**
     * A static class with a weak reference, so a pending request does not keep the fragment
     * reachable.
     */
    protected static class RecommendHandler extends Handler {
        protected WeakReference<OpenPlayRecommendFragment> fragmentRef;
        protected RecommendHandler(OpenPlayRecommendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenPlayRecommendFragment fragment = fragmentRef.get();
            // The message is dropped if the fragment has been collected or its views are unbound.
            if (fragment != null && fragment.recommendList != null) {
                super.handleMessage(msg);
                Log.v("TraceLog", "msg.what = "+msg.what);
                switch (msg.what) {
                    case 1:
                        // msg.obj is turned into a string and must be a JSON array of
                        // AlbumListBean objects.
                        fragment.showAlbums(JSON.parseArray(msg.obj.toString(), CourseCategoryAInfo.AlbumListBean.class));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
