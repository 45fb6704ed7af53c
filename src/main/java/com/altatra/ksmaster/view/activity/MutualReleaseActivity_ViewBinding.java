/*
 * Links MutualReleaseActivity's annotated fields to their views in the given root, and routes
 * clicks on the classify, submit and two image-choice views to viewClick through debouncing
 * listeners. unbind nulls those fields and detaches the listeners, and throws if it runs twice.
 */
package com.altatra.ksmaster.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altatra.ksmaster.R;

public class MutualReleaseActivity_ViewBinding implements Unbinder {
  private MutualReleaseActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231473;

  private View view2131231472;

  private View view2131231479;

  private View view2131231471;

  @UiThread
  public MutualReleaseActivity_ViewBinding(MutualReleaseActivity target) {
    // Uses the window's decor view as the root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutualReleaseActivity_ViewBinding(final MutualReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the id is missing or has the wrong
    // type.
    target.contentImgList = Utils.findRequiredViewAsType(source, R.id.mutual_release_content_img_updata_list, "field 'contentImgList'", RecyclerView.class);
    target.coverImgList = Utils.findRequiredViewAsType(source, R.id.mutual_release_cover_img_updata_list, "field 'coverImgList'", RecyclerView.class);
    target.maxGoodCount = Utils.findRequiredViewAsType(source, R.id.mutual_release_max_good_count, "field 'maxGoodCount'", EditText.class);
    target.unitPrice = Utils.findRequiredViewAsType(source, R.id.mutual_release_unit_price, "field 'unitPrice'", EditText.class);
    target.mutualContent = Utils.findRequiredViewAsType(source, R.id.mutual_release_content, "field 'mutualContent'", EditText.class);
    target.mutualTitle = Utils.findRequiredViewAsType(source, R.id.mutual_release_title, "field 'mutualTitle'", EditText.class);
    // The classify view is both a field and a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.mutual_release_classify, "field 'categoryName' and method 'viewClick'");
    target.categoryName = Utils.castView(view, R.id.mutual_release_classify, "field 'categoryName'", TextView.class);
    view2131231473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.mutual_release_goods_layout, "field 'goodsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mutual_release_submit, "field 'releaseSubmit' and method 'viewClick'");
    target.releaseSubmit = Utils.castView(view, R.id.mutual_release_submit, "field 'releaseSubmit'", Button.class);
    view2131231479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mutual_release_choose_img_tel, "method 'viewClick'");
    view2131231472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mutual_release_choose_img_material, "method 'viewClick'");
    view2131231471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MutualReleaseActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImgList = null;
    target.coverImgList = null;
    target.maxGoodCount = null;
    target.unitPrice = null;
    target.mutualContent = null;
    target.mutualTitle = null;
    target.categoryName = null;
    target.goodsLayout = null;
    target.releaseSubmit = null;

    // Detaching the listeners stops later clicks from reaching the unbound activity.
    view2131231473.setOnClickListener(null);
    view2131231473 = null;
    view2131231479.setOnClickListener(null);
    view2131231479 = null;
    view2131231472.setOnClickListener(null);
    view2131231472 = null;
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
  }
}
