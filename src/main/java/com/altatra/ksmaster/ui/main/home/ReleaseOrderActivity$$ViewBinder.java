/*
 * Binds ReleaseOrderActivity's order list and routes four click targets to layoutOnclick for
 * ButterKnife, returning an unbinder that clears them again. Each clickable view is kept on
 * ReleaseOrderUnbinder so that clearBindings can detach its listener. The unbinder's target field
 * records whether the bindings are still live.
 */
package com.altatra.ksmaster.ui.main.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.altatra.ksmaster.R;

/**
 * ViewBinder implementation for {@link ReleaseOrderActivity}
 */
public class ReleaseOrderActivity$$ViewBinder<T extends ReleaseOrderActivity> implements ViewBinder<T> {
  /**
   * 绑定View
   * @param finder      Finder
   * @param target      ReleaseOrderActivity
   * @param source      source
   * @return             Unbinder
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ReleaseOrderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks this id, naming orderList in the error.
    view = finder.findRequiredView(source, R.id.home_release_order_listview, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.home_release_order_listview, "field 'orderList'");
    // For each option, the layout and its image both forward to layoutOnclick with the clicked
    // view, so the activity tells the four apart by id.
    view = finder.findRequiredView(source, R.id.home_release_order_release_layout, "method 'layoutOnclick'");
    unbinder.releaseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_release_order_release_img, "method 'layoutOnclick'");
    unbinder.releaseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_release_order_apply_vip_layout, "method 'layoutOnclick'");
    unbinder.vipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_release_order_apply_vip_img, "method 'layoutOnclick'");
    unbinder.vipImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOnclick(p0);
      }
    });
    return unbinder;
  }

  /**
   * 创建解绑
   * @param target ReleaseOrderActivity
   * @return         ReleaseOrderUnbinder
   */
  protected ReleaseOrderUnbinder<T> createUnbinder(T target) {
    // Protected, so a subclass binder can override it to return a different unbinder.
    return new ReleaseOrderUnbinder<>(target);
  }

  protected static class ReleaseOrderUnbinder<T extends ReleaseOrderActivity> implements Unbinder {
    private T target;

    /**
     * Assigned during bind and read in clearBindings to remove their listeners.
     */
    View releaseLayout, releaseImg, vipLayout, vipImg;

    /**
     * 构造函数
     * @param target ReleaseOrderActivity
     */
    protected ReleaseOrderUnbinder(T target) {
      this.target = target;
    }

    /**
     * 解除View绑定
     * @param target ReleaseOrderActivity
     */
    protected void clearBindings(T target) {
      // Nulls the bound list field and detaches the four click listeners that bind attached.
      target.orderList = null;

      releaseLayout.setOnClickListener(null);
      releaseImg.setOnClickListener(null);
      vipLayout.setOnClickListener(null);
      vipImg.setOnClickListener(null);
    }

    /**
     * 解除绑定，重复调用会抛出异常
     */
    @Override public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, because the first unbind cleared it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      this.target = null;
    }
  }
}
