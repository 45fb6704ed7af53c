/*
 * Lists the online classes of one category, ten per page, below an optional learning-path image.
 * The category arrives as a serialized ClassifyInfo extra; setupViews builds the list and its
 * load-more hook and then asks for the first page. Each reply goes through ListHandler to
 * onListLoaded, which appends it and advances pageNum. Tapping a row opens OnlinePlayActivity for
 * that class, while tapping its image opens the class's classroom URL instead during the class's
 * live window. classifyList mirrors the adapter's rows so that click positions can index into it.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.config.AppConfig;
import com.altatra.ksmaster.model.util.ApiUrls;
import com.altatra.ksmaster.model.util.DateFormatter;
import com.altatra.ksmaster.model.util.RequestManager;
import com.altatra.ksmaster.model.entity.ClassifyInfo;
import com.altatra.ksmaster.model.entity.OnlineSubClassifyInfo;
import com.altatra.ksmaster.view.widget.CustomImgeView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineSubClassifyActivity extends BaseActivity{

  @BindView(R.id.video_sub_classify_list)
  protected RecyclerView onlineSubClassifyList;

  @BindView(R.id.video_sub_classify_learning_img)
  protected CustomImgeView learningImg;

  private ClassifyAdapter adapter;

  private ClassifyInfo classifyInfo;

  /**
   * The next page to request, starting at 1 and raised by one for each reply that reaches
   * onListLoaded.
   */
  private int pageNum = 1;
  private int pageSize = 10;

  /**
   * Must stay in the same order as the adapter's rows, since click callbacks look up items here by
   * adapter position.
   */
  private List<OnlineSubClassifyInfo.ListBean> classifyList;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.video_sub_classify_activity);
    classifyInfo = (ClassifyInfo) getIntent().getSerializableExtra("ClassifyInfo");
    unbinder = ButterKnife.bind(this);

    setupViews();
  }

  private void setupViews() {
    setToolbarTitle(classifyInfo.getName());

    // A null or empty path hides the image view instead of loading an incomplete URI.
    if(classifyInfo.getLearnPathImg() != null && !classifyInfo.getLearnPathImg().equals("") ){
      learningImg.setImageUri(Uri.parse(AppConfig.IMG_BASE_URL + classifyInfo.getLearnPathImg()));
    }else{
      learningImg.setVisibility(View.GONE);
    }

    classifyList = new ArrayList<>();

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    onlineSubClassifyList.setLayoutManager(layoutManager);

    // The adapter starts empty; rows only come from addData in onListLoaded.
    adapter = new ClassifyAdapter(R.layout.online_sub_classify_list_item, null);

    // Fired when the list scrolls to its end; it requests whatever page pageNum points at.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        loadList();
      }
    }, onlineSubClassifyList);

    onlineSubClassifyList.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent playIntent = new Intent(OnlineSubClassifyActivity.this, OnlinePlayActivity.class);
        // If OnlinePlayActivity is already in the task, the activities above it are closed rather
        // than another copy being stacked on top.
        playIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        playIntent.putExtra("OnlineClassId", classifyList.get(position).getId());
        startActivity(playIntent);
      }
    });

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds are strict: a tap exactly at the begin time, after the end, or with a null
        // URL opens the play screen instead.
        if (DateFormatter.nowMillis() > classifyList.get(position).getBeginTime()
            && DateFormatter.nowMillis() < classifyList.get(position).getEndTime()
            && classifyList.get(position).getClassRoomUrl() != null) {
          Uri uri = Uri.parse(classifyList.get(position).getClassRoomUrl());
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          // No app may handle the URL; the exception is only printed and the tap has no other
          // effect.
          try {
            startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          Intent playIntent = new Intent(OnlineSubClassifyActivity.this, OnlinePlayActivity.class);
          playIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          playIntent.putExtra("OnlineClassId", classifyList.get(position).getId());
          startActivity(playIntent);
        }
      }
    });

    loadList();
  }

  private void loadList() {
    Map<String, String> map = new HashMap<>();
    map.put("pageNum", String.valueOf(pageNum));
    map.put("pageSize", String.valueOf(pageSize));
    String orderBy = "buyCount";
    // An empty category id orders by "buyCount", any other id by "sort"; e.g. id "" gives
    // orderByField=buyCount.
    if(!classifyInfo.getId().equals("")){
      orderBy = "sort";
    }
    map.put("orderByField", orderBy);
    map.put("categoryId", classifyInfo.getId());

    RequestManager.getInstance()
        .get(this, ApiUrls.SUB_CLASSIFY_LIST, map, new ListHandler(this), 1);
  }

  /**
   * Binds one class row: live tags and times, online tag, title, teacher, price and cover.
   */
  private class ClassifyAdapter extends BaseQuickAdapter<OnlineSubClassifyInfo.ListBean, BaseViewHolder> {

    public ClassifyAdapter(int layoutResId, @Nullable List<OnlineSubClassifyInfo.ListBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineSubClassifyInfo.ListBean item) {
      bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, OnlineSubClassifyInfo.ListBean item) {

      // Views are recycled, so each tag is shown or hidden here for every item.
      if (item.isOpenIs()) {
        // 显示直播图标与时间段
        helper.getView(R.id.online_sub_classify_list_item_open_class_tag).setVisibility(View.VISIBLE);
        helper.getView(R.id.online_sub_classify_list_item_open_class_time).setVisibility(View.VISIBLE);
        helper.setText(R.id.online_sub_classify_list_item_open_class_time,
                "直播时间："
                + DateFormatter.format("HH:mm", item.getBeginTime()) + "-"
                + DateFormatter.format("HH:mm", item.getEndTime()));
      } else {
        helper.getView(R.id.online_sub_classify_list_item_open_class_tag).setVisibility(View.GONE);
        helper.getView(R.id.online_sub_classify_list_item_open_class_time).setVisibility(View.GONE);
      }
      // The online tag shows only while now() is strictly between the item's begin and end dates.
      if (DateFormatter.now() > item.getBeginDate()
          && DateFormatter.now() < item.getEndDate()) {
        // 显示线上课程图标
        helper.getView(R.id.online_sub_classify_list_item_online_tag).setVisibility(View.VISIBLE);
      } else {
        helper.getView(R.id.online_sub_classify_list_item_online_tag).setVisibility(View.GONE);
      }
      // compareTo ignores scale, so a price of 0.00 still shows "免费"; 12.50 shows as "￥ 12.50".
      String priceStr = item.getPrice().compareTo(BigDecimal.ZERO) == 0 ? "免费" : "￥ " + item.getPrice();

      helper
          .setText(R.id.online_sub_classify_list_item_title, item.getName())
          .setText(R.id.online_sub_classify_list_item_teacher, item.getNickName())
          .setText(R.id.online_sub_classify_list_item_price, priceStr);

      ((CustomImgeView) helper.getView(R.id.online_sub_classify_list_item_img))
          .setImageUri(Uri.parse(AppConfig.IMG_BASE_URL + item.getCover()));
      // Only the image is registered as a child view, so onItemChildClick fires for image taps
      // alone.
      helper.addOnClickListener(R.id.online_sub_classify_list_item_img);
    }
  }

  protected void onListLoaded(OnlineSubClassifyInfo response) {
    // Raised even for an empty page, so the next request always asks for the following page.
    pageNum++;
    if (response.getList().size() > 0) {
      // Adapter and classifyList get the same items in the same order, keeping positions aligned.
      adapter.addData(response.getList());
      classifyList.addAll(response.getList());
    }

    if (!response.isHasNextPage()) {
      // With no next page, load-more stops and, with true, its footer view is hidden.
      adapter.loadMoreEnd(true);
    } else {
      adapter.loadMoreComplete();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  /**
   * Static with a weak reference, so a queued reply does not keep a finished activity alive.
   */
  protected static class ListHandler extends Handler {
    protected WeakReference<OnlineSubClassifyActivity> activityRef;

    protected ListHandler(OnlineSubClassifyActivity context) {
      this.activityRef = new WeakReference<>(context);
    }

    @Override public void handleMessage(Message msg) {
      OnlineSubClassifyActivity context = activityRef.get();
      if (context != null) {

        super.handleMessage(msg);

        Log.v("AppDebug", "msg.what = " + msg.what);

        if (msg.what == 1) {
          // A null body is dropped before parsing, leaving pageNum and the list unchanged.
          if(msg.obj == null){
            return;
          }

          OnlineSubClassifyInfo response = JSON.parseObject(msg.obj.toString(), OnlineSubClassifyInfo.class);

          context.onListLoaded(response);
        }
      }
    }
  }
}
