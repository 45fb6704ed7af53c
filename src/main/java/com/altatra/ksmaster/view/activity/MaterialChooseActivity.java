/*
 * Shows material categories in a left list and a two-column photo grid on the right, where the
 * user ticks photos. The category request is made during setup. Its handler inserts an extra first
 * entry with an empty id, and showCategories selects that entry and requests its photos. Each
 * photo response replaces the grid contents and reinstalls the tap listener. Ticks live in
 * selectedPhotos as full URL strings, which the tap listener edits and the grid binder reads to
 * restore checkbox state; submit hands that list back to the caller.
 */
package com.altatra.ksmaster.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altatra.ksmaster.R;
import com.altatra.ksmaster.model.entity.MaterialCategoryInfo;
import com.altatra.ksmaster.model.entity.MaterialInfo;
import com.altatra.ksmaster.model.network.ApiUrls;
import com.altatra.ksmaster.ui.main.common.AppConstants;
import com.altatra.ksmaster.util.NetworkRequester;
import com.altatra.ksmaster.view.widget.ToastUtil;
import com.altatra.ksmaster.widgets.BaseActivity;
import com.altatra.ksmaster.widgets.CustomHeadView;
import com.altatra.ksmaster.widgets.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to four material photos by category. Returns their full URLs (AppConstants.resUrl plus
 * the relative url) in SELECTED_PHOTOS with result code 10003.
 */
public class MaterialChooseActivity extends BaseActivity {

  @BindView(R.id.material_choose_left_list)
  RecyclerView leftList;

  @BindView(R.id.material_choose_right_list)
  RecyclerView rightList;

  private Unbinder unbinder;
  private CategoryAdapter categoryAdapter;
  private PhotoAdapter photoAdapter;

  private int pageNum = 1;
  /**
   * Sent as pageSize on every photo request; no page number is sent with it.
   */
  private int pageSize = 10;

  /**
   * Set to the clicked category before each photo load; read by loadPhotos for categoryId and by
   * bindCategory to pick the highlighted row.
   */
  private String selectedCategoryId;
  private ArrayList<String> selectedPhotos;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.material_choose_activity);
    unbinder = ButterKnife.bind(this);

    // Callers must pass this extra: the photo tap listener calls size, add and remove on the list,
    // while only the row binder checks it for null.
    selectedPhotos = getIntent().getStringArrayListExtra("SELECTED_PHOTOS");
    initViews();
  }

  private void initViews() {
    setToolbarTitle("素材");

    LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this);
    leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    leftList.setLayoutManager(leftLayoutManager);

    // Both adapters start with no data; setNewData fills them when the responses arrive.
    categoryAdapter =
        new MaterialChooseActivity.CategoryAdapter(R.layout.material_choose_left_list_item, null);
    leftList.setAdapter(categoryAdapter);

    leftList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    GridLayoutManager rightLayoutManager = new GridLayoutManager(this, 2);
    rightList.setLayoutManager(rightLayoutManager);

    photoAdapter =
        new MaterialChooseActivity.PhotoAdapter(R.layout.material_choose_right_list_item, null);
    rightList.setAdapter(photoAdapter);

    // Spacing of main_padding with edges included; the span count 2 must match the
    // GridLayoutManager above or the spacing misaligns.
    rightList.addItemDecoration(
        new GridSpacingItemDecoration(
            2,
            getResources().getDimensionPixelSize(R.dimen.main_padding),
            true));

    //分类
    NetworkRequester.getInstance().get(this, ApiUrls.MATERIAL_CATEGORIES, null,
        new MaterialCategoryHandler(this), 1);
  }

  /**
   * Installs the categories and a click listener that changes the selection and reloads photos,
   * then selects the first entry and loads it; get(0) is safe here because the handler always
   * inserts an entry at index 0.
   */
  private void showCategories(final List<MaterialCategoryInfo> categories) {
    categoryAdapter.setNewData(categories);
    categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedCategoryId = categories.get(position).getId();
        // Rebinding every row clears the old highlight and lets bindCategory draw the new one.
        categoryAdapter.notifyDataSetChanged();

        loadPhotos();
      }
    });

    selectedCategoryId = categories.get(0).getId();
    loadPhotos();
  }

  /**
   * Builds fresh parameters and a new MaterialInfoHandler for each call, so every load, the more
   * button included, replaces the grid with the new response.
   */
  private void loadPhotos() {
    Map<String, String> params = new HashMap<>();
    params.put("pageSize", String.valueOf(pageSize));
    params.put("categoryId", selectedCategoryId);
    params.put("randomIs", "true");
    NetworkRequester.getInstance().get(this, ApiUrls.MATERIAL_LIST, params,
        new MaterialInfoHandler(this), 1);
  }

  /**
   * The listener is reinstalled on each response so it captures this response's list; the tapped
   * position indexes into the same list the adapter is showing.
   */
  private void showPhotos(final MaterialInfo materialInfo) {
    photoAdapter.setNewData(materialInfo.getList());
    photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's checkbox is toggled in place, together with selectedPhotos, without
        // rebinding the row.
        LinearLayout linearLayout = (LinearLayout) view;
        CheckBox checkbox = linearLayout.findViewById(R.id.material_choose_right_list_item_checkbox);
        if (checkbox.isChecked()) {
          checkbox.setChecked(false);
          // Removal uses the same resUrl plus url string that adding builds, so an entry passed in
          // by the caller is matched only if it was built the same way.
          selectedPhotos.remove(AppConstants.resUrl + materialInfo.getList().get(position).getUrl());
        } else {
          // The cap applies only to adding: with four photos chosen, a fifth tap shows a toast and
          // leaves its box unchecked, while unticking still works.
          if (selectedPhotos.size() >= 4) {
            ToastUtil.show("最多可选4张");
            return;
          }
          checkbox.setChecked(true);
          selectedPhotos.add(AppConstants.resUrl + materialInfo.getList().get(position).getUrl());
        }
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  /**
   * Bound to both buttons and dispatched by view id: the more button requests photos again for the
   * current category, and submit returns the result.
   */
  @OnClick({R.id.material_choose_submit_btn, R.id.material_choose_more})
  protected void viewClick(View view) {
    if (view.getId() == R.id.material_choose_more) {
      loadPhotos();
    } else if (view.getId() == R.id.material_choose_submit_btn) {
      Intent intent = new Intent();
      intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
      // The result carries the same list object that the tap listener has been editing.
      setResult(10003, intent);
      finish();
    }
  }

  @OnClick(R.id.material_choose_more)
  protected void viewClick() {
  }

  /**
   * Non-static inner class, so bindCategory can read the activity's selectedCategoryId.
   */
  private class CategoryAdapter extends BaseQuickAdapter<MaterialCategoryInfo, BaseViewHolder> {

    public CategoryAdapter(int layoutResId, @Nullable List<MaterialCategoryInfo> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialCategoryInfo item) {
      bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder helper, MaterialCategoryInfo categoryInfo) {
      helper.setText(R.id.material_choose_left_list_item_text, categoryInfo.getName());

      if (selectedCategoryId == categoryInfo.getId()) {
        helper.getView(R.id.material_choose_left_list_item_text).setBackgroundResource(
            R.color.dividing_line);
      } else {
        helper.getView(R.id.material_choose_left_list_item_text).setBackgroundResource(
            R.color.white);
      }
    }
  }

  /**
   * Holds the activity through a weak reference, so a response that arrives after the activity has
   * been collected is dropped.
   */
  private static class MaterialCategoryHandler
      extends Handler {

    protected WeakReference<MaterialChooseActivity> activityRef;

    protected MaterialCategoryHandler(MaterialChooseActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      MaterialChooseActivity activity = this.activityRef.get();
      if (activity != null) {
        super.handleMessage(msg);
        Log.v("fumin", "msg.what = " + msg.what);
        // Only messages with what == 1 are handled, and a null body returns before any list is
        // touched.
        if (msg.what == 1) {
          if (msg.obj == null) {
            return;
          }

          // The body is parsed as a JSON array; an entry with an empty id is then inserted at
          // index 0, so the list passed to showCategories is never empty.
          List<MaterialCategoryInfo> materialCategories =
              JSON.parseArray(msg.obj.toString(), MaterialCategoryInfo.class);

          MaterialCategoryInfo info = new MaterialCategoryInfo();
          info.setId("");
          info.setName("全部");
          materialCategories.add(0, info);

          activity.showCategories(materialCategories);
        }
      }
    }
  }

  /**
   * Same weak-reference guard as the category handler, applied to photo responses.
   */
  private static class MaterialInfoHandler
      extends Handler {

    protected WeakReference<MaterialChooseActivity> activityRef;

    protected MaterialInfoHandler(MaterialChooseActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      MaterialChooseActivity activity = this.activityRef.get();
      if (activity != null) {
        super.handleMessage(msg);
        Log.v("fumin", "msg.what = " + msg.what);
        if (msg.what == 1) {
          if (msg.obj == null) {
            return;
          }

          // Parsed as a single object whose getList supplies the grid rows.
          MaterialInfo materialInfo =
              JSON.parseObject(msg.obj.toString(), MaterialInfo.class);
          activity.showPhotos(materialInfo);
        }
      }
    }
  }

  /**
   * Non-static inner class, so bindPhoto can read selectedPhotos.
   */
  private class PhotoAdapter
      extends BaseQuickAdapter<MaterialInfo.ListBean, BaseViewHolder> {

    public PhotoAdapter(int layoutResId, @Nullable List<MaterialInfo.ListBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialInfo.ListBean item) {
      bindPhoto(helper, item);
    }

    protected void bindPhoto(BaseViewHolder helper, MaterialInfo.ListBean photo) {
      CustomHeadView imgView = helper.getView(R.id.material_choose_right_list_item_photo);
      // CustomHeadView takes clicks from its constructor on; with no member id the tap belongs to
      // the row, which checks the photo.
      imgView.setClickable(false);
      // The displayed URI and the selection key are built the same way, as resUrl plus the
      // relative url.
      imgView.setImageUri(Uri.parse(AppConstants.resUrl + photo.getUrl()));
      CheckBox checkBox = helper.getView(R.id.material_choose_right_list_item_checkbox);
      // 复用的条目先清除勾选状态
      checkBox.setChecked(false);
      // A null or empty selection leaves the box unchecked. Otherwise the full URL is looked up: a
      // photo with url a.jpg is ticked only if selectedPhotos holds resUrl + a.jpg.
      if (selectedPhotos != null && selectedPhotos.size() != 0) {
        if (selectedPhotos.contains(AppConstants.resUrl + photo.getUrl())) {
          checkBox.setChecked(true);
        }
      }
    }
  }
}
